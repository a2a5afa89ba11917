// Stand-in for the Tencent WeChat SDK (not served by any registry): WeChat is never installed; requests are not sent and any answer is "user cancelled".
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);
	boolean isWXAppInstalled();
	boolean sendReq(BaseReq req);
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
