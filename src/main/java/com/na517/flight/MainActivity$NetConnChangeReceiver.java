/*
 * Handles connectivity-change broadcasts by checking the current connection state, then starting
 * background services and showing a toast for either outcome.
 */
package com.na517.flight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.na517.net.NetUtil;
import com.na517.util.ConfigUtils;
import com.na517.util.StringUtil;
import com.na517.util.download.CheckAppVersionService;
import com.na517.util.redpackage.RedPackageTotalService;
import com.na517.util.redpackage.UserRedPackageService;

/**
 * 网络连接改变广播
 *               1.断开网络提示
 *               2.连接网络启动检测更新
 *               3.启动服务
 *               4.提示连接成功
 */
public class MainActivity$NetConnChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (!NetUtil.isNetworkConnected(context)) {
				
				Toast.makeText(context, "网络已经断开", Toast.LENGTH_LONG).show();
				
			} else {
				// 获取版本信息
				context.startService(new Intent(context, CheckAppVersionService.class));
				// This static field is shared with ShareRedPackageActivity, so the public rules
				// are requested only while it is still null, and reconnects skip the request
				// whenever it holds a value.
				if (ShareRedPackageActivity.redPackageTotal == null) {
					// 获取规则--公共的
					context.startService(new Intent(context, RedPackageTotalService.class));
				}
				// The personal request needs both a stored, non-empty user name and the login
				// flag; if either is missing, the request is skipped.
				if (!StringUtil.isEmpty(ConfigUtils.getUserName(context)) && ConfigUtils.isUserLogin(context)) {
					// 获取领取的红包--个人相关的
						context.startService(new Intent(context, UserRedPackageService.class));
				}
				
				Toast.makeText(context, "网络已经连接", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			
			// Any exception from the checks or service starts is only printed, so the connected
			// toast after the failing step is not shown.
			e.printStackTrace();
		}
	}
}
