/*
 * Gathers the shared database settings that the table helper classes read: database file name,
 * version numbers and the directory path.
 */
package com.lorberia.db;

import android.os.Environment;

import com.lorberia.util.PackageUtils;

import java.io.File;

public class DataBaseConfig {

	public final static int NA_DATABASE_DB_VERSION = 21; // 主数据库版本号
	public final static String NA_DATABASE_DB_NAME = "na517SDK.db";//主数据库名字

	public static final int NA_MY_MSG_DB_VERSION = 15; // 消息中心数据库版本号

	public final static String NA_DATABASE_ASSETS_NAME = "na517SDK.db"; //存放在项目中的数据库名字

	/**
	 * Built once when the class loads, so PackageUtils.getPackageName must already work at that
	 * point. With a data directory of /data the result is /data/data/<package>/databases/.
	 */
	public static final String DB_PATH = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + File.separator
			+ PackageUtils.getPackageName() + File.separator + "databases"
			+ File.separator;
}
