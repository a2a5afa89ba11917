package com.na517.cashier.net;

import android.app.Dialog;

/**
 * @desc 请求回调方法
 *
 */
public interface RequestCallback {
	/**
	 * 异步任务开始之前调用
	 * @param progressDialog 进度框
	 */
	void onStart(Dialog progressDialog);

	/**
	 * 请求成功
	 * @param data 返回数据
	 */
	void onSuccess(String data);

	/**
	 * 请求出错
	 * @param msg 错误信息
	 */
	void onError(String msg);
}
