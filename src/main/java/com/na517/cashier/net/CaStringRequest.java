/*
 * Runs cashier requests asynchronously and routes the outcome to a CaResponseCallback.
 * startRequest stores the context, packs the inputs into a CaRequest, then either starts a PayTask
 * or, with no network, posts NETWORK_NOT_CONNECTED to mTaskHandler. PayTask calls
 * CaNetWork.sendRequest in the background, and onPostExecute passes field d to onSuccess when r is
 * 1, or err_msg to onError otherwise. Transport and parse failures go through mTaskHandler, which
 * picks the error text. All state is static, so only the latest context, dialog and task are held.
 */
package com.na517.cashier.net;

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
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.view.LoadingDialog;

import java.io.IOException;

/**
 * 网络请求共通
 */
public class CaStringRequest {
	/**
	 * Overwritten by each startRequest; the handler, the tasks and the dialog all read whichever
	 * context was stored last.
	 */
	private static Context mContext;
	/**
	 * Created lazily by showLoadingDialog; cancel nulls it after dismissing, so the next show
	 * builds it again with the current context.
	 */
	private static LoadingDialog mDialog;
	/**
	 * Holds only the most recently started task, and cancel stops only that one.
	 */
	private static PayTask payTask;
	
	/** 请求结果处理 */
	private static Handler mTaskHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Every message posted in this class carries its CaRequest in obj, and each one ends
			// in onError; DATA_PARSE_ERROE leaves the message empty.
			CaRequest request = (CaRequest)msg.obj;
			String error = "";
			switch (msg.what) {	
			case CaStatusCode.NETWORK_NOT_CONNECTED:
				error = mContext.getResources().getString(R.string.na_no_network);
				break;
			case CaStatusCode.NETWORK_TIME_OUT:
				error = mContext.getResources().getString(R.string.na_network_timeout);
				break;
			case CaStatusCode.NETWORK_RESPONSE_ERROR:
				error = mContext.getResources().getString(R.string.na_response_null);
				LogUtils.e("NetNULL", "mTaskHandler CaStringRequest  request.action="+request.action);
				break;
			case CaStatusCode.PARAM_ERROR:
				error = mContext.getResources().getString(R.string.na_client_params_error);
				break;
				
			case CaStatusCode.DATA_PARSE_ERROE:
				break;
			}
			request.callback.onError(error);
			return true;
		}
	});
	
	/**
	 * 开始请求
	 * @param context
	 * @param param 请求参数
	 * @param action 请求动作
	 * @param callback 
	 */
	@SuppressLint("NewApi")
	public static void startRequest(Context context, String param, String action, CaResponseCallback callback){
		mContext = context;

		CaRequest request = new CaRequest();
		request.action = action;
		request.callback = callback;
		request.param = param;
		
		if (CaNetWork.networkConnected(context)){
			
			payTask = new PayTask(request);
			
			// executeOnExecutor exists from API 11, and the thread pool lets several requests run
			// at once; doInBackground ignores the "" argument.
			if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
                //根据sdk版本选择线程池，做并行处理
                payTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            } else {
                payTask.execute();
            }
		}
		else{
			// Posted rather than called directly, so onError runs on the handler's looper after
			// startRequest has returned.
			Message msg = mTaskHandler.obtainMessage(CaStatusCode.NETWORK_NOT_CONNECTED, request);
			msg.sendToTarget();
		}
	}
	
	private static class PayTask extends AsyncTask<String, Integer, String>{

		private CaRequest mRequest;
		/**
		 * Set only when doInBackground has already reported an I/O failure, so onPostExecute does
		 * not report a second error.
		 */
		private Message mMsg;
		
		public PayTask(CaRequest request){
			mRequest = request;
		}
		
		@Override
		protected void onPreExecute() {
		  // Runs on the UI thread before the background work and gives the callback a plain Dialog
		  // built from the stored context.
		  mRequest.callback.onLoading(new Dialog(mContext));
		}
		
		@Override
		protected String doInBackground(String... params) {
			// Stays null on any exception. Exceptions other than IOException are only logged,
			// which leaves mMsg unset so that onPostExecute reports the failure.
			String result = null;
			try {
				String url = "http://192.168.1.92:3444/PubPayService.ashx";
				result = CaNetWork.sendRequest(mContext, mRequest.param, mRequest.action, url);
			} catch (IOException e) {
				//错误通知
				mMsg = mTaskHandler.obtainMessage(CaStatusCode.NETWORK_TIME_OUT, mRequest);
				mMsg.sendToTarget();
			} catch(Exception ex){
				System.out.println();
				Log.e("DW", String.valueOf(ex.getMessage()));
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try{
				// A reply such as {"r":1,"d":"..."} gives onSuccess the d string, and any other r
				// gives onError the err_msg. A reply without r fails when it is unboxed and is
				// caught as DATA_PARSE_ERROE.
				if (!StringUtils.isEmpty(result)){
					JSONObject obj = JSON.parseObject(result);
					int nCode = obj.getInteger("r");
					if (nCode == 1){
						mRequest.callback.onSuccess(obj.getString("d"));
					}else{
					    mRequest.callback.onError(obj.getString("err_msg"));
					}
				}else if (null == mMsg){
					Message msg = mTaskHandler.obtainMessage(CaStatusCode.NETWORK_RESPONSE_ERROR, mRequest);
					msg.sendToTarget();
				}
				
			}catch (Exception e){
				e.printStackTrace();
				// Also catches exceptions thrown inside onSuccess or onError themselves.
				mTaskHandler.obtainMessage(CaStatusCode.DATA_PARSE_ERROE, mRequest).sendToTarget();
			}
		}
	}

	/**
	 * Depends on mContext set by startRequest. Once built, the dialog keeps its first context, and
	 * later calls only change its text, show it if it is hidden and attach the back-key listener
	 * again.
	 */
	public static void showLoadingDialog(int nStringId){
			if (null ==  mDialog)
				mDialog = new LoadingDialog(mContext, R.style.ProgressDialog,
						mContext.getResources().getString(nStringId));
			mDialog.setmHintText(mContext.getResources().getString(
					nStringId));
			if (!mDialog.isShowing())
				mDialog.show();
			mDialog.setOnKeyListener(dialogKeyListener);
	}
	/** 返回键取消请求 */
	private static DialogInterface.OnKeyListener dialogKeyListener = new DialogInterface.OnKeyListener() {
		// Back cancels the dialog and the task, but returning false still lets the dialog handle
		// the key as usual.
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			switch (keyCode) { 
			case KeyEvent.KEYCODE_BACK:
				cancel();
			default:
			}
			return false;
		} 
	};
	
	/**
	 * 取消请求
	 */
	public static void cancel(){
		// Dismisses the dialog only if it is showing, so a hidden dialog stays cached. A cancelled
		// AsyncTask skips onPostExecute, but errors already posted to mTaskHandler still arrive.
		try {
			if (null != mDialog && mDialog.isShowing()) {
				mDialog.dismiss();
				mDialog = null;
			}

			if (null != payTask) {
				payTask.cancel(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Failures are reported to TotalUsaAgent instead of being thrown to the caller.
			TotalUsaAgent.onException(mContext, e);
		}
	}

	/**
	 * 关闭加载弹出框
	 */
	public static void closeLoadingDialog()
	{
	        // Closing the dialog this way also cancels the current task.
	        cancel();
	}
}
