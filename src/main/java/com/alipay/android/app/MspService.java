/*
 * Android service that hosts payment. onCreate initialises the shared AppEnvironment, installs a
 * crash handler, selects LbsSessionListener as the flow class and starts the monitor task, and
 * onDestroy puts the previous crash handler back. Each bind returns a new MspServiceBinder for
 * this service. The public methods here delegate to PayHelper, SessionManager, AppEnvironment and
 * PayResult.
 */
package com.alipay.android.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.monitor.TaskManager;
import app.pay.session.LbsSessionListener;
import app.pay.session.PaySession;
import app.pay.session.SessionManager;

import com.alipay.android.app.remote.ServiceCallback;

import env.AppEnvironment;

/**
 * 支付服务：接收订单串，运行支付会话，把结果串返回调用方
 */
public class MspService extends Service {
	private Thread.UncaughtExceptionHandler previousHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		// This runs first, so that isReady and getVersion read an environment that has been set
		// up.
		AppEnvironment.getInstance().init(this);
		// The previous handler is saved so that onDestroy can restore it.
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		PaySession.setFlowClass(LbsSessionListener.class);
		// 上传前几天积累的日志
		TaskManager.getInstance().startTask("monitor");
	}

	@Override
	public void onDestroy() {
		Thread.setDefaultUncaughtExceptionHandler(previousHandler);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new MspServiceBinder(this, this);
	}

	public String pay(String orderInfo) {
		return PayHelper.pay(orderInfo);
	}

	public void registerCallback(ServiceCallback callback) {
		if (callback != null) {
			// A null callback is ignored; otherwise it is wrapped and handed to the session
			// manager.
			SessionManager.getInstance().putClient(new CallbackForwarder(this, callback));
		}
	}

	public void unregisterCallback(ServiceCallback callback) {
		SessionManager.getInstance().removeClient();
	}

	public boolean isReady() {
		// Ready once init has given the environment a context.
		return AppEnvironment.getInstance().getContext() != null;
	}

	public String getVersion() {
		return AppEnvironment.getInstance().getConfig().getApiVersion();
	}

	/** 已保存的成功结果，没有时为未支付 */
	public String queryPayState(String orderInfo) {
		// Returns the result stored under this order's key, or the default not-paid string.
		return PayResult.load(this, orderInfo);
	}

	public boolean isSupported(String capability) {
		// Only the exact string "pay" is supported.
		return "pay".equals(capability);
	}
}
