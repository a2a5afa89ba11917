/*
 * Static wrapper over android.util.Log. Each level logs only when DebugFlag.isEnabled() is true
 * and both tag and text are non-null; otherwise the call does nothing.
 */
package com.app.log;

import android.util.Log;

import com.app.util.DebugFlag;

public class Logger {
	
	public static void info(String tag,String information){
		if(DebugFlag.isEnabled())
			if(tag!=null&&information!=null)Log.i(tag, information);else;
	}
	
	public static void error(String tag,Throwable e){
		// The Throwable is reduced to its message. A null Throwable passes "" and logs an empty
		// line, while a Throwable with a null message logs nothing.
		error(tag,e==null?"":e.getMessage());
	}
	
	/**
	 * Prints the stack trace whether or not the debug flag is set.
	 */
	public static void printStackTrace(Throwable e){
		e.printStackTrace();
	}
	
 public static void error(String tag,String information){
	 if(DebugFlag.isEnabled())
		 if(tag!=null&&information!=null)
			 Log.e(tag, information);
	 else;
 }
 
 public static void warn(String tag,Throwable e){
	 warn(tag,e==null?"":e.getMessage());
 }
 
 public static void debug(String tag, String message){
	 if(DebugFlag.isEnabled())
		 if(tag!=null&&message!=null)
			 Log. d(tag, message);
	 else;
 }
 
 public static void verbose(String tag, String message){
	 if(DebugFlag.isEnabled())
		 if(tag!=null&&message!=null)Log.v(tag, message);else;
 }
 
 public static void warn(String tag,String information){
	 if(DebugFlag.isEnabled())
		 if(tag!=null&&information!=null)Log. w(tag, information);else;
	 
 }
 
	
}
