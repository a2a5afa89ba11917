/*
 * Static helpers for the tunnel: parsing time strings, preparing folders on external storage,
 * hashing files, turning a Bundle into KeyValue entries, logging download-meta requests and
 * responses, and checking whether an app is installed. None of the methods keep shared state, and
 * each one logs its failures and returns a fallback value instead of throwing.
 */
package com.alipay.mobile.datatunnel.ext;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import com.alipay.model.DownloadInfo;
import com.alipay.model.KeyValue;
import com.alipay.model.KeyValueList;
import com.alipay.mobile.datatunnel.ext.res.ResMeta;
import com.app.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataTunnelUtil {
	/** 返回解析后的时间. */
	public static long parseTime(String timeStr) {
		long time ;
		try {
			// The input must match this pattern exactly, for example year-month-day followed by
			// 24-hour hours:minutes:seconds, or parse throws and the catch below takes over.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date data = null;
			data = simpleDateFormat.parse(timeStr);
			time = data.getTime() ;
			
		} catch (Exception e) {
			e.printStackTrace();
			// 若解析时间出现异常，系统为该数据项设置当前时间
			Logger.warn("AlipayDataTunnel/Util", "解析时间异常，就用当前时间！"); 
			// On any failure, including a null input, the current time is returned, so callers
			// never get an error value.
			time = System.currentTimeMillis();
		}
		return time;
	}
	public static String ensureExternalDir(String name) {
		String path = null;
		// Returns null when external storage is not mounted; otherwise path is built up one level
		// at a time and reset to null at the first level that cannot be used.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 找到SDCARD目录
			File module = Environment.getExternalStorageDirectory();
			// 定位DataTunnel目录
			path = module.getPath() + File.separatorChar + "ExtDataTunnel";
			File dataTunnelDir = new File(path);
			// The ExtDataTunnel folder is used if it exists or can be created, but it must also be
			// a directory, or a plain file with that name would be taken for it.
			if (dataTunnelDir.exists() || dataTunnelDir.mkdir()) {
				if (dataTunnelDir.isDirectory()) {
					// For example, name "apk" gives <external root>/ExtDataTunnel/apk, which gets
					// the same exists-or-create-then-directory check.
					path = path + File.separatorChar + name;
					// 定位子目录
					File tempDir = new File(path);
					if (tempDir.exists() || tempDir.mkdir()) {
						if (!tempDir.isDirectory()) {
							Logger.warn("AlipayDataTunnel/Util", name + " dir exist,but not directory:" + path);
							path = null;
						}
					} else {
						Logger.warn("AlipayDataTunnel/Util", "fail to creat " + name + " dir:" + path);
						path = null;
					}
				} else {
					Logger.warn("AlipayDataTunnel/Util", name + " dir exist,but not directory:" + path);
					path = null;
				}
			} else {
				Logger.warn("AlipayDataTunnel/Util", "fail to creat " + name + " dir:" + path);
				path = null;
			}
		}
		return path;
	}
	
	/**
	 * md5算法
	 * 
	 * <p>
	 * 若发生问题，打印堆栈
	 * <p>
	 * 关闭文件流
	 * 
	 */
	public static synchronized String computeMd5(File localFile) {
		String result = null;
		byte[] buffer = new byte[1024];
		InputStream fis = null;
		try {
			fis = new FileInputStream(localFile);
			MessageDigest md = MessageDigest.getInstance("MD5");
			int len;
			// Reads in 1024-byte blocks until read returns 0 or -1 at end of file.
			while ((len = fis.read(buffer)) > 0)
				md.update(buffer, 0, len);
			// The digest is hex-encoded; on any exception result stays null, so null means the
			// hash could not be computed.
			result = HexUtil.bytesToHex(md.digest());
		} catch (Exception e) {
			Logger.warn("AlipayDataTunnel/Util", "exception when md5");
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
		return result;
	}

	/** 将bundle内容转换为KeyValue列表 */
	public static  synchronized List<KeyValue> bundleToMetaList(Bundle bundle) {
		List<KeyValue> keyValues = new ArrayList<KeyValue>();
		// Each key becomes one KeyValue entry; Bundle.getString gives null for values that are not
		// Strings, so those entries carry a null value.
		for (String key : bundle.keySet()) {
			KeyValue kv = new KeyValue();
			kv.setKey(key);
			kv.setValue(bundle.getString(key));
			keyValues.add(kv);
		}
		return keyValues;
	}
	
	public static void init(){
	}
	public static void logRequest(KeyValueList keyValueList){
		Logger.info("AlipayDataTunnel/Util", 
		"================getDownloadMeta request : ============");
		// A null request is only warned about, and the closing separator line is skipped.
		if (keyValueList == null) {
			Logger.warn("AlipayDataTunnel/Util", "request: " + keyValueList);
		} else {
			Logger.debug("AlipayDataTunnel/Util", keyValueList.toString());
			Logger.info("AlipayDataTunnel/Util",
					"======================================================");
		}
	}
	public  static void logResponse(DownloadInfo resp){
		Logger.info("AlipayDataTunnel/Util", 
		"================getDownloadMeta response : ============");
		if (resp == null) {
			Logger.warn("AlipayDataTunnel/Util", "response: " + resp);
		} else {
			Logger.debug("AlipayDataTunnel/Util", resp.toString());
			Logger.info("AlipayDataTunnel/Util",
					"======================================================");
		}
	}
	
	 /** 判断应用是否安装 */
	 public static synchronized boolean isAppInstalled(Context context,ResMeta meta) {
		 boolean installed;
		try {
			// The resource's channel is used as the package name; an app that is not installed
			// throws NameNotFoundException, which gives false.
			if (context.getPackageManager().getApplicationInfo(meta.getChannel(), 0) != null) {
				installed = true;
			} else {
				installed = false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}
}
