/*
 * Shows the details of one flight change for an order. The screen reads an order id from its
 * launch intent, requests the change detail from the server, and fills the passenger, time,
 * airport, flight number, cabin and contact views from the reply. A failed request, or a reply
 * that cannot be shown, swaps the content view for an error view whose retry button repeats the
 * whole load. Once the detail has loaded, the notify button opens NotifyPassengerActivity with
 * that detail and then reports the order's notification as read to the server.
 */
package com.na517.flight;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.BaseMsg;
import com.na517.model.FightChangeDetail;
import com.na517.model.FightChangeInfo;
import com.na517.model.FlightChangeMsg;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 航班变动详情
 */
public class FlightChangeDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView mPassenergNameTv; // 姓名
	private TextView mFlightStateTv; // 变动类型（取消、延误、提前、改变）
	private TextView mFlightOldTimeTv; // 原时间
	private TextView mFlightNewTimeTv; // 现时间
	private TextView mFlightStartCityTv; // 起飞城市
	private TextView mFlightEndCityTv; // 降落城市
	private TextView mFlightStartAirportTv; // 起飞机场
	private TextView mFlightNewStartAirportTv; // 现起飞机场
	private TextView mFlightEndAirPortTv; // 降落机场
	private TextView mFlightNewEndAirPortTv; // 现降落机场
	private TextView mFlightOldNumtv; // 航班号
	private TextView mFlightNewNumtv; // 现航班号
	private TextView mFlightPNRTv; // PNR
	private TextView mFlightOldSiteTv; // 舱位
	private TextView mFlightPiaoNumTv; // 机票号
	private TextView mContactsNameTv; // 订票人姓名
	private TextView mContactsNumTv; // 订票人電話
	private TextView mFlightNewSiteTv; // 新舱位
	/**
	 * A LinearLayout used as the notify-customer button; its clicks go to onClick.
	 */
	private LinearLayout mNoyifyBtn; // 告知顾客btn
	private View mErrorView; // 错误页面
	private View mContentView; // 内容页面
	private TextView mOrgFlight; //原航班

	/**
	 * Stays empty until initData finds an order id; sendMsgForRead skips its request while it is
	 * empty.
	 */
	private String mOrderId = "";
	/**
	 * Null until a server reply parses, so onClick ignores the notify button before the first
	 * successful load.
	 */
	private FightChangeDetail mDetail;
	/**
	 * Read from the same "notifyResult" extra that initData first casts to BaseMsg to cancel the
	 * notification.
	 */
	private FlightChangeMsg mChangeMsg;

	/**
	 * initView must run before initData, because the load and its callbacks write into the views
	 * that initView looks up.
	 */
	@Override protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_flight_change_detail);
		initView();
		initData();
	}

	private void initView() {
		setTitleBarTitle(R.string.flight_change_detail);
		mNoyifyBtn = (LinearLayout) findViewById(R.id.changed_tell_btn);
		mNoyifyBtn.setOnClickListener(this);
		mPassenergNameTv = (TextView) findViewById(R.id.changed_name_tv);
		mFlightStateTv = (TextView) findViewById(R.id.changed_flight_state_tv);
		mFlightOldTimeTv = (TextView) findViewById(R.id.changed_old_flight_tv);
		mFlightNewTimeTv = (TextView) findViewById(R.id.changed_new_flight_tv);
		mFlightStartCityTv = (TextView) findViewById(R.id.changed_start_city_tv);
		mFlightEndCityTv = (TextView) findViewById(R.id.changed_end_city_tv);
		mFlightStartAirportTv = (TextView) findViewById(R.id.changed_start_airport_tv);
		mFlightNewStartAirportTv = (TextView) findViewById(R.id.changed_new_start_airport_tv);
		mFlightEndAirPortTv = (TextView) findViewById(R.id.changed_end_airport_tv);
		mFlightNewEndAirPortTv = (TextView) findViewById(R.id.changed_new_end_airport_tv);
		mFlightOldNumtv = (TextView) findViewById(R.id.changed_flight_number);
		mFlightNewNumtv = (TextView) findViewById(R.id.changed_new_flight);
		mFlightPNRTv = (TextView) findViewById(R.id.changed_pnr_tv);
		mFlightOldSiteTv = (TextView) findViewById(R.id.changed_flight_site);
		mFlightPiaoNumTv = (TextView) findViewById(R.id.changed_flight_number_tv);
		mContactsNameTv = (TextView) findViewById(R.id.changed_flight_contacts_name);
		mContactsNumTv = (TextView) findViewById(R.id.changed_flight_contacts_num);
		mFlightNewSiteTv = (TextView) findViewById(R.id.changed_new_flight_site);
		mOrgFlight=(TextView) findViewById(R.id.tv_org_flight);
		mErrorView = findViewById(R.id.network_failed);
		mContentView = findViewById(R.id.ll_content);
		Button btn = (Button) findViewById(R.id.net_error_btn_retry);
		// Both the retry button and the notify button share this activity's onClick.
		btn.setOnClickListener(this);
	}

	@Override public void onClick(View v) {
		// Retry reruns the full load, which hides the error view again before sending a new
		// request.
		if (v.getId() == R.id.net_error_btn_retry) {
			initData();
		} else { // 点击了告知顾客功能
			 if (mDetail != null) {
				Intent it = new Intent(this, NotifyPassengerActivity.class);
				it.putExtra("detail", mDetail);
				it.putExtra("mNotifyType", NotifyPassengerActivity.NOTIFY_TYPE_NOTIFY_FLIGHT_CHANGE);
				startActivity(it);
				// The read report is sent right after starting the notify screen and does not wait
				// for that screen's result.
				sendMsgForRead();
			}
		}
	}

	/**
	 * Loads the detail for the order named in the intent and renders it through the callback
	 * below. Callbacks arrive in the order loading, then success or error; each of the last two
	 * closes the loading dialog.
	 */
	private void initData() {
		try {		
			Intent getIntent = getIntent();
			if (getIntent != null) {
				Bundle bundle = getIntent.getExtras();
				if (bundle != null) {
					BaseMsg notifyResult = (BaseMsg) bundle.getSerializable("notifyResult");
					if (notifyResult != null) {
						// When the screen was opened from a notification, that notification is
						// removed using the message's id.
						NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
						mNotificationManager.cancel(notifyResult.id);
					}
				}
			}
			// Views are reset before each request, so a retry after an error shows the content
			// area again.
			mErrorView.setVisibility(View.GONE);
			mContentView.setVisibility(View.VISIBLE);
			FightChangeInfo info = (FightChangeInfo) getIntent().getExtras().getSerializable("ChangeInfo");
			mChangeMsg = (FlightChangeMsg) getIntent().getExtras().getSerializable("notifyResult");
			// A "ChangeInfo" extra takes precedence; the order id from "notifyResult" is used only
			// when no ChangeInfo was passed.
			if (info != null) {
				mOrderId = info.orderId;
			} else if (mChangeMsg != null) {
				mOrderId = mChangeMsg.orderId;
			}
			JSONObject param = new JSONObject();
			param.put("OrderID", mOrderId);
			StringRequest.start(this, param.toString(), "GetFightChangeDetail", new ResponseCallback() {

				@Override public void onSuccess(String string) {
					try {
						StringRequest.closeLoadingDialog();
						mDetail = JSON.parseObject(string, FightChangeDetail.class);
						if (mDetail == null) {
							mErrorView.setVisibility(View.VISIBLE);
							mContentView.setVisibility(View.GONE);
						} else {
							// Passenger names arrive joined by "|"; for example "A|B" is shown as
							// "A B".
							mPassenergNameTv.setText(mDetail.passengers.replaceAll("\\|", " ")); // 名字
							// Codes 1 to 4 map to advanced, delayed, cancelled and changed; any
							// other code leaves the state text as it was.
							switch (mDetail.changeReson) {
							case 1:
								mFlightStateTv.setText("航班提前");
								break;
							case 2:
								mFlightStateTv.setText("航班延误");
								break;
							case 3:
								mFlightStateTv.setText("航班取消");
								break;
							case 4:
								mFlightStateTv.setText("航班改变");
								break;
							}
							
							// A cancelled flight (code 3) has no new schedule, so the new time and
							// the original-flight label are hidden.
							if(mDetail.changeReson == 3){
								mFlightNewTimeTv.setVisibility(View.GONE);
								mOrgFlight.setVisibility(View.GONE);
							}
							
							// The arrival part drops its first 11 characters; for a value written
							// as a 10-character date, a space, then a time, only the time is kept
							// after the dash.
							mFlightOldTimeTv.setText(mDetail.orgDepTime + "-" + mDetail.orgArrTime.subSequence(11, mDetail.orgArrTime.length()));
							mFlightNewTimeTv.setText(mDetail.chgDepTime + "-" + mDetail.chgArrTime.subSequence(11, mDetail.chgArrTime.length()));
							mFlightStartCityTv.setText(mDetail.depCityName);
							mFlightEndCityTv.setText(mDetail.arrCityName);
							// For a cancellation only one pair of airports is shown, without the
							// "原" prefix, and the new-airport views are hidden.
							if(mDetail.changeReson == 3){
								mFlightStartAirportTv.setText(mDetail.depCity + "机场" + mDetail.depCityTerm);
								mFlightEndAirPortTv.setText(mDetail.arrCity + "机场" + mDetail.arrCityTerm);
								mFlightNewStartAirportTv.setVisibility(View.GONE);
								mFlightNewEndAirPortTv.setVisibility(View.GONE);
							}else {
								mFlightStartAirportTv.setText("原  " + mDetail.depCity + "机场" + mDetail.depCityTerm);
								mFlightEndAirPortTv.setText(mDetail.arrCity + "机场" + mDetail.arrCityTerm);
								mFlightNewStartAirportTv.setText("现  " + mDetail.chgDepCity + "机场" + mDetail.chgDepCityTerm);
								mFlightNewEndAirPortTv.setText(mDetail.chgArrCity + "机场" + mDetail.chgArrCityTerm);
							}
							
							if(mDetail.changeReson == 3){
								// Only text before the first "|" is used, and only when "|" is
								// past index 0; for "AB|CD", indexOf gives 2 and "AB" is kept,
								// while "|CD" is used whole.
								if(mDetail.cabinTypeName.indexOf("|") > 0){
									mFlightOldNumtv.setText(mDetail.cabinTypeName.substring(0, mDetail.cabinTypeName.indexOf("|")) + mDetail.flightNum);
								}else {
									mFlightOldNumtv.setText(mDetail.cabinTypeName + mDetail.flightNum);
								}
								mFlightNewNumtv.setVisibility(View.GONE);
								mFlightNewSiteTv.setVisibility(View.GONE);
							}else {
								if (mDetail.carrierName.indexOf("|") > 0) {
									mFlightOldNumtv.setText("原  " + mDetail.carrierName.substring(0, mDetail.carrierName.indexOf("|")) + mDetail.flightNum); 
								} else {
									mFlightOldNumtv.setText("原  " + mDetail.carrierName + mDetail.flightNum); 
								}
								if (mDetail.chgCarrierName.indexOf("|") > 0) {
									mFlightNewNumtv.setText("现  " + mDetail.chgCarrierName.substring(0, mDetail.chgCarrierName.indexOf("|")) + mDetail.chgFlightNum); // 航班号
									} else {
									mFlightNewNumtv.setText("现  " + mDetail.chgCarrierName + mDetail.chgFlightNum); // 航班号	
									}
								LogUtils.d("TAG", "11111111111111:"+mFlightNewNumtv.getText());
							}
							
							// Original and new cabin texts are set in every case, although the new
							// cabin view is hidden for cancellations.
							mFlightOldSiteTv.setText(mDetail.cabinTypeName); // 原舱位
							LogUtils.d("TAG", "现"+mFlightOldSiteTv.getText());
							mFlightNewSiteTv.setText(mDetail.chgCabinTypeName); // 现舱位
							mFlightPNRTv.setText(mDetail.pnr); // PNR
							mFlightPiaoNumTv.setText(mDetail.ticketNo); // 机票号
							mContactsNameTv.setText(mDetail.linkMan); // 联系人姓名
							mContactsNumTv.setText(mDetail.linkPhone); // 联系人電話
						}
					} catch (Exception e) {
						e.printStackTrace();	
						mDetail = JSON.parseObject(string, FightChangeDetail.class);
						mErrorView.setVisibility(View.VISIBLE);
						mContentView.setVisibility(View.GONE);
					}
				}

				@Override public void onLoading(Dialog dialog) {
					StringRequest.showLoadingDialog(R.string.loading);
				}

				// Network or server failures show the error view, from which the retry button can
				// reload.
				@Override public void onError(NAError error) {
					StringRequest.closeLoadingDialog();
					mErrorView.setVisibility(View.VISIBLE);
					mContentView.setVisibility(View.GONE);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
			mErrorView.setVisibility(View.VISIBLE);
			mContentView.setVisibility(View.GONE);
		}
	}

	/**
	 * Tells the server that this order's notification was read, sending the order id as NotifyID.
	 * The reply is not used, and exceptions are reported to TotalUsaAgent instead of reaching the
	 * caller.
	 */
	private void sendMsgForRead() {
		try {
			if (!StringUtils.isEmpty(mOrderId)) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("NotifyID", mOrderId);
				StringRequest.start(mContext, jsonObject.toString(), "UpdateNotifyState", new ResponseCallback() {

					// Success, loading and error are all left empty, so no loading dialog appears
					// and failures stay silent.
					@Override public void onSuccess(String string) {}

					@Override public void onLoading(Dialog dialog) {}

					@Override public void onError(NAError error) {}
				});
			}
		} catch (Exception e) {
			TotalUsaAgent.onException(mContext, e);
			e.printStackTrace();
		}
	}
}
