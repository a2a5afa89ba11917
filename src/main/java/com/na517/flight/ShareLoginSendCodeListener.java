/*
 * Handles the request that sends an SMS verification code for ShareLoginSmscheckActivity. A
 * response with result 1 starts the activity's countdown. Any other result, a network failure or
 * an exception shows a toast instead. Every path closes the loading indicator opened in
 * showProgress.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.Result;
import com.na517.net.ErrorMessages;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

class ShareLoginSendCodeListener implements RequestCallback{
	private final ShareLoginSmscheckActivity activity;
	ShareLoginSendCodeListener(ShareLoginSmscheckActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void showProgress(Dialog progressDialog) {
		StringRequest.showLoading(R.string.loading);
	}

	@Override
	public void onFailure(RequestError error) {
		// 根据错误编码获取提示
		String msg = ErrorMessages.getErrorMessage(activity.context, error.errorCode);
		if (!StringUtil.isEmpty(msg)) {
			ToastUtil.showToast(activity.context, msg);
		} else {
			ToastUtil.showToast(activity.context, "请求验证码失败.");
		}
		// 结束请求
		StringRequest.dismissLoading();
	}

	@Override
	public void onSuccess(String response) {
		// If parsing throws or yields null, reading result.result fails and the catch block closes
		// the loading indicator and shows the register_fail string.
		try {
			// Cleared before parsing, so the verified number is empty after any response to a code
			// request, whatever its result.
			activity.verifiedMobile = "";
			// 请求结果
			Result result = JSON.parseObject(response, Result.class);
			// 结束请求
			StringRequest.dismissLoading();
			// 判断请求是否成功
			if (result.result == 1) {
				// 开始倒记时
				activity.countDown.start();
				// 提示请求成功
				ToastUtil.showToast(activity.context, "请求验证码成功,请注意查看!");
			} else {
				// 验证失败,显示出错信息
				if (StringUtil.isEmpty(result.resultMsg)) {
					ToastUtil.showToast(activity.context, "请求验证码失败.");
				} else {
					// 界面提示
					ToastUtil.showToast(activity.context, result.resultMsg);
				}
			}
		} catch (Exception e) {
			// 结束请求
			StringRequest.dismissLoading();
			// 提示错误
			ToastUtil.showToast(activity.context, R.string.register_fail);
			// 上传错误
			AnalyticsHelper.reportThrowable(activity.context, e);
		}
	}
}
