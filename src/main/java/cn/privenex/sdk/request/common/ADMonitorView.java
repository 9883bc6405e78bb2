package cn.privenex.sdk.request.common;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 承载广告视图的容器
 */
public class ADMonitorView extends FrameLayout {

    public ADMonitorView(Context context) {
        // A plain FrameLayout, so children stack in the order they are added.
        super(context);
    }
}
