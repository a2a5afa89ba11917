/*
 * Handles progress and result messages from UpdateDownloadThread on the looper it was given, so
 * the notification, the toast and the install step run there and not on the download thread.
 * Message 2 installs the downloaded file, 3 updates the notification progress bar, and 4 shows an
 * error text. Messages 2 and 4 both set isCanceled and stop the service.
 */
package com.na517.util.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.na517.R;
import com.na517.util.ToastUtil;
import com.na517.util.VersionUtil;

import java.io.File;

class UpdateAppHandler extends Handler {
    final UpdateAppService service;
    private Context context;

    public UpdateAppHandler(UpdateAppService service, Looper looper, Context context) {
        super(looper);
        this.service = service;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null) {
            switch (msg.what) {
                // obj is the downloaded File; progress is reset before the notification is removed
                // and the installer started.
                case 2:
                    // 开始安装
                    service.progress = 0;
                    // 下载完毕，取消通知
                    service.notificationManager.cancel(service.notificationId);
                    File file = (File) msg.obj;
                    VersionUtil.installApk(file, context);
                    // The download thread checks isCanceled, so setting it here stops any further
                    // reading.
                    service.isCanceled = true;
                    service.stopSelf();// 关闭服务，销毁对象。执行onDestory方法
                    break;
                case 3:
                    // The text uses service.progress and the bar uses obj; the thread sets both to
                    // the same percentage before sending.
                    service.remoteViews.setTextViewText(R.id.update_tvProcess, service.getResources().getString(R.string.app_update_Process, service.progress + "%"));
                    service.remoteViews.setProgressBar(R.id.update_pbDownload, 100, (Integer) msg.obj, false);
                    // 显示在状态栏中
                    service.notification.contentView = service.remoteViews;
                    service.notificationManager.notify(service.notificationId, service.notification);
                    break;

                // obj carries the error text chosen by the thread's catch blocks; it is shown as a
                // toast before the service stops.
                case 4:
                    ToastUtil.show(service, msg.obj.toString());
                    // 取消通知
                    service.notificationManager.cancel(service.notificationId);
                    // 关闭服务
                    service.isCanceled = true;
                    service.stopSelf();
                    break;

            }
        }
    }
}
