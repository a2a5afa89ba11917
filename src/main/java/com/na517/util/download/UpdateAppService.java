/*
 * Downloads an app update from the URL in the start intent, shows its progress in a custom
 * notification, and passes the finished file to the installer. onStartCommand builds the
 * notification and a MyHandler on the calling thread's looper, then downFile copies the HTTP body
 * to a file on a worker thread. The worker never touches the notification itself; it posts
 * progress, finish and error messages to MyHandler, which updates the RemoteViews, cancels the
 * notification and stops the service. The fields cancelUpdate and download_precent are shared by
 * the worker and the handler.
 */
package com.na517.util.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import com.na517.R;
import com.na517.flight.HomeActivity;
import com.na517.util.DialogUtils;
import com.na517.util.FileUtils;
import com.na517.util.LogUtils;
import com.na517.util.PackageUtils;
import com.na517.util.ToastUtil;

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
 * 更新app
 */
public class UpdateAppService extends Service {

	private NotificationManager nm = null;
	private Notification notification;
	private RemoteViews views;
	/**
	 * Download target, chosen by the worker before it copies any bytes; the finish message carries
	 * it to the handler.
	 */
	private File tempFile = null;
	/**
	 * Static, so it keeps the last URL read from an intent.
	 */
	public static String mURL;
	/**
	 * Checked by the copy loop on each chunk; once the handler sets it, copying stops at the next
	 * read and no finish message is sent.
	 */
	private boolean cancelUpdate = false;
	private MyHandler myHandler;
	/**
	 * Last percent sent to the notification; the worker posts a new value only when it is at least
	 * 2 above this one.
	 */
	private int download_precent = 0;
	/**
	 * The same id is used for every notify and cancel, so the progress updates replace one
	 * notification.
	 */
	private int notificationId = 4;

