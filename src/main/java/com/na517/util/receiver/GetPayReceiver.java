/*
 * Prepares and launches the cashier PayListActivity for a rescheduled-ticket payment. onReceive
 * builds the launch intent with a one-character version extra and the prepayInfo query string
 * converted to JSON. It then inflates a summary view from the RescheduleDetail extra: new voyages,
 * original voyages, each passenger, the fee and the contact. That view goes to the
 * StartCashierSdkForViewData singleton before the activity starts. Both the rescheduledata and
 * prepayInfo extras must be present.
 */
package com.na517.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.androidmobelcashiersdk.PayListActivity;
import com.na517.R;
import com.velrodor.util.StartCashierSdkForViewData;
import com.lorberia.bean.response.MChangeTicketInfo;
import com.lorberia.bean.response.MChangeVoyageInfoBean;
import com.lorberia.bean.response.RescheduleDetail;
import com.lorberia.db.finaldb.AirportFinalUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public   class  GetPayReceiver extends  BroadcastReceiver {
	
	/**
	 * This voyageType value marks a voyage of the original booking; any other value counts as a
	 * new voyage.
	 */
	private static final int ORIGINAL_VOYAGE = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			// This is a fresh launch intent; the incoming intent only supplies data.
			Intent i =new Intent();
			// 获取当前版本号
			String version = "2";
			PackageManager pm = context.getPackageManager();
			try {
				PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
				version = pi.versionName;
			} catch (Exception e) {
				Log.v("out", e.toString());
			}
			// Only the last character of versionName is kept, e.g. 3.2.5 gives keyversion 5. If
			// the package lookup threw, the default 2 is sent.
			version = version.substring(version.length() - 1, version.length());
			
			i.putExtra("keyversion", version);// 版本
			i.setClass(context, PayListActivity.class);			
	         i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
			String finalRuslt = intent.getStringExtra("prepayInfo");
			
			RescheduleDetail mData= new RescheduleDetail();
			mData =(RescheduleDetail) intent.getSerializableExtra("rescheduledata");
			// prepayInfo is a string of key=value pieces joined by &. Each piece becomes one map
			// in arrayList and one entry in jsonObject, and a repeated key keeps its last value
			// there.
			String[] arrayPerPay = finalRuslt.split("&");
			ArrayList<Map<String, String>> arrayList = new ArrayList<Map<String, String>>();
			JSONObject jsonObject = new JSONObject();

			for (int j = 0; j < arrayPerPay.length; j++) {
				Map<String, String> hashMap = new HashMap<String, String>();
				// Limit 2 splits at the first = only, so a value containing = stays whole: a=b=c
				// gives key a and value b=c. Each piece needs an = for pair[1] to exist.
				String[] pair = arrayPerPay[j].split("=", 2);
				hashMap.put(pair[0], pair[1]);
				jsonObject.put(pair[0], pair[1]);
				arrayList.add(hashMap);
			}
			// PayListActivity receives the pairs as a single JSON string under pre_info.
			i.putExtra("pre_info", jsonObject.toJSONString());

			/************* 添加旧的航程支付信息 *************************************/
			final View view = LayoutInflater.from(context).inflate(R.layout.flight_cashier_changebackground,
					null);
			// 航程信息呈现
			LinearLayout rl = (LinearLayout) view.findViewById(R.id.cashier_ll_new);
			LinearLayout rlOld = (LinearLayout) view.findViewById(R.id.cashier_ll_old);
			LinearLayout rlPassanger = (LinearLayout) view.findViewById(R.id.cashier_ll_passager);

			SimpleDateFormat simpleDataFormat = new SimpleDateFormat(
					"yy-MM-dd");
			SimpleDateFormat simpleMinutesFormt = new SimpleDateFormat("HH-mm");
                            // 新航程的数量
				for (MChangeVoyageInfoBean infoBean : mData.chkOrderDomain.Voyages) {
					// 添加航程信息
					View viewNewFlight = LayoutInflater.from(context).inflate(R.layout.item_flight_data, null);
					TextView mTextViewFromTo = (TextView) viewNewFlight.findViewById(R.id.txt_from_to);
					TextView mTextViewDetail = (TextView) viewNewFlight.findViewById(R.id.txt_detail_flight);

					if (infoBean.voyageType != ORIGINAL_VOYAGE) {
						mTextViewFromTo.setText(infoBean.fromCity + " - " + infoBean.toCity);
						StringBuilder start = new StringBuilder();
						// 出发机场
						start.append(AirportFinalUtil.getInstance(context)
								.getAirportByCode(infoBean.fromCityCode).newAirPort);

						StringBuilder end = new StringBuilder();
						end.append(AirportFinalUtil.getInstance(context)
								.getAirportByCode(infoBean.toCityCode).newAirPort);
						// If parsing fails the current date stays, so the weekday shown is
						// today's.
						Date mDate = new Date();
						try {
							mDate = simpleDataFormat.parse(infoBean.takeOffTime.split("T")[0]);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// The weekday names are loaded again for each voyage; the array is indexed
						// by getDay(), where 0 is Sunday.
						String[] weeks = context.getResources().getStringArray(R.array.na517mobileweek);

						String startTimePre = infoBean.takeOffTime.split("T")[0];
						String startTimeAft = infoBean.takeOffTime.split("T")[1];

						// The detail line is built from the date part minus its first five
						// characters (year and dash for a four-digit year), the weekday name, the
						// first five characters of the time part, then the departure and arrival
						// airport names from AirportFinalUtil.
						mTextViewDetail.setText(
								startTimePre.substring(5, startTimePre.length()) + " " + weeks[mDate.getDay()] + " "
										+ startTimeAft.substring(0, 5) + "  " + start + " -- " + end);

						rl.addView(viewNewFlight);

					}
				}

			// 原航程的数量
			for (MChangeVoyageInfoBean infoBean : mData.chkOrderDomain.Voyages) {
				// 添加航程信息
				View viewNewFlight = LayoutInflater.from(context).inflate(R.layout.item_flight_data, null);
				TextView mTextViewFromTo = (TextView) viewNewFlight.findViewById(R.id.txt_from_to);
				TextView mTextViewDetail = (TextView) viewNewFlight.findViewById(R.id.txt_detail_flight);

				// This mirrors the loop above for ORIGINAL_VOYAGE entries; its detail line puts
				// one space before the airports instead of two.
				if (infoBean.voyageType == ORIGINAL_VOYAGE) {
					mTextViewFromTo.setText(infoBean.fromCity + " - " + infoBean.toCity);
					StringBuilder start = new StringBuilder();
					// 出发机场
					start.append(AirportFinalUtil.getInstance(context)
							.getAirportByCode(infoBean.fromCityCode).newAirPort);

					StringBuilder end = new StringBuilder();
					end.append(AirportFinalUtil.getInstance(context)
							.getAirportByCode(infoBean.toCityCode).newAirPort);
					Date mDate = new Date();
					try {
						mDate = simpleDataFormat.parse(infoBean.takeOffTime.split("T")[0]);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					String[] weeks = context.getResources().getStringArray(R.array.na517mobileweek);

					String startTimePre = infoBean.takeOffTime.split("T")[0];
					String startTimeAft = infoBean.takeOffTime.split("T")[1];

					mTextViewDetail.setText(
							startTimePre.substring(5, startTimePre.length()) + " " + weeks[mDate.getDay()] + " "
									+ startTimeAft.substring(0, 5) + " " + start + " -- " + end);

					rlOld.addView(viewNewFlight);
				}
			}

			/**************** 添加改签人信息 *****************************/
			// 乘客人数量
			for (MChangeTicketInfo tickets : mData.chkOrderDomain.Tickets) {
				// 添加乘客信息
				View viewNewFlight = LayoutInflater.from(context).inflate(R.layout.item_flighter, null);
				TextView mTextViewName = (TextView) viewNewFlight.findViewById(R.id.passager_name);
				TextView mTextViewType = (TextView) viewNewFlight.findViewById(R.id.passager_ticket_type);
				TextView mTextViewIdType = (TextView) viewNewFlight.findViewById(R.id.txt_idcard);
				TextView mTextViewIdcard = (TextView) viewNewFlight.findViewById(R.id.passager_idcard);

				mTextViewName.setText(tickets.PassangerName);
				// Type codes 0, 1 and 2 map to the adult, child and infant ticket labels; any
				// other code keeps the adult label.
				String passangerType = "成人票";
				if (tickets.PassangerType.equals("0")) {
					passangerType = "成人票";
				} else if (tickets.PassangerType.equals("1")) {
					passangerType = "儿童票";
				} else if (tickets.PassangerType.equals("2")) {
					passangerType = "婴儿票";
				}
				mTextViewType.setText(passangerType);
				mTextViewIdType.setText(tickets.IDType);
				mTextViewIdcard.setText(tickets.IDNo);

				rlPassanger.addView(viewNewFlight);
			}

			// 文本内容填充
			TextView changeFee = (TextView) view.findViewById(R.id.changeprice);
			TextView contactName = (TextView) view.findViewById(R.id.contacter_name);
			TextView contactPhone = (TextView) view.findViewById(R.id.contacter_phone);

			// The rescheduling fee shown is the order's BuyerPayMoney prefixed with the yuan sign.
			changeFee.setText("￥" + mData.chkOrderDomain.Order.BuyerPayMoney);// 改签费
			contactName.setText(mData.contacter.Name);
			contactPhone.setText(mData.contacter.Phone);

			// The view is stored before startActivity so the singleton already holds the summary
			// when PayListActivity starts; the intent i never carries the view itself.
			StartCashierSdkForViewData.getInstance().setOrderView(view);
			/************* 添加航程结束 *************************************/
			context.startActivity(i);
		}
	}
}
