/*
 * Brings the client online before a request runs. It posts an encrypted UOnline handshake and
 * checks the returned user name against the local login state. On success it stores the token,
 * runs the original task as an ActionRequestTask and retries the waiting requests. It shares
 * static state on StringRequest (uuid, isOnlineMode, loginRetryPending, retryCount, asyncTasks).
 * The failure paths set isOnlineMode to true and clear uuid.
 */
package com.na517.net;

import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.flight.WelcomeActivity;
import com.na517.model.OnlineRequest;
import com.na517.model.response.UOnline;
import com.na517.model.response.UOnlineResult;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtil;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtil;
import com.na517.util.config.OnlineConfigHelper;
import com.na517.util.config.OnlineConfigStore;
import com.na517.util.crypt.CardNumberCrypt;

import java.io.IOException;

import org.json.JSONException;

final class TokenRequestThread extends Thread {
	
	private final RequestInfo task;

	TokenRequestThread(RequestInfo task) {
		super();
		this.task = task;
	}

	public void run() {
		LogUtil.error("NetworkUtils", "requestToken start request.action=" + task.action);
		// Lowers this thread's scheduling priority so the handshake does not compete with the UI
		// thread.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		OnlineRequest onlineRequest = new OnlineRequest();
		try {
			// The plain uuid is kept on StringRequest; the uuid and mkey are encrypted before they
			// are sent.
			StringRequest.uuid = PhoneUtils.getUuid();
			onlineRequest.uuid = CardNumberCrypt.encrypt(StringRequest.uuid);
			onlineRequest.mkey = CardNumberCrypt.encrypt(Na517App.getInstance().getMkey());
			onlineRequest.phoneInfo = StringRequest.buildPhoneInfo(StringRequest.context);

			onlineRequest.configDataTime = OnlineConfigStore.getConfigDataTime(StringRequest.context);

			NetUtil.setTimeout(10000);

			// With no network, the client sends 1001, stays in online mode and parks the task
			// through addWaitingRequest, so it can be retried later.
			if (!NetUtil.isNetworkAvailable(StringRequest.context)) {
				// 当前没有网络
				LogUtil.error("NetworkUtils", "requestToken 没有网络 action=" + task.action);
				StringRequest.taskHandler.obtainMessage(1001, task).sendToTarget();
				StringRequest.isOnlineMode = true;
				StringRequest.uuid = null;
				StringRequest.addWaitingRequest(StringRequest.context, task);
			} else {
				LogUtil.error("NetworkUtils", "requestToken Connection");
				String result = NetUtil.postRequest(StringRequest.context,
						JSON.toJSONString(onlineRequest), "UOnline");
				LogUtil.error("NetworkUtils", "requestToken result received");
				
				// Gives this worker thread a Looper before the calls below. Looper.prepare throws
				// if the thread already has one, so one instance can run only once.
				Looper.prepare();
				StringRequest.unregisterNetWorkReceiver(StringRequest.context);

				if (StringUtil.isEmpty(result)) {
					// 自动上线操作结果为空
					LogUtil.error("NetworkUtils", "requestToken result为空 ");
					// An empty handshake reply clears loginRetryPending, returns to online mode
					// and sends 1003 for the task.
					StringRequest.loginRetryPending = false;
					StringRequest.isOnlineMode = true;
					StringRequest.uuid = null;// 恢复UUId
					final Message message = StringRequest.taskHandler.obtainMessage(1003, task);
					LogUtil.error("NetNULL", "mTaskHandler StringRequest requestToken request.action="
							+ task.action);
					message.sendToTarget();
				} else {
					UOnlineResult ur = JSON.parseObject(result, UOnlineResult.class);
					if (ur.r == 1) {
						UOnline u = ur.d;
						// 校验客户端登陆名称与服务端登陆名称是否一致
						if (ConfigUtils.isLogin(StringRequest.context)) {
							if (u.UName.equalsIgnoreCase("default")) {
								// 服务端返回的登陆名称为default
								StringRequest
										.forceLogout("上线验证时，服务端返回的登录名为default，本地用户名为："
												+ ConfigUtils.getUserName(StringRequest.context));
								return;
							}

							if (!u.UName.equalsIgnoreCase(ConfigUtils.getUserName(StringRequest.context))) {
								StringRequest.forceLogout("上线验证时，服务端返回的登录名与客户端的登录名不一致，服务端传过来的用户名为："
										+ u.UName + "本地用户名为："
										+ ConfigUtils.getUserName(StringRequest.context));
								return;
							}
						} else {
							// For a user who is not logged in, a real server name is adopted as
							// the local account. A user who logged out manually is not logged back
							// in automatically.
							if (!u.UName.equalsIgnoreCase("default")) {
								LogUtil.error("HY", "执行更新登录操作，服务端返回数据不为default");
								if (!ConfigUtils.isLogin(StringRequest.context)
										&& !ConfigUtils.isManualLogout(StringRequest.context)) {
									AnalyticsHelper.onEvent(StringRequest.context, "293", null);
									ConfigUtils.setUserName(StringRequest.context, u.UName);
									ConfigUtils.setLastLoginName(StringRequest.context, u.UName);
									ConfigUtils.setEmail(StringRequest.context, u.Email);
									ConfigUtils.setMobile(StringRequest.context, u.Mobile);
									ConfigUtils.setLogin(StringRequest.context, true);
									LogUtil.error("HY", "修改了本地登录状态");
								}
							} else {
								// The server also sees no logged-in user, so the app-wide flag is
								// cleared.
								Na517App.isLogin = false;

								LogUtil.error("HY", "没能修改本地状态,用户服务端未未登录状态！");
							}
						}

						String token = u.Token;
						// Only a non-empty token moves on. With an empty token the thread ends
						// here and sends no message.
						if (!StringUtil.isEmpty(token)) {
							// Success leaves online mode and resets the retry state, so the next
							// failure starts counting from zero.
							StringRequest.isOnlineMode = false;
							StringRequest.loginRetryPending = false;
							StringRequest.retryCount = 0;
							ConfigUtils.setToken(StringRequest.context, token, true);

							// 上线成功后，重试之前的任务请求
							ActionRequestTask sender = new ActionRequestTask(task);
							StringRequest.asyncTasks.add(sender);
							sender.execute(new String[0]);

							if (!StringUtil.isEmpty(u.NaMUID)) {
								WelcomeActivity.saveDeviceId(u.NaMUID);
							}

							// These run after setToken, so they act with the new token already
							// stored.
							StringRequest.checkTokenChange();
							StringRequest.retryWaitingRequests();
							
							//获取线上配置
							if (u.configFlag == 1) {
								OnlineConfigHelper.requestOnlineConfig(StringRequest.context);
							}
						}

					} else {
						// A handshake rejected by the server is reported like a failed request:
						// the raw reply goes in task.json and the error code in arg1.
						task.json = result;
						Message message = StringRequest.taskHandler.obtainMessage(0, task);
						message.arg1 = ur.err;
						message.sendToTarget();
					}
				}

			}
		} catch (JSONException e) {
			LogUtil.error("NetworkUtils", "requestToken JSONException ");
			e.printStackTrace();
			StringRequest.isOnlineMode = true;
			StringRequest.uuid = null;// 恢复UUId
			StringRequest.taskHandler.obtainMessage(1005, task).sendToTarget();
			AnalyticsHelper.reportError(StringRequest.context, "StringRequest.class  JSONException: "
					+ task.action + "Infomation:" + AnalyticsHelper.getErrorInfo(e));
		} catch (IOException e) {
			LogUtil.error("NetworkUtils", "requestToken IOException ");
			e.printStackTrace();
			StringRequest.taskHandler.obtainMessage(1002, task).sendToTarget();
			StringRequest.isOnlineMode = true;
			StringRequest.uuid = null;// 恢复UUId
			LogUtil.error("NetworkUtils", "requestToken IOException 发起重试requestToken");
			// Only the I/O failure path schedules a new handshake for the task; JSON and other
			// errors just report the failure.
			StringRequest.retryRequestToken(task);
			AnalyticsHelper.reportError(StringRequest.context, "StringRequest.class  IOException: "
					+ task.action + "Infomation:" + AnalyticsHelper.getErrorInfo(e));
		} catch (Exception e) {
			LogUtil.error("NetworkUtils", "requestToken Exception");
			e.printStackTrace();
			StringRequest.isOnlineMode = true;
			StringRequest.uuid = null;// 恢复UUId
			StringRequest.taskHandler.obtainMessage(1007, task).sendToTarget();
			AnalyticsHelper.reportError(StringRequest.context, "StringRequest.class  Exception: "
					+ task.action + "Infomation:" + AnalyticsHelper.getErrorInfo(e));
		}
	}
}
