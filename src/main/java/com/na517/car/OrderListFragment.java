/*
 * Shows car orders for one order type and one month, loading them through StringRequest;
 * OrderListCallback writes the results back into this fragment. loadMode tracks the kind of
 * request: 1 for the first load from onCreateView, 4 for pull-to-refresh and reloads after
 * returning, and 8 for the next page. Logged-in users request pages of 10 by user name, month and
 * type. Otherwise the order ids stored locally are requested, and the callback filters the reply
 * by orderType and month. orders, pageIndex, totalCount and isLoggedIn are shared with the
 * callbacks, and detailInfo is shared with OrderDetailOpenCallback.
 */
package com.na517.car;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.na517.model.param.CarOrderDetailParam;
import com.na517.model.param.CarOrderParam;
import com.na517.model.response.CarOrderBase;
import com.na517.model.response.CarOrderDetailInfo;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;
import com.na517.util.StringUtil;
import com.na517.view.DropDownListView;
import com.na517.view.OnRefreshLoadListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@SuppressLint({ "InlinedApi", "ValidFragment" })
public class OrderListFragment extends Fragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshLoadListener {

    private View rootView;
    DropDownListView pullDownListView;
    private ListView listView;
    SimpleDateFormat dateFormat;
    LinearLayout networkErrorLayout;
    TextView emptyView;

    com.na517.util.adapter.CarOrderListAdapter adapter;

    // Tab filters, set from the arguments in onCreate. Without a login, month is compared with
    // checkMonth's 0 or 1; with a login it is sent as OrderMonth.
    int orderType = 0;
    int month = 0;

    ArrayList<CarOrderBase> orders = new ArrayList<CarOrderBase>();
    private CarOrderDetailParam detailParam;
    CarOrderDetailInfo detailInfo;
    // The next page to request. The callback raises it after each reply that has an order list,
    // and refresh resets it to 0.
    int pageIndex = 0;
    // Stays 1 until the first refresh or load more, which lets onResume skip a reload right after
    // the first load.
    private int loadMode = 1;// 1-首次加载数据,8-加载更多,4-刷新
    int totalCount = 0;
    // Set by buildRequestJson on every request and read by the callback to decide whether to
    // filter.
    boolean isLoggedIn = false;

    // Returns 0 when dateStr falls in the current calendar month and 1 otherwise; a string that
    // does not parse as yyyy-MM-dd HH:mm:ss also gives 1.
    int checkMonth(final String dateStr) {

        // A new formatter is created on each call and also stored in dateFormat.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int monthFlag = 1; // 1-本自然月之前 0-本自然月之内
        try {
            Date date = dateFormat.parse(dateStr);
            Calendar cal = Calendar.getInstance();
            // The current month and year are read before cal is moved to the parsed date.
            int currentMonth = cal.get(Calendar.MONTH);
            int currentYear = cal.get(Calendar.YEAR);
            cal.setTime(date);
            int queryMonth = cal.get(Calendar.MONTH);
            // Both year and month are compared, so only the current calendar month gives 0.
            if (currentMonth == queryMonth && currentYear == cal.get(Calendar.YEAR)) {
                monthFlag = 0;
            }
            return monthFlag;
        } catch (ParseException e) {
            e.printStackTrace();
            return monthFlag;
        }

    }

    // Creates the fragment for one tab and stores orderType and month as "type" and "month" for
    // onCreate to read.
    static OrderListFragment newInstance(final int orderType, final int month) {
        final OrderListFragment fragment = new OrderListFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("type", orderType);
        bundle.putInt("month", month);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 加载订单列表数据
     *
     * @param requestType 请求类型
     */
    private void loadOrders(final int requestType) {
        // requestType becomes the callback's loadMode. buildRequestJson runs first and refreshes
        // isLoggedIn before the reply is handled.
        StringRequest.setContext(this.getActivity());
        StringRequest.request(getActivity(), buildRequestJson(), "CarOrderList",
                new OrderListCallback(this, requestType));
    }

    /**
     * 点击单条订单，发起网络请求，获取订单详情
     *
     * @param orderBase 订单
     */

    private void openOrderDetail(CarOrderBase orderBase) {

        // Kept in detailParam and serialised as the request body; OrderDetailOpenCallback receives
        // the tapped order to pass on.
        detailParam = new CarOrderDetailParam();
        detailParam.OrderId = orderBase.OrderId;
        detailParam.Tel = "";
        StringRequest.request(getActivity(), JSON
                .toJSONString(detailParam), "CarOrderDetail",
                new OrderDetailOpenCallback(this, orderBase));
    }

    // On a first load the error layout replaces both the list and the empty view, so the retry
    // button is reachable. For refresh and load more only the pull indicator stops, and the orders
    // already loaded stay visible.
    final void onLoadFailed(int requestType) {
        if (requestType == 1) {
            emptyView.setVisibility(View.GONE);
            pullDownListView.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.VISIBLE);
        } else {
            pullDownListView.RefreshComplete();
        }
    }

