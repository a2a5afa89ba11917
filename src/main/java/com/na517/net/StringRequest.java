/*
 * Sends JSON requests to the server and hands each result to a callback, with every ordinary
 * request gated behind an online check. For each call, start either reports 1001 when there is no
 * network, starts a check through requestToken or queues the request while a check is needed, or
 * runs the request on a DoTask once a check has succeeded. The check runs on its own thread and
 * stores the returned token. It then runs the triggering request and replays the queue through
 * start; on failure it gives one error to the queue and, unless cancel ran meanwhile, to its own
 * request. Errors pass through mTaskHandler, which may restart a request on some server codes
 * before calling onError. All state is static and shared: mContext, the dialog, the queue and the
 * flags.
 */
package com.na517.net;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.R;
import com.na517.flight.LoginActivity;
import com.na517.flight.WelcomeActivity;
import com.na517.log.LogAgent;
import com.na517.model.OnlineRequest;
import com.na517.model.PhoneInfo;
import com.na517.model.response.BaseResult;
import com.na517.model.response.UOnline;
import com.na517.model.response.UOnlineResult;
import com.na517.uas.TotalUsaAgent;
import com.na517.uas.UasAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.DisplayUtils;
import com.na517.util.LogUtils;
import com.na517.util.PackageUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.UMengParamUtils;
import com.na517.util.crypt.RsaHelper;
import com.na517.util.onlineconfig.ConfigOperate;
import com.na517.util.onlineconfig.OnlineConfigUtils;
import com.na517.util.receiver.PushMsgReceiver;
import com.na517.view.LoadingDialog;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Holds only static members; start or setmContext must set mContext before the handler, the
 * dialogs or the receiver use it.
 */
public class StringRequest {

	// 最大上线重试次数
	public static final int MAX_ONLINE_RETRY_TIME = 10;
	
	public static final int GOLINE_REQUESTTIMES = 0; // 重试次数初始值
	/**
	 * Counts restarts made by mTaskHandler for server codes 7, 8, 10 and 65; at 3 those codes go
	 * to getError instead, and only a successful online check sets it back to 0.
	 */
	private static int mRetry = GOLINE_REQUESTTIMES;
	/**
	 * Context of the latest start or setmContext call, used for resources, toasts, dialogs,
	 * preferences and starting LoginActivity.
	 */
	private static Context mContext;
	/**
	 * Tasks started and not yet answered; cancel() stops and clears them, and each task removes
	 * itself in onPostExecute.
	 */
	private static ArrayList<DoTask> mDoTasks = new ArrayList<DoTask>();
	/**
	 * One loading dialog shared by all requests; it is passed to each callback's onLoading and may
	 * be null.
	 */
	private static LoadingDialog mDialog;
	public static String mUuid;
	/**
	 * Starts true; only a check that returns a non-empty token sets it false, and every failed
	 * check sets it true again.
	 */
	public static boolean isOnline = true;
	/**
	 * Set when start's login test launches a check, cleared on success or an empty check response;
	 * while set, requests in that state queue.
	 */
	public static boolean isAutoLogin = false;
	/**
	 * Requests held while a check runs; they are replayed through start on success, or each given
	 * the check's error on failure.
	 */
	public static ArrayList<Request> gWaitRequestTaskList = new ArrayList<Request>();
	// Counts cancel() calls: a check sends or answers its own request only if none came since it started.
	private static volatile int mCancels = 0;
	/**
	 * A single receiver instance, registered only after a check finds no network.
	 */
	private static NetWorkConnChangeReceiver mNetWorkConnChangeReceiver = new NetWorkConnChangeReceiver();
	public static boolean isRegNetReceiver = false;

