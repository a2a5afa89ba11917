/*
 * Uncaught-exception handler for the service: it calls cancelAll on SessionManager, then reports
 * the throwable to CrashReporter and writes it to ErrorLogger, in that order.
 */
package com.alipay.android.app;

import app.monitor.CrashReporter;
import app.pay.session.SessionManager;
import com.alipay.android.app.util.ErrorLogger;

class CrashHandler implements Thread.UncaughtExceptionHandler {

    final MspService service;
    
    CrashHandler(MspService mspService) {
        this.service = mspService;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        SessionManager.getInstance().cancelAll();
        CrashReporter.getInstance().report(throwable, "uncatch crash");
        ErrorLogger.log(throwable);
    }
}
