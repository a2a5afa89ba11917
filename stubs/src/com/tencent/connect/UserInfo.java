// Stand-in for the Tencent QQ open SDK (not served by any registry): QQ is never installed; sign-in, share and user-info requests all answer "cancelled"
// (the nickname only after a test's own Tencent.signInNextAs, see Tencent).
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.Collections;

import org.json.JSONObject;

public class UserInfo {
	public UserInfo(Context context, QQToken token) {}

	public void getUserInfo(IUiListener listener) {
		if (Tencent.signedIn == null) {
			listener.onCancel();
		} else {
			listener.onComplete(new JSONObject(Collections.singletonMap("nickname", Tencent.signedIn)));
		}
	}
}
