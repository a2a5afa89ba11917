/*
 * Callback for a host activity, which receives the tag of the dialog whose single button was
 * clicked.
 */
package com.lorberia.util.dialog;

public interface Na517SingleDialogFragmentCallBack {

    public void onSingleBtnClick(String tag);
	
}
