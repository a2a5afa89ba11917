/*
 * Wraps one private SharedPreferences file chosen by name. Reads use the caller's default, and
 * each write is its own synchronous commit.
 */
package com.na517.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名打开的 SharedPreferences，写入即提交
 */
public class GuidePreferences {

	private SharedPreferences mSp;

	public GuidePreferences(Context context, String name) {
		mSp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return mSp.getString(key, defValue);
	}

	public void putString(String key, String value) {
		// commit writes to disk before returning, so it blocks the calling thread for the write.
		mSp.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mSp.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		mSp.edit().putBoolean(key, value).commit();
	}
}
