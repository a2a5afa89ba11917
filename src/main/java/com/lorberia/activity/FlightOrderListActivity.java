/*
 * Shows the user's flight orders in a pull-to-refresh list, loaded page by page through
 * OrderListPresent, which is built with this activity as its view. getRequestOrderParam supplies
 * the JSON request body from the current page index, and notifyUser receives each reply.
 * mRefreshState and mPageIndex are shared between the refresh callbacks and notifyUser, which uses
 * them to choose between replacing or appending rows, and between showing an error layout or just
 * ending the refresh animation. Tapping a row opens a detail screen chosen by the order's status
 * type.
 */
package com.lorberia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorberia.activity.base.BaseActivity;
import com.lorberia.activity.business.IBusinessOrderListView;
import com.lorberia.activity.business.OrderListPresent;
import com.lorberia.bean.response.MQueryOrderResult;
import com.lorberia.bean.response.OrderListBean;
import com.lorberia.util.Na517Resource;
import com.lorberia.util.adapter.FlightOrderListAdapter;
import com.lorberia.widget.refresh.PullToRefreshBase;
import com.lorberia.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class FlightOrderListActivity extends BaseActivity implements View.OnClickListener, IBusinessOrderListView, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private OrderListPresent mOrderPresent;
    private PullToRefreshListView mOrderList;
    private LinearLayout mNetErrorLayout;
    private LinearLayout mNoDataLayout;
    private TextView mNoDataTip;
    private Button mNetRetryBtn;
    private Button mNoDataBtn;
    /**
     * Number of rows asked for per request, sent as PageSize.
     */
    private int mPageSize = 10;
    /**
     * Kind of load in progress, one of the three constants below. It starts as FIRST_LOADING (0).
     */
    private int mRefreshState = 0;

    private static final int FIRST_LOADING = 0;
    private static final int PULL_LOADING = 1;
    private static final int DRAG_LOADING = 2;
    /**
     * Page to request, starting at 0. A pull-down resets it, a pull-up advances it, and a failed
     * pull-up steps it back.
     */
    private int mPageIndex = 0;

    private FlightOrderListAdapter mFlightOrderlistAdapter;
    private ArrayList<MQueryOrderResult> mOrderInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(this, "layout", "activity_flight_order_list"));
        setTitle("机票订单");
        initView();
    }


    private void initView() {
        mNetErrorLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(this, "id", "network_failed"));
        mNetRetryBtn = (Button) findViewById(Na517Resource.getIdByName(this, "id", "net_error_btn_retry"));
        mNetRetryBtn.setOnClickListener(this);

        mNoDataLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(this, "id", "no_data_layout"));
        mNoDataBtn = (Button) findViewById(Na517Resource.getIdByName(this, "id", "no_data_btn"));
        mNoDataBtn.setOnClickListener(this);
        mNoDataTip = (TextView) findViewById(Na517Resource.getIdByName(this, "id", "no_data_tip"));
        mNoDataTip.setText(getResources().getString(Na517Resource.getIdByName(this, "string", "flight_no_data")));


        mOrderList = (PullToRefreshListView) findViewById(Na517Resource.getIdByName(this, "id", "orderListView"));
        mOrderList.getLoadingLayoutProxy().setPullLabel(this.getString(Na517Resource.getIdByName(this, "string", "PullLabel")));
        mOrderList.getLoadingLayoutProxy().setReleaseLabel(this.getString(Na517Resource.getIdByName(this, "string", "ReleaseLabel")));
        mOrderList.getLoadingLayoutProxy().setRefreshingLabel(this.getString(Na517Resource.getIdByName(this, "string", "RefreshingLabel")));
        mOrderList.setOnItemClickListener(this);
        mOrderList.setOnRefreshListener(this);
        mOrderInfos=new ArrayList<MQueryOrderResult>();

        // notifyUser hands the adapter the current list again through setmQueryOrderResult before
        // each successful redraw.
        mFlightOrderlistAdapter=new FlightOrderListAdapter(this,mOrderInfos);
        mOrderList.setAdapter(mFlightOrderlistAdapter);

        mOrderInfos = new ArrayList<MQueryOrderResult>();
        mOrderPresent = new OrderListPresent(FlightOrderListActivity.this);
        // Starts the first load as soon as the views exist. mRefreshState is still FIRST_LOADING
        // here, so a failure shows a full-screen layout instead of ending a refresh.
        mOrderPresent.orderListBusiness(this, FIRST_LOADING);
    }

    @Override
    public String getRequestOrderParam() {
        JSONObject object = new JSONObject();
        object.put("queryFilter", "0");
        object.put("pageIndex", mPageIndex);
        object.put("lastAddTime", "2016-10-2");
        object.put("PageSize", mPageSize);
        return object.toJSONString();

    }

    @Override
    public void notifyUser(OrderListBean bean) {
        // A null bean or orderList counts as no data. Otherwise an empty errorMsg means the page
        // is applied, and any other message is handled as a failed request.
        if (bean != null && bean.orderList != null) {
            if (bean.errorMsg.equals("")) {
                // Only a pull-up appends. A first load or a pull-down replaces the whole list with
                // this page.
                if (mRefreshState != DRAG_LOADING && mRefreshState != DRAG_LOADING) {
                    //下拉刷新
                    mOrderInfos = bean.orderList;
                } else {
                    //上拉加载
                    mOrderInfos.addAll(bean.orderList);

                }
                mFlightOrderlistAdapter.setmQueryOrderResult(mOrderInfos);
                mFlightOrderlistAdapter.notifyDataSetChanged();
                mOrderList.setVisibility(View.VISIBLE);
                mNetErrorLayout.setVisibility(View.GONE);
                mNoDataLayout.setVisibility(View.GONE);

                // The first load has no refresh animation running, so only pull loads call
                // onRefreshComplete.
                if (mRefreshState == PULL_LOADING ||
                        mRefreshState == DRAG_LOADING) {
                    mOrderList.onRefreshComplete();
                }

            } else {
                if (mRefreshState == FIRST_LOADING) {//第一次加载
                    mOrderList.setVisibility(View.INVISIBLE);
                    mNetErrorLayout.setVisibility(View.VISIBLE);
                } else {//下拉or上拉失败
                    // Undoes the advance made in onPullUpToRefresh so the next pull-up asks for
                    // the same page again. For example, a request for page 1 fails, the index
                    // drops back to 0, and the next pull-up requests page 1 again.
                    if (mRefreshState == DRAG_LOADING) {
                        mPageIndex--;
                    }
                    mOrderList.onRefreshComplete();
                }
            }

        } else {
            // With no list in the reply, the first load hides the list and shows the no-data
            // layout. Its fixed message replaces the flight_no_data text set in initView.
            if (mRefreshState == FIRST_LOADING) {//第一次加载
                mOrderList.setVisibility(View.INVISIBLE);
                mNoDataLayout.setVisibility(View.VISIBLE);
                mNoDataTip.setText("未获取到任何数据！");
            } else {//下拉or上拉失败
                if (mRefreshState == DRAG_LOADING) {
                    mPageIndex--;
                }
                mOrderList.onRefreshComplete();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mOrderInfos != null) {
            // positions are offset by one by the list's refresh header
            MQueryOrderResult mInfo = mOrderInfos.get(position - 1);
            Intent intent = null;
            // Status types 2 and 3 open the reverse-order detail and type 1 opens the normal
            // detail. Any other type leaves the intent null and the tap is ignored.
            if (mInfo.orderStatusType == 2 || mInfo.orderStatusType == 3) {
                intent = new Intent(this, ReverseOrderDetailActivity.class);
            } else if (mInfo.orderStatusType == 1) {
                intent = new Intent(this, OrderDetailActivity.class);
            }
            if (intent == null) {
                return;
            }
            intent.putExtra("OuterOrderId", mInfo.outorderid);
            intent.putExtra("OrderId", mInfo.orderid);
            // Both status values are turned into strings here, so the receiving screen must read
            // them as string extras.
            intent.putExtra("OrderStatusType", "" + mInfo.orderStatusType);
            intent.putExtra("OrderStatus", "" + mInfo.orderstatus);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // The no-data button and the network retry button both rerun the initial load.
        if (v.getId() == Na517Resource.getIdByName(this, "id", "no_data_btn")) {
            mOrderPresent.orderListBusiness(this, FIRST_LOADING);
        }
        if (v.getId() == Na517Resource.getIdByName(this, "id", "net_error_btn_retry")) {
            mOrderPresent.orderListBusiness(this, FIRST_LOADING);
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Goes back to the first page. Because the state becomes PULL_LOADING, notifyUser replaces
        // the rows instead of appending them.
        mPageIndex = 0;
        mOrderPresent.orderListBusiness(this, PULL_LOADING);
        mRefreshState = PULL_LOADING;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advances before the request so getRequestOrderParam sends the next page. notifyUser then
        // appends that page under DRAG_LOADING, or rolls the index back if the request fails.
        mPageIndex++;
        mOrderPresent.orderListBusiness(this, DRAG_LOADING);
        mRefreshState = DRAG_LOADING;
    }
}
