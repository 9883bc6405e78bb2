package cn.privenex.sdk.ui.BannerStyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.privenex.bridge.api.ICliBundle;
import cn.privenex.bridge.listener.BannerStateListener;
import cn.privenex.sdk.bean.response.AdsObject;
import cn.privenex.sdk.bean.response.Response;
import cn.privenex.sdk.utils.JSONPaser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Robolectric supplies the Android views, Bundle and log shadows these tests use.
 */
@RunWith(RobolectricTestRunner.class)
public class PlainBannerTest {

    /**
     * Listener calls in the order they arrive, each prefixed with the name of the listener that
     * got it.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * The name prefix lets the test see which of several listeners received a call.
     */
    private BannerStateListener listener(final String name) {
        return new BannerStateListener() {
            public void onADEventTriggered(int eventType, Bundle info) {
                heard.add(name + ":event" + eventType);
            }

            public void onADDeliveredResult(boolean success, String errorMsg) {
                heard.add(name + ":delivered" + success);
            }

            public void onADShown() {
                heard.add(name + ":shown");
            }
        };
    }

    /**
     * Relies on the banner putting its title TextView as the container's first child.
     */
    private static String title(LinearLayout container) {
        return ((TextView) container.getChildAt(0)).getText().toString();
    }

    @Test
    public void drawsBundlesAndTellsTheLastListener() {
        LinearLayout container = new LinearLayout(RuntimeEnvironment.getApplication());
        PlainBanner banner = new PlainBanner(container);
        banner.setStateListener(listener("first"));
        // Setting a listener replaces the earlier one: only "last" shows up in the heard calls.
        banner.setStateListener(listener("last"));
        AdsObject ad = JSONPaser.parseObject("{\"native_material\":{\"title\":\"T\",\"interaction_type\":1}}", AdsObject.class);
        banner.UpdateView(ad.toICliBundle());
        assertEquals("T", title(container));
        container.performClick();
        assertEquals(List.of("last:deliveredtrue", "last:shown", "last:event1"), heard);

        // A BOTTOMING_DRAW bundle carries no datamodel, only a title, and still renders:
        // renderSucces becomes 1.
        ICliBundle bottoming = new ICliBundle();
        bottoming.tbundle.putString("draw_command", "BOTTOMING_DRAW");
        bottoming.tbundle.putString("title", "B");
        banner.UpdateView(bottoming);
        assertEquals("B", title(container));
        assertEquals(1, banner.renderSucces);

        // An empty Response as datamodel fails to render, drops renderSucces back to 0 and logs
        // white_screen.
        ICliBundle broken = new ICliBundle();
        broken.tbundle.putSerializable("datamodel", new Response());
        banner.UpdateView(broken);
        assertEquals(0, banner.renderSucces);
        // Every UpdateView call logs one update_view line, the failing one included, so three
        // calls give 3.
        long updates = ShadowLog.getLogsForTag("ImpADBannerReport").stream().filter(l -> l.msg.startsWith("update_view")).count();
        assertEquals(3, updates);
        assertTrue(ShadowLog.getLogsForTag("ImpADBannerReport").stream().anyMatch(l -> l.msg.startsWith("white_screen")));
    }

    @Test
    public void finishingActivityDrawsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        // The activity is finishing before UpdateView, so the banner must add no view at all.
        activity.finish();
        new PlainBanner(container).UpdateView(JSONPaser.parseObject("{}", AdsObject.class).toICliBundle());
        assertEquals(0, container.getChildCount());
    }
}
