package cn.privenex.sdk.bean.response;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import cn.privenex.bridge.api.ICliBundle;
import cn.privenex.bridge.api.ILotAdObjectProxy;
import cn.privenex.bridge.listener.BannerStateListener;
import cn.privenex.sdk.annotation.JSExpose;
import cn.privenex.sdk.bean.config.GlobalConfig;
import cn.privenex.sdk.click.ClickBehaviorConfig;
import cn.privenex.sdk.click.ClickEventHelper;
import cn.privenex.sdk.common.CoreConstant;
import cn.privenex.sdk.download.DownloadMan;
import cn.privenex.sdk.download.ExDownloadProgressListener;
import cn.privenex.sdk.download.InstallMan;
import cn.privenex.sdk.exception.NoSuchMaterialException;
import cn.privenex.sdk.listener.StateListener;
import cn.privenex.sdk.report.BasicLinkReport;
import cn.privenex.sdk.report.DownloadReportHelper;
import cn.privenex.sdk.report.bugman.BugMan;
import cn.privenex.sdk.ui.download.DownloadBar;
import cn.privenex.sdk.ui.download.trigger.DownloadTrigger;
import cn.privenex.sdk.ui.json2view.view.utils.AdsObjectHelper;
import cn.privenex.sdk.utils.APKUtils;
import cn.privenex.sdk.utils.ContainerUtils;
import cn.privenex.sdk.utils.ContextUtils;
import cn.privenex.sdk.utils.FactoryUtils;
import cn.privenex.sdk.utils.HttpUtils;
import cn.privenex.sdk.utils.JSONBeanFrm;
import cn.privenex.sdk.utils.JSONPaser;
import cn.privenex.sdk.utils.JsonUtils;
import cn.privenex.sdk.utils.LogMan;
import cn.privenex.sdk.utils.NetUtils;
import cn.privenex.sdk.utils.ResponseUtils;
import cn.privenex.sdk.utils.TypeConvertUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad model built from a response entry. Reads go to native_material first when it is set, and
 * otherwise fall back to the MaterialImpl data. It also carries per-ad click, download and timing
 * state.
 */
public class AdsObject extends MaterialImpl {
    public static final int PUT_TYPE_DEFAULT = 0;
    public static final int PUT_TYPE_NEW = 1;
    public static final int PUT_TYPE_LIVE = 2;
    public int material_type = PUT_TYPE_DEFAULT;
    public int style_id = 0;
    public String feature_id = "";
    public String search_id = "";
    public NativeMaterial native_material;

    @JSONBeanFrm.JBeanAttr(fieldname = "adslot_type")
    public int adslotType;

    @JSONBeanFrm.JBeanAttr(fieldname = "sdk_pk_info")
    public SDKPriceInfo sdkPriceInfo;

    public boolean mIsDeeplinkJumping;
    public boolean mIsShowReport = false;
    public long mClickTime = 0L;

    public Map<String, Object> ext = Collections.emptyMap();
    private Response __response = null;
    private InstallMan mInstallMan = null;
    @JSONBeanFrm.JBeanAttr(fieldname = "media_appsid")
    public String mediaAppsid;
    private long time = 0;
    private String downloadKey;
    private long callStartTime = 0;  //点击开始时间
    private long initPlayerTime = 0; //加载播放器时间
    private long initViewTime = -1; //显示应答时间
    private long playTime = -1;
    private String playType;      // 视频点播类型

    public String getResponse_json() {
        return response_json;
    }

    public void setResponse_json(String response_json) {
        this.response_json = response_json;
    }

    private String response_json = "";   //原始的json

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getDownloadStartSource() {
        return downloadStartSource;
    }

    public void setDownloadStartSource(int downloadStartSource) {
        this.downloadStartSource = downloadStartSource;
    }

    private int downloadStartSource = 0; // 下载开始来源
    private int downloadStatus = 0; // 下载任务状态

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    @Override
    public String getSearchID() {
        // The response's search_id takes precedence even when it is null. The local field is used
        // only when no response is attached, and then only if it is non-empty.
        return __response != null ? __response.search_id : String.valueOf(!TextUtils.isEmpty(search_id) ? search_id : super.getSearchID());
    }

    /**
     * 获取素材id
     *
     * @return
     */
    @Override
    public int getIdeaId() {
        return native_material != null ? native_material.idea_id : 0;
    }

    /**
     * 获取素材id(字符串类型)
     *
     * @return
     */
    public String getIdeaIdStr() {
        return native_material != null ? native_material.idea_id_str : "";
    }


    public void setSearchID(String searchID) {
        search_id = searchID;
        if (__response != null) {
            __response.search_id = searchID;
        }
        // The search id is mirrored into the stash so that getStash("searchid") and child
        // materials see the same value. A null id is stored as "".
        putStash("searchid", search_id != null ? search_id : "");
    }

