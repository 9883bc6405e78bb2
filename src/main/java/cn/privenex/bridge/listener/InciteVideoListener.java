package cn.privenex.bridge.listener;

import android.os.Bundle;

/**
 * 激励视频监听；失败时 error_msg 为 "video_play_fail" 或 "video_give_up"
 */
public interface InciteVideoListener {

    void onVideoComplete(Bundle data);

    void onVideoFail(Bundle data);

    void onADShow(Bundle data);

    void onADClick(Bundle data);

    void onADClose(Bundle data);

    void onReward(Bundle data);
}
