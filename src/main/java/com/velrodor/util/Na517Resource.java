/*
 * Looks up a resource id by its name and type in the app's own package, so code can find resources
 * without R; Android returns 0 when none matches.
 */
package com.velrodor.util;

import android.content.Context;

/**
 * 按名称取资源id（SDK不直接引用R）
 */
public class Na517Resource {

	/**
	 * className is passed as the resource type, such as "layout" or "id".
	 */
	public static int getIdByName(Context context, String className, String name) {
		return context.getResources().getIdentifier(name, className, context.getPackageName());
	}
}
