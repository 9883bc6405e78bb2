package cn.privenex.sdk.click;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.privenex.sdk.bean.response.AdsObject;
import cn.privenex.sdk.download.DownloadMan;
import cn.privenex.sdk.download.ExDownloadProgressListener;
import cn.privenex.sdk.ui.download.DownloadBar;
import cn.privenex.sdk.utils.LogMan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A click's behaviours, run in the order added until one takes the click. The click is reported
 * first unless told not to.
 */
public class ClickBehaviorConfig {

    private static final String TAG = "ClickBehaviorConfig";
    /**
     * 交互类型：下载
     */
    public static final int INTERACTION_DOWNLOAD = 2;

    interface Behavior {
        boolean take(View view);
    }

    private AdsObject adsObject;
    /**
     * The context the click was made with, for a click without a view.
     */
    private Context context;
    /**
     * Defaults to true, so the click is reported unless the builder turns this off.
     */
    private boolean postClickEvent = true;
    private final List<Behavior> behaviors = new ArrayList<>();

    public void doClick(View view) {
        // Without an ad, nothing is reported and no behaviour runs.
        if (adsObject == null) {
            return;
        }
        if (postClickEvent) {
            // When the view gives a position, it fills the position macros in the monitors.
            Map<String, Integer> position = ClickEventHelper.getClickEvent(view);
            if (position != null) {
                adsObject.onClickedReportWithPosition(position);
            } else {
                adsObject.onClickedReport();
            }
        }
        // A behaviour added earlier goes first. The first one that returns true stops the rest.
        for (Behavior behavior : behaviors) {
            if (behavior.take(view)) {
                return;
            }
        }
    }

    private Context contextOf(View view) {
        // A view's context wins, and the stored context serves a null view. The result is null
        // when there is neither.
        return view != null ? view.getContext() : context;
    }

    /**
     * Opens the ad's deep link when an installed app handles it, and reports the deep-link click.
     */
    public static boolean handleDeepLink(Context context, AdsObject adsObject) {
        String dpUrl = adsObject.native_material != null ? adsObject.native_material.dp_url : null;
        if (context == null || TextUtils.isEmpty(dpUrl)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dpUrl));
        // NEW_TASK lets a non-Activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking first avoids ActivityNotFoundException and passes the click on when no app
        // handles the link.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        // The report comes after startActivity, so it is skipped if the start throws.
        adsObject.mIsDeeplinkJumping = true;
        context.startActivity(intent);
        adsObject.onDpClickedReport();
        return true;
    }

    private static boolean openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogMan.e(TAG, "no page for " + url);
            return false;
        }
    }

    public static class Builder {

        private final ClickBehaviorConfig config = new ClickBehaviorConfig();

        public Builder addAdsObject(AdsObject adsObject) {
            config.adsObject = adsObject;
            return this;
        }

        public Builder addIsPostClickEvent(boolean postClickEvent) {
            config.postClickEvent = postClickEvent;
            return this;
        }

        public Builder addHandleDeepLink() {
            config.behaviors.add(new Behavior() {
                @Override
                public boolean take(View view) {
                    // config.adsObject is read at click time, so addAdsObject may be called after
                    // this.
                    return handleDeepLink(config.contextOf(view), config.adsObject);
                }
            });
            return this;
        }

        /**
         * A landing-page ad (any interaction type but download) opens its page.
         */
        public Builder addJumpToTargetH5(final Context context, final String url, boolean inApp) {
            // The stored context is shared, so a later addJumpToTargetH5 or addStartDownload
            // replaces it for every behaviour that uses contextOf.
            config.context = context;
            config.behaviors.add(new Behavior() {
                @Override
                public boolean take(View view) {
                    // Download ads pass the click to the next behaviour.
                    if (config.adsObject.getInteractionType() == INTERACTION_DOWNLOAD) {
                        return false;
                    }
                    // The click is taken even when the page fails to open; setInLandPage records
                    // whether it opened.
                    config.adsObject.setInLandPage(openUrl(context, url));
                    return true;
                }
            });
            return this;
        }

        /**
         * A download ad whose click URL is a page, not an apk, opens that page.
         */
        public Builder addJumpDownLoadH5() {
            config.behaviors.add(new Behavior() {
                @Override
                public boolean take(View view) {
                    String url = config.adsObject.getClickUrl(ClickEventHelper.getClickEvent(view));
                    // A URL with no path passes the click on, as does a path ending in ".apk".
                    String path = TextUtils.isEmpty(url) ? null : Uri.parse(url).getPath();
                    if (path == null || path.endsWith(".apk")) {
                        return false;
                    }
                    return openUrl(config.contextOf(view), url);
                }
            });
            return this;
        }

        /**
         * Starts the download of the URL through the ad's download manager.
         */
        public Builder addStartDownload(final Context context, DownloadBar bar, final String url) {
            config.context = context;
            config.behaviors.add(new Behavior() {
                @Override
                public boolean take(View view) {
                    AdsObject adsObject = config.adsObject;
                    DownloadMan dman = adsObject.initDman(context, url);
                    // Without a download manager, this behaviour passes the click on.
                    if (dman == null) {
                        return false;
                    }
                    // A progress listener is added only when none exists, so repeated clicks don't
                    // stack listeners.
                    if (adsObject.findExistListener(context, dman) == null) {
                        dman.addDownloadProgressListener(new ExDownloadProgressListener(adsObject));
                    }
                    dman.start();
                    return true;
                }
            });
            return this;
        }

        public ClickBehaviorConfig build() {
            return config;
        }
    }
}
