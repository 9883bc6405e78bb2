package cn.privenex.sdk.delegate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.privenex.bridge.api.ICliBundle;
import cn.privenex.bridge.listener.InciteVideoListener;

import com.iclicash.advlib.ui.front.InciteADActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Shows a reward video in InciteADActivity. The ad and the listener stay in this process; the
 * intent carries only the key of the session that holds them.
 */
public class InciteADActivityDelegate {

    /**
     * The intent extra under which the session key travels to InciteADActivity.
     */
    public static final String EXTRA_SESSION = "incite_session";

    public static class Session {
        public final ICliBundle iCliBundle;
        public final Bundle extra;
        public final InciteVideoListener listener;

        Session(ICliBundle iCliBundle, Bundle extra, InciteVideoListener listener) {
            this.iCliBundle = iCliBundle;
            this.extra = extra;
            this.listener = listener;
        }
    }

    /**
     * Guarded by its own monitor. Entries stay until dropSession, so each shown video keeps its ad
     * and listener reachable until then.
     */
    private static final Map<String, Session> SESSIONS = new HashMap<>();

    public static void showInciteVideo(Activity activity, ICliBundle iCliBundle, Bundle extra, InciteVideoListener listener) {
        // A random key for each call, so two videos shown at once get separate sessions.
        String key = UUID.randomUUID().toString();
        synchronized (SESSIONS) {
            SESSIONS.put(key, new Session(iCliBundle, extra, listener));
        }
        // The session is stored before the activity starts, so the page finds it on its first
        // lookup.
        Intent intent = new Intent(activity, InciteADActivity.class);
        intent.putExtra(EXTRA_SESSION, key);
        activity.startActivity(intent);
    }

    /**
     * The session of the key, kept until dropped, so that a recreated page finds it again; null for
     * an unknown key.
     */
    public static Session getSession(String key) {
        synchronized (SESSIONS) {
            return SESSIONS.get(key);
        }
    }

    public static void dropSession(String key) {
        synchronized (SESSIONS) {
            SESSIONS.remove(key);
        }
    }
}
