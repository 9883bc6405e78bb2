/*
 * Stand-in for the outside keep-alive library, which no registry serves and which keeps an app's
 * process alive on a device: it only keeps what it was told.
 */
package com.jifen.qu.open.livek;

import android.content.Context;

public class KeepAliveManager {

    private static final KeepAliveManager INSTANCE = new KeepAliveManager();

    private Context context;
    private int mode;

    public static KeepAliveManager get() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void start(int mode) {
        this.mode = mode;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The mode it was started in; 0 while not started.
     */
    public int getMode() {
        return mode;
    }
}
