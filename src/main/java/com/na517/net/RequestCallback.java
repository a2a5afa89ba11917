package com.na517.net;

import android.app.Dialog;

/**
 * 接口请求回调接口 <br/>
 * 定义在开始请求，请求完成后的请求回调
 *
 */
public interface RequestCallback {
	/**
	 * 请求成功时回调，参数为应答中的数据 d
	 */
	public void onSuccess(String result);
	/**
	 * 在请求失败后回调
	 * 
	 * @param error
	 *            请求结果，包含错误码与错误信息
	 */

	void onError(RequestError error);

	/**
	 * 在请求开始时回调
	 * 
	 * @param dialog
	 *            当前的进度对话框，可能为空
	 */
	void onDialogShown(Dialog dialog);
}
