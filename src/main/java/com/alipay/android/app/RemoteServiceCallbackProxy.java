/*
 * Client proxy for IRemoteServiceCallback: onPayEvent, onStatusChanged and isCancelled each write
 * the descriptor and then their arguments, send transaction 1, 2 or 3, and read the exception
 * header from the reply. Each method recycles its parcels in a finally block whatever the outcome.
 */
package com.alipay.android.app;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 跨进程调用调用方的回调：按RemoteServiceCallbackStub的事务号打包参数
 */
class RemoteServiceCallbackProxy implements IRemoteServiceCallback {
	private static final String DESCRIPTOR = "com.alipay.android.app.IRemoteServiceCallback";
	private final IBinder remote;

	RemoteServiceCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void onPayEvent(String packageName, String className, int pid, Bundle bundle) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(packageName);
			data.writeString(className);
			data.writeInt(pid);
			// A presence flag comes before the bundle, 1 followed by its contents or just 0, so
			// the receiver knows whether to read one.
			if (bundle != null) {
				data.writeInt(1);
				bundle.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			remote.transact(1, data, reply, 0);
			// Rethrows any exception the other side wrote into the reply.
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onStatusChanged(boolean finished, String statusInfo) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			// The boolean travels as an int, 1 for true.
			data.writeInt(finished ? 1 : 0);
			data.writeString(statusInfo);
			remote.transact(2, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean isCancelled() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(3, data, reply, 0);
			reply.readException();
			// Any nonzero int from the other side counts as cancelled.
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
