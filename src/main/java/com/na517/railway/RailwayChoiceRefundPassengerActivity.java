/*
 * Lets the user pick which passengers of a train order to refund. The order comes from the
 * orderInfo extra, and its passengers fill a list sized to show every row. Tapping toggles a
 * passenger unless its refund is already handled. Applying fetches the current time from the
 * server and refuses the refund during a night window, or when departure is under 360 hours away
 * and the total is below 2. Otherwise it opens the confirmation screen with the order narrowed to
 * the selected passengers and the whole hours left.
 */
package com.na517.railway;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.Passenger;
import com.na517.model.RailwayOrder;
import com.na517.model.param.QuitLoginParam;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.util.DialogUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtil;
import com.na517.util.UMengParamUtils;
import com.na517.util.adapter.RailwayRefundPassengerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RailwayChoiceRefundPassengerActivity extends BaseActivity
		implements OnClickListener,OnItemClickListener{
	private ListView mListPassengers;
	private ArrayList<Passenger> mPassengerList = new ArrayList<Passenger>();
	/**
	 * Rebuilt from scratch on every apply tap, then handed on as the order's passenger list.
	 */
	ArrayList<Passenger> mSelectedPassengerList = new ArrayList<Passenger>();
	private RailwayRefundPassengerAdapter mRefundPassengerAdapter;
	private Button mBtnApplayRefund;
	private TextView mTvNote1;
	RailwayOrder mOrder;
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_railway_choice_refund_passenger);
		initData();
		initView();
	}

	/**
	 * A failure reading the extras is caught and printed, leaving mPassengerList as the empty list
	 * it started as.
	 */
	private void initData() {
		try {
			mOrder = new RailwayOrder();
			mOrder = (RailwayOrder) getIntent().getExtras().getSerializable("orderInfo");
			if (mOrder != null) {
				mPassengerList = mOrder.passengerList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private void initView() {
		mTitleBar.setTitle("选择退票乘车人");
		mTvNote1 = (TextView)findViewById(R.id.note_one_tv);
		mListPassengers = (ListView)findViewById(R.id.railway_passenger_lv);
		mBtnApplayRefund = (Button)findViewById(R.id.btn_apply_refund);
		mBtnApplayRefund.setOnClickListener(this);
		mListPassengers.setOnItemClickListener(this);
		String note1 = mContext.getResources().getString(R.string.applayrefundnote1);
		// A remotely configured refund note replaces the bundled string when it is not empty.
		if(!StringUtils.isEmpty(UMengParamUtils.getUMengTicketRefundNote(mContext))){
			note1 = UMengParamUtils.getUMengTicketRefundNote(mContext);
		}
		mTvNote1.setText(Html.fromHtml(note1));
		// The adapter is created only when there are passengers.
		if (mPassengerList.size() > 0) {
			mRefundPassengerAdapter = new RailwayRefundPassengerAdapter(mContext);
			mRefundPassengerAdapter.setList(mPassengerList);
			mListPassengers.setAdapter(mRefundPassengerAdapter);
			setListViewHeightBasedOnChildren(mListPassengers);
			mRefundPassengerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Passenger mPassenger = (Passenger) ((Adapter) parent.getAdapter()).getItem(position);
		// Passengers whose refund is already handled ignore taps, so tapping cannot select them.
		if (!mPassenger.isHandledRefund) {
			mPassenger.selected = !mPassenger.selected;
			mRefundPassengerAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Sets the list's height to its measured rows plus the dividers between them, so every row
	 * shows at once. Three 100-pixel rows with a 2-pixel divider give 300 + 2 × 2 = 304. Callers
	 * here pass only lists with at least one row.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {  
		// 获取listview的adapter  
		ListAdapter listAdapter = listView.getAdapter();  
		if (listAdapter == null) {  
			return;  
		}  
		int totalHeight = 0;  
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// 获取listview的每一个item  
			View listItem = listAdapter.getView(i, null, listView);  
			// 测量item的宽高  
			listItem.measure(0, 0);  
			// 获取item的总高度  
			totalHeight += listItem.getMeasuredHeight();
		}  

		// 获取listview的布局参数  
		ViewGroup.LayoutParams params = listView.getLayoutParams();  
		// 设置高度  
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount()-1));  
		// 设置参数 
		listView.setLayoutParams(params);  
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_apply_refund:
			
			mSelectedPassengerList.clear();
			QuitLoginParam quiteLoginParam = new QuitLoginParam();
			quiteLoginParam.uName = "hy";
			int size = mPassengerList.size();
			for (int i = 0; i < size; i++) {
				if (mPassengerList.get(i).selected) {
					mSelectedPassengerList.add(mPassengerList.get(i));
				}
			}
			if (mSelectedPassengerList.size() > 0) {
				// The body is a QuitLoginParam with uName "hy"; only the reply's CurrentTime is
				// used, and it must be in yyyy-MM-dd HH:mm form with a space before the time.
				StringRequest.start(mContext, JSON.toJSONString(quiteLoginParam), "RailwaySyncTime", new ResponseCallback() {
					@Override
					public void onSuccess(String result) {
						StringRequest.closeLoadingDialog();
						Bundle mBundle = new Bundle();
						JSONObject json = JSON.parseObject(result);
						String mCurrentTime =  json.getString("CurrentTime");
						String setOffTime = mOrder.depDate + " " + mOrder.depTime;
						String begainTime = new StringBuilder(mCurrentTime.substring(0, mCurrentTime.indexOf(" "))).append(" 22:30").toString();
						// The window runs from 22:30 that day to 07:00 the next day, and before 07:00
						// of that day, so current times of 23:10 and 05:00 are refused below.
						String endTime = new StringBuilder(TimeUtil.getDateAfter(mCurrentTime.substring(0, mCurrentTime.indexOf(" ")), 1)).append(" 07:00").toString();
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
						try {
							Date startTimeDt = sdf.parse(setOffTime);
							Date endTimeDt = sdf.parse(endTime);
							Date currentTimeDt = sdf.parse(mCurrentTime);
							Date begainTimeDt = sdf.parse(begainTime);
							Long starttimeLong = startTimeDt.getTime();
							Long stoptimeLong = currentTimeDt.getTime();
							// This holds whole minutes: the long division discards remainders
							// before conversion, so departure 2 h 30 min away gives 150 and
							// Math.ceil leaves it unchanged.
							double lastHour = (starttimeLong - stoptimeLong)/1000/60;
							LogUtils.e("HY", "lasthour:" + lastHour);
							double minutes = Math.ceil(lastHour);
							// The comparisons are strict, so a current time of exactly 22:30 is
							// not refused.
							if((currentTimeDt.getTime() > begainTimeDt.getTime() && currentTimeDt.getTime() < endTimeDt.getTime()) || currentTimeDt.getTime() < sdf.parse(mCurrentTime.substring(0, mCurrentTime.indexOf(" ")) + " 07:00").getTime()){
								DialogUtils.showAlert(mContext, R.string.hint, R.string.ticket_price_time_pass);
								return;
							}
							if(minutes < 360 * 60 && mOrder.orderTotalPrice < 2){ //距离出发小于360小时而且总金额小于2元
								DialogUtils.showAlert(mContext, R.string.hint, R.string.ticket_price_not_much);
								return;
							}
							// The order is narrowed to the selected passengers, while
							// mPassengerList still holds the full list for the next tap.
							mOrder.passengerList = mSelectedPassengerList;
							mBundle.putSerializable("refoundOrder", mOrder);
							// The int cast applies before division, giving whole hours: 150
							// minutes passes 2.
							mBundle.putInt("currentTime", (int)minutes/60);
							qStartActivity(RailwayTicketConfirmRefundActivity.class, mBundle);
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showMessage(mContext, "退票时间校验失败，请稍后重试");
						}
					}

					@Override
					public void onLoading(Dialog view) {
						StringRequest.showLoadingDialog(R.string.loading);
					}

					// On a request error the loading dialog is closed and nothing else is shown.
					@Override
					public void onError(NAError error) {
						StringRequest.closeLoadingDialog();
					}
				});
			}else {
				DialogUtils.showAlert(mContext, R.string.hint, R.string.ticketrefundnopass);
			}
			break;
		default:
			break;
		}
		
	}


}
