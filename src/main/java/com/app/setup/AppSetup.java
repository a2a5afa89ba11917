/*
 * Installs a process-wide CookieManager as the default CookieHandler unless one is already set, so
 * HttpURLConnection requests share cookies.
 */
package com.app.setup;

import android.content.Context;

import java.net.CookieHandler;
import java.net.CookieManager;

/**
 * 网关会话靠cookie维持：进程里还没有cookie管理时装上一个
 */
public class AppSetup {

	public static synchronized void init(Context context) {
		if (CookieHandler.getDefault() == null) {
			CookieHandler.setDefault(new CookieManager());
		}
	}
}
