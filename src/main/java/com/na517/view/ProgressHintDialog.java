/*
 * Progress dialog that shows a hint string in its hint_tv view; the hint defaults to a fixed
 * Chinese message.
 */
package com.na517.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.na517.R;

/**
 * 进度对话框
 */
public class ProgressHintDialog extends Dialog {
	private String hint = "正在获取数据";
	private TextView hintView;

	public ProgressHintDialog(Context context, int theme) {
		super(context, theme);
	}

	public ProgressHintDialog(Context context, int theme, String hint) {
		super(context, theme);
		this.hint = hint;
	}

	/**
	 * Only updates the field; onCreate reads it into the view, so a change made after the dialog
	 * is created does not appear.
	 */
	public void setHint(String hint) {
		this.hint = hint;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress_dialog);
		// A touch outside the dialog cannot dismiss it.
		setCanceledOnTouchOutside(false);
		hintView = (TextView) findViewById(R.id.hint_tv);
		hintView.setText(hint);
	}
}
