/*
 * Downloads a URL into the file chosen by DownloadStorage, resuming from the byte count saved
 * there. doInBackground hands off to download(), which probes the length, sends a Range request
 * from the saved offset, writes chunks through RandomAccessFile and publishes percentages.
 * onProgressUpdate and onPostExecute forward to showProgress and finishDownload on the UI thread.
 * The running and paused flags carry state between the worker and callers: pause() and resume()
 * flip paused while the loop polls it. Call setListener before execute(), because download()
 * invokes the listener directly.
 */
package com.na517.util.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.na517.util.LogUtils;
import com.na517.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;

@SuppressLint("NewApi")
public class FileDownloadTask extends AsyncTask {

    /**
     * Static, so every instance shares it; download() resets it to 0 before probing, and -1 means
     * the server gave no length.
     */
    public static int totalLength = 0; // 文件长度
    public static int bytesRead = 0;
    private TextView progressText; // 进度条文字叙述
    public ProgressBar progressBar; // 进度条
    public int downloadedSize = 0; // 已经下载好的大小（curSize）
    public String url;
    /**
     * Stays true until the loop sees the end; finishDownload treats false as a completed download.
     */
    public boolean running = true;
    private Context context;
    DownloadCallback listener;
    public File file;
    public DownloadStorage storage;
    /**
     * Volatile so a pause() from the UI thread is seen by the worker loop.
     */
    public volatile boolean paused = false;

    public static String logTag = "AsyncTask";

    // 构造方法
    public FileDownloadTask(TextView progressText, ProgressBar progressBar,
                            Context context, String url) {
        this.progressText = progressText;
        this.progressBar = progressBar;
        this.context = context;
        this.url = url;
        this.storage = new DownloadStorage(this.url, this.context);
    }

    // 回调接口
    public void setListener(DownloadCallback listener) {
        this.listener = listener;
    }


    /**
     * Opens a connection only to read the Content-Length header. The result is -1 when the server
     * sends none, and 0 when the URL or connection fails.
     */
    public static int getContentLength(String url) {
        int length = 0;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setReadTimeout(1000 * 5);
            conn.setConnectTimeout(1000 * 5);
            int code = conn.getContentLength();
            conn.disconnect();
            length = code;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return length;
    }

