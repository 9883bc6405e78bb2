package com.quaveza.gcenter.source_loader;

import android.content.Context;

import cn.privenex.sdk.utils.ContextUtils;

/**
 * Looks resource ids up by name through the app's Resources: 0, or an empty array, where none is
 * there.
 */
public class QR {

    /**
     * Returns 0 both when no app context is set yet and when Resources has no such name.
     */
    public static int getValue(String name, String type, String packageName) {
        Context context = ContextUtils.getAppContext();
        return context != null ? context.getResources().getIdentifier(name, type, packageName) : 0;
    }

    public static int[] getValues(String name, String type, String packageName) {
        int id = getValue(name, type, packageName);
        // The context is fetched again here. This line is reached only after getValue found a
        // context and a non-zero id.
        return id != 0 ? ContextUtils.getAppContext().getResources().getIntArray(id) : new int[0];
    }
}
