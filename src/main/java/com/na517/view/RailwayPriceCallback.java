package com.na517.view;

import android.view.View;

/**
 * Fires when the price detail is about to show or hide.
 */
public interface RailwayPriceCallback {
	/**
	 * 显示/隐藏状态发生改变时回调
	 * @param isExpanded true为将显示，false为将隐藏
	 */
	void onToggle(View view, boolean isExpanded);
}
