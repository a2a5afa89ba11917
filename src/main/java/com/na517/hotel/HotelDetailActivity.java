/*
 * Shows one hotel's details and bookable rooms for the stay dates handed in by the caller, and
 * starts booking. onCreate reads the hotel and the check-in and check-out dates from the intent,
 * binds the views, then fires two independent requests. One request, GetHotelDetail, fills the
 * header, address, phone and images. The other, GetHotelRoomPrice, fills the expandable room list,
 * grouped by room with one child per bed or price option. Picking new dates in the calendar screen
 * rebuilds the date strings and reloads only the room list. A room choice, from a child click or
 * the adapter's book button, opens the order screen with the hotel, room and bed objects in a
 * bundle.
 */
package com.na517.hotel;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.HotelRoomBaseInfo;
import com.na517.model.HotelSimpleInfo;
import com.na517.model.response.HotelBedInfo;
import com.na517.model.response.HotelDetailBaseInfo;
import com.na517.model.response.HotelDetailImageInfo;
import com.na517.model.response.HotelDetailInfo;
import com.na517.model.response.HotelRoomInfo;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.IntentUtils;
import com.na517.util.ListHeightUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.HotelDetailExpandableListViewAdapter;
import com.na517.view.HotelDetailDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 
 * @description 宾馆详情
 * 
 */
