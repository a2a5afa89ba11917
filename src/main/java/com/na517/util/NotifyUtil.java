/*
 * Posts status-bar notifications for app messages and server system notices, and sets the unread
 * badge on the tab screen. startNotify and showNotify share the static counter NOTIFY_ID: each
 * posts under its current value and then increments it, so their notifications stack.
 * startCommonNotify always posts under id 0 and replaces its own previous one. Only startNotify
 * limits how often sound and vibration play, through mNotifyTime.
 */
package com.na517.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.na517.R;
import com.na517.message.MessageShowActivity;
import com.na517.model.BaseMsg;
import com.na517.model.SystemNotifyInfo;
import com.na517.view.BadgeView;
import com.na517.view.TabLayoutActivity;

import java.util.UUID;

public class NotifyUtil {

	/**
	 * In milliseconds: startNotify plays sound and vibration only when more than this has passed
	 * since the last call that did.
	 */
	public static final int NOTIFY_GAP_TIME = 5 * 1000;
	/**
	 * 最近一次带声音和震动的通知时间，用于判断通知间隔
	 */
	public static long mNotifyTime = System.currentTimeMillis();

	public static int NOTIFY_ID = 1;
	
	private static final int MSG_TYPE_IS_TEXT = 1;
	
	private static final int MSG_TYPE_IS_URL = 2;
	
	private static final int MSG_TYPE_IS_ACTION = 3;
	
	/**
	 * Actions that isCanGotoAction refuses while no user is logged in.
	 */
	private static String[] NeedLoginAction = new String[] { "open_passenger_list",
															 "open_wallet_acount",
															 "open_wallet_cash",
															 "open_wallet_my_card",
															 "open_wallet_security_manage",
															 "open_update_pwd",
															 "open_msg_setting"};

	public static void startNotify(Context context, BaseMsg baseMsg, Class<?> targetActivity) {
		if (context == null || baseMsg == null || targetActivity == null) {
			return;
		}
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification();
		n.icon = R.drawable.ic_launcher;
		n.tickerText = baseMsg.msgDesc;
		n.defaults = Notification.DEFAULT_LIGHTS;
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		n.when = System.currentTimeMillis();
		// mNotifyTime starts at class-load time, so a notification within 5 s of that is silent.
		// Example: after a sounding call at 0 s, a call at 3 s is silent, and a call at 7 s sounds
		// and resets the clock.
		if ((System.currentTimeMillis() - mNotifyTime) > NOTIFY_GAP_TIME) {
			n.defaults |= Notification.DEFAULT_SOUND;
			n.defaults |= Notification.DEFAULT_VIBRATE;
			mNotifyTime = System.currentTimeMillis();
		}

		// The id is stored in the message before it goes into the intent, so the opened screen
		// sees the same id the notification is posted under.
		baseMsg.id = NOTIFY_ID;
		Intent intent = new Intent(context, targetActivity);
		intent.putExtra("notifyResult", baseMsg);
		// A random request code gives each PendingIntent its own identity, so FLAG_UPDATE_CURRENT
		// does not overwrite an earlier notification's extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(
				context.getApplicationContext(), UUID.randomUUID().hashCode(),
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		n.setLatestEventInfo(context.getApplicationContext(), baseMsg.title,
				baseMsg.msgDesc, pendingIntent);
		mNotificationManager.notify(NOTIFY_ID, n);
		NOTIFY_ID++;
	}
	
	/**
	 * 设置BadgeView提醒数字
	 * @param context
	 * @param count
	 */
	public static void setOrderMsgSum(Context context, int count) {
		// Does nothing when the badge view is absent; a count of 0 or less hides the badge.
		if(TabLayoutActivity.mBadgeView!=null){
			TabLayoutActivity.mBadgeView.setText(count+"");
			TabLayoutActivity.mBadgeView.setBadgePosition(2);
			if(count>=1){
				TabLayoutActivity.mBadgeView.show();
			}else{
				TabLayoutActivity.mBadgeView.hide();
			}
			
		}
	}
	
	public static void startCommonNotify(Context ctx, String title, String info, PendingIntent pendingIntent) {
		NotificationManager mNotificationManager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification();
		n.icon = R.drawable.ic_launcher;
		n.tickerText = info;
		n.defaults = Notification.DEFAULT_LIGHTS;
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		n.defaults |= Notification.DEFAULT_SOUND;
		n.defaults |= Notification.DEFAULT_VIBRATE;
		n.when = System.currentTimeMillis();
		n.setLatestEventInfo(ctx, title, info, pendingIntent);
		mNotificationManager.notify(0, n);
	}
	
	public static void showNotify(Context context, SystemNotifyInfo info) {
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification();
		n.icon = R.drawable.ic_launcher;
		String ticker = null;
		// Ticker and body are cut to the first 30 characters; for types 1 and 2 the full info
		// object still goes into the intent.
		if (info.msgContent.length() > 30) {
			ticker = info.msgContent.substring(0, 30);
		}else {
			ticker = info.msgContent;
		}
		n.tickerText =  ticker;
		n.defaults = Notification.DEFAULT_LIGHTS;
		n.defaults |= Notification.DEFAULT_SOUND;
		n.defaults |= Notification.DEFAULT_VIBRATE;
		n.flags = Notification.FLAG_AUTO_CANCEL;
		n.when = System.currentTimeMillis();
		
		Intent intent = null;
		if (info.NotifyContentType == MSG_TYPE_IS_TEXT 
				|| info.NotifyContentType == MSG_TYPE_IS_URL) {
			intent = new Intent(context, MessageShowActivity.class);
			intent.putExtra("IsInFromNotification", false);
			intent.putExtra("SystemNotifyInfo", info);
		}else if (info.NotifyContentType == MSG_TYPE_IS_ACTION) {
			if (!isCanGotoAction(context, info.Action)) {
				return;
			}
			if ("open_check_app_version_view".equals(info.Action)) {//跳到我的界面
				info.Action = "open_user_center";
			}else if ("open_wallet_alipay_daikou_setting".equals(info.Action)) {//跳到钱包
				info.Action = "open_wallet";
			}
			
			intent = new Intent();
			// Only the action is set, so the tap opens whichever activity declares that action.
			intent.setAction(info.Action);
		}
		
		// An unknown content type has no screen to open, so no notification is posted.
		if (intent == null) {
			return;
		}
		
		// The notification id as request code keeps each notification's PendingIntent separate,
		// so FLAG_UPDATE_CURRENT does not replace the extras of earlier ones.
		PendingIntent pendingIntent = PendingIntent.getActivity(
				context.getApplicationContext(), NOTIFY_ID,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		n.setLatestEventInfo(context, info.title, ticker, pendingIntent);
		mNotificationManager.notify(NOTIFY_ID, n);
		NOTIFY_ID++;
	}
	
	private static boolean isCanGotoAction(Context context, String action) {
		//用户未登录状态
		if (!ConfigUtils.isUserLogin(context)) {
			//判断该界面是否需要登录
			for (int i = 0; i < NeedLoginAction.length; i++) {
				// A logged-in user may open any action. Otherwise listed actions return false, and
				// showNotify then posts nothing.
				if (action.equals(NeedLoginAction[i])) {
					return false;
				}
			}
		}
		
		return true;
	}
	
}
