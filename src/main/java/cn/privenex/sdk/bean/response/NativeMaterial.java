package cn.privenex.sdk.bean.response;

import cn.privenex.bridge.api.ICliBundle;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * 客户端素材：广告的标题、图片、落地页、下载与监测地址
 */
public class NativeMaterial extends MaterialImpl {

    /**
     * These field names are read by name through getValue and the monitor reports, and copied by
     * name in fromBottomingUnion. Renaming one silently breaks those lookups.
     */
    public int idea_id;
    public String idea_id_str;
    public int type;
    public int interaction_type;
    public String title;
    public List<String> image_urls;
    public String btn_text;
    public String source_mark;
    public String addon_ids;
    public String app_name;
    public String app_package;
    public String app_md5;
    public String app_logo;
    public String c_url;
    public String dp_url;
    public String video_url;
    public AppInformation app_information;
    public List<String> imp_monitor;
    public List<String> replace_imp_monitor;
    public List<String> clk_monitor;
    public List<String> dp_clk_monitor;
    public List<String> scale_imp_monitor;
    public List<String> delay_imp_monitor;
    public List<String> download_end_monitor;
    public OnlineConsultExp online_consulting_video_exp;
    public ChituFormExp form_video_exp;

    public static class AppInformation implements Serializable {
        public String privacy_protocol_url;
    }

    @Override
    public int getIdeaId() {
        return idea_id;
    }

    public int getInteractionType() {
        return interaction_type;
    }

    public void setStyleId(int styleId) {
        // Autoboxed to Integer so it can go in the stash.
        putStash("style_id", styleId);
    }

    public void setFeatureId(String featureId) {
        putStash("feature_id", featureId);
    }

    /**
     * The exposure goes to the replacement monitors when the ad brings them.
     */
    public void replaceMonitorImp() {
        if (replace_imp_monitor != null && !replace_imp_monitor.isEmpty()) {
            // The list is shared, not copied, so later changes to either field show in both.
            imp_monitor = replace_imp_monitor;
        }
    }

    /**
     * A material from a fallback ("bottoming") bundle: each public text field takes the bundle's
     * string of the same name.
     */
    public static NativeMaterial fromBottomingUnion(ICliBundle cb) {
        NativeMaterial material = new NativeMaterial();
        // getDeclaredFields covers only this class, not MaterialImpl. Fields that are not public
        // Strings, and bundle values that are not strings, keep their defaults.
        for (Field field : NativeMaterial.class.getDeclaredFields()) {
            Object value = cb.tbundle.get(field.getName());
            if (field.getType() == String.class && Modifier.isPublic(field.getModifiers()) && value instanceof String) {
                try {
                    field.set(material, value);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return material;
    }
}
