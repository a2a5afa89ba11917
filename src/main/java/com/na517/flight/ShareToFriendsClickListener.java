/*
 * Opens ShareToFriendsActivity from PayResultActivity with flag 1, an empty title and the result
 * text, then logs an analytics event.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;

import com.na517.uas.AnalyticsHelper;

class ShareToFriendsClickListener implements View.OnClickListener {
    final PayResultActivity activity;

    ShareToFriendsClickListener(PayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 1);
        bundle.putString("title", "");
        // replace removes every "恭喜您！\n" occurrence, so "恭喜您！\nX" becomes "X" and text without it
        // passes unchanged.
        bundle.putString("text", this.activity.mResultText.replace("恭喜您！\n", ""));
        this.activity.openActivityWithExtras(ShareToFriendsActivity.class, bundle);
        AnalyticsHelper.onEventWithParam(this.activity.mContext, "170", null);
    }
}
