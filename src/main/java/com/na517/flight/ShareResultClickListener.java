/*
 * Opens ShareToFriendsActivity from DkPayResultActivity with flag 1, an empty title and the
 * activity's share text, then logs analytics event 170.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;

import com.na517.uas.AnalyticsHelper;

class ShareResultClickListener implements View.OnClickListener {
    final DkPayResultActivity activity;

    ShareResultClickListener(DkPayResultActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("flag", 1);
        mBundle.putString("title", "");
        // replace removes every occurrence of the fixed greeting line, not only a leading one.
        mBundle.putString("text", activity.mShareText.replace("恭喜您！\n", ""));
        activity.openActivity(ShareToFriendsActivity.class, mBundle);
        AnalyticsHelper.onEventWithParam(activity.activity, "170", null);// 分享订单
    }
}
