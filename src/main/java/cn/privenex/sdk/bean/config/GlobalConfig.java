package cn.privenex.sdk.bean.config;

import cn.privenex.sdk.bean.response.AdsObject;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 全局配置：开关与兜底样式
 */
public class GlobalConfig {

    /**
     * There is one shared instance, created when the class loads.
     */
    private static final GlobalConfig INSTANCE = new GlobalConfig();

    /**
     * 兜底广告的默认样式，按 bottoming_union 标记取
     */
    public Map<String, Object> defaultBottomingStyle = new HashMap<>();

    public String enableReplaceMonitor;
    public String enableVideoPreload;
    public String enableHoststateObserver;
    public String enableAppControlVideo;

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The ad's own style is its default.
     */
    public int getDefaultStyle(AdsObject adsObject) {
        return adsObject.style_id;
    }

    /**
     * A switch is on when it is "1" or "true".
     */
    public boolean isEnableConfig(String value) {
        // Null counts as off. Case matters only for "1": "TRUE" is on, "yes" is off.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }
}