	/**
	 * Bound to the looper of the thread that first initializes this class; every error callback
	 * and every restart on a server code runs there.
	 */
	private static Handler mTaskHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			LogUtils.e("NetworkUtils",
					"mTaskHandler:" + Thread.currentThread().getName());
			// 网络出错、IO错误、解析错误、未填服务器地址、未知错误
			Request request = (Request) msg.obj;
			NAError error = new NAError();
			LogUtils.e("NetworkUtils", "mTaskHandler  msg.what=" + msg.what);
			LogUtils.e("NetworkUtils", "mTaskHandler  request.action="
					+ request.action);
			// msg.what is the error kind: 0 for a server error code carried in arg1, 1001 to 1007
			// for client-side failures.
			switch (msg.what) {
			case 0:// 服务端返回错误码
				// 未登录时会话失效，清空token后重试
				if (mRetry < 3
						&& (msg.arg1 == 7 || msg.arg1 == 65 || msg.arg1 == 10)) {
					if (!ConfigUtils.isUserLogin(mContext)) { // 没有登录
						// Example: a logged-out user's request gets code 65 with mRetry 0; the
						// token is cleared, mRetry becomes 1 and the same param, action and
						// callback go back through start, so the callback gets onLoading again and
						// no onError.
						mRetry++;
						ConfigUtils.setToken(mContext, "", false);
						StringRequest.start(mContext, request.param,
								request.action, request.callback);
						return true;
					}
				}

				// A logged-in user's 65, and code 8 in either state, also restart; the current
				// token is stored again with its flag false first, and the cap of three is shared
				// with the branch above.
				if (mRetry < 3&&(msg.arg1 == 65||msg.arg1==8)) {
					mRetry++;
					ConfigUtils.setToken(mContext,ConfigUtils.getToken(mContext), false);
					StringRequest.start(mContext, request.param,
							request.action, request.callback);
					return true;
				}

				// Reached once restarts are used up or for any other code; getError may log the
				// user out as a side effect.
				error = getError(request, msg.arg1);
				break;
			case 1001:// 无网络
				error.code = 1001;
				error.message = mContext.getResources().getString(R.string.no_network);
				ToastUtil.showMessage(mContext, error.message);
				break;
			case 1002:// 请求超时
				error.code = 1002;
				error.message = mContext.getResources().getString(R.string.network_timeout);
				ToastUtil.showMessage(mContext, error.message);
				break;
			case 1003:// 返回为空
				error.code = 1003;
				error.message = mContext.getResources().getString(R.string.response_null);
				// Unlike the other client-side errors, an empty response shows no toast.
				LogUtils.e("NetNULL",
						"mTaskHandler StringRequest  request.action="
								+ request.action);
				break;
			case 1004:// 解析失败
				error.code = 1004;
				error.message = mContext.getResources().getString(R.string.json_parse_fail);
				ToastUtil.showMessage(mContext,
						R.string.json_parse_fail);
				break;
			case 1005:// 客户端参数错误
				error.code = 1005;
				error.message = mContext.getResources().getString(R.string.client_params_error);
				ToastUtil.showMessage(mContext, error.message);
				break;
			case 1007:// 未知错误
				error.code = 1007;
				error.message = mContext.getResources().getString(R.string.flight_net_error_string);
				ToastUtil.showMessage(mContext, error.message);
				break;
			// Any other what value reaches onError with the NAError as constructed.
			default:
				break;
			}
			// A failure that is not restarted reaches the callback here once.
			request.callback.onError(error);
			return true;
		}
	});

	// 返回对应的错误
	private static NAError getError(Request request, int errCode) {
		// Code and message come from the branches below; a server errMsg in request.content, when
		// present, then replaces the message.
		NAError error = new NAError();
		// For 7 or 10 with restarts left, a logged-in user is logged out and sent to LoginActivity
		// without error.code being set here; otherwise the code becomes 7.
		if (mRetry < 3 && (errCode == 7 || errCode == 10)) { 
			if (ConfigUtils.isUserLogin(mContext)) {
				ToastUtil.showMessage(mContext, "会话已经过期，请重新登录");
				if (errCode == 7)
					skip2Login("服务端返回7，token无效");
				if (errCode==10)
					skip2Login("服务端返回10，token为空");
			} else {
				error.code = 7;
			}
		} else if (errCode == 3 && !"UserLogin".equalsIgnoreCase(request.action)) {
			error.message = mContext.getResources().getString(R.string.no_user_info);
			error.code = 3;
			ToastUtil.showMessage(mContext, R.string.no_user_info);
			skip2Login("服务端返回3，未获取到用户信息");
		} else if (errCode == 9999) {
			error.code = 9999;
			error.message = mContext.getResources().getString(R.string.server_error);
		} else if (errCode == 1) {
			error.code = 1;
			error.message = mContext.getResources().getString(R.string.server_error);
			ToastUtil.showMessage(mContext, 
					R.string.server_format_error);
		} else if (errCode == 2) {
			error.code = 2;
			error.message = mContext.getResources().getString(R.string.server_error);
			ToastUtil.showMessage(mContext, R.string.server_params_error);
		} else {
			// Example: DoTask's parse-failure path posts what 0 with arg1 0, which lands here as
			// code 0 and, having no content, gets no message from this method.
			error.code = errCode;
		}
		try {
			// content is filled only on server-error paths, with the raw response; if parsing
			// fails, the failure is reported and the earlier message kept.
			if (!StringUtils.isEmpty(request.content)) {
				BaseResult baseResult = JSON.parseObject(request.content,
						BaseResult.class);
				error.message = baseResult.errMsg;
			}
		} catch (Exception e) {
			TotalUsaAgent.onException(mContext, e);
			e.printStackTrace();
		}
		return error;
	}

	/**
	 * Login state, token and email are cleared before LoginActivity opens, so a request started
	 * afterwards sees a logged-out user.
	 */
	public static void skip2Login(String pErrorInfo) {
		ConfigUtils.setUserLogin(mContext, false);
		ConfigUtils.removeToken(mContext);
		ConfigUtils.removeUserEmail(mContext);
		String topActivityName = PackageUtils.getActivityName(mContext);
		UasAgent.postOffLineInfo(mContext, pErrorInfo);
		Intent intentLogin = new Intent(mContext, LoginActivity.class);
		// When the top activity is the payment page, that page is closed first and LoginActivity
		// gets isBack 2.
		if ("PayConfirmActivity".equals(topActivityName)) {
			Na517App.getInstance().deleteTopActivity(); // 移除支付页界面
			Bundle mBundle = new Bundle();
			mBundle.putInt("isBack", 2);
			intentLogin.putExtras(mBundle);
		}
		// NEW_TASK is required because mContext need not be an Activity; CLEAR_TOP drops any
		// activities above an existing LoginActivity.
		intentLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intentLogin);
	}

	/**
	 * 请求网路token
	 * 
	 * @param request
	 */
	private static synchronized void requestToken(final Request request) {
		// Example: mCancels is 4 here; a Back press makes it 5, so on success this request is not
		// run, and on failure its own message is not sent.
		final int cancels = mCancels;
		try {
			// mUuid is set before the thread starts, while the class lock is held, so concurrent
			// start calls queue rather than launch a second check.
			mUuid = PhoneUtils.getMyUUID();
		} catch (Exception e) {
			e.printStackTrace();
		}
		new Thread() {
			public void run() {
				LogUtils.e("NetworkUtils", "requestToken start request.action="
						+ request.action);
				android.os.Process
						.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
				// 开始上线验证
				OnlineRequest oRequest = new OnlineRequest();
				try {
					mUuid = PhoneUtils.getMyUUID();
					// The UUID and the unique device ID are RSA-encrypted by RsaHelper; the phone
					// info and the config data time are sent as they are.
					oRequest.uuid = RsaHelper.encryptDataFromStr(mUuid);
					oRequest.mkey = RsaHelper.encryptDataFromStr(Na517App.getInstance().getUniqueDeviceID());
					oRequest.phoneInfo = getPhoneInfo(mContext);
					oRequest.configDataTime = ConfigOperate
							.getConfigDataTime(mContext);

					// The check uses a 10000 timeout; DoTask sets 40000 before each ordinary
					// request.
					NetUtil.setTimeout(10000);
					
					// With no network the check posts 1001 for its own request only, leaves the
					// queue as it is, and hands the request to the connectivity receiver, so the
					// check is retried when a connection appears.
					if (!NetUtil.isNetworkAvailable(mContext)) {
						LogUtils.e("NetworkUtils",
								"requestToken 没有网络 action=" + request.action);
						mTaskHandler.obtainMessage(1001, request)
								.sendToTarget();
						isOnline = true;
						mUuid = null;
						registerNetWorkReceiver(mContext, request);
					} else {
						LogUtils.e("NetworkUtils", "requestToken Connection");
						String result = NetUtil.postRequest(mContext,
								JSON.toJSONString(oRequest), "UOnline");
						LogUtils.e("NetworkUtils", "requestToken result="
								+ result);

						// The worker thread is new for each check, so Looper.prepare runs at most
						// once on it.
						Looper.prepare();
						// Any response ends the wait for connectivity, so the receiver is removed
						// here.
						unregisterNetWorkReceiver(mContext);
						if (StringUtils.isEmpty(result)) { // 为空
							// 上线失败
							LogUtils.e("NetworkUtils", "requestToken result为空 ");
							// Clearing isAutoLogin and mUuid lets the next start call begin a
							// fresh check.
							isAutoLogin = false;
							isOnline = true;
							mUuid = null;
							Message msg = mTaskHandler.obtainMessage(1003,
									request);
							LogUtils.e("NetNULL",
									"mTaskHandler StringRequest requestToken request.action="
											+ request.action);
							sendOnlineError(msg, cancels == mCancels);
						} else {
							// A fastjson parse failure here is not the org.json JSONException
							// caught below, so the generic branch catches it and gives 1007.
							UOnlineResult onlineResult = JSON.parseObject(
									result, UOnlineResult.class);
							// When a logged-in user's name comes back as "default" or differs from
							// the stored one, the code logs out and returns. This request is not
							// executed; it and those waiting for the check get 1003.
							if (onlineResult.r == 1) { // 成功
								UOnline online = onlineResult.d;
								// 判断用户是否已经登录
								if (ConfigUtils.isUserLogin(mContext)) {
									// 判断服务端返回的用户名是否为“default”。当前是default说明服务端已经把用户退出
									if (online.UName
											.equalsIgnoreCase("default")) {
										skip2Login("上线验证时，服务端返回的登录名为default，本地用户名为："
												+ ConfigUtils
														.getUserName(mContext));
										isOnline = true;
										mUuid = null;
										sendOnlineError(mTaskHandler.obtainMessage(1003, request), cancels == mCancels);
										return;
										// 判断服务端与本地的用户名否一致。如果不一致说明服务端与用户端已不是一个人
									} else if (!online.UName
											.equalsIgnoreCase(ConfigUtils
													.getUserName(mContext))) {
										skip2Login("上线验证时，服务端返回的登录名与客户端的登录名不一致，服务端传过来的用户名为："
												+ online.UName
												+ "本地用户名为："
												+ ConfigUtils
														.getUserName(mContext));
										isOnline = true;
										mUuid = null;
										sendOnlineError(mTaskHandler.obtainMessage(1003, request), cancels == mCancels);
										return;
									}
								} else { // 本地是未登录状态
									// A logged-out device whose server session names a user adopts
									// that user's name, email and phone locally, unless the user
									// logged out on purpose.
									if (!online.UName.equalsIgnoreCase("default")) { 
										LogUtils.e("HY", "执行更新登录操作，服务端返回数据不为default");
										if (!ConfigUtils.isUserLogin(mContext) && 
												!ConfigUtils.getUserLoginOutState(mContext)) { // 本地会话没登录,且未主动退出登录
											TotalUsaAgent.onClick(mContext, "293", null);
											ConfigUtils.setUserName(mContext, online.UName);
											ConfigUtils.setUserNameTips(mContext, online.UName);
											ConfigUtils.setUserEmail(mContext, online.Email);
											ConfigUtils.setUserPhoneNum(mContext, online.Mobile);
											ConfigUtils.setUserLogin(mContext, true);
											LogUtils.e("HY", "修改了本地登录状态");
										}
									} else { // 用户服务端返回未登录，本地也是未登录状态 不需要修改本地
										// With mIsLoginEver false, start's login test passes for
										// this logged-out user whenever the token is valid.
										Na517App.mIsLoginEver = false;
										LogUtils.e("HY","没能修改本地状态,用户服务端未未登录状态！");
									}
									
								}

								String token = online.Token;
								
								// With an empty token this request is not run; it and the waiting
								// ones get 1003; the next request starts a new online check.
								if (StringUtils.isEmpty(token)) {
									isOnline = true;
									mUuid = null;
									sendOnlineError(mTaskHandler.obtainMessage(1003, request), cancels == mCancels);
								} else {
									// On success, ordinary requests bypass the check from now on,
									// the restart count starts over and the token is stored with
									// its flag true.
									isOnline = false;
									isAutoLogin = false;
									mRetry = GOLINE_REQUESTTIMES;
									ConfigUtils.setToken(mContext, token, true);
									// 执行请求，加载框上按了返回则不再发送
									synchronized (StringRequest.class) {
										// cancel() runs under the same class lock, so the
										// comparison and the add cannot interleave with it; this
										// path uses plain execute(), not the thread pool.
										if (cancels == mCancels) {
											DoTask task = new DoTask(request);
											mDoTasks.add(task);
											task.execute();
										}
									}
									if (!StringUtils.isEmpty(online.NaMUID)) {
										WelcomeActivity
												.initDeviceIdData(online.NaMUID);
									}
									
									// Once the token is stored, a changed push client ID is sent,
									// then each queued request is replayed through start.
									checkPushClientId();
									doWatiRequest();
									
									// configFlag 1 asks for an online config refresh, done after
									// the queue is replayed.
									if (online.configFlag == 1) {
										OnlineConfigUtils.updateOnlineConfig(mContext);
									}
								}
							} else { // 服务端上线验证返回错误
								// The raw response is kept so getError can read errMsg from it,
								// and sendOnlineError copies it to each queued request.
								request.content = result;
								isOnline = true;
								mUuid = null;
								Message msg = mTaskHandler.obtainMessage(
										0, request);
								msg.arg1 = onlineResult.err;
								sendOnlineError(msg, cancels == mCancels);
							}
						}
					}

				} catch (JSONException e) {
					// The catch blocks use the same codes as DoTask (1005 for org.json parse
					// errors, 1002 for I/O, 1007 for anything else), and each one frees the check
					// for the next start.
					LogUtils.e("NetworkUtils", "requestToken JSONException ");
					e.printStackTrace();
					isOnline = true;
					mUuid = null;
					// 请求解析异常
					sendOnlineError(mTaskHandler.obtainMessage(1005, request), cancels == mCancels);
					TotalUsaAgent.onError(mContext,"StringRequest.class" +
							" " + " JSONException: " + request.action  + "Infomation:" + TotalUsaAgent.getExceptionTrace(e));
				} catch (IOException e) {
					LogUtils.e("NetworkUtils", "requestToken IOException ");
					e.printStackTrace();
					isOnline = true;
					mUuid = null;
					sendOnlineError(mTaskHandler.obtainMessage(1002, request), cancels == mCancels);
					TotalUsaAgent.onError(mContext,"StringRequest.class"+
							" " + " IOException: " + request.action + "Infomation:" +  TotalUsaAgent.getExceptionTrace(e));
				} catch (Exception e) {
					LogUtils.e("NetworkUtils", "requestToken Exception");
					e.printStackTrace();
					isOnline = true;
					mUuid = null;
					sendOnlineError(mTaskHandler.obtainMessage(1007, request), cancels == mCancels);
					TotalUsaAgent.onError(mContext,"StringRequest.class" +
							" " + " Exception: " + request.action + "Infomation:" +  TotalUsaAgent.getExceptionTrace(e));
				}
			};
		}.start();
	}

	// 上线验证失败：排队等待的请求收到同一错误，清空队列；own 为真时发起验证的请求也收到（加载框上按了返回则不收）
	private static synchronized void sendOnlineError(Message msg, boolean own) {
		// Each queued request gets its own message with the same what and arg1, so a server code
		// takes the same restart path in mTaskHandler for every one of them.
		for (Request request : gWaitRequestTaskList) {
			request.content = ((Request) msg.obj).content;
			mTaskHandler.obtainMessage(msg.what, msg.arg1, 0, request).sendToTarget();
		}
		gWaitRequestTaskList.clear();
		if (own) {
			msg.sendToTarget();
		}
	}

	// 依次执行上线验证期间排队等待的请求
	public static synchronized void doWatiRequest() {
		LogUtils.e("NetworkUtils",
				"doWatiRequest size=" + gWaitRequestTaskList.size());
		// Each queued request goes back through start, which picks its path from the state the
		// finished check left; start locks the same class, which this thread may re-enter.
		for (int i = 0; i < gWaitRequestTaskList.size(); i++) {
			Request request = gWaitRequestTaskList.get(i);
			start(mContext, request.param, request.action, request.callback);
			if (i == (gWaitRequestTaskList.size() - 1)) {
				gWaitRequestTaskList.clear();
			}
		}
	}

	/**
	 * 启动任务
	 * 
	 * @param context
	 *            上下文
	 * @param param
	 *            请求参数json
	 * @param action
	 *            请求action
	 * @param callback
	 *            回调函数
	 */
	@SuppressLint("NewApi")
	public final static synchronized void start(Context context, String param,
			String action, ResponseCallback callback) {
		// Each call replaces the shared context, so handler toasts and dialogs use the context of
		// the latest caller.
		mContext = context;
		Request request = new Request();
		request.action = action;
		request.param = param;
		request.callback = callback;
		// onLoading gets the current shared dialog, which may be null or one shown for an earlier
		// request.
		callback.onLoading(mDialog);
		// Example: with no network the request gets 1001 at once; the session's first request,
		// with isOnline true and mUuid empty, starts a check; a second one during that check is
		// queued.
		boolean isConnected = NetUtil.isNetworkAvailable(mContext);
		if (!isConnected) { // 本地无网络链接，不在尝试上线验证
			Message msg = mTaskHandler.obtainMessage(1001, request);
			msg.sendToTarget();
		} else {
			if (isOnline) { // 上次请求上线验证未完成 再次启动上线
				LogUtils.e("NetworkUtils", "start isOnline 线上验证未完成");
				LogUtils.e("NetworkUtils", "start online mUuid=" + mUuid);
				LogUtils.e("NetworkUtils",
						"start online ConfigUtils.isTokenValidation(mContext)="
								+ ConfigUtils.isTokenValidation(mContext));

				// A non-empty mUuid marks an online check already in flight, because requestToken
				// sets it before starting the check's thread. Later calls queue instead of starting a second
				// check.
				if (StringUtils.isEmpty(mUuid)) {
					LogUtils.e("NetworkUtils",
							"start isOnline UUID为空，发起线上验证");
					// 开始上线
					LogUtils.e("NetworkUtils", "start online");
					requestToken(request);
				} else {
					// 多个线上验证同时进行时 用队列依次执行
					gWaitRequestTaskList.add(request);
					LogUtils.e("NetworkUtils", "start 线上验证码中online. action="
							+ request.action + ",size="
							+ gWaitRequestTaskList.size());
				}
			} else { // 发起其他正常接口
				// Example: with a valid token, a user who logged in before and is now logged out
				// without doing so on purpose fails this test and triggers a re-check.
				if (ConfigUtils.isTokenValidation(mContext)
						&& ((ConfigUtils.isUserLogin(mContext))
								|| (ConfigUtils.getUserLoginOutState(mContext)) || (!Na517App.mIsLoginEver))) {
					// 不做登录验证，直接执行
					LogUtils.e("NetworkUtils", "else  DoTask task ");
					DoTask task = new DoTask(request);
					// From API 11 the default execute runs tasks one at a time, so the thread pool
					// is named to run requests in parallel; doInBackground does not read the empty
					// string argument.
					if (Build.VERSION.SDK_INT >= 11) {
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								"");
					} else {
						task.execute();
					}
					// The task is listed while the class lock is still held, so cancel() cannot
					// run between its start and its listing.
					mDoTasks.add(task);
				} else {
					LogUtils.d("NetworkUtils",
							"else if Token : " + (StringUtils.isEmpty(ConfigUtils.getToken(mContext)) ? "empty" : "set"));
					// While a re-check launched here is running, later requests in the same state
					// wait in the queue.
					if (isAutoLogin) {
						gWaitRequestTaskList.add(request);
						LogUtils.e(
								"NetworkUtils",
								"start 线上验证码中login. action="
										+ request.action + ",size="
										+ gWaitRequestTaskList.size());
					} else {
						isAutoLogin = true;
						LogUtils.e("NetworkUtils",
								"start isOnline 用户登录掉线，发起线上验证");
						// 开始上线
						requestToken(request);
					}
				}
			}
		}
	}

	/**
	 * 以 RequestCallback 接收结果的请求，经同一流程发送
	 */
	public final static void start(Context context, String param,
			String action, final RequestCallback callback) {
		// Adapts the listener: onLoading maps to onDialogShown, and NAError's code and message are
		// copied into a RequestError.
		start(context, param, action, new ResponseCallback() {
			public void onLoading(Dialog progress) {
				callback.onDialogShown(progress);
			}

			public void onSuccess(String result) {
				callback.onSuccess(result);
			}

			public void onError(NAError error) {
				RequestError requestError = new RequestError();
				requestError.errorCode = error.code;
				requestError.errorMessage = error.message;
				callback.onError(requestError);
			}
		});
	}

	// Closes the dialog only: the requests still in flight, such as the OnlineConfig that the online
	// check starts beside the first request, keep their answers.
	public static void closeLoadingDialog() {
		// Exceptions from dismiss are printed and not rethrown.
		try {
			// The dialog is dropped only if it is showing, so a hidden one is replaced when a
			// dialog is next shown.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
				mDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads mContext, so start or setmContext must have set it first.
	 */
	public static void showLoadingDialog(int resid) {
		try {
			// resid is used only when a new dialog is created, that is when none is showing. A
			// later call with another resid keeps the shown text unless the online loading string
			// overrides it.
			if (mDialog == null || !mDialog.isShowing()) {
				mDialog = new LoadingDialog(mContext, R.style.ProgressDialog,
						mContext.getResources().getString(resid));
			}
			// A non-empty online loading string replaces the hint text on a new or a reused
			// dialog.
			String loadString = UMengParamUtils.getAppLoadingDataString(mContext);
			if(!StringUtils.isEmpty(loadString)){
				mDialog.setmHintText(loadString);
			}
			if (!mDialog.isShowing()) {
				mDialog.show();
			}
			// The listener is set on every call, so Back on any shown dialog goes through
			// cancel().
			mDialog.setOnKeyListener(dialogKeyListener);
		} catch (Exception e) {
			e.printStackTrace();
			TotalUsaAgent.onException(mContext, e);
		}
	}

	/**
	 * Does what showLoadingDialog does, but keeps the resid text without the online string and
	 * lets exceptions reach the caller.
	 */
	public static void showLoadingDialogUserText(int resid) {
		if (mDialog == null || !mDialog.isShowing()) {
			mDialog = new LoadingDialog(mContext, R.style.ProgressDialog,
					mContext.getResources().getString(resid));
		}
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
		mDialog.setOnKeyListener(dialogKeyListener);
	}

	// Closes the dialog and drops every request in flight, waiting for the online check or the one
	// the check runs for, as Back on the loading dialog does.
	public static synchronized void cancel() {
		// Incremented first under the class lock, so a running check that compares after this
		// point sends neither its request nor its own error.
		mCancels++;
		closeLoadingDialog();
		try {
			int size = mDoTasks.size();
			for (int i = 0; i < size; i++) {
				DoTask task = mDoTasks.get(i);
				if (task == null) {
					continue;
				}
				if (!task.isCancelled()) {
					// cancel(true) may interrupt the worker; a cancelled AsyncTask gets
					// onCancelled instead of onPostExecute, so its callback hears nothing unless
					// doInBackground already posted an error.
					task.cancel(true);
				}
			}
			if (mDoTasks != null) {
				mDoTasks.clear();
			}
			// Queued requests are dropped without a callback; mUuid and isOnline are left alone,
			// so a running check still completes.
			gWaitRequestTaskList.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private static DialogInterface.OnKeyListener dialogKeyListener = new DialogInterface.OnKeyListener() {
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				StringRequest.cancel();
			}
			// Returning false leaves the Back key to the dialog's own handling after cancel().
			return false;
		}
	};

	/**
	 * 推送平台ClientId变化时发送给服务端。
	 */
	public static void checkPushClientId() {
		// Does nothing before any context has been set.
		if (mContext != null) {
			String newClientId = ConfigUtils.getPushClientId(mContext);
			if (PushMsgReceiver.checkIsNeedSendId(mContext, newClientId)) {
				LogUtils.e("ljz", "token change!");
				PushMsgReceiver.sendClientIdToServer(mContext, newClientId);
			}
		}
	}

	private static class DoTask extends AsyncTask<String, Integer, String> {

		private Request mRequest;

		/**
		 * Set once an error has been posted for this request; onPostExecute then stops after its
		 * bookkeeping.
		 */
		private Message mReturnMsg = null;

		public DoTask(Request request) {
			mRequest = request;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Paired with onPageEnd in onPostExecute, which a cancelled task does not reach.
			LogAgent.onPageStart(mContext);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Example: each run sets 40000 before posting, replacing the 10000 a check may
				// have left.
				NetUtil.setTimeout(40000);
				// Returns the raw response text, which onPostExecute parses on the main thread.
				return NetUtil.postRequest(mContext, mRequest.param, mRequest.action);
			} catch (JSONException e) {
				e.printStackTrace();
				// Errors are posted from the worker thread to mTaskHandler, which delivers them on
				// its own looper.
				mReturnMsg = mTaskHandler.obtainMessage(1005,
						mRequest);
				mReturnMsg.sendToTarget();
				TotalUsaAgent.onError(mContext,"StringRequest.class"+
								" JSONException: action=" + mRequest.action +   " ip="+ 
								PhoneUtils.getIpAddress()+ " dns="+PhoneUtils.getDns() +" userName=" + 
								ConfigUtils.getUserName(mContext)  + "  Infomation:" + 
								TotalUsaAgent.getExceptionTrace(e));					
			} catch (IOException e) {
				e.printStackTrace();
				mReturnMsg = mTaskHandler.obtainMessage(1002,
						mRequest);
				mReturnMsg.sendToTarget();
				TotalUsaAgent.onError(mContext,"StringRequest.class"+
						" IOException: action=" + mRequest.action +  " ip="+ 
						PhoneUtils.getIpAddress()+ " dns="+PhoneUtils.getDns() +" userName=" +
						ConfigUtils.getUserName(mContext)  + "  Infomation:" + 
						TotalUsaAgent.getExceptionTrace(e));
			} catch (Exception e) {
				e.printStackTrace();
				mReturnMsg = mTaskHandler
						.obtainMessage(1007, mRequest);
				mReturnMsg.sendToTarget();
				TotalUsaAgent.onError(mContext, "StringRequest.class"+
						" Exception: action=" + mRequest.action + " ip="+ 
						PhoneUtils.getIpAddress()+ " dns="+PhoneUtils.getDns() +" userName=" + 
						 ConfigUtils.getUserName(mContext)  + "  Infomation:"
						+ TotalUsaAgent.getExceptionTrace(e));
			}
			// After a handled exception its error is already posted: onPostExecute posts no other.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// An answered request leaves the list, which only cancel() clears.
			synchronized (StringRequest.class) {
				mDoTasks.remove(this);
			}
			LogUtils.i("NetNULL", "result=" + result + ",request.action:"
					+ mRequest.action);
			LogAgent.onPageEnd(mContext);
			// After a posted error the null result must not be reported again as an empty
			// response.
			if (mReturnMsg != null) {
				return;
			}
			try {
				LogUtils.d("YL", "request.action:" + mRequest.action
						+ "YL: " + result);
				// An empty body becomes 1003, which shows no toast.
				if (StringUtils.isEmpty(result)) {
					mReturnMsg = mTaskHandler
							.obtainMessage(1003, mRequest);
					mReturnMsg.sendToTarget();
				} else {
					// These two actions use another reply shape: r is compared as the string 1 and
					// d is passed as a string. On failure onError gets err_msg with no code set,
					// skipping mTaskHandler's restarts and toasts.
					if (mRequest.action.equals("pay_url_get") || mRequest.action.equals("get_cardinfo")) {
						JSONObject obj = JSON.parseObject(result);
						if ("1".equals(obj.getString("r"))) { // 请求成功
							mRequest.callback.onSuccess(obj.getString("d"));
						} else {  // 请求失败
							NAError err = new NAError();
							err.message = obj.getString("err_msg");
							mRequest.callback.onError(err);
						}
					} else {
						BaseResult baseResult = JSON.parseObject(result,
								BaseResult.class);
						// Other actions use BaseResult: r 1 passes d to onSuccess; any other r
						// sends its err code through mTaskHandler, with the raw body kept for
						// getError.
						if (baseResult.r == 1) { // 成功
							mRequest.callback.onSuccess(baseResult.d);
						} else {
							mRequest.content = result;
							mReturnMsg = mTaskHandler.obtainMessage(
									0, mRequest);
							mReturnMsg.arg1 = baseResult.err;
							mReturnMsg.sendToTarget();
						}
					}
				}
			} catch (Exception e) {
				// A failure anywhere in the try block shows a toast and posts what 0 with arg1 0,
				// which getError turns into code 0.
				ToastUtil.showMessage(mContext, "信息错误");
				e.printStackTrace();
				mReturnMsg = mTaskHandler.obtainMessage(0,
						mRequest);
				mReturnMsg.sendToTarget();
				TotalUsaAgent.onError(mContext, "StringRequest.class"+
						" Exception: action=" + mRequest.action + " ip="+ 
						PhoneUtils.getIpAddress()+ " dns="+PhoneUtils.getDns() +" userName=" + 
						 ConfigUtils.getUserName(mContext)  + "  Infomation:"
						+ TotalUsaAgent.getExceptionTrace(e));
			}
		}
	}

	// 获取手机信息
	private static PhoneInfo getPhoneInfo(Context mContext) {

		// Fields are filled in order, so after an exception the ones set so far are kept and the
		// rest stay as constructed.
		PhoneInfo phoneInfo = new PhoneInfo();
		try {
			TelephonyManager TelephonyMgr = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (mContext != null) {
				phoneInfo.androidId = Settings.Secure.getString(
						mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
				phoneInfo.IMEI = TelephonyMgr.getDeviceId();
				// IDs that are missing, equal to unknown in any case, or shorter than 11
				// characters are sent empty; for example, a 5-character value becomes an empty
				// string.
				if (phoneInfo.IMEI == null
						|| "unknown".equals(phoneInfo.IMEI.toLowerCase())
						|| phoneInfo.IMEI.length() < 11) {
					phoneInfo.IMEI = "";
				}
				// Joins both ABI names with a plus sign.
				phoneInfo.cpu = Build.CPU_ABI + "+" + Build.CPU_ABI2;
				phoneInfo.deviceBrand = Build.BRAND;
				phoneInfo.deviceName = Build.DEVICE;
				phoneInfo.macAddress = PhoneUtils
						.getLocalMacAddress(mContext);
				phoneInfo.operateSystem = Build.VERSION.RELEASE;
				phoneInfo.operateVersion = Build.VERSION.SDK_INT + "";
				phoneInfo.resolution = Build.DISPLAY;
				phoneInfo.hardWare = Build.HARDWARE;
				phoneInfo.phoneModel = Build.PRODUCT;
				// Overwrites the Build.DISPLAY value set above with height*width, for example
				// 1920*1080.
				phoneInfo.resolution = DisplayUtils.getScreenHeight(mContext) + "*"
						+ DisplayUtils.getScreenWidth(mContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return phoneInfo;
	}

	/**
	 * Lets code outside start give the dialogs, the push check and the receiver a context before
	 * the first request.
	 */
	public static void setmContext(Context contect) {
		StringRequest.mContext = contect;
	}

	/**
	 * 注册网络广播接收者
	 * 
	 * @param mContext
	 * @param request
	 *            保存上条请求的request 当网络联通之后重新上线。
	 */
	private static void registerNetWorkReceiver(Context mContext,
			Request request) {
		LogUtils.e("NetworkUtils", "registerNetWorkReceiver start");
		if (mContext != null) {
			try {
				IntentFilter filter = new IntentFilter();
				filter.addAction("android.net.conn.CONNECTIVITY_CHANGE"); // 每次网络链接发生变化后出发的广播
				filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
				// The receiver keeps only the latest request handed to it.
				mNetWorkConnChangeReceiver.setRequest(request);
				// Registered on the application context, so it outlives the activity that made the
				// request.
				mContext.getApplicationContext().registerReceiver(mNetWorkConnChangeReceiver, filter);
				// The flag lets unregisterNetWorkReceiver skip the call when nothing is
				// registered.
				isRegNetReceiver = true;
				LogUtils.e("NetworkUtils", "registerNetWorkReceiver 注册广播成功");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 取消广播注册
	 * 
	 * @param mContext
	 */
	private static void unregisterNetWorkReceiver(Context mContext) {
		LogUtils.e("NetworkUtils", "unregisterNetWorkReceiver start");
		if (mContext != null) {
			try {
				if (isRegNetReceiver) {
					mContext.getApplicationContext().unregisterReceiver(mNetWorkConnChangeReceiver);
					isRegNetReceiver = false;
					LogUtils.e("NetworkUtils", "unregisterNetWorkReceiver 取消广播成功");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static class NetWorkConnChangeReceiver extends BroadcastReceiver {

		private Request mRequest = null;

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtils.e("NetworkUtils",
					"NetWorkConnChangeReceiver onReceive start");
			try {
				boolean isConnected = NetUtil.isNetworkAvailable(context);
				// The first connectivity broadcast that finds a connection starts one online
				// check for the saved request. The receiver is unregistered only once a check gets a response.
				if (isConnected && mRequest != null) {
					LogUtils.e("NetworkUtils",
							"NetWorkConnChangeReceiver requestToken start");
					// mRequest is cleared before the check starts, so later broadcasts do nothing
					// until a new no-network check saves another request.
					Request request = mRequest;
					mRequest = null;
					requestToken(request);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		public void setRequest(Request request) {
			mRequest = request;
		}

	};
}