public class HotelDetailActivity extends BaseActivity implements
		View.OnClickListener, ExpandableListView.OnChildClickListener,
		HotelDetailExpandableListViewAdapter.OnBookClickListener {

	/**
	 * Loading indicator shown while the room list request runs; either request's callback hides it
	 * on error.
	 */
	private LinearLayout mProgressBar;
	/**
	 * Shown only when the room list response cannot be parsed; its retry button is handled in
	 * onClick.
	 */
	private LinearLayout mErrorView;

	private ImageView mIvHotelPicutre;	 //图片
	private TextView mTvPictureCount;	 //图片数量
	private TextView mTvGoogRate;		 //好评率
	private TextView mTvCommentNumber;	 //评论条数
	private TextView mTvPhone;			 //电话
	private TextView mTvHotelName;		 //酒店名称
	private TextView mTvHotelAddress;	 //酒店地址
	private TextView mTvLiveTime;		 //入住时间
	private TextView mTvLiveSumTime;	 //入住时长
	private TextView mTvHotelIntro;		 //酒店介绍
	private TextView mTvCall;
	
	private LinearLayout mLayoutLiveTime;//选日期
	private RelativeLayout mLayoutMap;

	private ScrollView mScrollView;
	private ExpandableListView mExpandableListView;
	private HotelDetailExpandableListViewAdapter mExpandableListAdapter;
	/**
	 * Parsed detail response; null until GetHotelDetail succeeds.
	 */
	private HotelDetailInfo mHotelDetailInfo;
	/**
	 * Base info from the detail response; onBookClick also fills it with booking fields, creating
	 * it if details never arrived.
	 */
	private HotelDetailBaseInfo mHotelDetailBaseInfo;
	private ArrayList<HotelDetailImageInfo> mHotelDetailImageInfoList;

	private HotelDetailDialog mHotelDetailDialog;
	
	private HotelSimpleInfo mHotelSimpleInfo;

	/**
	 * Rooms from GetHotelRoomPrice, indexed by group position in the list; null until that request
	 * succeeds.
	 */
	private List<HotelRoomInfo> mHotelRoomList;
	/**
	 * Room whose child was clicked last; onBookClick falls back to its base info when the adapter
	 * passes none.
	 */
	private HotelRoomInfo  mHotelRoomInfo;
	/**
	 * Request code tying the calendar screen's result to onActivityResult.
	 */
	private static final int GET_CALENDER = 100;

	/**
	 * Check-in date (year, month, day) and, with the 2 suffix, check-out date; months are 1-based,
	 * as setDate subtracts 1 before handing them to Calendar.
	 */
	private int mYear, mYear2;
	private int mMonth, mMonth2;
	private int mDay, mDay2;
	
	/**
	 * Check-out minus check-in in milliseconds; dividing by 86400000 gives the night count.
	 */
	private long mSumDay;//入住时长（毫秒）
	
	/**
	 * Dates as year-month-day with no zero padding, for example month 3 and day 5 give "-3-5"
	 * parts; sent as CheckInDate and passed on to the order screen.
	 */
	private String mCheckInTime;  //入住时间
	private String mCheckOutTime; //离店时间

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_hotel_detail);
		// initData must run first: initView reads the hotel name and dates, and both requests read
		// the hotel id and mCheckInTime.
		initData();
		initView();
		// The two requests are not chained; their callbacks may arrive in either order and share
		// mProgressBar.
		getHotelDetailData();
		getRoomList();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		// Assumes the caller put a "HotelInfo" bundle holding a serialized HotelSimpleInfo under
		// "hotel" plus the six date ints.
		Bundle bundle = getIntent().getBundleExtra("HotelInfo");
		mHotelSimpleInfo = (HotelSimpleInfo) bundle.getSerializable("hotel");
		mYear    = bundle.getInt("year");
		mMonth   = bundle.getInt("month");
		mDay     = bundle.getInt("day");
		mYear2   = bundle.getInt("year2");
		mMonth2  = bundle.getInt("month2");
		mDay2    = bundle.getInt("day2");
		mCheckInTime  = new StringBuilder().append(mYear).append("-").append(mMonth).append("-").append(mDay).toString();
		mCheckOutTime = new StringBuilder().append(mYear2).append("-").append(mMonth2).append("-").append(mDay2).toString();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mTitleBar.setTitle("酒店详情");
		mScrollView = (ScrollView) findViewById(R.id.scroll_hotel_main);
		mIvHotelPicutre = (ImageView) findViewById(R.id.iv_hotel_img);
		mTvPictureCount = (TextView) findViewById(R.id.iv_hotel_img_num);
		mTvGoogRate = (TextView) findViewById(R.id.hotel_tv_rate);
		mTvCommentNumber = (TextView) findViewById(R.id.hotel_tv_comment_num);
		mExpandableListView = (ExpandableListView) findViewById(R.id.expandable_lv_hotel_detail);
		mTvHotelIntro = (TextView) findViewById(R.id.hotel_tv_introduce);
		mTvPhone = (TextView) findViewById(R.id.tv_hotel_tel);
		mTvCall = (TextView) findViewById(R.id.tv_hotel_call);
		mLayoutLiveTime = (LinearLayout) findViewById(R.id.ll_hotel_time);
		mLayoutMap = (RelativeLayout) findViewById(R.id.ll_hotel_map);
		mTvHotelName = (TextView) findViewById(R.id.tv_hotel_detail_name);
		mTvHotelAddress = (TextView) findViewById(R.id.tv_hotel_address);
		mTvLiveTime = (TextView) findViewById(R.id.tv_hotel_time);
		mTvLiveSumTime = (TextView) findViewById(R.id.tv_hotel_sum);

		mProgressBar = (LinearLayout) findViewById(R.id.progress_bar);
		mErrorView = (LinearLayout) findViewById(R.id.network_failed);
		Button btn = (Button) mErrorView.findViewById(R.id.net_error_btn_retry);
		
		btn.setOnClickListener(this);
		mIvHotelPicutre.setOnClickListener(this);
		mLayoutMap.setOnClickListener(this);
		mTvCall.setOnClickListener(this);
		mLayoutLiveTime.setOnClickListener(this);
		mTvHotelIntro.setOnClickListener(this);

		mTvHotelName.setText(mHotelSimpleInfo.hotelName);
		// A good rate of 0 is treated as absent and hides the label; otherwise 95 is shown as
		// "好评率95%".
		if (mHotelSimpleInfo.goodRate == 0) {
			mTvGoogRate.setVisibility(View.GONE);
		} else {
			mTvGoogRate.setText(String.format("好评率%d%%", mHotelSimpleInfo.goodRate));
		}
		// Fills the date labels and night count from the fields loaded in initData.
		setDate();
	}

	/**
	 * 设置入住时间
	 */
	private void setDate() {
		// Rebuilt here because onActivityResult changes the date fields and then relies on these
		// strings for the next request and for booking.
		mCheckInTime  = new StringBuilder().append(mYear).append("-").append(mMonth).append("-").append(mDay).toString();
		mCheckOutTime = new StringBuilder().append(mYear2).append("-").append(mMonth2).append("-").append(mDay2).toString();
		// Both calendars start at the current time of day, so only the set date fields differ and
		// the difference is whole days.
		Calendar startCalen = Calendar.getInstance();
		Calendar endCalen   = Calendar.getInstance();
		// Calendar months are 0-based, hence the minus 1.
		startCalen.set(mYear, mMonth - 1, mDay);
		endCalen.set(mYear2, mMonth2 - 1, mDay2);
		// Example: check-out two calendar days after check-in gives 172800000 ms, which the label
		// below turns into "共2晚".
		mSumDay = endCalen.getTimeInMillis() - startCalen.getTimeInMillis();
		// %02d pads to two digits, so month 3 day 5 shows as "03-05".
		mTvLiveTime.setText(String.format("入住%02d-%02d  离店%02d-%02d", mMonth, mDay,
				mMonth2, mDay2));
		mTvLiveSumTime.setText("  共" + mSumDay / 60 / 60 / 24 / 1000 + "晚");

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// A returning intent with a roomPriceKey marks every bed with that key as sold out
		// (saleableRooms 0). onChildClick will then refuse it and the adapter redraws it. This
		// needs mHotelRoomList and the adapter to exist, which happens only once the room list has
		// loaded.
		String roomPriceKey = intent.getExtras().getString("roomPriceKey");
		if (!StringUtils.isEmpty(roomPriceKey)) {
			int size = mHotelRoomList.size();
			for (int i = 0; i < size; i++) {
				int sizej = mHotelRoomList.get(i).roomBedList.size();
				for (int j = 0; j < sizej; j++) {
					if (roomPriceKey.equals(mHotelRoomList.get(i).roomBedList
							.get(j).roomPriceKey)) {
						mHotelRoomList.get(i).roomBedList.get(j).saleableRooms = 0;
						mExpandableListAdapter.notifyDataSetChanged();
					}
				}
			}

		}
	}

	/**
	 * 点击监听事件
	 */
	@Override
	public void onClick(View v) {
		// One bundle is built per click and only filled for the branches that start another
		// screen.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.iv_hotel_img: // 图片
			// Gallery opens only when the detail response carried at least one image.
			if (mHotelDetailImageInfoList != null && mHotelDetailImageInfoList.size() > 0) {
				bundle.putParcelableArrayList("imageList", mHotelDetailImageInfoList);
				qStartActivity(HotelDetailPictureGroupActivity.class, bundle);
			}
			break;
		case R.id.hotel_tv_introduce:
			if (mHotelDetailBaseInfo != null) {
				bundle.putSerializable("hotelIntro",
						mHotelDetailBaseInfo);
				qStartActivity(HotelIntroduceActivity.class, bundle);
				// 数据统计
				TotalUsaAgent.onClick(mContext, "227", null);
			}
			break;
		case R.id.ll_hotel_map:
			if (mHotelDetailBaseInfo != null) {
				// Both coordinates are required; if either is empty a toast is shown instead of
				// the map.
				if (StringUtils.isEmpty(mHotelDetailBaseInfo.lLatitude)
						|| StringUtils.isEmpty(mHotelDetailBaseInfo.longitude)) {
					ToastUtil.showMessage(mContext, "对不起，查不到酒店位置");
				} else {
					bundle.putString("HotelLatitude",
							mHotelDetailBaseInfo.lLatitude);
					bundle.putString("HotelLongitude",
							mHotelDetailBaseInfo.longitude);
					bundle.putString("hotelName", mHotelDetailBaseInfo.hotelName);
					bundle.putString("HotelAddress",
							mHotelDetailBaseInfo.address);
					qStartActivity(HotelMapActivity.class, bundle);
					// 数据统计
					TotalUsaAgent.onClick(mContext, "226", null);
				}
			}
			break;
		case R.id.tv_hotel_call:
			if (mHotelDetailBaseInfo != null) {
				IntentUtils.call(mContext, mHotelDetailBaseInfo.contactPhone);
			}
			break;
		case R.id.ll_hotel_time:
			// The calendar screen gets both current dates so it can preselect them; its answer
			// comes back through onActivityResult with GET_CALENDER.
			bundle.putInt("dateType", R.string.flight_date_start_string);
			bundle.putInt("year",   mYear);
			bundle.putInt("month",  mMonth);
			bundle.putInt("day",    mDay);
			bundle.putInt("year2",  mYear2);
			bundle.putInt("month2", mMonth2);
			bundle.putInt("day2",   mDay2);
			qStartActivityForResult(HotelCalendarSelectActivity.class, bundle,
					GET_CALENDER);
			// 数据统计
			TotalUsaAgent.onClick(mContext, "228", null);
			break;
		case R.id.net_error_btn_retry:
			// Retry hides the error view and requests the hotel details again.
			mErrorView.setVisibility(View.GONE);
			getHotelDetailData();
			break;

		default:
			break;
		}

	}

	/**
	 * 初始化二级列表数据
	 */
	private void initExListView() {
		// Built afresh on every successful room list load, so a date change replaces the adapter
		// and listeners with ones bound to the new list.
		mExpandableListView.setOnChildClickListener(this);
		// 隐藏右边箭头
		mExpandableListView.setGroupIndicator(null);
		mExpandableListAdapter = new HotelDetailExpandableListViewAdapter(
				mContext, mHotelRoomList);
		mExpandableListAdapter.setOnBookClickListener(this);
		mExpandableListView.setAdapter(mExpandableListAdapter);
		// 默认展开第一组
		if (mHotelRoomList != null && mHotelRoomList.size() > 0) {
			// The first room group opens by default so its prices are visible without a tap.
			mExpandableListView.expandGroup(0);
		}
		// Posted so the scroll to top runs after the pending layout, which the expanded group and
		// measured list height have made taller.
		mScrollView.post(new Runnable() {
			public void run() {
				mScrollView.scrollTo(0, 0);
			}
		});

		// 展开及收缩时，调整listview的高度
		ListHeightUtils.measureListViewHeight(mExpandableListView);
		mExpandableListView
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {
						ListHeightUtils
								.expandGroupHeight(
										mExpandableListView, groupPosition);
						ListHeightUtils
								.measureListViewHeight(mExpandableListView);
					}
				});
		mExpandableListView
				.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
					@Override
					public void onGroupCollapse(int groupPosition) {
						ListHeightUtils
								.collapseGroupHeight(
										mExpandableListView, groupPosition);
						ListHeightUtils
								.measureListViewHeight(mExpandableListView);
					}
				});

	}

	/**
	 * 获取酒店详情
	 */
	private void getHotelDetailData() {
		JSONObject obj = new JSONObject();
		// Same request fields as getRoomList: hotel id and the check-in string from initData.
		obj.put("HotelID", mHotelSimpleInfo.hotelId);
		obj.put("CheckInDate", mCheckInTime);
		StringRequest.start(mContext, obj.toJSONString(),
				"GetHotelDetail", new ResponseCallback() {
					@Override
					public void onSuccess(String result) {
						try {
							JSONObject json = JSON.parseObject(result);
							// A non-empty ErrMsg means failure and its text is shown. Otherwise
							// "Result" holds the detail object.
							if (!StringUtils.isEmpty(json.getString("ErrMsg"))) {
								ToastUtil.showMessage(mContext,
										json.getString("ErrMsg"));
							} else {
								// ErrMsg为空时有返回数据
								mHotelDetailInfo = JSON.parseObject(
										json.getString("Result"),
										HotelDetailInfo.class);
								mHotelDetailBaseInfo = mHotelDetailInfo.hotelBaseInfo;
								mHotelDetailImageInfoList = mHotelDetailInfo.hotelImageList;

								// Needs mHotelDetailBaseInfo non-null, because setHotelDetailData
								// dereferences it without a check.
								setHotelDetailData();
							}
						} catch (Exception e) {
							// Parse failures only hide the progress bar; the header keeps whatever
							// it showed before.
							e.printStackTrace();
						    mProgressBar.setVisibility(View.GONE);
						}
					}

					@Override
					public void onError(NAError error) {
						ToastUtil.showMessage(mContext, error.message);
						mProgressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoading(Dialog dialog) {

					}
				});
	}

	/**
	 * 设置酒店详情界面数据
	 */
	public void setHotelDetailData() {
		if (mHotelDetailImageInfoList != null
				&& mHotelDetailImageInfoList.size() > 0) {
			// Count label, for example 12 images show "12张".
			mTvPictureCount.setText(new StringBuilder()
					.append(mHotelDetailImageInfoList.size()).append("张")
					.toString());
			// The cover comes from the base info's pictureURL, not from the image list. login_bg
			// is shown while loading and on failure.
			if (!StringUtils.isEmpty(mHotelDetailBaseInfo.pictureURL)) {
				Picasso.with(mContext).
							load(mHotelDetailBaseInfo.pictureURL).
							placeholder(R.drawable.login_bg).
							error(R.drawable.login_bg).
							into(mIvHotelPicutre);
			}
		} else {
			mTvPictureCount.setVisibility(View.GONE);// 没有图片 则隐藏
		}
		mTvHotelAddress.setText(mHotelDetailBaseInfo.address);
		// commentNumber is a string; "0" or empty hides the label.
		if ("0".equals(mHotelDetailBaseInfo.commentNumber)
				|| StringUtils.isEmpty(mHotelDetailBaseInfo.commentNumber)) {
			mTvCommentNumber.setVisibility(View.GONE);
		} else {
			mTvCommentNumber.setText(new StringBuilder().append(
					mHotelDetailBaseInfo.commentNumber).append("条好评").toString());
		}

		// Without a phone number both the number and the call button are hidden, so the call
		// branch in onClick cannot be reached.
		if (StringUtils.isEmpty(mHotelDetailBaseInfo.contactPhone)) {
			mTvPhone.setVisibility(View.GONE);
			mTvCall.setVisibility(View.GONE);
		} else {
			mTvPhone.setText("酒店电话 " + mHotelDetailBaseInfo.contactPhone);
		}
	}

	/**
	 * 获取二级列表数据
	 */
	private void getRoomList() {
			// The list stays hidden until a parsed result arrives. On an ErrMsg response it stays
			// hidden with only a toast.
			mProgressBar.setVisibility(View.VISIBLE);
			mExpandableListView.setVisibility(View.GONE);
			JSONObject obj = new JSONObject();
			obj.put("HotelID", mHotelSimpleInfo.hotelId);
			obj.put("CheckInDate", mCheckInTime);
			StringRequest.start(mContext, obj.toJSONString(),
						"GetHotelRoomPrice",
						new ResponseCallback() {
							@Override
							public void onSuccess(String result) {
								try {
									// Progress and error views are reset before parsing so a
									// retried load starts from a clean state.
									mErrorView.setVisibility(View.GONE);
									mProgressBar.setVisibility(View.GONE);
									JSONObject json = JSON.parseObject(result);
									if (!StringUtils.isEmpty(json
											.getString("ErrMsg"))) {
										ToastUtil.showMessage(mContext,
												json.getString("ErrMsg"));
									} else {
										// ErrMsg为空时有返回数据
										mHotelRoomList = JSON.parseArray(
												json.getString("Result"),
												HotelRoomInfo.class);
										mExpandableListView
												.setVisibility(View.VISIBLE);
										// Runs after mHotelRoomList is assigned, since the adapter
										// and the expandGroup(0) check read it.
										initExListView();
									}
								} catch (Exception e) {
									// Unparseable responses show the error view with its retry
									// button.
									mProgressBar.setVisibility(View.GONE);
									mErrorView.setVisibility(View.VISIBLE);
									e.printStackTrace();
								}
							}

							@Override
							public void onError(NAError error) {
								ToastUtil.showMessage(mContext, error.message);
								mProgressBar.setVisibility(View.GONE);
							}

							@Override
							public void onLoading(Dialog dialog) {
							}
						});
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Group and child positions index straight into mHotelRoomList and each room's
		// roomBedList.
		mHotelRoomInfo = mHotelRoomList.get(groupPosition);
		HotelBedInfo bedInfo = mHotelRoomInfo.roomBedList.get(childPosition);
		// Only beds with rooms left are booked; a sold-out bed, including one zeroed by
		// onNewIntent, gets a toast instead.
		if (bedInfo.saleableRooms > 0) {
			onBookClick(mHotelRoomInfo.hotelRoomBaseInfo,bedInfo);
		} else {
			ToastUtil.showMessage(mContext, "已经满房，请选择其他房间");
		}
		
		// Returning true marks the click as handled.
		return true;
	}

	/**
	 * 立即预定事件
	 * @param roomInfom 房间信息
	 * @param bedInfo 床位信息
	 */
	@Override
	public void onBookClick(HotelRoomBaseInfo roomInfom,HotelBedInfo bedInfo) {
		// If the detail request has not succeeded, a minimal base info carrying only the hotel
		// name is built so the order screen still gets one.
		if (mHotelDetailBaseInfo == null) {
			mHotelDetailBaseInfo = new HotelDetailBaseInfo();
			mHotelDetailBaseInfo.hotelName = mHotelSimpleInfo.hotelName;  // 名字
		}
		// Same millisecond-to-nights division as setDate, for example 172800000 gives 2.
		mHotelDetailBaseInfo.stayTime = (int) (mSumDay / 60 / 60 / 24 / 1000);        // 天数
		mHotelDetailBaseInfo.hotelID = mHotelSimpleInfo.hotelId;       // 酒店ID
		mHotelDetailBaseInfo.checkInTime = mCheckInTime;   // 入住日期
		mHotelDetailBaseInfo.checkOutTime = mCheckOutTime; // 离店日期
		
		Bundle aBundle = new Bundle();
		aBundle.putSerializable("bedInfo", bedInfo);
		aBundle.putSerializable("hotelBaseInfo", mHotelDetailBaseInfo);
		// A null room from the caller falls back to the room last picked in onChildClick.
		aBundle.putSerializable("roomBaseInfo",roomInfom == null ? mHotelRoomInfo.hotelRoomBaseInfo : roomInfom);
		qStartActivity(HotelOrderCreateActivity.class, aBundle);
		
		if (mHotelDetailDialog != null && mHotelDetailDialog.isShowing()) {
			mHotelDetailDialog.dismiss();
		}
		// 数据统计
		TotalUsaAgent.onClick(mContext, "283", null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Cancelled results are ignored and the current dates kept.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case GET_CALENDER:
				mYear   = intent.getExtras().getInt("year");
				mMonth  = intent.getExtras().getInt("month");
				mDay    = intent.getExtras().getInt("day");
				mYear2  = intent.getExtras().getInt("year2");
				mMonth2 = intent.getExtras().getInt("month2");
				mDay2   = intent.getExtras().getInt("day2");
				// setDate must run before getRoomList so the request sends the new mCheckInTime;
				// hotel details are not reloaded.
				setDate();
				getRoomList();
				break;
			default:
				break;
			}
		}
	}
}
