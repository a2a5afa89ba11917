// Stand-in for the Tencent WeChat SDK (not served by any registry): WeChat is never installed; requests are not sent and any answer is "user cancelled".
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String errStr;
	public String transaction;

	/** 1: sign-in answer, 2: share answer. */
	public abstract int getType();
}
