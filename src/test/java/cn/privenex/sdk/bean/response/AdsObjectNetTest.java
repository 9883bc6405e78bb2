package cn.privenex.sdk.bean.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import cn.privenex.sdk.click.ClickEventHelper;
import cn.privenex.sdk.common.CoreConstant;
import cn.privenex.sdk.download.DownloadMan;
import cn.privenex.sdk.download.ExDownloadProgressListener;
import cn.privenex.sdk.listener.StateListener;

import com.quaveza.gcenter.HttpsTestServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsObjectNetTest {

    static final String HOST = "https://ad.adhost.example";
    private MockWebServer server;
    private Application app;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Requests to this host name are served by this MockWebServer, so every monitor and apk
        // url built from HOST is recorded here.
        server = HttpsTestServer.start("ad.adhost.example");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // The server is shut down after each test. Requests still in flight must be taken before
        // then, or they arrive at the next test's server.
        server.shutdown();
    }

    private AdsObject ad(String searchId, String feature, int interaction, String pkg) {
        AdsObject ad = AdsObjectTest.ad("{\"search_id\":\"" + searchId + "\",\"feature_id\":\"" + feature
                + "\",\"native_material\":{\"interaction_type\":" + interaction + ",\"app_package\":\"" + pkg
                + "\",\"app_name\":\"App" + searchId + "\",\"c_url\":\"" + HOST + "/" + pkg + ".apk?x=__DOWN_X__\","
                + "\"dp_url\":\"app" + searchId + "://open\",\"imp_monitor\":[\"" + HOST + "/imp\"],"
                + "\"clk_monitor\":[\"" + HOST + "/clk?x=__DOWN_X__\"],\"dp_clk_monitor\":[\"" + HOST + "/dp\"],"
                + "\"download_end_monitor\":[\"" + HOST + "/end\"]}}");
        // Records listener calls in the order they happen, so the ordering can be asserted.
        ad.setAdxEventListener(new AdsObject.AdxEventListener() {
            public void onClicked() {
                events.add("clicked");
            }

            public void onShow() {
                events.add("shown");
            }
        });
        return ad;
    }

    private RecordedRequest take() throws InterruptedException {
        // Waits up to 5 seconds. A null result means no request came, which fails the test instead
        // of blocking forever.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        return request;
    }

    /** Waits for the thread of an app's download to end. */
    private static void awaitDownload(String appName) throws InterruptedException {
        // If the thread has already ended it is not found, and nothing is waited on.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("DownloadMan-" + appName)) {
                t.join(5000);
                assertFalse(t.isAlive());
            }
        }
    }

    /**
     * Makes the shadow package manager resolve the intent to an activity of pkg, as if that app
     * were installed.
     */
    private void installs(Intent intent, String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void reportsReachMonitorsThenListener() throws Exception {
        AdsObject ad = ad("s1", "466", 1, "p1");
        ad.initArgs();
        ad.onShowedReport();
        RecordedRequest imp = take();
        assertEquals("/imp", imp.getPath());
        assertEquals(CoreConstant.CHROME_UA, imp.getHeader("User-Agent"));
        // A click without a position leaves the __DOWN_X__ placeholder in the url. With down_x =
        // 10 the placeholder becomes x=10.
        ad.onClickedReport();
        assertEquals("/clk?x=__DOWN_X__", take().getPath());
        HashMap<String, Integer> position = new HashMap<>();
        position.put("down_x", 10);
        ad.onClickedReportWithPosition(position);
        assertEquals("/clk?x=10", take().getPath());
        // One show and two clicks reach the listener, in the order they were reported.
        assertEquals(List.of("shown", "clicked", "clicked"), events);
        assertTrue(ad.getReportedStep().containsKey("REPORT_CLICK"));

        final boolean[] ended = {false};
        ad.setDownloadEndListener(new StateListener() {
            public void onSuccess() {
                ended[0] = true;
            }
        });
        // The /end report is sent and the end listener is called.
        ad.onDownloadEnd();
        assertEquals("/end", take().getPath());
        assertTrue(ended[0]);
    }

    @Test
    public void clickTakesDeepLinkElseLandingPageOrDownload() throws Exception {
        AdsObject dp = ad("s2", "", 1, "p2");
        installs(new Intent(Intent.ACTION_VIEW, Uri.parse("apps2://open")), "p2");
        View view = new View(app);
        HashMap<String, Integer> position = new HashMap<>();
        position.put("down_x", 7);
        // The position is stored as a view tag. The click report is filled with 7 and is followed
        // by the deep link report.
        dp.doClick(app, view, null, position);
        assertSame(position, view.getTag(ClickEventHelper.TAG_CLICK_KEY));
        assertEquals("apps2://open", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals("/clk?x=7", take().getPath());
        assertEquals("/dp", take().getPath());
        assertTrue(dp.mIsDeeplinkJumping);

        AdsObject landing = ad("s3", "", 1, "p3");
        // s3's deep link resolves to no app, so c_url opens as a landing page.
        landing.doClick(new View(app));
        assertEquals(HOST + "/p3.apk?x=__DOWN_X__", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals("/clk?x=__DOWN_X__", take().getPath());

        // without a view, the click's own context takes the deep link, and a download ad's page opens
        dp.doNativeClick(app);
        assertEquals("apps2://open", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals("/clk?x=__DOWN_X__", take().getPath());
        assertEquals("/dp", take().getPath());
        AdsObject page = ad("s12", "", 2, "p12");
        page.native_material.c_url = HOST + "/page";
        page.doClick(app);
        assertEquals(HOST + "/page", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals("/clk?x=__DOWN_X__", take().getPath());

        // One reply is queued for the apk fetch that the download click starts.
        server.enqueue(new MockResponse().setBody("apk"));
        AdsObject download = ad("s4", "", 2, "p4");
        download.doClick(new View(app));
        assertNull(shadowOf(app).getNextStartedActivity());
        // The click report and the apk fetch can arrive in either order, so they are compared as a
        // set.
        assertEquals(Set.of("/clk?x=__DOWN_X__", "/p4.apk?x=__DOWN_X__"), Set.of(take().getPath(), take().getPath()));

        AdsObject auto = ad("s5", "", 1, "p5");
        installs(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("p5"), "p5");
        // The auto deep link opens the package's launcher activity.
        auto.autoDpLinkClick(app);
        assertEquals("p5", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // the auto click's report and the end of p4's download, taken so that none reaches the next test's server
        assertEquals(Set.of("/clk?x=__DOWN_X__", "/end"), Set.of(take().getPath(), take().getPath()));
    }

    @Test
    public void downloadsThroughOneManagerPerKey() throws Exception {
        // each apk's replies by its path, so that a report taken but not yet answered can't take one
        final Map<String, Queue<MockResponse>> replies = Map.of(
                "/p6.apk", new ConcurrentLinkedQueue<>(List.of(new MockResponse().setBody("apk-bytes"))),
                "/p10.apk", new ConcurrentLinkedQueue<>(List.of(new MockResponse().setBody("slow-apk")
                        .throttleBody(1, 1, TimeUnit.SECONDS), new MockResponse().setBody("new-apk"))));
        server.setDispatcher(new Dispatcher() {
            public MockResponse dispatch(RecordedRequest request) {
                // Paths without replies, such as the monitor reports, get an empty 200.
                Queue<MockResponse> queue = replies.get(request.getRequestUrl().encodedPath());
                return queue != null && !queue.isEmpty() ? queue.poll() : new MockResponse();
            }
        });
        AdsObject ad = ad("s6", "", 2, "p6");
        // The download key is app_package. With feature "100196" it is c_url instead.
        assertEquals("p6", ad.getDownloadKey());
        assertEquals(HOST + "/p7.apk?x=__DOWN_X__", ad("s7", "100196", 2, "p7").getDownloadKey());
        // An empty AdsObject gets no manager.
        assertNull(new AdsObject().initDman(app, "u"));
        DownloadMan dman = ad.initDman(app, HOST + "/p6.apk");
        // The same key gives the same manager, even with a different url.
        assertSame(dman, ad("s8", "", 2, "p6").initDman(app, "other"));

        assertNull(ad.findExistListener(app, dman));
        assertFalse(ad.getReportedStep().containsKey("REPORT_DOWNLOAD_START"));
        final boolean[] ended = {false};
        ad.setDownloadEndListener(new StateListener() {
            public void onSuccess() {
                ended[0] = true;
            }
        });
        ad.doStartDownload(app);
        assertEquals("/p6.apk", take().getPath());
        assertEquals("/end", take().getPath());
        // Wait for the download thread so that status and file are final before they are read.
        awaitDownload("Apps6");
        assertTrue(ended[0]);
        assertEquals(DownloadMan.STATUS_COMPLETE, ad.getDownloadStatus());
        assertEquals("apk-bytes", new String(java.nio.file.Files.readAllBytes(dman.getFile().toPath())));

        // The ad's own progress listener is the first one registered on the manager.
        ExDownloadProgressListener own = (ExDownloadProgressListener) dman.getDownloadProgressListener().get(0);
        assertSame(own, ad.findExistListener(app, dman));
        AdsObject other = ad("s9", "", 2, "p6");
        assertNull(other.findExistListener(app, dman));
        assertTrue(other.getReportedStep().containsKey("REPORT_DOWNLOAD_START"));

        AdsObject slow = ad("s10", "", 2, "p10");
        slow.doStartDownload(app);
        // Takes the p10 apk request, whose body arrives at one byte per second.
        take();
        // A null url still returns the manager already held for key p10.
        DownloadMan slowMan = slow.initDman(app, null);
        assertEquals(DownloadMan.STATUS_DOWNLOADING, slowMan.getStatus());
        // Polls up to 250 × 20 ms = 5 seconds for the ad's own status to reach downloading.
        for (int i = 0; i < 250 && slow.getDownloadStatus() != DownloadMan.STATUS_DOWNLOADING; i++) {
            Thread.sleep(20);
        }
        // Cancelling returns both the manager and the ad to idle at once.
        slow.cancelDownload();
        assertEquals(DownloadMan.STATUS_IDLE, slowMan.getStatus());
        assertEquals(DownloadMan.STATUS_IDLE, slow.getDownloadStatus());
        // restarted at once: the cancelled transfer still stops, drops its part and never ends
        slow.doStartDownload(app);
        take();
        assertEquals("/end", take().getPath());
        awaitDownload("Apps10");
        assertEquals(DownloadMan.STATUS_COMPLETE, slowMan.getStatus());
        // Only the finished apk is left in the directory; the cancelled transfer leaves no partial
        // file.
        assertEquals(List.of("Apps10.apk"), List.of(slowMan.getFile().getParentFile().list((d, n) -> n.startsWith("Apps10"))));
        assertEquals("new-apk", new String(java.nio.file.Files.readAllBytes(slowMan.getFile().toPath())));
    }

    @Test
    public void downloadStatusCommandPostsToHandler() {
        final List<Message> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copied because the looper recycles the message after handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        };
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        Class<?>[] types = {View.class, Handler.class, Bundle.class};
        AdsObject ad = ad("s11", "", 2, "p11");
        ad.setDownloadStatus(DownloadMan.STATUS_COMPLETE);
        // The command returns null and posts the status, which arrives only once the main looper
        // is idled.
        assertNull(ad.evaluateCommand("getDownloadStatus", types, new View(app), handler, bundle));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages.size());
        // The posted data holds download_status plus the entries of the bundle passed in.
        assertEquals(DownloadMan.STATUS_COMPLETE, messages.get(0).getData().getInt("download_status"));
        assertEquals("v", messages.get(0).getData().getString("k"));

        ad.feature_id = "100019";
        ad.evaluateCommand("getDownloadStatus", types, new View(app), handler, bundle);
        shadowOf(Looper.getMainLooper()).idle();
        // With feature "100019" nothing is posted, so the count stays at 1.
        assertEquals(1, messages.size());
    }
}
