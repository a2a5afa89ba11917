/*
 * Handles the response to the red-packet info request made for ShareRedPackageActivity. A
 * non-empty response is parsed into the activity's static redPackageInfo, and a coupon share
 * record with the user name is stored. The loading view is then hidden, shareInfo is built, the
 * view is refreshed and initState becomes 2. A network failure or any exception on the way sets
 * initState to 3, which the share click listener checks before it requests again.
 */
package com.na517.flight;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.na517.model.CouponShareInfo;
import com.na517.model.response.RedPackageTotolInfo;
import com.na517.net.ErrorMessages;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ConfigUtils;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

/**
 * 获取红包信息的监听类
 */
class RedPackageInfoListener implements RequestCallback{
	private final ShareRedPackageActivity activity;
	/**
	 * User name stored in the coupon share record and passed to getShareInfo.
	 */
	private final String uName;
	RedPackageInfoListener(ShareRedPackageActivity activity,final String uName){
		this.activity = activity;
		this.uName = uName;
	}
	
	/**
	 * No progress dialog is opened here, though onFailure still calls dismissLoading.
	 */
	@Override
	public void showProgress(Dialog progressDialog) {
		// do nothing;
	}

	@Override
	public void onFailure(RequestError error) {
		// 结束请求
		StringRequest.dismissLoading();
		// 根据错误编码获取提示
		String msg = ErrorMessages.getErrorMessage(activity.context, error.errorCode);
		if (!StringUtil.isEmpty(msg)) {
			ToastUtil.showToast(activity.context, msg);
		} else {
			ToastUtil.showToast(activity.context, "获取红包信息失败,请稍后再试.");
		}
		// 显示重新刷新
		activity.dialogViews.loadingView.setVisibility(View.VISIBLE);
		// 设置红包为初始失败
		activity.initState = 3;
	}

	@Override
	public void onSuccess(String response) {
		try {
			// An empty response, or one that parses to null, leaves initState and the loading view
			// unchanged.
			if (!StringUtil.isEmpty(response)) {
				// 转换数据
				ShareRedPackageActivity.redPackageInfo = JSON.parseObject(response, RedPackageTotolInfo.class);
				if (ShareRedPackageActivity.redPackageInfo != null) {
					// 设置初始化成功
					ShareRedPackageActivity.redPackageInfo.bIsInitSucc = true;
					// 临时拼接数据
					CouponShareInfo cInfo = new CouponShareInfo();
					// 分享内容
					cInfo.shareContent = ShareRedPackageActivity.redPackageInfo.shareContent;
					// 分享链接
					cInfo.shareLink = ShareRedPackageActivity.redPackageInfo.shareLink;
					// 用户名
					cInfo.uName = uName;
					// 记录优惠券分享信息
					ConfigUtils.addCouponShareInfo(activity.context, cInfo);
					// 设置界面
					activity.dialogViews.loadingView.setVisibility(View.GONE);
					// 刷新界面
					activity.dialogViews.loadingView.invalidate();
					
					// 设置分享信息
					activity.shareInfo = ShareRedPackageActivity.getShareInfo(uName);
					
					// 更新界面
					activity.refreshView();
					
					// 设置标志位为初始化成功
					activity.initState = 2;
				}
			}
		} catch (Exception e) {
			// 设置标志位为失败
			activity.initState = 3;
			// By the time an exception lands here, redPackageInfo may already hold parsed data
			// even though initState is set to 3.
			e.printStackTrace();
			// 上传错误
			AnalyticsHelper.reportThrowable(activity.context, e);
		}
	}
}
