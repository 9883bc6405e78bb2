package com.quaveza.gcenter.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import cn.privenex.bridge.view.LotAdBannerProxyImpl;
import cn.privenex.sdk.request.adx.CpcAdConvertorTest;

import com.iclicash.advlib.core.LockScreenAwakenAdapter;
import com.iclicash.advlib.ui.front.InciteADActivity;
import com.jifen.qu.open.livek.KeepAliveManager;
import com.quaveza.gcenter.HttpsTestServer;
import com.quaveza.gcenter.R;
import com.quaveza.gcenter.sdk.ads.bean.SmallAmoutWithDrawBean;
import com.quaveza.gcenter.sdk.impl.AdRewardVideoCallBackAdapter;
import com.quaveza.gcenter.sdk.interfaces.IAdBannerCallBack;
import com.quaveza.gcenter.sdk.interfaces.IAdInterActionCallBack;
import com.quaveza.gcenter.source_loader.QR;
import com.quaveza.gcenter.support.ad.GCAdManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class GCAdManagerWrapperTest {

    /**
     * One ad from CpcAdConvertorTest, wrapped in the "ads" list the ad request returns.
     */
    static final String ONE_AD = "{\"ads\":[" + CpcAdConvertorTest.AD + "]}";
    private MockWebServer server;
    private Application app;
    private final GCAdManagerWrapper wrapper = new GCAdManagerWrapper();
    private final List<String> events = new ArrayList<>();

    /** Every callback the wrapper may call, recorded by name. */
    class Recorder extends AdRewardVideoCallBackAdapter implements IAdBannerCallBack, IAdInterActionCallBack {
        public void onAdLoadFailure(String error) { events.add("loadFailure:" + error); }
        public void onAdLoadStart() { events.add("loadStart"); }
        public void onAdLoadSuccess() { events.add("loadSuccess"); }
        public void onADExposed() { events.add("exposed"); }
        public void onAdClick() { events.add("click"); }
        public void onAdFailed(String reason) { events.add("failed:" + reason); }
        public void onAdShow() { events.add("show"); }
        public void onAdComplete() { events.add("complete"); }
        public void onAdError(String error) { events.add("error:" + error); }
        public void onAdClose() { events.add("close"); }
        public void onReward() { events.add("reward"); }
    }

    @Before
    public void setUp() throws Exception {
        // The names the ad SDK calls; the certificate covers both.
        server = HttpsTestServer.start("api.adhost.example", "ad.adhost.example");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), running posted main-thread work each time.
     * It never fails on timeout; the asserts that follow do.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Turns EventUtils lines such as "NAGame/Sdk gcenter_banner_ad click x" into their third word,
     * "click", for the given event.
     */
    private static List<String> tracked(String event) {
        List<String> actions = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventUtils")) {
            if (item.msg.startsWith("NAGame/Sdk " + event + " ")) {
                actions.add(item.msg.split(" ")[2]);
            }
        }
        return actions;
    }

    /**
     * Builds the video activity from the intent the wrapper started and returns the root of its
     * content view.
     */
    private static ViewGroup videoRoot(Intent intent) {
        Activity video = Robolectric.buildActivity(InciteADActivity.class, intent).setup().get();
        return (ViewGroup) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Child 1 must be the VideoView; firing its completion listener plays the video to the end.
     */
    private static void complete(ViewGroup videoRoot) {
        shadowOf((VideoView) videoRoot.getChildAt(1)).getOnCompletionListener().onCompletion(null);
    }

    @Test
    public void initRegistersReceiversAndExitClosesApp() {
        // init reads the version name from the package info, so it is set first.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "9.1";
        wrapper.init(app, new Bundle());
        assertEquals("9.1", GCAdManager.getInstance().getVersionName());

        // Checked before the broadcast so the later assert proves the exit broadcast killed the
        // process.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("cn.privenex.sdk.broadcast.exitbroadcast"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void screenLockKeepsAliveOnlyWhenEnabledInMainProcess() {
        // A process named as the package counts as the main one.
        ShadowProcess.setProcessName(app.getPackageName());
        // Without keep_live_enable the mode stays 0, and clicks and requests stay forbidden.
        wrapper.initScreenLockAd(app, new Bundle());
        assertEquals(0, KeepAliveManager.get().getMode());
        assertTrue(LockScreenAwakenAdapter.getLockScreenAwakenConfig().isForbidClick());
        assertTrue(LockScreenAwakenAdapter.getLockScreenAwakenConfig().isForbidRequest());

        // The key only has to be present: an empty value already gives mode 2 and lifts both bans.
        Bundle bundle = new Bundle();
        bundle.putString("keep_live_enable", "");
        wrapper.initScreenLockAd(app, bundle);
        assertEquals(2, KeepAliveManager.get().getMode());
        assertFalse(LockScreenAwakenAdapter.getLockScreenAwakenConfig().isForbidClick());
        assertFalse(LockScreenAwakenAdapter.getLockScreenAwakenConfig().isForbidRequest());

        // In a ":remote" process the call leaves the same config object in place, even with "0".
        ShadowProcess.setProcessName(app.getPackageName() + ":remote");
        LockScreenAwakenAdapter.ILockScreenAwaken config = LockScreenAwakenAdapter.getLockScreenAwakenConfig();
        bundle.putString("keep_live_enable", "0");
        wrapper.initScreenLockAd(app, bundle);
        assertTrue(config == LockScreenAwakenAdapter.getLockScreenAwakenConfig());
    }

    @Test
    public void bannerLoadsDrawsAndReports() throws Exception {
        FrameLayout container = new FrameLayout(app);
        // Starts hidden; a loaded banner makes the container visible.
        container.setVisibility(View.GONE);
        server.enqueue(new MockResponse().setBody(ONE_AD));
        wrapper.loadBannerAd(container, "slotB", "a1", new Bundle(), new Recorder());
        await(() -> events.contains("exposed"));
        assertEquals(View.VISIBLE, container.getVisibility());
        // The banner proxy view is the first child of the container's first child.
        LotAdBannerProxyImpl banner = (LotAdBannerProxyImpl) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        banner.performClick();
        assertEquals(List.of("loadStart", "loadSuccess", "exposed", "click"), events);
        assertEquals(List.of("load_start", "load_success", "display", "click"), tracked("gcenter_banner_ad"));

        events.clear();
        // An empty ads list is reported as "no ad" and tracked as load_fail.
        server.enqueue(new MockResponse().setBody("{\"ads\":[]}"));
        wrapper.loadBannerAd(container, "slotB", "a1", new Bundle(), new Recorder());
        await(() -> events.size() == 2);
        assertEquals(List.of("loadStart", "loadFailure:no ad"), events);
        assertTrue(tracked("gcenter_banner_ad").contains("load_fail"));

        // A null container fails at once, with no request, so the event is already at index 2.
        wrapper.loadBannerAd(null, "slotB", "a1", new Bundle(), new Recorder());
        assertEquals("loadFailure:banner container null exception", events.get(2));
    }

    @Test
    public void interActionLoadsThroughItsOwnEvents() throws Exception {
        FrameLayout container = new FrameLayout(app);
        server.enqueue(new MockResponse().setBody(ONE_AD));
        wrapper.loadInterActionAd(container, "slotI", "a2", new Bundle(), new Recorder());
        await(() -> events.contains("exposed"));
        assertEquals(List.of("loadStart", "loadSuccess", "exposed"), events);
        assertEquals(List.of("load_start", "load_success", "display"), tracked("gcenter_interaction_ad"));
    }

    @Test
    public void splashLoadsThenShows() throws Exception {
        FrameLayout container = new FrameLayout(app);
        final List<Integer> codes = new ArrayList<>();
        // Showing before any splash load draws nothing and calls back nothing; with a null
        // container the callback gets 2.
        wrapper.showSplashAd(container, (code, msg) -> codes.add(code));
        assertEquals(0, container.getChildCount());
        wrapper.showSplashAd(null, (code, msg) -> codes.add(code));
        assertEquals(List.of(2), codes);

        codes.clear();
        // The failed load calls back 0 then 2, the good one 0 then 1; show and click add 1 then 0.
        server.enqueue(new MockResponse().setResponseCode(500));
        wrapper.loadSplashAd("slotS", "a3", new Bundle(), (code, msg) -> codes.add(code));
        await(() -> codes.size() == 2);
        server.enqueue(new MockResponse().setBody(ONE_AD));
        wrapper.loadSplashAd("slotS", "a3", new Bundle(), (code, msg) -> codes.add(code));
        await(() -> codes.size() == 4);
        wrapper.showSplashAd(container, (code, msg) -> codes.add(code));
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(List.of(0, 2, 0, 1, 1, 0), codes);
    }

    @Test
    public void rewardVideoShowsAndReportsEachStep() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        server.enqueue(new MockResponse().setBody(ONE_AD));
        // Loads, then starts the video activity from the given activity.
        wrapper.showRewardVideoAd(activity, "slotV", "a4", new Bundle(), new Recorder());
        await(() -> events.contains("loadSuccess"));
        ViewGroup root = videoRoot(shadowOf(activity).getNextStartedActivity());
        complete(root);
        // After completion, a click on child 0 closes the video: reward, complete and close follow
        // in that order.
        root.getChildAt(0).performClick();
        assertEquals(List.of("loadStart", "loadSuccess", "show", "reward", "complete", "close"), events);

        events.clear();
        // The server answers in arrival order, so whichever call reaches it first gets the 500.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody(ONE_AD));
        wrapper.showRewardVideoAd(activity, "slotV", "a4", new Bundle(), new Recorder());
        wrapper.showRewardVideoAd(activity, "slotV", "a4", new Bundle(), new Recorder());
        await(() -> events.size() == 4);
        root = videoRoot(shadowOf(activity).getNextStartedActivity());
        // A play error reaches onAdError, while the 500 reached onAdLoadFailure.
        shadowOf((VideoView) root.getChildAt(1)).getOnErrorListener().onError(null, 1, 0);
        assertTrue(events.contains("loadFailure:加载失败：http 500"));
        assertTrue(events.contains("error:播放失败：video_play_fail"));

        server.enqueue(new MockResponse().setBody(ONE_AD));
        // With the activity finishing, four more callbacks still arrive, but no video activity is
        // started.
        activity.finish();
        wrapper.showRewardVideoAd(activity, "slotV", "a4", new Bundle(), new Recorder());
        await(() -> events.size() == 8);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void smallAmountWithdrawCompletesWhenVideoWatched() throws Exception {
        wrapper.init(app, new Bundle());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        wrapper.showSmallAmountWithDraw(activity, new SmallAmoutWithDrawBean("slotW"), () -> events.add("withdrawn"));
        // The withdraw flow opens InciteADActivity itself, before any ad request.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(InciteADActivity.class.getName(), open.getComponent().getClassName());

        // Queued before building the activity, because its setup sends the ad request for the
        // bean's slot.
        server.enqueue(new MockResponse().setBody(ONE_AD));
        Activity task = Robolectric.buildActivity(InciteADActivity.class, open).setup().get();
        assertEquals("/adv/get?adslotid=slotW", server.takeRequest().getPath());
        // Wait until the task activity has started the video activity.
        await(() -> shadowOf(task).peekNextStartedActivity() != null);
        complete(videoRoot(shadowOf(task).getNextStartedActivity()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("withdrawn"), events);
        assertEquals(List.of("complete"), tracked("small_amount_withdraw_ad"));

        // A later special_task broadcast must not run the withdraw callback a second time.
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent("com.iclicash.advlib.special_task").putExtra("status", "1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("withdrawn"), events);
    }

    @Test
    public void rIdsResolveByNameThroughQR() {
        // QR resolves ids by name, type and package at run time.
        assertEquals(android.R.string.ok, QR.getValue("ok", "string", "android"));
        // This build's R holds 0 ids and empty styleables, so real ids come by name through QR.
        assertEquals(0, R.layout.gc_privacy_web_layout);
        assertEquals(0, R.styleable.GCEqualLayout.length);
    }
}
