/*
 * Takes an update-check reply already held in jsonobj and, on a background thread, hands it to a
 * Handler that reads the remote version code, download URL, message and update flag. If the remote
 * version code is higher than the installed one, a dialog asks the user to update, and confirming
 * starts UpdateAppService with the URL. The worker thread, the Handler callback and the dialog
 * listeners all share these public fields. isRun marks the check as finished, and update decides
 * whether declining ends the process. updateExecute must run on a thread with a Looper, because
 * the Handler binds to that thread and its callback shows dialogs and toasts.
 */
package com.na517.util.download;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.na517.R;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.LogUtils;
import com.na517.util.PhoneUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateUtil {
	public Context mContext;
	public int remoteVersionCode = 0;

	/**
	 * These are the Message.what codes passed from the worker thread to the Handler. Because they
	 * are final with constant initializers, they can serve as switch case labels.
	 */
	public final int succus = 1;
	public final int error = 0;

	/**
	 * The worker thread only inspects this object, so it must be assigned before updateExecute is
	 * called, or no message is ever sent.
	 */
	public JSONObject jsonobj = null;

	public String TAG = AppUpdateUtil.class.getSimpleName();
	public String remoteAppUrl = "";
	public String remoteMsg = "";
	/**
	 * Set to true on every exit path of the check and by both cancel buttons; once true, the
	 * worker loop stops.
	 */
	public boolean isRun = false;
	/**
	 * Filled from the reply's "update" key. When it equals 1, declining the download terminates
	 * the process.
	 */
	public int update;

	public AppUpdateUtil(Context context) {
		this.mContext = context;
	}

	/**
	 * Reads versionCode for this app's own package. NameNotFoundException is reported and rethrown
	 * unchecked, so a failed lookup never returns the initial 0.
	 */
	public static int getAppVersionCode(Context androidContext) {
		int appVersion = 0;
		try {
			PackageInfo packInfo = androidContext
					.getPackageManager()
					.getPackageInfo(
							androidContext.getPackageName(), 0);
			appVersion = packInfo.versionCode;
		} catch (NameNotFoundException e) {
			TotalUsaAgent.onException(androidContext, e);
			throw new RuntimeException(e);
		}
		return appVersion;
	}

	/**
	 * Works the same way as getAppVersionCode, but returns versionName.
	 */
	public static String getAppVersionName(Context androidContext) {
		String appVersionName = "";
		try {
			PackageInfo packInfo = androidContext
					.getPackageManager()
					.getPackageInfo(
							androidContext.getPackageName(),
							0);
			appVersionName = packInfo.versionName;

		} catch (NameNotFoundException e) {
			TotalUsaAgent.onException(androidContext, e);
			throw new RuntimeException(e);
		}
		return appVersionName;
	}

	/**
	 * All three listeners share the single intent built here. Each path that starts the download
	 * first records the current time with ConfigUtils.setUpdateTime, then adds remoteAppUrl as the
	 * "url" extra.
	 */
	public void showupdateDialog() {
		final Intent intent = new Intent(mContext, UpdateAppService.class);
		DialogUtils.showAlert(mContext, R.string.download_new_title, remoteMsg,
				R.string.dialog_ok, new OnClickListener() { // 确定更新

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// When netType returns 1, a second confirmation dialog appears before the
						// download starts; any other value starts it at once.
						if (PhoneUtils.netType(mContext) == 1) {
							DialogUtils
									.showAlert(
											mContext,
											R.string.hint,
											"检查到您用的是数据流量，请考虑是否确认下载",
											R.string.dialog_ok,
											new OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													ConfigUtils
															.setUpdateTime(
																	mContext,
																	System.currentTimeMillis());
													intent.putExtra("url",
															remoteAppUrl);
													LogUtils.e("11111111111111");
													mContext.startService(intent);
												}
											},
											R.string.dialog_cancel,
											new OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													// 取消下载
													dialog.cancel();
													dialog.dismiss();
													isRun = true;
													if (intent != null) {
														mContext.stopService(intent);
													}
													// Declining at this second prompt also terminates
													// the process when update is 1.
													if (update == 1) {
														android.os.Process
																.killProcess(android.os.Process
																		.myPid());
														System.exit(0);
													}

												}
											});
						} else {
							ConfigUtils.setUpdateTime(mContext,
									System.currentTimeMillis());
							intent.putExtra("url", remoteAppUrl);
							mContext.startService(intent);
						}

					}
				}, R.string.dialog_cancel, new OnClickListener() { // 取消更新

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
						dialog.dismiss();
						// Unlike the inner cancel button, this one also stores the isUpdate flag
						// through ConfigUtils.
						ConfigUtils.setIsUpdate(mContext, true);
						isRun = true;
						if (intent != null) {
							mContext.stopService(intent);
						}
						if (update == 1) {
							android.os.Process.killProcess(android.os.Process
									.myPid());
							System.exit(0);
						}
					}
				});
	}

	/**
	 * isinitCheck picks the quiet path (no message when already current) or the path that shows a
	 * toast.
	 */
	public void updateExecute(final boolean isinitCheck) {
		final Handler handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// 判断当前消息状态
				switch (msg.what) {
					case error: // 检测更新程序出错
						isRun = true;
						break;
					case succus: // 检测更新成功
						isRun = true;
						// Each key is required: a missing one throws JSONException, which is
						// caught below, so no dialog is shown.
						jsonobj = (JSONObject) msg.obj;
						try {
							// 版本号
							remoteVersionCode = jsonobj.getInt("appversion");
							// app地址
							remoteAppUrl = jsonobj.getString("appurl");
							// 更新提示信息
							remoteMsg = jsonobj.getString("msg");
							update = jsonobj.getInt("update");
							if (isinitCheck) {
								initCheckUpdate();
							}else{
								checkUpdate();
							}
						} catch (JSONException e) {
							Log.d(TAG, e.toString());
							isRun = true;
							TotalUsaAgent.onException(mContext, e);
						}

				}
				return true;
			}

		});

		Thread thread = new Thread() {

			@Override
			public void run() {
				// 线程运行，用于发送Handler消息
				try {
					// The body runs at most once, because isRun is set true at the end of the
					// first pass. An errorcode of "1" counts as success, and any other value sends
					// error with the reply's "msg".
					while (!isRun) {
						if (jsonobj != null) {
							// 判断返回结果是否成功，errorcode 为 "1" 代表成功
							if ("1".equals(jsonobj.getString("errorcode"))) {
								handler.sendMessage(handler.obtainMessage(
										succus, jsonobj));// 检测成功
							} else {
								handler.sendMessage(handler.obtainMessage(error,
										jsonobj.get("msg")));// 检测错误
							}
						}
						isRun = true;
					}
				} catch (Exception e) {
					// Any exception, such as a missing "errorcode" key, is sent as error with the
					// net_error string. The error case only sets isRun and ignores msg.obj.
					handler.sendMessage(handler.obtainMessage(error, mContext
							.getResources().getString(R.string.net_error)));// 网络错误
					LogUtils.i(TAG, e.getMessage());
					isRun = true;
					TotalUsaAgent.onException(mContext, e);
				} finally {
					isRun = true;
				}

			}
		};
		thread.start();
	}

	private void initCheckUpdate() {
		// Example: remote 12 against installed 11 shows the dialog, while remote 11 against
		// installed 11 does nothing.
		if (remoteVersionCode > getAppVersionCode(mContext)) { // 如果发布的版本号高于当前安装版本，提示如何更新
			showupdateDialog();
		}
	}

	private void checkUpdate() {
		if (remoteVersionCode > getAppVersionCode(mContext)) { // 如果发布的版本号高于当前安装版本，提示如何更新
			showupdateDialog();
		} else {
			// Reached when the remote version code is equal to or lower than the installed one.
			Toast.makeText(mContext, R.string.download_eixts_msg,
					Toast.LENGTH_LONG).show();
		}
	}
}
