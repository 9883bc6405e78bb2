/*
 * Reacts to any received broadcast by calling closeApp on the shared GCenterSDK instance.
 */
package com.quaveza.gcenter.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quaveza.gcenter.sdk.GCenterSDK;

/**
 * 关闭APP广播.
 *
 */
public class ExitAppBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent and context are not read, so every delivered broadcast triggers this call.
        GCenterSDK.getInstance().closeApp();
    }
}
