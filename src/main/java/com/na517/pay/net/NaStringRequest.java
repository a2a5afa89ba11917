/*
 * Runs one payment-service call off the UI thread and reports the outcome to a NaResponseCallback.
 * startRequest checks connectivity, then starts a PayTask that calls NaNetWork.sendRequest.
 * onPostExecute unpacks the reply's is_success flag, while failures are posted as NaStatusCode
 * messages to mTaskHandler, which turns them into localized error text. Context, task and loading
 * dialog live in static fields, so each startRequest replaces the shared context and only the
 * latest task can be cancelled.
 */
package com.na517.pay.net;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.R;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.LogUtils;
import com.na517.util.UMengParamUtils;
import com.na517.view.LoadingDialog;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.IOException;

/**
 * 请求网络时，返回字符串结果，需要进行json解析
 *
 */
public class NaStringRequest {

	/**
	 * Holds only the most recently started task; earlier tasks keep running but can no longer be
	 * cancelled.
	 */
	private static PayTask mPayTask;
	/**
	 * Every startRequest overwrites this, and the task and handler read it, so strings resolve
	 * against the latest caller's context.
	 */
	private static Context mContext;
	private static LoadingDialog mDialog;

	private static class PayTask extends AsyncTask<String, Integer, String> {
		private NaRequest mRequest;
		/**
		 * Set when doInBackground has already posted an error, so that onPostExecute does not post
		 * a second one.
		 */
		private Message mReturnMsg;

		public PayTask(NaRequest request) {
			mRequest = request;
		}

		@Override
		protected void onPreExecute() {
			// The callback receives a fresh plain Dialog here, not mDialog.
			mRequest.callback.onLoading(new Dialog(mContext));
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Returns the decrypted reply, "1" on signature failure, or an empty string for a
				// non-200 or bodiless response.
				return NaNetWork.sendRequest(mContext, mRequest.param, mRequest.action, Na517App.mConfigInfo.BalanceSystemUrl);

			} catch (IOException e) {// 网络相关的异常均归为网络不给力
				mReturnMsg = mTaskHandler.obtainMessage(NaStatusCode.NETWORK_TIME_OUT, mRequest);
				mReturnMsg.sendToTarget();

			} catch (JSONException e) {
				mReturnMsg = mTaskHandler.obtainMessage(NaStatusCode.PARAM_ERROR, mRequest);
				mReturnMsg.sendToTarget();
			} catch (Exception e) {
				System.out.println();
				Log.e("DW", String.valueOf(e.getMessage()));
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (!StringUtils.isEmpty(result)) {
				if ("1".equals(result)) {//验签失败
					mRequest.callback.onError("验证签名失败");
				} else {
					JSONObject obj;
					try {
						obj = JSON.parseObject(result);
					} catch (Exception e) {
						mTaskHandler.obtainMessage(NaStatusCode.NETWORK_RESPONSE_ERROR, mRequest).sendToTarget();
						return;
					}
					// Only the exact string T counts as success. On success the callback gets
					// business_para as raw JSON text, and otherwise it gets err_msg.
					if ("T".equals(obj.getString("is_success"))) {
						mRequest.callback.onSuccess(obj.getString("business_para"));
					} else {
						mRequest.callback.onError(obj.getString("err_msg"));
					}
				}
			} else if (mReturnMsg == null) {
				// Reached for an empty reply or a logged exception, and skipped when an
				// IOException or JSONException message was already posted.
				Message msg = mTaskHandler.obtainMessage(NaStatusCode.NETWORK_RESPONSE_ERROR, mRequest);
				msg.sendToTarget();
			}
		}

	}

