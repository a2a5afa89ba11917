/*
 * Service-side hook the pay flow uses to ask the caller to open a page, given a package, class,
 * pid and extras.
 */
package com.alipay.android.app.remote;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * 支付服务通知调用方打开支付页面
 */
public interface ServiceCallback {
	void onPayEvent(String packageName, String className, int pid, Bundle bundle) throws RemoteException;
}
