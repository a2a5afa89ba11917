/*
 * Starts common system screens and asks the launcher for a home-screen shortcut. The three
 * activity intents add FLAG_ACTIVITY_NEW_TASK, so a non-activity context such as the application
 * can start them.
 */
package com.na517.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 常用系统 Intent：拨号、短信、GPS 设置、桌面快捷方式
 */
public class IntentUtils {

	public static void call(Context context, String phone) {
		// ACTION_DIAL only fills in the dialer; the user still places the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void sendSMS(Context context, String body) {
		// smsto: with no number lets the user choose the recipient, and sms_body prefills the
		// text.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", body);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void openGPS(Context context) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** 在桌面创建启动本应用的快捷方式 */
	public static void addShortcut(Context context) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Without a launchable main activity, no shortcut is requested.
		if (launch == null) {
			return;
		}
		// Sent as a broadcast for the launcher to handle; if nothing receives it, no shortcut
		// appears.
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// duplicate false asks the launcher not to add a second copy.
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getApplicationInfo().loadLabel(context.getPackageManager()));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, context.getApplicationInfo().icon));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		context.sendBroadcast(shortcut);
	}
}
