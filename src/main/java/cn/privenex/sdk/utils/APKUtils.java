package cn.privenex.sdk.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 应用包工具
 */
public class APKUtils {

    /**
     * The launch intent of an installed app, else null.
     */
    public static Intent getTargetAppNameEntry(Context context, String packageName) {
        // This is also null for an installed package that has no launchable activity.
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }
}
