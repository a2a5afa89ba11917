/*
 * Client side of the IAlixPay binder interface: each method writes the interface descriptor and
 * its arguments into a Parcel and sends them with a fixed transaction code, from 1 for pay to 5
 * for queryPayState. Two helpers share the work: call handles the string-returning methods, and
 * callback handles the registration methods that pass a binder.
 */
package com.alipay.android.app;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 跨进程调用支付服务：按AlixPayStub的事务号打包参数
 */
class AlixPayProxy implements IAlixPay {
	private static final String DESCRIPTOR = "com.alipay.android.app.IAlixPay";
	private final IBinder remote;

	AlixPayProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	/**
	 * The order matters: the token goes first, then the optional string, and on the reply the
	 * exception header is read before the result, so a remote exception is rethrown here.
	 */
	private String call(int code, String arg, boolean hasArg) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			if (hasArg) {
				data.writeString(arg);
			}
			// Flag 0 makes this a blocking call that waits for the reply.
			remote.transact(code, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			// Both parcels go back to the pool even when transact or readException throws.
			reply.recycle();
			data.recycle();
		}
	}

	private void callback(int code, IRemoteServiceCallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			// A null callback is written as a null binder rather than skipped, which keeps the
			// parcel layout fixed.
			data.writeStrongBinder(callback == null ? null : callback.asBinder());
			remote.transact(code, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public String pay(String order) throws RemoteException {
		return call(1, order, true);
	}

	@Override
	public String getVersion() throws RemoteException {
		// getVersion sends nothing after the token.
		return call(2, null, false);
	}

	@Override
	public void registerCallback(IRemoteServiceCallback callback) throws RemoteException {
		callback(3, callback);
	}

	@Override
	public void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException {
		callback(4, callback);
	}

	@Override
	public String queryPayState(String order) throws RemoteException {
		return call(5, order, true);
	}
}
