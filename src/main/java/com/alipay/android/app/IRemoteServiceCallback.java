/*
 * Callback a client registers with the pay service to receive pay events and status changes, and
 * to answer whether it has cancelled.
 */
package com.alipay.android.app;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteServiceCallback extends IInterface {

	void onPayEvent(String packageName, String className, int i, Bundle bundle) throws RemoteException;

	void onStatusChanged(boolean finished, String statusInfo) throws RemoteException;
	
	boolean isCancelled() throws RemoteException;
}
