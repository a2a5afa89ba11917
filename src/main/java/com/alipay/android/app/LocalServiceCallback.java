/*
 * In-process callback that turns each pay event into an explicit intent for the owning PayService,
 * always reports not cancelled, and ignores status changes.
 */
package com.alipay.android.app;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

class LocalServiceCallback extends RemoteServiceCallbackStub {

	final PayService owner;

	LocalServiceCallback(PayService mspService) {
		this.owner = mspService;
	}

	@Override
	public boolean isCancelled() {
		return false;
	}

	@Override
	public void onPayEvent(String packageName, String className, int pid, Bundle bundle) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(packageName, className));
		Bundle extend = bundle;

		if (extend == null) {
			extend = new Bundle();
		}
		// A CallingPid already in the bundle wins over the pid argument. A null bundle is first
		// replaced by an empty one so the pid can be added.
		if (!extend.containsKey("CallingPid")) {
			extend.putInt("CallingPid", pid);
		}
		this.owner.dispatchIntent(intent, extend);
	}

	@Override
	public void onStatusChanged(boolean finished, String statusInfo) {
		// do nothing.
	}

}
