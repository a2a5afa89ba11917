/*
 * Base binder for the tunnel interface, on the receiving side. asInterface returns the local
 * object when the binder lives in this process and otherwise wraps it in TunnelProxy. onTransact
 * decodes calls from the proxy and passes them to the subclass's submitTask.
 */
package com.alipay.mobile.datatunnel.ext;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class TunnelStub extends Binder implements IDataTunnel {
	
	/** 通过远程对象获取接口 */
	public static IDataTunnel asInterface(final IBinder binder) {
		if (binder == null) return null;
		IInterface iface = binder.queryLocalInterface("com.alipay.mobile.datatunnel.ext.IAlipayDataTunnel");
		// queryLocalInterface finds the object only when the constructor below registered it in
		// this process under the same descriptor.
		if (iface != null && iface instanceof IDataTunnel) {
			return (IDataTunnel) iface;
		}
		// 若无法找到本地接口，说明不在同一个进程，使用Proxy
		return new TunnelProxy(binder);
	}
	
	/**
	 * Registering under this descriptor is what lets asInterface find this object without a proxy
	 * in the same process.
	 */
	public TunnelStub() { attachInterface(this, "com.alipay.mobile.datatunnel.ext.IAlipayDataTunnel"); }
	
	@Override
	public IBinder asBinder() { return this; }
	
	@Override
	public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flag) throws RemoteException {
		switch (code) {
		// Standard descriptor query: replies with the interface name.
		case INTERFACE_TRANSACTION:
			reply.writeString("com.alipay.mobile.datatunnel.ext.IAlipayDataTunnel");
			return true;
		case 1: {	// submitTask
			// Rejects the call if the proxy wrote a different interface token.
			data.enforceInterface("com.alipay.mobile.datatunnel.ext.IAlipayDataTunnel");
			Bundle extra;
			// Reads the presence flag written by TunnelProxy: 0 means the Bundle was null.
			if (data.readInt() != 0)
				extra = Bundle.CREATOR.createFromParcel(data);
			else
				extra = null;
			boolean res = this.submitTask(extra);
			// Marks "no exception" before the result, matching the proxy's readException then
			// readInt.
			reply.writeNoException();
			reply.writeInt((res) ? 1 : 0);
			return true;
		}
		}
		// Unknown codes go to Binder's default handling.
		return super.onTransact(code, data, reply, flag);
	}
	
}
