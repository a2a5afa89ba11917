/*
 * Static front end for cashier requests. request stores the Context and checks connectivity, then
 * either starts a CashierRequestTask or posts NETWORK_NOT_CONNECTED to handler. showProgress and
 * dismissProgressAndCancel manage a single shared progress dialog and the most recently started
 * task. Because all state is static, context must be set by request before showProgress or
 * CashierMessageHandler read it.
 */
package com.na517.cashier.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import com.na517.R;
import com.na517.uas.AnalyticsHelper;
import com.na517.view.ProgressHintDialog;

/**
 * @desc 网络请求
 */
public class CashierHelper {

	// 初始化消息Handler
	static Handler handler = new Handler(new CashierMessageHandler());
	/**
	 * Replaced on every request call. It is read by showProgress, CashierMessageHandler and
	 * CashierRequestTask.
	 */
	static Context context;

	/**
	 * 请求进度条
	 */
	private static ProgressHintDialog progressDialog;
	/**
	 * 请求任务
	 */
	private static CashierRequestTask requestTask;

	/**
	 * 按键监听器
	 */
	private static DialogInterface.OnKeyListener keyListener = new CashierBackKeyListener();

	/**
	 * @desc 隐藏进度Dialog并取消请求
	 */
	public static void dismissProgressAndCancel() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				// Clearing the reference makes the next showProgress build a new dialog. A dialog
				// that exists but is not showing is kept.
				progressDialog = null;
			}
			if (requestTask != null) {
				// Only the latest task is held, so earlier tasks are not cancelled. A task
				// cancelled before it finishes skips onPostExecute, and its callback gets neither
				// onSuccess nor onError.
				requestTask.cancel(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AnalyticsHelper.reportThrowable(context, e);
		}
	}

	/**
	 * @desc 显示进度框
	 *
	 * @param resId
	 */
	public static void showProgress(int resId) {
		if (progressDialog == null) {
			progressDialog = new ProgressHintDialog(context,
					R.style.ProgressDialog, context.getResources().getString(resId));
		}
		// The hint is set again on a reused dialog, so each call shows the text of its own resId.
		progressDialog.setHint(context.getResources().getString(resId));
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		progressDialog.setOnKeyListener(keyListener);
	}

	/**
	 * @desc 请求接口
	 *
	 * @param context
	 * @param params
	 * @param callback
	 */
	@SuppressLint("NewApi")
	public static void request(final Context context, String params,
			String action, final RequestCallback callback) {
		CashierHelper.context = context;

		// 检测网络是否可用
		if (CashierNetwork.isNetworkAvailable(context)) {
			CashierRequest CashierRequest = new CashierRequest();
			CashierRequest.action = action;
			CashierRequest.callback = callback;
			CashierRequest.params = params;

			requestTask = new CashierRequestTask(CashierRequest);
			// From API 11 the task runs on THREAD_POOL_EXECUTOR explicitly. Older versions use
			// plain execute.
			if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT){ // SDK_INT >= 11 (SDK3.0)
				requestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
			}
			else{ // SDK_INT < 11 (SDK3.0)
				requestTask.execute(new String[0]);
			}
		} else {
			CashierRequest CashierRequest = new CashierRequest();
			CashierRequest.callback = callback;
			// The offline request carries only the callback. CashierMessageHandler turns the code
			// into onError with the no-network text.
			handler.obtainMessage(CaStatusCode.NETWORK_NOT_CONNECTED, CashierRequest).sendToTarget();
		}
	}

	/**
	 * @desc 取消请求
	 */
	public static void cancelRequest() {
		dismissProgressAndCancel();
	}
}
