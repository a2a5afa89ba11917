/*
 * Shows a paged list of insurance orders for either the unpaid tab (type 1) or the other tab (type
 * 0), loading each page from the NewInsuredOrderList action. Every onResume and every retry starts
 * an initial load. Pulling down reloads page 1, and pulling up raises mPageIndex and appends the
 * next page. The unpaid tab keeps pay orders as its rows. The other tab flattens each pay order's
 * insured orders into its rows and also keeps the pay orders, so a tapped row's parent can be
 * found. Row taps open InsuranceOrderDetailActivity with the row, its pay order and the response's
 * times.
 */
package com.na517.insurance;

import android.app.Dialog;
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
import com.na517.model.response.MInsuredOrder;
import com.na517.model.response.MInsuredPayOrder;
import com.na517.model.response.NewInsuredOrderList;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.InsuranceOrderListAdapter;
import com.na517.util.adapter.InsuranceOrderListAdapterForOtherType;
import com.na517.view.DropDownListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保险订单列表页面
 *
 */
public class InsuranceOrderListFragment extends Fragment implements
        AdapterView.OnItemClickListener, View.OnClickListener, DropDownListView.OnPullDownListener {

    /**
     * These load modes travel from initOrderByNet into the callback. DATA_INIT shows a loading
     * dialog and, on failure, the error page. DATA_HEADER reloads page 1, and DATA_FOOTER appends
     * the next page.
     */
    private static final int DATA_HEADER = 2;
    private static final int DATA_FOOTER = 3;
    private static final int DATA_INIT = 1;

    public static final String ORDER = "insuranceOrder";

    private static final int PAGE_SIZE = 10;

    private View mViewContent;

    private ListView mListView;
    private LinearLayout mLayoutNetError;
    private DropDownListView mDropDownListView;

    private InsuranceOrderListAdapter mAdapter;
    private InsuranceOrderListAdapterForOtherType mAdapterOther;
    /**
     * Holds the last parsed response. It is replaced on every successful load, and row taps
     * forward its nowTime and maxTime.
     */
    private NewInsuredOrderList mNewInsuredOrderList;

    /**
     * The fragment stays on the unpaid tab when no type argument is given.
     */
    private int mFragmentType = InsuranceOrderListActivity.ORDER_TYPE_NO_PAY;
    private ArrayList<MInsuredPayOrder> mOrderListData = new ArrayList<>();
    /**
     * Rows of the other tab: the insured orders flattened out of every loaded pay order.
     */
    private ArrayList<MInsuredOrder> mOrderListDataForOther = new ArrayList<>();
    /**
     * Pay orders behind mOrderListDataForOther. onItemClick searches them to find a row's parent.
     */
    private ArrayList<MInsuredPayOrder> mOrderListDataForOtherPay = new ArrayList<>();
    /**
     * The 1-based page that load-more last asked for. onMore raises it before its request, and
     * setError lowers it again if that request fails.
     */
    private int mPageIndex = 1;
    private TextView mTvEmptyTip;

    /**
     * The type goes into the arguments bundle, which onCreate reads back, so the fragment
     * framework keeps it when it recreates the fragment.
     */
    public static InsuranceOrderListFragment newInstance(int type) {
        InsuranceOrderListFragment f = new InsuranceOrderListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mFragmentType = args.getInt("type", mFragmentType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewContent = inflater.inflate(R.layout.fragment_insurance_order_list, container, false);

        mDropDownListView = (DropDownListView) mViewContent.findViewById(R.id.insurance_drop_down_order_list);
        mDropDownListView.setOnPullDownListener(this);

        mTvEmptyTip = (TextView) mViewContent.findViewById(R.id.tv_insurance_order_list_empty);

        // 网络异常
        mLayoutNetError = (LinearLayout) mViewContent.findViewById(R.id.network_failed);
        // The retry button sits inside the error layout, and onClick handles it.
        Button btnRetry = (Button) mLayoutNetError.findViewById(R.id.net_error_btn_retry);
        btnRetry.setOnClickListener(this);

        mListView = mDropDownListView.getListView();
        mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mListView.setOnItemClickListener(this);
        mListView.setDividerHeight(1);
        mListView.setScrollbarFadingEnabled(true);

        mAdapter = new InsuranceOrderListAdapter(getActivity());
        mAdapterOther = new InsuranceOrderListAdapterForOtherType(getActivity());
        mAdapter.setList(mOrderListData);
        mAdapterOther.setList(mOrderListDataForOther);
        // Type 1 is ORDER_TYPE_NO_PAY; any other value uses the other-orders adapter.
        if (mFragmentType == 1) {
            mListView.setAdapter(mAdapter);
        } else {
            mListView.setAdapter(mAdapterOther);
        }
        mDropDownListView.setShowFooter();

        return mViewContent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen loads page 1 again and drops the load-more position.
        mPageIndex = 1;
        LogUtils.e("LF", "mFragmentType= " + mFragmentType);
        initOrderByNet(DATA_INIT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.net_error_btn_retry:
                mDropDownListView.setVisibility(View.VISIBLE);
                mLayoutNetError.setVisibility(View.GONE);
                // Retry repeats the initial load, so a second failure brings the error page back.
                initOrderByNet(DATA_INIT);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 保险
        if (mNewInsuredOrderList != null && mOrderListData != null && mOrderListData.size() > 0
                && mFragmentType == InsuranceOrderListActivity.ORDER_TYPE_NO_PAY) {

            // The tapped row maps to data index position minus one. That pay order's insured
            // orders are copied into an ArrayList for the extras.
            ArrayList<MInsuredOrder> listInsuredOrder = new ArrayList<MInsuredOrder>(mOrderListData
                    .get(position - 1).mInsuredOrer);
            Intent intent = new Intent(getActivity(), InsuranceOrderDetailActivity.class);
            intent.putExtra("InsuredList", listInsuredOrder);
            // TypeInsurance is 0 for a tap from the unpaid tab and 1 for a tap from the other tab.
            intent.putExtra("TypeInsurance", 0);
            // OrderMainInfo is the pay order's first insured order, so the pay order must hold at
            // least one insured order.
            intent.putExtra("OrderMainInfo", listInsuredOrder.get(0));
            intent.putExtra("InsuredPayOrder", mOrderListData.get(position - 1));
            intent.putExtra("NowTime", mNewInsuredOrderList.nowTime);
            intent.putExtra("MaxTime", mNewInsuredOrderList.maxTime);

            getActivity().startActivity(intent);
        }

        // 其他
        if (mNewInsuredOrderList != null && mOrderListDataForOther != null
                && mOrderListDataForOther.size() > 0
                && mFragmentType == InsuranceOrderListActivity.ORDER_TYPE_OTHER) {
            ArrayList<MInsuredOrder> listInsuredOrder = new ArrayList<MInsuredOrder>();
            listInsuredOrder.add(mOrderListDataForOther.get(position - 1));
            Intent intent = new Intent(getActivity(), InsuranceOrderDetailActivity.class);
            intent.putExtra("InsuredList", listInsuredOrder);
            intent.putExtra("TypeInsurance", 1);
            intent.putExtra("OrderMainInfo", mOrderListDataForOther.get(position - 1));
            intent.putExtra("NowTime", mNewInsuredOrderList.nowTime);
            intent.putExtra("MaxTime", mNewInsuredOrderList.maxTime);

            // Finds the first pay order whose insured orders contain the tapped row, as judged by
            // MInsuredOrder's equals. If none matches, null is sent as InsuredPayOrder.
            MInsuredPayOrder payOrderTemp = null;
            for (MInsuredPayOrder payOrder : mOrderListDataForOtherPay) {
                if (payOrder.mInsuredOrer.contains(mOrderListDataForOther.get(position - 1))) {
                    payOrderTemp = payOrder;
                    break;
                }
            }
            intent.putExtra("InsuredPayOrder", payOrderTemp);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        initOrderByNet(DATA_HEADER);
    }

    @Override
    public void onMore() {
        // The page is raised before the request so that getRequestParam sends the next page. For
        // example, after the first page, mPageIndex goes from 1 to 2.
        mPageIndex = mPageIndex + 1;
        LogUtils.i("Yogurt", "上拉加载更多页码" + mPageIndex);
        initOrderByNet(DATA_FOOTER);
    }

    /**
     * OrderStatus carries the tab type: 1 for unpaid, 0 for other. A refresh asks for page 1.
     */
    private String getRequestParam(int type) throws JSONException {
        JSONObject param = new JSONObject();
        param.put("UserName", ConfigUtils.getUserName(getActivity()));
        // A refresh always asks for page 1, while init and load-more send mPageIndex. For example,
        // after two load-mores mPageIndex is 3. A refresh then sends 1, and its success sets
        // mPageIndex back to 1.
        param.put("PageIndex", type == DATA_HEADER ? 1 : mPageIndex);
        param.put("PageSize", PAGE_SIZE);
        param.put("OrderStatus", mFragmentType);
        return param.toString();
    }

    /**
     * 获取保险机票订单列表
     */
    private void initOrderByNet(int type) {
        LogUtils.e("LF", "type: " + type);

        String requestParams = null;
        try {
            requestParams = getRequestParam(type);
        } catch (JSONException e) {
            e.printStackTrace();
            // requestParams stays null after this, so the empty-tip branch below also runs after
            // setError.
            setError(type);
        }

        // The parameters are empty only when building them failed. In that case the empty tip is
        // shown and no request is sent.
        if (StringUtils.isEmpty(requestParams)) {
            mDropDownListView.setVisibility(View.GONE);
            mLayoutNetError.setVisibility(View.GONE);
            mTvEmptyTip.setVisibility(View.VISIBLE);
        } else {
            String action = "NewInsuredOrderList";
            StringRequest.start(getActivity(), requestParams, action,
                    new ResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            // The dialog is closed for every load type, though only DATA_INIT
                            // opened it in onLoading.
                            StringRequest.closeLoadingDialog();
                            LogUtils.i("LF", "onSuccess result: " + result);
                            mDropDownListView.setVisibility(View.VISIBLE);
                            mTvEmptyTip.setVisibility(View.GONE);

                            // This replaces the earlier response, so later taps forward the
                            // nowTime and maxTime of the latest page loaded.
                            mNewInsuredOrderList = JSON.parseObject(result, NewInsuredOrderList.class);
                            if (!StringUtils.isEmpty(mNewInsuredOrderList.errorMsg)) {
                                ToastUtil.showMessage(getActivity(), mNewInsuredOrderList.errorMsg);
                                LogUtils.e("LF", "onSuccess ErrorMsg: " + mNewInsuredOrderList.errorMsg);
                                // When the response has an error message, only the initial load
                                // stops here and shows the error page. A refresh or load-more
                                // shows the toast and still goes on to use the response's orders.
                                if (type == DATA_INIT) {
                                    mDropDownListView.setVisibility(View.GONE);
                                    mLayoutNetError.setVisibility(View.VISIBLE);
                                    mTvEmptyTip.setVisibility(View.GONE);
                                    return;
                                }
                            }

                            // Stops the pull indicator before the rows change.
                            mDropDownListView.RefreshComplete();
                            List<MInsuredPayOrder> orders = mNewInsuredOrderList.mInsuredPayOrder;
                            // An empty load-more page ends the list with a toast. mPageIndex keeps
                            // its increment, so a later pull asks for the page after that one.
                            if (type == DATA_FOOTER) {
                                if (orders == null || orders.size() == 0) {
                                    ToastUtil.showMessage(getActivity(), "订单加载完成");
                                } else {
                                    if (mFragmentType == InsuranceOrderListActivity.ORDER_TYPE_NO_PAY) {
                                        // Both tabs append the new page to the pages already shown.
                                        mOrderListData.addAll(orders);
                                    } else {
                                        mOrderListDataForOtherPay.addAll(orders);
                                        for (MInsuredPayOrder payOrder : orders) {
                                            mOrderListDataForOther.addAll(payOrder.mInsuredOrer);
                                        }
                                    }
                                }
                            } else if (orders != null) {
                                if (type == DATA_HEADER) {
                                    // Resetting here makes the next load-more ask for page 2.
                                    mPageIndex = 1;
                                }
                                if (mFragmentType == InsuranceOrderListActivity.ORDER_TYPE_NO_PAY) {
                                    // Init and refresh replace the tab's rows with this page.
                                    mOrderListData.clear();
                                    mOrderListData.addAll(orders);
                                    mListView.setAdapter(mAdapter);
                                } else if (mFragmentType == InsuranceOrderListActivity.ORDER_TYPE_OTHER) {
                                    mOrderListDataForOther.clear();
                                    mOrderListDataForOtherPay.clear();
                                    for (MInsuredPayOrder order : orders) {
                                        for (MInsuredOrder insuredOrder : order.mInsuredOrer) {
                                            // Each insured order takes its pay order's createTime.
                                            // This happens only on init and refresh, not on pages
                                            // appended by load-more.
                                            insuredOrder.createTime = order.createTime;  // 时间一样
                                            mOrderListDataForOther.add(insuredOrder);
                                        }
                                    }
                                    mOrderListDataForOtherPay.addAll(orders);
                                    mAdapterOther.setList(mOrderListDataForOther);
                                    mListView.setAdapter(mAdapterOther);
                                }
                            }

                            // For any load type, an empty list for the current tab at this point
                            // hides the list and shows the empty tip.
                            if (mOrderListData != null && mOrderListData.size() == 0
                                    && mFragmentType == InsuranceOrderListActivity.ORDER_TYPE_NO_PAY) {
                                mDropDownListView.setVisibility(View.GONE);
                                mLayoutNetError.setVisibility(View.GONE);
                                mTvEmptyTip.setVisibility(View.VISIBLE);
                            }
                            if (mOrderListDataForOther != null && mOrderListDataForOther.size() == 0
                                    && mFragmentType == InsuranceOrderListActivity.ORDER_TYPE_OTHER) {
                                mDropDownListView.setVisibility(View.GONE);
                                mLayoutNetError.setVisibility(View.GONE);
                                mTvEmptyTip.setVisibility(View.VISIBLE);
                            }

                            // Only the current tab's adapter is told to redraw.
                            if (mFragmentType == InsuranceOrderListActivity.ORDER_TYPE_NO_PAY) {
                                mAdapter.notifyDataSetChanged();
                            } else if (mFragmentType == InsuranceOrderListActivity.ORDER_TYPE_OTHER) {
                                mAdapterOther.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onLoading(Dialog view) {
                            // Refresh and load-more show the pull indicator, so only the initial
                            // load opens a dialog.
                            if (type == DATA_INIT) {
                                StringRequest.showLoadingDialog(R.string.loading_data);
                            }
                        }

                        @Override
                        public void onError(NAError error) {
                            LogUtils.e("LF", "NAError: " + error.message);
                            StringRequest.closeLoadingDialog();
                            // 网络异常
                            setError(type);
                        }
                    });
        }

    }

    /**
     * A failed initial load shows the error page with retry. A failed refresh or load-more stops
     * the pull indicator and keeps the current list; a failed load-more also steps the page back.
     */
    private void setError(int type) {
        if (type == DATA_INIT) {
            mTvEmptyTip.setVisibility(View.GONE);
            mDropDownListView.setVisibility(View.GONE);
            mLayoutNetError.setVisibility(View.VISIBLE);
        } else {
            if (type == DATA_FOOTER) {
                mPageIndex = mPageIndex - 1;
            }
            mDropDownListView.RefreshComplete();
        }
    }
}
