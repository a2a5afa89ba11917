/*
 * Client-side binder proxy that sends submitTask to a tunnel in another process as transaction 1
 * and reads back its boolean result.
 */
package com.alipay.mobile.datatunnel.ext;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class TunnelProxy implements IDataTunnel {
	
	private IBinder remote;
	
	TunnelProxy(IBinder remote) {
		this.remote = remote;
	}
	
	@Override
	public boolean submitTask(final Bundle extra) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			// The token must match the one TunnelStub enforces, or the receiving side rejects the
			// call.
			_data.writeInterfaceToken("com.alipay.mobile.datatunnel.ext.IAlipayDataTunnel");
			if (extra != null) {
				// A leading 1 or 0 tells the receiver whether a Bundle follows, so null can be
				// sent.
				_data.writeInt(1);
				extra.writeToParcel(_data, 0);
			} else
				_data.writeInt(0);
			// transaction code 1: submitTask
			remote.transact(1, _data, _reply, 0);
			// Rethrows any exception the service wrote before reading the 1/0 result.
			_reply.readException();
			return _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
	
	@Override
	public IBinder asBinder() { return remote; }
	
}
