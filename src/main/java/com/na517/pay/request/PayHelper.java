/*
 * Static entry point for account requests. request stores the context and packs the action, JSON
 * parameters and callback into RequestParams. It then either starts a PayRequestTask or, with no
 * network, posts NETWORK_NOT_CONNECTED to the shared handler so the callback gets an error.
 * showProgress and dismissProgress manage one shared progress dialog. Since all state is static,
 * request must set context before showProgress runs.
 */
package com.na517.pay.request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.na517.util.StringUtils;
import com.na517.R;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.UMengParamUtils;
import com.na517.view.ProgressHintDialog;
import com.na517.pay.net.NaStatusCode;

public class PayHelper {
	
	/**
	 * Set by each request call and read by the task, the handler and the progress dialog.
	 */
	static Context context;
	
	private static ProgressHintDialog progressDialog;
	private static PayRequestTask requestTask;
	
	/**
	 * Bound to the looper of the thread that first loads PayHelper, so status messages are handled
	 * on that thread.
	 */
	static Handler handler = new Handler(new RequestMessageCallback());
	
	private static DialogInterface.OnKeyListener keyListener = new DialogBackKeyListener();
	
	public static void dismissProgress() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				// Only cleared when it was showing; a created but hidden dialog is kept and reused
				// by showProgress.
				progressDialog = null;
			}
			if (requestTask != null) {
				// Cancels the latest task even when no dialog was showing. A cancelled AsyncTask
				// skips onPostExecute, so its callback then gets neither success nor error.
				requestTask.cancel(true);
			}
		} catch (Exception e) {
			AnalyticsHelper.reportThrowable(context, e);
			e.printStackTrace();
		}
	}
	
	public static void showProgress(int message) {
		// The message resource only matters when the dialog is first created; later calls keep the
		// old text unless a hint is set below.
		if (progressDialog == null) {
			progressDialog = new ProgressHintDialog(context,
					R.style.ProgressDialog, context.getResources().getString(message));
		}
		String hint = UMengParamUtils.getAppLoadingDataString(context);
		if (!StringUtils.isEmpty(hint)) {
			progressDialog.setHint(hint);
		}

		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		progressDialog.setOnKeyListener(keyListener);
	}

	@SuppressLint("NewApi")
	public static void request(Context context, String param, String service, AccountCallback callback){
		PayHelper.context = context;
		
		RequestParams requestParams = new RequestParams();
		requestParams.action = service;
		requestParams.callback = callback;
		requestParams.params = param;
		
		if(PayHttpClient.isNetworkAvailable(context)){
			requestTask = new PayRequestTask(requestParams);
			// From Honeycomb on, plain execute runs tasks one at a time, so the thread pool
			// executor lets requests overlap. requestTask tracks only the newest one.
			if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
				requestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
			} else {
				requestTask.execute(new String[0]);
			}
		}else{
			Message msg = handler.obtainMessage(NaStatusCode.NETWORK_NOT_CONNECTED, requestParams);
			msg.sendToTarget();
		}
	}
	
	public static void hideProgress() {
		dismissProgress();
	}
	
	
}
