package cn.privenex.sdk.click;

import android.view.View;

import java.util.Map;

/**
 * 点击位置：以 TAG_CLICK_KEY 记录在点击视图上
 */
public class ClickEventHelper {

    /**
     * A View tag key must look like an app resource id (0x7fxxxxxx).
     */
    public static final int TAG_CLICK_KEY = 0x7f0a0f01;

    public static Map<String, Integer> getClickEvent(View view) {
        return view != null ? (Map<String, Integer>) view.getTag(TAG_CLICK_KEY) : null;
    }
}
