/*
 * Receives IAlixPay calls over Binder and hands each one to the abstract methods a subclass
 * implements. asInterface turns a raw IBinder into an IAlixPay. onTransact decodes incoming
 * parcels by transaction code, calls the matching method and writes its reply.
 */
package com.alipay.android.app;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AlixPayStub extends android.os.Binder implements com.alipay.android.app.IAlixPay {
	
	public static com.alipay.android.app.IAlixPay asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}

		IInterface interface2 = binder.queryLocalInterface("com.alipay.android.app.IAlixPay");
		// When queryLocalInterface returns an IAlixPay, same-process callers use that object
		// directly; any other result, null included, gets an AlixPayProxy wrapping the binder.
		return ((interface2 == null) || !(interface2 instanceof IAlixPay)) ? new AlixPayProxy(binder) : ((IAlixPay) interface2);
	}

	@Override
	public boolean onTransact(int code, Parcel dataIn, Parcel reply, int flags) throws RemoteException {
		// Codes: 1 pay, 2 getVersion, 3 registerCallback, 4 unregisterCallback, 5 queryPayState.
		// Each case checks the interface token first and writes the no-exception header before any
		// result, and any other code goes to Binder's default handling.
		switch (code) {
		case INTERFACE_TRANSACTION:
			reply.writeString("com.alipay.android.app.IAlixPay");
			return true;
		case 3: {
			dataIn.enforceInterface("com.alipay.android.app.IAlixPay");
			registerCallback(RemoteServiceCallbackStub.asInterface(dataIn.readStrongBinder()));
			reply.writeNoException();
			return true;
		}
		case 4: {
			dataIn.enforceInterface("com.alipay.android.app.IAlixPay");
			unregisterCallback(RemoteServiceCallbackStub.asInterface(dataIn.readStrongBinder()));
			reply.writeNoException();
			return true;
		}
		case 1: {
			dataIn.enforceInterface("com.alipay.android.app.IAlixPay");
			String result = pay(dataIn.readString());
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		case 5:{
			dataIn.enforceInterface("com.alipay.android.app.IAlixPay");
			String result = queryPayState(dataIn.readString());
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		case 2: {
			dataIn.enforceInterface("com.alipay.android.app.IAlixPay");
			String result = getVersion();
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		default: {
			return super.onTransact(code, dataIn, reply, flags);
		}
		}
	}
}
