/*
 * Binder interface with one call that hands a Bundle to the tunnel and reports whether it was
 * accepted.
 */
package com.alipay.mobile.datatunnel.ext;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDataTunnel extends IInterface {
	
	boolean submitTask(Bundle extra) throws RemoteException;
	
}
