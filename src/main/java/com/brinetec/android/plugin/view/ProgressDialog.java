/*
 * Shows one shared progress dialog with a message, built on demand from a layout resource.
 * showDialog builds the dialog only when the static field is empty, and shows it unless it is
 * already showing. closeDialog dismisses it and empties the field, so the next show builds a new
 * one with the new context.
 */
package com.brinetec.android.plugin.view;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetec.android.plugin.util.ResUtil;

public class ProgressDialog extends Dialog {

	private static ProgressDialog progressDialog = null;
	private TextView textView;

	public ProgressDialog(Context context, int theme) {
	    super(context, theme);
	    // Only the inner brinetec_waitHttpResDialog layout becomes the content view; the loading
	    // text view is kept for setText.
	    View dlg = ResUtil.getResLayout(context, "brinetec_plugin_wait_dialog");
	    LinearLayout layout = (LinearLayout)dlg.findViewById(ResUtil.getResId(context, "brinetec_waitHttpResDialog"));
	    textView = (TextView)dlg.findViewById(ResUtil.getResId(context, "brinetec_loading_text"));
	    setContentView(layout);
	}
	
	/**
	 * 关闭进度条
	 */
	public static void closeDialog(){
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
		
		Log.i("brinetec", "ProgressDialog -close");
	}
	
	/**
	 * 显示进度条
	 * @param context
	 * @param msg		显示信息
	 * @param cancelFlag 是否可取消
	 */
	public static void showDialog(Context context, String msg, final boolean cancelFlag) {
		// While the dialog is already showing, the call does nothing, so the msg and cancelFlag of
		// a second call are ignored.
		if (progressDialog == null || !progressDialog.isShowing()) {
        	if( progressDialog == null )
        		progressDialog = new ProgressDialog(context, ResUtil.getResStyleId(context, "brinetec_fullHeightDialog"));
        	progressDialog.setText(msg);
        	progressDialog.setCancelable(cancelFlag);
        	progressDialog.show();
        	
        	Log.i("brinetec", "ProgressDialog -show "+msg+" -"+"cancelFlag="+cancelFlag);
        }
	}
	
	/**
	 * 显示文本
	 */
	public void setText(String txt) {
		textView.setText(txt);
	}
}
