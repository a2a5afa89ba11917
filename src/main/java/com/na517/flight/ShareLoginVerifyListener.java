/*
 * Handles the response to submitting the SMS verification code for ShareLoginSmscheckActivity. On
 * result 1 it records login type 1, returns the activity's user name and phone with RESULT_OK and
 * finishes the activity. Any other result, or a network failure, shows a message and logs an
 * analytics event carrying that message.
 */
package com.na517.flight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.Result;
import com.na517.net.ErrorMessages;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ConfigUtils;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

/**
 * 验证短信验证码的回调类
 */
class ShareLoginVerifyListener implements RequestCallback{
	private final ShareLoginSmscheckActivity activity;
	/**
	 * Number being verified; it is copied into activity.verifiedMobile once a response arrives.
	 */
	private final String mobile;
	ShareLoginVerifyListener(ShareLoginSmscheckActivity activity,final String mobile){
		this.activity = activity;
		this.mobile = mobile;
	}
	
	@Override
	public void showProgress(Dialog progressDialog) {
		StringRequest.showLoading(R.string.loading);
	}

	@Override
	public void onFailure(RequestError error) {
		// Cleared first, so a failed request leaves no verified number behind.
		activity.verifiedMobile = "";
		// 根据错误编码获取提示
		String msg = ErrorMessages.getErrorMessage(activity.context, error.errorCode);
		if (!StringUtil.isEmpty(msg)) {
			ToastUtil.showToast(activity.context, msg);
		} else {
			ToastUtil.showToast(activity.context, "验证失败,请稍后再试.");
		}
		// 事物统计
		AnalyticsHelper.onEventWithParam(activity.context, "74", msg);
		// 结束请求
		StringRequest.dismissLoading();
	}

	@Override
	public void onSuccess(String response) {
		try {
			// Set before the result code is checked, so verifiedMobile holds mobile even when
			// result is not 1.
			activity.verifiedMobile = mobile;
			// 验证结果
			Result result = JSON.parseObject(response, Result.class);
			// 结束请求
			StringRequest.dismissLoading();
			// 判断验证是成功
			if (result.result == 1) {
				// 事物统计
				AnalyticsHelper.onEventWithParam(activity.context,
						"210", null);
				// 提示验证成功
				ToastUtil.showToast(activity.context, "验证成功");
				// 记录已验证
				ConfigUtils.setLoginType(activity.context, 1);
				// 返回结果
				Intent resultIntent = new Intent();
				Bundle b = new Bundle();
				b.putString("uName", activity.userName);
				b.putString("uTel", activity.userTel);
				resultIntent.putExtras(b);
				// The caller receives the user name and phone in the extras.
				activity.setResult(Activity.RESULT_OK, resultIntent);
				// 关闭本窗体
				activity.finish();
			} else {
				// 验证失败,显示出错信息
				if (StringUtil.isEmpty(result.resultMsg)) {
					// An empty server message is replaced, so both the analytics event and the
					// toast carry text.
					result.resultMsg = "验证失败,请稍后再试.";
				}
				// 发送事物
				AnalyticsHelper.onEventWithParam(activity.context,
						"74", result.resultMsg);
				ToastUtil.showToast(activity.context, result.resultMsg);
			}
		} catch (Exception e) {
			// 结束请求
			StringRequest.dismissLoading();
			e.printStackTrace();
			// 上传错误
			AnalyticsHelper.reportThrowable(activity.context, e);
		}
	}
}
