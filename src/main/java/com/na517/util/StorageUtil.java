/*
 * Helpers for the app's private files, its assets and external storage. writeLocalFile and
 * readLocalFile store and load whole byte arrays in the private files directory. readLocalFile
 * checks isLocalFileExists first and returns null for a missing or unreadable file. readAssetText
 * decodes an asset as UTF-8, and the two external-storage helpers report the card's root and its
 * free bytes.
 */
package com.na517.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.na517.uas.AnalyticsHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * 与存储相关的工具类
 */
@SuppressLint("WorldWriteableFiles")
public class StorageUtil {

	/**
	 * 获取外存储卡的目录
	 * @return File类型对象
	 */
	public static File getExternalStorageDir() {
		// Any state other than MEDIA_MOUNTED, read-only mounts included, yields null, so callers
		// must check the result.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory();
		} else {
			return null;
		}
	}

	/**
	 * 向app的内存写入文件
	 */
	public static boolean writeLocalFile(Context context, 
			String sfileName, byte[] datas) throws IOException{
		// MODE_PRIVATE replaces any existing file of that name. Write errors are thrown to the
		// caller, the stream is closed either way, and true is returned only after a successful
		// write.
		FileOutputStream fos =  context.openFileOutput(sfileName, 
				Context.MODE_PRIVATE);
		try {
			fos.write(datas);	
			fos.flush();
		} finally {
			fos.close();
		}
		
		return true;
	}
	
	/**
	 * 从app的内存中读取文件
	 */
	public static byte[] readLocalFile(Context context, String sfileName){
		byte[] datas = null;
		FileInputStream fis = null;
		ByteArrayOutputStream baos = null;
		Log.e("tpx", "readLocalFile start");
		try {
			// A missing file skips the read and leaves datas null. An exception before the bytes
			// are collected is printed and likewise gives null.
			if (isLocalFileExists(context, sfileName)){
				Log.e("tpx", "readLocalFile if into");
				fis = context.openFileInput(sfileName);
				baos = new ByteArrayOutputStream();
				int data = -1;
				// Reads one byte per call until read returns -1 at end of file.
				while ((data = fis.read()) != -1){
					baos.write(data);
				}		
				datas = baos.toByteArray();
				
				fis.close();
				baos.close();
			} 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

        Log.e("tpx", "readLocalFile datas="+datas);
		return datas;
	}
	
	/**
	 * 获取外部存储sdcard的空闲空间
	 * @return 单位B（字节）
	 */
	public static long getAvailableExternalSize(){
		// 取得sdcard文件路径
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		// 获取block的SIZE
		Long blockSize = Long.valueOf(statFs.getBlockSize());
		// 空闲的Block的数量
		Long availaBlocks = Long.valueOf(statFs.getAvailableBlocks());
		// The block values are widened to long before multiplying. For example, 4096-byte blocks ×
		// 1,000,000 free blocks is 4,096,000,000 bytes, past the int range.
		return blockSize * availaBlocks;
	}

	/**
	 * 判断该app下的文件是否存在
	 */
	public static boolean isLocalFileExists(Context context, String sFileName) {
		File filedir = context.getFilesDir();
		// Rebuilds the same path as getFilesDir(), the directory that openFileOutput and
		// openFileInput use.
		sFileName =
				filedir.getParent()+ File.separator + filedir.getName() + File.separator + sFileName ;

        File file = new File(sFileName);

		Log.e("tpx", "readLocalFile checkFileIsExists sFileName="+sFileName);
		Log.e("tpx", "readLocalFile checkFileIsExists  file.isFile()="+file.isFile());
		Log.e("tpx", "readLocalFile checkFileIsExists  file.isFile()="+file.exists());
		// isFile is false when a directory has that name.
		return file.isFile();
	}

	/**
	 * 从asset下读取文件
	 */
	public static String readAssetText(Context context, String sfileName) {
		String sReturn = "";
		InputStream fis = null;
		try {
			fis = context.getResources().getAssets().open(sfileName);

			// The buffer is sized from available() and filled by a single read call.
			int ch = fis.available();
			byte[] buffer = new byte[ch];
			fis.read(buffer);
			sReturn = EncodingUtils.getString(buffer, "UTF-8");
		} catch (Exception e) {
            // On any failure, the error is reported to AnalyticsHelper and an empty string is
            // returned.
            AnalyticsHelper.reportThrowable(context,e);
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sReturn;
	}
}