    public String getAdslotId() {
        // Without a response, the slot id comes from the stash. fromBottomingUnion fills it from
        // the bundle's "adslotid".
        return __response != null ? __response.getAdslotId() : getStash("adslotid", "");
    }

    /**
     * 获取广告素材类型
     *
     * @return
     */
    public int getAdType() {
        return native_material != null ? native_material.type : 0;
    }

    /**
     * 获取隐私协议地址
     *
     * @return
     */
    public String getPrivacyProtocolUrl() {
        return native_material != null && native_material.app_information != null ? native_material.app_information.privacy_protocol_url : "http://www.adhost.example/landing_privacyx";
    }


    public String getSourceMark() {
        return native_material != null ? native_material.source_mark : "";
    }

    public String getLastError() {
        return getStash("lasterror");
    }


    public void setInstallMan(InstallMan installMan) {
        this.mInstallMan = installMan;
    }

    public InstallMan getInstallMan() {
        return mInstallMan;
    }

    public void setResponseReference(Response response) {
        __response = response;
        if (response != null) {
            // The map is shared, not copied. Without a response, ext stays the immutable empty
            // map.
            ext = response.ext;
        }
    }

    public void syncDataToChild() {
        if (native_material != null) {
            native_material.putStash("searchid", getSearchID());
        }
    }

    public Response getResponseReference() {
        return __response;
    }

    public NativeMaterial getNativeMaterial() throws NoSuchMaterialException {
        if (isEmpty(native_material)) {
            throw new NoSuchMaterialException(NativeMaterial.class);
        }
        return native_material;
    }

    @Override
    public Material getMaterial() {
        /**
         * 客户端资源优先
         */
        return !isEmpty(native_material) ? native_material : super.getMaterial();
    }

    @Override
    public Material getMaterial(String skey) {
        /**
         * 按照skey来选择客户端资源优先或者本地拉去资源优先
         */
        Material currentMaterial = super.getMaterial();
        // Only the "NATIVE_MATERIAL" key prefers native_material. Every other key returns the
        // parent's material even when native_material exists.
        if ("NATIVE_MATERIAL".equals(skey)) {
            currentMaterial = (native_material != null) ? native_material : currentMaterial;
        }
        return currentMaterial;

    }

    public String getBtnText() {
        return (native_material != null) ? native_material.btn_text : "";
    }

    public int getInteractionType() {
        return native_material != null ? native_material.getInteractionType() : 0;
    }

    public String getExpFeature() {
        return String.valueOf(feature_id);
    }

    public boolean hasExpFeature(String fid) {
        return ResponseUtils.hasExpFeature(feature_id, fid);
    }

    public String getExpAddon() {
        return native_material != null ? String.valueOf(native_material.addon_ids) : "";
    }

    public boolean hasExpAddOn(String fid) {
        return ResponseUtils.hasExpFeature(getExpAddon(), fid);
    }

    /**
     * 获取app name
     *
     * @return
     */
    public String getAppName() {
        return native_material != null ? native_material.app_name : "";
    }

    /**
     * 获取app包名
     *
     * @return
     */
    public String getPackageName() {
        return native_material != null ? native_material.app_package : "";
    }

    public String getDownloadKey() {
        // The key is computed once and cached, so later calls ignore a changed package or URL.
        if (!TextUtils.isEmpty(downloadKey)) {
            return downloadKey;
        }
        // Feature 100196 always keys downloads by c_url. Otherwise the package name is used,
        // falling back to c_url when the package is empty. These calls need native_material to be
        // non-null.
        if (hasExpFeature("100196")) {
            downloadKey = native_material.c_url;
        } else {
            downloadKey = TextUtils.isEmpty(native_material.app_package) ? native_material.c_url : native_material.app_package;
        }
        return downloadKey;
    }

    public String getDownloadKey(String downloadurl) {
        if (!TextUtils.isEmpty(downloadKey)) {
            return downloadKey;
        }
        if (hasExpFeature("100196")) {
            downloadKey = native_material.c_url;
        } else {
            // Same rule as getDownloadKey(), except that the URL passed in replaces c_url as the
            // fallback when the package is empty.
            downloadKey = TextUtils.isEmpty(native_material.app_package) ? downloadurl : native_material.app_package;
        }
        return downloadKey;
    }

    /**
     * 获取线索素材
     *
     * @return
     */
    public OnlineConsultExp getOnlineConsultExp() {
        return native_material != null ? native_material.online_consulting_video_exp : null;
    }

    /**
     * 获取表单素材
     *
     * @return
     */
    public ChituFormExp getChituFormExp() {
        return native_material != null ? native_material.form_video_exp : null;
    }

