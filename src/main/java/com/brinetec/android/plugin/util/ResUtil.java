/*
 * Resolves resources by name at runtime through getIdentifier under the app's package, with a
 * shortcut for each type and layout inflation. It also reads and writes strings in private
 * SharedPreferences.
 */
package com.brinetec.android.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 按名称查找插件资源（资源随宿主应用打包，按宿主包名查找），以及读写插件的 SharedPreferences。
 */
public class ResUtil {

	public static int getResId(Context context, String name, String type) {
		// Returns 0 when no resource of that name and type exists.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getResId(Context context, String name) {
		return getResId(context, name, "id");
	}

	public static int getResDrawableId(Context context, String name) {
		return getResId(context, name, "drawable");
	}

	public static int getResLayoutId(Context context, String name) {
		return getResId(context, name, "layout");
	}

	public static int getResStyleId(Context context, String name) {
		return getResId(context, name, "style");
	}

	public static View getResLayout(Context context, String name) {
		// An unknown layout name gives id 0, which inflate rejects; with a null parent, the root's
		// layout params are not applied.
		return LayoutInflater.from(context).inflate(getResLayoutId(context, name), null);
	}

	public static View findViewById(View view, Context context, String name) {
		// Returns null when the name is unknown or the view has no such child.
		return view.findViewById(getResId(context, name));
	}

	public static String getStringFromPreferences(Context context, String preName, String key, String defValue) {
		return context.getSharedPreferences(preName, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void setStringToPreferences(Context context, String preName, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(preName, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes before returning, and its boolean result is dropped.
		editor.commit();
	}
}
