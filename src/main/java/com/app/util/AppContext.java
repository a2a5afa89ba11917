package com.app.util;

import env.AppEnvironment;

public class AppContext {
	/**
	 * The payment service must have started (AppEnvironment.init). Returns the absolute path of the
	 * app's internal files directory.
	 */
	public static String getFilesPath(){
		return AppEnvironment.getInstance().getContext().getFilesDir().getAbsolutePath();
	}
	
}
