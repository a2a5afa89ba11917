/*
 * Downloads a remote file on an AsyncTask worker thread, resuming from the byte count that
 * DownloadData keeps in SharedPreferences. doInBackground first probes the content length, then
 * sends a Range request from the stored offset and writes each chunk through a RandomAccessFile at
 * that offset. After each chunk it stores the new count and publishes a percentage, which
 * onProgressUpdate shows in the text and bar. The flags isPaused and isFinished are shared between
 * the caller and the worker loop: pause and continued toggle a wait, and isFinished turning false
 * marks completion, so onPostExecute asks the listener to show the install button.
 * setUIChangeListener must be called before execute, because doInBackground calls the listener
 * with no null check.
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

/**
 * @description:异步任务获取FileSize,然后开始下载文件,然后进度更新,最后显示安装按钮
 */
@SuppressLint("NewApi")
public class DownLoadTask extends AsyncTask<Integer, Integer, String> {
	public static String TAG = "AsyncTask";
	// 属性声明
	private Context mContext;
	/**
	 * Persisted progress for this URL; its downloaded value gives the resume offset and is
	 * rewritten after every chunk.
	 */
	public DownloadData loadData;
	public File mFile;
	public String remoteAppUrl;
	/**
	 * Bytes in the file so far, counted from the resume offset; onPostExecute reads it after the
	 * loop ends.
	 */
	public int curSize = 0;
	public static int length = 0;
	public static int read = 0;
	/**
	 * Keeps the write loop running while true; only a completed download sets it false, which
	 * onPostExecute treats as success.
	 */
	public boolean isFinished = true;

	/**
	 * Set by pause and cleared by continued; while it is set, the worker polls it every 500 ms
	 * instead of reading.
	 */
	public boolean isPaused = false;
	private TextView loadText;
	public ProgressBar loadBar;
	UIChangeListener uiListener;

	public boolean isPaused() {
		return isPaused;
	}

	public DownLoadTask(TextView loadText, ProgressBar loadBar, Context context, String urlStr) {
		this.loadText = loadText;
		this.loadBar = loadBar;
		this.mContext = context;
		this.remoteAppUrl = urlStr;
		this.loadData = new DownloadData(remoteAppUrl, mContext);
	}

