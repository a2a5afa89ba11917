// Stand-in for the Tencent WeChat SDK (not served by any registry): WeChat is never installed; requests are not sent and any answer is "user cancelled".
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {
	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}

	/** A sign-in answer; without WeChat it never carries a code. */
	public static class Resp extends BaseResp {
		public String code;

		public Resp(Bundle bundle) {
			errCode = ErrCode.ERR_USER_CANCEL;
		}

		@Override
		public int getType() { return 1; }
	}
}
