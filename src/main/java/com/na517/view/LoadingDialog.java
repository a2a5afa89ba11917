package com.na517.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.na517.R;

/**
 * 加载对话框
 */
public class LoadingDialog extends Dialog {
	/**
	 * Kept for callers; onCreate itself does not use it.
	 */
	Context context;
	public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog);        
        // Outside touches are ignored, so the dialog stays until it is dismissed in code.
        setCanceledOnTouchOutside(false);
    }
}
