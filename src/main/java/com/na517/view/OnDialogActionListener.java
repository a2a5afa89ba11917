/*
 * Callback pair for a dialog's confirm and cancel actions.
 */
package com.na517.view;

public interface OnDialogActionListener {
	public void onConfirm();
	public void onCancel();
}
