/*
 * Shows the flights found for one departure day between two cities. The user can step between days
 * or pick one, sort by price, time or cashback, and filter by direct flights, departure period and
 * cabin. onCreate and onNewIntent call initData before initView, because initView builds the
 * filter adapter from the lists that initData derives; onResume then sends the query through
 * initMsg. Server rows land in mFlightInfoLists, and compSort filters them into mTempList, which
 * the sort methods attach to the list and which row clicks index. Sort and filter choices live in
 * mFlightListSortResult and are written back through ConfigUtils after each pass.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.model.AirLine;
import com.na517.model.FlightListInfo;
import com.na517.model.FlightListSortResult;
import com.na517.model.Fliter;
import com.na517.model.OrderInfo;
import com.na517.model.param.FlightSearchParam;
import com.na517.model.param.FlightSeatParam;
import com.na517.model.param.VoyageInfoParam;
import com.na517.model.response.FlightSearchResult;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.ErrorMessages;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.SPUtils;
import com.na517.util.SortUtil;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtil;
import com.na517.util.UMengParamUtils;
import com.na517.util.adapter.FlightListAdapter;
import com.na517.util.adapter.FliterContentAdapter;
import com.na517.util.finaldb.AirLineFinalUtil;
import com.na517.view.FliterFlightView;
import com.na517.view.OnDialogActionListener;
import com.na517.view.OrderButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * description：查询航班列表
 */

