package com.iclicash.advlib.ui.front;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cn.privenex.bridge.api.ILotAdObjectProxy;
import cn.privenex.bridge.api.LotAdRequestParam;
import cn.privenex.sdk.bean.response.AdsObject;
import cn.privenex.sdk.delegate.InciteADActivityDelegate;
import cn.privenex.sdk.utils.JsonUtils;
import cn.privenex.shell.proxy.LotAdFactoryProxyImpl;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;

/**
 * 激励视频页：播放广告视频，把每一步告诉监听。
 * 由内部链接打开时执行提现任务：播放该栏位的激励视频，看完后发出 special_task 广播。
 */
public class InciteADActivity extends Activity {

    /**
     * This is null in the withdraw task. The video-mode methods assume it is set.
     */
    private InciteADActivityDelegate.Session session;
    private AdsObject adsObject;
    private VideoView videoView;
    /**
     * The video has completed or failed; closing then gives no "video_give_up".
     */
    private boolean ended;
    private boolean closed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A known session wins: an intent carrying both a session and a payload plays the video.
        session = InciteADActivityDelegate.getSession(getIntent().getStringExtra(InciteADActivityDelegate.EXTRA_SESSION));
        if (session != null) {
            showVideo(savedInstanceState);
        } else if (getIntent().hasExtra(ADBrowser.EXTRA_PAYLOAD)) {
            runWithdrawTask(getIntent().getStringExtra(ADBrowser.EXTRA_PAYLOAD));
        } else {
            finish();
        }
    }

    /**
     * The payload is the withdraw bean as Base64 JSON; its slot's reward video is the task.
     */
    private void runWithdrawTask(String payload) {
        String json = new String(Base64.decode(payload, Base64.DEFAULT), StandardCharsets.UTF_8);
        String adslotid;
        try {
            // A missing adslotid becomes the string "null", not null, so the request still goes
            // out.
            adslotid = String.valueOf(JsonUtils.getMapForJson(json).get("adslotid"));
        } catch (JSONException e) {
            finish();
            return;
        }
        // The page stays open and blank while the ad loads. It closes if loading fails or when the
        // reward video is closed.
        new LotAdFactoryProxyImpl().requestAd(new LotAdRequestParam(adslotid)
                .setAdRewardVideoListener(new WithdrawTaskListener())
                .setAdLoadListener(new LotAdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(ILotAdObjectProxy adObject) {
                        adObject.showRewardVideo(InciteADActivity.this);
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        finish();
                    }
                }));
    }

    /**
     * The withdraw task's reward listener: a watched video completes the task.
     */
    public class WithdrawTaskListener {

        public void onReward(Bundle data) {
            Intent intent = new Intent("com.iclicash.advlib.special_task");
            // "0" is the only status sent. The local broadcast reaches only receivers in this
            // process.
            intent.putExtra("status", "0");
            LocalBroadcastManager.getInstance(InciteADActivity.this).sendBroadcast(intent);
        }

        public void onAdClose(Bundle data) {
            finish();
        }

        public void onAdShow(Bundle data) {
        }

        public void onVideoComplete(Bundle data) {
        }

        public void onVideoError(Bundle data) {
        }

        public void onAdClick(Bundle data) {
        }
    }

    /**
     * A page recreated mid-video (as on a rotation) goes on where it was, without showing the ad again.
     */
    private void showVideo(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // ended is restored, so a recreated page does not report completion or failure a
            // second time.
            ended = savedInstanceState.getBoolean("ended");
        }
        adsObject = AdsObject.fromICliBundle(session.iCliBundle);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView close = new TextView(this);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        root.addView(close);
        videoView = new VideoView(this);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion is told at most once, and never after a failure has been reported.
                if (!ended) {
                    ended = true;
                    session.listener.onVideoComplete(data());
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail("video_play_fail");
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        // Height 0 with weight 1 lets the video fill the space between the close label and the
        // button.
        root.addView(videoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView button = new TextView(this);
        button.setText(TextUtils.isEmpty(adsObject.getBtnText()) ? "查看详情" : adsObject.getBtnText());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adsObject.doClick(v);
                session.listener.onADClick(data());
            }
        });
        root.addView(button);
        setContentView(root);

        // native_material may be null. A missing URL fails at once, before any show report, so no
        // show is ever reported.
        String videoUrl = adsObject.native_material != null ? adsObject.native_material.video_url : null;
        if (TextUtils.isEmpty(videoUrl)) {
            fail("video_play_fail");
            return;
        }
        videoView.setVideoURI(Uri.parse(videoUrl));
        if (savedInstanceState != null) {
            // This resumes from the position saved in onSaveInstanceState.
            videoView.seekTo(savedInstanceState.getInt("position"));
        }
        videoView.start();
        // Exposure and onADShow are sent only on first creation, never on recreation.
        if (savedInstanceState == null) {
            adsObject.onShowedReport();
            session.listener.onADShow(data());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (session != null) {
            outState.putBoolean("ended", ended);
            // videoView is set whenever session is, because showVideo creates it before any early
            // return.
            outState.putInt("position", videoView.getCurrentPosition());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the session is dropped once the page finishes for good, not when it is recreated
        if (isFinishing() && session != null) {
            InciteADActivityDelegate.dropSession(getIntent().getStringExtra(InciteADActivityDelegate.EXTRA_SESSION));
        }
    }

    private Bundle data() {
        // Each callback gets a fresh copy, so what one listener writes does not reach the next
        // call or session.extra.
        return session.extra != null ? new Bundle(session.extra) : new Bundle();
    }

    private void fail(String errorMsg) {
        // Once the video has ended, later failures, including giving up, are not reported.
        if (ended) {
            return;
        }
        ended = true;
        Bundle data = data();
        data.putString("error_msg", errorMsg);
        session.listener.onVideoFail(data);
    }

    /**
     * Closing before the video ends gives it up.
     */
    private void close() {
        // This runs once even if both the close label and back are pressed.
        if (closed) {
            return;
        }
        closed = true;
        // After the video has ended this reports nothing, so only an early close counts as giving
        // up. onADClose is always sent.
        fail("video_give_up");
        session.listener.onADClose(data());
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through close rather than the default finish, so the close callbacks fire.
        close();
    }
}