	public UpdateAppService() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = getString(R.string.app_name) + "更新";
		notification.when = System.currentTimeMillis();
		notification.defaults = Notification.DEFAULT_LIGHTS;
		// 自定义notification展示view
		views = new RemoteViews(getPackageName(), R.layout.update);
		notification.contentView = views;
		Intent updateIntent = new Intent(this, HomeActivity.class);

		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				updateIntent, 0);

		// Attaches the pending intent, so tapping the notification opens HomeActivity.
		notification.setLatestEventInfo(this, "", "", pendingIntent);
		nm.notify(notificationId, notification);// 发出通知
		// onStartCommand runs on the main thread, so this handler and every message it receives
		// run there, not on the download thread.
		myHandler = new MyHandler(Looper.myLooper(), this);
		// Posts 0 so the bar starts empty before any bytes arrive; the 0 is boxed to an Integer,
		// which the handler casts back.
		Message progress_msg = myHandler.obtainMessage(MyHandler.GET_DATA_PROCESS, 0);
		myHandler.sendMessage(progress_msg);
		try {
			// With a null intent no download starts.
			if (intent != null) {
				mURL = intent.getStringExtra("url");
				downFile(mURL);
			}
		} catch (NullPointerException e) {
			DialogUtils.showAlert(this, R.string.hint, R.string.update_error);
		}

		super.onStartCommand(intent, flags, startId);
		// If the process is killed, the system does not recreate the service until it is started
		// again.
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != nm) {
			stopSelf();
		}
	}

	private void downFile(final String url) {
		new Thread() {
			public void run() {
				try {
					HttpClient client = new DefaultHttpClient();
					HttpGet get = new HttpGet(url);
					HttpResponse response = client.execute(get);
					// A non-200 status becomes a ClientProtocolException, so it ends in that catch
					// and its message.
					if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
						throw new ClientProtocolException("HTTP " + response.getStatusLine().getStatusCode());
					}
					HttpEntity entity = response.getEntity();
					// Used both for the free-space check and as the divisor for the percent.
					long length = entity.getContentLength();
					InputStream is = entity.getContent();
					if (is != null) {
						// Falls back to the app's private files directory when there is no SD root
						// or it has less free space than the body; the file name is the URL text
						// after the last '/', so a URL ending in "/app/v2.apk" gives "v2.apk".
						if (FileUtils.getSDRootPath() == null || "".equals(FileUtils.getSDRootPath()) || FileUtils.availableSize() < length) {
							LogUtils.e("手机内存卡不足或者内存卡不存在");
							tempFile = new File(getFilesDir(),
									url.substring(url.lastIndexOf("/") + 1));
						} else {
							 File mFile = new File(Environment.getExternalStorageDirectory(), "//517na/");  
					            // mkdir creates only this one folder level.
					            if(!mFile.exists()&&!mFile.isDirectory()){      
					                mFile.mkdir();  
					            }
							tempFile = new File(Environment.getExternalStorageDirectory(), "//517na/"
									+ url.substring(url.lastIndexOf("/") + 1));
						}
						
						if (tempFile.exists()) {
							tempFile.delete();
						}
						tempFile.createNewFile();
						// Read access is granted to all users, not only the owner, which matters
						// when the file sits in the private files directory.
						tempFile.setReadable(true, false);
						
						// 以读出流作为参数创建一个带有缓冲的输入流
						BufferedInputStream bis = new BufferedInputStream(is);
						// 创建一个新的写入流，将读取到的数据写入到文件中
						FileOutputStream fos = new FileOutputStream(tempFile);
						// 以写入流作为参数创建一个带有缓冲的写入流
						BufferedOutputStream bos = new BufferedOutputStream(fos);
						int read;
						long count = 0;
						int precent = 0;
						byte[] buffer = new byte[1024];
						try {
							while ((read = bis.read(buffer)) != -1 && !cancelUpdate) {
								bos.write(buffer, 0, read);
								count += read;
								// For example, 512,000 bytes of a 2,048,000-byte body gives
								// (512000 / 2048000) * 100 = 25.
								precent = (int) (((double) count / length) * 100);
								// 每下载完成2%就通知任务栏进行修改下载进度
								if (precent - download_precent >= 2) {
									download_precent = precent;
									Message progress_msg = myHandler.obtainMessage(MyHandler.GET_DATA_PROCESS, precent);
									myHandler.sendMessage(progress_msg);
								}
							}
							// 写出缓冲中的数据
							bos.flush();
						} finally {
							// 关闭流（bos 连同 fos，bis 连同 is），下载中断时也关闭
							bos.close();
							bis.close();
						}
					}
					if (!cancelUpdate && tempFile != null) {
						Message finished_msg = myHandler.obtainMessage(MyHandler.GET_FILE_FINISH, tempFile);
						myHandler.sendMessage(finished_msg);
					}
				} catch (SocketException e) {
					Message tip_msg = myHandler.obtainMessage(MyHandler.ERROR_SHOW_TIP, "网络连接中断，下载失败");
					myHandler.sendMessage(tip_msg);
				} catch (ClientProtocolException e) {
					Message tip_msg = myHandler.obtainMessage(MyHandler.ERROR_SHOW_TIP, "下载更新文件失败");
					myHandler.sendMessage(tip_msg);
				} catch (UnknownHostException e) {
					Message tip_msg = myHandler.obtainMessage(MyHandler.ERROR_SHOW_TIP, "网络中断，下载失败");
					myHandler.sendMessage(tip_msg);
				} catch (IOException e) {
					Message tip_msg = myHandler.obtainMessage(MyHandler.ERROR_SHOW_TIP, "内存不足，下载失败");
					myHandler.sendMessage(tip_msg);
				} catch (Exception e) {
					Message tip_msg = myHandler.obtainMessage(MyHandler.ERROR_SHOW_TIP, "下载更新文件失败");
					myHandler.sendMessage(tip_msg);
				}
			}
		}.start();
	}

	/**
	 * Runs on the looper passed in and reads the enclosing service's views, nm and notification
	 * fields directly.
	 */
	class MyHandler extends Handler {
		private Context context;
		public static final int GET_DATA_PROCESS = 0x03;
		public static final int GET_FILE_FINISH = 0x02;
		public static final int ERROR_SHOW_TIP = 0x04;

		public MyHandler(Looper looper, Context c) {
			super(looper);
			context = c;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg == null) {
				return;
			}
			switch (msg.what) {
			case GET_DATA_PROCESS: // 表示已下载进度值
				// The label shows download_precent, while the bar uses the value in the message;
				// for the initial message both are 0.
				views.setTextViewText(R.id.update_tvProcess, getResources().getString(R.string.app_update_Process, (download_precent + "%")));
				views.setProgressBar(R.id.update_pbDownload, 100, (Integer) msg.obj, false);
				notification.contentView = views;
				nm.notify(notificationId, notification);
				break;
			case GET_FILE_FINISH: // 文件下载完成
				// Reset so a later download reports progress from zero.
				download_precent = 0;
				nm.cancel(notificationId);
				PackageUtils.installAPK((File) msg.obj, context);
				// Set before stopSelf so that a copy loop still running ends at its next read.
				cancelUpdate = true;
				stopSelf();
				break;
			case ERROR_SHOW_TIP:
				ToastUtil.showMessage(UpdateAppService.this, msg.obj.toString());
				nm.cancel(notificationId);
				cancelUpdate = true;
				stopSelf();
				break;

			}
		}
	}

}
