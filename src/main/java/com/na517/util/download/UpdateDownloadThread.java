/*
 * Downloads the update file over HTTP in one pass on a background thread and reports to
 * UpdateAppService through its handler. The file goes to a 517na folder on external storage when
 * that storage has room, and to the app's files directory otherwise. While writing, the thread
 * sends progress message 3 whenever the percentage rises by at least 2 points. It then sends
 * message 2 with the file, or message 4 with an error text; isCanceled, set by the handler, ends
 * the copy early.
 */
package com.na517.util.download;

import android.os.Environment;
import android.os.Message;

import com.na517.util.LogUtil;
import com.na517.util.StorageUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Writes service.downloadFile and service.progress, which the handler reads when it shows progress
 * and installs the file.
 */
class UpdateDownloadThread extends Thread {
    final UpdateAppService service;
    final String url;

    /**
     * 下载线程开启
     */

    UpdateDownloadThread(UpdateAppService service, String url) {
        this.service = service;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(url);
            HttpResponse response = client.execute(get);
            // Any status other than 200 is raised as ClientProtocolException, which is reported as
            // message 4.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new ClientProtocolException("HTTP " + response.getStatusLine().getStatusCode());
            }
            HttpEntity entity = response.getEntity();
            // HttpEntity reports a negative length when the size is unknown; that value is used
            // both in the space check and in the percentage.
            long length = entity.getContentLength();
            InputStream is = entity.getContent();
            FileOutputStream fileOutputStream = null;
            if (is != null) {
                // 手机的内存卡存在，且存储空间足够
                if (StorageUtil.getSdCardPath() != null && !"".equals(StorageUtil.getSdCardPath())
                        && StorageUtil.getAvailableSize() >= length) {
                    File sd = new File(android.os.Environment.getExternalStorageDirectory(), "//517na/");
                    if (!sd.exists() && !sd.isDirectory()) {
                        sd.mkdir();
                    }
                    // The file name is the URL's last path segment; for example,
                    // ".../files/app.apk" gives "app.apk".
                    service.downloadFile = new File(android.os.Environment.getExternalStorageDirectory(), "//517na/" + url.substring(url.lastIndexOf("/") + 1));
                } else {

                    LogUtil.error("手机内存卡不足或者内存卡不存在");
                    service.downloadFile = new File(service.getFilesDir(),
                            url.substring(url.lastIndexOf("/") + 1));
                }

                // Deleting first means every download starts from an empty file instead of
                // appending to an old one.
                if (service.downloadFile.exists()) {
                    service.downloadFile.delete();
                }
                service.downloadFile.createNewFile();
                // setReadable(true, false) grants read permission to all users, not only the
                // owner, which matters when the file lies in the app's private directory.
                service.downloadFile.setReadable(true, false);

                // 缓冲
                BufferedInputStream bis = new BufferedInputStream(is);
                BufferedOutputStream bos = null;
                try {
                fileOutputStream = new FileOutputStream(service.downloadFile);
                bos = new BufferedOutputStream(fileOutputStream);
                long count = 0;
                byte[] buffer = new byte[1024];
                int readCount = 0;
                int percentage = 0;
                while ((readCount = bis.read(buffer)) != -1) {
                    // Cancellation is checked after each read and before the write, so the chunk
                    // just read is dropped.
                    if (service.isCanceled) {// 如果取消更新
                        break;
                    }

                    bos.write(buffer, 0, readCount);
                    count += readCount;
                    // For example, 2048 bytes of 102400 gives 2.
                    percentage = (int) (((double) count / length) * 100);

                    // 大于等于2%则通知。【如果百分点相同，则不需要通知】
                    if ((percentage - service.progress) >= 2) {
                        service.progress = percentage;
                        Message message = service.handler.obtainMessage(3, percentage);
                        service.handler.sendMessage(message);
                    }
                }

                bos.flush();
                fileOutputStream.flush();
                } finally {
                    // The nested finally closes the input streams even when closing the output
                    // streams throws.
                    try {
                        if (bos != null) {
                            bos.close();
                            fileOutputStream.close();
                        }
                    } finally {
                        is.close();
                        bis.close();
                    }
                }
            }

            // A cancelled download sends no install message, so the handler does not install a
            // partial file.
            if (!service.isCanceled) {
                if (service.downloadFile != null) {
                    Message message = service.handler.obtainMessage(2, service.downloadFile);
                    service.handler.sendMessage(message);
                }
            }
        } catch (SocketException e) {
            Message message = service.handler.obtainMessage(4, "网络连接中断，下载失败");
            service.handler.sendMessage(message);
        } catch (ClientProtocolException e) {
            Message message = service.handler.obtainMessage(4, "下载更新文件失败");
            service.handler.sendMessage(message);
        } catch (UnknownHostException e) {
            Message message = service.handler.obtainMessage(4, "网络中断，下载失败");
            service.handler.sendMessage(message);
        } catch (IOException e) {
            Message message = service.handler.obtainMessage(4, "内存不足，下载失败");
            service.handler.sendMessage(message);
        } catch (Exception e) {
            Message message = service.handler.obtainMessage(4, "下载更新文件失败");
            service.handler.sendMessage(message);
        }
    }
}
