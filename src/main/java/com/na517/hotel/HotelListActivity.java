/*
 * Shows a paged list of hotels for one city and stay, filled from the "GetHotelInfoList" request,
 * and opens a hotel's detail screen when a row is tapped. The first filters come from the
 * launching intent's extras. The city title, date, keyword, price-sort, star/price and
 * business-area controls each rewrite a field and then call the list's showHeadView. getData
 * builds the request from those fields through initParam. A counter makes sure only the newest
 * request's answer touches the list, and the JSON of the request behind the shown list is kept so
 * footer loads page through that same query.
 */
package com.na517.hotel;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.HotelBusinessArea;
import com.na517.model.HotelCity;
import com.na517.model.HotelSimpleInfo;
import com.na517.model.Zone;
import com.na517.model.param.HotelListParam;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.LogUtils;
import com.na517.util.SPUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.HotelListAdapter;
import com.na517.view.DropDownListView;
import com.na517.view.HotelBusinessAreaPopupWindow;
import com.na517.view.HotelStarPopupWindow;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店浏览
 *
 */
public class HotelListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener,
		DropDownListView.OnPullDownListener, HotelBusinessAreaPopupWindow.OnConditionItemClickListener,
		PopupWindow.OnDismissListener {

	/**
	 * Request codes passed to qStartActivityForResult and matched in onActivityResult.
	 */
	private static final int REQUEST_CITY = 1;
	private static final int REQUEST_KEYWORD = 2;
	private static final int REQUEST_TIME = 3;
	/**
	 * Load kinds for getData. Only INIT shows the loading dialog, and only INIT replaces the
	 * screen with the error view on failure, so head and footer failures keep the current list
	 * visible.
	 */
	private static final int REFERSH_TYPE_INIT = 1;
	private static final int REFERSH_TYPE_HEAD = 2;
	private static final int REFERSH_TYPE_FOOT = 3;

	/**
	 * Sent as pageSize. A page that returns fewer rows than this is treated as the last page.
	 */
	private static final int MPAGESIZE = 15;

	private DropDownListView mDropDownListView;
	private ListView mListView;
	private HotelListAdapter mAdapter;

	private TextView mEmptyView;
	private LinearLayout mErrorView;

	private LinearLayout mLayoutNoData;

	private HotelListParam mParam;
	private boolean mIsNear;

	/**
	 * 价格差值
	 */
	private String mPriceZone;
	/**
	 * 星级
	 */
	private String mStar;

	private int mYear;
	private int mMonth;
	private int mDay;

	private int mYear2;
	private int mMonth2;
	private int mDay2;

	private String mLongitude;// 经度
	private String mLatitude;// 纬度

	private HotelCity mHotelCity;

	private String mKeyword;

	private Zone mZone;

	private ArrayList<HotelBusinessArea> mAreas;

	/**
	 * 酒店列表数据
	 */
	private ArrayList<HotelSimpleInfo> mList = new ArrayList<HotelSimpleInfo>();

	/**
	 * The page the next footer load asks for; any other load asks for page 1 and its answer resets
	 * this to 1, and every non-empty result advances it.
	 */
	private int mPageIndex = 1;

	private int mRequestCount;// 列表请求次数：只有最后一次请求的应答改变列表

	/**
	 * The request that gave the list on screen: footer loads ask its next page, not one of a sort
	 * or filter changed since whose request failed.
	 */
	private String mShownParam;

	/**
	 * Sent as sortPattern. It starts at 0 and each price tap toggles it between 0 and 1.
	 */
	private int mPriceSort = 0;

	/**
	 * Sent as sortType. It stays -1 until the price label is first tapped, which sets it to 0.
	 */
	private int mSortType = -1;

	private TextView mTvTime;
	private TextView mTvKeyword;
	private TextView mTvPrice;
	private TextView mTvStar;
	private TextView mTvBusinessArea;

	private HotelBusinessAreaPopupWindow mBusinessAreaPopupWindow;

	private HotelStarPopupWindow mStarPopupWindow;

	/**
	 * One flag per star choice. Indices 0 to 4 stand for star levels 1 to 5, and index 5 stands
	 * for the "0" entry, which is the only one set by default.
	 */
	private boolean[] mStarChecks = new boolean[] { false, false, false, false, false, true };

	/**
	 * Stays true until the current request answers, and a retry sets it again. dispatchKeyEvent
	 * reads it.
	 */
	private boolean mLoadingData = true;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_hotel_list);
		initView();
		initData();
	}

	/**
	 * Wires the filter labels and the retry button to onClick, and row taps to onItemClick. The
	 * footer starts hidden until data arrives.
	 */
	private void initView() {
		setTitleVisiable(false);
		setMiddleTitleVisiable(true);
		setMiddleTitleListener(mCityListener);
		mTvTime = (TextView) findViewById(R.id.tv_time);
		mTvKeyword = (TextView) findViewById(R.id.tv_keyword);
		mTvPrice = (TextView) findViewById(R.id.tv_price);
		mTvStar = (TextView) findViewById(R.id.tv_star);
		mTvBusinessArea = (TextView) findViewById(R.id.tv_business_area);

		mTvTime.setOnClickListener(this);
		mTvKeyword.setOnClickListener(this);
		mTvPrice.setOnClickListener(this);
		mTvStar.setOnClickListener(this);
		mTvBusinessArea.setOnClickListener(this);

		mDropDownListView = (DropDownListView) findViewById(R.id.list_view);
		mDropDownListView.setOnPullDownListener(this);
		mDropDownListView.setHideFooter();
		mEmptyView = (TextView) findViewById(R.id.tv_empty);
		mErrorView = (LinearLayout) findViewById(R.id.network_failed);
		Button btn = (Button) mErrorView.findViewById(R.id.net_error_btn_retry);
		btn.setOnClickListener(this);
		mListView = mDropDownListView.getListView();
		mListView.setSelector(R.drawable.base_list_selector);
		mListView.setDivider(getResources().getDrawable(R.color.item_gap));
		mListView.setDividerHeight(1);
		mListView.setOnItemClickListener(this);
		mLayoutNoData = (LinearLayout) findViewById(R.id.hotel_ll_no_data);
	}

	/**
	 * Reads every filter from the launching intent's extras, so the extras and a "city" entry must
	 * be present. It then fills the labels and starts the first load. The keyword label prefers
	 * the keyword, then the zone name, then the business-area names, each followed by two spaces.
	 */
	private void initData() {
		Bundle tempBundle = this.getIntent().getExtras();
		mPriceZone = tempBundle.getString("priceZone");
		mStar = tempBundle.getString("star");
		mYear = tempBundle.getInt("year");
		mMonth = tempBundle.getInt("month");
		mDay = tempBundle.getInt("day");
		mYear2 = tempBundle.getInt("year2");
		mMonth2 = tempBundle.getInt("month2");
		mDay2 = tempBundle.getInt("day2");
		mLongitude = tempBundle.getString("longitude");
		mLatitude = tempBundle.getString("latitude");
		mHotelCity = (HotelCity) tempBundle.getSerializable("city");
		mKeyword = tempBundle.getString("keyword");
		mZone = (Zone) tempBundle.getSerializable("zone");
		mAreas = (ArrayList<HotelBusinessArea>) tempBundle.getSerializable("areas");
		mIsNear = tempBundle.getBoolean("isNear", false);

		setMiddleTitle(mHotelCity.cname);
		mTvTime.setText("住" + String.format("%02d", mMonth) + "-" + String.format("%02d", mDay) + "\n" + "离"
				+ String.format("%02d", mMonth2) + "-" + String.format("%02d", mDay2));
		if (StringUtils.isEmpty(mKeyword)) {
			if (mZone != null) {
				mTvKeyword.setText(mZone.zoneName);
			} else if (mAreas != null && mAreas.size() > 0) {
				String areas = "";
				for (int i = 0; i < mAreas.size(); i++) {
					areas += mAreas.get(i).zoneName + "  ";
				}
				mTvKeyword.setText(areas);
			}
		} else {
			mTvKeyword.setText(mKeyword);
		}

		// The adapter holds mList itself, so later clear/addAll calls on mList followed by
		// notifyDataSetChanged are enough to refresh rows.
		mAdapter = new HotelListAdapter(mContext, mIsNear);
		mAdapter.setList(mList);
		mListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		getData(REFERSH_TYPE_INIT);
	}

	/**
	 * Closes any loading dialog and ends the refresh state before leaving, then passes both dates
	 * and the tapped hotel to the detail screen inside a bundle under "HotelInfo".
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		StringRequest.closeLoadingDialog();
		mDropDownListView.RefreshComplete();

		HotelSimpleInfo hotel = (HotelSimpleInfo) parent.getItemAtPosition(position);
		Bundle bundle = new Bundle();
		bundle.putInt("year", mYear);
		bundle.putInt("month", mMonth);
		bundle.putInt("day", mDay);
		bundle.putInt("year2", mYear2);
		bundle.putInt("month2", mMonth2);
		bundle.putInt("day2", mDay2);
		bundle.putSerializable("hotel", hotel);
		Intent intent = new Intent(mContext, HotelDetailActivity.class);
		intent.putExtra("HotelInfo", bundle);
		startActivity(intent);
		TotalUsaAgent.onClick(mContext, "282",null);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		Bundle bundle = null;
		switch (v.getId()) {
		// Opens the calendar with the current dates. The picked dates come back through
		// onActivityResult under REQUEST_TIME.
		case R.id.tv_time:
			bundle = new Bundle();
			bundle.putInt("dateType", R.string.flight_date_start_string);
			bundle.putInt("year", mYear);
			bundle.putInt("month", mMonth);
			bundle.putInt("day", mDay);
			bundle.putInt("year2", mYear2);
			bundle.putInt("month2", mMonth2);
			bundle.putInt("day2", mDay2);
			this.qStartActivityForResult(HotelCalendarSelectActivity.class, bundle, REQUEST_TIME);
			TotalUsaAgent.onClick(mContext, "221",null);
			break;
		case R.id.tv_keyword:
			this.qStartActivityForResult(HotelSearchKeyWordActivity.class, null, REQUEST_KEYWORD);
			TotalUsaAgent.onClick(mContext, "222",null);
			break;
		// Tapping price switches to price sorting and flips the direction. From the start, the
		// first tap shows the down icon and sends sortPattern "1", and the second tap shows the up
		// icon and sends "0".
		case R.id.tv_price:
			mSortType = 0;
			Drawable drawable;
			if (mPriceSort == 0) {
				drawable = getResources().getDrawable(R.drawable.i_down_blue);
				mPriceSort = 1;
			} else {
				drawable = getResources().getDrawable(R.drawable.i_up_blue);
				mPriceSort = 0;
			}

			// setCompoundDrawables needs explicit bounds, so the icon's intrinsic minimum size is
			// used.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mTvPrice.setCompoundDrawables(null, null, drawable, null);
			mDropDownListView.showHeadView();
			TotalUsaAgent.onClick(mContext, "223",null);
			break;
		// Highlights the label while the popup is open, and onDismiss restores it. The popup and
		// its listener are built once and reused on later taps.
		case R.id.tv_star:
			mTvStar.setBackgroundResource(R.drawable.rounded_light_blue_shape);
			mTvStar.setTextColor(getResources().getColor(R.color.white));
			if (mStarPopupWindow == null) {
				mStarPopupWindow = new HotelStarPopupWindow(mContext);
				mStarPopupWindow.setOnChoiceListener(new HotelStarPopupWindow.OnChoiceListener() {

					@Override
					public void onChoice(int[] wiperChecks, boolean[] starChecks) {
						mStarChecks = starChecks;
						StringBuilder text = new StringBuilder();
						if (wiperChecks[1] == 6 && wiperChecks[0] == 0) {
							text.append("价格不限  ");
							mPriceZone = "0,-1";
						} else {
							mPriceZone = HotelStarPopupWindow.mPriceMap.get(wiperChecks[0]) + ","
									+ (wiperChecks[1] == 6 ? "-1" : HotelStarPopupWindow.mPriceMap.get(wiperChecks[1]));
							text.append("￥" + HotelStarPopupWindow.mPriceMap.get(wiperChecks[0]) + "-"
									+ HotelStarPopupWindow.mPriceMap.get(wiperChecks[1]) + " ");
						}
						StringBuilder starBuilder = new StringBuilder();
						// Builds the star list from the flags. Flags 2 and 4 give "3,5," and the
						// trailing comma is cut to "3,5". Flags 0 and 5 give "1,0", and no flags
						// give an empty string.
						for (int i = 0; i < 6; i++) {
							if (mStarChecks[i]) {
								if (i != 5) {
									text.append(HotelStarPopupWindow.mStarMap.get(i + 1) + " ");
									starBuilder.append((i + 1) + ",");
								} else {
									text.append(HotelStarPopupWindow.mStarMap.get(0) + " ");
									starBuilder.append("0");
								}
							}
						}
						mStar = starBuilder.toString();
						if (!StringUtils.isEmpty(mStar) && mStar.endsWith(",")) {
							mStar = mStar.substring(0, mStar.length() - 1);
						}
						LogUtils.d("YL", "mPriceZone: " + mPriceZone + " mStar: " + mStar);
						mDropDownListView.showHeadView();
					}
				});
				mStarPopupWindow.setOnDismissListener(this);
			}
			if (!mStarPopupWindow.isShowing()) {
				mStarPopupWindow.showPopupWindow(genRootView());
			}
			TotalUsaAgent.onClick(mContext, "224",null);
			break;
		// Unlike the star popup, this one is rebuilt on every tap, so it always starts from the
		// current city, zone and areas. Its choices come back through onBusinessAreaItemClick or
		// onZoneItemClick.
		case R.id.tv_business_area:
			TotalUsaAgent.onClick(mContext, "327",null);
			mTvBusinessArea.setTextColor(getResources().getColor(R.color.white));
			mTvBusinessArea.setBackgroundResource(R.drawable.rounded_light_blue_shape);

			mBusinessAreaPopupWindow = new HotelBusinessAreaPopupWindow(mContext, this, mHotelCity, mZone, mAreas);

			mBusinessAreaPopupWindow.setOnDismissListener(this);
			mBusinessAreaPopupWindow.showAsDropDown(v, 0, Math.round(v.getY()));
			break;
		// Retrying runs a full INIT load again, with its loading dialog, and hides the error view.
		case R.id.net_error_btn_retry:
			mLoadingData = true;
			getData(REFERSH_TYPE_INIT);
			mErrorView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	// 请求数据
	// 酒店列表浏览
	private void getData(final int type) {
		// Any exception while building or starting the request is only printed, and no request is
		// sent.
		try {
			initParam();
			// Head and INIT loads always ask for page 1. A footer load copies the request that
			// produced the shown list and only moves its page. Without that copy, a sort or filter
			// whose load failed would be mixed into the next page. Before any successful
			// non-footer load, a footer load uses the fields as they stand.
			if (type != REFERSH_TYPE_FOOT) {
				mParam.pageIndex = 1;
			} else if (mShownParam != null) {
				mParam = JSON.parseObject(mShownParam, HotelListParam.class);
				mParam.pageIndex = mPageIndex;
			}
			final String param = JSON.toJSONString(mParam);
			// Each request keeps its own number. A callback whose number is no longer the latest
			// returns at once, so an older, slower answer cannot overwrite a newer list.
			final int request = ++mRequestCount;
			StringRequest.start(mContext, param, "GetHotelInfoList",
					new ResponseCallback() {

						@Override
						public void onSuccess(String result) {
							if (request != mRequestCount) {
								return;
							}
							try {
								mDropDownListView.setVisibility(View.VISIBLE);
								mDropDownListView.RefreshComplete();
								// Clearing this before parsing means a later back key no longer
								// swaps in the error view, even if parsing fails.
								mLoadingData = false;
								JSONObject obj = new JSONObject(result);
								String errorMsg = obj.optString("ErrMsg");
								if (StringUtils.isEmpty(errorMsg)) {
									ArrayList<HotelSimpleInfo> list = (ArrayList<HotelSimpleInfo>) JSON
											.parseArray(obj.optString("Result"), HotelSimpleInfo.class);

									// A non-footer answer replaces the list and records its
									// request as the shown one. A footer answer appends to the
									// list. A null "Result" leaves nothing to add.
									if (type != REFERSH_TYPE_FOOT) {
										mShownParam = param;
										mPageIndex = 1;
										mList.clear();
										if (list != null) {
											mList.addAll(list);
										}
									} else if (list != null) {
										mList.addAll(list);
									}
									mDropDownListView.RefreshComplete();
									// A short or missing page hides the footer so no further
									// footer load is offered.
									if (list == null || list.size() < MPAGESIZE) {
										mDropDownListView.setHideFooter();
										ToastUtil.showMessage(mContext, "已经是最后一页");
									}
									// When the first row is flagged isRecommend "1", the no-data
									// layout is shown above the list. The page index moves on
									// whenever the merged list is non-empty. An INIT answer of 15
									// rows resets the index to 1 and then raises it to 2, so the
									// next footer load asks for page 2.
									if (mList != null && mList.size() != 0) {
										if ("1".equals(mList.get(0).isRecommend)) {
											mLayoutNoData.setVisibility(View.VISIBLE);
										} else {
											mLayoutNoData.setVisibility(View.GONE);
										}
										mEmptyView.setVisibility(View.GONE);
										mErrorView.setVisibility(View.GONE);
										mDropDownListView.setVisibility(View.VISIBLE);
										mPageIndex++;
									} else {
										mEmptyView.setVisibility(View.VISIBLE);
										mErrorView.setVisibility(View.GONE);
										mDropDownListView.setVisibility(View.GONE);
									}
									mAdapter.notifyDataSetChanged();
									StringRequest.closeLoadingDialog();
								} else {
									StringRequest.closeLoadingDialog();
									ToastUtil.showMessage(mContext, errorMsg);
									if(mList == null || mList.size() == 0) {
										mErrorView.setVisibility(View.VISIBLE);
										mEmptyView.setVisibility(View.GONE);
										mDropDownListView.setVisibility(View.GONE);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
								StringRequest.closeLoadingDialog();
								if (type != REFERSH_TYPE_HEAD && type != REFERSH_TYPE_FOOT) {
									mErrorView.setVisibility(View.VISIBLE);
									mEmptyView.setVisibility(View.GONE);
									mDropDownListView.setVisibility(View.GONE);
								}
							}

						}

						@Override
						public void onLoading(Dialog d) {
							// Head and footer loads show their own progress in the list, so only
							// INIT gets the dialog.
							if (type == REFERSH_TYPE_INIT) {
								StringRequest.showLoadingDialog(R.string.loading);
							}
						}

						@Override
						public void onError(NAError e) {
							if (request != mRequestCount) {
								return;
							}
							StringRequest.closeLoadingDialog();
							if (type != REFERSH_TYPE_HEAD && type != REFERSH_TYPE_FOOT) {
								mErrorView.setVisibility(View.VISIBLE);
								mEmptyView.setVisibility(View.GONE);
								mDropDownListView.setVisibility(View.GONE);
							}
							mDropDownListView.RefreshComplete();
							mLoadingData = false;
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fills the request from the current fields. Business-area ids are joined with commas, for
	 * example areas x and y give "x,y". Dates are not zero-padded: month 3 and day 7 give
	 * "...-3-7", while the label shows "03-07".
	 */
	private void initParam() {
		// The parameter object is reused (a footer load's is a copy of the shown list's), with every
		// field reassigned on each request.
		if (mParam == null) {
			mParam = new HotelListParam();
		}
		StringBuilder builder = new StringBuilder();
		if (mAreas != null && mAreas.size() > 0) {
			int size = mAreas.size();
			for (int i = 0; i < size; i++) {
				builder.append(mAreas.get(i).zoneId);

				if (i < mAreas.size() - 1) {
					builder.append(",");
				}
			}
		}
		mParam.businessAreaId = builder.toString();
		mParam.cityId = mHotelCity.cityID;
		mParam.zoneID = mZone == null ? "" : mZone.zoneId;
		mParam.checkInDate = mYear + "-" + mMonth + "-" + mDay;
		mParam.checkOutDate = mYear2 + "-" + mMonth2 + "-" + mDay2;
		mParam.price = mPriceZone;
		mParam.facilities = "";
		mParam.stars = mStar;
		mParam.keyWords = mKeyword;
		mParam.sortType = mSortType;
		mParam.sortPattern = mPriceSort + "";
		mParam.longitude = mLongitude;
		mParam.latitude = mLatitude;
		mParam.pageSize = MPAGESIZE;
		mParam.pageIndex = mPageIndex;
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		StringRequest.closeLoadingDialog();
		mEmptyView.setVisibility(View.GONE);
		mDropDownListView.setVisibility(View.VISIBLE);
		mDropDownListView.setHideFooter();
		mListView.setSelection(0);
		getData(REFERSH_TYPE_HEAD);
	}

	// 上拉刷新
	@Override
	public void onMore() {
		getData(REFERSH_TYPE_FOOT);
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent data) {
		// A null result intent, for example when the picked screen returns no data, changes
		// nothing and does not reload.
		if (data != null) {
			Bundle tempBundle = data.getExtras();
			switch (requestCode) {
			case REQUEST_CITY:
				HotelCity tempCity = (HotelCity) tempBundle.getSerializable("city");
				// Picking a different city clears everything tied to the old one: the keyword
				// (also in the "hotel_search" preferences), the coordinates, the near display, the
				// zone and the areas. Picking the same city keeps them but still reloads.
				if (!mHotelCity.cname.equals(tempCity.cname)) {
					mKeyword = null;
					mTvKeyword.setText("酒店名/地址/商圈/等");
					mHotelCity = tempCity;
					new SPUtils(mContext, "hotel_search").setValue("keyword", "");
					mLatitude = null;
					mLongitude = null;
					if (mAdapter != null) {
						mAdapter.setIsNear(false);
					}
					mZone = null;
					mAreas = null;
				}
				setMiddleTitle(mHotelCity.cname);
				mDropDownListView.showHeadView();
				break;
			case REQUEST_KEYWORD:
				mKeyword = tempBundle.getString("keyword");
				mTvKeyword.setText(mKeyword);
				mDropDownListView.showHeadView();
				break;
			// Copies the new dates and rebuilds the same padded label that initData builds.
			case REQUEST_TIME:
				mYear = tempBundle.getInt("year");
				mMonth = tempBundle.getInt("month");
				mDay = tempBundle.getInt("day");
				mYear2 = tempBundle.getInt("year2");
				mMonth2 = tempBundle.getInt("month2");
				mDay2 = tempBundle.getInt("day2");
				mTvTime.setText("住" + String.format("%02d", mMonth) + "-" + String.format("%02d", mDay) + "\n"
						+ "离" + String.format("%02d", mMonth2) + "-" + String.format("%02d", mDay2));
				mDropDownListView.showHeadView();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onDismiss() {
		cleanFilterSelector();
	}

	/**
	 * Restores both filter labels to their idle look. Both popups call this on dismiss.
	 */
	private void cleanFilterSelector() {
		mTvStar.setBackgroundResource(android.R.color.transparent);
		mTvStar.setTextColor(getResources().getColor(R.color.light_blue));
		mTvBusinessArea.setBackgroundResource(android.R.color.transparent);
		mTvBusinessArea.setTextColor(getResources().getColor(R.color.light_blue));
	}

	private View.OnClickListener mCityListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			qStartActivityForResult(HotelCityListActivity.class, null, REQUEST_CITY);
			TotalUsaAgent.onClick(mContext, "220",null);
		}
	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mLoadingData) {
			mErrorView.setVisibility(View.VISIBLE);
			mEmptyView.setVisibility(View.GONE);
			mDropDownListView.setVisibility(View.GONE);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onBusinessAreaItemClick(ArrayList<HotelBusinessArea> areas) {
		mZone = null;
		mAreas = areas;
		if(StringUtils.isEmpty(mKeyword)) {
			StringBuilder builder = new StringBuilder();
			if (mAreas != null && mAreas.size() > 0) {
				int size = mAreas.size();
				for (int i = 0; i < size; i++) {
					builder.append(mAreas.get(i).zoneName);

					if (i < mAreas.size() - 1) {
						builder.append("  ");
					}
				}
			}
			mTvKeyword.setText(builder.toString());
		}
		mDropDownListView.showHeadView();
	}

	@Override
	public void onZoneItemClick(Zone item) {
		mAreas = null;
		mZone = item;
		if (StringUtils.isEmpty(mKeyword)) {
			mTvKeyword.setText(mZone.zoneName);
		}
		mDropDownListView.showHeadView();
	}

}
