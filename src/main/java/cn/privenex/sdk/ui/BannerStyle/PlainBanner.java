package cn.privenex.sdk.ui.BannerStyle;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.privenex.sdk.bean.response.AdsObject;

/**
 * The plain banner style: the ad's title and button text in the container; its exposure is
 * reported once it is drawn, and a tap on it clicks the ad.
 */
public class PlainBanner extends BaseBanner {

    public PlainBanner(LinearLayout context) {
        super(context);
    }

    @Override
    public void UpdateView(final AdsObject adsObject) {
        // Earlier children are cleared, so repeated updates do not stack views.
        context.removeAllViews();
        TextView title = new TextView(context.getContext());
        title.setText(adsObject.getTitle());
        context.addView(title);
        TextView button = new TextView(context.getContext());
        button.setText(adsObject.getBtnText());
        context.addView(button);
        // This replaces any earlier click listener, so a tap always clicks the ad from the latest
        // update.
        context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adsObject.doClick(v);
                Bundle info = new Bundle();
                info.putString("searchid", adsObject.getSearchID());
                CallbackonADEventTriggered(adsObject.getInteractionType(), info);
            }
        });
        // The delivery result is sent on every update, unlike the exposure below.
        CallbackonADDeliveredResult(true, "");
        // The flag lives on the ad, so drawing the same ad again reports exposure and calls
        // onADShown only once.
        if (!adsObject.mIsShowReport) {
            adsObject.mIsShowReport = true;
            adsObject.onShowedReport();
            CallbackonADShown();
        }
    }
}
