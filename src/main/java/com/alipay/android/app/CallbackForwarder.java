/*
 * Adapts a ServiceCallback to IPayCallback: each onPayEvent is passed through unchanged, and any
 * RemoteException it throws reaches the caller.
 */
package com.alipay.android.app;

import android.os.Bundle;
import android.os.RemoteException;

import com.alipay.android.app.remote.ServiceCallback;

class CallbackForwarder implements IPayCallback {
	
	/**
	 * 转接到服务
	 */
	final ServiceCallback callback;

	final MspService service;
	
	CallbackForwarder(MspService service, ServiceCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onPayEvent(String packageName, String className, int pid, Bundle bundle) throws RemoteException {
		this.callback.onPayEvent(packageName, className, pid, bundle);
	}
}
