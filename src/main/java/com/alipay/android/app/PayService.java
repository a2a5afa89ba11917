/*
 * Caller-side entry point. pay binds to MspService, waits up to 30 s under the shared lock for
 * alixPay to be set, registers a LocalServiceCallback, runs the remote pay, and unregisters the
 * callback. Any failure along the way returns the default not-paid string instead of throwing.
 */
package com.alipay.android.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import env.AppEnvironment;

/**
 * 调用方一侧：绑定支付服务，登记回调，提交订单串并等待结果串
 */
public class PayService {
	/**
	 * A monitor shared by every instance; pay waits on it until alixPay is set.
	 */
	static final Object lock = new Object();
	/**
	 * Null until the service connection is up, and reset to null in finally after each pay.
	 */
	IAlixPay alixPay;
	private final Context context;

	public PayService(Context context) {
		this.context = context.getApplicationContext();
	}

	public static String getDefaultResult() {
		return PayHelper.buildResultString(AppEnvironment.getInstance().getMessages().getDefaultMessage(), "6001", "");
	}

	/** 在工作线程调用：绑定服务后阻塞到支付结束；服务不可用时返回未支付 */
	public String pay(String orderInfo) {
		RemoteServiceConnection connection = new RemoteServiceConnection(this);
		Intent intent = new Intent(context, MspService.class);
		try {
			synchronized (lock) {
				if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
					return getDefaultResult();
				}
				if (alixPay == null) {
					// Waits at most 30 s; a timeout leaves alixPay null, so the check below
					// returns the default result.
					lock.wait(30000);
				}
			}
			if (alixPay == null) {
				return getDefaultResult();
			}
			LocalServiceCallback callback = new LocalServiceCallback(this);
			alixPay.registerCallback(callback);
			String result = alixPay.pay(orderInfo);
			// If the remote pay throws, this is skipped, and the finally block still unbinds.
			alixPay.unregisterCallback(callback);
			return result;
		} catch (InterruptedException e) {
			return getDefaultResult();
		} catch (RemoteException e) {
			return getDefaultResult();
		} finally {
			context.unbindService(connection);
			alixPay = null;
		}
	}

	/** 支付服务要求打开支付页面 */
	void dispatchIntent(Intent intent, Bundle extras) {
		intent.putExtras(extras);
		// NEW_TASK is needed because the context is the application context, not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
