/*
 * Loading dialog whose hint text can be given at construction or changed later. The text goes into
 * the loading_dialog_msg view when the content is created, and again on each setmHintText call
 * once that view exists.
 */
package com.na517.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.na517.R;

/**
 * 加载对话框
 */
public class LoadingDialog extends Dialog {
	Context context;
	public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }
	/** 显示提示文字的加载框 */
	private String message;
	public LoadingDialog(Context context, int theme, String message) {
		this(context, theme);
		this.message = message;
	}
	/** 修改提示文字，已显示时立即更新 */
	public void setmHintText(String message) {
		this.message = message;
		// Before onCreate the view does not exist yet, so only the field is stored and onCreate
		// applies it later.
		TextView hint = (TextView) findViewById(R.id.loading_dialog_msg);
		if (hint != null) {
			hint.setText(message);
		}
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog);        
        if (message != null) {
            ((TextView) findViewById(R.id.loading_dialog_msg)).setText(message);
        }
        // A touch outside the dialog does not close it; the back key can still cancel it.
        setCanceledOnTouchOutside(false);
    }
}
