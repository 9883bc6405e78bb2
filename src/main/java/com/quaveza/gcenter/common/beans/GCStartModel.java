/*
 * Holds startup configuration as public fields that Gson fills from JSON, each @SerializedName
 * giving the JSON key a field is read from. Nested static classes group related settings, and the
 * top-level model holds them as single objects or lists. No logic runs here beyond toString.
 * Defaults come only from field initializers, which Gson keeps when a key is missing because no
 * class declares a constructor.
 */
package com.quaveza.gcenter.common.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 闯关赚币启动模块
 */
public class GCStartModel {

    /**
     * 准鸟相关参数
     */
    @SerializedName("wlx")
    public WlxConfig wlx_config;

    /**
     * Read from key "ad_config"; see Config for the slot ids and timing values it carries.
     */
    @SerializedName("ad_config")
    public Config ad_config;

    /**
     * Stored as the raw string from "gapp_api_domain"; nothing in this class applies it to request
     * building.
     */
    @SerializedName("gapp_api_domain")
    public String gapp_api_domain;

    //是否强制上报
    @SerializedName("cheat_check_risk")
    public int cheat_check_risk;

    //风控插件开关
    @SerializedName("risk")
    public int risk;

    /**
     * Null when "pay_config" is absent, since no initializer is given; toString then prints
     * "pay_config=null".
     */
    @SerializedName("pay_config")
    public PayConfig pay_config;

    //广告奖励配置
    @SerializedName("adv_index")
    public List<AdRewardConfig> ad_reward_config;

    /**
     * The JSON key is "tr_url_list" while the field is trUrlsList, so renaming the field does not
     * change parsing but changing the annotation value does.
     */
    @SerializedName("tr_url_list")
    public List<String> trUrlsList;

    /**
     * The annotation sits above the comment but still applies to divideSlot, reading key
     * "divide_slot" into a DivideSlot object.
     */
    @SerializedName("divide_slot")
    //动画暂停机制，{"slot_id":"广告配置id","interval":间隔时间秒}
    public DivideSlot divideSlot;

    /**闯关赚币静默登录配置*/
    @SerializedName("wx_auto_login")
    public WxAuto wxAutoInfo;

    /**隐私政策版本（作用同活动中的隐私版本）*/
    public String privacy_v;

    /**
     * Silent login settings read from "wx_auto_login"; countdown is 0 when the key is missing,
     * because int fields default to zero.
     */
    public static class WxAuto {

        /**toast提示文字*/
        @SerializedName("desc")
        public String desc;

        /**倒计时时间*/
        @SerializedName("countdown")
        public int countdown;
    }

    /**
     * Pause settings where slotId names the ad config and time holds the interval in seconds from
     * key "interval", e.g. {"slot_id":"a1","interval":30} gives slotId "a1" and time 30.
     */
    public static class DivideSlot {

        @SerializedName("slot_id")
        public String slotId;

        @SerializedName("interval")
        public int time;

    }

    /**
     * Prints only ad_config, risk and pay_config, so the other fields never appear in logs built
     * from this string; the nested objects print through their own toString.
     */
    @Override
    public String toString() {
        return "GCStartModel{" +
                "ad_config=" + ad_config +
                ", risk=" + risk +
                ", pay_config=" + pay_config +
                '}';
    }

    /**
     * Both ids start as null and stay null unless the JSON carries "aid" or "sid".
     */
    public static class WlxConfig {

        @SerializedName("aid")
        public String wlx_app_id = null;

        @SerializedName("sid")
        public String wlx_source_id = null;
    }

    /**
     * The flag-like options are declared as String, so values such as "true" arrive as text;
     * active reads key "active_config" and stays false when that key is missing.
     */
    public static class PayConfig {

        /**
         * 宿主App分配的支付密钥，由中心App鉴权信息列表的支付密钥字段统一下放，请务必调用该字段传入请求内!
         */
        @SerializedName("pay_app_id")
        public String pay_app_id;

        /**
         * 发起支付的场景，由宿主App申明的支付场景。由中心App鉴权信息列表的场景字段统一下方，请务必调用该字段传入请求内!
         */
        @SerializedName("pay_scene_id")
        public String pay_scene_id;

        /**
         * 用户类型 int
         * 1-青豆默认用户
         * 2-九游
         */
        @SerializedName("pay_user_type")
        public String pay_user_type;