@SuppressLint("DefaultLocale")
public class FlightListActivity extends BaseActivity implements
		View.OnClickListener , AdapterView.OnItemClickListener , OnDialogActionListener {

	/**
	 * 机票列表
	 */
	private ListView mFlightListView;
	
	/**
	 * 机票列表适配器
	 */
	private FlightListAdapter mFlightAdapter;
	
	/**
	 * 加载布局
	 */
	private LinearLayout mLoadingLayout;

	/**
	 * 加载文字提示，UMeng在线参数可以修改
	 */
	private TextView mLoadingTextTips;

	/**
	 * 无数据布局
	 */
	private LinearLayout mNoDataLayout;
	
	/**
	 * 网络出错布局
	 */
	private LinearLayout mNetErrorLayout;
	
	/**
	 * 机票列表数据源
	 */
	private ArrayList<FlightListInfo> mFlightInfoLists;
	
	/**
	 * 机票查询查询参数
	 */
	private FlightSearchParam mSearchParam;
	
	/**
	 * 上一天按钮
	 */
	private TextView mPreDayTv;
	
	/**
	 * 当前日期按钮
	 */
	private TextView mCurrentDayTv;
	
	/**
	 * 下一天按钮
	 */
	private TextView mNextDayTv;
	
	/**
	 * 无数据提示框
	 */
	private Button mNoDataBtn;
	
	/**
	 * Retry button inside the network-error layout; its click resets the query to page 1 with
	 * queryType 1 and sends it again.
	 */
	private Button mNetRetryBtn;
	
	/**
	 * One order summary shared across row taps: initView fills the city names and getOrderInfo
	 * overwrites the flight fields each time a row is chosen, before the object is put into the
	 * next screen's bundle.
	 */
	private OrderInfo mOrderInfo;
	
	/**
	 * Departure day being shown. preDay, nextDay and the date picker result move it, and
	 * mSearchParam.depDate is always rebuilt from it as a "yyyy-MM-dd" string.
	 */
	private Calendar mTempCalendar;
	
	/**
	 * Text of the network-error layout, chosen by error code in handleError.
	 */
	private TextView mErrorTip;
	private TextView mNoDataTip;
	
	/**
	 * Preferences file "history_city"; the price and time sort methods store the request sortType
	 * here.
	 */
	private SPUtils mSpUtils;

    //筛选弹出框的相关参数
    private ListView mFliterContentList;

    private Button mFliterResetBtn;

	private Button mFliterSureBtn;
	
	/**
	 * Slide-in filter panel. Its isOpen flag decides whether the back key, the mask tap and the 综合
	 * button close it or open it.
	 */
	FliterFlightView mFliterView;
	
	/**
	 * Filter tab currently shown: 1 is mJinList, 2 is mTakeOffList, 3 is mSpaceList. handleSelect
	 * and the reset branch pick their list by this value.
	 */
	private int mSelectType = 1;
	
	/**
	 * Adapter for the filter option list. It is replaced whenever the tab changes, so
	 * notifyDataSetChanged in handleSelect redraws the list that mSelectType points at.
	 */
	private FliterContentAdapter mAdapter;
    
	/**
	 * Take-off period options. The isSelected flags are read by compSort, and element 0 acts as
	 * the unrestricted choice that hides the tab's indicator icon.
	 */
	private ArrayList<Fliter> mTakeOffList ;

    /**
     * Options for the tab that holds "仅直达"; element 0 selected means the tab indicator stays
     * hidden.
     */
    private ArrayList<Fliter> mJinList;
	
    /**
     * Cabin options; compSort keeps the last selected entry's value as the cabin filter.
     */
    private ArrayList<Fliter> mSpaceList ;
    
    /**
     * Tab rows of the filter panel. The selected tab gets flight_list_selector and the other two
     * get flight_list_back_selector.
     */
    private RelativeLayout mJinLayout;
    
    private RelativeLayout mSpaceLayout;
    
    private RelativeLayout mTakeOffLayout;
    
    /**
     * Indicator icons, visible when a tab has a non-default option selected.
     */
    private ImageView mImgVJin;
    
    private ImageView mImgVSpace;
    
    private ImageView mImgVTakeOff;

    /**
     * Sort buttons. Only the button of the active sort type has its layout visible, and it shows
     * the direction label.
     */
    private OrderButton mFlightPriceSortBtn;

	private OrderButton mFlightTimeSortBtn;

	private OrderButton mFlightBackSortBtn;

	private OrderButton mFlightCompBtn;
	
	/**
	 * Filtered and sorted copy of mFlightInfoLists. After compSort this is the list the adapter
	 * shows, and onItemClick and itemSelected index into it.
	 */
	private ArrayList<FlightListInfo> mTempList = new ArrayList<FlightListInfo>();
	
	/**
	 * Mask behind the open filter panel: onConfirm shows it, onCancel hides it, and tapping it
	 * closes the panel.
	 */
	private View mAskView;

	/**
	 * 从缓存读取的机票排序
	 */
	private FlightListSortResult mFlightListSortResult = null;

	/**
	 * Height of the filter view, read after layout through post(); public static, so every
	 * instance shares one value.
	 */
	public static int viewHeight;

	/**
	 * Set only by a ShowTipActivity result; while it is true, onResume skips the reload.
	 */
	private boolean mShowTipFlag = false;

	/**
	 * Local airline table loaded in initView; parseData matches each flight's airline code against
	 * it to attach name and image data.
	 */
	private ArrayList<AirLine> mAirLineLists;
	
	/**
	 * The layout must be set before initView looks up views. Any exception is reported to
	 * TotalUsaAgent and then dropped, which can leave the screen partly set up.
	 */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		try {
			setContentView(R.layout.activity_flight_list);
			initData();
			initView();
		} catch (Exception e) {
			TotalUsaAgent.onException(mContext, e);
		}
	}

	/**
	 * Rebuilds data and views the same way onCreate does; the new query itself is sent from
	 * onResume.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		try {
			initData();
			initView();
		} catch (Exception e) {
			TotalUsaAgent.onException(mContext, e);
		}
	}

	/**
	 * Restores the saved sort and filter state from ConfigUtils JSON and derives the three filter
	 * option lists from it. resetComp repeats the list derivation after clearing the filters.
	 */
	private void initData(){
		mFlightListSortResult = JSON.parseObject(ConfigUtils.getFlightSort(mContext), FlightListSortResult.class);
		mJinList = Fliter.getJinList(mFlightListSortResult);
		mTakeOffList = Fliter.getTakeOffList(mFlightListSortResult);
		mSpaceList = Fliter.getSpaceList(mFlightListSortResult);
	}

	/**
	 * Clears the tip flag, so returning to this screen reloads unless onActivityResult sets the
	 * flag again before onResume.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		mShowTipFlag = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		try{
			// onRestart clears this flag, and onActivityResult runs after onRestart but before
			// onResume. A TIP_RESULT_CODE result therefore sets the flag again and skips the reload
			// below. Every other return, and the first start, queries the flight list again.
			if (!mShowTipFlag){
				// Sends mSearchParam as it stands, so any page index or queryType set earlier is
				// reused.
				initMsg();
				setTipVisible();
				// Date and sort controls stay disabled until initMsg's success or error callback
				// enables them again.
				setCalendarVisible(false);
				// Clears the filtered rows so flights from the previous state vanish while the new
				// query loads.
				mTempList.clear();
				mFlightAdapter.notifyDataSetChanged();
				mShowTipFlag = false;
			}
		}catch (Exception e){
			TotalUsaAgent.onException(mContext, e);
		}

	}
	
	/**
	 * 重置综合筛选条件，用UI界面回显筛选条件
	 */
	private void resetComp(){
		// Clears the filter state, then rebuilds all three option lists as new objects, so any
		// adapter still holding the old lists must be recreated, as the reset branch of onClick
		// does. No refiltering happens until the confirm button runs compSort.
		mFlightListSortResult.resetFilter();
		mJinList = Fliter.getJinList(mFlightListSortResult);
		mTakeOffList = Fliter.getTakeOffList(mFlightListSortResult);
		mSpaceList = Fliter.getSpaceList(mFlightListSortResult);
		mFlightCompBtn.setCheckVisible(false);
	}
	
	@SuppressLint("NewApi")
	private void initView() {
		// Cities and the search parameter come from the launch intent's extras; a missing extras
		// bundle throws here and is caught by onCreate's handler.
		mOrderInfo = new OrderInfo();
		mFlightInfoLists = new ArrayList<FlightListInfo>();
		mTempCalendar = Calendar.getInstance();
		mAirLineLists = AirLineFinalUtil.getInstance(this).getAllData();
		mSpUtils = new SPUtils(mContext, "history_city");
		
		Bundle tempBundle = getIntent().getExtras();
		mSearchParam = (FlightSearchParam) tempBundle.get("param");
		String startCity = tempBundle.getString("startCity");
		String endCity = tempBundle.getString("endCity");
		mOrderInfo.orgChCity = startCity;
		mOrderInfo.dstChCity = endCity;
		// Title is "<startCity> - <endCity>", built from the intent extras.
		mTitleBar.setTitle(new StringBuilder(startCity).append(" - ").append(endCity).toString());
		mLoadingLayout = (LinearLayout) findViewById(R.id.view_loading);
		mLoadingTextTips = (TextView) mLoadingLayout.findViewById(R.id.flight_list_text_loading_tips);
		String loadString = UMengParamUtils.getAppLoadingDataString(mContext);
		if (!StringUtils.isEmpty(loadString)) {
			mLoadingTextTips.setText(loadString);
		}

		mFliterView = (FliterFlightView)findViewById(R.id.flight_fliter);
		mFliterView.setOnStatusListener(this);
		// post() runs after the first layout pass; reading getHeight() earlier would give 0.
		mFliterView.post(new Runnable() {

			@Override
			public void run() {
				viewHeight = mFliterView.getHeight();

			}
		});
		mFliterResetBtn = (Button)findViewById(R.id.fliter_reset_btn);
        mFliterSureBtn = (Button)findViewById(R.id.fliter_sure_btn);
        mFliterResetBtn.setOnClickListener(this);
        mFliterSureBtn.setOnClickListener(this);

		mAskView = findViewById(R.id.fliter_mask_view);
		mAskView.setOnClickListener(this);
		
        
        mFliterContentList = (ListView)findViewById(R.id.fliter_content_listview);
		// The filter list opens on mJinList, matching the initial mSelectType of 1.
		mAdapter = new FliterContentAdapter(mContext, mJinList);
		mFliterContentList.setAdapter(mAdapter);
		mFliterContentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				handleSelect(position);
			}
			
		});
		mAdapter.notifyDataSetChanged();
		
		mJinLayout = (RelativeLayout) findViewById(R.id.fliter_jin_layout);
		mTakeOffLayout = (RelativeLayout) findViewById(R.id.fliter_take_time_layout);
		mSpaceLayout = (RelativeLayout) findViewById(R.id.fliter_space_layout);
		mImgVJin = (ImageView) findViewById(R.id.imgV_filter_jin);
		mImgVTakeOff = (ImageView) findViewById(R.id.imgV_filter_take_time);
		mImgVSpace = (ImageView) findViewById(R.id.imgV_filter_space);
		
		mSpaceLayout.setOnClickListener(this);
		mTakeOffLayout.setOnClickListener(this);
		mJinLayout.setOnClickListener(this);

		mNetRetryBtn = (Button)findViewById(R.id.net_error_btn_retry);
		mNetErrorLayout = (LinearLayout)findViewById(R.id.network_failed);
		mErrorTip = (TextView) findViewById(R.id.error_net_tip);
		mNetRetryBtn.setOnClickListener(this);
		
		mPreDayTv = (TextView) findViewById(R.id.flight_list_pre_day_tv);
		mCurrentDayTv = (TextView) findViewById(R.id.flight_list_current_day_tv);
		mNextDayTv = (TextView) findViewById(R.id.flight_list_next_day_tv);
		
		SPUtils spUtil=new SPUtils(this, "history_city");
		// The start date comes from "startDate" in the same "history_city" preferences, defaulting
		// to the current time when absent.
		mTempCalendar.setTimeInMillis(spUtil.getValue("startDate", System.currentTimeMillis()));
		
		//初始化日期
		mCurrentDayTv.setText(TimeUtil.getWeekFromCalendar(mTempCalendar, "MM月dd日"));
		// 24*3600*1000 is 86,400,000 ms, one day, which fits in an int. The neighbour-day labels
		// are computed as the current day's millis plus or minus that amount.
		mPreDayTv.setText("前一天\n" + TimeUtil.getTime2String(mTempCalendar.getTimeInMillis()-24*3600*1000,"MM月dd日"));
		mNextDayTv.setText("后一天\n" + TimeUtil.getTime2String(mTempCalendar.getTimeInMillis()+24*3600*1000,"MM月dd日"));
		// Enables or greys out the neighbour-day buttons for the restored date.
		setDateClickStatus(mTempCalendar);
		mPreDayTv.setOnClickListener(this);
		mCurrentDayTv.setOnClickListener(this);
		mNextDayTv.setOnClickListener(this);
		
		mNoDataLayout = (LinearLayout)findViewById(R.id.no_data_layout);
		mNoDataBtn = (Button)findViewById(R.id.no_data_btn);
		mNoDataBtn.setOnClickListener(this);
		mNoDataTip = (TextView)findViewById(R.id.no_data_tip);
		mNoDataTip.setText(getResources().getString(R.string.flight_no_data));
		mFlightPriceSortBtn = (OrderButton) findViewById(R.id.flight_price_sort_btn);
		mFlightTimeSortBtn = (OrderButton) findViewById(R.id.flight_time_sort_btn);
		mFlightBackSortBtn = (OrderButton) findViewById(R.id.flight_back_sort_btn);
		mFlightCompBtn = (OrderButton) findViewById(R.id.flight_compr_sort_btn);
		// Labels the sort buttons from the saved state before their listeners are attached.
		setSortType();
		mFlightPriceSortBtn.setOnClickListener(this);
		mFlightTimeSortBtn.setOnClickListener(this);
		mFlightBackSortBtn.setOnClickListener(this);
		mFlightCompBtn.setOnClickListener(this);
		
		mFlightAdapter = new FlightListAdapter(this,mFlightInfoLists);
		mFlightListView = (ListView)findViewById(R.id.flight_list);
		
		// Controls stay unclickable until the first response arrives from onResume's query.
		setCalendarVisible(false);
		
		mFlightListView.setAdapter(mFlightAdapter);
		mFlightListView.setOnItemClickListener(this);
		
		// Marks the 综合 button when the restored filters hold any selection.
		mFlightCompBtn.setCheckVisible(mFlightListSortResult.getFilterIsSelect());
	}

	/**
	 * Shows only the saved sort type's button, with its direction label, where a flag of 0 gives
	 * the descending wording. A SortType outside 0–2 leaves all four layouts hidden. Ends by
	 * saving the state back through ConfigUtils.
	 */
	private void setSortType(){
		int sortType = mFlightListSortResult.SortType;
		mFlightPriceSortBtn.setTitle("价格");
		mFlightTimeSortBtn.setTitle("时间");
		mFlightBackSortBtn.setTitle("返现");
		mFlightCompBtn.setTitle("综合");
		mFlightPriceSortBtn.setLayoutVisible(false);
		mFlightTimeSortBtn.setLayoutVisible(false);
		mFlightBackSortBtn.setLayoutVisible(false);
		mFlightCompBtn.setLayoutVisible(false);
		switch(sortType){
			case 0:
				// 价格
				if (mFlightListSortResult.PriceSort == 0){
					mFlightPriceSortBtn.setSecondTitle("高到低");
				}else{
					mFlightPriceSortBtn.setSecondTitle("低到高");
				}
				mFlightBackSortBtn.setLayoutVisible(false);
				mFlightPriceSortBtn.setLayoutVisible(true);
				mFlightTimeSortBtn.setLayoutVisible(false);
				break;
			case 1:
				// 时间
				if (mFlightListSortResult.TimeSort == 0){
					mFlightTimeSortBtn.setSecondTitle("晚到早");
				}else{
					mFlightTimeSortBtn.setSecondTitle("早到晚");
				}
				mFlightBackSortBtn.setLayoutVisible(false);
				mFlightPriceSortBtn.setLayoutVisible(false);
				mFlightTimeSortBtn.setLayoutVisible(true);
				break;
			case 2:
				// 返现
				if (mFlightListSortResult.BackSort == 0){
					mFlightBackSortBtn.setSecondTitle("高到低");
				}else{
					mFlightBackSortBtn.setSecondTitle("低到高");
				}
				mFlightBackSortBtn.setLayoutVisible(true);
				mFlightPriceSortBtn.setLayoutVisible(false);
				mFlightTimeSortBtn.setLayoutVisible(false);
				break;
		}
		ConfigUtils.setFlightSort(mContext, JSON.toJSONString(mFlightListSortResult));
	}
	
	/**
	 * Uses the day count from TimeUtil.subDate for the shown date. At 0 or below, "previous" is
	 * disabled; above 178, "next" is disabled; for example 178 keeps both enabled and 179 disables
	 * "next".
	 */
	private void setDateClickStatus(Calendar calendar){
		double day = TimeUtil.subDate(calendar);
		if (day <= 0){
			// 查询的是今天
			mNextDayTv.setEnabled(true);
			mPreDayTv.setEnabled(false);
			mPreDayTv.setTextColor(Color.GRAY);
			mNextDayTv.setTextColor(Color.BLACK);
		}else if (day > 178){
			// 查询的是178天之后的日期，不能再往后面查了
			mNextDayTv.setEnabled(false);
			mPreDayTv.setEnabled(true);
			mNextDayTv.setTextColor(Color.GRAY);
			mPreDayTv.setTextColor(Color.BLACK);
		}else{
			mNextDayTv.setEnabled(true);
			mPreDayTv.setEnabled(true);
			mNextDayTv.setTextColor(Color.BLACK);
			mPreDayTv.setTextColor(Color.BLACK);
		}
	}
	
	/**
	 * 发送机票列表查询请求
	 */
	private void initMsg() {
		// Shows the loading layout and hides the no-data views before posting the serialized
		// search parameter as "QueryFlight". Both callbacks re-enable the date and sort controls.
		handleLoadingView();
		StringRequest.start(mContext,JSON.toJSONString(mSearchParam),"QueryFlight",new ResponseCallback() {

			@Override
			public void onSuccess(String result) {
				JSONObject json = JSON.parseObject(result);
				// The response carries the rows in "FlightInfos" and the server total in
				// "TotalCount". Only the count decides between the data path and the no-data path.
				JSONArray jsonArray = json.getJSONArray("FlightInfos");
				int count = json.getIntValue("TotalCount");

                // The title first shows the server total; compSort replaces it with the count left
                // after filtering.
                mTitleBar.setTextNumberVisible(true, "共("+ count +")条");
				if(count>0){
					handleResponse(json, jsonArray);
					// compSort must run after parsing: it applies the saved filters to the fresh
					// rows and builds mTempList, which is what the list shows.
					compSort();//数据返回后，需要根据之前选择的筛选条件进行筛选
				}else{
					// A zero count shows the no-data layout with its date-picker button.
					handleNullData();
				}
				
				setCalendarVisible(true);
			}
			
			@Override
			public void onLoading(Dialog view){
				mLoadingLayout.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onError(NAError error) {
				// Closes the request's loading dialog before the error layout is shown.
				StringRequest.closeLoadingDialog();
				handleError(error);
				setCalendarVisible(true);
			}
		});
	}

	/**
	 * Each date button clears the current rows, then queries a new day. Each sort button flips its
	 * direction flag and reruns compSort on rows already loaded. The filter panel buttons edit the
	 * option lists, and only the confirm button applies them.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Both lists are cleared and the adapter refreshed before preDay, so the old day's flights
		// are not shown while the new query runs.
		case R.id.flight_list_pre_day_tv:// 前一天
			TotalUsaAgent.onClick(mContext,"16",null);
			setTipVisible();
			mFlightInfoLists.clear();
			mTempList.clear();
			mFlightAdapter.notifyDataSetChanged();
			preDay();
			break;
		case R.id.flight_list_current_day_tv:// 选择日期

			TotalUsaAgent.onClick(mContext,"18",null);
			Bundle calendarBundle = new Bundle();
			calendarBundle.putInt("dateType", R.string.flight_list_date_select);
			// Keeps only digits and hyphens from depDate, then splits on "-" into year, month and
			// day. The month stays 1-based here, and onActivityResult subtracts 1 when it reads
			// the picker result.
			String[] date = mSearchParam.depDate.replaceAll("[^-\\d]", "")
					.split("-");
			calendarBundle.putInt("year", Integer.parseInt(date[0]));
			calendarBundle.putInt("month", Integer.parseInt(date[1]));
			calendarBundle.putInt("day", Integer.parseInt(date[2]));
			// Request code 1; onActivityResult acts on RESULT_OK whatever the request code.
			qStartActivityForResult(CalendarSelect.class, calendarBundle, 1);
			break;
		case R.id.flight_list_next_day_tv:// 后一天
			TotalUsaAgent.onClick(mContext,"17",null);
			setTipVisible();
			mFlightInfoLists.clear();
			mTempList.clear();
			mFlightAdapter.notifyDataSetChanged();
			nextDay();
			break;
		case R.id.fliter_mask_view:
			if (mFliterView.isOpen){
				mFliterView.hide();
			}
			break;
		//1 筛选点击事件
		case R.id.flight_price_sort_btn:
			// Math.abs(x - 1) toggles the flag between 0 and 1 (0 becomes 1, 1 becomes 0), so each
			// press reverses the direction. The flag flips even when switching from another sort
			// type.
			setTipVisible();
			mFlightListSortResult.SortType = 0;
			mFlightListSortResult.PriceSort = Math.abs(mFlightListSortResult.PriceSort - 1);
			compSort();
			break;
        case R.id.flight_time_sort_btn:
			setTipVisible();
        	mFlightListSortResult.SortType = 1;
			mFlightListSortResult.TimeSort = Math.abs(mFlightListSortResult.TimeSort - 1);
        	compSort();
            break;
        case R.id.flight_back_sort_btn:
			TotalUsaAgent.onClick(mContext,"201",null);
			setTipVisible();
			mFlightListSortResult.SortType = 2;
			mFlightListSortResult.BackSort = Math.abs(mFlightListSortResult.BackSort - 1);
			compSort();
        	break;
        case R.id.flight_compr_sort_btn:
        	TotalUsaAgent.onClick(mContext,"202",null);
        	// Toggles the panel. When opening, each tab's icon is set from whether its element 0
        	// is selected, and the panel always starts on the mJinList tab.
        	if (mFliterView.isOpen){
        		mFliterView.hide();
        	}else{
                if (mJinList.get(0).isSelected){
                	mImgVJin.setVisibility(View.INVISIBLE);
        		}else{
        			mImgVJin.setVisibility(View.VISIBLE);
        		}
                
                if (mSpaceList.get(0).isSelected){
                	mImgVSpace.setVisibility(View.INVISIBLE);
        		}else{
        			mImgVSpace.setVisibility(View.VISIBLE);
        		}
        		
                if (mTakeOffList.get(0).isSelected){
                	mImgVTakeOff.setVisibility(View.INVISIBLE);
        		}else{
        			mImgVTakeOff.setVisibility(View.VISIBLE);
        		}
                mSelectType = 1;
                mJinLayout.setBackgroundResource(R.drawable.flight_list_selector);
				mTakeOffLayout.setBackgroundResource(R.drawable.flight_list_back_selector);
		        mSpaceLayout.setBackgroundResource(R.drawable.flight_list_back_selector);
        		mAdapter = new FliterContentAdapter(mContext, mJinList);
        		mFliterContentList.setAdapter(mAdapter);
            	mFliterView.show();
        	}
        	break;
		case R.id.footer_item_tv: // 获取更多的机票信息
			// Load-more footer: queryType 3 with the next page index, sent through the same
			// initMsg path.
			mSearchParam.queryType = 3;
			mSearchParam.pageIndex++;
			initMsg();
			
			TotalUsaAgent.onClick(mContext,"91",null);
			break;
		// 2 筛选弹出框控件点击事件
		case R.id.fliter_reset_btn:
			// After resetComp the option lists are new objects, so the adapter for the current tab
			// is rebuilt from them and all three indicators are hidden.
			resetComp();
			switch(mSelectType){
			case 1:
				mAdapter = new FliterContentAdapter(mContext, mJinList);
				break;
			case 2: 
				mAdapter = new FliterContentAdapter(mContext, mTakeOffList);
				break;
			case 3:
				mAdapter = new FliterContentAdapter(mContext, mSpaceList);
				break;
			default :
				System.out.println("do nothing");
				break;
			}
        	mImgVJin.setVisibility(View.INVISIBLE);
        	mImgVTakeOff.setVisibility(View.INVISIBLE);
        	mImgVSpace.setVisibility(View.INVISIBLE);
			mFliterContentList.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.fliter_sure_btn:
			// Applies the filters, saves the state, and marks the 综合 button when any filter is
			// selected.
			compSort();
			ConfigUtils.setFlightSort(mContext, JSON.toJSONString(mFlightListSortResult));
			mFlightCompBtn.setCheckVisible(mFlightListSortResult.getFilterIsSelect());
			break;
		case R.id.fliter_jin_layout:
			// Each tab click sets mSelectType and swaps in an adapter over that tab's list, so
			// later item taps edit the list that is on screen.
			mSelectType = 1;
			mAdapter = new FliterContentAdapter(mContext, mJinList);
			mFliterContentList.setAdapter(mAdapter);
			mJinLayout.setBackgroundResource(R.drawable.flight_list_selector);
			
			mTakeOffLayout.setBackgroundResource(R.drawable.flight_list_back_selector);
			
			mSpaceLayout.setBackgroundResource(R.drawable.flight_list_back_selector);
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.fliter_take_time_layout:
			mSelectType = 2;
			mAdapter = new FliterContentAdapter(mContext, mTakeOffList);
			mFliterContentList.setAdapter(mAdapter);
			mJinLayout.setBackgroundResource(R.drawable.flight_list_back_selector);
			
			mTakeOffLayout.setBackgroundResource(R.drawable.flight_list_selector);
			
			mSpaceLayout.setBackgroundResource(R.drawable.flight_list_back_selector);
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.fliter_space_layout:
			mSelectType = 3;
			mAdapter = new FliterContentAdapter(mContext, mSpaceList);
			mFliterContentList.setAdapter(mAdapter);
			mJinLayout.setBackgroundResource(R.drawable.flight_list_back_selector);
			
			mTakeOffLayout.setBackgroundResource(R.drawable.flight_list_back_selector);
			
			mSpaceLayout.setBackgroundResource(R.drawable.flight_list_selector);
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.net_error_btn_retry:
			// Retry starts again from page 1 with queryType 1.
			setTipVisible();
			mSearchParam.queryType = 1;
			mSearchParam.pageIndex = 1;
			initMsg();
			break;
		case R.id.no_data_btn:
			// Opens the same date picker as the current-day button, using request code 1.
			Bundle bundle = new Bundle();
			bundle.putInt("dateType", R.string.flight_list_date_select);
			String dates[] = mSearchParam.depDate.replaceAll("[^-\\d]", "")
					.split("-");
			bundle.putInt("year", Integer.parseInt(dates[0]));
			bundle.putInt("month", Integer.parseInt(dates[1]));
			bundle.putInt("day", Integer.parseInt(dates[2]));
			qStartActivityForResult(CalendarSelect.class, bundle, 1);
			break;
		default:
			System.out.println("do nothing");
			break;
		}
		
	}
	
	/**
	 * description:筛选弹框筛选
	 */
	private void compSort(){
		// Rebuilds mTempList from mFlightInfoLists using the option flags, writes the matching
		// filter codes into mFlightListSortResult, sorts, saves the state and closes the panel.
		boolean isStopNum = false; // 是否只看直达航班
        int jinquery = 0;  //0代表不限，1代表头等/商务舱，2代表经济舱
		boolean isMorn = false;
		boolean isNoon = false;
		boolean isAfter = false;
		boolean isEvening = false;
		// Direct-only applies when any selected mJinList entry has the value "仅直达"; FilterDirect
		// becomes "01", otherwise "10".
		for (int i=0;i<mJinList.size();i++){
			if (mJinList.get(i).isSelected && mJinList.get(i).value.equals("仅直达")){
				isStopNum = true;
			}
			
		}
		if (isStopNum){
			mFlightListSortResult.FilterDirect = "01";
		}else{
			mFlightListSortResult.FilterDirect = "10";
		}

		// FilterTakeOff holds one character per take-off option in list order, "1" if selected.
		// For five options with only the second selected it reads "01000".
		StringBuffer sb = new StringBuffer();

		for (int i=0;i<mTakeOffList.size();i++){
			if (mTakeOffList.get(i).isSelected){
				if (mTakeOffList.get(i).value.equals("上午(06:00-11:59)")){
					isMorn = true;
				}else if (mTakeOffList.get(i).value.equals("中午(12:00-12:59)")){
					isNoon = true;
				}else if (mTakeOffList.get(i).value.equals("下午(13:00-18:59)")){
					isAfter = true;
				}else if (mTakeOffList.get(i).value.equals("晚上(19:00-23:59)")){
					isEvening = true;
				}
				sb.append("1");
			}else{
				sb.append("0");
			}
		}

		mFlightListSortResult.FilterTakeOff = sb.toString();

		// Each selected cabin entry overwrites jinquery and FilterSpace, so the last selected one
		// wins. With none selected, jinquery stays 0 and FilterSpace keeps its previous value.
		for (int i=0;i<mSpaceList.size();i++){
			if (mSpaceList.get(i).isSelected){
				if (mSpaceList.get(i).value.equals("不限")){
                    jinquery = 0;
					mFlightListSortResult.FilterSpace = "100";
				}else if (mSpaceList.get(i).value.equals("头等/商务舱")){
                    jinquery = 1;
					mFlightListSortResult.FilterSpace = "010";
				}else if (mSpaceList.get(i).value.equals("经济舱")){
                    jinquery = 2;
					mFlightListSortResult.FilterSpace = "001";
				}
			}
		}

		// mTempList is cleared first, so each run starts again from the full server list rather
		// than narrowing the last result.
		int size = mFlightInfoLists.size();
		mTempList.clear();
		for (int i=0;i<size;i++){
			FlightListInfo flightInfo = mFlightInfoLists.get(i);
			// With direct-only on, any flight with StopNum above 0 is dropped.
			if (isStopNum && flightInfo.searchResult.StopNum > 0) continue;
            //头等仓
            if (jinquery == 1) {
                // jinquery 1 drops flights whose cheapest seat is "经济舱"; jinquery 2 keeps only
                // those flights.
                if (flightInfo.searchResult.MinClass.SeatName.equals("经济舱")) {
                    continue;
                }
                //经济舱
            } else if (jinquery == 2) {
                if (!flightInfo.searchResult.MinClass.SeatName.equals("经济舱")) {
                    continue;
                }
            }
			// Each combination of the four period flags keeps a flight only if
			// TimeUtil.compareTime matches DepTime against at least one of the selected hour
			// bounds (6–12, 12–13, 13–19, 19–24). For example, morning plus evening checks 6–12 or
			// 19–24. When no period flag is set, no branch matches and the flight passes.
			if (isMorn && !isNoon && !isAfter && !isEvening) {
				//上午
				if (!TimeUtil.compareTime(flightInfo.searchResult.DepTime, 6, 12)){
					continue;
				}
			} else if (!isMorn && isNoon && !isAfter && !isEvening) {
				//中午
				if (!TimeUtil.compareTime(flightInfo.searchResult.DepTime, 12, 13)) {
					continue;
				}
			} else if (!isMorn && !isNoon && isAfter && !isEvening) {
				//下午
				if (!TimeUtil.compareTime(flightInfo.searchResult.DepTime, 13, 19)) {
					continue;
				}
			} else if (!isMorn && !isNoon && !isAfter && isEvening) {
				//晚上
				if (!TimeUtil.compareTime(flightInfo.searchResult.DepTime, 19, 24)) {
					continue;
				}
			} else if (isMorn && isNoon && !isAfter && !isEvening) {
				//上午 和 中午
				if (!(TimeUtil.compareTime(flightInfo.searchResult.DepTime, 6, 12)
				|| TimeUtil.compareTime(flightInfo.searchResult.DepTime, 12, 13))) {
					continue;
				}
			} else if (isMorn && !isNoon && isAfter && !isEvening) {
				//上午 和 下午
				if (!(TimeUtil.compareTime(flightInfo.searchResult.DepTime, 6, 12)
						|| TimeUtil.compareTime(flightInfo.searchResult.DepTime, 13, 19))) {
					continue;
				}
			} else if (isMorn && !isNoon && !isAfter && isEvening) {
				//上午 和 晚上
				if (!(TimeUtil.compareTime(flightInfo.searchResult.DepTime, 6, 12)
						|| TimeUtil.compareTime(flightInfo.searchResult.DepTime, 19, 24))) {
					continue;
				}
			} else if (!isMorn && isNoon && isAfter && !isEvening) {
				//中午 和 下午
				if (!(TimeUtil.compareTime(flightInfo.searchResult.DepTime, 12, 13)
						|| TimeUtil.compareTime(flightInfo.searchResult.DepTime, 13, 19))) {
					continue;
				}
			} else if (!isMorn && isNoon && !isAfter && isEvening) {
				//中午 和 晚上
				if (!(TimeUtil.compareTime(flightInfo.searchResult.DepTime, 12, 13)
						|| TimeUtil.compareTime(flightInfo.searchResult.DepTime, 19, 24))) {
					continue;
				}
			} else if (!isMorn && !isNoon && isAfter && isEvening) {
				//下午 和 晚上
				if (!(TimeUtil.compareTime(flightInfo.searchResult.DepTime, 13, 19)
						|| TimeUtil.compareTime(flightInfo.searchResult.DepTime, 19, 24))) {
					continue;
				}
			} else if (isMorn && isNoon && isAfter && !isEvening) {
				//上午 和 中午 和 下午
				if (!(TimeUtil.compareTime(flightInfo.searchResult.DepTime, 13, 19)
						|| TimeUtil.compareTime(flightInfo.searchResult.DepTime, 12, 13)
						|| TimeUtil.compareTime(flightInfo.searchResult.DepTime, 6, 12))) {
					continue;
				}
			} else if (isMorn && !isNoon && isAfter && isEvening) {
				//上午 和 下午 和 晚上
				if (!(TimeUtil.compareTime(flightInfo.searchResult.DepTime, 13, 19)
						|| TimeUtil.compareTime(flightInfo.searchResult.DepTime, 19, 24)
						|| TimeUtil.compareTime(flightInfo.searchResult.DepTime, 6, 12))) {
					continue;
				}
			} else if (isMorn && isNoon && !isAfter && isEvening) {
				//上午 和 中午 和 晚上
				if (!(TimeUtil.compareTime(flightInfo.searchResult.DepTime, 12, 13)
						|| TimeUtil.compareTime(flightInfo.searchResult.DepTime, 19, 24)
						|| TimeUtil.compareTime(flightInfo.searchResult.DepTime, 6, 12))) {
					continue;
				}
			} else if (!isMorn && isNoon && isAfter && isEvening) {
				//中午 和 下午 和 晚上
				if (!(TimeUtil.compareTime(flightInfo.searchResult.DepTime, 12, 13)
						|| TimeUtil.compareTime(flightInfo.searchResult.DepTime, 19, 24)
						|| TimeUtil.compareTime(flightInfo.searchResult.DepTime, 13, 19))) {
					continue;
				}
			} else if (isMorn && isNoon && isAfter && isEvening) {
				//上午 中午 下午 晚上
				if (!(TimeUtil.compareTime(flightInfo.searchResult.DepTime, 12, 13)
						|| TimeUtil.compareTime(flightInfo.searchResult.DepTime, 19, 24)
						|| TimeUtil.compareTime(flightInfo.searchResult.DepTime, 13, 19)
						|| TimeUtil.compareTime(flightInfo.searchResult.DepTime, 6, 12))) {
					continue;
				}
			}
            // Reached only when no filter above skipped the flight.
            mTempList.add(flightInfo);
        }
		
		// The title now counts the filtered rows instead of the server total.
		mTitleBar.setTextNumberVisible(true, "共("+ mTempList.size() +")条");

		// Checks for official products among the filtered rows; this may open the one-time tip
		// screen.
		tipOfficailProduct();
		
		// Sorts mTempList by the saved type and attaches it to the list view.
		sort(mFlightListSortResult.SortType);

		ConfigUtils.setFlightSort(mContext, JSON.toJSONString(mFlightListSortResult));
		
		// The panel closes even when compSort runs from a sort button or a fresh response.
		mFliterView.hide();

		// The toast appears only when flights were loaded but the filters removed all of them.
		if (mTempList.size()==0 && mFlightInfoLists.size()>0){
			ToastUtil.showMessage(mContext, "请核实【综合】中的筛选条件");
		}
		
		
	}
	
	/**
	 * A type outside 0–2 leaves mTempList unsorted and the current adapter in place.
	 */
	private void sort(int type){
		switch(type){
			case 0:
				sortFromPrice(mTempList);
				break;
			case 1:
				sortFromDate(mTempList);
				break;
			case 2:
				sortFromBack(mTempList);
				break;
		}
	}
	
	/**
	 * Hides the no-data and network-error layouts before a new action.
	 */
	private void setTipVisible(){
		mNoDataLayout.setVisibility(View.GONE);
		mNetErrorLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Enables or disables the day buttons and all four sort buttons together, so nothing can start
	 * a second action while a request or the panel is active.
	 */
	private void setCalendarVisible(boolean isTrue){
		mPreDayTv.setClickable(isTrue);
		mNextDayTv.setClickable(isTrue);
		mCurrentDayTv.setClickable(isTrue);
		mFlightPriceSortBtn.setClickable(isTrue);
		mFlightTimeSortBtn.setClickable(isTrue);
		mFlightBackSortBtn.setClickable(isTrue);
		mFlightCompBtn.setClickable(isTrue);
	}
	
	/**
	 * 按时间排序
	 */
	private void sortFromDate(ArrayList<FlightListInfo> flightListInfos) {
		// Resets the request to page 1 with queryType 2 and records sortType 2 for descending or 1
		// for ascending. Only rows already in memory are sorted here.
		mSearchParam.pageIndex = 1;
		mSearchParam.queryType = 2;

		// Shows only the time button so the visible label matches the active sort.
		mFlightTimeSortBtn.setLayoutVisible(true);
		mFlightPriceSortBtn.setLayoutVisible(false);
		mFlightBackSortBtn.setLayoutVisible(false);
		
		if (mFlightListSortResult.TimeSort == 0){
			mFlightTimeSortBtn.setIcon(mFlightListSortResult.TimeSort);
			mFlightTimeSortBtn.setSecondTitle("晚到早");
			mSearchParam.sortType = 2;
			TotalUsaAgent.onClick(mContext,"22",null);
			Collections.sort(flightListInfos, SortUtil.getComparatorTimeDesc());
        } else{
			mFlightTimeSortBtn.setIcon(mFlightListSortResult.TimeSort);
			mFlightTimeSortBtn.setSecondTitle("早到晚");
			mSearchParam.sortType = 1;
			TotalUsaAgent.onClick(mContext,"21",null);
			Collections.sort(flightListInfos, SortUtil.getComparatorTimeAsc());
        }
		
		// Stores the request sortType in the "history_city" preferences.
		mSpUtils.setValue("sortType", mSearchParam.sortType);
		mNetErrorLayout.setVisibility(View.GONE);
		mFlightAdapter = new FlightListAdapter(mContext,flightListInfos);
		mFlightListView.setAdapter(mFlightAdapter);
		mFlightAdapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Sorts by cashback only in memory. Unlike the price and time sorts, it leaves mSearchParam
	 * and the stored sortType unchanged.
	 */
	private void sortFromBack(ArrayList<FlightListInfo> flightListInfos){
		mFlightBackSortBtn.setLayoutVisible(true);
		mFlightPriceSortBtn.setLayoutVisible(false);
		mFlightTimeSortBtn.setLayoutVisible(false);
		
		// BackSort 0 sorts high to low; 1 sorts low to high.
		if (mFlightListSortResult.BackSort == 0){
			mFlightBackSortBtn.setIcon(mFlightListSortResult.BackSort);
			mFlightBackSortBtn.setSecondTitle("高到低");
			Collections.sort(flightListInfos, SortUtil.getComparatorBackDesc());
        } else{
			mFlightBackSortBtn.setIcon(mFlightListSortResult.BackSort);
			mFlightBackSortBtn.setSecondTitle("低到高");
			Collections.sort(flightListInfos, SortUtil.getComparatorBackAsc());
        }
		
		mNetErrorLayout.setVisibility(View.GONE);
		mFlightAdapter = new FlightListAdapter(mContext,flightListInfos);
		mFlightListView.setAdapter(mFlightAdapter);
		mFlightAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 从价格排序
	 */
	private void sortFromPrice(ArrayList<FlightListInfo> flightListInfos) {
		
		// Resets the request to page 1 with queryType 2 and records sortType 4 for descending or 3
		// for ascending before sorting the rows in memory.
		mSearchParam.queryType = 2;
		mSearchParam.pageIndex = 1;
		
		mFlightBackSortBtn.setLayoutVisible(false);
		mFlightPriceSortBtn.setLayoutVisible(true);
		mFlightTimeSortBtn.setLayoutVisible(false);
		
		if (mFlightListSortResult.PriceSort == 0){
			mFlightPriceSortBtn.setIcon(mFlightListSortResult.PriceSort);
			mFlightPriceSortBtn.setSecondTitle("高到低");
			mSearchParam.sortType = 4;
			TotalUsaAgent.onClick(mContext,"20",null);
			
			Collections.sort(flightListInfos, SortUtil.getComparatorPriceDesc());//降序排序
        } else {
        	mFlightPriceSortBtn.setIcon(mFlightListSortResult.PriceSort);
			mFlightPriceSortBtn.setSecondTitle("低到高");
			mSearchParam.sortType = 3;
			TotalUsaAgent.onClick(mContext,"19",null);
			
			Collections.sort(flightListInfos,  SortUtil.getComparatorPriceAsc());//升序排序
        }
		
		// The saved sortType uses the price codes 3 and 4 rather than the time codes 1 and 2.
		mSpUtils.setValue("sortType", mSearchParam.sortType);
		mNetErrorLayout.setVisibility(View.GONE);
		mFlightAdapter = new FlightListAdapter(mContext,flightListInfos);
		mFlightListView.setAdapter(mFlightAdapter);
		mFlightAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 后一天
	 */
	private void nextDay() {
		// A new day always starts again from page 1 with queryType 1.
		mSearchParam.queryType = 1;
		mSearchParam.pageIndex = 1;
		// The calendar moves first, because the button state, the labels and depDate are all
		// derived from it before the request is sent.
		mTempCalendar.add(Calendar.DATE, 1);
		setDateClickStatus(mTempCalendar);
		mCurrentDayTv.setText(TimeUtil.getWeekFromCalendar(mTempCalendar, "MM月dd日"));
		mPreDayTv.setText("前一天\n" + TimeUtil.getTime2String(mTempCalendar.getTimeInMillis()-24*3600*1000,"MM月dd日"));
		mNextDayTv.setText("后一天\n" + TimeUtil.getTime2String(mTempCalendar.getTimeInMillis()+24*3600*1000,"MM月dd日"));
		// depDate is what the server receives, so it must be rebuilt after every calendar change.
		mSearchParam.depDate = TimeUtil.dateTime2String(
				mTempCalendar.getTime(), "yyyy-MM-dd");
		setCalendarVisible(false);
		initMsg();
	}

	/**
	 * 前一天
	 */
	private void preDay() {
		// Same steps as nextDay, moving back one day; setDateClickStatus disables this button
		// again once today is reached.
		mSearchParam.queryType = 1;
		mSearchParam.pageIndex = 1;
		mTempCalendar.add(Calendar.DATE, -1);
		setDateClickStatus(mTempCalendar);
		mCurrentDayTv.setText(TimeUtil.getWeekFromCalendar(mTempCalendar, "MM月dd日"));
		mPreDayTv.setText("前一天\n" + TimeUtil.getTime2String(mTempCalendar.getTimeInMillis()-24*3600*1000,"MM月dd日"));
		mNextDayTv.setText("后一天\n" + TimeUtil.getTime2String(mTempCalendar.getTimeInMillis()+24*3600*1000,"MM月dd日"));
		mSearchParam.depDate = TimeUtil.dateTime2String(
				mTempCalendar.getTime(), "yyyy-MM-dd");
		setCalendarVisible(false);
		initMsg();
	}
	
	/**
	 * RESULT_OK from the date picker resets the list and queries the picked day. TIP_RESULT_CODE
	 * from the tip screen sets mShowTipFlag, so the onResume that follows skips its reload.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// RESULT_OK means a date was picked.
		if (resultCode == RESULT_OK) {
			// 选择日期成功
			mFlightInfoLists.clear();
			// A new adapter over the emptied server list replaces the one bound to mTempList, so
			// no old rows remain during the query.
			mFlightAdapter = new FlightListAdapter(mContext,mFlightInfoLists);
			mFlightListView.setAdapter(mFlightAdapter);
			mFlightAdapter.notifyDataSetChanged();
			// The picker returns a 1-based month while Calendar months are 0-based, so 1 is
			// subtracted: a month extra of 3 becomes 2. Missing extras fall back to the current
			// calendar fields.
			mTempCalendar.set(intent.getIntExtra("year",mTempCalendar.get(Calendar.YEAR)),
					intent.getIntExtra("month",mTempCalendar.get(Calendar.MONTH)+1)-1,
					intent.getIntExtra("day",mTempCalendar.get(Calendar.DAY_OF_MONTH)));
			mCurrentDayTv.setText(TimeUtil.getWeekFromCalendar(mTempCalendar, "MM月dd日"));
			mPreDayTv.setText("前一天\n" + TimeUtil.getTime2String(mTempCalendar.getTimeInMillis()-24*3600*1000,"MM月dd日"));
			mNextDayTv.setText("后一天\n" + TimeUtil.getTime2String(mTempCalendar.getTimeInMillis()+24*3600*1000,"MM月dd日"));
			setDateClickStatus(mTempCalendar);
			// The picked day becomes the new depDate at page 1 with queryType 1, and the controls
			// stay disabled until the response arrives.
			mSearchParam.depDate = TimeUtil.dateTime2String(mTempCalendar.getTime(), "yyyy-MM-dd");
			mSearchParam.queryType = 1;
			mSearchParam.pageIndex = 1;
			setTipVisible();
			setCalendarVisible(false);
			initMsg();
		} else if (resultCode == ShowTipActivity.TIP_RESULT_CODE){
			mShowTipFlag = true;
		}
	}

	/**
	 * Positions past the last mTempList index belong to the load-more footer, which is handled by
	 * onClick instead.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//判断一下是否有底部的“加载更多”
		if(position<=mTempList.size()-1){
			itemSelected(position);
		}
	}

	/**
	 * Applies a tap on the filter list to the current tab's options. Tabs 1 and 3 select the
	 * tapped entry and clear the others unless the tapped entry is multi-select. Tab 2 toggles the
	 * tapped entry and falls back to entry 0 when nothing stays selected.
	 */
	void handleSelect(int position){
		Fliter fliter;
		boolean isMult;
		switch(mSelectType){
		case 1:
			fliter = mJinList.get(position);
			isMult = fliter.isMultSelect;
			
        	// If the tapped entry is multi-select, the other entries keep their state; otherwise
        	// only the tapped one stays selected.
        	for (int i=0;i<mJinList.size();i++){
        		if (i == position){
                	mJinList.get(i).isSelected = true;
                } else{
                	if (!isMult){
                		mJinList.get(i).isSelected = false;
                    }
                }        	
            }
        	if (position != 0){
        		mImgVJin.setVisibility(View.VISIBLE);
    		}else{
    			mImgVJin.setVisibility(View.INVISIBLE);
    		}
			break;
		case 2:
			fliter = mTakeOffList.get(position);
			isMult = fliter.isMultSelect;
			
        	// The tapped take-off option toggles on or off, unlike tabs 1 and 3, where a tap only
        	// selects.
        	for (int i=0;i<mTakeOffList.size();i++){
        		if (i == position){
        			if (mTakeOffList.get(i).isSelected){
                    	mTakeOffList.get(i).isSelected = false;
                    } else{
                    	mTakeOffList.get(i).isSelected = true;
                    }
                } else{
                	if (!isMult){
                		mTakeOffList.get(i).isSelected = false;
                    } else{
                    	// Tapping a multi-select option clears entry 0, so the unrestricted choice
                    	// and specific periods are not selected together.
                    	if (mTakeOffList.get(0).isSelected){
                    		mTakeOffList.get(0).isSelected = false;
                    	}
                    }
                }
        	}
        	
        	int index;
        	// Finds the first selected option; index equals the list size when none is selected.
        	for (index=0;index<mTakeOffList.size();index++){
        		if (mTakeOffList.get(index).isSelected){
        			break;
        		}
        	}
        	
        	// With nothing selected, entry 0 is re-selected. For example, turning off the only
        	// chosen period restores entry 0 and hides the icon.
        	if (index == mTakeOffList.size()){
        		mTakeOffList.get(0).isSelected = true;
        		mImgVTakeOff.setVisibility(View.INVISIBLE);
        	}else{
        		if (position != 0){
            		mImgVTakeOff.setVisibility(View.VISIBLE);
        		}else{
        			mImgVTakeOff.setVisibility(View.INVISIBLE);
        		}
        	}
			break;
		case 3:
			fliter = mSpaceList.get(position);
			isMult = fliter.isMultSelect;
			
			for (int i=0;i<mSpaceList.size();i++){
        		if (i == position){
                	mSpaceList.get(i).isSelected = true;
                } else{
                	if (!isMult){
                		mSpaceList.get(i).isSelected = false;
                    }
                }        	
            }
			if (position != 0){
        		mImgVSpace.setVisibility(View.VISIBLE);
    		}else{
    			mImgVSpace.setVisibility(View.INVISIBLE);
    		}
			break;
		default :
			System.out.println("do nothing");
			break;
		}
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * While the filter panel is open, the back key closes it and is consumed; otherwise the base
	 * class handles the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if((keyCode == KeyEvent.KEYCODE_BACK) 
				 && null != mFliterView
				 && mFliterView.isOpen){
			mFliterView.hide();
			handled = true;
		}else{
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	/**
	 * 向下一个页面传参
	 * @param position
	 */
	private void itemSelected(int position){
		// Builds the next screen's input from the tapped filtered row. MidCity is set only for
		// flights with stops, and highType is 1 when the flight has a SuperSeat.
		Bundle tempBundle = new Bundle();
		int highType = 0;
		FlightSearchResult result = mTempList.get(position).searchResult;
		if (result.StopNum > 0){
			mOrderInfo.MidCity = result.MidAirPort;
		}else{
			mOrderInfo.MidCity = "";
		}
		FlightSeatParam seatParam = getRequestParam(result);
		VoyageInfoParam voyageParam = getVoyageInfo(result);
		getOrderInfo(result);
		if (result.SuperSeat != null){
			highType = 1;
		}
		
		addValues(position, tempBundle, result, seatParam, voyageParam, highType);
		qStartActivity(FlightSelectActivity.class, tempBundle);
		if (result.mProductType != 4){
			TotalUsaAgent.onClick(mContext, "23", null);
		}
		
	}
	
	/**
	 * Bundle keys read by FlightSelectActivity: the seat request, times, airline image, highType,
	 * the shared order summary and the voyage parameters.
	 */
	private void addValues(int position,Bundle tempBundle, FlightSearchResult result, FlightSeatParam seatParam, VoyageInfoParam voyageParam, int highType){
		tempBundle.putSerializable("param", seatParam);
		tempBundle.putString("depTime", result.DepTime);
		tempBundle.putString("arrTime", result.ArrTime);
		tempBundle.putString("airLineImg", mTempList.get(position).airline.getMAirImg());
		tempBundle.putInt("highType", highType);
		tempBundle.putSerializable("orderinfo", mOrderInfo);
		tempBundle.putSerializable("voyageParam", voyageParam);
	}
	
	/**
	 * Copies the chosen flight's details into the shared mOrderInfo. The city codes come from the
	 * search parameter, not from the flight row.
	 */
	private void getOrderInfo(FlightSearchResult result){
		mOrderInfo.airLineName = result.AirLine;
		mOrderInfo.dstJetquay = result.DstJetquay;
		mOrderInfo.dstTime = result.ArrTime;
		mOrderInfo.flightNo = result.FlightNo;
		mOrderInfo.orgDate = result.DepDate;
		mOrderInfo.orgJetquay = result.OrgJetquay;
		mOrderInfo.orgTime = result.DepTime;
		mOrderInfo.planeType = result.PlaneType;
		mOrderInfo.depAirport = result.OrgAirPort;
		mOrderInfo.arrAirport = result.DstAirPort;
		mOrderInfo.orgCity = mSearchParam.orgCity;
		mOrderInfo.dstCity = mSearchParam.dstCity;
	}
	
	/**
	 * 填充VoyageInfo参数
	 */
	private VoyageInfoParam getVoyageInfo(FlightSearchResult result){
		// Times are built as "<date> <time>"; String.valueOf turns a null date into the text
		// "null". sequence is fixed at 0.
		VoyageInfoParam voyageParam = new VoyageInfoParam(); 
		voyageParam.arrTime =  new StringBuilder(String.valueOf(result.ArrDate)).append(" ").append(result.ArrTime).toString();
		voyageParam.takeOffTime = new StringBuilder(String.valueOf(result.DepDate)).append(" ").append(result.DepTime).toString();
		voyageParam.flightNo = result.FlightNo;
		voyageParam.dstJetquay = result.DstJetquay;
		voyageParam.orgJetquay = result.OrgJetquay;
		voyageParam.planeType = result.PlaneType;
		voyageParam.orgCity = result.OrgCity;
		voyageParam.dstCity = result.DstCity;
		voyageParam.sequence = 0;
		return voyageParam;
	}

	/**
	 * 填充FlightSeatParam参数
	 */
	private FlightSeatParam getRequestParam(FlightSearchResult result){
		// Requests the cheapest seat class. When the official price is below the cheapest shown
		// price (for example 500 against 600), the official cabin and product type are passed on,
		// otherwise an empty cabin and product type 0. Product type 4 also reports an analytics
		// event.
		FlightSeatParam seatParam = new FlightSeatParam();
		seatParam.airLine = result.AirLine;
		seatParam.depDate = result.DepDate;
		seatParam.flightNo = result.FlightNo;
		seatParam.orgCity = result.OrgCity;
		seatParam.dstCity = result.DstCity;
		seatParam.seatClassType = 1;
		seatParam.seatCode = result.MinClass.SeatClass;
		seatParam.seatMsg = result.MinClass.SeatName;

		//如果有官网价，并且小于最低价，塞值官网代码
		if (result.mOfficialPrice < result.MinClass.ViewPrice){
			seatParam.officialMinPriceCabin = result.officialMinPriceCabin;
			seatParam.mProductType = result.mProductType;
			if (result.mProductType == 4){
				TotalUsaAgent.onClick(mContext, "490", null);
			}
		}else{
			seatParam.officialMinPriceCabin = "";
			seatParam.mProductType = 0;
		}
		return seatParam;
	}
	
	/**
	 * 解析从服务端请求的数据
	 */
	private ArrayList<FlightListInfo> parseData(JSONArray jsonArray){
		// Converts each JSON row into a FlightListInfo and attaches airline data by upper-cased
		// code. An unmatched code gets a placeholder AirLine that uses the code as its name and
		// has an empty image.
		FlightSearchResult resultObj;
		FlightListInfo listInfoObj;
		AirLine airLine = null;
		AirLine tempLine;
		int len = jsonArray.size();
		int size = mAirLineLists.size();
		ArrayList<FlightListInfo> tempList = new ArrayList<FlightListInfo>();
		for (int i = 0; i < len; i++) {
			listInfoObj = new FlightListInfo();
			resultObj = JSON.parseObject(jsonArray.getJSONObject(i).toString(),FlightSearchResult.class);
			listInfoObj.searchResult = resultObj;
			String code = resultObj.AirLine.toUpperCase();
			// Linear search over the local table: a match stops the loop, and each miss resets
			// airLine to null.
			for (int j=0;j<size;j++){
				tempLine = mAirLineLists.get(j);
				if (tempLine.getMAirCode().equals(code)){
					airLine = tempLine;
					break;
				}else{
					airLine = null;
					continue;
				}
			}
			if (airLine == null){
				airLine = new AirLine();
				airLine.setAirCode(code);
				airLine.setAirName(code);
				airLine.setAirImg("");
			}
			listInfoObj.airline = airLine;
			tempList.add(listInfoObj);
		}
		return tempList;
	}

	/**
	 * Replaces the list with an empty one, shows the error layout and hides the count. Code 9999
	 * shows a fixed network message, codes above 63 show the server's own message (for example
	 * 70), and lower codes are looked up through ErrorMessages.
	 */
	private void handleError(NAError error){
		mLoadingLayout.setVisibility(View.GONE);
		mFlightInfoLists.clear();
		mFlightAdapter = new FlightListAdapter(mContext,mFlightInfoLists);
		mFlightListView.setAdapter(mFlightAdapter);
		mFlightAdapter.notifyDataSetChanged();
		mNetErrorLayout.setVisibility(View.VISIBLE);
		mTitleBar.setTextNumberVisible(false, null);

		if (error.code == 9999){
			mErrorTip.setText(getResources().getString(R.string.flight_net_error_string));
		}else if (error.code > 63){
			mErrorTip.setText(error.message);
		}else{
			mErrorTip.setText(ErrorMessages.getErrorMessage(mContext,error.code));
		}
	}

	private void handleResponse(JSONObject json, JSONArray jsonArray){
		mNoDataLayout.setVisibility(View.GONE);
		mLoadingLayout.setVisibility(View.GONE);
		mFlightInfoLists.clear();
		
		// The parsed rows replace the previous contents rather than adding to them.
		mFlightInfoLists.addAll(parseData(jsonArray));
		
		if (mFlightInfoLists.size() <= 0){
			mFlightListView.setVisibility(View.GONE);
		}else{
			mFlightListView.setVisibility(View.VISIBLE);
		}

		// The background thread works from a copy of the new rows, so the later clearing of
		// mFlightInfoLists does not affect it.
		new GetOfficalTypeThread().start();

	}


	/**
	 * Called at the start of every query: the loading layout is shown and the no-data views are
	 * hidden.
	 */
	private void handleLoadingView(){
		mLoadingLayout.setVisibility(View.VISIBLE);
		mNoDataBtn.setVisibility(View.GONE);
		mNoDataLayout.setVisibility(View.GONE);


	}
	
	/**
	 * Empties the server list and shows the no-data layout together with its date-picker button.
	 */
	private void handleNullData(){
		mFlightInfoLists.clear();
		mLoadingLayout.setVisibility(View.GONE);
		mNoDataBtn.setVisibility(View.VISIBLE);
		mNoDataLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Callback from the filter panel: the mask is shown and the controls locked while the panel is
	 * open.
	 */
	@Override
	public void onConfirm() {
		mAskView.setVisibility(View.VISIBLE);
		setCalendarVisible(false);
	}

	/**
	 * Callback from the filter panel: the mask is hidden and the controls unlocked once the panel
	 * closes.
	 */
	@Override
	public void onCancel() {
		mAskView.setVisibility(View.GONE);
		setCalendarVisible(true);
	}

	/**
	 * Looks for any filtered row with product type 4.
	 */
	private void tipOfficailProduct(){
		boolean haveOfficialProduct = false;
		for (FlightListInfo flightListInfo : mTempList){
			if (flightListInfo.searchResult.mProductType == 4){
				haveOfficialProduct = true;
				break;
			}
		}
		// The tip screen opens only once per stored flag, because the flag is saved right after
		// launching it. Its TIP_RESULT_CODE result stops onResume from reloading the list.
		if (haveOfficialProduct && !ConfigUtils.getFlightListTip(mContext)){
			Bundle bundle = new Bundle();
			bundle.putInt("type", 3);
			bundle.putInt("value", R.drawable.ic_flighlist_tip);
			qStartActivityForResult(ShowTipActivity.class, bundle , 0);
			ConfigUtils.setFlightListTip(mContext, true);
		}
	}

	/**
	 * Background pass that reports event "501" once for each product-type-4 flight whose official
	 * price is below its cheapest shown price.
	 */
	private class GetOfficalTypeThread extends Thread{

		/**
		 * The copy is made when the thread object is constructed on the calling thread, before
		 * start(), so the loop reads a fixed list.
		 */
		private final ArrayList<FlightListInfo> mSnapshot = new ArrayList<FlightListInfo>(mFlightInfoLists);

		@Override
		public void run() {
			super.run();
			if (mSnapshot.size() > 0){
				int size = mSnapshot.size();
				for (int i=0;i<size;i++){
					if (mSnapshot.get(i).searchResult.mProductType == 4 &&
							mSnapshot.get(i).searchResult.mOfficialPrice < mSnapshot.get(i).searchResult.MinClass.ViewPrice){
						TotalUsaAgent.onClick(mContext, "501", null);
					}
				}
			}

		}
	}

}
