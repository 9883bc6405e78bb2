package com.quaveza.gcenter.cpcfloating.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.quaveza.gcenter.HttpsTestServer;
import com.quaveza.gcenter.base.api.base.BasicResponse;
import com.quaveza.gcenter.base.api.base.IRequestCallback;
import com.quaveza.gcenter.common.manager.GCUserInfoManager;
import com.quaveza.gcenter.cpcfloating.adapter.bean.SwitchStateBean;
import com.quaveza.gcenter.cpcfloating.adapter.bean.WithdrawResultBean;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GCCpcFloatApiTest {

    private MockWebServer server;
    private Context context;

    /** Keeps what reached it, and on which thread. */
    static class Result<T> implements IRequestCallback<T> {
        T response;
        Throwable failure;
        Thread thread;

        public void onSuccess(T response) {
            this.response = response;
            thread = Thread.currentThread();
        }

        public void onFailed(Throwable throwable) {
            failure = throwable;
            thread = Thread.currentThread();
        }

        /**
         * Polls about 5 s, running main-thread work. Either callback must run on the main thread;
         * if none ran, thread is null and the assert fails.
         */
        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && thread == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertSame(Looper.getMainLooper().getThread(), thread);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = HttpsTestServer.start("gapp.gamecenter.example");
        context = RuntimeEnvironment.getApplication();
        // commit writes the token synchronously, before the request reads it back.
        context.getSharedPreferences(GCUserInfoManager.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(GCUserInfoManager.KEY_G_TOKEN, "tok1").commit();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void getSendsTokenAsQueryAndParsesReply() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"ok\",\"data\":{\"state\":1}}"));
        Result<BasicResponse<SwitchStateBean>> result = new Result<>();
        GCCpcFloatApi.getSwitchState(context, result);
        result.await();

        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        // GET puts the token in the query string.
        assertEquals("/x/gapp/cpc/switch?g_token=tok1", request.getPath());
        assertEquals("ok", result.response.message);
        assertEquals(1, result.response.data.state);
    }

    @Test
    public void postSendsFormBody() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"order_id\":\"o7\"}}"));
        Result<BasicResponse<WithdrawResultBean>> result = new Result<>();
        GCCpcFloatApi.withdrawCreate(context, 3, result);
        result.await();

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        // POST keeps the path bare and sends token and level as form fields in the body.
        assertEquals("/x/gapp/cpc/float/withdraw/create", request.getPath());
        String body = request.getBody().readUtf8();
        assertEquals(true, body.contains("g_token=tok1") && body.contains("level=3"));
        assertEquals("o7", result.response.data.order_id);
    }

    @Test
    public void httpErrorAndBadBodyReachFailure() throws Exception {
        // Two replies are queued for the two calls in turn: first the 500, then the non-JSON body.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("not json"));
        Result<BasicResponse<SwitchStateBean>> error = new Result<>();
        GCCpcFloatApi.getSwitchState(context, error);
        assertNotNull(error.await().failure);
        // An HTTP error reaches onFailed only; onSuccess never runs.
        assertNull(error.response);

        Result<BasicResponse<SwitchStateBean>> bad = new Result<>();
        GCCpcFloatApi.getSwitchState(context, bad);
        // An unparsable body is also reported through onFailed.
        assertNotNull(bad.await().failure);
    }
}
