/*
 * Hotel search form that collects a city, check-in and check-out dates, a keyword or zone or
 * business-area filter, and star and price filters, then passes them all to HotelListActivity.
 * Every onResume reruns initData and initView: the filters return to their defaults, the keyword
 * and a default city come from the "hotel_search" preferences, and the dates come from ConfigUtils
 * or fall back to today and tomorrow. Sub-screens for city, dates and keyword report back through
 * onActivityResult, which updates fields before onResume rebuilds the views. Star and price come
 * from a popup; the "near" row locates the device, matches the city in HotelCityDatabase and
 * starts a search with coordinates.
 */
package com.na517.hotel;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.na517.R;
import com.na517.adsdklib.AdvertiseAgent;
import com.na517.flight.BaseActivity;
import com.na517.model.HotelBusinessArea;
import com.na517.model.HotelCity;
import com.na517.model.Zone;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LocationUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.SPUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.db.HotelCityDatabase;
import com.na517.util.db.HotelCityDatabaseImpl;
import com.na517.util.reddot.RedDotOperation;
import com.na517.view.GuaranteeDialog;
import com.na517.view.HotelStarPopupWindow;
import com.na517.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class HotelSearchActivity extends BaseActivity implements View.OnClickListener, LocationUtils.LocationSuccessListener {

	/**
	 * Request codes that tell onActivityResult which sub-screen returned.
	 */
	private static final int CITYREQUEST = 300;
	private static final int DATEREQUEST = 301;
	private static final int KEYWORDREQUEST = 302;
	private static final int STARREQUEST = 303;


	/**
	 * Holds the extras of the last keyword result; initView reads the zone, area list or text from
	 * it according to mKeyWorldType.
	 */
	private Bundle mResponseBundle;

	private HotelCity mHotelCity;

	private LinearLayout mLayoutNear;
	private LinearLayout mLayoutDestination;
	private RelativeLayout mLayoutDate;
	private RelativeLayout mLayoutKey;
	private RelativeLayout mLayoutStar;
	private RelativeLayout mLayoutGuarantee;
	private Button mBtnSearch;

	private TextView mTextCity;
	private TextView mTextDate;
	private TextView mTextKey;
	private TextView mTextStar;



	private HotelCityDatabase mCityDatabase;

	private LoadingDialog mDialog;
	private LocationUtils mLocationUtils;



	// 入住日期
	private int mYear;
	private int mMonth;
	private int mDay;
	// 离店日期
	private int mYear2;
	private int mMonth2;
	private int mDay2;
	private String mKeyword;
	private Zone mZone;
	private ArrayList<HotelBusinessArea> mAreas;
	/**
	 * "0" means no star filter, the same value the popup builds from its last checkbox alone.
	 */
	private String mStar = "0";
	/**
	 * Low and high price bound; -1 as the high bound means no upper limit.
	 */
	private String mPriceZone = "0,-1";
	private SPUtils mSPUtils;



	// 广告

	private LinearLayout mImgViewAd = null;
	private static final String ADSPACECODE = "04030000001";




	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_hotel_search);
		RedDotOperation.clearRedDot(mContext, "001");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because both run on every resume, the star and price filters and their label reset each
		// time the screen returns, while mHotelCity survives since initData only loads it when
		// null.
		initData();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mLocationUtils != null) {
			mLocationUtils.stopLocation();
		}
	}

	private void initData() {

		mStar = "0";
		mPriceZone = "0,-1";
		mSPUtils = new SPUtils(mContext, "hotel_search");
		mKeyword = mSPUtils.getValue("keyword", "");
		// The saved city is read only when none has been chosen yet; missing preference keys fall
		// back to Beijing.
		if (mHotelCity == null) {
			mHotelCity = new HotelCity();
			mHotelCity.provinceID = mSPUtils.getValue("city_provinceID", "110");
			mHotelCity.cityID = mSPUtils.getValue("city_cityID", "110001");
			mHotelCity.cname = mSPUtils.getValue("city_cname", "北京");
			mHotelCity.shorthand = mSPUtils.getValue("city_shorthand", "pek");
			mHotelCity.jpy = mSPUtils.getValue("city_jpy", "bj");
			mHotelCity.qyp = mSPUtils.getValue("city_qyp", "beijing");
		}
		Calendar cal = Calendar.getInstance();
		// A stored value of -1 means no saved date, so the field falls back to today; MONTH is
		// 0-based, hence the +1 to get 1 to 12.
		mYear = ConfigUtils.getHotelSearchYear(mContext);
		if (mYear == -1) {
			mYear = cal.get(Calendar.YEAR);
		}
		mMonth = ConfigUtils.getHotelSearchMonth(mContext);
		if (mMonth == -1) {
			mMonth = cal.get(Calendar.MONTH) + 1;
		}
		mDay = ConfigUtils.getHotelSearchDay(mContext);
		if (mDay == -1) {
			mDay = cal.get(Calendar.DAY_OF_MONTH);
		}

		// Moves the calendar one day ahead so the check-out fallback is tomorrow; Calendar rolls
		// month and year, e.g. 31 Dec becomes 1 Jan of the next year.
		cal.add(Calendar.DAY_OF_MONTH, 1);
		mYear2 = ConfigUtils.getHotelSearchYear2(mContext);
		if (mYear2 == -1) {
			mYear2 = cal.get(Calendar.YEAR);
		}
		mMonth2 = ConfigUtils.getHotelSearchMonth2(mContext);
		if (mMonth2 == -1) {
			mMonth2 = cal.get(Calendar.MONTH) + 1;
		}
		mDay2 = ConfigUtils.getHotelSearchDay2(mContext);
		if (mDay2 == -1) {
			mDay2 = cal.get(Calendar.DAY_OF_MONTH);
		}
	}

	private void initView() {
		setTitleBarTitle(R.string.hotel_search);

		// 广告
		mImgViewAd = (LinearLayout) findViewById(R.id.imgView_hotel_search_ad);
		AdvertiseAgent.getAdvertisement(this, mImgViewAd, ADSPACECODE, 0, false);

		mLayoutNear = (LinearLayout) findViewById(R.id.hotel_ll_near);
		mLayoutDestination = (LinearLayout) findViewById(R.id.hotel_ll_destination);
		mLayoutDate = (RelativeLayout) findViewById(R.id.hotel_ll_date);
		mLayoutKey = (RelativeLayout) findViewById(R.id.hotel_ll_key);
		mLayoutStar = (RelativeLayout) findViewById(R.id.hotel_ll_star);
		mLayoutGuarantee = (RelativeLayout) findViewById(R.id.hotel_ll_guarantee);
		mBtnSearch = (Button) findViewById(R.id.hotel_btn_search);
		mTextCity = (TextView) findViewById(R.id.item_right_city);
		mTextKey = (TextView) findViewById(R.id.item_right_key);
		mTextDate = (TextView) findViewById(R.id.item_right_date);
		mTextStar = (TextView) findViewById(R.id.item_right_star);
		// Type 0 is a zone, 1 a business-area list, 2 free text, and any other value uses the
		// keyword saved in preferences; each branch nulls the other two, so at most one kind of
		// keyword reaches startSearch.
		switch (mKeyWorldType) {
		case 0:
			mAreas = null;
			mKeyword = null;
			mZone = (Zone) mResponseBundle.getSerializable("zone");
			if (mZone == null) {
				mTextKey.setText("酒店名/地址/商圈/等");
				mTextKey.setTextColor(getResources().getColor(R.color.gray));
			} else {
				mTextKey.setText(mZone.zoneName);
				mTextKey.setTextColor(getResources().getColor(R.color.font_major_color));
			}
			break;
		case 1:
			mZone = null;
			mKeyword = null;
			mAreas = (ArrayList<HotelBusinessArea>) mResponseBundle.getSerializable("businessArea");
			if (mAreas != null && mAreas.size() != 0) {
				String areas = "";
				for (int i = 0; i < mAreas.size(); i++) {
					// Names are joined with two spaces each, e.g. areas A and B give "A  B  ".
					areas += mAreas.get(i).zoneName + "  ";
				}
				mTextKey.setText(areas);
				mTextKey.setTextColor(getResources().getColor(R.color.font_major_color));
			} else {
				mTextKey.setText("酒店名/地址/商圈/等");
				mTextKey.setTextColor(getResources().getColor(R.color.gray));
			}
			break;
		case 2:
			mZone = null;
			mAreas = null;
			mKeyword = mResponseBundle.getString("keyword");
			if (StringUtils.isEmpty(mKeyword)) {
				mTextKey.setText("酒店名/地址/商圈/等");
				mTextKey.setTextColor(getResources().getColor(R.color.gray));
			} else {
				mTextKey.setText(mKeyword);
				mTextKey.setTextColor(getResources().getColor(R.color.font_major_color));
			}
			break;

		default:
			mZone = null;
			mAreas = null;
			if (StringUtils.isEmpty(mKeyword)) {
				mTextKey.setText("酒店名/地址/商圈/等");
				mTextKey.setTextColor(getResources().getColor(R.color.gray));
			} else {
				mTextKey.setText(mKeyword);
				mTextKey.setTextColor(getResources().getColor(R.color.font_major_color));
			}
			break;
		}
		mTextCity.setText(mHotelCity.cname);
		// Matches the filter reset in initData, so label and values agree after each resume.
		mTextStar.setText("不限星级价格");
		mTextStar.setTextColor(getResources().getColor(R.color.gray));
		setDate();
		mLayoutNear.setOnClickListener(this);
		mLayoutDestination.setOnClickListener(this);
		mLayoutDate.setOnClickListener(this);
		mLayoutKey.setOnClickListener(this);
		mLayoutStar.setOnClickListener(this);
		mLayoutGuarantee.setOnClickListener(this);
		mBtnSearch.setOnClickListener(this);
	}

	/**
	 * Builds two lines such as "05月01日  入住" and "05月03日  离店  共2晚"; the labels and the night count
	 * are drawn 8 pixels smaller than the view's text size, and the labels are gray.
	 */
	private void setDate() {
		mTextDate.setText(String.format("%02d", mMonth));
		mTextDate.append("月");
		mTextDate.append(String.format("%02d", mDay));
		mTextDate.append("日  ");
		SpannableString spannableString = new SpannableString("入住");
		// 设置字体颜色
		ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.gray));
		AbsoluteSizeSpan textSize = new AbsoluteSizeSpan((int) mTextDate.getTextSize() - 8);
		// Range 0 to 2 covers the two label characters only, leaving the trailing space of the
		// second label unstyled.
		spannableString.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(textSize, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTextDate.append(spannableString);
		mTextDate.append("\n");
		mTextDate.append(String.format("%02d", mMonth2));
		mTextDate.append("月");
		mTextDate.append(String.format("%02d", mDay2));
		mTextDate.append("日  ");
		SpannableString spannableString2 = new SpannableString("离店 ");
		// 设置字体颜色
		ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.gray));
		AbsoluteSizeSpan textSize2 = new AbsoluteSizeSpan((int) mTextDate.getTextSize() - 8);
		spannableString2.setSpan(span2, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString2.setSpan(textSize2, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTextDate.append(spannableString2);
		Calendar startCalen = Calendar.getInstance();
		Calendar endCalen = Calendar.getInstance();
		// Both calendars keep the current time of day, so the difference is whole days; e.g. 1 May
		// to 3 May gives 172800000 ms, divided down to 2 nights.
		startCalen.set(mYear, mMonth - 1, mDay);
		endCalen.set(mYear2, mMonth2 - 1, mDay2);
		long sumDay = (endCalen.getTimeInMillis() - startCalen.getTimeInMillis());
		SpannableString end = new SpannableString(String.format(" 共%d晚", sumDay / 24 / 60 / 60 / 1000));
		AbsoluteSizeSpan textSize3 = new AbsoluteSizeSpan((int) mTextDate.getTextSize() - 8);
		end.setSpan(textSize3, 0, end.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTextDate.append(end);
	}

	@Override
	public void onClick(View v) {
		// A fresh bundle per click; only the date, keyword and search cases put values into it.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.hotel_ll_near:
			startLocation();

			break;
		case R.id.hotel_ll_destination:
			qStartActivityForResult(HotelCityListActivity.class, bundle, CITYREQUEST);
			TotalUsaAgent.onClick(mContext, "215", null);

			break;
		case R.id.hotel_ll_date:
			// Passes a string resource id, not text, as the date type.
			bundle.putInt("dateType", R.string.hotel_select_data_string);
			bundle.putInt("year", mYear);
			bundle.putInt("month", mMonth);
			bundle.putInt("day", mDay);
			bundle.putInt("year2", mYear2);
			bundle.putInt("month2", mMonth2);
			bundle.putInt("day2", mDay2);
			qStartActivityForResult(HotelCalendarSelectActivity.class, bundle, DATEREQUEST);
			TotalUsaAgent.onClick(mContext, "216", null);
			break;
		case R.id.hotel_ll_key:

			bundle.putString("cityId", mHotelCity.cityID);
			// Sends the current zone and areas to the keyword screen; note the key here is
			// "businessAreas" while initView reads "businessArea" from the result.
			bundle.putSerializable("zone", mZone);
			bundle.putSerializable("businessAreas", mAreas);
			qStartActivityForResult(HotelKeyWorldActivity.class, bundle, KEYWORDREQUEST);
			TotalUsaAgent.onClick(mContext, "217", null);

			break;
		case R.id.hotel_ll_star:
			HotelStarPopupWindow morePopWindow = new HotelStarPopupWindow(this);
			morePopWindow.setOnChoiceListener(new HotelStarPopupWindow.OnChoiceListener() {

				@Override
				public void onChoice(int[] wiperChecks, boolean[] starChecked) {

					// wiperChecks holds low and high indices into mPriceMap; starChecked holds six
					// flags.
					mStarChecks = starChecked;
					StringBuilder text = new StringBuilder();
					// High index 6 means no upper limit and is sent as -1, so low 0 with high 6
					// gives the unlimited "0,-1"; low 1 with high 6 gives mPriceMap.get(1)
					// followed by ",-1".
					if (wiperChecks[1] == 6 && wiperChecks[0] == 0) {
						text.append("价格不限  ");
						mPriceZone = "0,-1";
					} else {
						mPriceZone = HotelStarPopupWindow.mPriceMap.get(wiperChecks[0]) + "," + (wiperChecks[1] == 6?"-1":HotelStarPopupWindow.mPriceMap.get(wiperChecks[1]));
						Log.v("aaaaaaaaaaa", "aaaaaaaaaaa" + mPriceZone);
						text.append("￥" + HotelStarPopupWindow.mPriceMap.get(wiperChecks[0]) + "-" + HotelStarPopupWindow.mPriceMap.get(wiperChecks[1]) + " ");
					}

					StringBuilder starBuilder = new StringBuilder();

					// Flags 0 to 4 stand for star levels 1 to 5 and flag 5 for "0"; e.g. flags 2
					// and 4 give "3,5," which is trimmed below to "3,5", and no flags at all give
					// an empty string.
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
					mTextStar.setText(text);
					mTextStar.setTextColor(getResources().getColor(R.color.font_major_color));
					mStar = starBuilder.toString();
					if (!StringUtils.isEmpty(mStar)) {
						// A trailing comma is left only when flag 5 is unchecked, since "0" is
						// appended without one.
						if (mStar.endsWith(",")) {
							mStar = mStar.substring(0, mStar.length() - 1 );
						}
					}
				}
			});
			morePopWindow.showPopupWindow(genRootView());

			TotalUsaAgent.onClick(mContext, "218", null);
			break;
		case R.id.hotel_ll_guarantee:
			GuaranteeDialog dialog = new GuaranteeDialog(mContext);
			dialog.show();
			break;
		case R.id.hotel_btn_search:
			// false separates this from the location search, which sends true plus coordinates.
			bundle.putBoolean("isNear", false);
			startSearch(bundle);
			TotalUsaAgent.onClick(mContext, "219", null);
			break;
		default:
			break;
		}
	}

	/**
	 * Adds every search field to the caller's bundle, so extra keys such as isNear and coordinates
	 * pass through to HotelListActivity.
	 */
	private void startSearch(Bundle bundle) {
		bundle.putInt("year", mYear);
		bundle.putInt("month", mMonth);
		bundle.putInt("day", mDay);
		bundle.putInt("year2", mYear2);
		bundle.putInt("month2", mMonth2);
		bundle.putInt("day2", mDay2);
		bundle.putString("keyword", mKeyword);
		bundle.putSerializable("zone", mZone);
		bundle.putSerializable("areas", mAreas);
		bundle.putSerializable("city", mHotelCity);
		bundle.putString("star", mStar);
		bundle.putString("priceZone", mPriceZone);
		qStartActivity(HotelListActivity.class, bundle);
	}

	/**
	 * Starts with only the last flag set, i.e. the star value "0"; replaced by the popup's array
	 * on each choice.
	 */
	private boolean[] mStarChecks = new boolean[] { false, false, false, false, false, true };
	/**
	 * -1 means no keyword result applies; set from a keyword result and reset on a city change or
	 * any non-OK result.
	 */
	private int mKeyWorldType = -1;


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == RESULT_OK) {
			// Every result overwrites mResponseBundle, so the previous extras are kept here to be
			// put back below.
			Bundle keywordBundle = mResponseBundle;
			mResponseBundle = intent.getExtras();
			if (mResponseBundle != null) {
				switch (requestCode) {
				case CITYREQUEST:
					HotelCity tempCity = (HotelCity) mResponseBundle.getSerializable("city");
					// The label still shows the old name here; initView on the next resume writes
					// the new one from mHotelCity.
					mTextCity.setText(mHotelCity.cname);
					// Only a different city name replaces mHotelCity and clears the keyword, its
					// type and its saved preference, so initView's default branch finds no
					// keyword.
					if (!mHotelCity.cname.equals(tempCity.cname)) {
						mKeyword = null;
						mKeyWorldType = -1;
						mHotelCity = tempCity;
						mSPUtils.setValue("keyword", "");
					}
					break;
				case DATEREQUEST:
					mYear = mResponseBundle.getInt("year");
					mMonth = mResponseBundle.getInt("month");
					mDay = mResponseBundle.getInt("day");
					mYear2 = mResponseBundle.getInt("year2");
					mMonth2 = mResponseBundle.getInt("month2");
					mDay2 = mResponseBundle.getInt("day2");
					setDate();

					break;
				case KEYWORDREQUEST:
					// Only the type is stored; the values themselves are read from mResponseBundle
					// in initView.
					mKeyWorldType = mResponseBundle.getInt("type");
					break;
				case STARREQUEST:

					break;
				}
			}
			// Only the keyword result replaces the bundle that initView reads for types 0 to 2.
			if (requestCode != KEYWORDREQUEST) {
				mResponseBundle = keywordBundle;
			}
		} else {
			// A cancelled sub-screen also drops the keyword type, so initView falls back to the
			// saved keyword.
			mKeyWorldType = -1;
		}
	}

	/**
	 * Cancelling the locating dialog stops any running location request.
	 */
	private DialogInterface.OnCancelListener mDialogCancelListener = new DialogInterface.OnCancelListener() {
		

		@Override
		public void onCancel(DialogInterface dialog) {
			if (mLocationUtils != null) {
				mLocationUtils.stopLocation();
			}
		}
	};

	private void startLocation() {

		try {
			// The dialog is built once and reused on later taps.
			if (mDialog == null) {
				mDialog = new LoadingDialog(mContext, R.style.ProgressDialog, mContext.getResources().getString(R.string.locating));
				mDialog.setOnCancelListener(mDialogCancelListener);
				
			}
			if (!mDialog.isShowing()) {
				mDialog.show();
			}
			// A new LocationUtils is created on each tap and replaces the previous reference.
			mLocationUtils = new LocationUtils();
			mLocationUtils.setOnLocationSuccess(this);
			// Fails at once only when there is neither a network connection nor GPS; any exception
			// also ends in the failure path.
			if (!PhoneUtils.isNetworkConnected(mContext) && !PhoneUtils.isGPSOPen()) {
				onLocationFail();
			} else {
				mLocationUtils.startLocation();
			}
		} catch (Exception e) {
			onLocationFail();
		}
	}

	@Override
	public void onLocationSuccess(BDLocation location) {
		if (mDialog != null) {
			mDialog.cancel();
		}

		// A trailing "市" is removed before the database lookup; if no city matches, the dialog
		// closes and nothing else happens.
		String name= location.getCity();
		if (name.endsWith("市")) {
			name = name.substring(0, name.length() - 1);
		}
		mCityDatabase = new HotelCityDatabaseImpl(mContext);
		HotelCity foundCity = mCityDatabase.getCity(name);
		if (foundCity != null) {
			mHotelCity = foundCity;
			mTextCity.setText(mHotelCity.cname);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isNear", true);
			bundle.putString("longitude", String.valueOf(location.getLongitude()));
			bundle.putString("latitude", String.valueOf(location.getLatitude()));
			// A near search clears the keyword, zone and area filters so only the coordinates
			// narrow the results.
			mKeyword = null;
			mZone = null;
			mAreas = null;
			startSearch(bundle);
		}
	}

	@Override
	public void onLocationFail() {
		if (mDialog != null) {
			mDialog.cancel();
		}

		// Closes the dialog first and then asks the user to search again.
		ToastUtil.showMessage(mContext, "定位失败，请重新查询");

	}
}
