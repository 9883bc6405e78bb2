package com.quaveza.gcenter.sdk;

import android.os.Process;

/**
 * 游戏中心 SDK 入口
 */
public class GCenterSDK {

    private static final GCenterSDK INSTANCE = new GCenterSDK();

    public static GCenterSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Ends the app's process.
     */
    public void closeApp() {
        // The process ends here, so code after this call may never run.
        Process.killProcess(Process.myPid());
    }
}
