/*
 * Handles broadcasts from the push SDK. When a new client ID arrives and the stored binding is
 * stale, it uploads the ID to the server. When a pass-through payload arrives, it parses the JSON,
 * picks a message type and raises a notification. onReceive stores the context in mContext, which
 * checkOrderType, sendBusinessMsg and setOrderBadge then read, so those helpers only work after
 * onReceive has run. Order and refund messages must pass the user's order-type filter, the time
 * window in isNotifyUser and a server CheckNotifyBelong check before a notification appears, while
 * system messages skip the server check and are stored locally.
 */
package com.na517.util.receiver;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.PushManager;
import com.na517.flight.FlightChangeDetailActivity;
import com.na517.flight.OrderDetailActivity;
import com.na517.flight.OtherMsgActivity;
import com.na517.flight.WelcomeActivity;
import com.na517.model.BaseMsg;
import com.na517.model.FlightChangeMsg;
import com.na517.model.InsuranceTicketMsg;
import com.na517.model.NotifyMsg;
import com.na517.model.OtherMsg;
import com.na517.model.RailwayRefundTicketMsg;
import com.na517.model.RailwayTicketMsg;
import com.na517.model.RedDot;
import com.na517.model.SystemNotifyInfo;
import com.na517.model.response.Result;
import com.na517.model.response.TicketMsg;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.railway.RailwayOrderDetailsActivity;
import com.na517.railway.RailwayRefundOrderDetailsActivity;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.NotifyUtil;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.db.OtherMsgDatabase;
import com.na517.util.db.OtherMsgDatabaseImpl;
import com.na517.util.finaldb.SystemMsgFInalDBImpl;
import com.na517.util.reddot.RedDotOperation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广播接收器用来接收第三方服务的接收的CID消息。
 * 
 */
public class PushMsgReceiver extends BroadcastReceiver {
	/**
	 * Values of the order-notification setting, read by checkOrderType and compared with a
	 * message's type; NONE turns off every order message and ALL lets every type through.
	 */
	public static final int PUSH_TYPE_NONE = 0;

	public static final int PUSH_TYPE_TEL = 1;

	public static final int PUSH_TYPE_PLATFORM = 2;

	// 所有通知
	public static final int PUSH_TYPE_ALL = 3;

	/**
	 * Last payload handled; it is static so it outlives each receiver instance, letting an
	 * identical consecutive payload be dropped. Only the latest payload is kept, so the sequence
	 * A, B, A handles all three.
	 */
	private static String CACHE_DATA = "";
	/**
	 * Assigned at the start of every onReceive; the private helpers read it instead of taking a
	 * context parameter.
	 */
	private Context mContext = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Must be set before the switch because checkOrderType, sendBusinessMsg and
			// setOrderBadge read mContext rather than the context argument.
			mContext = context;

			Bundle bundle = intent.getExtras();
			Log.d("ljz", "onReceive() action=" + bundle.getInt("action"));

