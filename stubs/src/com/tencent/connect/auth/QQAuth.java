// Stand-in for the Tencent QQ open SDK (not served by any registry): QQ is never installed; sign-in, share and user-info requests all answer "cancelled".
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {
	public static QQAuth createInstance(String appId, Context context) { return new QQAuth(); }

	public boolean isSessionValid() { return false; }

	public void logout(Context context) {}

	public QQToken getQQToken() { return new QQToken(); }
}
