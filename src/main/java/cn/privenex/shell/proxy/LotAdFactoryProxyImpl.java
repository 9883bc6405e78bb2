package cn.privenex.shell.proxy;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.privenex.bridge.api.ILotADRequestProxy;
import cn.privenex.bridge.api.ILotAdObjectProxy;
import cn.privenex.bridge.api.LotAdRequestParam;
import cn.privenex.sdk.bean.response.AdsObject;
import cn.privenex.sdk.bean.response.Response;
import cn.privenex.sdk.request.adx.CpcAdConvertor;
import cn.privenex.sdk.request.network.AdInfoEntity;
import cn.privenex.sdk.utils.HttpUtils;
import cn.privenex.sdk.utils.JSONPaser;
import cn.privenex.sdk.utils.LogMan;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The ad request: asks the ad server for a slot's ads and hands the requester a convertor over
 * them, or the error, on the main thread.
 */
public class LotAdFactoryProxyImpl implements ILotADRequestProxy {

    private static final String TAG = "LotAdFactoryProxyImpl";
    public static final String AD_URL = "https://api.adhost.example/adv/get";

    /**
     * Listeners are always called on the main thread, whichever thread asked for the ad.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void requestAd(final LotAdRequestParam requestParam) {
        // Each request gets a new thread, because the network call cannot run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ILotAdObjectProxy adObject = load(requestParam);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listener is fetched from the request only when the result is
                            // delivered.
                            requestParam.getAdLoadListener().onADLoaded(adObject);
                        }
                    });
                } catch (final Exception e) {
                    LogMan.e(TAG, "request " + requestParam.getAdslotID() + " failed: " + e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            requestParam.getAdLoadListener().onAdFailed(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }, TAG).start();
    }

    private ILotAdObjectProxy load(LotAdRequestParam requestParam) throws Exception {
        // The slot id is URL-encoded as the adslotid query parameter.
        String url = Uri.parse(AD_URL).buildUpon().appendQueryParameter("adslotid", requestParam.getAdslotID()).build().toString();
        Response response = JSONPaser.parseObject(get(url), Response.class);
        // A missing reply or an empty ad list counts as a failure with the message "no ad".
        if (response == null || response.ads == null || response.ads.isEmpty()) {
            throw new IOException("no ad");
        }
        if (TextUtils.isEmpty(response.adslot_id)) {
            // The requested slot id is used only when the reply leaves its own out.
            response.adslot_id = requestParam.getAdslotID();
        }
        for (AdsObject ad : response.ads) {
            // Each ad is linked to its reply before initArgs runs on it.
            ad.setResponseReference(response);
            ad.initArgs();
        }
        // One ad is passed on its own. Several are passed as a copy, so later changes to
        // response.ads do not reach the model.
        Object adModel = response.ads.size() == 1 ? response.ads.get(0) : new ArrayList<>(response.ads);
        return new CpcAdConvertor(new AdInfoEntity(adModel), requestParam);
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            return HttpUtils.readBody(connection);
        } finally {
            // Disconnect runs even when reading fails.
            connection.disconnect();
        }
    }
}
