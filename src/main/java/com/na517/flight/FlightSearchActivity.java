/*
 * Runs the one-way flight search screen. It restores the last departure city, arrival city and
 * date from the "history_city" preferences and shows them in item views. Taps open the city-list
 * and calendar pickers under fixed request codes. onActivityResult writes each pick back to the
 * views and preferences, and restoreCityInfo keeps a three-slot recent-city list. The search
 * button copies the chosen codes and date into a FlightSearchParam and starts FlightListActivity.
 * onCreate must call initView before initMsg, because initMsg reads mSpUtils and the item views
 * that initView creates.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.igexin.sdk.PushManager;
import com.na517.R;
import com.na517.adsdklib.AdvertiseAgent;
import com.na517.model.param.FlightSearchParam;
import com.na517.model.response.City;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.uas.UasAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.PackageUtils;
import com.na517.util.SPUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtil;
import com.na517.util.UMengParamUtils;
import com.na517.util.db.DatabaseHelper;
import com.na517.util.db.HotelDatabaseHelper;
import com.na517.util.db.RailwayDatabaseHelper;
import com.na517.util.reddot.RedDotOperation;
import com.na517.view.ItemLayoutView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * 类描述：机票查询入口类
 */
@SuppressLint("ResourceAsColor")
public class FlightSearchActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code for the arrival-city picker; onActivityResult matches it to store the returned
	 * city as mEndCity.
	 */
	public static final int ENDCITYREQUEST = 167;

	/**
	 * Request code for the departure-city picker; its result may also carry a replacement arrival
	 * city under "cityEnd".
	 */
	public static final int STARTCITYREQUEST = 168;

	/**
	 * Request code for the departure-date calendar; its result is turned into mStoreCalendar and
	 * the "startDate" preference.
	 */
	public static final int STARTDATEREQUEST = 169;

	public static final int ENDDATEREQUEST = 170;

	private ItemLayoutView mDatePickerItem;

	/**
	 * Departure date. initMsg moves it to tomorrow, and the date-picker result clears it and sets
	 * it to the chosen day.
	 */
	private Calendar mStoreCalendar;

	/**
	 * Current departure city. It is swapped with mEndCity by the exchange icon and passed by code
	 * into the search parameters.
	 */
	private City mStartCity;

	private City mEndCity;

	private Button mSearchFlightBtn;

	private ItemLayoutView mGoCityItem;

	private ItemLayoutView mReturnCityItem;

	private ImageView mChangeLayout;

	/**
	 * Search request reused across searches; every field sent to FlightListActivity is overwritten
	 * in the search-button branch.
	 */
	private FlightSearchParam mSearchParam;

	/**
	 * Preference store holding the go/return city names and codes, "startDate", "sortType" and the
	 * recent-city slots.
	 */
	private SPUtils mSpUtils;

	// 广告位广告
	private String mAdLocNumOne = "02030000004";

	/**
	 * Container for the ad slot loaded with mAdLocNumOne and no placeholder drawable.
	 */
	private LinearLayout mSearchAdshowImgOne;

	/**
	 * Container for the ad slot loaded with mAdLocNumTwo and the R.drawable.md placeholder.
	 */
	private LinearLayout mSearchAdshowImgTwo;

	// 广告位广告
	private String mAdLocNumTwo = "02030000001";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_search);
		// Must come first: both ad loads pass containers that initView looks up, and initMsg reads
		// mSpUtils.
		initView();
		AdvertiseAgent.getAdvertisement(this, mSearchAdshowImgTwo, mAdLocNumTwo, R.drawable.md, false);
		initMsg();

		// 友盟 新增参数列表
		UMengParamUtils.initUMengParam(this);
		PushManager.getInstance().initialize(getApplicationContext());
		
		// Shows the first-use guide image anchored below the title bar.
		showTipGuide(mTitleBar, R.drawable.guide_flightsearch, Gravity.BOTTOM, 5, WindowManager.LayoutParams.WRAP_CONTENT, 0.7f);
		AdvertiseAgent.getAdvertisement(this, mSearchAdshowImgOne, mAdLocNumOne, 0, false);

		// Clears the red-dot badge stored under the "005" key for this screen.
		RedDotOperation.clearRedDot(mContext, "005");

	}

	/**
	 * Background job with no result and an empty onPostExecute, run for its side effects on local
	 * files and databases.
	 */
	public class DoTask extends AsyncTask<String, Integer, String> {

        @SuppressLint("SdCardPath") @Override
        protected String doInBackground(String... params) {
            try {
                // Per-user passenger file in the app's private data folder, named from the
                // logged-in user name plus "_passenger".
                File file = new File("/data/data/"+PackageUtils.getPackageName()+"/"+
                        ConfigUtils.getUserName(FlightSearchActivity.this)+"_passenger");
                if (file.exists()) {
                    // After deleting the file, the paging counters reset to page 1 and the
                    // last-modified time to a fixed early timestamp, so a later passenger sync
                    // starts from scratch.
                    file.delete();
                    ConfigUtils.setAvailableData(FlightSearchActivity.this, 1);
                    ConfigUtils.setCurrentPage(FlightSearchActivity.this, 1);
                    ConfigUtils.setLastModiTime(FlightSearchActivity.this, "1900-01-01 00:00:00");
                    
                }
                // Calls WelcomeActivity.createDataBase for the flight, hotel and railway
                // databases; any exception is only printed and the task still returns null.
                WelcomeActivity.createDataBase(FlightSearchActivity.this, DatabaseHelper.DB_PATH, "na517.db");
                WelcomeActivity.createDataBase(FlightSearchActivity.this, HotelDatabaseHelper.DB_PATH, "na517_hotel.db");
                WelcomeActivity.createDataBase(FlightSearchActivity.this, DatabaseHelper.DB_PATH, "na517.db");
                WelcomeActivity.createDataBase(FlightSearchActivity.this, RailwayDatabaseHelper.DB_PATH, "na517_railway.db");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }

    }

	private void initView() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// An extra "type" of 1 hides the title bar's left button; a missing bundle or any
			// other value keeps it.
			int type = bundle.getInt("type");
			if (type == 1) {
				mTitleBar.setLeftBtnUnVisible();
			}
		}
		mSpUtils =new SPUtils(mContext,"history_city");
		//注意月份问题  calendar的 1月  是从0开始的
		mStoreCalendar = Calendar.getInstance();
		mSearchParam = new FlightSearchParam();
		
		// Defaults for the search parameters; the search button replaces both with the codes of
		// mStartCity and mEndCity.
		mSearchParam.orgCity = mSpUtils.getValue("goCode", "PEK");;
		mSearchParam.dstCity =  mSpUtils.getValue("returnCity", "SHA");;
		mGoCityItem = (ItemLayoutView) findViewById(R.id.search_go_city);
		mReturnCityItem = (ItemLayoutView) findViewById(R.id.search_return_city);
		mDatePickerItem = (ItemLayoutView) findViewById(R.id.search_time_change_layou);
		mSearchFlightBtn = (Button) findViewById(R.id.search_flight_btn);
		mChangeLayout = (ImageView) findViewById(R.id.layout_three);
		// 广告
		mSearchAdshowImgOne = (LinearLayout) findViewById(R.id.flight_search_adshowone);
		mSearchAdshowImgTwo = (LinearLayout) findViewById(R.id.flight_search_adshowtwo);

		mChangeLayout.setOnClickListener(this);
		mSearchFlightBtn.setOnClickListener(this);
		mGoCityItem.setOnClickListener(this);
		mReturnCityItem.setOnClickListener(this);
		mDatePickerItem.setOnClickListener(this);
	}

	private void initMsg() {
		Resources resource = getResources();

		mStartCity = new City();
		mStartCity.cname =mSpUtils.getValue("goCity", "北京");
		mStartCity.code = mSpUtils.getValue("goCode", "PEK");

		mEndCity = new City();
		mEndCity.cname = mSpUtils.getValue("returnCity", "上海");
		mEndCity.code = mSpUtils.getValue("returnCode", "SHA");

		mGoCityItem.setCenterTvValue(mStartCity.cname);
		mGoCityItem.setLeftTvValue(resource.getString(R.string.flight_start_city_string));

		mReturnCityItem.setCenterTvValue(mEndCity.cname);
		mReturnCityItem.setLeftTvValue(resource.getString(R.string.flight_end_city_string));

		mDatePickerItem.setLeftTvValue(resource.getString(R.string.flight_date_start_string));
		mTitleBar.setTitle(resource.getString(R.string.flight_search_title_string));
		// The stored departure time defaults to the current time when no "startDate" is saved yet.
		long mStoreTime = mSpUtils.getValue("startDate",mStoreCalendar.getTimeInMillis()) ;
		mStoreCalendar.add(Calendar.DAY_OF_MONTH, 1);
		// Picks the shown date by comparing against tomorrow. For example, if tomorrow is the 11th
		// and the saved date is the 9th, tomorrow is shown and saved. If the saved date is the
		// 12th, that saved date is shown unchanged.
		if (mStoreCalendar.getTimeInMillis() > mStoreTime) {
			mDatePickerItem.setCenterTvValue(TimeUtil.getTime2String(mStoreCalendar.getTimeInMillis(), "yyyy-MM-dd"));

			// This weekday-formatted text is what stays in the item, and onClick parses it back
			// into date parts.
			mDatePickerItem.setCenterTvValue(TimeUtil.getWeekFromCalendar(mStoreCalendar, "yyyy-MM-dd"));

			mSpUtils.setValue("startDate", mStoreCalendar.getTimeInMillis());
		} else {
			// A separate calendar is used so mStoreCalendar keeps holding tomorrow.
			Calendar calendar = Calendar.getInstance(Locale.getDefault());
			calendar.setTimeInMillis(mStoreTime);
			mDatePickerItem.setCenterTvValue(TimeUtil.getWeekFromCalendar(calendar, "yyyy-MM-dd"));
		}

	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onClick(View v) {
		// Holds the extras for whichever picker the tapped view opens; the search branch builds
		// its own bundle.
		Bundle cityTypeBun = new Bundle();
		switch (v.getId()) {
		case R.id.search_go_city:// 出发城市
		{
			TotalUsaAgent.onClick(mContext, "11", null);
			cityTypeBun.putInt("cityType", R.string.flight_start_city_string);
			cityTypeBun.putString("startCity", mStartCity.cname);
			if (mEndCity == null) {
				mEndCity = new City();
				mEndCity.cname = mSpUtils.getValue("returnCity", "上海");
				mEndCity.code = mSpUtils.getValue("returnCode", "SHA");
			}
			cityTypeBun.putString("endCity", mEndCity.cname);
			// "cityTypeNumber" 1 marks a departure pick and 2 an arrival pick. Both picker
			// branches also send the current start and end city names.
			cityTypeBun.putInt("cityTypeNumber", 1);
			this.qStartActivityForResult(FlightCityListActivity.class, cityTypeBun, STARTCITYREQUEST);
			break;
		}
		case R.id.search_return_city:// 返回城市
		{
			TotalUsaAgent.onClick(mContext, "12", null);
			cityTypeBun.putInt("cityType", R.string.flight_end_city_string);
			cityTypeBun.putString("startCity", mStartCity.cname);
			if (mEndCity == null) {
				mEndCity = new City();
				mEndCity.cname = mSpUtils.getValue("returnCity", "上海");
				mEndCity.code = mSpUtils.getValue("returnCode", "SHA");
			}
			cityTypeBun.putString("endCity", mEndCity.cname);
			cityTypeBun.putInt("cityTypeNumber", 2);
			this.qStartActivityForResult(FlightCityListActivity.class, cityTypeBun, ENDCITYREQUEST);
			break;
		}
		case R.id.layout_three: {
			TotalUsaAgent.onClick(mContext, "13", null);
			City tempCity = new City();
			// Exchanges the two City references and saves them under the opposite keys, so the
			// next launch restores the swapped order.
			tempCity = mStartCity;
			mStartCity = mEndCity;
			mEndCity = tempCity;
			mGoCityItem.setCenterTvValue(mStartCity.cname, 1);
			mReturnCityItem.setCenterTvValue(mEndCity.cname, -1);

			mSpUtils.setValue("goCity", mStartCity.cname);
			mSpUtils.setValue("goCode", mStartCity.code);
			
			mSpUtils.setValue("returnCity", mEndCity.cname);
			mSpUtils.setValue("returnCode", mEndCity.code);
			break;
		}
		case R.id.search_time_change_layou: {
			TotalUsaAgent.onClick(mContext, "14", null);
			// 出发日期
			cityTypeBun.putInt("dateType", R.string.flight_date_start_string);
			// Removes every character except digits and hyphens, then splits on hyphens. Parts 0,
			// 1 and 2 become year, month and day, so the text must start with a hyphenated
			// year-month-day.
			String[] date = mDatePickerItem.getCenterTvValue().toString()
					.replaceAll("[^-\\d]", "").split("-");
			cityTypeBun.putInt("year", Integer.parseInt(date[0]));
			cityTypeBun.putInt("month", Integer.parseInt(date[1]));
			cityTypeBun.putInt("day", Integer.parseInt(date[2]));
			this.qStartActivityForResult(CalendarSelect.class, cityTypeBun,
					STARTDATEREQUEST);
			break;
		}
		case R.id.search_return_time_change_layou: {
			// 返程日期
			cityTypeBun.putInt("dateType", R.string.flight_date_end_string);
			String[] date = mDatePickerItem.getCenterTvValue().toString()
					.replaceAll("[^-\\d]", "").split("-");

			cityTypeBun.putInt("year", Integer.parseInt(date[0]));
			cityTypeBun.putInt("month", Integer.parseInt(date[1]));
			cityTypeBun.putInt("day", Integer.parseInt(date[2]));
			this.qStartActivityForResult(CalendarSelect.class, cityTypeBun,
					ENDDATEREQUEST);
			break;
		}
		case R.id.search_flight_btn:// -------查询机票
			// Uses City.equals to reject identical departure and arrival cities before anything is
			// logged or built.
			if(mStartCity.equals(mEndCity)){
				ToastUtil.showMessage(mContext, R.string.search_flight_equal_city);
				return ;
			}
			TotalUsaAgent.onClick(mContext, "15", null);
			if (mEndCity == null) {
				LogUtils.e("FlightSearch", "mEndCity == null");
			}
			if (mEndCity.code == null) {
				LogUtils.e("FlightSearch", "mEndCity.code == null");
			}
			Bundle bundle = new Bundle();

			// 机票搜索条件集合
			mSearchParam.orgCity = mStartCity.code;
			mSearchParam.dstCity = mEndCity.code;
			// Removes spaces and then the last two characters of the shown date text. The rest
			// becomes depDate, so the shown text must end with exactly two characters after the
			// date.
			String temp = mDatePickerItem.getCenterTvValue().toString()
					.replace(" ", "");
			temp = temp.substring(0, temp.length() - 2);
			mSearchParam.depDate = temp;
			mSearchParam.arrDate = "";
			mSearchParam.pageIndex = 1;
			// Requests the first page of up to 100 flights. The sort type comes from preferences
			// and defaults to 3.
			mSearchParam.pageSize = 100;
		    mSearchParam.sortType = mSpUtils.getValue("sortType", 3);
			mSearchParam.queryType = 1;
			mSearchParam.flightWay = "单程";
			
			// An empty or null airport code on either city shows a message and returns before
			// FlightListActivity is started.
			if((mStartCity.code == null || mStartCity.code.equals("") )) {
				
				ToastUtil.showMessage(mContext, "出发城市无机场，请重新选择");
				return ;
			}else if( mEndCity.code == null || mEndCity.code.equals("")) {
				ToastUtil.showMessage(mContext, "到达城市无机场，请重新选择");

				return ;
			}
			bundle.putString("startCity", mStartCity.cname);
			bundle.putString("endCity", mEndCity.cname);
			bundle.putSerializable("param", mSearchParam);
			this.qStartActivity(FlightListActivity.class, bundle);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for request code 112 are accepted but ignored, and results other than RESULT_OK
		// are skipped entirely.
		if (resultCode == RESULT_OK && requestCode == 112) {
			// 请求码112的返回不做处理
		} else if (resultCode == RESULT_OK) {
			
			switch (requestCode) {
			
			case ENDCITYREQUEST:
				// The picker is expected to return a serialized City under "city"; the name and
				// code are saved and the city enters the recent list.
				mEndCity = (City) data.getExtras().getSerializable("city");
				mReturnCityItem.setCenterTvValue(mEndCity.cname);
				mSpUtils.setValue("returnCity", mEndCity.cname);
				mSpUtils.setValue("returnCode",  mEndCity.code);
				restoreCityInfo(mEndCity);
				break;
			case STARTCITYREQUEST:
				mStartCity = (City) data.getExtras().getSerializable("city");

				mGoCityItem.setCenterTvValue(mStartCity.cname);
				mSpUtils.setValue("goCity", mStartCity.cname);
				mSpUtils.setValue("goCode", mStartCity.code);
				restoreCityInfo(mStartCity);
				
				// A departure pick may also return a new arrival city under "cityEnd"; if it
				// doesn't, the current mEndCity is re-saved and re-added to the recent list.
				City newEndCity = (City) data.getExtras().getSerializable("cityEnd");
				if (newEndCity != null) {
					mEndCity = newEndCity;
				}

				if (mEndCity != null) {
					mReturnCityItem.setCenterTvValue(mEndCity.cname);
					mSpUtils.setValue( "returnCity", mEndCity.cname);
					mSpUtils.setValue( "returnCode", mEndCity.code);
					restoreCityInfo(mEndCity);
				}
				break;

			case STARTDATEREQUEST:// 出发日期快速选择
				int  year = data.getIntExtra("year",
						mStoreCalendar.get(Calendar.YEAR));
				int month = data.getIntExtra("month",
						mStoreCalendar.get(Calendar.MONTH));
				int day = data.getIntExtra("day",
						mStoreCalendar.get(Calendar.DAY_OF_MONTH));
				// clear() resets every field, including time of day, so the saved "startDate" is
				// midnight of the chosen day.
				mStoreCalendar.clear();
				// The calendar screen returns a 1-based month while Calendar months are 0-based,
				// so a returned month of 6 becomes 5, which is June.
				mStoreCalendar.set(year, month - 1, day);
				mDatePickerItem.setCenterTvValue(TimeUtil.getWeekFromCalendar(
						mStoreCalendar, "yyyy-MM-dd"));
				mSpUtils.setValue( "startDate", mStoreCalendar.getTimeInMillis());
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Keeps a three-slot recent-city list keyed by name. If the name isn't in any slot, it goes
	 * first and the old first and second shift down, dropping the third. For example, A,B,C plus D
	 * gives D,A,B, while picking B leaves the order unchanged.
	 */
	private void restoreCityInfo(City returnCity) {
		String fisrtCity = mSpUtils.getValue( "firstcity", "");
		String secondCity = mSpUtils.getValue( "secondcity", "");
		String thirdCity = mSpUtils.getValue( "thirdcity", "");
		
		String firstCode = mSpUtils.getValue( "firstcode", "");
		String secondCode = mSpUtils.getValue( "secondcode", "");

		String newCity = returnCity.cname;
		if (!newCity.equals(fisrtCity) && !newCity.equals(secondCity) && !newCity.equals(thirdCity)) {

			mSpUtils.setValue( "firstcity", returnCity.cname);
			mSpUtils.setValue( "firstcode", returnCity.code);
			
			mSpUtils.setValue( "secondcity", fisrtCity);
			mSpUtils.setValue( "secondcode", firstCode);
			
			mSpUtils.setValue( "thirdcity", secondCity);
			// The third code is taken from the old second code, matching the name shift above.
			mSpUtils.setValue( "thirdcode", secondCode);
		}
		
	}

    /**
     * Reads the "pid" and "uid" launch extras and only logs them.
     */
    private void isInitOpenSDK() {
        try {
            Intent intent = getIntent();
            String pid = intent.getStringExtra("pid");
            String uid = intent.getStringExtra("uid");
            LogUtils.e("FlightSearch", "isInitOpenSDK pid=" + pid + ",uid=" + uid + ",Appconfig.IS_OPEN_SDK=false");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the UAS agent for visit-duration tracking and sends reports through
     * initOpenSDKReport. It also resets StringRequest's shared static state: no uuid, online, and
     * an empty waiting-request list.
     */
    private void initSDK() {
        //拿到Uas上报服务的唯一实例
        UasAgent uasAgent = UasAgent.uasAgent;
        //页面Activity启动时需要成功调用此方法，保证用户访问时长的数据计算正常
        uasAgent.onStart(this);
        this.initOpenSDKReport(this);
        MobclickAgent.setDebugMode(true);
        StringRequest.mUuid = null;
        StringRequest.isOnline = true;
        StringRequest.gWaitRequestTaskList.clear();
        // Writes the stored token back with the false flag.
        ConfigUtils.setToken(this, ConfigUtils.getToken(this), false);
        // A delete counter of 35 or less removes the flight database file and sets the counter to
        // 36. The deletion happens only until the counter has been raised.
        if(ConfigUtils.getResultDeleteCount(this)<=35){
            File dbf = new File(DatabaseHelper.DB_PATH + "na517.db");
            if (dbf.exists()) {
                dbf.delete();
            }
            ConfigUtils.setResultDeleteCount(this, 36);
        }
        PushManager.getInstance().initialize(getApplicationContext());
        
    }

    /**
     * The selector is fixed at 4, so only that branch runs. It starts UAS tracking, posts all
     * pending logs, and re-enables uncaught-exception catching after it was switched off above.
     */
    private void initOpenSDKReport(Context context) {
        try {
            int i = 4;
            MobclickAgent.setCatchUncaughtExceptions(false);
            switch(i){
            case 1:
                UasAgent.uasAgent.onError(context);
                UasAgent.uasAgent.postAllLog(this);
                //页面Activity启动时需要成功调用此方法，保证用户访问时长的数据计算正常
                UasAgent.uasAgent.onStart(this);
                break;
            case 4:
                //页面Activity启动时需要成功调用此方法，保证用户访问时长的数据计算正常
                UasAgent.uasAgent.onStart(this);
                UasAgent.uasAgent.postAllLog(this);
                MobclickAgent.setCatchUncaughtExceptions(true);
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
