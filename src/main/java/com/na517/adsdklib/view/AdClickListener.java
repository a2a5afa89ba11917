package com.na517.adsdklib.view;

import android.view.View;

import com.na517.adsdklib.util.AdActionHandler;

/**
 * Passes a click on the ad text to AdActionHandler with the ad's action, key ID and slot tag.
 */
final class AdClickListener implements View.OnClickListener {
	final AdTextRenderer owner;
	
	AdClickListener(AdTextRenderer renderer) {
		owner = renderer;
	}

	@Override
	public final void onClick(View v) {
		if(owner.advertisement != null){// 广告为空时不处理点击
			AdActionHandler.handleAdClick(owner.context, owner.advertisement.adAction, owner.advertisement.adKeyId, owner.tag);
		}
	}
}
