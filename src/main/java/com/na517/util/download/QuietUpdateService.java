/*
 * Downloads an app package in the background and, once the file is complete, opens an activity
 * that prompts the user to install it. onStartCommand reads the URL, version code and message from
 * the intent. It compares saved progress (a QuietInfo stored as JSON in config) with the file
 * under getFilesDir(), discards state that does not match, and starts a download thread. That
 * thread resumes from the saved byte count with an HTTP Range header, writes through a
 * RandomAccessFile, persists progress, and on completion posts message 1 to mHandler, which shows
 * the prompt on the main thread. The static GIS_START_SERVICE flag marks a run in progress and is
 * cleared when the thread ends, on errors and in onDestroy.
 */
package com.na517.util.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.na517.flight.CheckAppVersionActivity;
import com.na517.flight.MainActivity;
import com.na517.model.QuietInfo;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;

public class QuietUpdateService extends Service {
	public static final String TAG = "QuietUpdateService";
	/**
	 * Static flag shared by all service instances; onCreate stops a new instance while it is still
	 * true.
	 */
	public static boolean GIS_START_SERVICE = false;
	/**
	 * Counts download thread runs in this process; it is only incremented, and startDownLoadFun
	 * compares it with MainActivity.ENABLE_QUIET_DOWNLOAD to limit retries.
	 */
	public static int gDownLoadedTimes = 0;
	private int mToUpdateCode = 0; // 需要更新应用程序版本
	private String mRemoteAppUrl = null;
	private String mRemoutMsg = null;
	private Context mContext = this;
	/**
	 * Guards the copy loop; it is set true before each start and set false once the byte count
	 * reaches the total, which also ends the loop.
	 */
	public boolean isFinishing = true;
	/**
	 * Volatile because retries replace it from the download thread while onStartCommand reads it
	 * on the main thread.
	 */
	private volatile Thread mDownThread = null;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, never bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.e(TAG,"onCreate GIS_START_SERVICE="+GIS_START_SERVICE);
		// A previous run's thread may still be working, so this instance stops itself instead of
		// starting a second download.
		if (GIS_START_SERVICE) {
			stopSelf();
		}else{
			GIS_START_SERVICE = true;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtils.e(TAG,"onStartCommand start");
		try {
			// The return value of super.onStartCommand lets the system restart the service with a
			// null intent; that case only clears the flag.
			if (intent == null) {
				LogUtils.e(TAG,"onStartCommand intent == null ");
				GIS_START_SERVICE = false;
				return super.onStartCommand(intent, flags, startId);
			}
			
			mRemoutMsg = intent.getStringExtra("remoutMsg");
			mRemoteAppUrl = intent.getStringExtra("remoteAppUrl");
			mToUpdateCode = intent.getIntExtra("toUpdateCode", 0);

			// Without a URL or a nonzero version code there is nothing to download.
			if (StringUtils.isEmpty(mRemoteAppUrl) || mToUpdateCode == 0) {
				LogUtils.e(TAG,"onStartCommand mRemoteAppUrl|mToUpdateCode == null");
				stopSelf();
				GIS_START_SERVICE = false;
				return super.onStartCommand(intent, flags, startId);
			}
			boolean isDownloadFinsh = false;
			QuietInfo quietInfo = null;
			String content = ConfigUtils.getQuietUpdateFileInfo(mContext);
			// The package is named after the version code, for example version 42 becomes 42.apk,
			// so progress saved for another version points at a different file.
			File savefile = new File(getFilesDir(), mToUpdateCode + ".apk");

			// 解析文件内容为对像quietInfo
			if (!StringUtils.isEmpty(content)) {
				quietInfo = JSON.parseObject(content, QuietInfo.class);
				// The download counts as finished only if the saved version matches, the saved
				// count reaches the total, and the file length equals the total; then the prompt
				// is shown and no download starts.
				if (quietInfo.versionCode == mToUpdateCode) {
					if (quietInfo.sizeDownLoaded >= quietInfo.sizeTotal && savefile != null && savefile.exists() && quietInfo.sizeTotal == savefile.length()) {
						isDownloadFinsh = true;
						startInstallTips();
					}
				}
			}

			//如果保存的文件的大小跟内容不一致，删除原来文件，重新下载
			if (quietInfo != null && savefile != null && savefile.exists() && quietInfo.sizeDownLoaded != savefile.length()) {
				quietInfo = null;
				LogUtils.e(TAG, "onStartCommand 1 quietInfo != null && savefile != null && savefile.exists()");
				ConfigUtils.setQuietUpdateFileInfo(mContext, "");
				savefile.delete();
			} else if (quietInfo != null && savefile != null && savefile.exists() == false) {
				quietInfo = null;
				LogUtils.e(TAG, "onStartCommand  2 quietInfo != null && savefile != null && savefile.exists() == false");
				ConfigUtils.setQuietUpdateFileInfo(mContext, "");
			} else if (quietInfo == null && savefile != null && savefile.exists()) {
				savefile.delete();
			}

			// 如果没有下载完成
			if (!isDownloadFinsh && PhoneUtils.netType(mContext) == 2) {

				// Fresh state starts at byte 0 with total 0; the thread fills in sizeTotal.
				if (quietInfo == null) {
					quietInfo = new QuietInfo();
					quietInfo.isDownloadFinshTips = "1";
					quietInfo.sizeDownLoaded = 0;
					quietInfo.sizeTotal = 0;
					quietInfo.url = mRemoteAppUrl;
					quietInfo.versionCode = mToUpdateCode;
				}
				if (savefile == null || savefile.exists() == false) {
					savefile.getParentFile().mkdirs();
					savefile.createNewFile();
					savefile.setReadable(true, false); // 安装器需读取应用目录里的安装包
				}
				// Keeps a single download thread; starting again while it is alive only refreshes
				// the fields.
				if (mDownThread == null || !mDownThread.isAlive()) {
					isFinishing = true;
					startDownLoadTask(quietInfo, savefile.getAbsolutePath(), mRemoteAppUrl, mRemoutMsg);
				}
			}
		} catch (Exception e) {
			// Any failure clears the flag so that a later start can try again.
			GIS_START_SERVICE = false;
			e.printStackTrace();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Needs FLAG_ACTIVITY_NEW_TASK because a service has no activity task; passes the version as
	 * "UpdateCode" together with the message.
	 */
	private void startInstallTips() {
		Intent dialogIntent = new Intent(this, CheckAppVersionActivity.class);
		Bundle bundle = new Bundle();

		LogUtils.e(TAG,"startDownLoadTask mRemoutMsg="+mRemoutMsg);
		bundle.putInt("UpdateCode", mToUpdateCode);
		bundle.putString("remoutMsg", mRemoutMsg);
		dialogIntent.putExtras(bundle);
		dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(dialogIntent);
		GIS_START_SERVICE = false;
	}

	/**
	 * Created on the thread that builds the service, so handleMessage runs on the main looper even
	 * though the download thread sends the message.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				LogUtils.e(TAG,"handleMessage start");
				// Shows the prompt only when IS_QUIET_DOWNLOAD is empty or "1", the message is 1
				// and the file exists; the flag is cleared either way.
				if (StringUtils.isEmpty(MainActivity.IS_QUIET_DOWNLOAD) || "1".equals(MainActivity.IS_QUIET_DOWNLOAD)) {
					File savefile = new File(getFilesDir(), mToUpdateCode + ".apk");
					if (msg != null && msg.what == 1 && savefile != null && savefile.exists()) {
						LogUtils.e(TAG,"handleMessage if into");
						startInstallTips();
					}
				}
				LogUtils.e(TAG,"handleMessage end");
			} catch (Exception e) {
				e.printStackTrace();
			}
			GIS_START_SERVICE = false;
		}
	};

	/**
	 * Runs the transfer on a new thread stored in mDownThread; retries call this again from inside
	 * the failing thread, which starts a fresh thread.
	 */
	private void startDownLoadTask(QuietInfo quietInfo, String filePath, String remoteAppUrl, String remoutMsg) {

		LogUtils.e(TAG,"startDownLoadTask START");
		Thread down = new Thread(new Runnable() {
			public void run() {
				InputStream inputStream = null;
				HttpURLConnection httpURLConnection = null;
				RandomAccessFile outputStream = null;
				int length = 0;
				int startPosition = 0;
				URL url;

				try {
					gDownLoadedTimes++;
					LogUtils.e(TAG,"startDownLoadTask into Thread");
					// length is still 0 here, so the content length is always queried; a result of
					// -1 becomes a SocketException and takes the retry path.
					if (length == 0) {
						length = DownLoadTask.getContentLength(remoteAppUrl);
						if (length == -1) {
							throw new SocketException("DownLoadTask.getContentLength length == -1");
						}
					}
					quietInfo.sizeTotal = length;
					startPosition = quietInfo.sizeDownLoaded;
					url = new URL(remoteAppUrl);
					httpURLConnection = (HttpURLConnection) url.openConnection();
					httpURLConnection.setAllowUserInteraction(true);
					httpURLConnection.setReadTimeout(10 * 1000);// 读取超时，单位为毫秒
					httpURLConnection.setConnectTimeout(40 * 1000);// 设置超时时间，单位为毫秒
					httpURLConnection.setRequestMethod("GET");// 使用get请求访问
					httpURLConnection.setRequestProperty("Charset", "UTF-8");
					// 设置本次http请求的起始位置 ,可以用来处理断点续传等功能
					httpURLConnection.setRequestProperty("Range", "bytes=" + startPosition + "-");
					// 获取文件流
					inputStream = httpURLConnection.getInputStream();
					// If the server ignores Range and returns the full body instead of 206,
					// writing restarts at byte 0 rather than appending; for example, saved 5000
					// with status 200 overwrites the file from the start.
					if (startPosition > 0 && httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
						startPosition = 0;
					}
					File mFile = new File(filePath);

					// 构建保存文件的流
					outputStream = new RandomAccessFile(mFile, "rw");
					outputStream.seek(startPosition);
					byte[] buffer = new byte[1024 * 10];
					int hadReadData = startPosition;
					int offset;
					// 只要网络连接正常
					while (isFinishing && PhoneUtils.isNetworkConnected(mContext) && PhoneUtils.netType(mContext) == 2) {
						if ((offset = inputStream.read(buffer)) == -1) {
							break;
						}
						hadReadData += offset;
						outputStream.write(buffer, 0, offset);
						quietInfo.sizeDownLoaded = hadReadData;
						// For a length of 1000000, the chunk that brings hadReadData to 1000000
						// ends the loop; that final count is persisted after the loop.
						if (hadReadData >= length && length != -1) {
							isFinishing = false;
							break;
						}
						if (isFinishing == false) {
							LogUtils.e(TAG,"startDownLoadTask \u51fa\u73b0\u4e86\u5f02\u5e38\uff0cisFinish==false");
							isFinishing = false;
						}
						// 把下载的情况保存到配置中
						ConfigUtils.setQuietUpdateFileInfo(mContext, JSON.toJSONString(quietInfo));
					}
					inputStream.close();
					outputStream.close();
					httpURLConnection.disconnect();
					LogUtils.e(TAG,"startDownLoadTask quietInfo.sizeDownLoaded=="+quietInfo.sizeDownLoaded);
					LogUtils.e(TAG,"startDownLoadTask quietInfo.sizeTotal=="+quietInfo.sizeTotal);
					LogUtils.e(TAG,"startDownLoadTask quietInfo="+JSON.toJSONString(quietInfo));
					ConfigUtils.setQuietUpdateFileInfo(mContext, JSON.toJSONString(quietInfo));
					//下载完成
					if (quietInfo.sizeTotal == quietInfo.sizeDownLoaded) {
						mHandler.sendEmptyMessage(1);
					}
				} catch (SocketException e) {
					LogUtils.e("\u8fde\u63a5\u8d85\u65f6\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002SocketException");
					e.printStackTrace();
					GIS_START_SERVICE = false;
					isFinishing = true;
					startDownLoadFun();
				} catch (MalformedURLException e) {
					LogUtils.e("\u8fde\u63a5\u8d85\u65f6\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002MalformedURLException");
					e.printStackTrace();
				} catch (IOException e) {
					LogUtils.e("\u8fde\u63a5\u8d85\u65f6\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002IOException");
					e.printStackTrace();
					GIS_START_SERVICE = false;
					isFinishing = true;
					startDownLoadFun();
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.e("\u8fde\u63a5\u8d85\u65f6\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002Exception");
				} finally {
					GIS_START_SERVICE = false;
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					try {
						if (outputStream != null) {
							outputStream.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (httpURLConnection != null) {
						httpURLConnection.disconnect();
					}

				}
			}

			// 重试下载：次数未超限时立即重试，超过后等待5秒再重试
			private void startDownLoadFun() {
				// With ENABLE_QUIET_DOWNLOAD = 3, after the nth failed run a value of n ≤ 3
				// retries at once, 4 ≤ n ≤ 30 waits 5 s first, and a larger n stops; retries reuse
				// quietInfo, so they resume from sizeDownLoaded.
				if (MainActivity.ENABLE_QUIET_DOWNLOAD >= gDownLoadedTimes) {
					startDownLoadTask(quietInfo, filePath, remoteAppUrl, remoutMsg);
				} else if (MainActivity.ENABLE_QUIET_DOWNLOAD * 10 >= gDownLoadedTimes) {
					try {
						Thread.sleep(5 * 1000);
						startDownLoadTask(quietInfo, filePath, remoteAppUrl, remoutMsg);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		// Priority 1 equals Thread.MIN_PRIORITY, which keeps the download from competing with the
		// UI.
		down.setPriority(1);
		mDownThread = down;
		down.start();

		LogUtils.e(TAG,"startDownLoadTask END");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the flag here lets a later onCreate proceed instead of stopping itself.
		GIS_START_SERVICE = false;
	}

}
