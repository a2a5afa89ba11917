/*
 * Keeps resumable-download progress for one URL in a SharedPreferences file and decides where the
 * downloaded file lives. The preferences file is named after the URL's last path segment without
 * its extension. The file goes in a "517na" folder on external storage when it is mounted,
 * otherwise under the app's internal files directory. The constructor loads the saved sizes, works
 * out the path, creates the parent folder and writes everything back. Each setter updates one
 * field and calls save(), so every change is committed at once.
 */
package com.na517.util.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.na517.util.LogUtils;
import com.na517.util.PackageUtils;

import java.io.File;

public class DownloadStorage {

    public String url;
    public File file;
    public int fileSize;
    public int downloadedSize;
    public String filePath;
    public String logTag = "Asycktask";
    public SharedPreferences preferences;
    public int versionCode;
    public String saveLocation;

    public DownloadStorage(String url, Context context) {
        this.url = url;
        // Example: ".../dl/app.apk" gives the preferences name "app"; a URL with no '/' keeps this
        // initial value.
        String preferenceUrl = "";
        if (this.url != null && this.url.length() > 0 && this.url.indexOf("/") >= 0) {
            preferenceUrl = this.url.substring(this.url.lastIndexOf('/') + 1);
            if (preferenceUrl.lastIndexOf(".") >= 0) {
                preferenceUrl = preferenceUrl.substring(0, preferenceUrl.lastIndexOf("."));
            }
        }
        this.preferences = context.getSharedPreferences(preferenceUrl, Context.MODE_PRIVATE);
        this.downloadedSize = preferences.getInt("key_for_downloaded", 0);
        this.fileSize = preferences.getInt("key_for_filesize", 0);
        this.filePath = preferences.getString("key_for_filepath", "");
        // When nothing has been saved yet, the version defaults to the installed app's version.
        this.versionCode = preferences.getInt("loading_versioncode", PackageUtils.getVersionCode());

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            LogUtils.d(logTag, "\u6709\u5185\u5b58\u5361\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
            // The file name is everything after the last '/'; with no '/' the index is -1, so the
            // whole URL is used.
            file = new File(Environment.getExternalStorageDirectory(),
                    "//517na/" + this.url.substring(this.url.lastIndexOf("/") + 1));
            saveLocation = "sdcard_storage";
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // Both branches replace the path loaded from preferences, so the stored path is always
            // recomputed here.
            filePath = file.getAbsolutePath();
        } else {
            saveLocation = "internal_storage";
            File dir = new File(context.getFilesDir(), "517na");
            file = new File(dir, this.url.substring(this.url.lastIndexOf("/") + 1));
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            filePath = file.getAbsolutePath();
        }
        save();
    }

    public void save() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("key_for_downloaded", downloadedSize);
        editor.putInt("key_for_filesize", fileSize);
        editor.putString("key_for_filepath", filePath);
        editor.putString("key_for_save_location", saveLocation);
        editor.putInt("loading_versioncode", versionCode);
        // commit() writes synchronously; this runs after every progress update from the download
        // loop.
        editor.commit();
    }

    public void setDownloadedSize(int downloadedSize) {
        this.downloadedSize = downloadedSize;
        save();
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
        save();
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        save();
    }
}
