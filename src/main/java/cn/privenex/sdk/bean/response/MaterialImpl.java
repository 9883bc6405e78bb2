package cn.privenex.sdk.bean.response;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.privenex.bridge.api.ICliBundle;
import cn.privenex.sdk.annotation.JSExpose;
import cn.privenex.sdk.utils.JSONPaser;
import cn.privenex.sdk.utils.LogMan;
import cn.privenex.sdk.utils.NetUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the materials: a stash of values, the object's own fields read by name, the monitor
 * reports and the click URL.
 */
public class MaterialImpl implements Material, Serializable {

    /**
     * Extra values kept beside the fields; toICliBundle and toBinderHappy copy them out under the
     * same keys.
     */
    private HashMap<String, Serializable> __stash = new HashMap<>();
    private HashMap<String, String> __rcvHeader = new HashMap<>();

    public void putStash(String key, Serializable value) {
        __stash.put(key, value);
    }

    public void putAllStash(Map<String, Serializable> map) {
        if (map != null) {
            __stash.putAll(map);
        }
    }

    @Override
    public <T extends Serializable> T getStash(String key) {
        // The cast is unchecked, so a value of another type fails only where the caller uses it as
        // T, with a ClassCastException.
        return (T) __stash.get(key);
    }

    public <T extends Serializable> T getStash(String key, T defaultValue) {
        T value = (T) __stash.get(key);
        return value != null ? value : defaultValue;
    }

    /**
     * The value of this object's own field of that name, else null.
     */
    public Object getValue(String key) {
        // Walks up from the runtime class, so a subclass field hides a parent field of the same
        // name. Object's fields are never read.
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(key);
                field.setAccessible(true);
                return field.get(this);
            } catch (NoSuchFieldException e) {
                // look in the parent class
            } catch (IllegalAccessException e) {
                // A field that cannot be read ends the search instead of trying the parent class.
                return null;
            }
        }
        return null;
    }

    public static boolean isEmpty(Material material) {
        return material == null;
    }

    public String getSearchID() {
        return getStash("searchid");
    }

    public int getIdeaId() {
        return 0;
    }

    /**
     * The material that holds this one's data. A plain MaterialImpl is its own; a subclass with no
     * material of its own gets an empty one, never itself, so delegating getters end there.
     */
    public Material getMaterial() {
        return getClass() == MaterialImpl.class ? this : new MaterialImpl();
    }

    public Material getMaterial(String skey) {
        return getMaterial();
    }

    public ICliBundle toICliBundle() {
        ICliBundle cb = new ICliBundle();
        for (Map.Entry<String, Serializable> entry : __stash.entrySet()) {
            cb.tbundle.putSerializable(entry.getKey(), entry.getValue());
        }
        return cb;
    }

    @Override
    public void setGlobalRcvHeader(Map<String, String> header) {
        // The header must not be null, since HashMap.putAll throws on null.
        __rcvHeader.putAll(header);
    }

    @Override
    public void onShowedReport() {
        report("imp_monitor", null);
    }

    @Override
    public void onClickedReport() {
        report("clk_monitor", null);
    }

    @Override
    public void onDpClickedReport() {
        report("dp_clk_monitor", null);
    }

    @Override
    public void onScaleShowedReportURL(int timeInterval) {
        report("scale_imp_monitor", null);
    }

    @Override
    public void onShowedDelayReportURL() {
        report("delay_imp_monitor", null);
    }

    @Override
    public void onClickedReportWithPosition(Map<String, Integer> position) {
        // Same monitors as a plain click; only the position macros differ.
        report("clk_monitor", position);
    }

    private void report(String monitorField, Map<String, Integer> position) {
        // The monitor list is the field named monitorField, e.g. NativeMaterial.imp_monitor. A
        // missing, null or non-list field sends nothing.
        Object urls = getValue(monitorField);
        if (urls instanceof List) {
            List<String> filled = new ArrayList<>();
            for (Object url : (List) urls) {
                // String.valueOf turns a null entry into the text "null".
                filled.add(fillMacros(String.valueOf(url), position));
            }
            NetUtils.AsyncSimpleReport(filled, __rcvHeader);
        }
    }

    /**
     * Puts a click position's values in place of its "__KEY__" macros.
     */
    private static String fillMacros(String url, Map<String, Integer> position) {
        if (position != null) {
            for (Map.Entry<String, Integer> entry : position.entrySet()) {
                // Example: position {"x": 120} turns "__X__" in the URL into "120". A key with no
                // macro in the URL leaves it unchanged.
                url = url.replace("__" + entry.getKey().toUpperCase() + "__", String.valueOf(entry.getValue()));
            }
        }
        return url;
    }

    @Override
    public String getTitle() {
        return (String) getValue("title");
    }

    @Override
    public String getMajorImageUrl() {
        List<String> urls = getBmpUrlList();
        // An empty or missing list gives null, not an empty string.
        return urls != null && !urls.isEmpty() ? urls.get(0) : null;
    }

    @Override
    public String getLogoUrl() {
        return (String) getValue("app_logo");
    }

    @Override
    public List<String> getBmpUrlList() {
        // Unchecked cast: a field holding something other than a list throws ClassCastException
        // here.
        return (List<String>) getValue("image_urls");
    }

    /**
     * Calls this object's {@link JSExpose} method of that name and argument types.
     */
    public Object evaluateCommand(String cmd, Class<?>[] argsclass, Object... args) {
        try {
            // getMethod finds only public methods, inherited ones included, and the argument types
            // must match exactly. Both a failure and a method without JSExpose give null, the same
            // as a method returning null.
            Method method = getClass().getMethod(cmd, argsclass);
            if (method.isAnnotationPresent(JSExpose.class)) {
                return method.invoke(this, args);
            }
        } catch (Exception e) {
            LogMan.e("MaterialImpl", "evaluateCommand " + cmd + ": " + e);
        }
        return null;
    }

    public void doClick(View v, Handler h, Bundle b) {
        doClick(v);
    }

    public void doClick(View v) {
    }

    public String getClickUrl() {
        return getClickUrl(null);
    }

    /**
     * The click URL ("c_url") with the click position's macros filled in.
     */
    public String getClickUrl(Map<String, Integer> clickEvent) {
        Object url = getValue("c_url");
        Material material = getMaterial();
        // With no c_url of its own, this object asks the material that holds its data. The
        // material != this check keeps a plain MaterialImpl from calling itself forever.
        if (url == null && material != this && material instanceof MaterialImpl) {
            return ((MaterialImpl) material).getClickUrl(clickEvent);
        }
        // With no URL anywhere the result is an empty string, never null.
        return url != null ? fillMacros(url.toString(), clickEvent) : "";
    }

    public void AsyncRcvReport(Context context, String type, String event) {
        LogMan.d("RcvReport", type + " " + event + " searchid=" + getSearchID());
    }

    /**
     * The stash plus "__datamodel", the object as JSON, which fromBinderHappy reads back.
     */
    public Serializable toBinderHappy() {
        HashMap<String, Serializable> map = new HashMap<>(__stash);
        // Added after the stash is copied, so it overrides any stash entry with the same key.
        map.put("__datamodel", JSONPaser.toJSONString(this));
        return map;
    }
}
