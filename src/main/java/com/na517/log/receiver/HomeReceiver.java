/*
 * Listens for the close-system-dialogs broadcast. When its reason extra is "homekey" in any letter
 * case, it stamps DeviceInfo.startTime with the current time. A "recentapps" reason is only
 * logged.
 */
package com.na517.log.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.na517.analytics.DeviceInfo;
import com.na517.util.LogUtils;

public class HomeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
			String reason = intent.getStringExtra("reason");

			// A broadcast without a reason extra is ignored.
			if (reason != null) {

				if ("homekey".equalsIgnoreCase(reason)) {
					DeviceInfo.startTime = System.currentTimeMillis();
					LogUtils.d("Mob517NaAgent","Home按键被按下，计时开始");
				} else if ("recentapps".equalsIgnoreCase(reason)) {
					LogUtils.d("Mob517NaAgent","Home按键被按下，最近应用被打开");
				}
			}
		}
	}
}
