/*
 * Returns the package name of the application object held by Na517App.
 */
package com.velrodor.util;

import com.velrodor.base.Na517App;

/**
 * 包信息工具
 */
public class PackageUtils {

	public static String getPackageName() {
		return Na517App.getInstance().getPackageName();
	}
}
