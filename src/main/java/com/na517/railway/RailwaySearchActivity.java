/*
 * Builds the railway ticket search form, with departure station, arrival station and travel date,
 * and opens the trip list with the chosen values. The stations and date are read from ConfigUtils
 * preferences when the screen opens, and written back whenever they change, so the last search is
 * restored next time. Station and date pickers are separate activities started for a result;
 * onActivityResult copies what they return into the row views and preferences. The search reads
 * the visible row texts, not the RailwayCity fields, so those texts are the state the query
 * depends on. A background task prepares the railway station database on each creation.
 */
package com.na517.railway;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.adsdklib.AdvertiseAgent;
import com.na517.flight.BaseActivity;
import com.na517.flight.CalendarSelect;
import com.na517.flight.WelcomeActivity;
import com.na517.model.RailwayCity;
import com.na517.model.param.QueryTicketParam;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtil;
import com.na517.util.db.RailwayCityDatabases;
import com.na517.util.db.RailwayCityDatabasesImpl;
import com.na517.util.db.RailwayDatabaseHelper;
import com.na517.util.reddot.RedDotOperation;
import com.na517.view.ItemLayoutView;

import java.util.Calendar;
import java.util.Locale;

public class RailwaySearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for the pickers; each must be distinct so onActivityResult can tell which
     * picker returned.
     */
    public static final int
            STARTCITYREQUEST = 0xA8,//
            ENDCITYREQUEST = 0xA7, //
            STARTDATEREQUEST = 0xA9, //
            ENDDATEREQUEST = 0xAA;//

    private ItemLayoutView mGoCityItem, mReturnCityItem, mDatePickerItem;
    private Button mSearchRailwayBtn;
    private ImageView mChangeLayout;
    private TextView mTicketNoteTv;

    private RailwayCityDatabases mDb;
    /**
     * Replaced by whatever the picker returns, so it may become null if the result carries no
     * "city"; the search itself reads the row text instead.
     */
    private RailwayCity mStartStaion;
    private RailwayCity mStopStation;
    /**
     * Starts as tomorrow in initUI and is reset to the picked day in onActivityResult; it also
     * supplies fallback year, month and day when the picker omits them.
     */
    private Calendar mStoreCalendar;
    private LinearLayout mRailwaySearchAdShow;
    /**
     * Ad slot identifier passed to AdvertiseAgent to choose which advertisement fills the banner
     * layout.
     */
    private String mAdLocNum = "05030000001";

    /**
     * Rebuilt on every search press, so no values carry over from an earlier query.
     */
    private QueryTicketParam mQueryTicketParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_railway_search);
        // initView must run first because initUI writes into the row views that it looks up.
        initView();
        initUI();
        RedDotOperation.clearRedDot(mContext, "003");
    }

    private void initView() {
        setTitleBarTitle(R.string.railway_search);
        mGoCityItem = (ItemLayoutView) findViewById(R.id.search_go_city);
        mReturnCityItem = (ItemLayoutView) findViewById(R.id.search_return_city);
        mDatePickerItem = (ItemLayoutView) findViewById(R.id.search_data_change_layou);
        mSearchRailwayBtn = (Button) findViewById(R.id.search_railway_btn);
        mChangeLayout = (ImageView) findViewById(R.id.layout_three);
        mTicketNoteTv = (TextView) findViewById(R.id.railway_ticket_note_tv);

        mRailwaySearchAdShow = (LinearLayout) findViewById(R.id.railway_ticket_adshow);
        // Requests the advertisement for this slot into the banner container as soon as the view
        // exists.
        AdvertiseAgent.getAdvertisement(this, mRailwaySearchAdShow, mAdLocNum,
                0, false);

        mTicketNoteTv.setText("取票及报销说明>");
        mTicketNoteTv.setOnClickListener(this);
        mGoCityItem.setOnClickListener(this);
        mReturnCityItem.setOnClickListener(this);
        mDatePickerItem.setOnClickListener(this);
        mSearchRailwayBtn.setOnClickListener(this);
        mChangeLayout.setOnClickListener(this);
    }

    /**
     * Fills the rows from saved preferences and picks the travel date. The date is the later of
     * tomorrow and the saved search time, so a stale past date is never shown.
     */
    private void initUI() {
        Resources resource = getResources();
        mStoreCalendar = Calendar.getInstance();
        //初始化启程站和目的站
        mGoCityItem.setLeftTvValue(resource.getString(R.string.flight_start_city_string));
        mStartStaion = new RailwayCity();
        mStopStation = new RailwayCity();
        // The preference is read separately for the row text and for the RailwayCity, so the two
        // begin with the same name.
        mGoCityItem.setCenterTvValue(ConfigUtils.getRailwayStartStation(mContext));
        mStartStaion.cityName = ConfigUtils.getRailwayStartStation(mContext);

        mReturnCityItem.setLeftTvValue(resource.getString(R.string.flight_end_city_string));
        mReturnCityItem.setCenterTvValue(ConfigUtils.getRailwayEndStation(mContext));
        mStopStation.cityName = ConfigUtils.getRailwayEndStation(mContext);

        mDatePickerItem.setLeftTvValue(resource.getString(R.string.flight_date_start_string));
        long mStoreTime = ConfigUtils.getRailwaySearchTime(mContext);// 获取保存的时间
        // Moves the calendar from now to the same time tomorrow, the earliest date offered by
        // default.
        mStoreCalendar.add(Calendar.DAY_OF_MONTH, 1);
        // If the saved time is earlier than tomorrow at this instant, tomorrow is shown and saved
        // instead. A saved time from an earlier day therefore falls back to tomorrow, while a
        // later saved time is kept.
        if (mStoreCalendar.getTimeInMillis() > mStoreTime) {
            mDatePickerItem.setCenterTvValue(TimeUtil.getTime2String(mStoreCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            mDatePickerItem.setCenterTvValue(TimeUtil.getWeekFromCalendar(mStoreCalendar, "yyyy-MM-dd"));
            ConfigUtils.setRailwaySearchTime(mContext, mStoreCalendar.getTimeInMillis());//默认保存时间+1天
        } else {
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.setTimeInMillis(mStoreTime);
            mDatePickerItem.setCenterTvValue(TimeUtil.getWeekFromCalendar(calendar, "yyyy-MM-dd"));
        }

        // Database preparation runs off the UI thread so the screen can appear first.
        new DoTask().execute();
    }

    @Override
    public void onClick(View v) {
        Bundle cityTypeBun = new Bundle();
        String startStation = "";
        String stopStation = "";
        switch (v.getId()) {
            case R.id.search_go_city://选择启程站
                cityTypeBun.putInt("cityType", R.string.flight_start_city_string);
                // Both saved stations are sent so the picker can see the current pair, whichever
                // end is being chosen.
                cityTypeBun.putString("startCity", ConfigUtils.getRailwayStartStation(mContext));
                cityTypeBun.putString("endCity", ConfigUtils.getRailwayEndStation(mContext));
                cityTypeBun.putInt("cityTypeNumber", 1);
                qStartActivityForResult(RailwayCityListActivity.class, cityTypeBun, STARTCITYREQUEST);
                TotalUsaAgent.onClick(mContext, "236", null);
                break;
            case R.id.search_return_city://选择目标站
                cityTypeBun.putInt("cityType", R.string.flight_end_city_string);
                cityTypeBun.putString("startCity", ConfigUtils.getRailwayStartStation(mContext));
                cityTypeBun.putString("endCity", ConfigUtils.getRailwayEndStation(mContext));
                cityTypeBun.putInt("cityTypeNumber", 2);
                qStartActivityForResult(RailwayCityListActivity.class, cityTypeBun, ENDCITYREQUEST);
                TotalUsaAgent.onClick(mContext, "237", null);
                break;
            case R.id.layout_three:// 切换启程站和目的站
                // Swaps the two visible station names and saves the swapped pair, so the next
                // launch restores the new direction.
                stopStation = mGoCityItem.getCenterTvValue();
                startStation = mReturnCityItem.getCenterTvValue();
                mGoCityItem.setCenterTvValue(startStation, 1);
                mReturnCityItem.setCenterTvValue(stopStation, -1);
                ConfigUtils.setRailwayStartStation(mContext, startStation);
                ConfigUtils.setRailwayEndStation(mContext, stopStation);
                TotalUsaAgent.onClick(mContext, "238", null);
                break;
            case R.id.search_data_change_layou://选择去程时间
                TotalUsaAgent.onClick(mContext, "14", null);
                cityTypeBun.putInt("dateType", R.string.flight_date_start_string);
                // Strips every character except digits and hyphens, then splits on hyphens. The
                // code relies on the row text starting with a yyyy-MM-dd date, so that the split
                // yields year, month and day as its first three parts.
                String[] date = mDatePickerItem.getCenterTvValue().toString().replaceAll("[^-\\d]", "").split("-");
                cityTypeBun.putInt("year", Integer.parseInt(date[0]));
                cityTypeBun.putInt("month", Integer.parseInt(date[1]));
                cityTypeBun.putInt("day", Integer.parseInt(date[2]));
                // Caps how far ahead the calendar picker allows: 180 days.
                cityTypeBun.putInt("MaxDay", 180);
                qStartActivityForResult(CalendarSelect.class, cityTypeBun, STARTDATEREQUEST);
                TotalUsaAgent.onClick(mContext, "239", null);
                break;
            case R.id.search_railway_btn://开始查询
                // Compares the displayed names, so matching text blocks the search even when the
                // RailwayCity objects differ.
                if (mGoCityItem.getCenterTvValue().equals(mReturnCityItem.getCenterTvValue())) {
                    ToastUtil.showMessage(mContext, "始发站和终点站不能一致，请重新选择");
                } else {
                    mQueryTicketParam = new QueryTicketParam();
                    Bundle queryBundle = new Bundle();
                    // Removes spaces and then the final two characters, so startDate keeps only
                    // the text that comes before them in the row.
                    String temp = mDatePickerItem.getCenterTvValue().toString().replace(" ", "");
                    temp = temp.substring(0, temp.length() - 2);
                    mQueryTicketParam.sortType = 1;
                    mQueryTicketParam.startDate = temp;//开始时间
                    mQueryTicketParam.startStation = mGoCityItem.getCenterTvValue();//始发站
                    mQueryTicketParam.stopStation = mReturnCityItem.getCenterTvValue();//终点站

                    // The parameter object travels to the trip list as a Serializable under the
                    // key "param".
                    queryBundle.putSerializable("param", mQueryTicketParam);
                    qStartActivity(RailwayTripsListAcitivity.class, queryBundle);
                    TotalUsaAgent.onClick(mContext, "240", null);
                }
                break;
            case R.id.railway_ticket_note_tv:
                qStartActivity(RailwayTicketNoteActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The database helper is only needed to record station history, so it is created only
            // for successful results.
            mDb = new RailwayCityDatabasesImpl(mContext);
            switch (requestCode) {
                case ENDCITYREQUEST://结束站点返回
                    // A returned arrival station updates the row, the saved preference and the
                    // city history together, which keeps the next launch consistent with the
                    // screen.
                    mStopStation = (RailwayCity) data.getExtras().getSerializable("city");
                    if (mStopStation != null) {
                        LogUtils.e("HY", "到达站为：" + mStopStation.cityName);
                        mReturnCityItem.setCenterTvValue(mStopStation.cityName);
                        ConfigUtils.setRailwayEndStation(mContext, mStopStation.cityName);
                        mDb.insertHistoryRailWayCitiy(mStopStation);
                    }
                    break;
                case STARTCITYREQUEST://开始站点返回
                    mStartStaion = (RailwayCity) data.getExtras().getSerializable("city");
                    if (mStartStaion != null) {
                        LogUtils.e("HY", "始发站为：" + mStartStaion.cityName);
                        mGoCityItem.setCenterTvValue(mStartStaion.cityName);
                        mDb.insertHistoryRailWayCitiy(mStartStaion);
                        ConfigUtils.setRailwayStartStation(mContext, mStartStaion.cityName);
                    }
                    break;
                case STARTDATEREQUEST://启程时间返回
                    // The picker's year, month and day override mStoreCalendar; the current
                    // calendar fields are used only when an extra is missing.
                    int year = data.getIntExtra("year", mStoreCalendar.get(Calendar.YEAR));
                    int month = data.getIntExtra("month", mStoreCalendar.get(Calendar.MONTH));
                    int day = data.getIntExtra("day", mStoreCalendar.get(Calendar.DATE));

                    // Clearing first drops the hour and minute fields, so the stored time falls at
                    // midnight of the chosen day.
                    mStoreCalendar.clear();
                    // The picker's month counts from 1, and Calendar counts from 0. For example, a
                    // returned month of 3 becomes index 2, which is March.
                    mStoreCalendar.set(year, month - 1, day);

                    mDatePickerItem.setCenterTvValue(TimeUtil.getWeekFromCalendar(mStoreCalendar, "yyyy-MM-dd"));
                    // Saving the new time lets initUI restore this date next time, as long as it
                    // is not earlier than tomorrow.
                    ConfigUtils.setRailwaySearchTime(mContext, mStoreCalendar.getTimeInMillis());// 保存选择的时间(ms)
                    break;
            }
        }
    }

    /**
     * Makes sure the railway database file exists at RailwayDatabaseHelper.DB_PATH; it takes no
     * input and returns no result.
     */
    public class DoTask extends AsyncTask<String, Integer, String> {

        @Override
        @SuppressLint("SdCardPath")
        protected String doInBackground(String... paramss) {
            try {
                // Any failure is printed and swallowed, so the search screen keeps working even if
                // the database cannot be prepared.
                WelcomeActivity.createDataBase(mContext, RailwayDatabaseHelper.DB_PATH, "na517_railway.db");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }

}
