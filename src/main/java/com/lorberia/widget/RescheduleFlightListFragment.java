/*
 * Shows a list of flights for rescheduling, ordered by price or by departure time according to a
 * type argument. newInstance packs the type, request and bean into the fragment's arguments and
 * onCreate unpacks them into fields. onCreateView looks up every view by resource name, then
 * builds a RescheduleFlightListPresent with this fragment as its view and calls getActivityData.
 * Through the view interface the presenter can read the request JSON and the bean, and can pass
 * results to notifyUser, which sorts them and sets a new adapter. The request field is static, so
 * every instance shares one request.
 */
package com.lorberia.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorberia.activity.business.IBusinessRescheduleFlightListView;
import com.lorberia.activity.business.RescheduleFlightListPresent;
import com.lorberia.bean.request.RescheduleFlightListResquest;
import com.lorberia.bean.response.QueryResult;
import com.lorberia.bean.response.RescheduleFlightListbean;
import com.lorberia.util.Na517Resource;
import com.lorberia.util.adapter.RescheduleFlightAdpater;
import com.lorberia.util.calendar.CalendarModel;
import com.lorberia.util.calendar.CalendaraManager;
import com.lorberia.util.sort.RescheducheduFlightSort;

import java.util.ArrayList;
import java.util.Calendar;

public class RescheduleFlightListFragment extends Fragment implements	View.OnClickListener,IBusinessRescheduleFlightListView{
	private ListView mRescheduleFlightListView;							//改签列表
	private LinearLayout mNetErrorLayout;         	//网络加载失败界面
	private Button mNetRetryBtn;                  	//网络加载失败时重试按钮
	private LinearLayout mNoDataLayout;           	//无数据显示界面 
	private Button mNoDataBtn;
	private TextView mNoDataTip;
	
	private RescheduleFlightAdpater mRescheduleFlightAdpater;
	private RescheduleFlightListPresent mReschedulePresent;

	/**
	 * Shared by all instances, and each onCreate that finds arguments replaces it, so
	 * getRequestRescheduleFlightListParam serializes the request of whichever fragment was created
	 * last.
	 */
	private static RescheduleFlightListResquest mRescheduleFlightRequest = new RescheduleFlightListResquest();// 存放请求参数
	private View mViewContent ;                         
	/**
	 * Stays 1 when the arguments hold no "type". With any value other than 1 or 2, notifyUser
	 * makes the list visible but sets no adapter.
	 */
	private int mFragmentType = 1;       // 1 标识 时间排序列表  2标识 价格排序列表

	private ArrayList<QueryResult> mRescheduleFlightInfoList = new ArrayList<QueryResult>();
	
