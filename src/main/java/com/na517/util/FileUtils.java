/*
 * Reads and writes bytes through app-private files, assets and external storage; readStreamFile
 * does the actual reading for the asset and local-file readers. The external-storage helpers treat
 * an empty root path as not mounted.
 */
package com.na517.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读写：应用私有文件、assets 与 SD 卡
 */
public class FileUtils {

	/** 读取 assets 中的文本文件 */
	public static String getAssestsFile(Context context, String fileName) throws IOException {
		// Asset bytes are decoded as UTF-8.
		return new String(readStreamFile(context.getAssets().open(fileName)), "UTF-8");
	}

	/** 写应用私有目录下的文件（覆盖） */
	public static void writeLocalFile(Context context, String fileName, byte[] data) throws IOException {
		// MODE_PRIVATE replaces any existing content; the stream is closed even if the write
		// fails.
		FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		try {
			fos.write(data);
		} finally {
			fos.close();
		}
	}

	public static byte[] readLocalFile(Context context, String fileName) throws IOException {
		return readStreamFile(context.openFileInput(fileName));
	}

	/** 读完并关闭流 */
	public static byte[] readStreamFile(InputStream is) throws IOException {
		// Reads in 4 KB chunks until the end of the stream and holds the whole content in memory.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[4096];
			int len;
			while ((len = is.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} finally {
			// The caller's stream is closed here, even on error.
			is.close();
		}
		return out.toByteArray();
	}

	/** SD 卡根目录，未挂载时为空串 */
	public static String getSDRootPath() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return "";
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/** SD 卡可用字节数 */
	public static long availableSize() {
		String root = getSDRootPath();
		// An unmounted card reports 0 bytes available.
		if ("".equals(root)) {
			return 0;
		}
		StatFs fs = new StatFs(root);
		// Free blocks times block size, e.g. 1,000 blocks of 4,096 bytes give 4,096,000.
		return fs.getAvailableBlocksLong() * fs.getBlockSizeLong();
	}

	/** 图片缓存目录：SD 卡可用时在其下，否则在应用目录下 */
	public static File getPicCachePath(Context context, String path) {
		String root = getSDRootPath();
		// Falls back to the app files directory when no card is mounted.
		File dir = "".equals(root) ? new File(context.getFilesDir(), path) : new File(root, path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
}
