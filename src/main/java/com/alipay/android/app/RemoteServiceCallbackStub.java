/*
 * Service-side Binder for IRemoteServiceCallback: incoming transactions are unpacked from the
 * parcel and dispatched to the abstract callback methods. asInterface converts a raw IBinder into
 * the callback type.
 */
package com.alipay.android.app;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceCallbackStub extends Binder implements IRemoteServiceCallback {

	public RemoteServiceCallbackStub() {
		// Registering the descriptor makes queryLocalInterface return this object in the same
		// process, so asInterface hands it back directly instead of creating a proxy.
		attachInterface(this, "com.alipay.android.app.IRemoteServiceCallback");
	}

	public static IRemoteServiceCallback asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}

		IInterface iface = binder.queryLocalInterface("com.alipay.android.app.IRemoteServiceCallback");
		return ((iface == null) || !(iface instanceof IRemoteServiceCallback)) ? new RemoteServiceCallbackProxy(binder)
				: ((IRemoteServiceCallback) iface);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel dataIn, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION:
			reply.writeString("com.alipay.android.app.IRemoteServiceCallback");
			return true;
		case 2: {
			dataIn.enforceInterface("com.alipay.android.app.IRemoteServiceCallback");

			// Booleans travel as ints: any nonzero value means true.
			boolean status = 0 != dataIn.readInt();
			String message = dataIn.readString();
			onStatusChanged(status, message);
			reply.writeNoException();
			return true;
		}
		case 1: {
			dataIn.enforceInterface("com.alipay.android.app.IRemoteServiceCallback");

			// Fields must be read in the order the caller wrote them: package, class, pid, then
			// the optional bundle.
			String pkg = dataIn.readString();
			String cls = dataIn.readString();
			int pid = dataIn.readInt();
			Bundle bundle;
			// A leading int flags whether a Bundle follows; 0 means the caller sent null and
			// nothing more is read.
			if (0 != dataIn.readInt()) {
				bundle = Bundle.CREATOR.createFromParcel(dataIn);
			} else {
				bundle = null;
			}
			onPayEvent(pkg, cls, pid, bundle);
			reply.writeNoException();
			return true;
		}
		case 3:{
			dataIn.enforceInterface("com.alipay.android.app.IRemoteServiceCallback");
			boolean result = isCancelled();
			reply.writeNoException();
			reply.writeInt(result?1:0);
			return true;
		}
		default: {
			return super.onTransact(code, dataIn, reply, flags);
		}
		}
	}
}
