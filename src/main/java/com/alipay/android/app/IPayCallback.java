package com.alipay.android.app;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Single-method callback. CallbackForwarder implements it by passing events on to a
 * ServiceCallback.
 */
public interface IPayCallback {

	/**
	 * 在Pay event 发生时回调该方法。
	 * @param packageName 应用包名
	 * @param className  应用的activity类的包名
	 * @param pid 调用程序id
	 * @param bundle 键值对
	 * @throws RemoteException
	 */
	void onPayEvent(String packageName, String className, int pid, Bundle bundle) throws RemoteException;
}
