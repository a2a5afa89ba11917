/*
 * Returns the package name of the context from FoundationContextHolder.getContext().
 */
package com.lorberia.util;

/**
 * 包信息工具
 */
public class PackageUtils {

	public static String getPackageName() {
		return FoundationContextHolder.getContext().getPackageName();
	}
}