    /**
     * 构造json请求串
     *
     * @return json请求串
     */
    private String buildRequestJson() {
        CarOrderParam param = new CarOrderParam();
        // Read fresh on every request, so logging in between loads switches from local ids to the
        // paged query.
        isLoggedIn = ConfigUtils.isUserLogin(getActivity());
        if (!isLoggedIn) {// 未登录
            String localOrderId = ConfigUtils
                    .getCarLocalOrderList(getActivity());
            // With no stored ids, the empty view is shown at once.
            if (StringUtil.isEmpty(localOrderId)) {
                pullDownListView.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                // Only the stored ids are sent here; month, type and page fields stay unset, and
                // OrderListCallback does the filtering.
                param.OrderId = localOrderId;
                param.UserName = "";
            }
        } else {
            param.UserName = ConfigUtils.getUserName(getActivity());
            param.OrderMonth = month;
            param.CarOrderType = orderType;
            param.PageIndex = pageIndex;
            // Matches the 10 that OrderListCallback uses to decide when the first page already
            // holds every order.
            param.PageSize = 10;
        }
        return JSON.toJSONString(param);
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes a refresh fetch the first page; e.g. after two pages pageIndex is
        // 2, the refresh requests page 0, and the callback raises it to 1.
        pageIndex = 0;
        loadMode = 4;
        loadOrders(4);
    }

    @Override
    public void onLoadMore() {
        // Uses the current pageIndex, which points at the next page not yet loaded.
        loadMode = 8;
        loadOrders(8);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the detail page opened by OrderDetailOpenCallback. Its RESULT_OK with
        // data, as sent after a cancel, reloads the first page.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        pageIndex = 0;
                        loadOrders(4);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.net_error_btn_retry:
                pullDownListView.setVisibility(View.VISIBLE);
                networkErrorLayout.setVisibility(View.GONE);
                // Retry repeats a first load, so another failure shows the error layout again.
                loadOrders(1);
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments keep the defaults of 0.
            orderType = bundle.getInt("type", orderType);
            month = bundle.getInt("month", month);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_car_order_list, container,
                false);
        pullDownListView = (DropDownListView) rootView
                .findViewById(R.id.car_order_list_view);
        pullDownListView.setOnPullDownListener(this);

        emptyView = (TextView) rootView.findViewById(R.id.tv_empty);

        networkErrorLayout = (LinearLayout) rootView
                .findViewById(R.id.network_failed);
        Button btnRetry = (Button) networkErrorLayout
                .findViewById(R.id.net_error_btn_retry);
        btnRetry.setOnClickListener(this);

        listView = pullDownListView.getListView();
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setOnItemClickListener(this);
        listView.setDividerHeight(1);

        listView.setScrollbarFadingEnabled(true);

        adapter = new com.na517.util.adapter.CarOrderListAdapter(getActivity());
        // The first load starts here, which is why onResume skips reloading while loadMode is
        // still 1.
        loadOrders(1);

        adapter.setOrderList(orders);

        pullDownListView.setVisibility(View.VISIBLE);

        listView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is shifted down by one before indexing orders, e.g. position 1 maps to the
        // first order.
        openOrderDetail(orders.get(position - 1));

    }

    @Override
    public void onResume() {
        super.onResume();

        // Any resume after a refresh or load more reloads the first page in refresh mode and
        // replaces the list.
        if (loadMode != 1) {
            pageIndex = 0;
            loadOrders(4);
        }
    }
}
