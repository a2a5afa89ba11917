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
		mInstance = this;
		super.onCreate();

		if (ConfigUtils.getResultDeleteCount(this) <= 19) {
			File dbf = new File(DataBaseConfig.DB_PATH + DataBaseConfig.NA_DATABASE_DB_NAME);
			File dbfParent = dbf.getParentFile();
			if (!dbfParent.exists()) {
				dbfParent.mkdirs();
				try {
					dbf.createNewFile();
					copyDataBase(this);
					ConfigUtils.setResultDeleteCount(this, 20);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 初始化数据库
	 */
	private static void copyDataBase(Context context) {
		try {
			InputStream myInput = context.getAssets().open(DataBaseConfig.NA_DATABASE_ASSETS_NAME);
			OutputStream myOutput = new FileOutputStream(DataBaseConfig.DB_PATH + DataBaseConfig.NA_DATABASE_DB_NAME);
			byte[] buffer = new byte[2048];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myOutput.close();
			myInput.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
