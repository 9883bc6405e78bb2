/*
 * Stand-in for the outside utility library's process helper, which no registry serves: whether
 * this process is the app's main one (named as the package).
 */
package com.jifen.framework.core.utils;

import android.content.Context;
import android.os.Process;

public class ProcessUtil {

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(Process.myProcessName());
    }
}
