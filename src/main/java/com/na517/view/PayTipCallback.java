package com.na517.view;

import android.view.View;

/**
 * Fires when the tip is about to show or hide.
 */
public interface PayTipCallback {
	/**
	 * 显示/隐藏状态发生改变时回调
	 * @param isExpanded true为将显示，false为将隐藏
	 */
	void onToggle(View view, boolean isExpanded);
}
