package com.iclicash.advlib.core;

import android.os.Bundle;

/**
 * 锁屏唤醒配置：由宿主设置，SDK 保存
 */
public class LockScreenAwakenAdapter {

    public interface ILockScreenAwaken {

        boolean isForbidClick();

        boolean isForbidRequest();

        Bundle extraBundle();
    }

    /**
     * This is static and unsynchronized. It is null until the host sets it, and each set replaces
     * the last.
     */
    private static ILockScreenAwaken lockScreenAwaken;

    public static void setLockScreenAwakenConfig(ILockScreenAwaken config) {
        lockScreenAwaken = config;
    }

    public static ILockScreenAwaken getLockScreenAwakenConfig() {
        return lockScreenAwaken;
    }
}