    @Override
    public <T extends Serializable> T getStash(String key, T defaultValue) {
        T expValue = super.getStash(key, defaultValue);
        // Lookup order when the plain value is null or equals the default: the "ext_" prefixed
        // stash key, then response ext, then getValue, then the material stash, then the response
        // stash, and last the native material's values. The first non-default hit wins.
        if ((defaultValue != null && defaultValue.equals(expValue)) || expValue == null) {
            expValue = super.getStash("ext_" + key, defaultValue);
        }
        // The deeper fallbacks run only for a non-null default. A plain getStash(key) passes null,
        // so it never reaches response ext or the materials.
        if (defaultValue != null && defaultValue.equals(expValue)) {
            try {
                if (__response != null) {
                    // response.ext
                    expValue = (T) __response.ext.get(key);
                }

                if (expValue == null || (expValue instanceof String && expValue.equals(defaultValue)) || (expValue instanceof Integer && expValue.equals(defaultValue))) {
                    expValue = (T) getValue(key); // 封装的父类 （from 层级最高的对象）
                }

                if (expValue == null || (expValue instanceof String && expValue.equals(defaultValue)) || (expValue instanceof Integer && expValue.equals(defaultValue))) {
                    expValue = (T) getMaterial().getStash(key);
                }

                if (__response != null && (expValue == null || (expValue instanceof String && expValue.equals(defaultValue)) || (expValue instanceof Integer && expValue.equals(defaultValue)))) {
                    expValue = (T) __response.getStash(key);
                }
                if (expValue == null || (expValue instanceof String && expValue.equals(defaultValue)) || (expValue instanceof Integer && expValue.equals(defaultValue))) {
                    // If native_material is empty, getNativeMaterial throws. That exception is
                    // reported and the value found so far is kept.
                    expValue = (T) getNativeMaterial().getValue(key);
                }
            } catch (NoSuchMaterialException e) {
                BugMan.asyncReportException(this, "NoSuchMaterialException_AdsObject_getStash", String.valueOf(e.getMessage()), e);
            } catch (ClassCastException e) {
                e.printStackTrace();
                BugMan.asyncReportException(this, "ClassCastException_AdsObject_getStash", String.valueOf(e.getMessage()), e);
            } catch (Exception e) {
                e.printStackTrace();
                BugMan.asyncReportException(this, "exp_AdsObject_getStash", String.valueOf(e.getMessage()), e);
            }
        }
        // 取不到值时返回默认值
        if (expValue == null || (expValue instanceof String && TextUtils.isEmpty((String) expValue))) {
            return defaultValue;
        }
        return expValue;
    }

    @Override
    public <T extends Serializable> T getStash(String key) {
        return getStash(key, null);
    }

    /**
     * 初始化参数（包含开关）
     */
    public void initArgs() {
        // Style 620101 adds feature 501. For example, "12" becomes "12,501" and "" becomes "501".
        // Calling this twice appends 501 again.
        if (620101 == style_id) {
            if (TextUtils.isEmpty(feature_id)) {
                feature_id = "501";
            } else {
                feature_id += ",501";
            }
        }

        // The style and feature are pushed down after the 501 append, so the material sees the
        // final list.
        if (native_material != null) {
            native_material.setStyleId(style_id);
            native_material.setFeatureId(feature_id);
        }

        if (hasExpFeature("466") && !TextUtils.isEmpty(CoreConstant.CHROME_UA)) {
            getMaterial().setGlobalRcvHeader(new FactoryUtils.MapFactory<String, String>().append("User-Agent", CoreConstant.CHROME_UA).getMap());
        }
    }

    public void initStash(JSONObject patternstash) throws JSONException {
        // Only the "__stash" string member is read, and it is parsed as a JSON map. A missing key
        // leaves the stash unchanged.
        if (patternstash.has("__stash")) {
            String stashstr = patternstash.getString("__stash");
            Map<String, Serializable> stashmap = JsonUtils.getMapForJson(stashstr);
            putAllStash(stashmap);
        }
    }

    @Override
    public ICliBundle toICliBundle() {
        ICliBundle cb;
        if (!isEmpty(native_material)) {
            cb = native_material.toICliBundle();
        } else {
            cb = new ICliBundle();
            cb.lastError = getLastError();
        }
        // These keys are written after the native bundle is built, so they override any same-named
        // keys from it.
        cb.tbundle.putString("search_id", getSearchID());
        cb.tbundle.putString("exp_feature", feature_id);
        cb.tbundle.putInt("exp_style", style_id);
        // The whole object travels as "datamodel". fromRawTBundle reads it back from that key.
        cb.tbundle.putSerializable("datamodel", this);
        cb.tbundle.putString("ad_json", JSONPaser.toJSONString(this));
        if (__response != null) {
            if (!ContainerUtils.isEmptyMap(__response.ext)) {
                for (Map.Entry<String, Object> entry : __response.ext.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (!TextUtils.isEmpty(key)) {
                        // Response ext entries get an "ext_" prefix, which getStash tries as a
                        // fallback key. Only Integer, String, Boolean and Double values are
                        // copied; other types are dropped.
                        String skey = "ext_" + key;
                        if (value instanceof Integer) {
                            cb.tbundle.putInt(skey, (Integer) value);
                        } else if (value instanceof String) {
                            cb.tbundle.putString(skey, (String) value);
                        } else if (value instanceof Boolean) {
                            cb.tbundle.putBoolean(skey, (Boolean) value);
                        } else if (value instanceof Double) {
                            cb.tbundle.putDouble(skey, (Double) value);
                        }
                    }
                }
            }

            if (!ContainerUtils.isEmptyMap(__response.thirdparty)) {
                for (Map.Entry<String, Object> entry : __response.thirdparty.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (!TextUtils.isEmpty(key)) {
                        // Third-party entries keep their raw key, so they can overwrite earlier
                        // bundle keys that have the same name.
                        if (value instanceof Integer) {
                            cb.tbundle.putInt(key, (Integer) value);
                        } else if (value instanceof String) {
                            cb.tbundle.putString(key, (String) value);
                        } else if (value instanceof Boolean) {
                            cb.tbundle.putBoolean(key, (Boolean) value);
                        } else if (value instanceof Double) {
                            cb.tbundle.putDouble(key, (Double) value);
                        }
                    }
                }
            }
        }
        return cb;
    }


