/*
 * Constants naming the local database file, its location and its schema versions.
 */
package com.velrodor.db;

import android.os.Environment;

import com.velrodor.util.PackageUtils;

import java.io.File;

/**
 * DB_PATH is built once at class load from "/data", the data directory's absolute path, the
 * package name from PackageUtils and a databases folder, ending in a separator so a file name can
 * be appended directly.
 */
public class DataBaseConfig {
	// 应用数据目录下的数据库目录
	public static final String DB_PATH = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + File.separator
			+ PackageUtils.getPackageName() + File.separator + "databases"
			+ File.separator;

	// assets目录下的数据库名称
	public static final String NA_DATABASE_ASSETS_NAME = "na517SDK.db";
	// data目录下的数据库名称
	public static final String NA_DATABASE_DB_NAME = "na517SDK.db";
	// 每一个数据库版本号对应一套表和字段
	public static final int NA_DATABASE_DB_VERSION = 15;
	// 消息中心数据库版本
	public static final int NA_MY_MSG_DB_VERSION = 15; 
}
