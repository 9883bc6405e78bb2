package com.iclicash.advlib.ui.front;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * SDK 内部跳转链接
 */
public class ADBrowser {

    public static final String INNER_LINK = "aiclkdp://nsdk_innerlink/";
    public static final String EXTRA_TYPE = "aiclk_type";
    public static final String EXTRA_PAYLOAD = "aiclk_payload";

    /**
     * Turns "aiclkdp://nsdk_innerlink/&lt;activity&gt;//&lt;type&gt;/&lt;payload&gt;" into an
     * Intent for that activity, with the URL-decoded type and payload as extras.
     */
    public static Intent getAiclkDpIntent(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (link == null || !link.startsWith(INNER_LINK)) {
            // A link without the inner prefix comes back as a plain view intent, with no class or
            // extras.
            return intent;
        }
        String rest = link.substring(INNER_LINK.length());
        // For example, "com.a.B//t/p%2Fq" gives activity com.a.B, type t and payload p/q.
        // Splitting with a limit of 2 lets the payload keep further slashes.
        int split = rest.indexOf("//");
        String activity = split >= 0 ? rest.substring(0, split) : rest;
        intent.setClassName(context, activity);
        if (split >= 0) {
            String[] typeAndPayload = rest.substring(split + 2).split("/", 2);
            try {
                intent.putExtra(EXTRA_TYPE, URLDecoder.decode(typeAndPayload[0], "UTF-8"));
                if (typeAndPayload.length > 1) {
                    intent.putExtra(EXTRA_PAYLOAD, URLDecoder.decode(typeAndPayload[1], "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (!(context instanceof Activity)) {
            // A start from a context that is not an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
