// Stand-in for the Tencent QQ open SDK (not served by any registry): QQ is never installed; sign-in, share and user-info requests all answer "cancelled".
// Only a test's own call Tencent.signInNextAs(openId, nickname) makes the next login answer onComplete with {"openid": openId};
// that session is then valid (QQAuth.isSessionValid) and UserInfo.getUserInfo answers {"nickname": nickname}, until QQAuth.logout.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.Collections;

import org.json.JSONObject;

public class Tencent {
	/** The QQ user a test has set for the next login (openid, nickname); null: the login is cancelled. */
	private static String[] next;
	/** The nickname of the signed-in QQ user (QQAuth, UserInfo); null: no session. */
	public static String signedIn;

	/** Test only: the next login signs in as this QQ user, once. */
	public static void signInNextAs(String openId, String nickname) { next = new String[] { openId, nickname }; }

	public static Tencent createInstance(String appId, Context context) { return new Tencent(); }

	public void login(Activity activity, String scope, IUiListener listener) {
		String[] user = next;
		next = null;
		if (user == null) {
			listener.onCancel();
			return;
		}
		signedIn = user[1];
		listener.onComplete(new JSONObject(Collections.singletonMap("openid", user[0])));
	}

	public void logout(Context context) { signedIn = null; }

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) { listener.onCancel(); }

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) { listener.onCancel(); }
}
