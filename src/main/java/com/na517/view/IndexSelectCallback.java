/*
 * Callback that reports a selected index to the code that registered it.
 */
package com.na517.view;

/*
 * 选中索引回调
 */
public interface IndexSelectCallback {
	void onIndexSelected(int index);
}