	private RescheduleFlightListbean mFlightListbean = new RescheduleFlightListbean();

	
    /**
     * The three bundle keys must match the ones onCreate reads, or those fields keep their
     * defaults.
     */
    public static RescheduleFlightListFragment newInstance(int type,RescheduleFlightListResquest mRescheduleFlightRequest,RescheduleFlightListbean mFlightListbean) {
    	RescheduleFlightListFragment f = new RescheduleFlightListFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putSerializable("RescheduleFlightListResquest", mRescheduleFlightRequest);
        b.putSerializable("RescheduleFlightListBean", mFlightListbean);
        f.setArguments(b);
        return f;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (null != bundle) {
			mFragmentType = bundle.getInt("type", mFragmentType);
		    // A missing key gives null here, which replaces the shared request for every instance.
		    mRescheduleFlightRequest =  (RescheduleFlightListResquest) bundle.getSerializable("RescheduleFlightListResquest");
		    mFlightListbean = (RescheduleFlightListbean) bundle.getSerializable("RescheduleFlightListBean");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
 		super.onActivityCreated(savedInstanceState);		
		// Ids are resolved by name at runtime, so the inflated layout must contain views with each
		// of these names for the findViewById calls below to find them.
		int fragmentLayoutId = Na517Resource.getIdByName(getActivity(), "layout", "fragment_reschedule_flight_list");

		mViewContent = inflater.inflate(fragmentLayoutId,container, false);		
		int flightListId = Na517Resource.getIdByName(getActivity(), "id", "fragment_rescheduleFlightList");
		mRescheduleFlightListView = (ListView) mViewContent.findViewById(flightListId);
		int netErrorLayoutId = Na517Resource.getIdByName(getActivity(), "id","network_failed");
		mNetErrorLayout = (LinearLayout) mViewContent.findViewById(netErrorLayoutId);

		final int netRetryBtnId = Na517Resource.getIdByName(getActivity(),"id", "net_error_btn_retry");
		mNetRetryBtn = (Button) mViewContent.findViewById(netRetryBtnId);
		mNetRetryBtn.setOnClickListener(this);
		
		final int noDataLayoutId = Na517Resource.getIdByName(getActivity(),"id", "no_data_layout");
		mNoDataLayout = (LinearLayout) mViewContent.findViewById(noDataLayoutId);
		
		final int noDataBtnId = Na517Resource.getIdByName(getActivity(), "id",
				"no_data_btn");
		mNoDataBtn = (Button) mViewContent.findViewById(noDataBtnId);
		mNoDataBtn.setOnClickListener(this);
		
		final int noDataTipId = Na517Resource.getIdByName(getActivity(), "id",
				"no_data_tip");
		mNoDataTip = (TextView) mViewContent.findViewById(noDataTipId);
		// The id returned for type "string" is used directly as a string resource id.
		mNoDataTip.setText(getResources().getString(Na517Resource.getIdByName(getActivity(), "string", "flight_no_data")));
		
		// The presenter gets this fragment as its IBusinessRescheduleFlightListView, so it can
		// reach the request parameters, getData and notifyUser.
		mReschedulePresent = new RescheduleFlightListPresent(this);
		mReschedulePresent.getActivityData();
		
		return mViewContent;
	}

	@Override
	public void onClick(View v) {
        //刷新
		int netRetryBtnId = Na517Resource.getIdByName(getActivity(), "id",
				"net_error_btn_retry");
		// The retry branch builds a fresh presenter before calling it, and the later block with
		// the same id check calls rescheduleFlightListBusiness on it again. One retry click
		// therefore makes two calls.
		if (v.getId() == netRetryBtnId) {
			mReschedulePresent = new RescheduleFlightListPresent(this);
			mReschedulePresent.rescheduleFlightListBusiness(getActivity());
		}
		
		int noDataBtnId = Na517Resource.getIdByName(getActivity(), "id",
				"no_data_btn");
		// The no-data button opens the calendar from today, and the block further down also calls
		// rescheduleFlightListBusiness for the same click.
		if (v.getId() == noDataBtnId) {
			 // 打开日历
				final CalendarModel.CalendarSelectExchangeModelBuilder builder = new CalendarModel.CalendarSelectExchangeModelBuilder();

				final Calendar c = Calendar.getInstance();
				builder.setCurrentDay(c.get(Calendar.DAY_OF_MONTH));
				// Calendar.MONTH counts from zero, so March gives 2 here and the builder receives
				// 3.
				builder.setCurrentMonth(c.get(Calendar.MONTH) + 1);
				builder.setCurrentYear(c.get(Calendar.YEAR));
				// The calendar lets the user pick dates up to 180 days ahead.
				builder.setMaxSpan(180);
				CalendaraManager.goCalendar(builder.creat());
		}
		
		int netRetryBtnId1 = Na517Resource.getIdByName(getActivity(), "id",
				"net_error_btn_retry");
		if (v.getId() == netRetryBtnId1) {
			mReschedulePresent.rescheduleFlightListBusiness(getActivity());
		}
		
		int noDataBtnId1 = Na517Resource.getIdByName(getActivity(), "id",
				"no_data_btn");
		if (v.getId() == noDataBtnId1) {
			 mReschedulePresent.rescheduleFlightListBusiness(getActivity());
		}
	}

	/*
	 * 生成改签航班列表请求参数
	 */
	@Override
	public String getRequestRescheduleFlightListParam() {
		// Sends the shared static request's five fields as one JSON string, for example
		// {"fromCity":…,"toCity":…,"oldData":…,"reasonId":…,"takeoffDate":…}.
		JSONObject jsonParam = new JSONObject();

		jsonParam.put("fromCity", mRescheduleFlightRequest.fromCity);
		jsonParam.put("toCity", mRescheduleFlightRequest.toCity);
		jsonParam.put("oldData", mRescheduleFlightRequest.oldData);
		jsonParam.put("reasonId", mRescheduleFlightRequest.reasonId);
		jsonParam.put("takeoffDate", mRescheduleFlightRequest.takeoffDate);
		
		return jsonParam.toJSONString();
	}

	@Override
	public void notifyUser(RescheduleFlightListbean bean) {
		// A null bean or a null result list leaves the list view and the adapter as they were.
		if(bean!= null&&bean.queryResults!=null){
			// The bean's own list is kept, not a copy, and the sort calls below work on that same
			// list.
			mRescheduleFlightInfoList = bean.queryResults;
			mRescheduleFlightListView.setVisibility(View.VISIBLE);
			if (mFragmentType == 2) {
				// Each result first has its cabin prices sorted, then the whole list is ordered by
				// price. Type 1 below does the same cabin step and then orders by time.
				for (int i = 0; i < mRescheduleFlightInfoList.size(); i++) {
					RescheducheduFlightSort.sortCabinPrice(mRescheduleFlightInfoList.get(i));
				}
				
				RescheducheduFlightSort.sortByPrice(mRescheduleFlightInfoList);
				mRescheduleFlightAdpater = new RescheduleFlightAdpater(getActivity(),mRescheduleFlightInfoList);
				mRescheduleFlightListView.setAdapter(mRescheduleFlightAdpater);
			}

			if (mFragmentType == 1) {
				for (int i = 0; i < mRescheduleFlightInfoList.size(); i++) {
					RescheducheduFlightSort.sortCabinPrice(mRescheduleFlightInfoList.get(i));
				}
				RescheducheduFlightSort.sortByTime(mRescheduleFlightInfoList);
				mRescheduleFlightAdpater = new RescheduleFlightAdpater(getActivity(),mRescheduleFlightInfoList);
				mRescheduleFlightListView.setAdapter(mRescheduleFlightAdpater);
			}
		}

	}

	@Override
	public RescheduleFlightListbean getData() {
		// Returns the bean passed through the arguments, or the empty bean made at construction if
		// none was given.
		return mFlightListbean;
	}
}
