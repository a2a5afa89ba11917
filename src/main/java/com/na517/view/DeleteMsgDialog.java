/*
 * A dialog with no title that shows the delete-message layout. It closes when the user touches
 * outside it, and lets the caller attach a click handler to its delete view.
 */
package com.na517.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.na517.R;

public class DeleteMsgDialog extends Dialog {
	public DeleteMsgDialog(Context context) {
		super(context);
	}

	public DeleteMsgDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public DeleteMsgDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The no-title feature must be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.dialog_delete_msg);
	}

	/**
	 * Looks up the view in the dialog's content, so this only works after onCreate has set the
	 * layout, for example after show().
	 */
	public void setOnClickListener(View.OnClickListener listener){
		this.findViewById(R.id.tv_delete).setOnClickListener(listener);
	}
}
