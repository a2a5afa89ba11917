// Stand-in for the Tencent WeChat SDK (not served by any registry): WeChat is never installed; requests are not sent and any answer is "user cancelled".
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) { return false; }

			@Override
			public boolean isWXAppInstalled() { return false; }

			@Override
			public boolean sendReq(BaseReq req) { return false; }

			/** Answers every intent with a share answer of "user cancelled" (for a payment: unpaid). */
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				BaseResp resp = new BaseResp() {
					@Override
					public int getType() { return 2; }
				};
				resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
				handler.onResp(resp);
				return true;
			}
		};
	}
}
