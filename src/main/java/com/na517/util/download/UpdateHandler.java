/*
 * Handles messages for QuietUpdateService. For message 1 it installs the service's APK, but only
 * when MainActivity's quiet-download switch is unset or "1" and the APK exists in the external
 * "517na" folder. It then clears QuietUpdateService.isRunning.
 */
package com.na517.util.download;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.na517.flight.MainActivity;
import com.na517.util.StringUtil;
import com.na517.util.LogUtil;

import java.io.File;

class UpdateHandler extends Handler {

    final QuietUpdateService service;

    UpdateHandler(QuietUpdateService service) {
        // With no looper argument, the handler is bound to the looper of the thread that
        // constructs it.
        super();
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            LogUtil.debug("QuietUpdateService", "handleMessage start");
            if (StringUtil.isEmpty(MainActivity.isQuietDownload) || "1".equals(MainActivity.isQuietDownload)) { // 开关未设置或为"1"时才处理

	            File file = new File(
	                    Environment.getExternalStorageDirectory(), "//517na/"
	                    + service.apkName + ".apk");
	
	            if (msg != null && msg.what == 1 && file != null && file.exists()) {
	                LogUtil.debug("QuietUpdateService", "handleMessage if into");
	                service.installApk();
	            }
            }

            LogUtil.debug("QuietUpdateService", "handleMessage end");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside the try block, so the flag is cleared even when the check or the
        // installation throws.
        QuietUpdateService.isRunning = false;
    }

}
