/*
 * Checks for or deletes a file by path string; delete returns false when the file is absent or
 * cannot be removed.
 */
package com.brinetec.android.plugin.util;

import java.io.File;

/**
 * 插件临时文件（拍照、录像、录音）的检查与删除；文件名与录制时使用的路径一致。
 */
public class FileUtil {

	public static boolean isExist(String fileName) {
		return new File(fileName).exists();
	}

	public static boolean delete(String fileName) {
		return new File(fileName).delete();
	}
}
