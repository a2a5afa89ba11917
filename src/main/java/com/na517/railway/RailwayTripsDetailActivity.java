/*
 * Shows the detail of one train trip for a chosen travel date, and lets the user shift that date
 * and pick a seat type to start an order. onCreate runs initData, which reads the trip summary and
 * start time from the intent, then initView, which binds the views and fills them from that
 * summary, then getDetail, which asks the server for QueryTripDetail and hands the response to
 * showInfo. The previous and next day buttons (dayBt) and the calendar picker (onActivityResult)
 * all move the shared mTempCalendar, recompute mStartData and fetch again. Tapping a seat row that
 * still has tickets bundles the seat list and the response, then getInsurance fetches insurance
 * and opens the order screen.
 */
package com.na517.railway;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.flight.CalendarSelect;
import com.na517.model.RailwaySeatTypeInfo;
import com.na517.model.RailwayStopInfo;
import com.na517.model.RailwayTripsInfo;
import com.na517.model.param.QueryTripDetailParam;
import com.na517.model.response.QueryTripDetailResponse;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.InsuranceUtils;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtil;
import com.na517.util.TrainUtil;
import com.na517.util.adapter.RailwaySeatTypeAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class RailwayTripsDetailActivity extends BaseActivity implements View.OnClickListener {
	private ShowTextInfo mShowTextInfo;
	private RailwaySeatTypeAdapter mSeatTypeAdapter;
	/**
	 * The date being viewed. It is seeded from mSelectTime and moved in place by dayBt and
	 * onActivityResult.
	 */
	private Calendar mTempCalendar;
	private long mSelectTime;
	/**
	 * The trip summary passed in as "tripInfo". It supplies the station and train number for every
	 * detail request.
	 */
	RailwayTripsInfo mTripsInfo;
	private QueryTripDetailParam mTripParam;
	/**
	 * The latest detail response, null until the first success. The seat click handler reads it to
	 * build the order bundle.
	 */
	QueryTripDetailResponse mTripResponse;
	private ArrayList<RailwayStopInfo> mStopInfoList = new ArrayList<RailwayStopInfo>();
	/**
	 * The full seat list from the last response. The adapter shows it and the click handler clears
	 * and sets isSelected on it.
	 */
	ArrayList<RailwaySeatTypeInfo> mSeatTypeInfo = new ArrayList<RailwaySeatTypeInfo>();
	/**
	 * The subset of mSeatTypeInfo with leftTickets above zero, passed on to the order screen.
	 */
	ArrayList<RailwaySeatTypeInfo> mSeatTypeList = new ArrayList<RailwaySeatTypeInfo>();
	/**
	 * While true, the next seat click rebuilds mSeatTypeList. getDetail sets it back so each new
	 * date builds the list again.
	 */
	boolean mFirstClick = true;
	/**
	 * Built in the seat click handler and read later by both getInsurance callbacks.
	 */
	Bundle mBundle;
	/**
	 * The travel date as yyyy-MM-dd, sent as setOffDate and parsed again when the calendar picker
	 * opens.
	 */
	String mStartData="";
	String mStopDate="";
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_railway_trips_detail);
		initData();
		initView();
		getDetail();		
	}



	/**
	 * Clears the previous date's seat state and selection flag, then sends the query for the
	 * current mStartData. Results arrive asynchronously in the callback below.
	 */
	private void getDetail() {
		mTripParam = new QueryTripDetailParam();
		mSeatTypeInfo.clear();
		mSeatTypeList.clear();
		mFirstClick = true;
		mSeatTypeAdapter.getList().clear();
		mSeatTypeAdapter.notifyDataSetChanged();
		mTripParam.setOffDate = mStartData;
		mTripParam.startStation = mTripsInfo.railwayStartStation;
		mTripParam.stopStation = mTripsInfo.railwayEndStaion;
		mTripParam.trainNumber = mTripsInfo.railwayTrainNumber;
		StringRequest.start(mContext, JSON.toJSONString(mTripParam), "QueryTripDetail", new ResponseCallback() {

					@Override
					public void onSuccess(String result) {
						// The three date buttons are made unclickable in onLoading and clickable
						// again here and in onError. No new date change can start while a request
						// is pending.
						setBtClickable(true);
						StringRequest.closeLoadingDialog();
						if (!StringUtils.isEmpty(result)) {
							try {
								mTripResponse = JSON.parseObject(result,
										QueryTripDetailResponse.class);
								if (mTripResponse == null) {
									return;
								}
								// A server error message is shown as a toast, and the views keep
								// whatever they showed before.
								if (!StringUtils.isEmpty(mTripResponse.ErrorMsg)) {
									ToastUtil.showMessage(mContext, "" + mTripResponse.ErrorMsg);
									return;
								}
								// The train number is copied from the summary because showInfo
								// derives the train type from it, and this response object is
								// later sent to the order screen.
								mTripResponse.TrainNumber=mTripsInfo.railwayTrainNumber;
								if (mTripResponse != null) {
									showInfo(mTripResponse);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onLoading(Dialog view) {
						setBtClickable(false);
						StringRequest.showLoadingDialog(R.string.geting_trip_detail);
					}

					@Override
					public void onError(NAError error) {
						setBtClickable(true);
						StringRequest.closeLoadingDialog();
					}
				});
	}

	/**
	 * Replaces the stop and seat lists with the response, marks the stations on the user's trip,
	 * and overwrites the placeholder views. Any exception is caught, so the views after the
	 * failing step keep their previous text.
	 */
	void showInfo(QueryTripDetailResponse tripResponse) {
		try {
			mStopInfoList = tripResponse.TrainStopInfoList;
			mSeatTypeInfo = tripResponse.SeatTypeList;
			// Resets every tag to 0 first, so only the boarding station (1) and the alighting
			// station (2) stay marked.
			for(int i =0;i<mStopInfoList.size();i++){
				mStopInfoList.get(i).stationTag = 0;
			}
			// mark the boarding (1) and alighting (2) stations in the stop list
			for(int i =0;i<mStopInfoList.size();i++){
				if(mStopInfoList.get(i).stationName.equalsIgnoreCase(mTripParam.startStation)){
					mStopInfoList.get(i).stationTag = 1;
				}
				if(mStopInfoList.get(i).stationName.equalsIgnoreCase(mTripParam.stopStation)){
					mStopInfoList.get(i).stationTag = 2;
				}
			}
			mSeatTypeAdapter.notifyDataSetChanged();
			mSeatTypeAdapter.setList(mSeatTypeInfo);
			mShowTextInfo.mTrainTypeList.setAdapter(mSeatTypeAdapter);
			// Gives the list a fixed height equal to all its rows, so every seat type is shown
			// without the list scrolling on its own.
			setListViewHeightBasedOnChildren(mShowTextInfo.mTrainTypeList);
			mShowTextInfo.mStartStationTv.setText(tripResponse.StartStation);
			mShowTextInfo.mStopStationTv.setText(tripResponse.StopStation);
			mShowTextInfo.mStartTimeTv.setText(tripResponse.DepTime);
			// RailwayDuringTime is in minutes. For example, 135 gives hour 2 and min 15, shown as
			// "耗时:2时15分".
			int time = Integer.valueOf(tripResponse.RailwayDuringTime);
			int hour = time/60;
			int min = time-hour*60;
			String stopTimeInfo = tripResponse.ArrTime;
			// When the arrival falls on a later day, an orange "(+N)" is appended as HTML. For
			// example, RailwayLastDay 1 adds "（+1）".
			if(tripResponse.RailwayLastDay>0){
				stopTimeInfo  += "（<font color=\"#F48221\">"+"+"+tripResponse.RailwayLastDay+"</font>）";
			}
			mShowTextInfo.mStopTimeTv.setText(Html.fromHtml(stopTimeInfo));
			mShowTextInfo.mLastsTimeTv.setText(new StringBuffer("耗时:").append(hour).append("时").append(min).append("分"));
			String trinType = TrainUtil.getLineType(tripResponse.TrainNumber);
			mShowTextInfo.mTrainTypeTv.setText(trinType);
			// If the boarding station is the train's origin, only "(始发)" is shown and the marker
			// is hidden. Otherwise the origin's name is shown above the label.
			if(tripResponse.StartStation.equalsIgnoreCase(tripResponse.BegainStation)){
				mShowTextInfo.mBegainSationTv.setText("(始发)");
				mShowTextInfo.mBegainStationTag.setVisibility(View.INVISIBLE);
			}else{
			mShowTextInfo.mBegainSationTv.setText(tripResponse.BegainStation+ "\n(始发)");
			}
			if(tripResponse.StopStation.equalsIgnoreCase(tripResponse.EndStation)){
				mShowTextInfo.mEndStationTv.setText("(终点)");
				mShowTextInfo.mEndingStationTag.setVisibility(View.INVISIBLE);
			}else{
			mShowTextInfo.mEndStationTv.setText(tripResponse.EndStation+ "\n(终点)");
			}
			// Only the "KM" unit text is replaced. The number is shown as the server sent it.
			mShowTextInfo.mLastsDistanceTv.setText("里程:"+ tripResponse.RailwayEntireMeters.replace("KM", "公里"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * initView and getDetail dereference mTripsInfo, so the launching intent must carry a
	 * "tripInfo" extra. "timeMills" sets the starting date.
	 */
	private void initData() {
		Bundle timeBundle = getIntent().getExtras();
		if (timeBundle != null) {
			try {
				mSelectTime = timeBundle.getLong("timeMills");
				mTripsInfo = (RailwayTripsInfo) timeBundle.getSerializable("tripInfo");
				mTitleBar.setTitle(mTripsInfo.railwayTrainNumber);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Binds every view into mShowTextInfo, formats the three date labels, and shows the summary's
	 * values until the detail response replaces them.
	 */
	private void initView() {
		mShowTextInfo = new ShowTextInfo();
		mSeatTypeAdapter = new RailwaySeatTypeAdapter(mContext);
		mTempCalendar = Calendar.getInstance();
		mTempCalendar.setTimeInMillis(mSelectTime);
		mShowTextInfo.mPreDayTv = (TextView) findViewById(R.id.trips_detail_pre_day_tv);
		mShowTextInfo.mCurrentDayTv = (TextView) findViewById(R.id.trips_detail_current_day_tv);
		mShowTextInfo.mNextDayTv = (TextView) findViewById(R.id.trips_detail_next_day_tv);
		mShowTextInfo.mCurrentDayTv.setText(TimeUtil.getWeekFromCalendar(mTempCalendar, "MM月dd日"));
		mStartData = TimeUtil.dateTime2String(mTempCalendar.getTime(), "yyyy-MM-dd");
		// The neighbour labels are the calendar time plus or minus 24 hours in milliseconds. A
		// calendar on the 15th gives labels for the 14th and the 16th.
		mShowTextInfo.mPreDayTv.setText("前一天" + '\n'+ TimeUtil.getTime2String((mTempCalendar.getTimeInMillis() - 24*60*60*1000), "MM月dd日"));
		mShowTextInfo.mNextDayTv.setText("后一天" + '\n'+ TimeUtil.getTime2String((mTempCalendar.getTimeInMillis() + 24*60*60*1000), "MM月dd日"));
		setDateClickStatus(mTempCalendar);
		mShowTextInfo.mStartStationTv = (TextView) findViewById(R.id.trips_detail_starting_station_tv);
		mShowTextInfo.mStartTimeTv = (TextView) findViewById(R.id.trips_detail_starting_time_tv);
		mShowTextInfo.mStopStationTv = (TextView) findViewById(R.id.trips_detail_stop_station_tv);
		mShowTextInfo.mStopTimeTv = (TextView) findViewById(R.id.trips_detail_stop_time_tv);
		mShowTextInfo.mLastsTimeTv = (TextView) findViewById(R.id.trips_detail_last_time_tv);
		mShowTextInfo.mLastsDistanceTv = (TextView) findViewById(R.id.trips_detail_last_lenght_tv);
		mShowTextInfo.mTrainTypeTv = (TextView) findViewById(R.id.trips_detail_railway_type_tv);
		mShowTextInfo.mBegainSationTv = (TextView) findViewById(R.id.trips_detail_begaining_station_tv);
		mShowTextInfo.mEndStationTv = (TextView) findViewById(R.id.trips_detail_end_station_tv);
		mShowTextInfo.mPreDayTv.setOnClickListener(this);
		mShowTextInfo.mCurrentDayTv.setOnClickListener(this);
		mShowTextInfo.mNextDayTv.setOnClickListener(this);
			mShowTextInfo.mStationInfoLay = (RelativeLayout) findViewById(R.id.trips_detail_station_info_lay);
			mShowTextInfo.mStationLay = (RelativeLayout) findViewById(R.id.trips_detail_station_lay);
			mShowTextInfo.mLastsInfoLay = (RelativeLayout) findViewById(R.id.trips_detail_last_info_lay);
			mShowTextInfo.mTrainTypeList = (ListView) findViewById(R.id.railway_seat_type_list);
			mShowTextInfo.mBegainStationTag = findViewById(R.id.trips_detail_is_begaining_view);
			mShowTextInfo.mEndingStationTag = findViewById(R.id.trips_detail_is_end_view);
			mShowTextInfo.mStartStationTv.setText(mTripsInfo.railwayStartStation);
			mShowTextInfo.mStartTimeTv.setText(mTripsInfo.railwayStartTime);
			mShowTextInfo.mStopStationTv.setText(mTripsInfo.railwayEndStaion);
			mShowTextInfo.mLastsTimeTv.setText("耗时："+ TimeUtil.getTimeFromMin(Integer.valueOf(mTripsInfo.railwayDuringTime)));
			// The distance is only known from the detail response, so a dashed placeholder is
			// shown until showInfo fills it.
			mShowTextInfo.mLastsDistanceTv.setText("里程：" + "_ _ _公里");
			String trinType = TrainUtil.getLineType(mTripsInfo.railwayTrainNumber);
			mShowTextInfo.mTrainTypeTv.setText(trinType);
			String stopTimeInfo = mTripsInfo.railwayEndTime;
			if(mTripsInfo.railwayLastsDay>0){
				stopTimeInfo  += "（<font color=\"#F48221\">"+"+"+mTripsInfo.railwayLastsDay+"</font>）";
			}
			mShowTextInfo.mStopTimeTv.setText(Html.fromHtml(stopTimeInfo));
			// Here the origin and terminus markers are removed with GONE, while showInfo hides
			// them with INVISIBLE, which keeps their space.
			if(mTripsInfo.isBegainStation){
				mShowTextInfo.mBegainStationTag.setVisibility(View.GONE);
				mShowTextInfo.mBegainSationTv.setText("(始发)");
			}
			if(mTripsInfo.isEndStation){
				mShowTextInfo.mEndingStationTag.setVisibility(View.GONE);
				mShowTextInfo.mEndStationTv.setText("(终点)");
			}
			mShowTextInfo.mStationInfoLay.setOnClickListener(this);
			mShowTextInfo.mStationLay.setOnClickListener(this);
			mShowTextInfo.mLastsInfoLay.setOnClickListener(this);
			// The adapter starts out backed by the still empty mSeatTypeInfo. showInfo swaps in
			// the response's list.
			mSeatTypeAdapter.setList(mSeatTypeInfo);
			// Selects the tapped row alone and computes the arrival date. Only a row with tickets
			// left leads to the insurance request and the order screen.
			mShowTextInfo.mTrainTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
							for(int i =0;i<mSeatTypeInfo.size();i++){
								mSeatTypeInfo.get(i).isSelected = false;
							}
							RailwaySeatTypeInfo mSeatTypeinfoTemp = (RailwaySeatTypeInfo)parent.getItemAtPosition(position);
							mSeatTypeinfoTemp.isSelected = true;
							mBundle = new Bundle();
							// The arrival date is the travel date moved forward by RailwayLastDay
							// days using TimeUtil.getDateAfter.
							mTripResponse.ArrDate = TimeUtil.getDateAfter(mStartData, mTripResponse.RailwayLastDay);
							// collect the seat types that still have tickets, only once
							if(mFirstClick){
							for(int i =0;i<mSeatTypeInfo.size();i++){
								if(mSeatTypeInfo.get(i).leftTickets>0){
									mSeatTypeList.add(mSeatTypeInfo.get(i));
								}
							}
							
							mFirstClick = false;
							}
							
							// A sold-out row is still marked selected but starts no request.
							if(mSeatTypeinfoTemp.leftTickets>0){
								mBundle.putSerializable("seatTypeList", mSeatTypeList);
								mBundle.putSerializable("TripInfo",mTripResponse);
								TotalUsaAgent.onClick(mContext,"295",null);
								getInsurance();
								
							}
						}
					});
	}



	/**
	 * Sends an empty JSON object to QueryRailwayInsurance. Whether it succeeds or fails, the order
	 * screen then opens with mBundle.
	 */
	void getInsurance() {
		JSONObject json = new JSONObject();
		StringRequest.start(mContext, json.toJSONString(),
				"QueryRailwayInsurance", new ResponseCallback() {

					@Override
					public void onSuccess(String result) {
						StringRequest.closeLoadingDialog();
						JSONObject obj = JSON.parseObject(result);
						// The app-wide insurance list is cleared before it may be refilled, so
						// entries from an earlier query do not remain. Only Result == 1 refills
						// it.
						Na517App.mRailwayInsuranceList.clear();
						if (1 == obj.getIntValue("Result")) {
							String insInfo = obj.getString("InsuranceList");
							InsuranceUtils.initRailwayInsuranceData(insInfo);
						}
						qStartActivity(RailwayCreateOrderActivity.class,
								mBundle);
					}

					@Override
					public void onLoading(Dialog view) {
						StringRequest.showLoadingDialog(R.string.loading);
					}

					@Override
					public void onError(NAError error) {
						StringRequest.closeLoadingDialog();
						// 如果获取保险异常，则设为空，防止数据错误
						Na517App.mRailwayInsuranceList.clear();
						qStartActivity(RailwayCreateOrderActivity.class,
								mBundle);
					}
				});
	}


	/**
	 * Enables the day buttons based on what TimeUtil.subDate returns for the calendar. A value of
	 * zero or less disables previous day, a value above 178 disables next day, and anything
	 * between enables both. Disabled buttons are greyed.
	 */
	private void setDateClickStatus(Calendar calendar) {
		double day = TimeUtil.subDate(calendar);
		if (day <= 0) {
			mShowTextInfo.mNextDayTv.setEnabled(true);
			mShowTextInfo.mPreDayTv.setEnabled(false);
			mShowTextInfo.mPreDayTv.setTextColor(Color.GRAY);
			mShowTextInfo.mNextDayTv.setTextColor(Color.BLACK);
		} else if (day > 178) {
			mShowTextInfo.mNextDayTv.setEnabled(false);
			mShowTextInfo.mPreDayTv.setEnabled(true);
			mShowTextInfo.mNextDayTv.setTextColor(Color.GRAY);
			mShowTextInfo.mPreDayTv.setTextColor(Color.BLACK);
		} else {
			mShowTextInfo.mNextDayTv.setEnabled(true);
			mShowTextInfo.mPreDayTv.setEnabled(true);
			mShowTextInfo.mNextDayTv.setTextColor(Color.BLACK);
			mShowTextInfo.mPreDayTv.setTextColor(Color.BLACK);
		}
	}

	@Override
	public void onClick(View v) {
		// The previous, current and next day views open the date flows. The three info layouts all
		// open the stop list.
		switch (v.getId()) {
		case R.id.trips_detail_pre_day_tv:
			dayBt(-1);
			TotalUsaAgent.onClick(mContext,"258",null);
			break;
		case R.id.trips_detail_current_day_tv:
			Bundle bundle = new Bundle();
			bundle.putInt("dateType", R.string.flight_list_date_select);
			// Removes everything but digits and hyphens, then splits mStartData's yyyy-MM-dd into
			// year, month and day integers. The month stays 1-based, as onActivityResult expects.
			String[] date = mStartData.replaceAll("[^-\\d]", "").split("-");
		    bundle.putInt("year", Integer.parseInt(date[0]));
		    bundle.putInt("month", Integer.parseInt(date[1]));
		    bundle.putInt("day", Integer.parseInt(date[2]));
		    // Tells the picker to allow 180 days ahead.
		    bundle.putInt("MaxDay", 180);
		    
		    qStartActivityForResult(CalendarSelect.class,bundle, 1);
		    TotalUsaAgent.onClick(mContext,"259",null);
			break;
		case R.id.trips_detail_next_day_tv:
			dayBt(1);
			TotalUsaAgent.onClick(mContext,"260",null);
			break;
		// Before the first successful response, mStopInfoList is still the empty list from the
		// field initializer.
		case R.id.trips_detail_station_info_lay:
		case R.id.trips_detail_station_lay:
		case R.id.trips_detail_last_info_lay:
			Bundle listBundle = new Bundle();
			listBundle.putSerializable("stopInfoList", mStopInfoList);
			qStartActivity(RailwayStopInfoActivity.class, listBundle);
			TotalUsaAgent.onClick(mContext,"257",null);
			break;
		default:
			break;
		}
	}

	
	/**
	 * Moves the shared calendar by day (±1), refreshes the buttons and labels, then fetches again.
	 * Calendar.add carries across month and year ends, so the 31st plus 1 becomes the 1st of the
	 * next month.
	 */
	private void dayBt(int day) {
		mTempCalendar.add(Calendar.DAY_OF_MONTH, day);
		setDateClickStatus(mTempCalendar);
		mShowTextInfo.mCurrentDayTv.setText(TimeUtil.getWeekFromCalendar(mTempCalendar, "MM月dd日"));
		mShowTextInfo.mPreDayTv.setText("前一天"  + '\n'+ TimeUtil.getTime2String((mTempCalendar.getTimeInMillis() - 24*60*60*1000), "MM月dd日"));
		mShowTextInfo.mNextDayTv.setText("后一天" + '\n'+ TimeUtil.getTime2String((mTempCalendar.getTimeInMillis() + 24*60*60*1000), "MM月dd日"));
		mStartData = TimeUtil.dateTime2String(mTempCalendar.getTime(), "yyyy-MM-dd");
		getDetail();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
            // calendar is mTempCalendar itself, so set changes the shared date. A missing extra
            // keeps the current field, and the 1-based month extra has 1 taken away for Calendar.
            Calendar calendar = mTempCalendar;
            calendar.set(
            		data.getIntExtra("year", calendar.get(Calendar.YEAR)), 
            		data.getIntExtra("month", calendar.get(Calendar.MONTH)+1) -1, 
            		data.getIntExtra("day", calendar.get(Calendar.DAY_OF_MONTH)));
			mShowTextInfo.mCurrentDayTv.setText(TimeUtil.getWeekFromCalendar(mTempCalendar, "MM月dd日"));
			mShowTextInfo.mPreDayTv.setText("前一天"  + '\n'+ TimeUtil.getTime2String((mTempCalendar.getTimeInMillis() - 24*60*60*1000), "MM月dd日"));
			mShowTextInfo.mNextDayTv.setText("后一天" + '\n'+ TimeUtil.getTime2String((mTempCalendar.getTimeInMillis() + 24*60*60*1000), "MM月dd日"));
			setDateClickStatus(mTempCalendar);
			mStartData = TimeUtil.dateTime2String(mTempCalendar.getTime(), "yyyy-MM-dd");
			getDetail();
        }
	}

	/**
	 * Holds the views bound in initView, which every other method reaches through mShowTextInfo.
	 */
	class ShowTextInfo {
		TextView mStartStationTv;
		TextView mStopStationTv;
		TextView mStartTimeTv;
		TextView mStopTimeTv;
		TextView mLastsTimeTv;
		TextView mLastsDistanceTv;
		TextView mTrainTypeTv;
		TextView mPreDayTv;
		TextView mCurrentDayTv;
		TextView mNextDayTv;
		TextView mBegainSationTv;
		TextView mEndStationTv;
		RelativeLayout mStationInfoLay;
		RelativeLayout mStationLay;
		RelativeLayout mLastsInfoLay;
		ListView mTrainTypeList;
		View mBegainStationTag;
		View mEndingStationTag;
	}

	/**
	 * Only the three date views are toggled. Seat rows and the info layouts stay clickable during
	 * a request.
	 */
	void setBtClickable(boolean isTrue) {
		mShowTextInfo.mPreDayTv.setClickable(isTrue);
		mShowTextInfo.mCurrentDayTv.setClickable(isTrue);
		mShowTextInfo.mNextDayTv.setClickable(isTrue);
	}
	
	/**
	 * Measures every row with an unspecified size, adds up their heights, and adds one divider
	 * between each pair of rows. Three rows of 100 px with a 2 px divider give 304 px.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) { 
        if (listView == null) {
            return;
        }
        // 获取listview的adapter  
        ListAdapter listAdapter = listView.getAdapter();  
        if (listAdapter == null) { 
            return; 
        } 
    	
        int totalHeight = 0;  
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目  
            View listItem = listAdapter.getView(i, null, listView);  
            listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));  
            listItem.measure(0, 0); // 计算子项View 的宽高  
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度  
        }  
  
        ViewGroup.LayoutParams params = listView.getLayoutParams();  
        params.height = totalHeight + ((listAdapter.getCount() - 1) * listView.getDividerHeight()); // listView.getDividerHeight()获取子项间分隔符的高度  
        // params.height设置ListView完全显示需要的高度  
        listView.setLayoutParams(params); 
    } 
	
	

}
