/*
 * Stores the bound IAlixPay on the owning PayService when the connection comes up and clears it
 * when the connection drops.
 */
package com.alipay.android.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class RemoteServiceConnection implements ServiceConnection {

	final PayService owner;

	RemoteServiceConnection(PayService service) {
		this.owner = service;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		synchronized (PayService.lock) {
			this.owner.alixPay = AlixPayStub.asInterface(service);
			// Wakes one thread waiting on PayService.lock, now that alixPay is set.
			PayService.lock.notify();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		this.owner.alixPay = null;
	}
}
