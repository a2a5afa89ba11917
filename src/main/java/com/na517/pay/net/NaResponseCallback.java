package com.na517.pay.net;

import android.app.Dialog;

/**
 * 网络请求结果回调
 * 
 *
 * 
 *
 */
public interface NaResponseCallback {

	/**
	 * 网络层错误信息
	 * 
	 * @param errorMsg
	 *            错误信息
	 */
	void onError(String errorMsg);

	/**
	 * 网络成功返回
	 * 
	 * @param json
	 *            当前问题的返回信息
	 */
	void onSuccess(String json);

	/**
	 * 获取正在加载、用于关闭的对话框
	 */
	void onLoading(Dialog dialog);

}