	@Override
	protected String doInBackground(Integer... Params) {
		/**
		 * 获取文件大小,然后通过文件大小,更新文件大小进度条.
		 */
		InputStream in = null;
		int startPos = 0; // 开取点
		RandomAccessFile output = null;
		HttpURLConnection conn = null;
		int length = 0; // 本任务的文件大小
		int read;
		try {
			// Probes the length up to three times, one second apart. A result of 0 (probe failure)
			// retries, while -1 for an unknown length ends the loop.
			for (int tries = 0; length == 0 && tries < 3; tries++) {
				length = getContentLength(remoteAppUrl);
				LogUtils.e("doInBackground length=" + length);
				Thread.sleep(1000);
			}
			// After three failed probes, this IOException takes the shared failure path that
			// cancels the task and calls changeState.
			if (length == 0)
				throw new IOException("getContentLength length == 0");
			uiListener.showFileSize(length);
			LogUtils.e("传过来的APP下载地址为：" + remoteAppUrl);
			loadData.setFileSize(length); // fileSize是整个文件大小,必须设置
			// Resume offset; 0 on a first run, because DownloadData defaults the stored count to
			// 0.
			startPos = loadData.downloaded; // 取出已经下载的大小
			URL url = new URL(remoteAppUrl);
			LogUtils.e("传过来的网络地址为：" + remoteAppUrl);
			// 通过url打开一个连接
			conn = (HttpURLConnection) url.openConnection();
			conn.setAllowUserInteraction(true);// 是否用户可以交互
			conn.setReadTimeout(5000); // 设置响应时间
			conn.setRequestMethod("GET"); // 设置请求方法
			conn.setRequestProperty("Charset", "UTF-8"); // 设置字符集
			// 现在要设置一个HTTP请求文件的一部分，而不是全部，Range
			conn.setRequestProperty("Range", "bytes=" + startPos + "-"); // 断点的后面开始下载
			in = conn.getInputStream();
			// A reply other than 206 carries the whole file, so writing must restart at offset 0
			// or the earlier bytes would appear twice.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL)
				startPos = 0; // 服务器未按Range返回,从头写入
			mFile = new File(loadData.filepath);
			output = new RandomAccessFile(mFile, "rw");
			mFile.setReadable(true, false); // 安装器需读取应用目录里的安装包
			// Mode rw keeps the existing content, and seeking places new bytes right after what is
			// already on disk.
			output.seek(startPos);
			byte[] buffer = new byte[1024 * 10]; // 10kb
			curSize = startPos;

			while (isFinished) {
				while (isPaused) {
					Thread.sleep(500);
				}
				// Blocks until data arrives; -1 means the stream has ended.
				read = in.read(buffer);

				if (read == -1) // 读取完毕
				{
					if (length == -1) // 服务器未给出长度时,读完即下载完毕
						isFinished = false;
					break;
				}
				curSize += read;
				output.write(buffer, 0, read);
				// The long multiply avoids int overflow: 30,000,000 of 60,000,000 bytes gives
				// 3,000,000,000 / 60,000,000 = 50, a product too large for an int.
				this.publishProgress((int) (curSize * 100L / length));
				LogUtils.e("doInBackground=====" + (int) ((curSize * 100.0f) / length));

				LogUtils.e("curSize=============" + curSize + "length===========" + length);
				// Completion test for a known length; the count is not saved on this path, and
				// onPostExecute saves curSize instead.
				if (curSize >= length && length != -1) { // 下载完毕
					isFinished = false;
					break;
				}

				LogUtils.e(TAG, "文件已经下载的大小为：" + curSize);
				// Saved after every chunk so that a later task can resume from this point.
				loadData.setDownloaded(curSize); // 更新已经下载的大小

				if (isFinished == false) {
					// 下载异常
					LogUtils.e("出现了异常，isFinish==false");
					isFinished = false;
				}
			}
			in.close();
			output.close();
			conn.disconnect();
		} catch (SocketException e) {
			// cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so no
			// install button is shown after a failure.
			cancel(true);
			LogUtils.e("连接超时。。。。。。。。。。。。SocketException");
			ToastUtil.showMessage(mContext, "网络不给力，请稍后重试");
			uiListener.changeState();
			e.printStackTrace();
		} catch (MalformedURLException e) {
			cancel(true);
			ToastUtil.showMessage(mContext, "很抱歉，下载失败，请稍后重试");
			LogUtils.e("连接超时。。。。。。。。。。。。MalformedURLException");
			uiListener.changeState();
			e.printStackTrace();
		} catch (IOException e) {
			cancel(true);
			ToastUtil.showMessage(mContext, "很抱歉，下载失败，请稍后重试");
			LogUtils.e("连接超时。。。。。。。。。。。。IOException");
			uiListener.changeState();
			e.printStackTrace();
		} catch (InterruptedException e) {
			cancel(true);
			LogUtils.e("连接超时。。。。。。。。。。。。InterruptedException");
			LogUtils.e("socket出现问题。");
			uiListener.changeState();
			e.printStackTrace();
		} catch (Exception e) {
			cancel(true);
			e.printStackTrace();
			ToastUtil.showMessage(mContext, "抱歉，下载失败，请稍后重试");
			uiListener.changeState();
			LogUtils.e("连接超时。。。。。。。。。。。。Exception");
			LogUtils.e("补货异常");
		} finally {
			// Releases the stream, file and connection on every path, including the exception
			// paths that skip the closes inside the try.
			try {
				if (in != null)
					in.close();
				if (output != null) {
					output.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Requires at least one Integer argument to execute; onPostExecute does not use the
		// returned text.
		return "" + Params[0];

	}

	/**
	 * @Title:暂停下载
	 */
	public void pause() {
		LogUtils.e("pause ...");
		isPaused = true;
	}

	/**
	 * @Title:继续下载
	 */
	public void continued() {
		isPaused = false;
	}

	/**
	 * @description:任务被取消时调用
	 */
	@Override
	public void onCancelled() {
		LogUtils.e("debug", "onCancelled");
		// Restores isFinished to its starting value after a cancellation.
		isFinished = true;
		super.onCancelled();
	}

	/**
	 * 结束后执行
	 */
	@Override
	protected void onPostExecute(String result) {
		LogUtils.e(TAG, "异步操作已经结束");

		// isFinished is false only after the loop reached the end of the data, so a paused,
		// cancelled or failed run shows no install button.
		if (isFinished == false) {
			if (length != -1) {
				loadData.setDownloaded(curSize);
			}
			uiListener.showInstallButton(); // 如果下载完成，显示安装按钮
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		/**
		 * 显示已下载的进度.
		 */
		if (loadText != null && loadBar != null) {
			// Shows the stored percentage before the worker starts. No size yet shows 0%, and a
			// known size shows downloaded*100/filesize; for example, 2,500 of 10,000 bytes shows
			// 25%. A size of -1 falls back to the static length.
			if (loadData.filesize == 0) {
				loadBar.setProgress(0);
				loadText.setText("已下载" + 0 + "%");
			} else if (loadData.filesize != 0) {
				if (loadData.filesize != -1) {
					loadBar.setProgress((int) ((loadData.downloaded * 100L) / loadData.filesize));
					LogUtils.e("文件大小为：" + loadData.filesize);
					loadText.setText("已下载" + (loadData.downloaded * 100L) / loadData.filesize + "%");
				} else {
					if (length != 0) {
						loadBar.setProgress((int) ((loadData.downloaded * 100L) / length));
						LogUtils.e("文件大小为：" + length);
						loadText.setText("已下载" + (loadData.downloaded * 100L) / length + "%");
					} else {
						loadBar.setProgress(0);
						loadText.setText("已下载" + 0 + "%");
					}
				}
			}

			LogUtils.e(TAG, "异步操作正在执行");
			super.onPreExecute();
		}
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		/**
		 * 通过progress显示下载百分比,以%显示,和进度条百分比.
		 */
		if (loadText != null && loadBar != null) {
			LogUtils.e("半分比为：==========" + progress[0]);
			loadBar.setProgress(progress[0]);
			loadText.setText("已下载" + progress[0] + "%");
			super.onProgressUpdate(progress);
		}
	}

	/**
	 * Opens a connection only to read the Content-Length header. It returns -1 when the server
	 * sends none and 0 when the URL or connection fails, and the caller's retry loop depends on
	 * that difference.
	 */
	public static int getContentLength(String urlStr) {
		try {
			URL url = new URL(urlStr);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setReadTimeout(5 * 1000);
			con.setConnectTimeout(5 * 1000);
			int len = con.getContentLength();
			con.disconnect();
			return len;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置接口，用于在主页面更新UI
	 */
	public void setUIChangeListener(UIChangeListener uiListener) {
		this.uiListener = uiListener;
	}

	/**
	 * 更新UI的接口
	 */
	public interface UIChangeListener {
		public void changeState();

		public void showInstallButton();

		public void showFileSize(int length);
	}

}
