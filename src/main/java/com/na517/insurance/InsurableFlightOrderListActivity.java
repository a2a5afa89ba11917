/*
 * Shows the flight orders that can be insured for the user name held in ConfigUtils, as a paged
 * pull-to-refresh list, and hands the tapped order back through qSetResult. Every load goes
 * through initOrderByNet, which stores the refresh kind in mRerfshStatus before getRequestParam
 * reads it to reset or advance mPageIndex and build the JSON body. The response callback parses
 * the result and passes it to setAdapterListData, which merges new orders into mOrderListData by
 * order id, sorts them and rebinds the adapter. showLayout switches between the list, the no-data
 * layout and the network-error layout, and the retry button reloads from page 0.
 */
package com.na517.insurance;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.InsuranceFlightOrderBase;
import com.na517.model.response.InsurableFlightOrderListResult;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.InsurableOrderComparator;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.InsurableOrderListAdapter;
import com.na517.view.DropDownListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *
 * <strong>可投保航班订单列表页面</strong><br>
 *
 */
public class InsurableFlightOrderListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private static final String TAG = "InsurableOrderListActivity";

	private Context mContext;

	/**
	 * Every order loaded so far across pages and refreshes; it is cleared only when a first load
	 * or pull-down returns an empty list, so a pull-down with results merges into it rather than
	 * replacing it.
	 */
	private ArrayList<InsuranceFlightOrderBase> mOrderListData = new ArrayList<InsuranceFlightOrderBase>() ;
	
	private InsurableOrderListAdapter mInsurableAdapter;
	private ListView mLvOrderList;
	
	/** 下拉刷新布局. */
	private DropDownListView mDropOrderList;
	
	public static final int REFERSH_TYPE_INIT = 1;
	public static final int REFERSH_TYPE_HEAD = 2;
	public static final int REFERSH_TYPE_FOOT = 3;
	/**
	 * Kind of the latest request; getRequestParam uses it to pick the page index, and
	 * setAdapterListData uses it to tell an empty last page apart from having no orders at all.
	 */
	private int mRerfshStatus = REFERSH_TYPE_INIT; 

	public static final int ORDER_PAGE_SIZE = 10;
	/**
	 * Zero-based index of the last page requested; it changes only in getRequestParam, before the
	 * request is sent.
	 */
	private int mPageIndex = 0;

	public static final int SHOW_ORDER_LIST = 1;
	public static final int SHOW_LAYOUT_NO_DATA = 2;
	public static final int SHOW_LAYOUT_NET_ERROR = 3;

	/** 网络重试按钮. */
	private Button mBtnNetRetry;

	/** 网络异常、或者无数据时布局. */
	private LinearLayout mLayoutNetError, mLayoutNoData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurable_flight_order_list);

		mContext = InsurableFlightOrderListActivity.this;

		initUI();
	}
	
	/**
	 * initUI 初始化View.
	 *
	 */
	private void initUI() {
		setTitleBarTitle(R.string.insurance_title_bar_insurable_list);

		// 下拉刷新布局设置
		mDropOrderList = (DropDownListView) findViewById(R.id.insurable_order_list_listview);
		mDropOrderList.setOnPullDownListener(new PullDownListener());
		// 下拉刷新布局是否支持自动加载更多数据
		mDropOrderList.enableAutoFetchMore(false, 1);

		mLvOrderList = mDropOrderList.getListView();
		mLvOrderList.setSelector(this.getResources().getDrawable(R.drawable.layout_item_selected_selector));
		mInsurableAdapter = new InsurableOrderListAdapter(this);
		mLvOrderList.setAdapter(mInsurableAdapter);

		mDropOrderList.setShowHeader();
		mDropOrderList.setHideFooter();
		
		// 网络错误重试按钮
		mBtnNetRetry = (Button) findViewById(R.id.net_error_btn_retry);
		// 错误显示布局
		mLayoutNetError = (LinearLayout) findViewById(R.id.network_failed);
		// 无数据显示布局
		mLayoutNoData = (LinearLayout) findViewById(R.id.no_more_data);

		// 注册接口
		mBtnNetRetry.setOnClickListener(this);
		mLvOrderList.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mTitleBar.setRightButtonVivible(false);
		mTitleBar.setLoginVisible(false);
		mTitleBar.setImageOHVisible(false);
		
		LogUtils.i(TAG,"onResume start");
		
		// The first page is requested only while no orders are held, so returning to the page
		// keeps the pages already loaded and the current page index.
		if (mOrderListData.isEmpty()) {
			initData();
		}
		
		LogUtils.i(TAG,"onResume end");
	}
	
	/**
	 * showLayout 显示布局.
	 *
	 * @param: @param nShowType 要显示类型
	 *
	 */
	private void showLayout(int nShowType) {
		// All three layouts are hidden first so that exactly one is visible afterwards; an unknown
		// type falls back to showing the list.
		mLayoutNetError.setVisibility(View.GONE);
		mLayoutNoData.setVisibility(View.GONE);
		mDropOrderList.setVisibility(View.GONE);
		
		switch (nShowType) {
		case SHOW_ORDER_LIST:
			mDropOrderList.setVisibility(View.VISIBLE);
			break;
		case SHOW_LAYOUT_NO_DATA:
			mLayoutNoData.setVisibility(View.VISIBLE);
			break;
		case SHOW_LAYOUT_NET_ERROR:
			mLayoutNetError.setVisibility(View.VISIBLE);
			break;
		default:
			mDropOrderList.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * initData 初始化数据.
	 *
	 */
	private void initData() {
		initOrderByNet(REFERSH_TYPE_INIT);	
	}
	
	/**
	 * getRequestParam 生成请求参数.
	 *
	 * @return 请求参数 json.
	 *
	 */
	private String getRequestParam() {
		JSONObject pListParam = new JSONObject();
		// Changes mPageIndex as a side effect, so it runs once per request: a first load or
		// pull-down resets to page 0 and each pull-up advances by one, e.g. after a first load two
		// pull-ups request pages 1 and 2.
		switch (mRerfshStatus) {
		case REFERSH_TYPE_HEAD:{
			mPageIndex = 0;
			break;
		}
		case REFERSH_TYPE_INIT:{
			mPageIndex = 0;
			break;
		}
		case REFERSH_TYPE_FOOT:{
			mPageIndex++;
            break;
		}
		}
		
		pListParam.put("PageSize", ORDER_PAGE_SIZE); //每页大小
		pListParam.put("PageIndex", mPageIndex); //当前页数
		pListParam.put("UserName", ConfigUtils.getUserName(mContext)); //用户名
		String strGetBody = pListParam.toJSONString();
		
		LogUtils.i(TAG,"getRequestData=" + strGetBody);
		
		return strGetBody;
	}
	
	/**
	 * initOrderByNet 请求数据.
	 *
	 * @param: @param refreshType 请求数据类型,开始、刷新或拉取.
	 *
	 */
	private void initOrderByNet(final int refreshType) {
		// Set before getRequestParam runs in the call below, because both that method and
		// setAdapterListData read this field rather than the parameter.
		mRerfshStatus = refreshType;
			
		LogUtils.i(TAG,"start request...");
		
		// 开启网络请求
		StringRequest.start(mContext, getRequestParam(), "InsurableFlightOrderList", new ResponseCallback() {

			@Override
			public void onSuccess(String result) {
				StringRequest.closeLoadingDialog();
				try {
					LogUtils.i(TAG,"onSuccess result=" + result);
					InsurableFlightOrderListResult orderListResult = JSON.parseObject(result, InsurableFlightOrderListResult.class);
					
					// A non-empty server error message counts as no data; the message is shown as
					// a toast and the no-data layout replaces the list.
					if (!StringUtils.isEmpty(orderListResult.errorMsg)) {
                        ToastUtil.showMessage(mContext, orderListResult.errorMsg);
						LogUtils.e("LF", "onSuccess ErrorMsg: " + orderListResult.errorMsg);
						showLayout(SHOW_LAYOUT_NO_DATA);
					}else{
						/* 设置刷新完成，用以界面刷新状态显示 */
						mDropOrderList.RefreshComplete();
						setAdapterListData(orderListResult);
					}
					
				} catch (Exception e) {
					// A response that fails to parse, or any exception while updating the list,
					// also ends in the no-data layout.
					e.printStackTrace();
					TotalUsaAgent.onException(mContext, e);
					LogUtils.e(TAG,"onSuccess Exception: " + e.getMessage());
					showLayout(SHOW_LAYOUT_NO_DATA);
				}
			}

			@Override
			public void onLoading(Dialog view) {
				 // The loading dialog is shown only for a first load or a retry; pull-down and
				 // pull-up loads skip it.
				 if (REFERSH_TYPE_INIT == refreshType) {
					StringRequest.showLoadingDialog(R.string.loading_data);				
				 }
			}

			@Override
			public void onError(NAError error) {
				StringRequest.closeLoadingDialog();
				LogUtils.e(TAG,"NAError code=" + error.code);
				LogUtils.e(TAG,"NAError msg=" + error.message);
				
				try {
					LogUtils.e(TAG, "onError:"
							+ Thread.currentThread().getName());
					// Any request error replaces the list with the network-error layout, whose
					// retry button is handled in onClick.
					showLayout(SHOW_LAYOUT_NET_ERROR);
				} catch (Exception e) {
					e.printStackTrace();
					TotalUsaAgent.onException(mContext, e);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.net_error_btn_retry:
			showLayout(SHOW_ORDER_LIST);
			// The list is made visible again before reloading from page 0, so the next result or
			// error decides which layout stays.
			initOrderByNet(REFERSH_TYPE_INIT);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			LogUtils.i(TAG, "onItemClick start");
			LogUtils.i(TAG, "position=" + position);
		    // The position is reduced by one so that position 1 maps to the first order; position
		    // 0 makes List.get throw, and the catch below swallows it so the tap does nothing.
		    InsuranceFlightOrderBase pInfoParam = mInsurableAdapter.getList().get(position -1);
			if (pInfoParam != null) {
				Bundle b = new Bundle();		
				// The chosen order travels in the bundle under the key flight.
				b.putSerializable("flight", pInfoParam);
				qSetResult(b);
				
				TotalUsaAgent.onClick(mContext, "433" ,null);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Pull-down reloads page 0 and merges it into the held orders; pull-up requests the next page.
	 */
	class PullDownListener implements  DropDownListView.OnPullDownListener{

		@Override
		public void onRefresh() {
			initOrderByNet(REFERSH_TYPE_HEAD);
		}

		@Override
		public void onMore() {
			initOrderByNet(REFERSH_TYPE_FOOT);
		}
		
	}

	/**
	 * addOrderListDataBySortNoDup 去除重复订单后添加到集合中并排序
	 * 
	 * @param listOrderInfo 最新的数据
	 */
	private void addOrderListDataBySortNoDup(List<InsuranceFlightOrderBase> listOrderInfo) {
		List<InsuranceFlightOrderBase> listAll = mOrderListData;
		List<InsuranceFlightOrderBase> tmpListOrder = new ArrayList<InsuranceFlightOrderBase>();
		
		// An incoming order is kept only when no held order has the same orderId; incoming orders
		// are not compared with each other, so an id repeated inside one response is added twice.
		// For example, holding A and B and receiving B and C appends only C.
		for (int i = 0; i < listOrderInfo.size(); i++) {
			InsuranceFlightOrderBase orderNew = listOrderInfo.get(i);
			InsuranceFlightOrderBase orderOld = null;
			boolean bIsAdd = true;
			for (int j = 0; j < listAll.size(); j++) {
				 orderOld = listAll.get(j);
				if (orderOld.orderId.equals(orderNew.orderId)) {
						bIsAdd = false;
						break;
				}
			}
			
			if (bIsAdd) {
				tmpListOrder.add(orderNew);
			}
		}
		
		listAll.addAll(tmpListOrder);
		// Sorting after the append means orders from a later page can land above ones already
		// shown; listAll is the same object as mOrderListData, so the assignment below keeps the
		// same list.
		Collections.sort(listAll, new InsurableOrderComparator());
		mOrderListData = (ArrayList<InsuranceFlightOrderBase>)listAll;
	}
	
	/**
	 * setAdapterListData 修改订单集合并更新界面.
	 *
	 * @param: @param orderListResult 订单列表结果.
	 *
	 */
	private synchronized void setAdapterListData(InsurableFlightOrderListResult orderListResult) {
		// A null result or null order list leaves the screen as it is, apart from the warning log.
		if ((orderListResult != null) && (orderListResult.orderList != null)) {
			if (orderListResult.orderList.size() == 0) {
				// An empty page after a first load or pull-down means there are no orders, so held
				// data is dropped; an empty page after a pull-up means the end was reached, so the
				// footer is hidden and the list kept.
				if (mRerfshStatus != REFERSH_TYPE_FOOT){
					mOrderListData.clear();
					mDropOrderList.setShowHeader();
					mDropOrderList.RefreshComplete();
					showLayout(SHOW_LAYOUT_NO_DATA);
				}else {
					mDropOrderList.setHideFooter();
					ToastUtil.showMessage(mContext, "所有订单加载完成.");
				}
			}else {
				LogUtils.i(TAG, "setAdapterListData orderListResult size=" + orderListResult.orderList.size());
				
				//记录刷新之前第一个可见项之后的下标值
				int noPayFristIndex = mDropOrderList.getListView().getFirstVisiblePosition() + 1;
				
				//去重后将订单添加到集合中并排序
				addOrderListDataBySortNoDup(orderListResult.orderList);
				
				mInsurableAdapter.setList(mOrderListData);
				// Setting the adapter again sends the list back to the top, which is why the first
				// visible position was recorded before the merge.
				mLvOrderList.setAdapter(mInsurableAdapter);
				showLayout(SHOW_ORDER_LIST);
				mInsurableAdapter.notifyDataSetInvalidated();
				mLvOrderList.invalidate();
				
				/* 加载更多后重新设置适配器会使列表回到顶部,
				 *  所以在这里重新定位到之前的位置 */
				if (mRerfshStatus == REFERSH_TYPE_FOOT) {
					LogUtils.i(TAG, "setAdapterListData noPay noPayFristIndex=" + noPayFristIndex);
					// For example, a first visible position of 4 selects row 5 after the pull-up;
					// first loads and pull-downs stay at the top.
					mDropOrderList.getListView().setSelection(noPayFristIndex);
				}
				
				LogUtils.i(TAG, "setAdapterListData mRerfshStatus=" + mRerfshStatus);
			}
		}else {
			LogUtils.w(TAG, "setAdapterListData orderListResult == null");
		}
	}
}