    protected String download(Integer... params) { // doInBackground
        InputStream in = null;
        RandomAccessFile raf = null;
        HttpURLConnection conn = null;
        try {
            totalLength = 0;
            // Up to three probes, each followed by a one-second sleep. Only 0 retries; -1 (unknown
            // length) ends the loop and the download goes ahead.
            for (int tries = 0; totalLength == 0 && tries < 3; tries++) {
                totalLength = getContentLength(url);
                LogUtils.e("doInBackground length=" + totalLength);
                Thread.sleep(1000);
            }
            // The thrown IOException lands in the IOException handler, which reports
            // onDownloadFailed.
            if (totalLength == 0)
                throw new IOException("getContentLength length == 0");
            listener.onLengthReceived(totalLength);
            LogUtils.e("传过来的APP下载地址为：" + url);
            storage.setFileSize(totalLength);
            int startPoint = storage.downloadedSize; // 设置上次下载断开后的位置；
            URL urlStr = new URL(url); // 得到网络URL；
            LogUtils.e("传过来的网络地址为：" + url);
            conn = (HttpURLConnection) urlStr.openConnection(); // 通过的到的网络地址打开HttpURLConnection连接；
            conn.setAllowUserInteraction(true);
            conn.setReadTimeout(1000 * 5);
            conn.setRequestMethod("GET");
            // 设置请求的方式为get
            conn.setRequestProperty("Charset", "UTF-8");
            // Example: a saved offset of 40960 sends "bytes=40960-".
            conn.setRequestProperty("Range", "bytes=" + startPoint + "-");
            // 设置文件下载起始点
            in = conn.getInputStream();
            // A server that ignores Range answers with the full body, so writing restarts at
            // offset 0 instead of appending that body after the old bytes.
            if (startPoint > 0 && conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL)
                startPoint = 0; // 服务器未按Range返回,从头写入
            // 得到由URL所指向的输入流InputStream
            file = new File(storage.filePath);
            // "rw" creates the file if missing; existing bytes past the write position are left in
            // place.
            raf = new RandomAccessFile(file, "rw");
            // 下载文件设置了可读可写；
            raf.seek(startPoint);
            // seek()用于设置当前文件的指针当前位置；
            byte tmp[] = new byte[10 * 1024];
            downloadedSize = startPoint;
            while (running) {
                // Polls every 500 ms while paused; the connection stays open during the wait.
                while (paused) {
                    Thread.sleep(500);
                }
                bytesRead = in.read(tmp);
                // End of stream with a known length leaves running true, so finishDownload reports
                // nothing; only an unknown length counts end of stream as finished.
                if (bytesRead == -1) {// 表示已经读完了
                    if (totalLength == -1) // 服务器未给出长度时,读完即下载完毕
                        running = false;
                    break;
                } else {
                    downloadedSize += bytesRead;
                    raf.write(tmp, 0, bytesRead);
                    // Multiplies as long so large files don't overflow int: 5,242,880 of
                    // 20,971,520 bytes gives 524,288,000 / 20,971,520 = 25.
                    publishProgress(new Integer[]{(int) ((downloadedSize * 100L) / totalLength)});
                    LogUtils.e("doInBackground" + "=====" + (int) ((downloadedSize) * 100.0f / totalLength));
                    LogUtils.e("curSize=============" + downloadedSize + "length===========" + totalLength);
                    // On completion the loop exits before saving this count; finishDownload stores
                    // totalLength instead.
                    if (downloadedSize >= totalLength
                            && totalLength != -1) {
                        running = false;
                        break;
                    }
                    LogUtils.d(logTag, "文件已经下载的大小为："
                            + downloadedSize);
                    // Persisting after every chunk lets a later task resume from the last written
                    // byte.
                    storage.setDownloadedSize(downloadedSize);
                    if (!running) {
                        LogUtils.e("出现了异常，isFinish==false");
                        running = false;
                    }
                }
            }
            in.close();
            raf.close();
            conn.disconnect();
        } catch (SocketException e) {
            // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so
            // finishDownload does not run after a failure.
            cancel(true);
            LogUtils.e("\u8fde\u63a5\u8d85\u65f6\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002SocketException");
            ToastUtil.showToast(context, "网络不给力，请稍后重试");
            listener.onDownloadFailed();
            e.printStackTrace();

        } catch (MalformedURLException e) {
            cancel(true);
            ToastUtil.showToast(context, "很抱歉，下载失败，请稍后重试");
            LogUtils.e("\u8fde\u63a5\u8d85\u65f6\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002MalformedURLException");
            listener.onDownloadFailed();
            e.printStackTrace();

        } catch (IOException e) {
            cancel(true);
            ToastUtil.showToast(context, "很抱歉，下载失败，请稍后重试");
            LogUtils.e("\u8fde\u63a5\u8d85\u65f6\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002IOException");
            listener.onDownloadFailed();
            e.printStackTrace();
        } catch (InterruptedException e) {
            cancel(true);
            LogUtils.e("\u8fde\u63a5\u8d85\u65f6\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002InterruptedException");
            LogUtils.e("socket出现问题。");
            listener.onDownloadFailed();
            e.printStackTrace();
        } catch (Exception e) {
            cancel(true);
            e.printStackTrace();
            ToastUtil.showToast(context, "抱歉，下载失败，请稍后重试");
            listener.onDownloadFailed();
            LogUtils.e("\u8fde\u63a5\u8d85\u65f6\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002Exception");
            LogUtils.e("补货异常");
        } finally {
            // 关闭连接
            try {
                // Closes whatever was opened when an exception skipped the normal close above.
                if (in != null) {
                    in.close();
                }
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
        // Needs at least one execute() parameter; the first is returned as text.
        return "" + params[0];

    }

    public void pause() {
        LogUtils.e("pause ...");
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Runs only when the task was not cancelled. A cleared running flag marks completion: the full
     * size is stored (when known) and onDownloadFinished fires.
     */
    protected void finishDownload(String result) {
        LogUtils.d(logTag, "异步操作已经结束");
        if (!running) {
            if (totalLength != -1) {
                storage.setDownloadedSize(totalLength);
            }
            listener.onDownloadFinished(); // 当运行结束后置running为false,这时候监听器会被回调；
        }
        super.onPostExecute(result);
    }

    protected void showProgress(Integer... values) {
        // Without both views, progress is not shown.
        if (progressText != null && progressBar != null) {
            LogUtils.e("半分比为：==========" + values[0]);
            progressBar.setProgress(values[0]);
            progressText.setText("已下载" + values[0] + "%");
            super.onProgressUpdate(values);

        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The raw AsyncTask types are bridged by casting to the typed helpers.
        return download((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        finishDownload((String) result);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        showProgress((Integer[]) values);
    }

    @Override
    public void onCancelled() {
        LogUtils.d("debug", "onCancelled");
        // Sets running back to true after a failure, so the task is never treated as finished.
        running = true;
        super.onCancelled();
    }

    @Override
    protected void onPreExecute() {
        // Shows the progress saved before this run. Example: 10 of 40 saved bytes gives 25%. With
        // a saved size of -1, the static totalLength from an earlier task is used when it is
        // nonzero.
        if (progressText != null && progressBar != null) {
            if (storage.fileSize == 0) {
                progressBar.setProgress(0);
                progressText.setText("已下载0%");
            } else if (storage.fileSize != 0) {
                if (storage.fileSize != -1) {
                    progressBar.setProgress((int) ((storage.downloadedSize * 100L)
                            / storage.fileSize));

                    LogUtils.e("文件大小为：" + storage.fileSize);
                    progressText.setText("已下载"
                            + (storage.downloadedSize * 100L) / storage.fileSize
                            + "%");
                } else if (totalLength != 0) {
                    progressBar.setProgress((int) ((storage.downloadedSize * 100L)
                            / totalLength));

                    LogUtils.e("文件大小为：" + totalLength);
                    progressText.setText("已下载"
                            + (storage.downloadedSize * 100L) / totalLength + "%");
                } else {
                    progressBar.setProgress(0);
                    progressText.setText("已下载0%");
                }
            }
            LogUtils.d(logTag, "异步操作正在执行");
            super.onPreExecute();
        }
    }

}
