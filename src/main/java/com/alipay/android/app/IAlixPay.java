/*
 * Binder contract of the pay service: register or unregister a callback, submit an order, query an
 * order's state, and read a version string.
 */
package com.alipay.android.app;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAlixPay extends IInterface {

	void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

	void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

	String pay(String order) throws RemoteException;

	String queryPayState(String order) throws RemoteException;

	String getVersion() throws RemoteException;
}
