/*
 * Registers the app with the WeChat SDK each time this receiver gets a broadcast. It creates an
 * API instance from the decrypted configured app id and registers that same id.
 */
package com.na517.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.na517.Na517App;
import com.na517.util.crypt.Na517Crypt;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 将该app注册到微信
		IWXAPI api = WXAPIFactory.createWXAPI(context,
				Na517Crypt.decrypt(Na517App.mConfigInfo.tencentAppId), false);
		api.registerApp(Na517Crypt.decrypt(Na517App.mConfigInfo.tencentAppId));
	}
}
