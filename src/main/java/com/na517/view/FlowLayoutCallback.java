package com.na517.view;

import android.view.View;

/**
 * Lets the owner observe item measurements and supply item widths.
 */
public interface FlowLayoutCallback {
	/**
	 * 测量条目回调
	 * 
	 * @param view
	 *            被测量条目
	 * @param measuredWidth
	 *            测量的宽度
	 * @param measuredHeight
	 *            测量的高度
	 */
	void onItemMeasured(View view, int measuredWidth, int measuredHeight);

	/**
	 * Returns the width to use for the item at this index.
	 */
	int getItemWidth(int index);
}