    public static AdsObject fromICliBundle(@NonNull ICliBundle cb) {
        AdsObject adsObject = AdsObject.fromRawICliBundle(cb);
        // Restoring the datamodel alone loses bundle-only keys. Float, Integer, String, Long and
        // Boolean values are copied back into the stash.
        Map<String, Serializable> kvmap = new FactoryUtils.MapFactory<String, Serializable>()
                .putBundle(cb.tbundle, Float.class, Integer.class, String.class, Long.class, Boolean.class).getMap();
        adsObject.putAllStash(kvmap);
        return adsObject;
    }

    public static AdsObject fromRawICliBundle(@NonNull ICliBundle cb) {
        return AdsObject.fromRawTBundle(cb.tbundle);
    }

    public static AdsObject fromRawTBundle(@NonNull Bundle tb) {
        return (AdsObject) tb.getSerializable("datamodel");
    }

    public static AdsObject fromBottomingUnion(@NonNull ICliBundle cb) {
        String bunionMark = cb.tbundle.getString("bottoming_union", "");
        AdsObject adsObject = new AdsObject();
        adsObject.native_material = NativeMaterial.fromBottomingUnion(cb);
        adsObject.material_type = PUT_TYPE_NEW;
        // The default style comes from the global table keyed by the "bottoming_union" mark, and
        // is 0 when absent or not an Integer. The request_args style_id and then a non-zero
        // "styleId" can each override it, in that order.
        adsObject.style_id = TypeConvertUtils.checkType(
                GlobalConfig.getInstance().defaultBottomingStyle.get(bunionMark),
                Integer.class, 0);

        Serializable sData = cb.tbundle.getSerializable("bottoming_data");
        if (sData instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) ((Map) sData).get("request_args");
            if (!ContainerUtils.isEmptyMap(map)) {
                Object adTitleStyleHack = map.get("ad_title_style_hack");
                if (adTitleStyleHack instanceof String) {
                    adsObject.putStash("ad_title_style_hack", adTitleStyleHack.toString());
                }
                Object styleId = map.get("style_id");
                if (styleId instanceof Integer) {
                    adsObject.style_id = (int) styleId;
                }
            }
        }
        adsObject.putStash("draw_command", "BOTTOMING_DRAW");

        if (!TextUtils.isEmpty(cb.tbundle.getString("search_id"))) {
            adsObject.search_id = cb.tbundle.getString("search_id");
        }
        // Zero means "not provided" for styleId, type and interaction_type, so a real 0 can't
        // override a value set earlier.
        if (cb.tbundle.getInt("styleId") != 0) {
            adsObject.style_id = cb.tbundle.getInt("styleId");
        }
        if (cb.tbundle.getInt("type") != 0) {
            adsObject.native_material.type = cb.tbundle.getInt("type");
        }

        if (cb.tbundle.getInt("interaction_type") != 0) {
            adsObject.native_material.interaction_type = cb.tbundle.getInt("interaction_type");
            adsObject.putStash("interaction_type", adsObject.native_material.interaction_type);
        }
        if (cb.tbundle.getBoolean("isDspAd")) {
            adsObject.setDspAd(true);
        }

        if (!TextUtils.isEmpty(cb.tbundle.getString("adslotid"))) {
            adsObject.putStash("adslotid", cb.tbundle.getString("adslotid"));
        }
        if (cb.tbundle.containsKey("host_textsize")) {
            adsObject.putStash("host_textsize", cb.tbundle.getFloat("host_textsize"));
        }
        if (cb.tbundle.containsKey("host_bold")) {
            adsObject.putStash("host_bold", cb.tbundle.getBoolean("host_bold"));
        }

        if (cb.tbundle.containsKey("host_style")) {
            adsObject.putStash("host_style", cb.tbundle.getInt("host_style"));
        }

        if (cb.tbundle.containsKey("host_custom_params")) {
            adsObject.putStash("host_custom_params", cb.tbundle.getString("host_custom_params"));
        }

