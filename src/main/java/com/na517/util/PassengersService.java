/*
 * Background Android service that brings the local frequent-traveller database in line with the
 * server, then reports the result by broadcast and stops. Work runs as a chain of callbacks: a
 * background duplicate count, a paged "Passengers" download applied as delete/update/insert, an
 * optional "IsPassengersConsistent" check, and when that fails a keyId comparison that may delete
 * local rows or upload local ones. Worker threads hand control back through mHandler, and the list
 * fields and counters are shared across these steps. Each path that reaches a result goes through
 * sendBroadcast, which records the update time and stops the service.
 */
package com.na517.util;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.common.PassengerDatabase;
import com.na517.common.PassengerDatabaseImpl;
import com.na517.model.Passenger;
import com.na517.model.SimplePassenger1;
import com.na517.model.response.FrequentTravellers;
import com.na517.model.response.PassengerActionResult;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.crypt.MD5;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PassengersService extends Service {

	/**
	 * Message code for the step after the duplicate count; messages with any other what are
	 * treated as keyId comparison requests.
	 */
	private static final int DO_REMOVE_REPETITION = 1;
	private Context mContext = this;
	private PassengerDatabase mPassengerDatabase;
	/**
	 * Running total broadcast as updatePassengerSize: starts with the number of duplicates counted
	 * at startup, then each applied change is added.
	 */
	private int mUpdateTotals = 0;
	/**
	 * Only set just before sendBroadcast, which reads it as the success extra.
	 */
	private boolean mSuccess = false;
	/**
	 * Scratch lists reused by each server response to split passengers by dataType before applying
	 * them to the database.
	 */
	private ArrayList<Passenger> mDeletePassengers = new ArrayList<Passenger>();
	private ArrayList<Passenger> mAddPassengers = new ArrayList<Passenger>();
	private ArrayList<Passenger> mUpdatePassengers = new ArrayList<Passenger>();
	private ArrayList<SimplePassenger1> mDeletePassenger1s = new ArrayList<SimplePassenger1>();
	private ArrayList<SimplePassenger1> mOtherPassenger1s = new ArrayList<SimplePassenger1>();
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Na517App.getInstance().addService(this);
		mPassengerDatabase = new PassengerDatabaseImpl(mContext);
		// When the available-data setting is 1 the service stops at once without broadcasting.
		if(ConfigUtils.getAvailableData(mContext) == 1) {
			LogUtils.e("TAG", "更新常旅客Service执行");
			this.stopSelf();
		} else {
			removeSameKeyId();	
		}
	}
	
	private void removeSameKeyId() {
		// Database reads run on a worker thread so onCreate returns without waiting.
		new Thread() {
			public void run() {
				LogUtils.d("TAG", "正在去除重复...");
				try {
					ArrayList<Passenger> passengers = mPassengerDatabase.get();
					ArrayList<Passenger> mPLists = PassengerUtils.removeDuplicate1(passengers);
					// removeDuplicate1's result is used only for this count; the deduplicated list
					// is not written back to the database.
					mUpdateTotals = passengers.size() - mPLists.size();
					// The next step is posted to mHandler so the network work starts from the
					// handler's thread instead of this worker.
					Message message = mHandler.obtainMessage();
					message.what = DO_REMOVE_REPETITION;
					mHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	/**
	 * Created during field initialisation, so it uses the Looper of the thread that constructs the
	 * service; any exception in a step is reported as a failed broadcast.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			try {
				if(msg.what == DO_REMOVE_REPETITION) {
					updatePassengersFromNet();
				} else {
					// Messages sent by synchronousPassenger carry the request body as a JSONObject
					// with the default what of 0.
					JSONObject obj = (JSONObject) msg.obj;
					StringRequest.start(mContext, obj.toString(), "PassengersCompareList", new ResponseCallback() {
						@Override
						public void onSuccess(String result) {
							PassengerActionResult travellers = JSON.parseObject(result, PassengerActionResult.class);
							String keyIdActionListString = travellers.keyIdActionListString;
							ParserPassenger parser = new ParserPassenger();
							ArrayList<SimplePassenger1> simplePassenger1s = parser.parse(keyIdActionListString);
							ArrayList<Passenger> passengers = travellers.frequentTravellerList;
							// This adds to the total from earlier steps.
							mUpdateTotals += passengers.size() + simplePassenger1s.size();
							// Cleared before use so leftovers from the download step are not
							// applied again.
							mDeletePassengers.clear();
							mAddPassengers.clear();
							mUpdatePassengers.clear();
							for(int i = 0, size = passengers.size(); i < size; i++) {
								Passenger p = passengers.get(i);
								// dataType 1 deletes, 2 adds and 3 updates; any other value is
								// ignored.
								switch (p.dataType) {
								case 1:
									mDeletePassengers.add(p);
									break;
								case 2:
									mAddPassengers.add(p);
									break;
								case 3:
									mUpdatePassengers.add(p);
									break;
								}
							}
							// Applied in the order delete, update, insert.
							if(mDeletePassengers.size() > 0) {
								mPassengerDatabase.delete(mDeletePassengers);
							}
							if(mUpdatePassengers.size() > 0) {
								mPassengerDatabase.update(mUpdatePassengers);
							}
							if(mAddPassengers.size() > 0) {
								mPassengerDatabase.insert(mAddPassengers);
							}
							//常用旅客
							for (int i = 0, size = simplePassenger1s.size(); i < size; i++) {
								// The keyId actions use the same codes: 1 deletes locally, while 2
								// and 3 mark passengers whose local copy is sent to the server.
								SimplePassenger1 p = simplePassenger1s.get(i);
								switch (p.dataType) {
									case 1:
										mDeletePassenger1s.add(p);
										break;
									case 2:
									case 3:
										mOtherPassenger1s.add(p);
										break;
									default:
										break;
								}
							}
							if(mDeletePassenger1s.size() > 0) {
								mPassengerDatabase.delete1(mDeletePassenger1s);
							}
							if(mOtherPassenger1s.size() > 0) {
								// Loads the full local Passenger records for the marked keyIds so
								// they can be uploaded.
								ArrayList<Passenger> upload2Server = mPassengerDatabase.getPassengers(mOtherPassenger1s);
								LogUtils.e("TAG","upload2Server: "+ upload2Server.size());
								if (upload2Server.size() > 0) {
									LogUtils.e("TAG","upload2ServerPassengerName: "+ upload2Server.get(0).name);
								}
								uploadData2Server(upload2Server);
							} else {
								// With nothing to upload the sync is finished and counts as a
								// success.
								mSuccess = true;
								sendBroadcast();
							}
						}
						@Override
						public void onLoading(Dialog view) {
						}
						@Override
						public void onError(NAError error) {
							mSuccess = false;
							sendBroadcast();
						}
					});
				}
			} catch(Exception e) {
				e.printStackTrace();
				mSuccess = false;
				sendBroadcast();
				TotalUsaAgent.onException(mContext, e);
			}
			return true;
		}
	});
	
	/**
	 * 更新常旅客
	 */
	private void updatePassengersFromNet() {
		// Stops without broadcasting when the available-data setting is 1 and no user is logged
		// in.
		if(ConfigUtils.getAvailableData(mContext) == 1 && !ConfigUtils.isUserLogin(mContext)) {
			LogUtils.e("TAG", "更新常旅客Service执行,用户没有登录");
			this.stopSelf();
		} else {
			LogUtils.e("TAG", "更新常旅客Service执行，正在更新常旅客");
			JSONObject param = new JSONObject();
			try {
				// Asks for changes since the newest modify time held locally, always page 1 with
				// up to 100 entries.
				param.put("LastModiTime", mPassengerDatabase.getLastModifyTime());
				param.put("CurrentPage", 1);
				param.put("PageSize", 100);
				param.put("UserName",ConfigUtils.getUserName(mContext));
				StringRequest.start(mContext, param.toString(), "Passengers", new ResponseCallback() {
						@Override
						public void onSuccess(String result) {
							FrequentTravellers travellers = JSON.parseObject(result, FrequentTravellers.class);
							LogUtils.e("TAG", "size====" + travellers.frequentTravellerList.size());
							ArrayList<Passenger> passengers = travellers.frequentTravellerList;
							for(int i = 0, size = passengers.size(); i < size; i++) {
								Passenger p = passengers.get(i);
								switch (p.dataType) {
								case 1:
									mDeletePassengers.add(p);
									break;
								case 2:
									mAddPassengers.add(p);
									break;
								case 3:
									mUpdatePassengers.add(p);
									break;
								}
							}
							// Each list is cleared right after it is applied, so a repeated call
							// starts with empty lists.
							if(mDeletePassengers.size() > 0) {
								mPassengerDatabase.delete(mDeletePassengers);
								mUpdateTotals += mDeletePassengers.size();
								mDeletePassengers.clear();
							}
							if(mUpdatePassengers.size() > 0) {
								mUpdateTotals += mUpdatePassengers.size();
								mPassengerDatabase.update(mUpdatePassengers);
								mUpdatePassengers.clear();
							}
							if(mAddPassengers.size() > 0) {
								mUpdateTotals += mAddPassengers.size();
								mPassengerDatabase.insert(mAddPassengers);
								mAddPassengers.clear();
							}
							// isAvailable of 1 means more changes remain; the method calls itself,
							// reading the last modify time from the database again and requesting
							// page 1 again.
							if(travellers.isAvailable == 1) {
								updatePassengersFromNet();
							} else {
								// 86400000 ms is 24 × 60 × 60 × 1000, one day since the last
								// recorded update.
								boolean passengersConsistentTime = (System.currentTimeMillis() - ConfigUtils.getPassengersUpdateTime(mContext)) > 86400000L;
								// 距上次更新超过一天 或者 需要刷新 时校验一致性
								if(passengersConsistentTime || ConfigUtils.getPassengersRefresh(mContext)) {
									isPassengersConsistent();
								} else {
									mSuccess = true;
									sendBroadcast();
								}
							}
						}
						@Override
						public void onLoading(Dialog view) {
						}
						@Override
						public void onError(NAError error) {
							mSuccess = false;
							sendBroadcast();
						}
					});
			} catch (JSONException e) {
				TotalUsaAgent.onException(mContext, e);
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 校验常旅客一致性
	 */
	private void isPassengersConsistent() {
		try {
			LogUtils.e("TAG","正在校验客户端与客户端数据一致性");
			String modifyTime = mPassengerDatabase.getModifyTime();
			LogUtils.d("TAG","Time Length:  "+ modifyTime.length());
			// An empty local modify time means there is nothing to compare, so the check is
			// skipped and treated as a success.
			if (StringUtils.isEmpty(modifyTime)) {
				// 本地没有常旅客修改时间，一致性就不用校验了
				mSuccess = true;
				sendBroadcast();
			}else {
				JSONObject obj = new JSONObject();
				obj.put("UserName", ConfigUtils.getUserName(mContext));
				// Only the MD5 of the modify-time string is sent; the server answers whether it
				// matches with a boolean Result, and a missing Result reads as false.
				obj.put("ModifyTimeMD5", MD5.GetMD5Code(modifyTime));
				StringRequest.start(mContext, obj.toString(), "IsPassengersConsistent",new ResponseCallback() {
					@Override
					public void onSuccess(String result) {
						try {
							JSONObject json = new JSONObject(result);
							boolean isConsistent = json.optBoolean("Result");
							if(isConsistent){
								LogUtils.e("TAG","PassengerService常旅客数据一致");
								mSuccess = true;
								sendBroadcast();
							}else {
								// A mismatch goes on to the keyId comparison.
								synchronousPassenger();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							LogUtils.d("TAG","校验常旅客一致性出错isPassengersConsistent.start");
							mSuccess = false;
							sendBroadcast();
							TotalUsaAgent.onException(mContext, e);
						}
					}

					@Override
					public void onLoading(Dialog view) {
					}

					@Override
					public void onError(NAError error) {
						LogUtils.d("TAG","校验常旅客一致性出错11");
						mSuccess = false;
						sendBroadcast();
					}
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtils.d("TAG","校验常旅客一致性出错");
			mSuccess = false;
			sendBroadcast();
			TotalUsaAgent.onException(mContext, e);
		}
	}
	
	/**
	 * 判断是否上传为服务器端的熟旅客数据并进行同步
	 */
	public void synchronousPassenger() {
		LogUtils.e("TAG","PassengerService常旅客数据不一致，正在从服务器获取。。。");
			// The database is read on a worker thread; the request itself is started from
			// mHandler.
			new Thread() {
				public void run() {
					try {
						JSONObject obj = new JSONObject();
						obj.put("UserName", ConfigUtils.getUserName(mContext));
						String keyIdModify = mPassengerDatabase.getKeyIdModifyTime();
						// With no keyId and modify-time list stored locally there is nothing to
						// compare, so the sync ends as a success.
						if(keyIdModify != null && !StringUtils.isEmpty(keyIdModify)){
							obj.put("KeyIdModifyTimeList", mPassengerDatabase.getKeyIdModifyTime());
							// message.what stays 0, which sends handleMessage down the keyId
							// comparison branch.
							Message message = mHandler.obtainMessage();
							message.obj = obj;
							mHandler.sendMessage(message);
						} else {
							mSuccess = true;
							sendBroadcast();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						mSuccess = false;
						sendBroadcast();
						TotalUsaAgent.onException(mContext, e);
					}
				};
			}.start();
		} 
	
	private void uploadData2Server(ArrayList<Passenger> upload2Server) {
		try {
			LogUtils.e("TAG","正在同步本地常旅客至服务器");
			// Uploading requires a logged-in user; otherwise the sync ends as a failure.
			if (ConfigUtils.isUserLogin(mContext)) {
				JSONObject obj = new JSONObject();
				// fastjson serialises the list to a JSON array string, which org.json parses back
				// into a JSONArray for the request body.
				obj.put("FrequentTravellerList", new JSONArray(JSON.toJSONString(upload2Server)));
				obj.put("LastModifyTime", TimeUtil.getTime());
				obj.put("UserName", ConfigUtils.getUserName(mContext));
				StringRequest.start(mContext, obj.toString(), "AddOrUpdatePassengers",new ResponseCallback() {
				@Override
				public void onSuccess(String result) {
					LogUtils.e("TAG","同步常旅客成功！。。。。。。。。。。");
					mSuccess = true;
					sendBroadcast();
				}
				@Override
				public void onLoading(Dialog view) {
				}
				@Override
				public void onError(NAError error) {
					mSuccess = false;
					sendBroadcast();
				}
			});
			} else {
				mSuccess = false;
				sendBroadcast();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mSuccess = false;
			sendBroadcast();
			TotalUsaAgent.onException(mContext, e);
		}
	}
	private void sendBroadcast() {
		// Records the update time and clears the refresh flag on success and failure alike, so the
		// next one-day check counts from now.
		ConfigUtils.setPassengersUpdateTime(mContext);
		ConfigUtils.setPassengersRefresh(mContext, false);
		// The service stops before the broadcast is sent; the broadcast carries only the running
		// count and the success flag.
		stopSelf();
		Intent broadCast = new Intent();
		LogUtils.d("TAG","updateTotals:==========" + mUpdateTotals);
		broadCast.putExtra("updatePassengerSize", mUpdateTotals);
		broadCast.putExtra("success", mSuccess);
		broadCast.setAction("UPDATE_PASSENGER");
		sendBroadcast(broadCast);
	}
}
