package com.na517.view;

import android.view.View;

import com.na517.R;

/**
 * Flips the expanded flag, swaps the arrow, then notifies the callback with the new state.
 */
class PayTipExpandListener implements View.OnClickListener {
	final PayTipView view;
	PayTipExpandListener(PayTipView view) {
		this.view = view;
	}
	@Override
	public void onClick(View v) {
		view.mIsShowPayInfo = !view.mIsShowPayInfo;
		
		if (view.mIsShowPayInfo) {
			view.mShowPayInfoBtn.setImageResource(R.drawable.pay_show_up);
		} else {
			view.mShowPayInfoBtn.setImageResource(R.drawable.pay_hide_down);
		}
		
		if (view.mPayClickListener != null) {
			view.mPayClickListener.onBtnClick(v, view.mIsShowPayInfo);
		}
	}
}
