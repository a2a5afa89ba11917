/*
 * An AlertDialog with a fixed message and OK and Cancel buttons, where OK is handled by the
 * caller's View.OnClickListener. Both buttons are registered with null DialogInterface listeners,
 * so Cancel only dismisses. Setting a View listener on the OK button replaces its default click
 * handling, which skips the automatic dismiss, so the confirm listener has to close the dialog
 * itself.
 */
package com.na517.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.na517.R;

/**
 * 确认对话框：确定按钮交给调用者的监听处理（由监听关闭对话框），取消按钮直接关闭。
 */
public class ConfirmDialog extends AlertDialog {

	private View.OnClickListener mConfirmListener;

	public ConfirmDialog(Context context) {
		super(context);
		setMessage(context.getString(R.string.confirm_dialog_msg));
		setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.dialog_ok),
				(DialogInterface.OnClickListener) null);
		setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.dialog_cancel),
				(DialogInterface.OnClickListener) null);
	}

	public void setOnConfirmListener(View.OnClickListener listener) {
		mConfirmListener = listener;
		// getButton returns null until the dialog has been created, usually by show. The listener
		// is therefore stored and attached again in onStart.
		Button ok = getButton(DialogInterface.BUTTON_POSITIVE);
		if (ok != null) {
			ok.setOnClickListener(listener);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (mConfirmListener != null) {
			getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(mConfirmListener);
		}
	}
}
