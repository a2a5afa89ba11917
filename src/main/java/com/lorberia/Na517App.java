/*
 * Application that keeps a static reference to itself and, on startup, copies the bundled SDK
 * database from assets into place. A stored count records a successful copy so that later launches
 * skip it; a failed copy leaves no file and is retried on the next launch.
 */
package com.lorberia;

import android.app.Application;
import android.content.Context;

import com.lorberia.db.DataBaseConfig;
import com.lorberia.util.ConfigUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 机票订单SDK的Application，首次启动时把assets中的SDK数据库拷到DataBaseConfig.DB_PATH
 */
public class Na517App extends Application {
	private static Na517App mInstance;

	public static Na517App getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		// Set before super.onCreate, so getInstance returns this app from the very start of
		// startup.
		mInstance = this;
		super.onCreate();

		// A count of 19 or below means the database was not yet copied; success stores 20 so later
		// launches skip the copy.
		if (ConfigUtils.getResultDeleteCount(this) <= 19) {
			File dbf = new File(DataBaseConfig.DB_PATH + DataBaseConfig.NA_DATABASE_DB_NAME);
			File dbfParent = dbf.getParentFile();
			if (!dbfParent.exists()) {
				dbfParent.mkdirs();
			}
			try {
				// Does nothing if the file already exists; the copy truncates it anyway.
				dbf.createNewFile();
				copyDataBase(this);
				// copyDataBase deletes the file on failure, so exists() is false, the count is not
				// set, and the copy runs again next launch.
				if (dbf.exists()) {
					ConfigUtils.setResultDeleteCount(this, 20);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 初始化数据库
	 */
	private static void copyDataBase(Context context) {
		InputStream myInput = null;
		OutputStream myOutput = null;
		try {
			myInput = context.getAssets().open(DataBaseConfig.NA_DATABASE_ASSETS_NAME);
			myOutput = new FileOutputStream(DataBaseConfig.DB_PATH + DataBaseConfig.NA_DATABASE_DB_NAME);
			byte[] buffer = new byte[2048];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// Removes a partial copy so the check in onCreate sees no file.
			new File(DataBaseConfig.DB_PATH + DataBaseConfig.NA_DATABASE_DB_NAME).delete();
		} finally {
			// The output is closed first, then the input.
			closeQuietly(myOutput);
			closeQuietly(myInput);
		}
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
