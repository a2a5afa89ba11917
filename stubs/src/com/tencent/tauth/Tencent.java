// Stand-in for the Tencent QQ open SDK (not served by any registry): QQ is never installed; sign-in, share and user-info requests all answer "cancelled".
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
	public static Tencent createInstance(String appId, Context context) { return new Tencent(); }

	public void login(Activity activity, String scope, IUiListener listener) { listener.onCancel(); }

	public void logout(Context context) {}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) { listener.onCancel(); }

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) { listener.onCancel(); }
}
