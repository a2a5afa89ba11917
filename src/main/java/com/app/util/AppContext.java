package com.app.util;

import android.content.Context;

public class AppContext {
	private static Context context;
	/**
	 * context must be non-null. Returns the absolute path of the app's internal files directory.
	 */
	public static String getFilesPath(){
		return context.getFilesDir().getAbsolutePath();
	}
	
}
