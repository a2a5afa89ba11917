// Stand-in for the Getui push SDK (not served by any registry): no push service; nothing is registered and no message arrives.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager sInstance = new PushManager();

	public static PushManager getInstance() { return sInstance; }

	public void initialize(Context context) {}

	/** No push service to receive the receipt: false. */
	public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) { return false; }
}
