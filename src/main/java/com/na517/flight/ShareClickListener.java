/*
 * Share button handler: it opens the share-to-friends screen with flag 1, an empty title and the
 * result text, then records analytics event "170".
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;

import com.na517.uas.AnalyticsHelper;

class ShareClickListener implements View.OnClickListener {

	final FlightQSResultActivity activity;
	
	ShareClickListener(FlightQSResultActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Bundle bb = new Bundle();
		bb.putInt("flag", 1);
		bb.putString("title", "");
		// replace removes every occurrence of this exact prefix line, not just the first.
		String str = activity.mShareText.replace("恭喜您！\n", "");
		bb.putString("text", str);
		activity.openActivity(ShareToFriendsActivity.class, bb);
		AnalyticsHelper.onEventWithParam(activity.mContext, "170", null);
	}

}
