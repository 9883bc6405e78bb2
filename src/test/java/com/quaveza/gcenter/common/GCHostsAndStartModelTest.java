package com.quaveza.gcenter.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.quaveza.gcenter.common.beans.GCStartModel;
import com.quaveza.gcenter.common.common.GCHosts;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GCHostsAndStartModelTest {

    @Test
    public void routesPathsToTheirHosts() {
        // With no override, a "/gapp/" path goes to NEW_HOST and other paths go to GAPP_HOST.
        GCHosts.setGappUrl(null, null);
        assertEquals(GCHosts.GAPP_HOST + "/x/v1/app/config", GCHosts.getBaseHostUrl("/x/v1/app/config"));
        assertEquals(GCHosts.NEW_HOST + "/a/gapp/b", GCHosts.getBaseHostUrl("/a/gapp/b"));

        // "*" sends "/a/gapp/b" to GAPP_HOST, but "/a/gapp" without a trailing part still goes to
        // NEW_HOST.
        GCHosts.setGappUrl("https://d.example", Collections.singletonList("*"));
        assertEquals(GCHosts.GAPP_HOST + "/a/gapp/b", GCHosts.getBaseHostUrl("/a/gapp/b"));
        assertEquals(GCHosts.NEW_HOST + "/a/gapp", GCHosts.getBaseHostUrl("/a/gapp"));

        // Only listed paths use the given URL; an unlisted "/gapp/" path goes to NEW_HOST.
        GCHosts.setGappUrl("https://d.example", Arrays.asList("/x/list", "/x/other"));
        assertEquals("https://d.example/x/list", GCHosts.getBaseHostUrl("/x/list"));
        assertEquals(GCHosts.NEW_HOST + "/a/gapp/b", GCHosts.getBaseHostUrl("/a/gapp/b"));

        // An empty URL is not used, even for a listed path.
        GCHosts.setGappUrl("", Arrays.asList("/x/list"));
        assertEquals(GCHosts.NEW_HOST + "/x/list", GCHosts.getBaseHostUrl("/x/list"));

        // Each call replaces the earlier list: "/x/other" is no longer routed to the URL.
        GCHosts.setGappUrl("https://d.example", Arrays.asList("/x/new"));
        assertEquals(GCHosts.NEW_HOST + "/x/other", GCHosts.getBaseHostUrl("/x/other"));

        assertEquals("https://reddot.gamecenter.example/p", GCHosts.getIvaHostUrl("/p"));
        assertEquals("https://trading.gamecenter.example/p", GCHosts.getMarketHostUrl("/p"));
    }

    @Test
    public void readsStartConfigUnderAnnotatedNames() {
        // The JSON keys differ from the field names, e.g. adv_index fills ad_reward_config and
        // interval fills divideSlot.time.
        String json = "{\"ad_config\":{\"app_id\":\"a1\",\"screen_ad_skip\":5},"
                + "\"pay_config\":{\"pay_app_id\":\"p1\",\"active_config\":true},"
                + "\"adv_index\":[{\"index\":\"2\",\"time\":30}],"
                + "\"divide_slot\":{\"slot_id\":\"s9\",\"interval\":12},"
                + "\"wx_auto_login\":{\"desc\":\"hi\",\"countdown\":3},"
                + "\"wlx\":{\"aid\":\"w1\"},\"privacy_v\":\"7\",\"risk\":1}";
        GCStartModel model = new Gson().fromJson(json, GCStartModel.class);
        assertEquals("a1", model.ad_config.app_id);
        assertEquals(5L, model.ad_config.screen_ad_skip);
        // Absent numbers stay 0 and absent strings stay null.
        assertEquals(0L, model.ad_config.game_loading_time);
        assertNull(model.ad_config.cpc_adid);
        assertTrue(model.pay_config.active);
        assertEquals("2", model.ad_reward_config.get(0).index);
        assertEquals(30, model.ad_reward_config.get(0).time);
        assertEquals("s9", model.divideSlot.slotId);
        assertEquals(12, model.divideSlot.time);
        assertEquals(3, model.wxAutoInfo.countdown);
        assertEquals("w1", model.wlx_config.wlx_app_id);
        assertNull(model.wlx_config.wlx_source_id);
        assertEquals("7", model.privacy_v);
        assertNull(model.trUrlsList);
        // "risk" does not fill cheat_check_risk, yet toString prints risk=1 from another field.
        assertEquals(0, model.cheat_check_risk);

        // Asserts on a fixed prefix, so reordering fields in toString breaks this.
        String text = model.toString();
        assertTrue(text.startsWith("GCStartModel{ad_config=Config{ad_screen_blacklist='null', app_id='a1'"));
        assertTrue(text.contains(", risk=1, pay_config=PayConfig{active=true, pay_app_id='p1'"));
    }
}
