package cn.privenex.sdk.bean.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cn.privenex.bridge.api.ICliBundle;
import cn.privenex.sdk.bean.config.GlobalConfig;
import cn.privenex.sdk.utils.JSONPaser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsObjectTest {

    static AdsObject ad(String json) {
        return JSONPaser.parseObject(json, AdsObject.class);
    }

    @After
    public void resetConfig() {
        GlobalConfig config = GlobalConfig.getInstance();
        config.enableReplaceMonitor = config.enableVideoPreload = null;
        config.enableHoststateObserver = config.enableAppControlVideo = null;
        config.defaultBottomingStyle.clear();
    }

    @Test
    public void goesIntoBundleAndBack() {
        AdsObject ad = ad("{\"feature_id\":\"7\",\"style_id\":3,\"native_material\":{\"title\":\"T\"}}");
        Response response = new Response();
        response.search_id = "rs";
        response.ext.put("k", "v");
        response.ext.put("n", 5);
        response.ext.put("list", new ArrayList<String>());
        response.thirdparty.put("tp", true);
        ad.setResponseReference(response);

        // Response ext entries go in with an "ext_" prefix, and the list value is left out.
        // Thirdparty entries keep their own keys.
        ICliBundle cb = ad.toICliBundle();
        assertEquals("rs", cb.tbundle.getString("search_id"));
        assertEquals("7", cb.tbundle.getString("exp_feature"));
        assertEquals(3, cb.tbundle.getInt("exp_style"));
        assertSame(ad, cb.tbundle.getSerializable("datamodel"));
        assertTrue(cb.tbundle.getString("ad_json").contains("\"title\":\"T\""));
        assertEquals("v", cb.tbundle.getString("ext_k"));
        assertEquals(5, cb.tbundle.getInt("ext_n"));
        assertFalse(cb.tbundle.containsKey("ext_list"));
        assertTrue(cb.tbundle.getBoolean("tp"));

        // The same instance comes back from datamodel, not a copy.
        AdsObject back = AdsObject.fromICliBundle(cb);
        assertSame(ad, back);
        assertEquals("v", back.getStash("ext_k"));
        assertEquals(Integer.valueOf(5), back.getStash("ext_n"));
        assertEquals("v", back.getStash("k", "none"));
    }

    @Test
    public void buildsFromBottomingUnion() {
        // With no other style given, the union name "u1" looks up style 11 in the config.
        GlobalConfig.getInstance().defaultBottomingStyle.put("u1", 11);
        ICliBundle cb = new ICliBundle();
        cb.tbundle.putString("bottoming_union", "u1");
        cb.tbundle.putString("title", "T");
        assertEquals(11, AdsObject.fromBottomingUnion(cb).style_id);

        // request_args inside bottoming_data override the union's default style: 22 instead of 11.
        HashMap<String, Object> args = new HashMap<>();
        args.put("style_id", 22);
        args.put("ad_title_style_hack", "from_args");
        HashMap<String, Object> data = new HashMap<>();
        data.put("request_args", args);
        cb.tbundle.putSerializable("bottoming_data", data);
        cb.tbundle.putInt("type", 4);
        cb.tbundle.putInt("interaction_type", 2);
        cb.tbundle.putBoolean("isDspAd", true);
        cb.tbundle.putString("adslotid", "slot9");
        cb.tbundle.putFloat("host_textsize", 12f);
        cb.tbundle.putInt("host_style", 1);
        cb.tbundle.putString("ext_info", "e");
        cb.tbundle.putString("source_mark", "m");
        cb.tbundle.putString("adid", "a7");
        AdsObject ad = AdsObject.fromBottomingUnion(cb);
        assertEquals(22, ad.style_id);
        assertEquals("from_args", ad.getStash("ad_title_style_hack"));
        assertEquals("BOTTOMING_DRAW", ad.getStash("draw_command"));
        assertEquals(4, ad.getAdType());
        assertEquals(2, ad.getInteractionType());
        assertEquals(Integer.valueOf(2), ad.getStash("interaction_type"));
        assertTrue(ad.isDspAd());
        assertEquals("slot9", ad.getAdslotId());
        assertEquals(Float.valueOf(12f), ad.getStash("host_textsize"));
        assertEquals(Integer.valueOf(1), ad.getStash("host_style"));
        assertEquals("e", ad.getStash("ext_info"));
        assertEquals("m", ad.getSourceMark());
        assertEquals("a7", ad.getIdeaIdStr());
        assertEquals("T", ad.getTitle());

        // styleId and ad_title_style_hack set directly in the bundle win over request_args.
        cb.tbundle.putInt("styleId", 33);
        cb.tbundle.putString("ad_title_style_hack", "from_bundle");
        ad = AdsObject.fromBottomingUnion(cb);
        assertEquals(33, ad.style_id);
        assertEquals("from_bundle", ad.getStash("ad_title_style_hack"));
    }

    @Test
    public void stashFallsBackInOrder() {
        AdsObject ad = ad("{\"feature_id\":\"f1\",\"native_material\":{\"app_name\":\"N\"}}");
        Response response = new Response();
        response.ext.put("re", "x");
        response.stash.put("rs", "y");
        ad.setResponseReference(response);
        ad.putStash("ext_pe", "p");
        ad.native_material.putStash("ms", "m");

        // With a default, the lookup finds its own "ext_"-prefixed stash, response ext, own
        // fields, the material's stash, response stash and material fields, and otherwise returns
        // the default.
        assertEquals("p", ad.getStash("pe", "d"));
        assertEquals("x", ad.getStash("re", "d"));
        assertEquals("f1", ad.getStash("feature_id", "d"));
        assertEquals("m", ad.getStash("ms", "d"));
        assertEquals("y", ad.getStash("rs", "d"));
        assertEquals("N", ad.getStash("app_name", "d"));
        assertEquals("d", ad.getStash("none", "d"));
        // The one-argument form returns null for keys held only in response ext or in the
        // material's fields.
        assertNull(ad.getStash("re"));
        assertNull(ad.getStash("app_name"));
    }

    @Test
    public void initArgsStashSearchIdAndMonitorReplacement() throws Exception {
        AdsObject ad = ad("{\"style_id\":620101,\"feature_id\":\"12\",\"native_material\":"
                + "{\"imp_monitor\":[\"a\"],\"replace_imp_monitor\":[\"b\"]}}");
        // Style 620101 appends feature 501: "12" becomes "12,501", and an empty feature becomes
        // "501". Feature and style are also copied into the material's stash.
        ad.initArgs();
        assertEquals("12,501", ad.feature_id);
        assertEquals("12,501", ad.native_material.getStash("feature_id"));
        assertEquals(Integer.valueOf(620101), ad.native_material.getStash("style_id"));
        AdsObject empty = new AdsObject();
        empty.style_id = 620101;
        empty.initArgs();
        assertEquals("501", empty.feature_id);

        // __stash holds a JSON string whose keys are stashed. A malformed string throws
        // JSONException.
        ad.initStash(new JSONObject("{\"__stash\":\"{\\\"a\\\":\\\"b\\\"}\"}"));
        assertEquals("b", ad.getStash("a"));
        ad.initStash(new JSONObject("{\"__stash\":\"{\\\"failsafe_style\\\":7}\"}"));
        assertEquals(7, ad.peekFailsafeStyle());
        assertThrows(JSONException.class, () -> ad.initStash(new JSONObject("{\"__stash\":\"{\"}")));

        ad.setSearchID("s9");
        ad.syncDataToChild();
        assertEquals("s9", ad.getStash("searchid"));
        assertEquals("s9", ad.native_material.getStash("searchid"));

        // Monitors are replaced only once enableReplaceMonitor is "1".
        ad.replaceMonitorBody();
        assertEquals(Arrays.asList("a"), ad.native_material.imp_monitor);
        GlobalConfig.getInstance().enableReplaceMonitor = "1";
        ad.replaceMonitorBody();
        assertEquals(Arrays.asList("b"), ad.native_material.imp_monitor);
    }

    @Test
    public void carriedAcrossBinder() {
        AdsObject ad = ad("{\"feature_id\":\"10006\",\"search_id\":\"s1\",\"native_material\":{\"title\":\"T\"}}");
        ad.putStash("k", "v");
        ad.setDownloadStartSource(3);
        // The binder round trip yields a new object carrying title, search id, stash and download
        // start source.
        AdsObject back = AdsObject.fromBinderHappy(ad.toBinderHappy());
        assertNotSame(ad, back);
        assertEquals("T", back.getTitle());
        assertEquals("s1", back.getSearchID());
        assertEquals("v", back.getStash("k"));
        assertEquals(3, back.getDownloadStartSource());

        ad.feature_id = "";
        // With an empty feature_id the download start source is not carried, so it reads 0. An
        // empty map gives feature_id "".
        assertEquals(0, AdsObject.fromBinderHappy(ad.toBinderHappy()).getDownloadStartSource());
        assertEquals("", AdsObject.fromBinderHappy(new HashMap<String, Serializable>()).feature_id);
    }

    @Test
    public void switchesAndFeatures() {
        AdsObject ad = ad("{\"feature_id\":\"1,23\",\"native_material\":{\"addon_ids\":\"4,56\"}}");
        // Features match whole comma-separated tokens, so "2" does not match "1,23".
        assertTrue(ad.hasExpFeature("23"));
        assertFalse(ad.hasExpFeature("2"));
        assertTrue(ad.hasExpAddOn("56"));
        assertFalse(ad.hasExpAddOn("5"));

        assertFalse(ad.isEnableVideoPreload());
        assertFalse(ad.isEnableHostStateObserver());
        assertFalse(ad.isEnableAppControlVideo());
        GlobalConfig.getInstance().enableVideoPreload = "1";
        GlobalConfig.getInstance().enableHoststateObserver = "true";
        GlobalConfig.getInstance().enableAppControlVideo = "1";
        assertTrue(ad.isEnableVideoPreload());
        assertTrue(ad.isEnableHostStateObserver());
        assertTrue(ad.isEnableAppControlVideo());
        resetConfig();
        // With the config reset, feature ids "100014,10000" turn video preload and app control
        // video on.
        ad.feature_id = "100014,10000";
        assertTrue(ad.isEnableVideoPreload());
        assertTrue(ad.isEnableAppControlVideo());

        ad.style_id = 8;
        assertEquals(8, ad.peekFailsafeStyle());
        ad.putStash("failsafe_style", 5);
        // A stashed failsafe_style is returned once. The next peek falls back to style_id, 8.
        assertEquals(5, ad.peekFailsafeStyle());
        assertEquals(8, ad.peekFailsafeStyle());
    }

    @Test
    public void adWithoutNativeMaterialDoesNotRecurse() {
        AdsObject ad = new AdsObject();
        final boolean[] shown = {false};
        ad.setAdxEventListener(new AdsObject.AdxEventListener() {
            public void onClicked() {
            }

            public void onShow() {
                shown[0] = true;
            }
        });
        // With no native_material, the title is null, showing still reaches the listener, and the
        // click url is "".
        assertNull(ad.getTitle());
        ad.onShowedReport();
        assertTrue(shown[0]);
        assertEquals("", ad.getClickUrl());
    }
}
