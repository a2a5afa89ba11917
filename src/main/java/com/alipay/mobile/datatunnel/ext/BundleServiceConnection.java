/*
 * Binds to the tunnel service only long enough to hand it one Bundle: once connected, the binder
 * becomes an IDataTunnel, the Bundle is submitted once, and the connection unbinds itself.
 */
package com.alipay.mobile.datatunnel.ext;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

class BundleServiceConnection implements android.content.ServiceConnection {

	private final Context context;
	private final Bundle extras;

	BundleServiceConnection(final Bundle extras, final Context context) {
		this.extras = extras;
		this.context = context;
	}
	
	@Override
	public void onServiceConnected(final ComponentName name, final IBinder service) {
		final IDataTunnel tunnel = TunnelStub.asInterface(service);
		// A RemoteException from submitTask is dropped, and the unbind below still runs.
		if (tunnel != null) try {
			tunnel.submitTask(extras);
		} catch (RemoteException e) {
		}
		context.unbindService(this);	// 解绑自己，之前已经传递主要信息
	}
	
	@Override
	public void onServiceDisconnected(final ComponentName name) {}
	
}
