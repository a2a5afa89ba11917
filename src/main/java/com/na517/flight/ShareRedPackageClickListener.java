/*
 * Routes taps on the red-packet share dialog to a share channel. Each of the six share buttons
 * passes the same two gates first. If the loaded redPackageInfo has IsSendGift 0, it shows a
 * message and stops. If activity.shareInfo is still null, it asks the activity for the data unless
 * initState is already 2, and tells the user to retry. Only after both gates does it log an
 * analytics event and hand the share content to the chosen channel, so blocked taps are never
 * counted. The close button bypasses the gates and dismisses the dialog.
 */
package com.na517.flight;

import android.os.Environment;
import android.view.View;

import com.na517.Na517App;
import com.na517.R;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.PhoneDialer;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

/**
 * 分享时的点击监听类
 */
class ShareRedPackageClickListener implements View.OnClickListener{
	private final ShareRedPackageActivity activity;
	ShareRedPackageClickListener(ShareRedPackageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Ids not listed here fall through the switch with no effect.
		switch (v.getId()) {
			// redPackageInfo is static on the activity; while it is still null this first gate
			// lets the tap through to the shareInfo check.
			case R.id.share_layout_qqzone:{
				// 优惠信息是否初始化成功
				if (ShareRedPackageActivity.redPackageInfo != null
						&& ShareRedPackageActivity.redPackageInfo.IsSendGift == 0) {
					// Shows the server's ResultMsg when present, otherwise the
					// share_redpackage_closed string.
					if (!StringUtil.isEmpty(ShareRedPackageActivity.redPackageInfo.ResultMsg)) {
						ToastUtil.showToast(activity.context, ShareRedPackageActivity.redPackageInfo.ResultMsg);
					} else {
						ToastUtil.showToast(activity.context, R.string.share_redpackage_closed);
					}
					return;
				}
				// 链接数据是否已经取过
				if (activity.shareInfo == null) {
					// 开始获取优惠券分享信息
					if (activity.initState != 2) {
						// Example: after a failed load initState is 3, so the tap starts a new
						// request here. With initState 2 but shareInfo still null, no request is
						// sent and only the toast is shown. Either way the user must tap again
						// once the data has arrived.
						activity.requestShareInfo();
					}
					ToastUtil.showToast(activity.context, "正在初始化红包信息中,请稍后再试.");
					return;
				}
				// 事物统计 QQ空间
				AnalyticsHelper.onEventWithParam(activity.context, "119", null);
				// 用QQ空间来进行分享
				NotifyPassengerActivity.shareToQQ(activity.context,
						3, activity.shareInfo.shareContent);
				break;
			}
			// Same two gates as the branch above; only the mode value passed to shareToQQ and the
			// event id differ.
			case R.id.share_layout_qq:{
				// 优惠信息是否初始化成功
				if (ShareRedPackageActivity.redPackageInfo != null
						&& ShareRedPackageActivity.redPackageInfo.IsSendGift == 0) {
					if (!StringUtil.isEmpty(ShareRedPackageActivity.redPackageInfo.ResultMsg)) {
						ToastUtil.showToast(activity.context, ShareRedPackageActivity.redPackageInfo.ResultMsg);
					} else {
						ToastUtil.showToast(activity.context, R.string.share_redpackage_closed);
					}
					return;
				}
				// 链接数据是否已经取过
				if (activity.shareInfo == null) {
					// 开始获取优惠券分享信息
					if (activity.initState != 2) {
						activity.requestShareInfo();
					}
					ToastUtil.showToast(activity.context, "正在初始化红包信息中,请稍后再试.");
					return;
				}
				// 事物统计 QQ
				AnalyticsHelper.onEventWithParam(activity.context, "118", null);
				// 用QQ来进行分享
				NotifyPassengerActivity.shareToQQ(activity.context, 1,
						activity.shareInfo.shareContent);
				break;
			}
			// Same gates as above, plus a check that the app package is installed before content
			// and link are shared through the activity.
			case R.id.share_layout_wechatcircle:{
				// 优惠信息是否初始化成功
				if (ShareRedPackageActivity.redPackageInfo != null
						&& ShareRedPackageActivity.redPackageInfo.IsSendGift == 0) {
					if (!StringUtil.isEmpty(ShareRedPackageActivity.redPackageInfo.ResultMsg)) {
						ToastUtil.showToast(activity.context, ShareRedPackageActivity.redPackageInfo.ResultMsg);
					} else {
						ToastUtil.showToast(activity.context, R.string.share_redpackage_closed);
					}
					return;
				}
				// 链接数据是否已经取过
				if (activity.shareInfo == null) {
					// 开始获取优惠券分享信息
					if (activity.initState != 2) {
						activity.requestShareInfo();
					}
					ToastUtil.showToast(activity.context, "正在初始化红包信息中,请稍后再试.");
					return;
				}
				// 判断是否有微信
				if (!NotifyPassengerActivity.isAppInstalled("com.tencent.mm")) {
					ToastUtil.showToast(Na517App.getInstance(),
							R.string.order_details_notify_no_have_wx);
					return;
				}
				// 事物统计 微信朋友圈
				AnalyticsHelper.onEventWithParam(activity.context,
						"117", null);
				// 使用微信朋友圈分享
				activity.shareToWechat(0,
						activity.shareInfo.shareContent, activity.shareInfo.shareLink);
				break;
			}
			// Differs from the branch above only in the mode value passed to shareToWechat and the
			// event id.
			case R.id.share_layout_wechat:{
				// 优惠信息是否初始化成功
				if (ShareRedPackageActivity.redPackageInfo != null
						&& ShareRedPackageActivity.redPackageInfo.IsSendGift == 0) {
					if (!StringUtil.isEmpty(ShareRedPackageActivity.redPackageInfo.ResultMsg)) {
						ToastUtil.showToast(activity.context, ShareRedPackageActivity.redPackageInfo.ResultMsg);
					} else {
						ToastUtil.showToast(activity.context, R.string.share_redpackage_closed);
					}
					return;
				}
				// 链接数据是否已经取过
				if (activity.shareInfo == null) {
					// 开始获取优惠券分享信息
					if (activity.initState != 2) {
						activity.requestShareInfo();
					}
					ToastUtil.showToast(activity.context, "正在初始化红包信息中,请稍后再试.");
					return;
				}
				// 判断是否有微信
				if (!NotifyPassengerActivity.isAppInstalled("com.tencent.mm")) {
					ToastUtil.showToast(Na517App.getInstance(),
							R.string.order_details_notify_no_have_wx);
					return;
				}
				// 事物统计 微信好友
				AnalyticsHelper.onEventWithParam(activity.context,
						"116", null);
				// 使用微信好友分享
				activity.shareToWechat(1, activity.shareInfo.shareContent, activity.shareInfo.shareLink);
				break;
			}
			// After the usual gates, tries four package names in a fixed order and shares through
			// the first one installed, passing an image path under external storage. If none is
			// installed, a toast says so and no event is logged.
			case R.id.share_layout_weibo: {
				// 优惠信息是否初始化成功
				if (ShareRedPackageActivity.redPackageInfo != null
						&& ShareRedPackageActivity.redPackageInfo.IsSendGift == 0) {
					if (!StringUtil.isEmpty(ShareRedPackageActivity.redPackageInfo.ResultMsg)) {
						ToastUtil.showToast(activity.context, ShareRedPackageActivity.redPackageInfo.ResultMsg);
					} else {
						ToastUtil.showToast(activity.context, R.string.share_redpackage_closed);
					}
					return;
				}
				// 链接数据是否已经取过
				if (activity.shareInfo == null) {
					// 开始获取优惠券分享信息
					if (activity.initState != 2) {
						activity.requestShareInfo();
					}
					ToastUtil.showToast(activity.context, "正在初始化红包信息中,请稍后再试.");
					return;
				}
				// 使用微博来进行分享 增加界面来支持地区版微博
				if (NotifyPassengerActivity.isAppInstalled("com.sina.weibo")) {
					// 事物统计 新浪微博
					AnalyticsHelper.onEventWithParam(activity.context,
							"120", null);
					// 进入分享界面
					ShareToFriendsActivity.shareToWeibo(Environment.getExternalStorageDirectory()
							.getAbsolutePath() + "/517.jpg", activity.context,
							activity.shareInfo.shareContent, "com.sina.weibo");
				} else if (NotifyPassengerActivity
						.isAppInstalled("com.sina.weibog3")) {
					// 进入分享界面
					ShareToFriendsActivity.shareToWeibo(Environment.getExternalStorageDirectory()
							.getAbsolutePath() + "/517.jpg", activity.context,
							activity.shareInfo.shareContent, "com.sina.weibog3");
					// 事物统计 新浪微博
					AnalyticsHelper.onEventWithParam(activity.context,
							"120", null);
				} else if (NotifyPassengerActivity
						.isAppInstalled("com.sina.weibotab")) {
					// Reached only when the first two packages are missing; for example, with only
					// com.sina.weibotab installed, this branch shares with it. Here and in the
					// next branch the event is logged after the share call, unlike the first
					// branch.
					ShareToFriendsActivity.shareToWeibo(Environment.getExternalStorageDirectory()
							.getAbsolutePath() + "/517.jpg", activity.context,
							activity.shareInfo.shareContent, "com.sina.weibotab");
					// 事物统计 新浪微博
					AnalyticsHelper.onEventWithParam(activity.context,
							"120", null);
				} else if (NotifyPassengerActivity
						.isAppInstalled("com.sina.weibopro")) {
					ShareToFriendsActivity.shareToWeibo(Environment.getExternalStorageDirectory()
							.getAbsolutePath() + "/517.jpg", activity.context,
							activity.shareInfo.shareContent, "com.sina.weibopro");
					// 事物统计 新浪微博
					AnalyticsHelper.onEventWithParam(activity.context,
							"120", null);
				} else {
					// 提示没有微博
					ToastUtil.showToast(Na517App.getInstance(),
							R.string.share_weibo_have_no_weibo);
				}
				break;
			}
			// Same gates, then the share content alone, without the link, is handed to
			// PhoneDialer.sendSms.
			case R.id.share_layout_sms: {
				// 优惠信息是否初始化成功
				if (ShareRedPackageActivity.redPackageInfo != null
						&& ShareRedPackageActivity.redPackageInfo.IsSendGift == 0) {
					if (!StringUtil.isEmpty(ShareRedPackageActivity.redPackageInfo.ResultMsg)) {
						ToastUtil.showToast(activity.context, ShareRedPackageActivity.redPackageInfo.ResultMsg);
					} else {
						ToastUtil.showToast(activity.context, R.string.share_redpackage_closed);
					}
					return;
				}
				// 链接数据是否已经取过
				if (activity.shareInfo == null) {
					// 开始获取优惠券分享信息
					if (activity.initState != 2) {
						activity.requestShareInfo();
					}
					ToastUtil.showToast(activity.context, "正在初始化红包信息中,请稍后再试.");
					return;
				}
				// 事物统计 短信
				AnalyticsHelper.onEventWithParam(activity.context,
						"121", null);
				// 使用短信进行分享
				PhoneDialer.sendSms(activity.context,
						activity.shareInfo.shareContent);
				break;
			}
			// Not gated, so closing works even before the red-packet info has loaded; the null
			// check makes a second close tap do nothing.
			case R.id.share_layout_dialog_cloesd: {
				// 对话框不为空时才处理
				if (activity.dialogViews.dialog != null) {
					// 关闭对话框
					activity.dialogViews.dialog.dismiss();
					// 对话框赋空,提供重新弹出对话框显示的条件
					activity.dialogViews.dialog = null;
				}
				break;
			}
		}
	}
}