        /**
         * 隐藏微信支付方式 boolean 参数隐藏, 默认false
         */
        @SerializedName("pay_hide_way")
        public String pay_hide_way;

        /**
         * 隐藏现金支付方式 boolean 参数隐藏,  默认false
         */
        @SerializedName("pay_hide_coin")
        public String pay_hide_coin;

        /**
         * 商品名称 String 默认空
         */
        @SerializedName("pay_product_name")
        public String pay_product_name;

        /**
         * 微信支付开关
         */
        @SerializedName("active_config")
        public boolean active = false;

        @Override
        public String toString() {
            // Prints active first, then each String field wrapped in single quotes, so a null
            // field shows as 'null'.
            return "PayConfig{" +
                    "active=" + active +
                    ", pay_app_id='" + pay_app_id + '\'' +
                    ", pay_scene_id='" + pay_scene_id + '\'' +
                    ", pay_user_type='" + pay_user_type + '\'' +
                    ", pay_hide_way='" + pay_hide_way + '\'' +
                    ", pay_hide_coin='" + pay_hide_coin + '\'' +
                    ", pay_product_name='" + pay_product_name + '\'' +
                    '}';
        }
    }

    /**
     * The five long timing fields default to 0L, so a missing key reads as zero rather than
     * failing the parse.
     */
    public static class Config {

        @SerializedName("ad_screen_blacklist")
        public String ad_screen_blacklist;

        @SerializedName("app_id")
        public String app_id;

        @SerializedName("banner_ad_slot")
        public String banner_ad_slot;

        @SerializedName("category")
        public String category;

        @SerializedName("cpc_adid")
        public String cpc_adid;

        @SerializedName("csj_code_id")
        public String csj_code_id;

        @SerializedName("extra")
        public String extra;

        @SerializedName("gdt_appid")
        public String gdt_appid;

        @SerializedName("interactive_ad_slot")
        public String interactive_ad_slot;

        @SerializedName("screen_ad_slot")
        public String screen_ad_slot;

        @SerializedName("video_ad_slot")
        public String video_ad_slot;

        @SerializedName("platform_name")
        public String platform_name;

        /**
         * A zero here is also what a missing key produces, so readers cannot tell an absent value
         * from an explicit 0.
         */
        @SerializedName("screen_ad_countdown")
        public long screen_ad_countdown = 0L;

        @SerializedName("screen_ad_countdown_close")
        public long screen_ad_countdown_close = 0L;

        @SerializedName("screen_ad_skip")
        public long screen_ad_skip = 0L;

        @SerializedName("game_loading_time")
        public long game_loading_time = 0L;

        @SerializedName("process_bar_time")
        public long process_bar_time = 0L;

        @Override
        public String toString() {
            // Lists every field of Config in declaration order, with Strings quoted and longs
            // unquoted.
            return "Config{" +
                    "ad_screen_blacklist='" + ad_screen_blacklist + '\'' +
                    ", app_id='" + app_id + '\'' +
                    ", banner_ad_slot='" + banner_ad_slot + '\'' +
                    ", category='" + category + '\'' +
                    ", cpc_adid='" + cpc_adid + '\'' +
                    ", csj_code_id='" + csj_code_id + '\'' +
                    ", extra='" + extra + '\'' +
                    ", gdt_appid='" + gdt_appid + '\'' +
                    ", interactive_ad_slot='" + interactive_ad_slot + '\'' +
                    ", screen_ad_slot='" + screen_ad_slot + '\'' +
                    ", video_ad_slot='" + video_ad_slot + '\'' +
                    ", platform_name='" + platform_name + '\'' +
                    ", screen_ad_countdown=" + screen_ad_countdown +
                    ", screen_ad_countdown_close=" + screen_ad_countdown_close +
                    ", screen_ad_skip=" + screen_ad_skip +
                    ", game_loading_time=" + game_loading_time +
                    ", process_bar_time=" + process_bar_time +
                    '}';
        }
    }

    //广告奖励配置
    public static class AdRewardConfig {

        /**
         * index is kept as a String even when it holds a number; time is an int and is 0 when
         * missing.
         */
        @SerializedName("index")
        public String index;

        @SerializedName("time")
        public int time;

        @Override
        public String toString() {
            // The label printed is "adRewardConfig", so log searches should use that spelling
            // rather than the class name.
            return "adRewardConfig{" +
                    "index='" + index + '\'' +
                    ", time=" + time +
                    '}';
        }
    }
}
