package com.na517.net;

import android.app.Dialog;

/**
 * 接口请求回调接口 <br/>
 * 定义在开始请求，请求完成后的请求回调
 *
 */
public interface RequestCallback {
	/**
	 * Receives only the action name, with no error code or message.
	 */
	public void onError(String action);
	/**
	 * 在请求完成后回调
	 * 
	 * @param error
	 *            请求结果，包含错误码与错误信息
	 */

	void onResult(RequestError error);

	/**
	 * 在请求开始时回调
	 * 
	 * @param dialog
	 *            当前的进度对话框，可能为空
	 */
	void onDialogShown(Dialog dialog);
}
