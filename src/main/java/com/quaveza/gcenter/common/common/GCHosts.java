/*
 * Builds full request URLs by prefixing a path with a base host chosen for the build environment.
 * ENV_TYPE is fixed at "online", which equals neither TAG_DEV nor TAG_PRE, so every environment
 * selector takes its final branch. getBaseHostUrl first asks useNewHost for a rerouted URL, which
 * depends on routing state that setGappUrl stores in static fields shared by all callers, and
 * falls back to NEW_HOST when no route applies. getIvaHostUrl and getMarketHostUrl only
 * concatenate a fixed host with the path.
 */
package com.quaveza.gcenter.common.common;

import android.text.TextUtils;

import com.quaveza.gcenter.base.utils.GCSdkTools;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class GCHosts {
    //当前构建环境
    private static final String ENV_TYPE = "online";
    /**
     * Compared against ENV_TYPE with TextUtils.equals; only "dev" and "pre" are recognized, and
     * any other value selects the online hosts.
     */
    private static final String TAG_DEV = "dev";
    private static final String TAG_PRE = "pre";

    /**
     * These encoded strings are used only as input to GCSdkTools.decode below.
     */
    private static final String host_p_secret_p = "gssor9..ed,o`x,oqd-pssed-bnl.o`x2";
    private static final String host_p_secret_o = "gssor9..psso`x-0r`oo-bnl.o`x2";
    private static final String host_p_secret_d = "gssor9..ed,o`x,p`-pssed-bnl.o`x2";
    /**
     * Routing state written by setGappUrl and read by useNewHost; the domain starts null and the
     * list starts empty, so before setGappUrl runs only the config path is rerouted.
     */
    private static String newGappDomain;
    private static ArrayList<String> newHostUrlList = new ArrayList<>();

    /**
     * Decoding runs once, when the class is first loaded, and UNCHECK_PU later picks one of these
     * three results.
     */
    private static final String UNCHECK_U_O = GCSdkTools.decode(host_p_secret_o);
    private static final String UNCHECK_U_P = GCSdkTools.decode(host_p_secret_p);
    private static final String UNCHECK_U_D = GCSdkTools.decode(host_p_secret_d);

    private static final String NEW_HOST_OPENID_ONLINE = "https://backend.gamecenter.example";
    private static final String NEW_HOST_ONLINE = "https://api.gamecenter.example";
    private static final String NEW_HOST_PRE = "http://pre-backend.gamecenter.example";
    private static final String NEW_HOST_DEV = "http://backend.gamecenter-dev.example";

    private static final String HOST_INNOVATION_TEST = "http://reddot-qa.gamecenter-dev.example"; //闯关赚币开发环境链接
    private static final String HOST_INNOVATION_PRE = "http://reddot-pre.gamecenter-dev.example"; //闯关赚币测试环境链接
    private static final String HOST_INNOVATION_RELEASE = "https://reddot.gamecenter.example"; //线上地址

    private static final String COIN_CENTER_ONLINE = "https://withdraw.gamecenter.example/index.html"; //线上地址
    private static final String COIN_CENTER_DEV = "https://withdraw-qa.gamecenter-dev.example/index.html"; //测试环境地址

    private static final String FEED_BACK_ONLINE = "https://h5.gamecenter.example/web/inapp/feedback/index.html"; //线上地址
    private static final String FEED_BACK_DEV = "http://feedback-qa.gamecenter-dev.example/web/inapp/feedback/index.html"; //测试环境地址

    private static final String CHANNEL_HOST_ONLINE = "https://trading.gamecenter.example"; //线上地址
    private static final String CHANNEL_HOST_PRE = "http://pre-trading.gamecenter.example"; //预发布环境地址
    private static final String CHANNEL_HOST_DEV = "http://test-trading.gamecenter-dev.example"; //测试环境地址

    private static final String GAPP_HOST_ONLINE = "https://gapp.gamecenter.example"; //线上环境地址
    private static final String GAPP_HOST_PRE = "http://pre-gapp.gamecenter.example"; //测试环境地址
    private static final String GAPP_HOST_DEV = "http://test-gapp.gamecenter.example"; //开发环境地址

    private static final String HOST_ORDER_QUERY_ONLINE = "https://pay.gamecenter.example";	//易支付创建订单接口 线上环境
    private static final String HOST_ORDER_QUERY_PRE = "http://pre-pay.gamecenter.example";	//易支付创建订单接口 pre环境

    private static final String URL_NOTICE_PRE = "https://frontend.gamecenter.example/gamecenter/platform/pre/fx-float-notice-detail/index.html";
    private static final String URL_NOTICE_PROD = "https://frontend.gamecenter.example/gamecenter/platform/prod/fx-float-notice-detail/index.html";

    private static final String URL_GIFT_LIST_PRE = "https://frontend.gamecenter.example/gamecenter/platform/pre/fx-float-gift-list/index.html";
    private static final String URL_GIFT_LIST_PROD = "https://frontend.gamecenter.example/gamecenter/platform/prod/fx-float-gift-list/index.html";

    private static final String URL_GIFT_DETAIL_PRE = "https://frontend.gamecenter.example/gamecenter/platform/pre/fx-float-gift-detail/index.html";
    private static final String URL_GIFT_DETAIL_PROD = "https://frontend.gamecenter.example/gamecenter/platform/prod/fx-float-gift-detail/index.html";


    public static final String NEW_HOST = TextUtils.equals(ENV_TYPE, TAG_DEV) ? NEW_HOST_DEV : (TextUtils.equals(ENV_TYPE, TAG_PRE) ? NEW_HOST_PRE : NEW_HOST_ONLINE);
    private static final String HOST_INNOVATION = TextUtils.equals(ENV_TYPE, TAG_DEV) ? HOST_INNOVATION_TEST : (TextUtils.equals(ENV_TYPE, TAG_PRE) ? HOST_INNOVATION_PRE : HOST_INNOVATION_RELEASE);
    private static final String CHANNEL_HOST = TextUtils.equals(ENV_TYPE, TAG_DEV) ? CHANNEL_HOST_DEV : (TextUtils.equals(ENV_TYPE, TAG_PRE) ? CHANNEL_HOST_PRE : CHANNEL_HOST_ONLINE);
    public static final String GAPP_HOST = TextUtils.equals(ENV_TYPE, TAG_DEV) ? GAPP_HOST_DEV : (TextUtils.equals(ENV_TYPE, TAG_PRE) ? GAPP_HOST_PRE : GAPP_HOST_ONLINE);
    /**
     * For dev and pre this reuses the NEW_HOST values; only online uses a separate host.
     */
    public static final String NEW_OPENID_HOST = TextUtils.equals(ENV_TYPE, TAG_DEV) ? NEW_HOST_DEV : (TextUtils.equals(ENV_TYPE, TAG_PRE) ? NEW_HOST_PRE : NEW_HOST_OPENID_ONLINE);
    /**
     * Pre maps to the online coin center here, while FEED_BACK_URL below maps pre to the dev
     * feedback page.
     */
    public static final String COIN_CENTER_URL = TextUtils.equals(ENV_TYPE, TAG_DEV) ? COIN_CENTER_DEV : (TextUtils.equals(ENV_TYPE, TAG_PRE) ? COIN_CENTER_ONLINE : COIN_CENTER_ONLINE);
    public static final String FEED_BACK_URL = TextUtils.equals(ENV_TYPE, TAG_DEV) ? FEED_BACK_DEV : (TextUtils.equals(ENV_TYPE, TAG_PRE) ? FEED_BACK_DEV : FEED_BACK_ONLINE);

    //易支付查询接口
    public static final String HOST_ORDER_QUERY = TextUtils.equals(ENV_TYPE, TAG_DEV) ? HOST_ORDER_QUERY_PRE : (TextUtils.equals(ENV_TYPE, TAG_PRE) ? HOST_ORDER_QUERY_PRE : HOST_ORDER_QUERY_ONLINE);
    //隐私政策加密后的host
    public static final String UNCHECK_PU = TextUtils.equals(ENV_TYPE,TAG_DEV)?UNCHECK_U_D:(TextUtils.equals(ENV_TYPE,TAG_PRE)?UNCHECK_U_P:UNCHECK_U_O);

    //公告地址
    public static final String URL_NOTICE = TextUtils.equals(ENV_TYPE, TAG_PRE) ? URL_NOTICE_PRE : URL_NOTICE_PROD;
    /**
     * These two and URL_NOTICE only distinguish pre; dev falls through to the prod pages.
     */
    public static final String URL_GIFT_LIST = TextUtils.equals(ENV_TYPE, TAG_PRE) ? URL_GIFT_LIST_PRE : URL_GIFT_LIST_PROD;
    public static final String URL_GIFT_DETAIL = TextUtils.equals(ENV_TYPE, TAG_PRE) ? URL_GIFT_DETAIL_PRE : URL_GIFT_DETAIL_PROD;

    /**
     * 返回路由之后的链接
     */
    private static String useNewHost(String url) {
        // Stays null when no rule applies, which getBaseHostUrl takes as the signal to use
        // NEW_HOST.
        String result = null;
        // The config path is sent to GAPP_HOST before the whitelist is consulted, so it is
        // rerouted even before setGappUrl has been called.
        if ("/x/v1/app/config".equals(url)) {
            result = GAPP_HOST + url;
        } else if (newHostUrlList != null && newHostUrlList.size() == 1 && "*".equals(newHostUrlList.get(0))) {
            if (match(url)) {
                result = GAPP_HOST + url;
            }
        } else if (newHostUrlList != null && newHostUrlList.contains(url) && !TextUtils.isEmpty(newGappDomain)) {
            // Exact path matches only, and only when a domain is set; with list ["/a"] and an
            // empty domain, "/a" returns null and falls back to NEW_HOST. A list like ["*", "/a"]
            // is not a wildcard and is checked here entry by entry.
            result = newGappDomain + url;
        }
        return result;
    }

    /**
     * 正则校验
     */
    private static boolean match(String url) {
        // Pattern.matches must match the whole string, so the leading and trailing .* let "/gapp/"
        // appear anywhere; "/gapp" without a trailing slash does not match.
        String pattern = ".*\\/gapp\\/.*";
        return Pattern.matches(pattern, url);
    }

    /**
     * 更新路由域名白名单信息
     */
    public static void setGappUrl(String newgappDomain, List<String> urlList) {
        // The domain is replaced even with null, which turns off the exact-match branch until a
        // non-empty domain is set again.
        GCHosts.newGappDomain = newgappDomain;
        if (newHostUrlList != null) {
            // Clearing before adding makes each call replace the whitelist rather than extend it;
            // a null urlList leaves it empty.
            newHostUrlList.clear();
        }
        if (urlList != null) {
            // Entries are copied into this class's own list, so later edits to the caller's list
            // do not change routing.
            newHostUrlList.addAll(urlList);
        }
    }

    public static String getBaseHostUrl(String url) {
        String result = useNewHost(url);
        if (TextUtils.isEmpty(result)) {
            result = GCHosts.NEW_HOST + url;
        }
        return result;
    }

    public static String getIvaHostUrl(String url) {
        // No routing is applied; the path is appended to HOST_INNOVATION as given.
        return HOST_INNOVATION + url;
    }

    public static String getMarketHostUrl(String url) {
        return CHANNEL_HOST + url;
    }
}