			switch (bundle.getInt("action")) {
			// ClientId
			case 10002:
				String cid = bundle.getString("clientid");
				LogUtils.d("ljz", "获取到 cid: " + cid);
				// An upload is needed when the stored client ID, push token or push user name
				// differs from the current value; an empty cid is still checked but never sent
				// because of the test below.
				boolean isNeedSend = checkIsNeedSendId(mContext, cid);
				LogUtils.d("ljz", "是否上传：  cid: " + isNeedSend);
				if (!StringUtils.isEmpty(cid) && isNeedSend) {
					sendClientIdToServer(mContext, cid);
					LogUtils.d("ljz", "cid: " + cid);
				}
				break;
			// 透传消息
			case 10001:
				// 获取透传数据
				byte[] payload = bundle.getByteArray("payload");
				// Read before the payload check so the feedback call below runs for every
				// pass-through broadcast, including a null payload or one dropped as a duplicate.
				String taskid = bundle.getString("taskid");
				String messageid = bundle.getString("messageid");

				if (payload != null) {
					String msg = new String(payload);
					LogUtils.e("ljz", "Got Payload msg:" + msg);

					// CACHE_DATA is updated before parsing, so a payload that fails to parse is
					// also skipped if the same text arrives again straight after.
					if (!msg.equals(CACHE_DATA)) {
						CACHE_DATA = msg;
						showNotifyMsg(context, msg);
					}
				}

				// 第三方回执调用接口
				boolean result = PushManager.getInstance().sendFeedbackMessage(
						context, taskid, messageid, 90001);
				LogUtils.e("ljz", "onReceive 第三方回执接口调用"
						+ (result ? "成功" : "失败"));

				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Catches everything thrown above, including the JSONException that showNotifyMsg
			// declares for an unparsable payload, so the broadcast handler itself never fails.
			TotalUsaAgent.onException(context, e);
			e.printStackTrace();
		}

	}

	/**
	 * 检测是否需要向服务器发送ID
	 * 
	 * @param context
	 * @param clientID
	 * @return
	 */
	public static boolean checkIsNeedSendId(Context context, String clientID) {
		// Checks the client ID, then the token, then the user name, and stops at the first
		// mismatch; an empty stored value also counts as a mismatch. Example: same cid and token
		// but a stored user name that differs from the logged-in one gives true. A null context
		// gives false.
		boolean bRst = false;
		if (context == null) {
			LogUtils.e("ljz", "checkIsNeedSendId error1");
		} else {

			String clientId = ConfigUtils.getPushClientId(context);
			if (StringUtils.isEmpty(clientId) || !clientId.equals(clientID)) {
				bRst = true;
			} else {

				String token = ConfigUtils.getToken(context);
				String oldToken = ConfigUtils.getPushToken(context);
				if (StringUtils.isEmpty(oldToken) || !oldToken.equals(token)) {
					bRst = true;
				} else {

					String userName = ConfigUtils.getUserName(context);
					String oldUserName = ConfigUtils
							.getPushClientUserName(context);
					if (StringUtils.isEmpty(oldUserName)
							|| !oldUserName.equals(userName)) {
						bRst = true;
					}
				}
			}
		}

		return bRst;
	}

	private boolean checkOrderType(int orderType) {
		boolean bRst = false;

		// Example: setting TEL (1) with message type 1 gives true and with type 2 gives false;
		// setting ALL passes both. A setting of 2 with message type 0 matches no branch and stays
		// false.
		int type = ConfigUtils.getNotifyOrderType(mContext);
		if (type == PUSH_TYPE_ALL) {
			bRst = true;
		} else if (type == PUSH_TYPE_NONE) {
			bRst = false;
		} else if (type == orderType && orderType != PUSH_TYPE_NONE) {
			bRst = true;
		}

		return bRst;
	}

	/**
	 * 新cid发送到服务器
	 */
	public static void sendClientIdToServer(final Context context,
			final String clientId) {
		try {
			String token = ConfigUtils.getToken(context);

			// Sends only when there is a client ID and a non-blank login token; otherwise nothing
			// is stored and the next client-ID broadcast checks again.
			if (!StringUtils.isEmpty(clientId) && context != null
					&& !StringUtils.isEmpty(token)
					&& !StringUtils.isEmpty(token.trim())) {// 向服务器发送cid
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("ClientID", clientId);

				StringRequest.start(context, jsonObject.toString(),
						"RelevanceIGetui", new ResponseCallback() {

							@Override
							public void onSuccess(String result) {
								try {
									if (!StringUtils.isEmpty(result)) {
										Result rResult = JSON.parseObject(
												result, Result.class);
										// Only result 1 stores the binding. These are the three
										// values checkIsNeedSendId compares, so the same ID, token
										// and user name are not uploaded again. Token and user
										// name are read when the response arrives, not when the
										// request was made.
										if (rResult.result == 1) {
											// 绑定成功
											ConfigUtils.setPushClientId(context,
													clientId);
											ConfigUtils.setPushToken(context,
													ConfigUtils
															.getToken(context));
											ConfigUtils
													.setPushClientUserName(
															context,
															ConfigUtils
																	.getUserName(context));
										}
									}
								} catch (Exception e) {
									TotalUsaAgent.onException(context, e);
									e.printStackTrace();
								}
							}

							@Override
							public void onLoading(Dialog view) {

							}

							@Override
							public void onError(NAError error) {
								// Failures are only logged and nothing is stored, so
								// checkIsNeedSendId keeps returning true and a later broadcast
								// retries.
								LogUtils.e("ljz", "sendClientIdToServer onError "
										+ error.code);
							}
						});
			}
		} catch (Exception e) {
			TotalUsaAgent.onException(context, e);
			e.printStackTrace();
		}
	}

	/**
	 * 判断当前时间是否在用户的通知时间范围内
	 * 
	 * @return
	 */
	private boolean isNotifyUser(Context context) {
		// Returns false when notifications are switched off. Otherwise it compares the current
		// HH:mm with the saved start and end times, with both ends inclusive; any parse error
		// leaves the result false.
		boolean bRst = ConfigUtils.getIsReceiceNotify(context);

		if (bRst) {
			bRst = false;// 默认是不响铃

			try {
				String startTime = ConfigUtils.getNotifyTimeStart(context);
				String endTime = ConfigUtils.getNotifyTimeEnd(context);

				SimpleDateFormat df = new SimpleDateFormat("HH:mm",
						Locale.getDefault());// 设置日期格式

				String nowTime = df.format(new Date());

				String[] starts = startTime.split(":");
				int startHour = Integer.parseInt(starts[0]);
				int startMin = Integer.parseInt(starts[1]);

				starts = endTime.split(":");
				int endHour = Integer.parseInt(starts[0]);
				int endMin = Integer.parseInt(starts[1]);

				starts = nowTime.split(":");
				int nowHour = Integer.parseInt(starts[0]);
				int nowMin = Integer.parseInt(starts[1]);

				// The window crosses midnight. Example 22:00–04:00: 23:15 passes the first test,
				// 03:59 passes because hour 3 < 4, 04:00 passes the minute check, and 04:30 and
				// 12:00 both fail.
				if (startHour > endHour) {
					// 10:00---04:00这样的，跨越零点
					if (nowHour > startHour
							|| (nowHour == startHour && nowMin >= startMin)) {
						bRst = true;
					} else if (nowHour < endHour) {
						bRst = true;
					} else if (nowHour == endHour) {// 和结束时间比较一下
						if (nowMin <= endMin) {
							bRst = true;
						}
					}
				} else if (startHour < endHour) {// 比如10:00---23:00这样的
					// Example 08:30–22:00: 12:10 lies strictly between the hours; 08:15 fails the
					// start-minute check and 22:05 fails the end-minute check.
					if (nowHour > startHour && nowHour < endHour) {
						bRst = true;
					} else if (nowHour == startHour && nowHour < endHour) {
						if (nowMin >= startMin) {
							bRst = true;
						}
					} else if (nowHour == endHour && nowHour > startHour) {
						if (nowMin <= endMin) {
							bRst = true;
						}
					}
				} else {// 10:00---10:10这样的
					// Same-hour window: minutes are compared within that hour only, so 10:00–10:10
					// accepts 10:00 through 10:10.
					if (nowHour == startHour && nowMin >= startMin
							&& nowMin <= endMin) {
						bRst = true;
					}
				}

			} catch (Exception e) {
				TotalUsaAgent.onException(context, e);
				e.printStackTrace();
			}

		}

		return bRst;
	}

	/**
	 * 处理透传消息
	 * 
	 * @param msg
	 * @throws JSONException
	 */
	private void showNotifyMsg(Context context, String msg)
			throws JSONException {
		// Counted once per payload before parsing and again at the end, which is reached only when
		// parsing succeeds.
		TotalUsaAgent.onClick(context, "132", null);
		if (!StringUtils.isEmpty(msg)) {
			JSONObject jsonObject = new JSONObject(msg);
			// optInt gives 0 when NotifyMsgType is missing or not numeric, which falls to the
			// default case and shows nothing.
			int type = jsonObject.optInt("NotifyMsgType");

			switch (type) { // 根据消息类型，显示通知
			case 1: // 其它通知
				LogUtils.d("ljz", "其它通知");
				break;
			case 2: // 系统通知
				TotalUsaAgent.onClick(context, "93", null);
				LogUtils.d("ljz", "系统通知");
				// System notices are shown at once, without the time window or server ownership
				// check that sendBusinessMsg applies; a notice with no content opens
				// WelcomeActivity instead of the message page.
				OtherMsg otherMsg = JSON.parseObject(msg, OtherMsg.class);
				if (StringUtils.isEmpty(otherMsg.msgContent)) {
					NotifyUtil
							.startNotify(mContext, otherMsg, WelcomeActivity.class);
				} else {
					NotifyUtil
							.startNotify(mContext, otherMsg, OtherMsgActivity.class);
				}

				OtherMsgDatabase db = new OtherMsgDatabaseImpl(mContext);
				// A locally generated UUID gives the stored record an ID when the payload has
				// none.
				if (StringUtils.isEmpty(otherMsg.notifyID)) {
					otherMsg.notifyID = PhoneUtils.getMyUUID();
				}
				db.insert(otherMsg);
				break;
			case 3: // 出票通知
				LogUtils.d("ljz", "出票通知");
				TicketMsg msgentity = JSON.parseObject(msg, TicketMsg.class);

				// Dropped when the user's order-type setting filters out the parsed type; the
				// title and description are built from voyage and takeoff time before sending.
				if (msgentity != null && checkOrderType(msgentity.type)) {
					msgentity.title = "出票通知(机票)";
					msgentity.msgDesc = "您" + msgentity.voyage + ",起飞时间:"
							+ msgentity.takeoffTime + "的订单，已经出票.";
					sendBusinessMsg(msgentity, OrderDetailActivity.class);
					TotalUsaAgent.onClick(context, "84", null);
				}

				break;
			case 4: // APP_航变通知
				LogUtils.d("ljz", "航变通知");
				// Flight-change notices skip the order-type filter; the description text comes
				// from FlightChangeMsg.getMsgDesc.
				FlightChangeMsg aMsg = JSON.parseObject(msg,
						FlightChangeMsg.class);
				aMsg.title = "航班改变通知";
				aMsg.msgDesc = FlightChangeMsg.getMsgDesc(aMsg);
				sendBusinessMsg(aMsg, FlightChangeDetailActivity.class);
				break;
			case 5: // 退票通知
				LogUtils.d("ljz", "退票通知");
				TicketMsg msgentityRefunded = JSON.parseObject(msg,
						TicketMsg.class);
				if (msgentityRefunded != null
						&& checkOrderType(msgentityRefunded.type)) {
					msgentityRefunded.title = "退票通知";
					msgentityRefunded.msgDesc = "您"
							+ msgentityRefunded.voyage + ",起飞时间:"
							+ msgentityRefunded.takeoffTime + "的订单，已经退票.";
					sendBusinessMsg(msgentityRefunded, OrderDetailActivity.class);
					TotalUsaAgent.onClick(context, "84", null);
				}
				break;
			case 6: // 火车票出票通知
				LogUtils.d("HY", "火车票出票通知");
				RailwayTicketMsg mRailwayTicketMsg = JSON.parseObject(msg,
						RailwayTicketMsg.class);
				if (mRailwayTicketMsg != null
						&& checkOrderType(mRailwayTicketMsg.type)) {
					mRailwayTicketMsg.title = "出票通知(火车)";
					mRailwayTicketMsg.msgDesc = "您预定的"
							+ mRailwayTicketMsg.voyage + ",发车时间为"
							+ mRailwayTicketMsg.depTime + "的订单，已经出票.";
					sendBusinessMsg(mRailwayTicketMsg,
							RailwayOrderDetailsActivity.class);
					TotalUsaAgent.onClick(context, "84", null);
				}
				break;
			case 7: // 火车票退款通知
				LogUtils.d("HY", "火车票退款通知");
				RailwayRefundTicketMsg mRefundTicketMsg = JSON.parseObject(msg,
						RailwayRefundTicketMsg.class);
				if (mRefundTicketMsg != null
						&& checkOrderType(mRefundTicketMsg.type)) {
					// refundType picks the text and target: 2 opens the refund detail page with
					// this message, 0 and 1 are repacked as RailwayTicketMsg to open the order
					// detail page, and any other value sends nothing but still records the click
					// below.
					if (mRefundTicketMsg.refundType == 2) {
						mRefundTicketMsg.title = "火车票退票通知";
						mRefundTicketMsg.msgDesc = "您办理的退票:"
								+ TimeUtil.getMAD(mRefundTicketMsg.depTime)
								+ ",车次为"
								+ mRefundTicketMsg.TrainNumber
								+ ","
								+ mRefundTicketMsg.voyage
								+ ",乘客为"
								+ mRefundTicketMsg.passengers
								+ "的车票，已退款成功";
						sendBusinessMsg(mRefundTicketMsg,
								RailwayRefundOrderDetailsActivity.class);
					} else if (mRefundTicketMsg.refundType == 0) {
						mRefundTicketMsg.title = "火车票差额退款通知";
						mRefundTicketMsg.msgDesc = "您预订的（卧铺）"
								+ TimeUtil.getMAD(mRefundTicketMsg.depTime)
								+ "，车次为"
								+ mRefundTicketMsg.TrainNumber
								+ ","
								+ mRefundTicketMsg.voyage
								+ ",乘客为"
								+ mRefundTicketMsg.passengers
								+ "的车票，已差额退款成功";
						// The notification gets a new message that holds orderId, title, msgDesc
						// and notifyID and opens RailwayOrderDetailsActivity.
						RailwayTicketMsg mRailwayTicketMsg_RF = new RailwayTicketMsg();
						mRailwayTicketMsg_RF.orderId = mRefundTicketMsg.orderId;
						mRailwayTicketMsg_RF.title = mRefundTicketMsg.title;
						mRailwayTicketMsg_RF.msgDesc = mRefundTicketMsg.msgDesc;
						mRailwayTicketMsg_RF.notifyID = mRefundTicketMsg.notifyID;
						sendBusinessMsg(mRailwayTicketMsg_RF,
								RailwayOrderDetailsActivity.class);
					} else if (mRefundTicketMsg.refundType == 1) {
						mRefundTicketMsg.title = "火车票出票失败退款通知";
						mRefundTicketMsg.msgDesc = "您预订的"
								+ TimeUtil.getMAD(mRefundTicketMsg.depTime)
								+ "，车次为"
								+ mRefundTicketMsg.TrainNumber
								+ ","
								+ mRefundTicketMsg.voyage
								+ ",乘客为"
								+ mRefundTicketMsg.passengers
								+ "的车票，已全额退款";
						// Copies the same four fields as the partial-refund branch; only the title
						// and description text differ.
						RailwayTicketMsg mRailwayTicketMsg_RF = new RailwayTicketMsg();
						mRailwayTicketMsg_RF.orderId = mRefundTicketMsg.orderId;
						mRailwayTicketMsg_RF.title = mRefundTicketMsg.title;
						mRailwayTicketMsg_RF.msgDesc = mRefundTicketMsg.msgDesc;
						mRailwayTicketMsg_RF.notifyID = mRefundTicketMsg.notifyID;
						sendBusinessMsg(mRailwayTicketMsg_RF,
								RailwayOrderDetailsActivity.class);
					}
					TotalUsaAgent.onClick(context, "84", null);
				}
				break;
			case 8: // App保险退款成功
				LogUtils.d("ljz", "App保险退款成功通知消息");
				// Insurance refunds are repacked into a TicketMsg so they open OrderDetailActivity
				// like flight orders, with orderID from the insurance message mapped to orderId.
				// Unlike the other order cases, no "84" click is recorded.
				TicketMsg flightMsgInsurance = new TicketMsg();
				InsuranceTicketMsg mInsuranceTicketMsg = JSON.parseObject(msg,
						InsuranceTicketMsg.class);
				if (mInsuranceTicketMsg != null
						&& checkOrderType(mInsuranceTicketMsg.type)) {
					mInsuranceTicketMsg.title = "保险退款成功通知";
					mInsuranceTicketMsg.msgDesc = "您投保的"
							+ mInsuranceTicketMsg.insuranceProductName + "，姓名："
							+ mInsuranceTicketMsg.passagerName + ","
							+ mInsuranceTicketMsg.voyage + "已成功退保，退款金额:"
							+ mInsuranceTicketMsg.insuranceFee + "元";
					flightMsgInsurance.id = mInsuranceTicketMsg.id;
					flightMsgInsurance.msgDesc = mInsuranceTicketMsg.msgDesc;
					flightMsgInsurance.title = mInsuranceTicketMsg.title;
					flightMsgInsurance.notifyID = mInsuranceTicketMsg.notifyID;
					flightMsgInsurance.notifyMsgType = mInsuranceTicketMsg.notifyMsgType;
					flightMsgInsurance.orderId = mInsuranceTicketMsg.orderID;
					flightMsgInsurance.orderStatus = 5;
					flightMsgInsurance.takeoffTime = mInsuranceTicketMsg.takeOffTime;
					flightMsgInsurance.time = mInsuranceTicketMsg.time;
					flightMsgInsurance.type = mInsuranceTicketMsg.type;
					flightMsgInsurance.voyage = mInsuranceTicketMsg.voyage;
					sendBusinessMsg(flightMsgInsurance,
							OrderDetailActivity.class);
				}
				break;
			case 9: // APP系统消息
				Log.i("HMY", "APP系统消息");
				NotifyMsg notifyMsg = JSON.parseObject(msg, NotifyMsg.class);
				// A system message carries an optional notice and an optional red-dot entry;
				// nothing happens when NotifyInfo is absent.
				SystemNotifyInfo notifyInfo = notifyMsg.NotifyInfo;
				RedDot redDot = notifyMsg.RedDot;
				// Shown only when its version filter matches and the local store has no record of
				// it being shown, so a resent notice is not repeated. It is then inserted so that
				// later copies are rejected.
				if (notifyInfo != null
						&& isCanShow(context, notifyInfo.VersionControl)
						&& !SystemMsgFInalDBImpl.getInstance(context)
								.checkIsHasShow(notifyInfo)) {
					if (notifyInfo != null) {
						NotifyUtil.showNotify(context, notifyInfo);
					}
					if (StringUtils.isEmpty(notifyInfo.notifyID)) {
						notifyInfo.notifyID = PhoneUtils.getMyUUID();
					}
					// The red-dot entry is added only for a notice that passed the checks above
					// and only when the payload carries one.
					if (redDot != null && notifyInfo != null) {
						RedDotOperation.addRedDotData(context, redDot);
					}
					SystemMsgFInalDBImpl.getInstance(context).insertMsgIfNotExist(notifyInfo);
				}
				break;
			default:
				break;
			}

			TotalUsaAgent.onClick(context, "132", null);
		}
	}

	/**
	 * 
	 * @Title: isCanShow
	 * @Description: 判断机票系统消息是否可以显示
	 * @param context
	 * @param versionControl
	 * @return boolean
	 */
	private boolean isCanShow(Context context, String versionControl) {
		// An empty versionControl targets every version; otherwise it must equal the installed
		// versionCode as a decimal string, so "57" matches only versionCode 57.
		return StringUtils.isEmpty(versionControl)
				|| getVersion(context).equals(versionControl);
	}

	// 获取当前版本
	private String getVersion(Context context) {
		// Stays "" when the package lookup fails, so a non-empty versionControl then never
		// matches.
		String version = "";
		try {

			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			int versionCode = info.versionCode;
			version = String.valueOf(versionCode);

		} catch (Exception e) {
			e.printStackTrace();

		}
		Log.i("HMY", "versionCode = " + version);
		return version;
	}

	/**
	 * 发送通知到APP
	 * 
	 * @param msg
	 * @param cls
	 */
	private void sendBusinessMsg(final BaseMsg msg, final Class<?> cls) {

		try {
			// Nothing is sent outside the user's notification window. Inside it, the server is
			// asked whether this NotifyID belongs to the current user, and the notification
			// targeting cls appears only when IsNeedNotify is 1.
			if (isNotifyUser(mContext)) {
				LogUtils.d("ljz", "正在检测是否当前用户通知");
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("NotifyID", msg.notifyID);
				StringRequest.start(mContext, jsonObject.toString(),
						"CheckNotifyBelong",
						new ResponseCallback() {

							@Override
							public void onSuccess(String result) {
								/**
								 * 判断是否发生通知
								 */
								try {
									LogUtils.d("ljz", "reslut: " + result);
									JSONObject jsonObject = new JSONObject(
											result);
									// A missing IsNeedNotify reads as 0 and shows nothing; a
									// response that is not valid JSON is caught and also shows
									// nothing.
									int isNeedNotify = jsonObject
											.optInt("IsNeedNotify");
									if (isNeedNotify == 1) {
										NotifyUtil.startNotify(mContext, msg,
												cls);
										// 出票通知和退票通知的时候，才设置订单角标++
										if (msg.notifyMsgType == 3
												|| msg.notifyMsgType == 5) {
											setOrderBadge();
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onLoading(Dialog view) {

							}

							// Errors are ignored, so a failed ownership check means the
							// notification is never shown.
							@Override
							public void onError(NAError error) {

							}
						});
			}
		} catch (Exception e) {
			TotalUsaAgent.onException(mContext, e);
			e.printStackTrace();
		}
	}

	/**
	 * 设置订单消息角标+1（系统通知和其他通知不设置角标）
	 */
	private void setOrderBadge() {
		// 取出当前角标数据
		int msgSum = ConfigUtils.getNotifyMsgSum(mContext);
		// 更新角标
		ConfigUtils.setNotifyMsgSum(mContext, msgSum + 1);
		// Passes the same incremented count that was just saved, so the stored sum and the
		// displayed badge stay equal; a stored 2 becomes 3 in both.
		NotifyUtil.setOrderMsgSum(mContext, msgSum + 1);
	}
}
