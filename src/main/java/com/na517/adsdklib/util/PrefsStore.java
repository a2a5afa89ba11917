/*
 * Process-wide wrapper over the "config_Ad" shared preferences. getInstance must run before the
 * static getters, because they read the prefs field it sets, and only the first caller's context
 * is used. Every write commits at once through one shared editor.
 */
package com.na517.adsdklib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class PrefsStore {
	
	private static PrefsStore instance = null;
	private static SharedPreferences prefs = null;
	private SharedPreferences.Editor editor = null;

	private PrefsStore(Context context) { 
		prefs = context.getSharedPreferences("config_Ad", Context.MODE_PRIVATE); 
		editor = prefs.edit();
	}

	public final static PrefsStore getInstance(Context context) {
		if (null == instance) {
			// The second check inside the lock stops two threads that both saw null from each
			// building an instance.
			synchronized (PrefsStore.class) {
				if (null == instance)
					instance = new PrefsStore(context);
			}
		}
		return instance;
	}
	
	public static boolean getBoolean(String key){
		return prefs.getBoolean(key, false);
	}
	
	public static String getString(String key, String def){
		return prefs.getString(key, def);
	}
	
	public final void putBoolean(String key, Boolean val){
		editor.putBoolean(key, val).commit();
	}
	
	public final void putString(String key, String val){
		editor.putString(key, val).commit();
	}
	
	public final void remove(String key){
		editor.remove(key).commit();
	}
	
	/**
	 * 移除以某些子字符串结尾的key
	 */
	public final void removeKeysEndingWith(String keyChar){
		Map<String, ?> all = prefs.getAll();
		Set<String> keys = all.keySet();
		
		for(String i : keys){
			if(i.endsWith(keyChar)){
				// Removals are only staged on the editor; the single commit below applies them
				// together.
				editor.remove(i);
			}
		}
		
		//批量提交
		editor.commit();
	}
}
