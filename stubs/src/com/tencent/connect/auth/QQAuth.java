// Stand-in for the Tencent QQ open SDK (not served by any registry): QQ is never installed; sign-in, share and user-info requests all answer "cancelled"
// (a session only after a test's own Tencent.signInNextAs, see Tencent).
package com.tencent.connect.auth;

import android.content.Context;

import com.tencent.tauth.Tencent;

public class QQAuth {
	public static QQAuth createInstance(String appId, Context context) { return new QQAuth(); }

	public boolean isSessionValid() { return Tencent.signedIn != null; }

	public void logout(Context context) { Tencent.signedIn = null; }

	public QQToken getQQToken() { return new QQToken(); }
}
