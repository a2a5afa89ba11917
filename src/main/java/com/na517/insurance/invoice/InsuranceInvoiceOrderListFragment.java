/*
 * Loads one paged list of insurance invoice orders, filtered by the status given at creation, and
 * opens an order's detail screen when a row is tapped. onResume, the retry button, pull-to-refresh
 * and load-more each call initOrderByNet with a mode (initial, header or footer). getRequestParam
 * builds the request, and the reply callback merges the orders into mOrderListData before choosing
 * whether the list, the empty tip or the network-error layout is shown. mPageIndex is shared
 * between these paths: onMore raises it before a request and setError lowers it again when that
 * request fails. The views from onCreateView must exist before onResume sends the first request.
 */
package com.na517.insurance.invoice;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.InsuranceInvoiceOrder;
import com.na517.model.response.InsuranceInvoiceOrderDetailResult;
import com.na517.model.response.InsuranceInvoiceOrderListResult;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.InsuranceInvoiceOrderListAdapter;
import com.na517.view.DropDownListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceInvoiceOrderListFragment extends Fragment implements AdapterView.OnItemClickListener,
        View.OnClickListener, DropDownListView.OnPullDownListener {
    
    /** 首次加载数据 */
    private static final int DATA_INIT = 1;
    
    /** 刷新数据 */
    private static final int DATA_HEADER = 2;
    
    /** 加载更多 */
    private static final int DATA_FOOTER = 3;
    
    /**
     * Number of orders asked for in each list request.
     */
    private static final int PAGE_SIZE = 10;
    
    /**
     * Extra key for the tapped row's invoice list, passed to the detail screen only when the
     * detail reply's orderStatus is 1.
     */
    public static final String INSURANCEINVOICELIST = "InsuranceInvoiceList";
    
    /**
     * Extra key for the parsed detail reply, which the detail screen always receives.
     */
    public static final String ORDER = "insuranceInvoiceOrder";
    
    /** 订单处理类型 */
    private int mFragmentType = 1;
    
    private View mViewContent;
    
    private TextView mTvEmptyTip;
    
    private DropDownListView mDropDownListView;
    private ListView mListView;
    
    private InsuranceInvoiceOrderListAdapter mAdapter;
    
    /**
     * Given to the adapter in onCreateView and changed in place with clear and addAll, each change
     * followed by notifyDataSetChanged.
     */
    private ArrayList<InsuranceInvoiceOrder> mOrderListData = new ArrayList<InsuranceInvoiceOrder>();
    /**
     * Reset to 0 in onResume before each first-page request and by a refresh reply, and
     * incremented by onMore before each load-more request.
     */
    private int mPageIndex = 1;
    
    /**
     * Error layout that holds the retry button, shown in place of the list when an initial load
     * fails.
     */
    private LinearLayout mLayoutNetError;
    
    /**
     * 
     * <根据不同类型新建Fragment>
     * 
     * @param type
     *            订单处理类型
     */
    public static InsuranceInvoiceOrderListFragment newInstance(int type) {
        // The type travels in the fragment arguments, which the framework keeps when it re-creates
        // the fragment, so onCreate can read it back.
        InsuranceInvoiceOrderListFragment fragment = new InsuranceInvoiceOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without a "type" key the default status 1 is kept.
            mFragmentType = args.getInt("type", mFragmentType);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewContent = inflater.inflate(R.layout.fragment_insurance_invoice_order_list, container, false);
        
        mDropDownListView = (DropDownListView)mViewContent.findViewById(R.id.invoice_drop_down_order_list);
        mDropDownListView.setOnPullDownListener(this);
        mTvEmptyTip = (TextView)mViewContent.findViewById(R.id.tv_invoice_order_list_empty);
        mLayoutNetError = (LinearLayout)mViewContent.findViewById(R.id.network_failed);
        Button btnRetry = (Button)mLayoutNetError.findViewById(R.id.net_error_btn_retry);
        btnRetry.setOnClickListener(this);
        
        // Item clicks, the selector and the adapter are all set on the ListView inside the
        // pull-down wrapper, not on the wrapper itself.
        mListView = mDropDownListView.getListView();
        mListView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mListView.setOnItemClickListener(this);
        mListView.setDividerHeight(1);
        mListView.setScrollbarFadingEnabled(true);
        
        mAdapter = new InsuranceInvoiceOrderListAdapter(getActivity());
        // The adapter gets the same list object that the reply callbacks later fill.
        mAdapter.setList(mOrderListData);
        mListView.setAdapter(mAdapter);
        return mViewContent;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen reloads from page 0, and the DATA_INIT mode replaces the
        // whole list with that page.
        mPageIndex = 0;
        LogUtils.e("LF", "mFragmentType= " + mFragmentType);
        initOrderByNet(DATA_INIT);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.net_error_btn_retry:
            mDropDownListView.setVisibility(View.VISIBLE);
            mLayoutNetError.setVisibility(View.GONE);
            // Retry restores the list view first, then repeats the initial load, which shows the
            // error layout again if it fails.
            initOrderByNet(DATA_INIT);
            break;
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's order comes from the adapter, and its orderId keys the detail request.
        final InsuranceInvoiceOrder mOrder = (InsuranceInvoiceOrder)parent.getItemAtPosition(position);
        String action = "InsuranceInvoiceOrderDetail";
        JSONObject param = new JSONObject();
        try {
            param.put("OrderId", mOrder.orderId);
        }
        catch (JSONException exp) {
            exp.printStackTrace();
            LogUtils.e("LF", "JSONException: " + exp.getMessage());
            // If the parameters cannot be built, no detail request is sent.
            return;
        }
        String requestParams = param.toString();
        LogUtils.i("LF", "action: " + action);
        LogUtils.i("LF", "paramString: " + requestParams);
        StringRequest.start(getActivity(), requestParams, action, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                StringRequest.closeLoadingDialog();
                LogUtils.i("LF", "onSuccess result: " + result);
                try {
                    InsuranceInvoiceOrderDetailResult jsonResult = JSON.parseObject(result,
                            InsuranceInvoiceOrderDetailResult.class);
                    // A non-empty errorMsg means the server refused; the user sees a fixed message
                    // rather than the server text.
                    if (!StringUtils.isEmpty(jsonResult.errorMsg)) {
                        ToastUtil.showMessage(getActivity(), "获取订单详细信息时出错");
                        LogUtils.e("LF", "onSuccess ErrorMsg: " + jsonResult.errorMsg);
                    }
                    else {
                        Intent intent = new Intent(getActivity(), InsuranceInvoiceOrderDetailActivity.class);
                        // Only for orderStatus 1 is the invoice list from the tapped row attached
                        // to the intent.
                        if (jsonResult.orderStatus == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(INSURANCEINVOICELIST, (ArrayList)mOrder.InsuranceInvoiceList);
                            intent.putExtras(bundle);
                        }
                        intent.putExtra(ORDER, jsonResult);
                        startActivity(intent);
                        
                        TotalUsaAgent.onClick(getActivity(), "482", null);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("LF", "onSuccess Exception: " + e.getMessage());
                    ToastUtil.showMessage(getActivity(), "获取订单详细信息时出错");
                }
            }
            
            @Override
            public void onLoading(Dialog view) {
                // The loading dialog opened here is closed in both onSuccess and onError.
                StringRequest.showLoadingDialog(R.string.loading_data);
            }
            
            @Override
            public void onError(NAError error) {
                StringRequest.closeLoadingDialog();
                LogUtils.e("LF", "NAError: " + error.message);
                ToastUtil.showMessage(getActivity(), error.message);
            }
        });
    }
    
    @Override
    public void onRefresh() {
        // A refresh requests page 0 without touching mPageIndex; the index is reset to 0 only when
        // the reply arrives.
        initOrderByNet(DATA_HEADER);
    }
    
    @Override
    public void onMore() {
        // The page is raised before the request and lowered again by setError on failure. For
        // example, after page 0 onMore sends 1; if that request fails the index returns to 0, so
        // the next onMore sends 1 again.
        mPageIndex++;
        initOrderByNet(DATA_FOOTER);
    }
    
    /**
     * 
     * <获取查询订单列表请求参数>
     * 
     * @throws JSONException
     */
    private String getRequestParam(int type) throws JSONException {
        JSONObject param = new JSONObject();
        // Without a logged-in user no fields are added, and the object is sent without them.
        if (ConfigUtils.isUserLogin(getActivity())) {
            param.put("UserName", ConfigUtils.getUserName(getActivity()));
            // A refresh always asks for page 0, while initial and load-more requests send
            // mPageIndex. For example, three onMore calls after onResume send 1, 2 and 3.
            param.put("PageIndex", type == DATA_HEADER ? 0 : mPageIndex);
            param.put("PageSize", PAGE_SIZE);
            // The fragment type is the order status the server filters on.
            param.put("OrderStatus", mFragmentType);
        }
        return param.toString();
    }
    
    private void initOrderByNet(final int type) {
        LogUtils.e("LF", "type: " + type);
        String requestParams = null;
        try {
            requestParams = getRequestParam(type);
        }
        catch (JSONException e) {
            e.printStackTrace();
            setError(type);
        }
        // No request is sent when there are no parameters; the empty tip then replaces both the
        // list and the error layout.
        if (StringUtils.isEmpty(requestParams)) {
            mDropDownListView.setVisibility(View.GONE);
            mLayoutNetError.setVisibility(View.GONE);
            mTvEmptyTip.setVisibility(View.VISIBLE);
        }
        else {
            
            LogUtils.i("LF", "paramString: " + requestParams);
            StringRequest.start(getActivity(), requestParams, "InsuranceInvoiceOrderList", new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    StringRequest.closeLoadingDialog();
                    LogUtils.i("LF", "onSuccess result: " + result);
                    
                    // Every reply first shows the list and hides the empty tip; the branches below
                    // may hide the list again.
                    mDropDownListView.setVisibility(View.VISIBLE);
                    mTvEmptyTip.setVisibility(View.GONE);
                    
                    try {
                        InsuranceInvoiceOrderListResult jsonResult = JSON.parseObject(result,
                                InsuranceInvoiceOrderListResult.class);
                        if (!StringUtils.isEmpty(jsonResult.errorMsg)) {
                            ToastUtil.showMessage(getActivity(), jsonResult.errorMsg);
                            LogUtils.e("LF", "onSuccess ErrorMsg: " + jsonResult.errorMsg);
                            // A server error ends processing only for the initial load, which
                            // switches to the retry layout. For refresh and load-more the message
                            // is toasted and the reply's orderList is still merged below.
                            if (type == DATA_INIT) {
                                mDropDownListView.setVisibility(View.GONE);
                                mLayoutNetError.setVisibility(View.VISIBLE);
                                mTvEmptyTip.setVisibility(View.GONE);
                                return;
                            }
                        }
                        // Stops the pull indicator for every mode that reaches this line.
                        mDropDownListView.RefreshComplete();
                        List<InsuranceInvoiceOrder> orders = jsonResult.orderList;
                        // For load-more, an empty or missing page means there are no more orders,
                        // so the footer is hidden; otherwise the page is appended.
                        if (type == DATA_FOOTER) {
                            if (orders == null || orders.size() == 0) {
                                ToastUtil.showMessage(getActivity(), "订单加载完成");
                                mDropDownListView.setHideFooter();
                            }
                            else {
                                mOrderListData.addAll(orders);
                            }
                        }
                        else {
                            if (type == DATA_HEADER) {
                                // After a refresh the list holds page 0 again, so the next onMore
                                // asks for page 1.
                                mPageIndex = 0;
                            }
                            // The initial load and a refresh replace the whole list; a null
                            // orderList leaves it empty.
                            mOrderListData.clear();
                            if (orders != null) {
                                mOrderListData.addAll(orders);
                            }
                        }
                        
                        // A list that is still empty after the merge shows the empty tip instead
                        // of the list; the adapter is notified in either case.
                        if (mOrderListData != null && mOrderListData.size() == 0) {
                            mDropDownListView.setVisibility(View.GONE);
                            mLayoutNetError.setVisibility(View.GONE);
                            mTvEmptyTip.setVisibility(View.VISIBLE);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        // A parse or processing failure is handled like a network error for the
                        // same mode.
                        setError(type);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                
                @Override
                public void onLoading(Dialog view) {
                    // Only the initial load shows the blocking dialog; refresh and load-more show
                    // none.
                    if (type == DATA_INIT) {
                        StringRequest.showLoadingDialog(R.string.loading_data);
                    }
                }
                
                @Override
                public void onError(NAError error) {
                    LogUtils.e("LF", "NAError: " + error.message);
                    // closeLoadingDialog is called for every mode, including those that showed no
                    // dialog.
                    StringRequest.closeLoadingDialog();
                    setError(type);
                }
            });
        }
    }
    
    /**
     * DATA_INIT failures replace the screen with the retry layout. Other failures stop the pull
     * indicator and keep the current list; a failed load-more also steps the page index back.
     */
    private void setError(int type) {
        if (type == DATA_INIT) {
            mTvEmptyTip.setVisibility(View.GONE);
            mDropDownListView.setVisibility(View.GONE);
            mLayoutNetError.setVisibility(View.VISIBLE);
        }
        else {
            if (type == DATA_FOOTER) {
                mPageIndex--;
            }
            mDropDownListView.RefreshComplete();
        }
    }
}
