package cn.privenex.sdk.request.adx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import cn.privenex.bridge.api.ILotAdObjectProxy;
import cn.privenex.bridge.api.LotAdRequestParam;
import cn.privenex.bridge.view.LotAdBannerProxyImpl;
import cn.privenex.sdk.bean.response.AdsObject;
import cn.privenex.sdk.delegate.InciteADActivityDelegate;
import cn.privenex.sdk.request.common.ADMonitorView;
import cn.privenex.sdk.request.network.AdInfoEntity;
import cn.privenex.shell.proxy.LotAdFactoryProxyImpl;

import com.iclicash.advlib.ui.front.InciteADActivity;
import com.quaveza.gcenter.HttpsTestServer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CpcAdConvertorTest {

    public static final String AD = "{\"native_material\":{\"title\":\"T\",\"interaction_type\":1,"
            + "\"c_url\":\"https://ad.adhost.example/land\",\"video_url\":\"https://ad.adhost.example/v.mp4\"}}";
    private MockWebServer server;
    private final List<String> events = new ArrayList<>();

    /** The request's reward listener: its methods are called by name. */
    public class RewardListener {
        public Bundle last;

        private void on(String name, Bundle data) {
            events.add(name);
            last = data;
        }

        public void onAdShow(Bundle b) { on("onAdShow", b); }
        public void onReward(Bundle b) { on("onReward", b); }
        public void onVideoComplete(Bundle b) { on("onVideoComplete", b); }
        /**
         * The error_msg is part of the recorded name, so different errors can be told apart.
         */
        public void onVideoError(Bundle b) { on("onVideoError:" + b.getString("error_msg"), b); }
        public void onAdClick(Bundle b) { on("onAdClick", b); }
        public void onAdClose(Bundle b) { on("onAdClose", b); }
    }

    @Before
    public void setUp() throws Exception {
        // Both the api and ad hosts are served here, covering the ad request as well as landing
        // and video urls.
        server = HttpsTestServer.start("api.adhost.example", "ad.adhost.example");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    static Object request(LotAdRequestParam param) throws InterruptedException {
        final Object[] result = {null};
        new LotAdFactoryProxyImpl().requestAd(param.setAdLoadListener(new LotAdRequestParam.ADLoadListener() {
            public void onADLoaded(ILotAdObjectProxy adObject) {
                result[0] = adObject;
            }

            public void onAdFailed(String msg) {
                result[0] = "error:" + msg;
            }
        }));
        // Polls up to 500 × 10 ms = 5 seconds, idling the main looper so that callbacks posted
        // there run. Returns null on timeout.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    private CpcAdConvertor load(String body, LotAdRequestParam param) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        return (CpcAdConvertor) request(param);
    }

    private CpcAdConvertor load() throws Exception {
        return load("{\"search_id\":\"rs1\",\"ads\":[" + AD + "]}", new LotAdRequestParam("slot1"));
    }

    @Test
    public void requestsSlotAdsAndConverts() throws Exception {
        CpcAdConvertor one = load();
        assertEquals("/adv/get?adslotid=slot1", server.takeRequest().getPath());
        assertEquals(1, one.convertAd2ICliBundleList().size());
        // The response's search id and the request's slot id are carried into the ad.
        AdsObject ad = AdsObject.fromICliBundle(one.getICliBundle());
        assertEquals("rs1", ad.getSearchID());
        assertEquals("slot1", ad.getAdslotId());
        // Without an ext adslot_style, the style is "".
        assertEquals("", one.getAggregateAdslotStyle());

        CpcAdConvertor list = load("{\"ext\":{\"adslot_style\":\"grid\"},\"ads\":[" + AD + "," + AD + "]}",
                new LotAdRequestParam("slot2"));
        assertEquals(2, list.convertAd2ICliBundleList().size());
        assertEquals("grid", list.getAggregateAdslotStyle());
        assertTrue(CpcAdConvertor.canHandleAd(ad));
        assertFalse(CpcAdConvertor.canHandleAd("x"));

        // An empty ads list fails with "no ad", a 500 with "http 500", and an unparsable body with
        // some error.
        server.enqueue(new MockResponse().setBody("{\"ads\":[]}"));
        assertEquals("error:no ad", request(new LotAdRequestParam("s")));
        server.enqueue(new MockResponse().setResponseCode(500));
        assertEquals("error:http 500", request(new LotAdRequestParam("s")));
        server.enqueue(new MockResponse().setBody("not json"));
        assertTrue(((String) request(new LotAdRequestParam("s"))).startsWith("error:"));
    }

    @Test
    public void eventViewAndSplashReportExposureAndClick() throws Exception {
        ILotAdObjectProxy.ADEventListener listener = new ILotAdObjectProxy.ADEventListener() {
            public void onADExposed() {
                events.add("exposed");
            }

            public void onAdClick() {
                events.add("click");
            }
        };
        CpcAdConvertor convertor = load();
        LotAdBannerProxyImpl banner = new LotAdBannerProxyImpl(RuntimeEnvironment.getApplication(), null);
        // The banner is wrapped as the first child of an ADMonitorView.
        ViewGroup view = convertor.convertAdEventView(banner, listener);
        assertTrue(view instanceof ADMonitorView);
        assertSame(banner, view.getChildAt(0));
        banner.UpdateView(convertor.getICliBundle());
        banner.performClick();
        assertEquals(List.of("exposed", "click"), events);
        // A convertor holding no ad gives a null event view.
        assertNull(new CpcAdConvertor(new AdInfoEntity("x"), null).convertAdEventView(banner, listener));

        events.clear();
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        container.addView(new FrameLayout(RuntimeEnvironment.getApplication()));
        load().showSplashView(container, new ILotAdObjectProxy.SplashEventListener() {
            public void onObShow() {
                events.add("show");
            }

            public void onObClicked() {
                events.add("clicked");
            }
        });
        // The container's previous child has been replaced, leaving one child.
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        assertEquals(List.of("show", "clicked"), events);
    }

    private ViewGroup showVideo(CpcAdConvertor convertor, boolean recreate) {
        // The reward video page is started from the host and built from that intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        convertor.showRewardVideo(host);
        ActivityController<InciteADActivity> page = Robolectric.buildActivity(InciteADActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        if (recreate) {
            page.recreate();
        }
        // In the page's root, child 0 closes, child 1 is the VideoView and child 2 takes the ad
        // click.
        return (ViewGroup) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void rewardVideoTellsTheRequestListener() throws Exception {
        Bundle extra = new Bundle();
        extra.putInt("award_type", 1);
        RewardListener reward = new RewardListener();
        CpcAdConvertor convertor = load("{\"ads\":[" + AD + "]}",
                new LotAdRequestParam("slot3").setExtraBundle(extra).setAdRewardVideoListener(reward));
        ViewGroup root = showVideo(convertor, false);
        shadowOf((VideoView) root.getChildAt(1)).getOnCompletionListener().onCompletion(null);
        root.getChildAt(2).performClick();
        root.getChildAt(0).performClick();
        assertEquals(List.of("onAdShow", "onReward", "onVideoComplete", "onAdClick", "onAdClose"), events);
        // Extras from the request do not reach the listener's bundle, which carries adslotid and
        // jump_server.
        assertFalse(reward.last.containsKey("award_type"));
        assertEquals("slot3", reward.last.getString("adslotid"));
        assertTrue(reward.last.getBoolean("jump_server"));

        events.clear();
        root = showVideo(convertor, false);
        // A playback error reports video_play_fail. Closing before the end reports video_give_up
        // and then the close.
        shadowOf((VideoView) root.getChildAt(1)).getOnErrorListener().onError(null, 1, 0);
        root = showVideo(convertor, false);
        root.getChildAt(0).performClick();
        assertEquals(List.of("onAdShow", "onVideoError:video_play_fail", "onAdShow",
                "onVideoError:video_give_up", "onAdClose"), events);

        // a page recreated mid-video finds its session and goes on, without showing the ad again
        events.clear();
        root = showVideo(load("{\"ads\":[" + AD + "]}", new LotAdRequestParam("slot4").setAdRewardVideoListener(reward)), true);
        shadowOf((VideoView) root.getChildAt(1)).getOnCompletionListener().onCompletion(null);
        root.getChildAt(0).performClick();
        assertEquals(List.of("onAdShow", "onReward", "onVideoComplete", "onAdClose"), events);

        // a reward with no reward listener on the request reaches no one, and nothing fails
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        load("{\"ads\":[" + AD + "]}", new LotAdRequestParam("slot5")).showRewardVideo(host);
        // The session is found by the id in the page's intent. A reward on it must not throw when
        // the request had no reward listener.
        InciteADActivityDelegate.getSession(shadowOf(host).getNextStartedActivity()
                .getStringExtra(InciteADActivityDelegate.EXTRA_SESSION)).listener.onReward(new Bundle());
    }
}