        // The bundle's ad_title_style_hack is applied after the request_args one, so it wins when
        // both are present.
        if (cb.tbundle.containsKey("ad_title_style_hack")) {
            String ad_title_style_hack = cb.tbundle.getString("ad_title_style_hack");
            adsObject.putStash("ad_title_style_hack", ad_title_style_hack);
        }
        if (cb.tbundle.containsKey("ext_info")) {
            String extInfo = cb.tbundle.getString("ext_info");
            adsObject.putStash("ext_info", extInfo);
        }

        if (cb.tbundle.containsKey("source_mark") && adsObject.native_material != null) {
            String sourceMark = cb.tbundle.getString("source_mark");
            adsObject.native_material.source_mark = sourceMark;
        }

        if (cb.tbundle.containsKey("adid") && adsObject.native_material != null) {
            String idStr = cb.tbundle.getString("adid");
            adsObject.native_material.idea_id_str = idStr;
        }
        return adsObject;
    }


    public List<AdsObject> getAds() {
        List<AdsObject> lst = null;
        if (__response != null) {
            lst = new ArrayList<>();
            lst.addAll(__response.ads);
            // The current ad goes first, followed by all of the response's ads. Returns null when
            // no response is attached.
            lst.add(0, this);
        }
        return lst;
    }

    /**
     * 曝光上报
     *
     */
    @Override
    @JSExpose
    public void onShowedReport() {
        // The exposure report goes to the selected material first. The external ADX listener is
        // notified only after that.
        getMaterial().onShowedReport();
        /* 增加来自外部ADX广告的曝光回调 */
        if (adxEventListener != null) {
            adxEventListener.onShow();
        }
    }

    @Override
    @JSExpose
    public void onClickedReport() {
        // A click sends the material report, the playtime-and-click link report and the
        // REPORT_CLICK step before the ADX callback. onClickedReportWithPosition repeats this
        // order.
        getMaterial().onClickedReport();
        BasicLinkReport.reportPlaytimeAndClick(this);
        BasicLinkReport.reportStep(null, this, "REPORT_CLICK", new HashMap<>());
        /* 增加来自外部ADX广告的点击回调 */
        if (adxEventListener != null) {
            adxEventListener.onClicked();
        }
    }

    @Override
    @JSExpose
    public void onDpClickedReport() {
        getMaterial().onDpClickedReport();
    }

    @Override
    @JSExpose
    public void onScaleShowedReportURL(int timeInterval) {
        getMaterial().onScaleShowedReportURL(timeInterval);
    }

    @Override
    @JSExpose
    public void onShowedDelayReportURL() {
        getMaterial().onShowedDelayReportURL();
    }

    @Override
    public void onClickedReportWithPosition(Map<String, Integer> position) {
        getMaterial().onClickedReportWithPosition(position);
        BasicLinkReport.reportPlaytimeAndClick(this);
        BasicLinkReport.reportStep(null, this, "REPORT_CLICK", new HashMap<>());
        /* 增加来自外部ADX广告的点击回调 */
        if (adxEventListener != null) {
            adxEventListener.onClicked();
        }
    }

    @Override
    public String getTitle() {
        return getMaterial().getTitle();
    }

    @Override
    public String getMajorImageUrl() {
        return getMaterial().getMajorImageUrl();
    }

    @Override
    public String getLogoUrl() {
        return getMaterial().getLogoUrl();
    }

    @Override
    public List<String> getBmpUrlList() {
        return getMaterial().getBmpUrlList();
    }


    public void onDownloadEnd() {
        if (native_material != null) {
            NetUtils.AsyncSimpleReport(native_material.download_end_monitor);
        }
        if (downloadEndListener != null) {
            downloadEndListener.onSuccess();
        }
    }

    private StateListener downloadEndListener;

    public void setDownloadEndListener(StateListener listener) {
        this.downloadEndListener = listener;
    }

    public int peekFailsafeStyle() {
        // The stored failsafe_style, when present, overrides the global default. It is then
        // cleared, so the next peek returns the global default.
        int style = GlobalConfig.getInstance().getDefaultStyle(this);
        style = getStash("failsafe_style", style);
        putStash("failsafe_style", null);
        return style;
    }

    public DownloadMan initDman(Context context, String downloadUrl) {
        try {
            String filename = getNativeMaterial().app_name;
            String filemd5 = getNativeMaterial().app_md5;

            if (TextUtils.isEmpty(filename)) {
                // With no app name, the file name is guessed from the URL with a random UUID
                // fallback and the "apk" extension. Otherwise the name becomes "<app_name>.apk".
                filename = HttpUtils.guessFileName(downloadUrl, "", "application/octet-stream", UUID.randomUUID().toString(), "apk");
            } else {
                filename = filename + ".apk";
            }
            Map<Object, Object> map = new HashMap<>();
            map.put("MAP_KEY_SEARCH_ID", getSearchID());
            map.put("MAP_KEY_IDEA_ID", getIdeaId());
            map.put("MAP_KEY_FEATURE_ID", getExpFeature());
            map.put("MAP_KEY_MEMBER_ID", getStash("memberid"));
            map.put("MAP_KEY_INSTALL_ATTR", getStash("installAttr"));
            map.put("MAP_KEY_PLAY_TYPE", getPlayType());
            map.put("MAP_KEY_DOWNLOAD_START_SOURCE", getDownloadStartSource());
            return DownloadMan.builder(context.getApplicationContext())
                    .fileName(filename)
                    .downloadUrl(downloadUrl)
                    .md5(filemd5)
                    .appName(getAppName())
                    .customMap(map)
                    .packageName(getPackageName())
                    .logoUrl(getNativeMaterial().app_logo)
                    .downloadKey(getDownloadKey(downloadUrl))
                    .build();
        } catch (NoSuchMaterialException nex) {
            nex.printStackTrace();
            BugMan.asyncReportException(this, "NoSuchMaterialException_AdsObject_initDman", String.valueOf(nex.getMessage()), nex);
            // Returns null when there is no native material, so callers must check before use.
            return null;
        }
    }

    public void cancelDownload() {
        LogMan.d("lyb", "cancelDownload");
        // The cached downloadKey is passed as the download URL. If it was never computed this is
        // null, and getDownloadKey then computes and caches a key.
        DownloadMan dman = initDman(ContextUtils.getAppContext(), downloadKey);
        if (dman != null) {
            dman.cancel();
        }
    }

    public void replaceMonitorBody() {
        //开关未打开或者不存在外部素材时不替换
        if (!GlobalConfig.getInstance().isEnableConfig(GlobalConfig.getInstance().enableReplaceMonitor) || native_material == null) {
            return;
        }
        native_material.replaceMonitorImp();
    }

    /**
     * 启动下载
     *
     * @param context
     */
    @JSExpose
    public void doStartDownload(Context context) {
        doStartDownload(context, null);
    }

    /**
     * 启动下载
     *
     * @param context
     * @param ui
     */
    public void doStartDownload(@NonNull Context context, DownloadBar ui) {
        ClickBehaviorConfig clickBehaviorConfig = new ClickBehaviorConfig.Builder().addAdsObject(this)
                .addIsPostClickEvent(false)
                .addStartDownload(context, ui, getClickUrl())
                .build();
        clickBehaviorConfig.doClick(ui);
    }

    @Override
    public Object evaluateCommand(String cmd, Class<?>[] argsclass, Object... args) {
        Object next = null;
        if (cmd.equals("getDownloadStatus")) {
            // Only the exact (View, Handler, Bundle) argument form is handled. Any other argument
            // shape returns null without reaching super.
            if (args != null && args.length == 3 && args[0] instanceof View && args[1] instanceof Handler && args[2] instanceof Bundle) {
                performGetDownloadStatus((View) args[0], (Handler) args[1], (Bundle) args[2]);
            }
        } else {
            next = super.evaluateCommand(cmd, argsclass, args);
        }
        return next;
    }

    private void performGetDownloadStatus(View view, Handler handler, Bundle bundle) {
        // Feature 100019 turns off the status query entirely.
        if (!hasExpFeature("100019")) {
            new AdsObjectHelper().performGetDownloadStatus(this, view, handler, bundle);
        }
    }

        @Override
        public void doClick(View v, Handler h, Bundle b) {
            // The click bundle and handler are kept for later access through the getters.
            mClickParams = b;
            mHandler = h;

            if (!hasExpFeature("100019")) {
                // Without feature 100019, the bar is bound to this ad and may pause. With it, a
                // plain unbound bar is used.
                DownloadBar downloadBar = new DownloadBar(v.getContext(), this);
                if (downloadBar.getDownloadTrigger() != null) {
                    downloadBar.getDownloadTrigger().canPause = true;
                }
                // canPause=false is re-applied to the trigger after the click, which overrides the
                // true set just above.
                doClick(v.getContext(), v, downloadBar, false);
            } else {
                doClick(v.getContext(), v, new DownloadBar(v.getContext()), false);
            }
        }

        @Override
        public void doClick(View v) {
            doClick(v.getContext(), v, null, false);
        }

        private Bundle mClickParams;
        private Handler mHandler;

        public void setmClickParams(Bundle mClickParams) {
            this.mClickParams = mClickParams;
        }

        public void setmHandler(Handler mHandler) {
            this.mHandler = mHandler;
        }

        public Bundle getmClickParams() {
            return mClickParams;
        }

        public Handler getmHandler() {
            return mHandler;
        }

        @JSExpose
        public void doClick(Context c) {
            doClick(c, null, null, false);
        }

        public void doNativeClick(Context c) {
            doClick(c, null, null, false);
        }


        public void doClick(Context c, View clickView, DownloadBar bar, Map<String, Integer> lastPosition) {
            // 传入点击位置时记录到点击视图上
            if (lastPosition != null && !lastPosition.isEmpty()) {
                if (clickView == null) {
                    clickView = new View(c);
                }
                clickView.setTag(ClickEventHelper.TAG_CLICK_KEY, lastPosition);
            }

            doClickReal(c, clickView, bar);
        }

        private void doClickReal(Context c, View clickView, DownloadBar bar) {
            ClickBehaviorConfig clickBehaviorConfig = new ClickBehaviorConfig.Builder().addAdsObject(this)
                    .addHandleDeepLink()
                    .addJumpToTargetH5(c, getClickUrl(ClickEventHelper.getClickEvent(clickView)), false)
                    .addJumpDownLoadH5()
                    .addStartDownload(c, bar, getClickUrl(ClickEventHelper.getClickEvent(clickView)))
                    .build();
            clickBehaviorConfig.doClick(clickView);
        }

        public void autoDpLinkClick(Context c) {
            try {
                onClickedReport();
                AsyncRcvReport(c, "clkmagic2", "AUTOCLICK");
                // Falls back to opening the app's launch intent when the deep link is not handled.
                // Failures, including a missing intent, are only printed.
                if (!ClickBehaviorConfig.handleDeepLink(c, this)) {
                    Intent intent = APKUtils.getTargetAppNameEntry(c, getPackageName());
                    c.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void doClick(Context c, View clickView, DownloadBar bar, boolean canPause) {
            // A null context does nothing.
            if (c != null) {
                DownloadTrigger dtrigger = null;
                if (bar != null) {
                    dtrigger = bar.getDownloadTrigger();
                }

                doClickReal(c, clickView, bar);

                if (dtrigger != null) {
                    // canPause is set only after the click has run, so it takes effect for later
                    // interactions.
                    dtrigger.canPause = canPause;
                }
            }
        }

        public ExDownloadProgressListener findExistListener(Context c, DownloadMan dman) {
            ExDownloadProgressListener listener = null;
            List<DownloadMan.DownloadProgressListener> listeners = dman.getDownloadProgressListener();
            if (listeners != null && listeners.size() > 0) {
                for (DownloadMan.DownloadProgressListener l : listeners) {
                    if (l instanceof ExDownloadProgressListener) {
                        ExDownloadProgressListener temp = (ExDownloadProgressListener) l;
                        // A listener belongs to this ad when its search id matches. getSearchId()
                        // must be non-null here.
                        if (temp.getSearchId().equals(getSearchID())) {
                            listener = temp;
                            break;
                        }
                    }
                }

                // Download start is reported only when the manager already has listeners and none
                // of them matches this ad. An empty list reports nothing.
                if (listener == null) {
                    // 没有找到当前广告的监听，上报下载开始
                    DownloadReportHelper.reportDownloadEvent(this, "REPORT_DOWNLOAD_START");
                }
            }
            return listener;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        private boolean inLandPage = false;

        public boolean isInLandPage() {
            return inLandPage;
        }

        public void setInLandPage(boolean inLandPage) {
            this.inLandPage = inLandPage;
        }

    public void setPlayType(String playType){
        this.playType=playType;
    }
    public String getPlayType(){
        return playType;
    }

    public void setRenderViewTime(long renderViewTime){
        this.renderViewTime = renderViewTime;
    }
    public long getRenderViewTime(){
        return renderViewTime;
    }
    private long renderViewTime;

    public void setIntentFlag(int intentFlag) {
        this.intentFlag = intentFlag;
    }
    public int getIntentFlag(){
        return intentFlag;
    }
    private int intentFlag;

    @Override
    public Serializable toBinderHappy() {
        Serializable hashMap = null;
        // Feature 10006 adds downloadStartSource to the binder map. fromBinderHappy reads it back
        // only under the same feature check.
        if(this.hasExpFeature("10006")) {
            hashMap = super.toBinderHappy();
            ((HashMap) hashMap).put("downloadStartSource", downloadStartSource);
        }else{
            hashMap = super.toBinderHappy();
        }
        return hashMap;
    }
    public static AdsObject fromBinderHappy(Serializable sdata) {
        AdsObject adsObject = null;
        HashMap<String, Serializable> serData = (HashMap<String, Serializable>) sdata;
        if (!ContainerUtils.isEmptyMap(serData)) {
            // "__datamodel" is removed before the rest of the map is merged into the stash, so the
            // JSON itself is not stored as a stash entry.
            String datamodelstr = (String) serData.remove("__datamodel");
            if (!TextUtils.isEmpty(datamodelstr)) {
                adsObject = JSONPaser.parseObject(datamodelstr, AdsObject.class);
                adsObject.putAllStash(serData);
            }
        }
        if (adsObject == null) {
            adsObject = new AdsObject();
        }

        if(adsObject.hasExpFeature("10006")) {
            // Unboxing fails if the key is absent, and the cast fails if sdata is not a HashMap.
            adsObject.setDownloadStartSource((Integer) serData.get("downloadStartSource"));
        }

        return adsObject;
    }

    /**
     * 是否开启视频预加载
     *
     * @return
     */
    public boolean isEnableVideoPreload() {
        boolean isEnable = !TextUtils.isEmpty(GlobalConfig.getInstance().enableVideoPreload) && GlobalConfig.getInstance().isEnableConfig(GlobalConfig.getInstance().enableVideoPreload);
        return isEnable || hasExpFeature("100014");
    }

    /**
     * 是否开启HostStateObserver
     * @return
     */
    public boolean isEnableHostStateObserver() {
        return !TextUtils.isEmpty(GlobalConfig.getInstance().enableHoststateObserver) && GlobalConfig.getInstance().isEnableConfig(GlobalConfig.getInstance().enableHoststateObserver);
    }

    /**
     * 是否开启音视频控制
     *
     * @return
     */
    public boolean isEnableAppControlVideo() {
        return hasExpFeature("10000")||(!TextUtils.isEmpty(GlobalConfig.getInstance().enableAppControlVideo) && GlobalConfig.getInstance().isEnableConfig(GlobalConfig.getInstance().enableAppControlVideo));
    }

    public Map<String, Object> getExt() {
        return ext;
    }

    /**
     * 广告状态监听
     */
    private WeakReference<ILotAdObjectProxy.ADStateListener> adStateListener;

    public void setAdStateListener(WeakReference<ILotAdObjectProxy.ADStateListener> mLoaderStateListener) {
        this.adStateListener = mLoaderStateListener;
    }

    public ILotAdObjectProxy.ADStateListener getAdStateListener() {
        // Held weakly. Returns null once the listener has been collected or if none was set.
        return adStateListener != null ? adStateListener.get() : null;
    }


    public interface AdsCommListener {
        DownloadBar getDownloadBar(AdsObject adsObject);
        Map<String, Integer> getLastPosition(AdsObject adsObject);
    }

    public long getCallStartTime() {
        return callStartTime;
    }

    public void setCallStartTime(long callStartTime) {
        this.callStartTime = callStartTime;
    }

    public long getInitPlayerTime() {
        return initPlayerTime;
    }

    public void setInitPlayerTime(long initPlayerTime) {
        this.initPlayerTime = initPlayerTime;
    }

    public long getInitViewTime() {
        return initViewTime;
    }

    public void setInitViewTime(long initViewTime) {
        this.initViewTime = initViewTime;
    }

    public boolean isMarketDeepLink() {
        return native_material != null && !TextUtils.isEmpty(native_material.dp_url) && native_material.dp_url.startsWith("market://");
    }

    private List<BannerStateListener> stateListenerSet = null;

    public List<BannerStateListener> getStateListenerSet() {
        return stateListenerSet;
    }

    public void setStateListenerSet(List<BannerStateListener> stateListenerSet) {
        this.stateListenerSet = stateListenerSet;
    }

    private boolean isInciteVideo=false;
    public void setInciteVideo(boolean inciteVideo) {
        isInciteVideo = inciteVideo;
    }
    public boolean isInciteVideo() {
        return isInciteVideo;
    }

    private Map<String,Integer> touchMap = new HashMap<>();

    public Map<String,Integer> getTouchMap() {
        return touchMap;
    }

    public void setTouchMap(Map<String,Integer> touchMap) {
        this.touchMap = touchMap;
    }


    private boolean isDspAd = false;

    public boolean isDspAd() {
        return isDspAd;
    }

    public void setDspAd(boolean dspAd) {
        isDspAd = dspAd;
    }

    /**
     * 广告是否被预加载
     * 0 为非预加载广告
     */
    private int isPreloaded = 0;
    public int isPreloaded() {
        return isPreloaded;
    }
    public void setPreloaded(int preloaded) {
        isPreloaded = preloaded;
    }

    /**
     * 上报步骤
     */
    private Map<String,String> reportedStep = new HashMap<>();

    public Map<String, String> getReportedStep() {
        return reportedStep;
    }

    private boolean isBid = false;
    public boolean isBid() {
        return isBid;
    }

    public void setBid(boolean bid) {
        isBid = bid;
    }

    /**
     * 是否是json2view的广告
     * 1是
     * 0不是
     */
    private int isJson2view = 0;

    public int getIsJson2view() {
        return isJson2view;
    }

    public void setIsJson2view(int isJson2view) {
        this.isJson2view = isJson2view;
    }

    public void setmInstallMan(InstallMan mInstallMan) {
        this.mInstallMan = mInstallMan;
    }


    /*广告回调内容*/
    private  AdxEventListener adxEventListener;

    public AdxEventListener getAdxEventListener() {
        return adxEventListener;
    }

    public void setAdxEventListener(AdxEventListener adxEventListener) {
        this.adxEventListener = adxEventListener;
    }

    public interface AdxEventListener {
        /*点击回调*/
        void onClicked();
        /*展示回调*/
        void onShow();
    }
}
