/*
 * Runs one payment synchronously and returns its result string. pay builds a request from the
 * order, derives a session key from it and destroys any other session found for that key. It then
 * drives the session's PayFlow, blocking between steps until the flow reports completion. On any
 * exception it returns a status-4000 result string instead. The finally block releases and removes
 * the session and, when logging is on, dispatches an OnDestroy event.
 */
package com.alipay.android.app;

import android.text.TextUtils;
import env.AppEnvironment;
import app.monitor.CrashReporter;
import app.pay.session.PayFlow;
import app.pay.session.PaySession;
import app.pay.session.SessionEventListener;
import app.pay.session.SessionManager;
import com.alipay.android.app.util.ErrorLogger;
import com.alipay.android.app.util.RequestBuilder;
import com.alipay.android.app.util.RequestKeys;
import com.alipay.event.impl.EventDispatcher;
import com.alipay.event.api.LifecycleEvent;

public class PayHelper {
	
	public static String pay(String orderInfo){
		String errorMessage = null;
		long preTime = System.currentTimeMillis();
		SessionManager sessionManager = SessionManager.getInstance();
		String strRequest = RequestBuilder.build(orderInfo);
		
		int sessionKey = RequestKeys.keyOf(strRequest);
		
		SessionEventListener listener = null;
		PaySession session = null;
		String assemblyResult = null;
		try {
			boolean hasSession = sessionManager.hasSession(sessionKey);
			//是否存在同样业务session
			session = sessionManager.findOtherSession(sessionKey);

			boolean replaceOther = session != null ? true : false;
			//多次调用，session未生成不可并发操作
			if(replaceOther && session!=null){
				SessionManager.destroySession(sessionManager, session);
			}
			
			session = sessionManager.getOrCreateSession(sessionKey);
			session.setToken(strRequest);
			
			// A session that already existed, was not replaced and has no pending result makes
			// this call return the 4000 result at once. The finally block still runs and releases
			// and removes that session, but the elapsed-time report below is skipped.
			if (hasSession && !replaceOther && session.getPendingResult().isEmpty()) {
				return buildResultString(AppEnvironment
						.getInstance().getSettings().getErrorMessage(),
						"4000", "");
			}
			//session状态归位
			session.getPendingResult().clear();
			//清除所有已经持有中的session
			sessionManager.cleanupDeadSessions();
			PayFlow flow = session.getFlow();
			flow.setTradeInfo(strRequest, preTime);
			listener = session.getListener();
			if (listener != null) {
				listener.onStart(session);
			}
			// wait on the session until the flow reports completion
			while (!flow.run()) {
				session.waitForResult();
			}
			assemblyResult = flow.getResultMessage();
		} catch (Exception e) {
			ErrorLogger.log(e);
			String message = e.getMessage();
			// An exception without a message gets a fallback text naming its simple class name, so
			// errorMessage is not empty after this branch.
			if (TextUtils.isEmpty(message)) {
				message = "出现:"+e.getClass().getSimpleName()+",测试终止.";
			}
			errorMessage = message;
			assemblyResult = buildResultString(AppEnvironment
					.getInstance().getSettings().getErrorMessage(),
					"4000", "");
			CrashReporter.getInstance().report(e, "crash");
		} finally {
			//post-clean session
			if (listener != null) {
				listener.onEnd(session);
			}
			if (session != null) {
				session.release();
			}
			sessionManager.removeSession(sessionKey);
			
			//exit ensure log
			if(AppEnvironment.getInstance().getSettings().isLogEnabled()){
				// Any failure while dispatching the log event is swallowed, so it cannot displace
				// the pay result or the exception path.
				try{
					if(TextUtils.isEmpty(errorMessage)){
						EventDispatcher.getInstance().dispatch(LifecycleEvent.OnDestroy, assemblyResult);
					}else{
						EventDispatcher.getInstance().dispatch(LifecycleEvent.OnDestroy, errorMessage);
					}
					
				}catch(Exception ignored){
					
				}
				
			}
		}

		long spent = System.currentTimeMillis() - preTime;
		CrashReporter.getInstance().report(spent, "pay time span");
		return assemblyResult.trim();
	}
	
	/**
	 * For example, msg "busy", status "4000" and an empty package give
	 * resultStatus={4000};memo={busy};result={}.
	 */
	public static String buildResultString(String msg, String statusCode, String packageValue) {
		return "resultStatus=" + "{" + statusCode + "}" + ";memo=" + "{" + msg + "}" + ";result=" + "{" + packageValue + "}";
	}
}
