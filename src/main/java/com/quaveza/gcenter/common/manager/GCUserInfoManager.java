package com.quaveza.gcenter.common.manager;

import android.content.Context;

import cn.privenex.sdk.utils.ContextUtils;

/**
 * 用户信息管理：登录用户的 token 保存在应用的 SharedPreferences 中
 */
public class GCUserInfoManager {

    public static final String PREF_NAME = "gc_user_info";
    public static final String KEY_G_TOKEN = "g_token";

    /**
     * The instance is created eagerly and holds no state. The token lives only in the preferences.
     */
    private static final GCUserInfoManager INSTANCE = new GCUserInfoManager();

    public static GCUserInfoManager get() {
        return INSTANCE;
    }

    /**
     * Read each time it is asked, so a changed login is seen by the next request.
     */
    public String getGToken() {
        Context context = ContextUtils.getAppContext();
        // This returns an empty string, never null, when there is no app context or no saved
        // token.
        return context != null ? context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_G_TOKEN, "") : "";
    }
}
