/*
 * Shows flight orders that match the filters in its Intent extras. It fetches them page by page
 * with the "OrderFilterList" request and opens a tapped order through the "OrderDetail" request.
 * mRerfshStatus records whether the current fetch is the first load, a pull-down or a pull-up.
 * getRequestData reads it to choose the page index, and the response handlers read it to decide
 * whether to replace, append or roll back. Returned pages are merged into mListOrderDatas by order
 * id, sorted and rebound to the adapter, while showLayout switches between the list, a no-data
 * panel and a network-error panel with a retry button.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.param.OrderBaseInfoParam;
import com.na517.model.param.OrderQueryParam;
import com.na517.model.response.OrderInfoData;
import com.na517.model.response.OrderListResult;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.ErrorMessages;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.OrderBaseComparator;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.NewOrderListAdapter;
import com.na517.view.DropDownListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class FlightOrderQueryResultActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	/**
	 * Panel selectors for showLayout, which leaves exactly one of the three panels visible.
	 */
	public static final int SHOW_LAYOUT_LIST_ALL = 1;
	public static final int SHOW_LAYOUT_NO_DATA = 2;
	public static final int SHOW_LAYOUT_NET_ERROR = 3;
	public static final int REFERSH_TYPE_INIT = 1;//初始化刷新
    public static final int REFERSH_TYPE_HEAD = 2;//下拉刷新
    public static final int REFERSH_TYPE_FOOT= 3;// 上拉刷新
    public static final String ORDER_TAG = "orderinfo";
    public static final int ORDER_PAGE_SIZE = 100;
	
    /**
     * Filter values copied from the query screen's extras in initData. The source stays in its
     * local 0/1 form until getRequestData converts it.
     */
    private int mOrderStatus = 0;
    private int mOrderSource=0;
    
    private NewOrderListAdapter mAdapter;
	
	private String mLiftDate;
	private String mOrderDate;
	private String mPassagerName;
	/**
	 * Holds the orders accumulated across pages. The adapter is given this same list, so merges
	 * here are what the list shows after the next setList.
	 */
	private ArrayList<OrderBaseInfoParam> mListOrderDatas = new ArrayList<OrderBaseInfoParam>();
	/**
	 * A single parameter object is reused for every request, so pageIndex carries over from one
	 * pull-up to the next.
	 */
	private OrderQueryParam mOrderQueryParam = new OrderQueryParam();
	private int mRerfshStatus = REFERSH_TYPE_INIT;//当前刷新类型
	
	
	
	/**
	 * Holder for the screen's views. initView fills it, and showLayout dereferences its fields.
	 */
	class OrderView{
		ListView mListViewResult;		//订单列表
		
		//网络异常
		LinearLayout mLayoutNetError;
		Button mBtnNetRetry;
		
		//无数据
		LinearLayout mLayoutNoData;
		
		View mFootListView;
		
		DropDownListView mDropListViewResult;
	}
	
	OrderView mOrderView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_order_query_result);
		mTitleBar.setLoginBtnValue("我的订单");
		// initView must run before showLayout, because showLayout uses the views that initView
		// creates.
		initView();
		showLayout(SHOW_LAYOUT_LIST_ALL);
		mListOrderDatas.clear();
		initData();
	}
	
	private void showLayout(int nShowType){
		// Hiding all three panels first leaves exactly one visible after each call. An unknown
		// type falls back to the list.
		mOrderView.mLayoutNetError.setVisibility(View.GONE);
		mOrderView.mLayoutNoData.setVisibility(View.GONE);
		mOrderView.mDropListViewResult.setVisibility(View.GONE);
		
		switch(nShowType){
		case SHOW_LAYOUT_LIST_ALL:
			mOrderView.mDropListViewResult.setVisibility(View.VISIBLE);
			break;
		case SHOW_LAYOUT_NO_DATA:
			mOrderView.mLayoutNoData.setVisibility(View.VISIBLE);
			break;
		case SHOW_LAYOUT_NET_ERROR:
			mOrderView.mLayoutNetError.setVisibility(View.VISIBLE);
			break;
		default:
			mOrderView.mDropListViewResult.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	private  void initData() {
		// Without extras the filters keep their defaults: 0 for source and status, and null for
		// the strings.
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
        	mOrderSource = bundle.getInt("OrderSource");
        	mOrderStatus = bundle.getInt("OrderStatus");
        	mLiftDate = bundle.getString("LiftDate");
        	mOrderDate = bundle.getString("OrderDate");
        	mPassagerName = bundle.getString("PassagerName");
        }
		
		mOrderView.mDropListViewResult.setShowHeader();
		
		mListOrderDatas.clear();
		
		
		mOrderView.mDropListViewResult.showHeadView();//显示“正在加载”
	}

	private void initView() {
		setTitleBarTitle(R.string.order_query_result);
		
		mOrderView = new OrderView();

		// 数据列表内容
		mOrderView.mDropListViewResult = (DropDownListView) findViewById(R.id.order_query_result_list);
		mOrderView.mDropListViewResult.setOnPullDownListener(new PullDownListener());
		mOrderView.mDropListViewResult.enableAutoFetchMore(false,1);
		mOrderView.mListViewResult= mOrderView.mDropListViewResult.getListView();
	    mOrderView.mListViewResult.setSelector(getResources().getDrawable(R.drawable.layout_item_selected_selector));

        mAdapter = new NewOrderListAdapter(this);
		mOrderView.mListViewResult.setAdapter(mAdapter);
		mOrderView.mDropListViewResult.setShowHeader();
		mOrderView.mDropListViewResult.setHideFooter();
		
		// 网络错误，返回重试界面
		mOrderView.mBtnNetRetry = (Button) findViewById(R.id.net_error_btn_retry);
		mOrderView.mLayoutNetError = (LinearLayout) findViewById(R.id.network_failed);
		mOrderView.mLayoutNoData = (LinearLayout) findViewById(R.id.no_more_data);
		// Retry reuses the current mRerfshStatus. After a failed pull-up it asks again for the
		// same page, because onError rolled the index back.
		mOrderView.mBtnNetRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLayout(SHOW_LAYOUT_LIST_ALL);
				sendRequest();
			}
		});
		mOrderView.mListViewResult.setOnItemClickListener(this);
	}
	
    private String getRequestData()
    {
			mOrderQueryParam.orderStatus = mOrderStatus;
    
    	mOrderQueryParam.pageSize = ORDER_PAGE_SIZE;
    	mOrderQueryParam.liftDate = mLiftDate;
    	mOrderQueryParam.orderDate= mOrderDate;
    	mOrderQueryParam.orderSource = mOrderSource+1;//查询条件为本地定义为（0、1、） 合作那边为（1、2、）
    	mOrderQueryParam.passagerName = mPassagerName;
        switch (mRerfshStatus) {
			case REFERSH_TYPE_INIT:
			case REFERSH_TYPE_HEAD:
				// A first load or pull-down restarts at page 0. A pull-up asks for the next page
				// after the last loaded one.
				mOrderQueryParam.pageIndex = 0;
				break;
			case REFERSH_TYPE_FOOT:
				// Counts up from the previous request's index. For example, after a first load at
				// page 0, the first pull-up asks for page 1.
				mOrderQueryParam.pageIndex++;
				break;
			}
     	return JSON.toJSONString(mOrderQueryParam);
    }

    private void getOrderDetailRequest(String telphone, final OrderBaseInfoParam pInfoParam) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("OrderNo", pInfoParam.id);
            jsonObject.put("Tel", telphone);
            // TabType 0 is sent only for an order with status 1 when the source filter is index 1.
            // Every other combination sends 1.
            if (mOrderSource == 1 && pInfoParam.orderStatus == 1) {
                jsonObject.put("TabType", 0);
            } else {
                jsonObject.put("TabType", 1);
            }
        } catch (Exception e) {
            // On a JSON error the exception is reported, and the request still goes out with
            // whichever fields were already put.
            e.printStackTrace();
            TotalUsaAgent.onException(mContext,e);
        }
        String jdata =jsonObject.toString();

        StringRequest.start(mContext,jdata,"OrderDetail", new ResponseCallback() {
            @Override
            public void onSuccess(String jsonResult) {
            	

                try {
                	OrderInfoData oResult = JSON.parseObject(jsonResult, OrderInfoData.class);
                    if (oResult != null) {
                        // The tapped list item replaces the parsed orderBase, so the detail screen
                        // uses the summary the user selected.
                        oResult.orderBase = pInfoParam;
                    }
                    // The detail screen opens only when contact, passengers and voyages all
                    // parsed. Otherwise the loading dialog simply closes without any message.
                    if (oResult != null &&
                            oResult.orderBase != null &&
                            oResult.contact != null &&
                            oResult.listPassengers != null &&
                            oResult.listVoyage != null) {
                        Intent intent = new Intent(FlightOrderQueryResultActivity.this, OrderDetailActivity.class);
                        intent.putExtra(ORDER_TAG, oResult);
                        // Source index 0 gives OrderType 2 and index 1 gives 3, which matches the
                        // query screen's check for 3.
                        intent.putExtra("OrderType",mOrderSource+2);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TotalUsaAgent.onException(mContext,e);
                }
                // Runs whether the detail screen opened, was skipped or parsing threw.
                StringRequest.closeLoadingDialog();
            }

            @Override
            public void onLoading(Dialog view) {
            	StringRequest.showLoadingDialog(R.string.loading);
            }

            @Override
            public void onError(NAError e) {
            	StringRequest.closeLoadingDialog();
                // Error code 57 gets its own contact message. Other codes are mapped to text by
                // ErrorMessages.
                if(e.code == 57)
                {
                    ToastUtil.showMessage(mContext, R.string.order_list_contacts_error);
                }
                else
                {
                    String error = ErrorMessages.getErrorMessage(mContext, e.code);
                    ToastUtil.showMessage(mContext, error);
                }
            }
        });


    }



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        try {
            // Row positions are one ahead of adapter indexes, so position 1 maps to the first
            // order. Any exception, such as an out-of-range index, is only logged.
            OrderBaseInfoParam tmpInfoParam = mAdapter.getList().get(position-1);
            if(tmpInfoParam != null){
                // Every detail request made from the list sends an empty telephone string.
                getOrderDetailRequest("",tmpInfoParam);
            }

		} catch (Exception e) {
			e.printStackTrace();
		}
	};
	

	private void sendRequest() {
		// The body is built when the call is made, so a pull-up's pageIndex has already advanced
		// before the response arrives.
		StringRequest.start(mContext,getRequestData(),"OrderFilterList", new ResponseCallback() {
			
			@Override
			public void onSuccess(String jsonResult) {
				try {
					Log.d("OrderFilter", jsonResult);
					OrderListResult orderListResult = JSON.parseObject(jsonResult, OrderListResult.class);
					setAdapterListData(orderListResult);
				} catch (Exception e) {
					e.printStackTrace();
					TotalUsaAgent.onException(mContext,e);
				}
			}
			
			@Override
			public void onLoading(Dialog view) {
				TotalUsaAgent.onException(mContext,null);
			}
			
			@Override
			public void onError(NAError e) {
				StringRequest.closeLoadingDialog();
				// Undoes the increment made in getRequestData so the failed page is requested
				// again. For example, index 1 rose to 2, the request failed, and the index returns
				// to 1.
				if (mRerfshStatus == REFERSH_TYPE_FOOT) {
					mOrderQueryParam.pageIndex--;
				}
				try {
					// Codes 3 and 7 also show a token message. Every error then shows the
					// network-error panel.
					if(e.code == 0x03 || e.code == 0x07){
						ToastUtil.showMessage(mContext, R.string.order_list_error_token);
					}
					showLayout(SHOW_LAYOUT_NET_ERROR);
				} catch (Exception e2) {
					e2.printStackTrace();
					TotalUsaAgent.onException(mContext,e2);
				}
			}
		});
	}
	
	/**
	 * Each incoming order is checked against every stored order by id. On a match, only the new
	 * status is copied into the stored object; otherwise the order is queued and appended after
	 * the loop. The whole list is then sorted with OrderBaseComparator. For example, stored
	 * A(status 1) and B plus incoming A(status 3) and C give A(status 3), B and C before sorting.
	 */
	private void addOrderListDataBySortNoDup(int orderType, List<OrderBaseInfoParam>listOrderInfo){
        List<OrderBaseInfoParam> listAll = mListOrderDatas;
        List<OrderBaseInfoParam> tmpListOrder = new ArrayList<OrderBaseInfoParam>();
        for(OrderBaseInfoParam orderNew:listOrderInfo){
        	boolean bIsAdd = true; 
        	for(OrderBaseInfoParam orderOld:listAll){
        		if(orderOld.id.equals(orderNew.id)){//有重複則更新狀態
        			orderOld.orderStatus = orderNew.orderStatus;
        			bIsAdd = false;
        			break;
        		}
        	}  
        	if(bIsAdd){
        		tmpListOrder.add(orderNew);
        	}
        }
        listAll.addAll(tmpListOrder);
        Collections.sort(listAll, new OrderBaseComparator());
	}
	
	/**
	 * Synchronized on the activity, so two responses cannot merge into mListOrderDatas at once. A
	 * null result or null order list returns early and leaves the list and layout as they were.
	 */
	private synchronized void setAdapterListData(OrderListResult orderListResult) {
		if(orderListResult == null || orderListResult.listOrderBase == null) {
			return;
		}
        // On a pull-up, an empty page ends paging by hiding the footer and keeps the orders
        // already shown. On a first load or pull-down, it clears the list and shows the no-data
        // panel.
        if(orderListResult.listOrderBase.size() == 0) {  // 没有数据 这里分向上还是向下来处理
            if(mRerfshStatus == REFERSH_TYPE_FOOT)//上拉刷新
            {
                mOrderView.mDropListViewResult.setHideFooter();
            }
            else//不是上拉刷新
            {
                mListOrderDatas.clear();
                mOrderView.mDropListViewResult.setShowHeader();
                mOrderView.mDropListViewResult.RefreshComplete();
                showLayout(SHOW_LAYOUT_NO_DATA);
            }
        } else {
            // Captured before the merge so that a pull-up can restore the selection at this row
            // offset afterwards.
            int noPayFristIndex = mOrderView.mDropListViewResult.getListView().getFirstVisiblePosition() + 1;
            // 放入数据
            addOrderListDataBySortNoDup(orderListResult.orderStatus, orderListResult.listOrderBase);
            // 开始显示了
            
            mAdapter.setList(mListOrderDatas);
            mOrderView.mListViewResult.setAdapter(mAdapter);
            mOrderView.mDropListViewResult.RefreshComplete();
            // 更新底部
            int nSumIndex = orderListResult.totalCount;
            // Hides the footer once the returned pageIndex reaches totalCount minus one. For
            // example, with totalCount 3 it hides when page 2 arrives.
            if (orderListResult.pageIndex >= nSumIndex - 1)//向下刷新结束
            {
                mOrderView.mDropListViewResult.setHideFooter();
            }
            showLayout(SHOW_LAYOUT_LIST_ALL);
            mAdapter.notifyDataSetInvalidated();
            mOrderView.mListViewResult.invalidate();
            // Only pull-ups restore the earlier position. Other loads leave the list wherever the
            // adapter rebind places it.
            if (mRerfshStatus == REFERSH_TYPE_FOOT)//上拉刷新
            {
                mOrderView.mDropListViewResult.getListView().setSelection(noPayFristIndex);
            }
        }
    }

    @Override
    public void loginBtnClick(boolean isLogin) {
        // The title bar's login button, relabeled in onCreate, opens the order list screen here.
        qStartActivity(FlightOrderListActivity.class);
    }
	/**
	 * 
	 * 下拉刷新接口
	 */
	class PullDownListener implements DropDownListView.OnPullDownListener {

		@Override
		public void onRefresh() {
			//开始请求数据
			mRerfshStatus = REFERSH_TYPE_HEAD;
			// The refresh type must be set before sending, because getRequestData and the response
			// handlers branch on it.
			sendRequest();
		}

		@Override
		public void onMore() {
			mRerfshStatus = REFERSH_TYPE_FOOT;//上拉刷新
			sendRequest();
		}
	}
	

}
