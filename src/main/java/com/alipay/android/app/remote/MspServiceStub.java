/*
 * Server-side binder base class. It attaches itself as the local IAlixPay and adapts the
 * IRemoteServiceCallback methods to ServiceCallback overloads. Subclasses implement those
 * overloads along with the pay, version and query methods.
 */
package com.alipay.android.app.remote;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.alipay.android.app.AlixPayStub;
import com.alipay.android.app.IRemoteServiceCallback;

/**
 * 支付服务的Binder：把IAlixPay的调用转成服务自己的方法，回调包成ServiceCallback
 */
public abstract class MspServiceStub extends AlixPayStub {

	public MspServiceStub() {
		// With the interface attached, queryLocalInterface on this binder returns the object
		// itself, so same-process callers skip the proxy.
		attachInterface(this, "com.alipay.android.app.IAlixPay");
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public void registerCallback(final IRemoteServiceCallback callback) {
		// Only onPayEvent is forwarded; the wrapper holds the remote callback, and a null callback
		// stays null.
		registerCallback(callback == null ? null : new ServiceCallback() {
			@Override
			public void onPayEvent(String packageName, String className, int pid, Bundle bundle) throws RemoteException {
				callback.onPayEvent(packageName, className, pid, bundle);
			}
		});
	}

	@Override
	public void unregisterCallback(IRemoteServiceCallback callback) {
		unregisterCallback((ServiceCallback) null);
	}

	public abstract String pay(String orderInfo);

	public abstract void registerCallback(ServiceCallback callback);

	public abstract void unregisterCallback(ServiceCallback callback);

	public abstract boolean isReady();

	public abstract String getVersion();

	public abstract String queryPayState(String orderInfo);

	public abstract boolean isSupported(String capability);
}