	/**
	 * 用于返回主线程，处理UI更新
	 */
	private static Handler mTaskHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Every message posted here carries the failing NaRequest as obj, so the error reaches
			// that request's own callback.
			NaRequest request = (NaRequest) msg.obj;
			// Codes without a case, such as DATA_PARSE_ERROE, leave this empty, and the callback
			// then receives an empty string.
			String errorMsg = "";
			switch (msg.what) {
				case NaStatusCode.NETWORK_NOT_CONNECTED:// 网络连接异常
					errorMsg = mContext.getResources().getString(R.string.na_no_network);
					break;
				case NaStatusCode.NETWORK_RESPONSE_ERROR:// 请求回来的数据为空
					errorMsg = mContext.getResources().getString(R.string.na_response_null);
					LogUtils.e("NetNULL", "mTaskHandler NaStringRequest  request.action=" + request.action);
					break;
				case NaStatusCode.NETWORK_TIME_OUT:// 网络请求超时
					errorMsg = mContext.getResources().getString(R.string.na_network_timeout);
					break;
				case NaStatusCode.PARAM_ERROR://参数错误
					errorMsg = mContext.getResources().getString(R.string.na_client_params_error);
					break;
			}

			request.callback.onError(errorMsg);
			return true;
		}
	});


	/**
	 * 请求网络
	 * 
	 * @param context
	 * @param param
	 *            请求参数
	 * @param action
	 *            请求类型,需要先在接口处查询获取类型
	 * @param callback
	 */
	@SuppressLint("NewApi")
	public static void startRequest(Context context, String param, String action, NaResponseCallback callback) {
		// This must be set before the task or handler runs, since both read the static context.
		mContext = context;
		NaRequest request = new NaRequest();
		request.action = action;
		request.callback = callback;
		request.param = param;

		// When offline no task is started; the error goes straight through the handler.
		if (NaNetWork.networkConnected(context)) {
			mPayTask = new PayTask(request);
			// From Honeycomb on, execute runs tasks serially, so the thread pool executor is
			// chosen to let requests run in parallel.
			if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
				mPayTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
			} else {
				mPayTask.execute();
			}
		} else {
			Message msg = mTaskHandler.obtainMessage(NaStatusCode.NETWORK_NOT_CONNECTED, request);
			msg.sendToTarget();
		}
	}

	/***
	 * 普通网络请求的对话框
	 *
	 * @param nStringId
	 */
	public static void showLoadingDialog(int nStringId) {
		// The hint from nStringId is used only when the dialog is first created; a non-empty UMeng
		// hint still overrides the text on each call.
		if (mDialog == null) {
			mDialog = new LoadingDialog(mContext, R.style.ProgressDialog, mContext.getResources().getString(nStringId));
		}
		String loadString = UMengParamUtils.getAppLoadingDataString(mContext);
		if( !StringUtils.isEmpty(loadString)) {
			mDialog.setmHintText(loadString);
		}

		if (!mDialog.isShowing()) {
			mDialog.show();
		}
		mDialog.setOnKeyListener(dialogKeyListener);
	}

	private static DialogInterface.OnKeyListener dialogKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					cancel();
					break;
			}
			// Returning false leaves the key unconsumed, so the dialog's default back handling
			// still runs after cancel.
			return false;
		}
	};

	/***
	 * 取消网络，和内部对话框
	 * 
	 */
	public static void cancel() {
		try{
			if (mDialog != null) {
				if(mDialog.isShowing()) {
					mDialog.dismiss();
					// The dialog is nulled only after a dismiss, so a hidden dialog is kept and
					// reused.
					mDialog = null;
				}
			}
			if (mPayTask != null) {
				// cancel(true) interrupts the background thread, and AsyncTask then skips
				// onPostExecute, so the callback receives no result.
				mPayTask.cancel(true);
			}
		}catch (Exception e){
			TotalUsaAgent.onException(mContext, e);
			e.printStackTrace();
		}
	}

	/**
	 * 默认用在回调中，关闭请求加载的对话框
	 */
	public static void closeLoadingDialog() {
		// This also cancels the running task, not just the dialog.
		cancel();
	}

}
