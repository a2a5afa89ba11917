/*
 * Resumes a file download in the background, appending bytes to the local file at the offset
 * recorded in the shared QuietInfo. Each chunk read is written through a RandomAccessFile, and the
 * progress is saved with ConfigUtils, so a later task can continue from the saved position. The
 * loop depends on QuietUpdateService state: keepDownloading, the network checks and the static
 * counters. On socket or I/O failure the task asks the service to start a fresh task, with a retry
 * limit derived from MainActivity.umengEnable. Once the whole length is on disk it sends message 1
 * to the service handler.
 */
package com.na517.util.download;

import com.alibaba.fastjson.JSON;
import com.na517.flight.MainActivity;
import com.na517.model.QuietInfo;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtil;
import com.na517.util.PhoneUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;

/**
 * Runnable run by QuietUpdateService, sharing its flags and the mutable QuietInfo whose
 * sizeDownLoaded sets the resume offset.
 */
class QuietDownloadTask implements Runnable {
    final QuietUpdateService service;
    final String url;
    final QuietInfo info;
    final String filePath;
    /**
     * Used only to pass on unchanged when the task restarts itself after a failure.
     */
    final String backupUrl;

    QuietDownloadTask(QuietUpdateService service, String url, QuietInfo info, String filePath, String backupUrl) {
        this.service = service;
        this.url = url;
        this.info = info;
        this.filePath = filePath;
        this.backupUrl = backupUrl;
    }


    @Override
    public void run() {
        // Counted on every run, retries included; the catch blocks compare this count with
        // umengEnable to decide whether to retry again.
        QuietUpdateService.downloadCount++;
        LogUtil.info("QuietUpdateService", "startDownLoadTask into Thread");
        InputStream inputStream = null;
        RandomAccessFile raf = null;
        HttpURLConnection conn = null;
        try {
            int contentLength = FileDownloadTask.getContentLength(url);
            // An unknown length is turned into a SocketException so that it takes the same retry
            // path as a dropped connection.
            if (contentLength == -1) {
                throw new SocketException("DownLoadTask.getContentLength length == -1");
            }
            info.sizeTotal = contentLength;
            // The resume offset comes from the persisted info, so a restarted task continues where
            // the last one stopped.
            int previousSize = info.sizeDownLoaded;

            URL urlObj = new URL(url);

                conn = (HttpURLConnection) urlObj.openConnection();
                conn.setAllowUserInteraction(true);
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(40000);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Charset", "UTF-8");
                // 断点续传，从已下载的位置继续
                conn.setRequestProperty("Range", "bytes=" + previousSize + "-");
                inputStream = conn.getInputStream();
                // A server that ignores Range answers with the whole file instead of 206 Partial
                // Content, so writing restarts at offset 0 and overwrites the file from the
                // beginning.
                if (previousSize > 0 && conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                    previousSize = 0;
                }
                byte[] buffer = new byte[10240];
                int temp = 0;
                File file = new File(filePath);
                raf = new RandomAccessFile(file, "rw");
                raf.seek(previousSize);


                while (true) {
                    // Stops between chunks when the service clears keepDownloading, when there is
                    // no network, or when getNetworkType returns anything other than 2; the
                    // partial progress stays saved for a later resume.
                    if (!service.keepDownloading || (!PhoneUtils.isNetworkAvailable(service.context)
                            || PhoneUtils.getNetworkType(service.context) != 2)) {
                        break;
                    }
                    temp = inputStream.read(buffer);
                    if (temp == -1) {
                        break;
                    }
                    previousSize += temp;
                    raf.write(buffer, 0, temp);
                    info.sizeDownLoaded = previousSize;
                    // Reaching the full length clears keepDownloading, so the loop ends even if
                    // the stream has not yet reported end of data.
                    if (info.sizeDownLoaded >= contentLength && contentLength != -1) {
                        service.keepDownloading = false;
                        break;
                    }

                    if (!service.keepDownloading) {
                        LogUtil.info("QuietUpdateService", "startDownLoadTask 出现了异常，isFinish==false");
                        service.keepDownloading = false;
                    }
                    // Saving after every chunk means a crash or disconnect loses at most one
                    // buffer of progress.
                    ConfigUtils.setQuiteUpdateInfo(service.context, JSON.toJSONString(info));
                }

                inputStream.close();
                raf.close();
                conn.disconnect();
                LogUtil.info("QuietUpdateService", "startDownLoadTask quietInfo.sizeDownLoaded==" + info.sizeDownLoaded);
                LogUtil.info("QuietUpdateService", "startDownLoadTask quietInfo.sizeTotal==" + info.sizeTotal);
                LogUtil.info("QuietUpdateService", "startDownLoadTask quietInfo=" + JSON.toJSONString(info));

                ConfigUtils.setQuiteUpdateInfo(service.context, JSON.toJSONString(info));
                // Only a complete file triggers message 1; a stopped or partial download just
                // leaves its saved state behind.
                if (info.sizeTotal == info.sizeDownLoaded) {
                    service.handler.sendEmptyMessage(1);
                }
        } catch (SocketException e) {
            LogUtil.error("连接超时。。。。。。。。。。。。SocketException");
            e.printStackTrace();
            QuietUpdateService.isDownloading = false;
            service.keepDownloading = true;
            if (MainActivity.umengEnable < QuietUpdateService.downloadCount) {
                if (MainActivity.umengEnable * 10 >= QuietUpdateService.downloadCount) {
                    try {
                        Thread.sleep(5000);
                        service.startDownLoadTask(info, filePath, url, backupUrl);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            } else {
                service.startDownLoadTask(info, filePath, url, backupUrl);
            }
        } catch (MalformedURLException e) {
            LogUtil.error("连接超时。。。。。。。。。。。。MalformedURLException");
            e.printStackTrace();
        } catch (IOException e) {
            LogUtil.error("连接超时。。。。。。。。。。。。IOException");
            e.printStackTrace();
            QuietUpdateService.isDownloading = false;
            service.keepDownloading = true;
            if (MainActivity.umengEnable < QuietUpdateService.downloadCount) {
                if (MainActivity.umengEnable * 10 >= QuietUpdateService.downloadCount) {
                    try {
                        Thread.sleep(5000);
                        service.startDownLoadTask(info, filePath, url, backupUrl);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                service.startDownLoadTask(info, filePath, url, backupUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("连接超时。。。。。。。。。。。。Exception");
        } finally {
            // Runs on every outcome. The streams are closed here only when the input stream was
            // opened.
            QuietUpdateService.isDownloading = false;
            if (inputStream != null) {
                try {
                    inputStream.close();
                    if (raf != null) {
                        raf.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
