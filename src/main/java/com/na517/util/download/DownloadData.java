/*
 * Holds the progress of one download and mirrors it into a SharedPreferences file named after the
 * URL, so a new instance for the same URL picks up the byte count, size and version code saved
 * earlier. The constructor loads those values, chooses the target file under the app's files
 * directory and saves everything back at once. Each setter updates one field and rewrites all of
 * them through saveDatas.
 */
package com.na517.util.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.na517.util.LogUtils;
import com.na517.util.PackageUtils;

import java.io.File;

/**
 * 封装了下载器中文件下载相关的数据，更重要的是，随时保存即时下载进度，可用于支持断点续传。
 */
public class DownloadData {
	public String TAG = "Asycktask"; // Log-tag

	// 用于保存到SharedPreference中的键值：
	public static final String KEY_FOR_DOWNLOADED = "key_for_downloaded";
	public static final String KEY_FOR_FILESIZE = "key_for_filesize";
	public static final String KEY_FOR_FILEPATH = "key_for_filepath";
	// 安装包保存路径 sdcard/internal
	public static final String KEY_FOR_SAVE_LOCATION = "key_for_save_location";
	public static final String TAG_SDCARD_STORAGE = "sdcard_storage";
	public static final String TAG_INTERNAL_STORAGE = "internal_storage";
	public static final String TAG_DOWNLOADING_VERSIONCODE = "loading_versioncode";


	// 保存相关数据的文件夹
	public static final String BASE_DIR = "517Na";
	public String desc;
	public boolean isRunning;
	public String nversion;
	public int loadingVersionCode; // 正在下载apk的版本号

	public int downloaded; // 已经下载的数据大小
	public int filesize; // 文件大小，字节数

	public File savefile; // 当前保存的文件对象
	public SharedPreferences preferences; // 用于保存下载进度

	public String url; // 下载的url
	public String filepath; // 当前保存的文件对象路径

	/**
	 * Both constructor branches set this to TAG_INTERNAL_STORAGE.
	 */
	public String saveLocation; // *保存下载包的路径

	/**
	 * 建立一个新的下载任务。
	 * 
	 * @param downloadUrl
	 *            要下载资源的URL地址
	 */
	public DownloadData(String downloadUrl, Context context) {
		this.url = downloadUrl;

		String filename = "";
		// The preferences name is the last path segment without its extension, so
		// .../app-release.apk gives app-release; a URL with no slash leaves the name empty.
		if ((downloadUrl != null) && (downloadUrl.length() > 0) && (downloadUrl.indexOf("/") >= 0)) {
			String str = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
			filename = str.lastIndexOf(".") >= 0 ? str.substring(0, str.lastIndexOf(".")) : str;
		}

		this.preferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);

		this.downloaded = preferences.getInt(KEY_FOR_DOWNLOADED, 0);
		this.filesize = preferences.getInt(KEY_FOR_FILESIZE, 0);
		// Both branches below replace this path, so only the counts and the version code carry
		// over from storage.
		this.filepath = preferences.getString(KEY_FOR_FILEPATH, "");
		// Defaults to the running app's version code when none has been saved.
		this.loadingVersionCode = preferences.getInt(TAG_DOWNLOADING_VERSIONCODE, PackageUtils.getVersionCode());

		String status = Environment.getExternalStorageState();

		if (status.equals(Environment.MEDIA_MOUNTED)) {
			LogUtils.e(TAG, "有内存卡。。。。。。。。。。。。。");
			// The file keeps the full last segment, extension included; even when external storage
			// is mounted, the file goes into the internal files directory.
			savefile = new File(context.getFilesDir(), downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1));
			this.saveLocation = TAG_INTERNAL_STORAGE;
			if (!savefile.getParentFile().exists()) {
				savefile.getParentFile().mkdirs(); // 首次程序运行会执行此句，目录不存在先建目录
			}
			this.filepath = savefile.getAbsolutePath();
		} else {
			this.saveLocation = TAG_INTERNAL_STORAGE;
			// Without mounted external storage, the file goes into a 517na subfolder, which mkdirs
			// creates on first use.
			savefile = new File(context.getFilesDir(), "517na/" + downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1));
			if (!savefile.getParentFile().exists()) {
				savefile.getParentFile().mkdirs(); // 首次程序运行会执行此句，目录不存在先建目录
			}
			this.filepath = savefile.getAbsolutePath();
		}

		// Writes back the loaded values along with the new path, so the preferences name the file
		// this instance uses.
		saveDatas(); // 首次保存数据
	}

	public void saveDatas() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(KEY_FOR_DOWNLOADED, this.downloaded);
		editor.putInt(KEY_FOR_FILESIZE, this.filesize);
		editor.putString(KEY_FOR_FILEPATH, this.filepath);
		editor.putString(KEY_FOR_SAVE_LOCATION, this.saveLocation);
		editor.putInt(TAG_DOWNLOADING_VERSIONCODE, this.loadingVersionCode);
		// commit writes synchronously, and setDownloaded reaches this line after every downloaded
		// chunk.
		editor.commit();
	}

	/**
	 * 在下载过程中，不断更新文件大小。
	 * 
	 * @param downloaded
	 *            已经下载好的文件大小，字节数
	 */
	public void setDownloaded(int downloaded) {
		this.downloaded = downloaded;
		saveDatas();
	}

	/**
	 * 设置下载任务的文件大小。
	 */
	public void setFileSize(int size) {
		this.filesize = size;
		saveDatas();
	}
	
	/**
	 * Like the other setters, this persists at once, so the version code survives a restart.
	 */
	public void setLoadingVersion(int version){
		this.loadingVersionCode = version;
		saveDatas();
	}

}
