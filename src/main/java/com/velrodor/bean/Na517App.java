/*
 * Same startup logic as the base package's application class, kept under the bean package.
 * Creation records the singleton, then copies the bundled database from the assets once the
 * ConfigUtils counter shows no earlier success. Termination calls AppManager to close the app
 * before the framework shutdown runs.
 */
package com.velrodor.bean;

import android.app.Application;
import android.content.Context;

import com.velrodor.activity.base.AppManager;
import com.velrodor.db.DataBaseConfig;
import com.velrodor.util.ConfigUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Na517App extends Application {
	private static Na517App mInstance;

	public static Na517App getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		// Set before super.onCreate so getInstance is usable as soon as possible; it is null until
		// the framework creates this object.
		mInstance = this;
		super.onCreate();
		
		if (ConfigUtils.getResultDeleteCount(Na517App.this) <= 19) {
			String sFilePath = DataBaseConfig.DB_PATH + "na517SDK.db";
			File dbf = new File(sFilePath);
			File dbfParent = dbf.getParentFile();
			// If the database directory already exists, nothing is copied, whatever the counter
			// holds.
			if (!dbfParent.exists()) {
				dbfParent.mkdirs();
				try {
					dbfParent.createNewFile();
					if (dbf.exists()) {
						dbf.delete();
					}
					dbf.createNewFile();

					copyDataBase(Na517App.this);
					// A stored counter of 0 reaches this point; writing 20 makes the 19-or-below
					// check fail on later launches.
					if (dbf.exists()) {
						ConfigUtils.setResultDeleteCount(Na517App.this, 20);
					} else {
						dbfParent.delete();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 应用退出，结束所有的activity
	 */
	@Override
	public void onTerminate() {
		AppManager.getAppManager().appExit(this);
		super.onTerminate();
	}

	/**
	 * 初始化数据库
	 */
	private static void copyDataBase(Context context) {
		try {
			InputStream myInput = context.getAssets().open("na517SDK.db");
			String outFileName = DataBaseConfig.DB_PATH + "na517SDK.db";
			OutputStream myOutput = new FileOutputStream(outFileName);
			byte[] buffer = new byte[2048];
			int length;
			// Copies in 2048-byte chunks, writing only the bytes actually read in each pass.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myOutput.close();
			myInput.close();
		} catch (Exception e) {
			e.printStackTrace();
			new File(DataBaseConfig.DB_PATH + "na517SDK.db").delete();
		}
	}
   
}
