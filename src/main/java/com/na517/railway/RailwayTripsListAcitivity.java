/*
 * Shows the train trips between two stations on one date, lets the user move a day at a time or
 * pick a date, and sorts or filters the result by train-number prefix. The flow is onCreate, then
 * initData builds the title from the QueryTicketParam in the intent extras, then initView binds
 * the views and date labels. After that, onResume clears the list and sends a "QueryTicket"
 * request. A successful reply is kept as three lists: the raw list, a sorted deep copy that is
 * shown, and an untouched deep copy that every filter starts from. The chosen sort (mSortSelected)
 * and filter (mFiltertSelected) outlive reloads and are applied again after each successful load.
 */
package com.na517.railway;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.flight.CalendarSelect;
import com.na517.model.RailwayTripsInfo;
import com.na517.model.param.QueryTicketParam;
import com.na517.model.response.QueryTicketResponse;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.ErrorMessages;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.CopyUtils;
import com.na517.util.LogUtils;
import com.na517.util.RailwayListComparator;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtil;
import com.na517.util.TrainUtil;
import com.na517.util.adapter.RailwayTripsListAdapter;
import com.na517.view.RailwayFilterPopupWindow;
import com.na517.view.RailwaySortPopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 车次列表
 */
public class RailwayTripsListAcitivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Holds the loading, network-error and no-data layouts with their buttons and tip text.
     * initView fills them, and the request callbacks switch their visibility.
     */
    class ErrorView {
        LinearLayout mLoadingLayout;        //加载中view
        LinearLayout mNetErrorLayout;        //发生错误时此view可见
        LinearLayout mNoDataLayout;                //没数据时此view可见
        Button mNetRetryBtn;//重试按钮
        TextView mErrorTip;//错误提示
        Button noDataBtn;

    }
    /**
     * Holds the date bar, the sort, filter and more labels, and the trip list. initView fills
     * every field.
     */
    class TripListView {

        TextView tripsPreDayTv;        //前一天
        TextView tripsCurrentDayTv;    //当前天
        TextView tripsNextDayTv;    //后一天
        TextView tripsListSortTv;    //排序
        TextView tripsSelectTypeTv; //选择类型
        TextView tripsMoreTv;        //更多查询
        ListView tripsList; //列表

    }


    /**
     * Replaced by a new instance on each successful load and in handleError, so code that reads it
     * must run after initView.
     */
    RailwayTripsListAdapter mTripsListAdapter;    //列表适配器
    TripListView mTripListView;
    ErrorView eView;
    private String titleName = "";
    /**
     * The date that is shown and queried. initView, DayBt and onActivityResult change it, and
     * every change must also update the labels, the button states and mQueryTicketParam.startDate.
     */
    private Calendar mTempCalendar;
    /**
     * The list from the last reply. On an empty reply or an error it is cleared in place.
     */
    List<RailwayTripsInfo> mRailwayTripsList = new ArrayList<>();
    /**
     * The sorted working list. After a load it is a deep copy of the reply. After a sort choice it
     * is the adapter's current list.
     */
    List<RailwayTripsInfo> mRailwaySortTripsList = new ArrayList<RailwayTripsInfo>();
    /**
     * A deep copy of the reply that nothing sorts or reorders. getAll, setGD, setT and setOthers
     * build their output from it.
     */
    List<RailwayTripsInfo> mUnchangeTripsList = new ArrayList<RailwayTripsInfo>();

    private QueryTicketParam mQueryTicketParam;

    /**
     * The selected date in milliseconds, passed to the detail screen as "timeMills".
     */
    private long timeMills;
    /**
     * The last sort position chosen in the popup, or -1 before any choice. Positions 1 and 4
     * reverse the list after the comparator sorts it.
     */
    int mSortSelected = -1;
    /**
     * The filter position. 0 shows all trips, 1 shows G/D, 2 shows T and 3 shows the rest, as the
     * filter popup's switch dispatches them.
     */
    int mFiltertSelected = 0;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_railway_trips_list);
        // initData must run before initView, because initView sets the title bar from titleName.
        initData();
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        setTipVisible();
        // Empties the old adapter's list first, so trips from the previous query are not shown
        // while the new request is pending. This runs on the first start and again each time the
        // screen comes back, so the list is always requested with the current mQueryTicketParam.
        mTripsListAdapter.getList().clear();
        mTripsListAdapter.notifyDataSetChanged();
        LogUtils.e("HY", "onResume");
        getTripInfoList();

    }

    /**
     * 获取车次列表
     */
    private void getTripInfoList() {
        try {

            // Sends the serialized query parameters under the "QueryTicket" name. onLoading
            // disables the buttons, and onSuccess or onError hides the loading layout and enables
            // them again.
            StringRequest.start(mContext, JSON.toJSONString(mQueryTicketParam), "QueryTicket", new ResponseCallback() {

                @Override
                public void onSuccess(String result) {
                    StringRequest.closeLoadingDialog();
                    QueryTicketResponse TicketsInfo = JSON.parseObject(result, QueryTicketResponse.class);
                    // A non-empty ErrorMsg is shown as a toast, the loading layout is hidden and the
                    // buttons are enabled again; the current list is left unchanged, but the filters'
                    // copy is cleared, as on a failed request.
                    if (StringUtils.isEmpty(TicketsInfo.ErrorMsg)) {
                        setBtClickable(true);
                        eView.mLoadingLayout.setVisibility(View.GONE);
                        // The cast assumes the parsed list is an ArrayList. An empty list goes to
                        // handleNullData, which clears it in place.
                        mRailwayTripsList = (ArrayList<RailwayTripsInfo>) TicketsInfo.RailwayTripsList;
                        if (mRailwayTripsList.size() == 0) {
                            eView.mLoadingLayout.setVisibility(View.GONE);
                            handleNullData();
                        } else {
                            // Two independent deep copies are taken, so sorting or reversing the
                            // shown list never reorders the base list the filters read from.
                            mRailwaySortTripsList = (ArrayList<RailwayTripsInfo>) CopyUtils.deepCopy(mRailwayTripsList);
                            mUnchangeTripsList = (ArrayList<RailwayTripsInfo>) CopyUtils.deepCopy(mRailwayTripsList);
                            Collections.sort(mRailwaySortTripsList, new RailwayListComparator(mSortSelected));
                            // The comparator alone gives the order for most positions. Positions 1
                            // and 4 are turned around afterwards, so [A, B, C] becomes [C, B, A].
                            if (mSortSelected == 1 || mSortSelected == 4) {
                                reverseOrderList();
                            }
                            // A fresh adapter is bound on every successful load. The list shown is
                            // the sorted copy after it passes through TrainUtil.assideTripList.
                            mTripsListAdapter = new RailwayTripsListAdapter(mContext);
                            mTripsListAdapter.setList(TrainUtil.assideTripList(mRailwaySortTripsList));
                            mTripListView.tripsList.setAdapter(mTripsListAdapter);
                            // Applies the remembered filter again to the new data. Filter 0 needs
                            // no call, because the sorted full list is already bound.
                            if (mFiltertSelected == 1) {
                                setGD();
                            } else if (mFiltertSelected == 2) {
                                setT();
                            } else if (mFiltertSelected == 3) {
                                setOthers();
                            }

                        }
                    } else {
                        setBtClickable(true);
                        eView.mLoadingLayout.setVisibility(View.GONE);
                        mUnchangeTripsList.clear();
                        ToastUtil.showMessage(mContext, TicketsInfo.ErrorMsg);
                    }
                }

                @Override
                public void onLoading(Dialog view) {
                    // Disables the date, sort and filter controls while the request runs, so the
                    // date or the sort cannot change under a pending reply.
                    setBtClickable(false);
                    eView.mLoadingLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(NAError error) {
                    StringRequest.closeLoadingDialog();
                    handleError(error);
                    setBtClickable(true);
                }
            });
        } catch (Exception e) {
            // Any exception thrown while building or starting the request is only printed. No
            // loading or error view is changed here.
            e.printStackTrace();
        }
    }

    private void initData() {
        // If the caller passed no extras, only the title gets a default and mQueryTicketParam
        // stays unset.
        Bundle tempBundle = getIntent().getExtras();
        if (tempBundle != null) {
            mQueryTicketParam = (QueryTicketParam) tempBundle.getSerializable("param");
            String startStation, s;
            // A missing start or stop station falls back to a fixed city name, and only for the
            // title text. The request parameters are not changed.
            if (mQueryTicketParam.startStation == null) {
                startStation = "北京";
            } else {
                startStation = mQueryTicketParam.startStation;
            }
            if (mQueryTicketParam.stopStation == null) {
                s = "上海";
            } else {
                s = mQueryTicketParam.stopStation;
            }
            titleName = new StringBuilder(startStation).append(" - ").append(s).toString();
        } else {
            titleName = new StringBuilder("北京").append(" - ").append("上海").toString();
        }
    }

    private void initView() {
        mTripListView = new TripListView();
        // The date comes from ConfigUtils.getRailwaySearchTime, read once for the calendar and
        // once more for timeMills.
        mTempCalendar = Calendar.getInstance();
        mTripListView.tripsPreDayTv = (TextView) findViewById(R.id.railway_trips_list_pre_day_tv);
        mTripListView.tripsCurrentDayTv = (TextView) findViewById(R.id.railway_trips_list_current_day_tv);
        mTripListView.tripsNextDayTv = (TextView) findViewById(R.id.railway_trips_list_next_day_tv);
        mTripListView.tripsListSortTv = (TextView) findViewById(R.id.trips_price_sort_tv);
        mTripListView.tripsSelectTypeTv = (TextView) findViewById(R.id.trips_slect_type_tv);
        mTripListView.tripsMoreTv = (TextView) findViewById(R.id.trips_more_sort_tv);

        eView = new ErrorView();
        eView.mLoadingLayout = (LinearLayout) findViewById(R.id.view_loading);
        eView.mNetErrorLayout = (LinearLayout) findViewById(R.id.network_failed);
        eView.mNoDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);

        eView.mErrorTip = (TextView) findViewById(R.id.error_net_tip);
        eView.mNetRetryBtn = (Button) findViewById(R.id.net_error_btn_retry);
        eView.noDataBtn = (Button) findViewById(R.id.no_data_btn);
        eView.mNetRetryBtn.setOnClickListener(this);
        eView.noDataBtn.setOnClickListener(this);

        mTempCalendar.setTimeInMillis(ConfigUtils.getRailwaySearchTime(mContext));
        timeMills = ConfigUtils.getRailwaySearchTime(mContext);
        mTripListView.tripsCurrentDayTv.setText(TimeUtil.getWeekFromCalendar(mTempCalendar, "MM月dd日"));

        // 24 * 3600 * 1000 is 86,400,000 ms, one day. It fits in an int, so the labels show the
        // dates one day before and one day after the selected one.
        mTripListView.tripsPreDayTv.setText("前一天\n" + TimeUtil.getTime2String(mTempCalendar.getTimeInMillis() - 24 * 3600 * 1000, "MM月dd日"));
        mTripListView.tripsNextDayTv.setText("后一天\n" + TimeUtil.getTime2String(mTempCalendar.getTimeInMillis() + 24 * 3600 * 1000, "MM月dd日"));
        setDateClickStatus(mTempCalendar);
        mTripListView.tripsPreDayTv.setOnClickListener(this);
        mTripListView.tripsCurrentDayTv.setOnClickListener(this);
        mTripListView.tripsNextDayTv.setOnClickListener(this);
        mTripListView.tripsListSortTv.setOnClickListener(this);
        mTripListView.tripsSelectTypeTv.setOnClickListener(this);
        mTripListView.tripsMoreTv.setOnClickListener(this);
        mTripListView.tripsList = (ListView) findViewById(R.id.railway_trips_list);
        // This first adapter holds the empty list. onSuccess later replaces it with an adapter
        // that holds the data.
        mTripsListAdapter = new RailwayTripsListAdapter(mContext);
        mTripsListAdapter.setList(mRailwayTripsList);
        mTripListView.tripsList.setOnItemClickListener(this);
        mTitleBar.setTitle(titleName);
    }

    /**
     * 设置左右按钮的可用状态
     */
    private void setDateClickStatus(Calendar calendar) {
        // The result of TimeUtil.subDate for the selected date sets the buttons. At 0 or below,
        // only "next day" is enabled. Above 178, only "previous day" is enabled. Anything between
        // enables both, for example 5.
        double day = TimeUtil.subDate(calendar);
        if (day <= 0) {
            mTripListView.tripsNextDayTv.setEnabled(true);
            mTripListView.tripsPreDayTv.setEnabled(false);
            mTripListView.tripsPreDayTv.setTextColor(Color.GRAY);
            mTripListView.tripsNextDayTv.setTextColor(Color.BLACK);
        } else if (day > 178) {
            mTripListView.tripsNextDayTv.setEnabled(false);
            mTripListView.tripsPreDayTv.setEnabled(true);
            mTripListView.tripsNextDayTv.setTextColor(Color.GRAY);
            mTripListView.tripsPreDayTv.setTextColor(Color.BLACK);
        } else {
            mTripListView.tripsNextDayTv.setEnabled(true);
            mTripListView.tripsPreDayTv.setEnabled(true);
            mTripListView.tripsNextDayTv.setTextColor(Color.BLACK);
            mTripListView.tripsPreDayTv.setTextColor(Color.BLACK);
        }

    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.railway_trips_list_pre_day_tv:    //前一天
                // Moves the query one day back and reloads at once. The analytics event is sent
                // after the reload has started.
                DayBt(-1);
                TotalUsaAgent.onClick(mContext,"241",null);
                break;
            case R.id.railway_trips_list_current_day_tv://日期按钮
            // The date label and the no-data button both open the calendar picker, seeded with the
            // current query date.
            case R.id.no_data_btn:
                Bundle bundle = new Bundle();
                bundle.putInt("dateType", R.string.flight_list_date_select);
                String[] date;
                // Removes every character that is not a digit or a hyphen, then splits on the
                // hyphens. startDate must therefore have at least three numeric hyphen-separated
                // parts, as the yyyy-MM-dd strings written by DayBt and onActivityResult do.
                // Otherwise parsing fails or the index goes out of range.
                date = mQueryTicketParam.startDate.replaceAll("[^-\\d]", "").split("-");

                bundle.putInt("year", Integer.parseInt(date[0]));
                bundle.putInt("month", Integer.parseInt(date[1]));
                bundle.putInt("day", Integer.parseInt(date[2]));
                // Passes a limit of 180 to CalendarSelect under "MaxDay". Request code 1 returns
                // through onActivityResult.
                bundle.putInt("MaxDay", 180);

                qStartActivityForResult(CalendarSelect.class, bundle, 1);
                TotalUsaAgent.onClick(mContext,"242",null);
                break;
            case R.id.railway_trips_list_next_day_tv:    //后一天
                DayBt(1);
                TotalUsaAgent.onClick(mContext,"243",null);
                break;

            case R.id.trips_price_sort_tv://排序POPwindow
                RailwaySortPopupWindow popupWindow = new RailwaySortPopupWindow(mContext, new RailwaySortPopupWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Each sort position sends its own analytics event. Positions outside 0 to
                        // 4 send none.
                        if (position == 0) {
                            TotalUsaAgent.onClick(mContext,"246",null);
                        }else if (position == 1) {
                            TotalUsaAgent.onClick(mContext,"247",null);
                        }else if (position==2){
                            TotalUsaAgent.onClick(mContext,"248",null);
                        }else if (position == 3) {
                            TotalUsaAgent.onClick(mContext,"249",null);
                        }else if (position==4){
                            TotalUsaAgent.onClick(mContext,"250",null);
                        }
                        mSortSelected = position;
                        mTripListView.tripsListSortTv.setText(String.format("排序(%s)", RailwaySortPopupWindow.DATA[position]));
                        // Sorts the adapter's current list in place, not the full reply, so an
                        // active type filter is kept while the order changes.
                        mRailwaySortTripsList = mTripsListAdapter.getList();
                        Collections.sort(mRailwaySortTripsList, new RailwayListComparator(mSortSelected));
                        if (position == 1 || position == 4) {
                            reverseOrderList();
                        }
                        mTripsListAdapter.setList(TrainUtil.assideTripList(mRailwaySortTripsList));
                        mTripsListAdapter.notifyDataSetChanged();
                        // Scrolls back to the first item after sorting.
                        mTripListView.tripsList.setSelection(0);
                        // The no-data layout follows whether the list from assideTripList is null
                        // or empty.
                        if (TrainUtil.assideTripList(mRailwaySortTripsList) == null || TrainUtil.assideTripList(mRailwaySortTripsList).size() == 0) {
                            eView.mNoDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            eView.mNoDataLayout.setVisibility(View.GONE);
                        }

                    }
                }, mSortSelected);
                popupWindow.showAsDropDown(v, 0, 2);
                TotalUsaAgent.onClick(mContext,"244",null);
                break;

            case R.id.trips_slect_type_tv://筛选POPwindow
                RailwayFilterPopupWindow filterPopupWindow = new RailwayFilterPopupWindow(mContext, new RailwayFilterPopupWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        mFiltertSelected = position;
                        mTripListView.tripsSelectTypeTv.setText(String.format("车次类型(%s)", RailwayFilterPopupWindow.DATA[position]));
                        switch (position) {
                            case 0:
                                getAll();
                                TotalUsaAgent.onClick(mContext,"252",null);
                                break;
                            case 1:
                                setGD();
                                TotalUsaAgent.onClick(mContext,"253",null);
                                break;
                            case 2:
                                setT();
                                TotalUsaAgent.onClick(mContext,"254",null);
                                break;
                            case 3:
                                setOthers();
                                TotalUsaAgent.onClick(mContext,"255",null);
                                break;
                        }
                    }
                }, mFiltertSelected);
                // The popup opens below the label, pushed down by the label's own y position
                // rounded to whole pixels.
                filterPopupWindow.showAsDropDown(v, 0, Math.round(v.getY()));
                LogUtils.e("YL", "222::::"+Math.round(v.getY()));
                TotalUsaAgent.onClick(mContext,"251",null);
                break;
            case R.id.net_error_btn_retry://重试
                // Retry hides both tip layouts before sending the request again with the unchanged
                // parameters.
                setTipVisible();
                getTripInfoList();
                TotalUsaAgent.onClick(mContext,"256",null);
                break;

        }

    }

    /**
     * 请求数据为空时处理
     */
    void handleNullData() {
        // Clears both lists in place, so any filter chosen afterwards also finds nothing.
        mRailwayTripsList.clear();
        mUnchangeTripsList.clear();
        // The no-data layout is shown only when the network-error layout is hidden, so two tips
        // never overlap.
        if (eView.mNetErrorLayout.getVisibility() == View.GONE) {
            eView.mLoadingLayout.setVisibility(View.GONE);
            eView.noDataBtn.setVisibility(View.VISIBLE);
            eView.mNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 错误时处理
     */
    void handleError(NAError error) {
        eView.mLoadingLayout.setVisibility(View.GONE);
        mRailwayTripsList.clear();
        mUnchangeTripsList.clear();
        // Binds a new adapter to the cleared list, which empties the screen even when the old
        // adapter held data.
        mTripsListAdapter = new RailwayTripsListAdapter(mContext);
        mTripsListAdapter.setList(mRailwayTripsList);
        mTripListView.tripsList.setAdapter(mTripsListAdapter);
        mTripsListAdapter.notifyDataSetChanged();
        // The network-error layout is shown only when the no-data layout is hidden. The retry
        // button inside it calls getTripInfoList again.
        if (eView.mNoDataLayout.getVisibility() == View.GONE) {
            eView.mNetErrorLayout.setVisibility(View.VISIBLE);
        }
        mTitleBar.setTextNumberVisible(false, null);
        // Code 9999 shows the generic network string. Codes above 63 show the server message.
        // Lower codes are mapped through ErrorMessages.
        if (error.code == 9999) {
            eView.mErrorTip.setText(getResources().getString(R.string.flight_net_error_string));
        } else if (error.code > 63) {
            eView.mErrorTip.setText(error.message);
        } else {
            eView.mErrorTip.setText(ErrorMessages.getErrorMessage(mContext, error.code));
        }
    }

    /**
     * 前一天后一天操作
     */
    private void DayBt(int day) {
        // Hides the tips and empties the shown list before the request, as onResume does.
        setTipVisible();
        mTripsListAdapter.getList().clear();
        mTripsListAdapter.notifyDataSetChanged();
        // Adding -1 or 1 to DAY_OF_MONTH rolls over month and year boundaries, so the day before
        // the first of a month is the last day of the previous month.
        mTempCalendar.add(Calendar.DAY_OF_MONTH, day);
        setDateClickStatus(mTempCalendar);
        mTripListView.tripsCurrentDayTv.setText(TimeUtil.getWeekFromCalendar(mTempCalendar, "MM月dd日"));
        timeMills = mTempCalendar.getTimeInMillis();
        mTripListView.tripsPreDayTv.setText("前一天\n" + TimeUtil.getTime2String(mTempCalendar.getTimeInMillis() - 24 * 3600 * 1000, "MM月dd日"));
        mTripListView.tripsNextDayTv.setText("后一天\n" + TimeUtil.getTime2String(mTempCalendar.getTimeInMillis() + 24 * 3600 * 1000, "MM月dd日"));
        // The query date is written as yyyy-MM-dd, the format that onClick later splits when it
        // opens the picker.
        mQueryTicketParam.startDate = TimeUtil.dateTime2String(mTempCalendar.getTime(), "yyyy-MM-dd");
        getTripInfoList();
    }

    /**
     * 隐藏无数据和网络错误提示
     */
    private void setTipVisible() {
        eView.mNoDataLayout.setVisibility(View.GONE);
        eView.mNetErrorLayout.setVisibility(View.GONE);
    }

    /**
     * 设置状态按钮是否可点
     */
    void setBtClickable(boolean isTrue) {
        mTripListView.tripsPreDayTv.setClickable(isTrue);
        mTripListView.tripsCurrentDayTv.setClickable(isTrue);
        mTripListView.tripsNextDayTv.setClickable(isTrue);
        mTripListView.tripsListSortTv.setClickable(isTrue);
        mTripListView.tripsSelectTypeTv.setClickable(isTrue);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            // The picker returns a month from 1 to 12, but Calendar months start at 0, so 1 is
            // subtracted. A returned 3 becomes Calendar.MONTH 2. Missing extras keep the current
            // field, and the default month has 1 added so that the subtraction cancels out.
            mTempCalendar.set(intent.getIntExtra("year", mTempCalendar.get(Calendar.YEAR)),
                    intent.getIntExtra("month", mTempCalendar.get(Calendar.MONTH) + 1) - 1,
                    intent.getIntExtra("day", mTempCalendar.get(Calendar.DAY_OF_MONTH)));
            mTripListView.tripsCurrentDayTv.setText(TimeUtil.getWeekFromCalendar(mTempCalendar, "MM月dd日"));
            timeMills = mTempCalendar.getTimeInMillis();
            mTripListView.tripsPreDayTv.setText("前一天\n" + TimeUtil.getTime2String(mTempCalendar.getTimeInMillis() - 24 * 3600 * 1000, "MM月dd日"));
            mTripListView.tripsNextDayTv.setText("后一天\n" + TimeUtil.getTime2String(mTempCalendar.getTimeInMillis() + 24 * 3600 * 1000, "MM月dd日"));
            setDateClickStatus(mTempCalendar);
            setTipVisible();
            // No request is sent here. Android calls onResume right after this callback, and
            // onResume reloads with the new startDate.
            mQueryTicketParam.startDate = TimeUtil.dateTime2String(mTempCalendar.getTime(), "yyyy-MM-dd");
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle timeBundle = new Bundle();
        RailwayTripsInfo mTripInfo = new RailwayTripsInfo();
        // Reads the trip from the adapter's list at the clicked position, which matches the sorted
        // and filtered order on screen.
        mTripInfo = mTripsListAdapter.getList().get(position);
        timeBundle.putSerializable("tripInfo", mTripInfo);

        timeBundle.putLong("timeMills", timeMills);
        qStartActivity(RailwayTripsDetailActivity.class, timeBundle);
        TotalUsaAgent.onClick(mContext,"294",null);
    }

    /**
     * 列表倒序处理
     */
    void reverseOrderList() {
        if (mRailwaySortTripsList == null || mRailwaySortTripsList.size() == 0)
            return;
        // Works from a deep copy, then refills the same list object backwards. The list reference
        // stays the same but now holds the copies, for example [A, B, C] becomes [C, B, A].
        ArrayList<RailwayTripsInfo> temList = (ArrayList<RailwayTripsInfo>) CopyUtils.deepCopy(mRailwaySortTripsList);
        mRailwaySortTripsList.clear();
        int size = temList.size();
        for (int i = size - 1; i > -1; i--) {
            mRailwaySortTripsList.add(temList.get(i));
        }
    }

    /**
     * 不筛选车次
     */
    void getAll() {
        // Starts from a deep copy of the base list, so sorting here never changes the order that
        // later filters read.
        ArrayList<RailwayTripsInfo> tempList = (ArrayList<RailwayTripsInfo>) CopyUtils.deepCopy(mUnchangeTripsList);
        if (tempList.size() == 0) {
            eView.mNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            eView.mNoDataLayout.setVisibility(View.GONE);
        }
        // Sorts and, for positions 1 and 4, reverses the list in the same way as onSuccess. This
        // keeps the chosen sort when the filter changes.
        Collections.sort(tempList, new RailwayListComparator(mSortSelected));
        ArrayList<RailwayTripsInfo> temList = (ArrayList<RailwayTripsInfo>) CopyUtils.deepCopy(tempList);
        if (mSortSelected == 1 || mSortSelected == 4) {
            tempList.clear();
            int size = temList.size();
            for (int i = size - 1; i > -1; i--) {
                tempList.add(temList.get(i));
            }
        }
        mTripsListAdapter.setList(TrainUtil.assideTripList(tempList));
        mTripsListAdapter.notifyDataSetChanged();
    }

    /**
     * 筛选所有G和D开头的车次
     */
    void setGD() {
        // The result holds the same objects as the base list, not copies. Sorting tempList
        // reorders only tempList.
        ArrayList<RailwayTripsInfo> tempList = new ArrayList<>();
        if (mUnchangeTripsList != null && mUnchangeTripsList.size() > 0) {
            int size = mUnchangeTripsList.size();
            for (int i = 0; i < size; i++) {
                RailwayTripsInfo info = mUnchangeTripsList.get(i);
                // Keeps trains whose number starts with "G" or "D". From G12, K34 and D5 it keeps
                // G12 and D5.
                if (info.railwayTrainNumber.startsWith("G") || info.railwayTrainNumber.startsWith("D")) {
                    tempList.add(info);
                }
            }
        }
        // The no-data tip shows whenever the filter matches nothing, even if the base list has
        // trips.
        if (tempList.size() == 0) {
            eView.mNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            eView.mNoDataLayout.setVisibility(View.GONE);
        }
        Collections.sort(tempList, new RailwayListComparator(mSortSelected));
        ArrayList<RailwayTripsInfo> temList = (ArrayList<RailwayTripsInfo>) CopyUtils.deepCopy(tempList);
        if (mSortSelected == 1 || mSortSelected == 4) {
            tempList.clear();
            int size = temList.size();
            for (int i = size - 1; i > -1; i--) {
                tempList.add(temList.get(i));
            }
        }
        mTripsListAdapter.setList(TrainUtil.assideTripList(tempList));
        mTripsListAdapter.notifyDataSetChanged();
    }

    /**
     * 筛选所有T开头的车次
     */
    void setT() {
        ArrayList<RailwayTripsInfo> tempList = new ArrayList<>();
        if (mUnchangeTripsList != null && mUnchangeTripsList.size() > 0) {
            int size = mUnchangeTripsList.size();
            for (int i = 0; i < size; i++) {
                RailwayTripsInfo info = mUnchangeTripsList.get(i);
                // Only an upper-case "T" prefix matches. startsWith is case-sensitive.
                if (info.railwayTrainNumber.startsWith("T")) {
                    tempList.add(info);
                }
            }
        }
        if (tempList.size() == 0) {
            eView.mNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            eView.mNoDataLayout.setVisibility(View.GONE);
        }
        Collections.sort(tempList, new RailwayListComparator(mSortSelected));
        ArrayList<RailwayTripsInfo> mTempList = (ArrayList<RailwayTripsInfo>) CopyUtils.deepCopy(tempList);
        if (mSortSelected == 1 || mSortSelected == 4) {
            tempList.clear();
            int size = mTempList.size();
            for (int i = size - 1; i > -1; i--) {
                tempList.add(mTempList.get(i));
            }
        }
        mTripsListAdapter.setList(TrainUtil.assideTripList(tempList));
        mTripsListAdapter.notifyDataSetChanged();
    }

    /**
     * 筛选所有不是G\D\T开头的车次
     */
    void setOthers() {
        ArrayList<RailwayTripsInfo> tempList = new ArrayList<>();
        if (mUnchangeTripsList != null && mUnchangeTripsList.size() > 0) {
            int size = mUnchangeTripsList.size();
            for (int i = 0; i < size; i++) {
                RailwayTripsInfo info = mUnchangeTripsList.get(i);
                // Keeps every trip that setGD and setT reject. From G12, T7 and K34 only K34 is
                // kept, so the three filters split the base list with no overlap.
                if (!info.railwayTrainNumber.startsWith("G") && !info.railwayTrainNumber.startsWith("D") && !info.railwayTrainNumber.startsWith("T")) {
                    tempList.add(info);
                }
            }
        }
        if (tempList.size() == 0) {
            eView.mNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            eView.mNoDataLayout.setVisibility(View.GONE);
        }
        Collections.sort(tempList, new RailwayListComparator(mSortSelected));
        ArrayList<RailwayTripsInfo> mTempList = (ArrayList<RailwayTripsInfo>) CopyUtils.deepCopy(tempList);
        // Positions 1 and 4 reverse the sorted result here too, so every filter path gives the
        // same order as the sort popup.
        if (mSortSelected == 1 || mSortSelected == 4) {
            tempList.clear();
            int size = mTempList.size();
            for (int i = size - 1; i > -1; i--) {
                tempList.add(mTempList.get(i));
            }
        }
        mTripsListAdapter.setList(TrainUtil.assideTripList(tempList));
        mTripsListAdapter.notifyDataSetChanged();
    }

}
