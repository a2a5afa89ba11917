/*
 * Lists car orders of one type and one month, loaded from the "CarOrderList" service with a
 * pull-to-refresh view. Each load runs through getDataFromNet with one of three modes: first load,
 * refresh or load-more. The request comes from getRequestData, which also records the login state
 * that the callback then reads. A logged-in user gets server pages of PAGE_SIZE. A guest sends a
 * locally stored order id, and the reply is filtered here by type and by the month class from
 * isAtChooseMonth. Tapping an order fetches "CarOrderDetail" and opens CarOrderDetailActivity for
 * a result; RESULT_OK, like a refresh or load-more, leaves mRerfshStatus set so a later onResume
 * reloads page 0.
 */
package com.na517.car;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.na517.model.response.CarOrderCompare;
import com.na517.model.response.CarOrderDetailInfo;
import com.na517.model.response.CarOrderListInfo;
import com.na517.net.NAError;
import com.na517.net.NetUtil;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.CarOrderListAdapter;
import com.na517.view.DropDownListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"InlinedApi", "ValidFragment"})
public class CarOrderListFragment extends Fragment implements
        AdapterView.OnItemClickListener, View.OnClickListener,
        DropDownListView.OnPullDownListener {

    // Sent as PageSize for logged-in requests. It is also compared with TotalCount to hide the
    // footer right after a first load or refresh.
    private static final int PAGE_SIZE = 10;
    // Request code that onActivityResult matches for the detail screen.
    private static final int REQUEST_CAR_ORDER_DETAIL = 1;

    /**
     * 初始化
     */
    private static final int DATA_INIT = 0x001;

    /**
     * 刷新
     */
    private static final int DATA_HEADER = 0x004;

    /**
     * 加载
     */
    private static final int DATA_FOOTER = 0x008;

    /**
     * 存放数据的集合
     */
    private ArrayList<CarOrderBase> mCarOrderBases = new ArrayList<CarOrderBase>();

    private View mViewContent;
    private CarOrderListAdapter mAdapter;
    private CarOrderDetailInfo mCarOrderDetailInfo;
    private CarOrderDetailParam mOrderDetailParam;
    private DropDownListView mDropDownListView;
    // Inner list of the DropDownListView; onItemClick subtracts one from its positions, so
    // position 1 maps to the first order.
    private ListView mListView;
    private LinearLayout mErrorLayout;

    // Next page a load-more asks for. Example: a first load that succeeds makes it 1, a load-more
    // then asks page 1 and its success makes it 2, and a refresh success resets it to 0 and then
    // 1.
    private int mPageIndex = 0;

    /**
     * 刷新状态
     */
    private int mRerfshStatus = DATA_INIT;

    /**
     * 订单类型
     */
    private int mFragmentType = 0;

    /**
     * 订单月份
     */
    private int mFragmentMonth = 0;
    // Shown when the loaded list is empty, or when a guest has no stored order id.
    private TextView mEmptyText;

    // TotalCount from the last parsed response; a load-more hides the footer once the held orders
    // reach it.
    private int mTotalCount = 0;

    // Rewritten by every getRequestData call and read in the success callback to choose between
    // local filtering and taking all orders.
    private boolean mIsLogin = false;

    // Type and month travel as arguments under "type" and "month", so onCreate reads them back
    // also when the fragment is recreated.
    static CarOrderListFragment newInstance(int type, int month) {
        CarOrderListFragment fragment = new CarOrderListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("month", month);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key keeps the field's current value, 0.
            mFragmentType = args.getInt("type", mFragmentType);
            mFragmentMonth = args.getInt("month", mFragmentMonth);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The first load starts here, before the adapter is set. The callback fills mCarOrderBases
        // and calls notifyDataSetChanged on mAdapter, which is handed mCarOrderBases just below.
        mViewContent = inflater.inflate(R.layout.fragment_car_order_list,
                container, false);
        mDropDownListView = (DropDownListView) mViewContent
                .findViewById(R.id.car_order_list_view);
        mDropDownListView.setOnPullDownListener(this);

        mEmptyText = (TextView) mViewContent.findViewById(R.id.tv_empty);
        mErrorLayout = (LinearLayout) mViewContent
                .findViewById(R.id.network_failed);
        Button btn = (Button) mErrorLayout
                .findViewById(R.id.net_error_btn_retry);
        btn.setOnClickListener(this);

        mListView = mDropDownListView.getListView();
        // A transparent selector hides the row press highlight.
        mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mListView.setOnItemClickListener(this);
        mListView.setDividerHeight(1);
        mListView.setScrollbarFadingEnabled(true);

        mAdapter = new CarOrderListAdapter(getActivity());

        getDataFromNet(DATA_INIT);
        mAdapter.setList(mCarOrderBases);

        mDropDownListView.setVisibility(View.VISIBLE);
        mListView.setAdapter(mAdapter);
        return mViewContent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because onCreateView already started the initial load.
        // mRerfshStatus leaves DATA_INIT only after a pull refresh, a load-more or a result from
        // the detail screen, and from then on every resume reloads page 0.
        if (mRerfshStatus != DATA_INIT) {
            mPageIndex = 0;
            getDataFromNet(DATA_HEADER);
        }
    }

    @Override
    public void onClick(View v) {
        // Retry hides the failure layout, starts from page 0 again, and reloads in first-load mode
        // so the loading dialog appears and a new failure shows the layout again.
        switch (v.getId()) {
            case R.id.net_error_btn_retry:
                mDropDownListView.setVisibility(View.VISIBLE);
                mErrorLayout.setVisibility(View.GONE);
                mPageIndex = 0;
                getDataFromNet(DATA_INIT);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The order is picked by position minus one, so the first order sits at position 1.
        getDetailDataFromNet(mCarOrderBases.get(position - 1));
    }

    @Override
    public void onRefresh() {
        // DATA_HEADER makes getRequestData send PageIndex 0. The status is not reset afterwards,
        // so later resumes reload too.
        mRerfshStatus = DATA_HEADER;
        getDataFromNet(DATA_HEADER);
    }

    @Override
    public void onMore() {
        // DATA_FOOTER makes getRequestData send the current mPageIndex, and the reply is appended
        // instead of replacing the list.
        mRerfshStatus = DATA_FOOTER;
        getDataFromNet(DATA_FOOTER);
    }

    // The request body is built at call time; the callbacks capture type, which decides the
    // dialog, the error view and whether the reply replaces or extends the list.
    private void getDataFromNet(final int type) {
        StringRequest.setmContext(getActivity());
        StringRequest.start(getActivity(), getRequestData(), "CarOrderList",
                new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        try {
                            // Counts every successful response, even one with ErrorMsg, so the
                            // next load-more asks for the following page. Retry and resume (also
                            // after a detail result) reset it to 0 first; a refresh reply here.
                            if (type == DATA_HEADER) {
                                mPageIndex = 0;
                            }
                            mPageIndex++;
                            StringRequest.closeLoadingDialog();
                            mDropDownListView.setVisibility(View.VISIBLE);
                            // Parsed only to read ErrorMsg; a body that is not a JSON object
                            // throws JSONException and ends in setError.
                            JSONObject obj = new JSONObject(result);
                            // For a refresh or load-more, an ErrorMsg only shows a toast and the
                            // body is still parsed below.
                            if (!StringUtils.isEmpty(obj.optString("ErrorMsg"))) {
                                ToastUtil.showMessage(getActivity(),
                                        obj.optString("ErrorMsg"));
                                if (type == DATA_INIT) {
                                    mDropDownListView.setVisibility(View.GONE);
                                    mErrorLayout.setVisibility(View.VISIBLE);
                                    mEmptyText.setVisibility(View.GONE);
                                    return;
                                }
                            }
                            Log.e("Json", result);
                            // Ends the pull or load-more animation before the list changes.
                            mDropDownListView.RefreshComplete();
                            CarOrderListInfo orderListInfo = JSON.parseObject(
                                    result, CarOrderListInfo.class);
                            mTotalCount = orderListInfo.TotalCount;
                            List<CarOrderBase> orderBases = orderListInfo.CarOrderList;
                            List<CarOrderBase> orders = new ArrayList<CarOrderBase>();
                            // Guest orders are filtered here. Example: this fragment has type 1
                            // and month 0; an order with CarUseType 1 created this month is kept,
                            // and one created in an earlier month gives 1 from isAtChooseMonth and
                            // is dropped.
                            if (!mIsLogin) {
                                for (int i = 0; i < orderBases.size(); i++) {
                                    CarOrderBase carOrderBase = orderBases
                                            .get(i);
                                    if (mFragmentType == carOrderBase.CarUseType
                                            && mFragmentMonth == isAtChooseMonth(carOrderBase.CreateTime)) {
                                        orders.add(carOrderBase);
                                    }
                                }
                            } else {
                                orders.addAll(orderBases);
                            }

                            // When the whole result fits in one page, or comes whole to a guest
                            // (sent without paging), the footer is hidden after the first load or
                            // a refresh.
                            if ((type == DATA_INIT || type == DATA_HEADER)
                                    && (mTotalCount <= PAGE_SIZE || !mIsLogin)) {
                                ToastUtil.showMessage(getActivity(), "订单加载完成");
                                mDropDownListView.setHideFooter();
                            }

                            // Example: TotalCount is 25. After the first page 10 orders are held;
                            // a load-more brings 20, still below 25; the next brings 30, which
                            // hides the footer.
                            if (type == DATA_FOOTER) {
                                mCarOrderBases.addAll(orders);
                                // The footer is hidden once every order of TotalCount is held.
                                if (mCarOrderBases.size() >= mTotalCount) {
                                    ToastUtil.showMessage(getActivity(),
                                            "订单加载完成");
                                    mDropDownListView.setHideFooter();
                                }
                            } else {
                                // First loads and refreshes replace the whole list with the new
                                // result.
                                mCarOrderBases.clear();
                                mCarOrderBases.addAll(orders);
                            }

                            // The list stays hidden only until the next successful response, which
                            // makes it visible again at its start.
                            if (mCarOrderBases != null
                                    && mCarOrderBases.size() == 0) {
                                mDropDownListView.setVisibility(View.GONE);
                                mErrorLayout.setVisibility(View.GONE);
                                mEmptyText.setVisibility(View.VISIBLE);
                            }
                            CarOrderCompare mCompare = new CarOrderCompare();
                            // The whole held list is sorted with CarOrderCompare after each load,
                            // so appended pages are merged into that order and not just placed at
                            // the end.
                            Collections.sort(mCarOrderBases, mCompare);
                            mAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setError(type);
                        }
                    }

                    @Override
                    public void onLoading(Dialog view) {
                        // Only a first load shows the blocking dialog; refresh and load-more rely
                        // on the pull view's own indicator.
                        if (type == DATA_INIT) {
                            StringRequest.setmContext(getActivity());
                            StringRequest
                                    .showLoadingDialogUserText(R.string.car_logining);
                        }
                    }

                    @Override
                    public void onError(NAError error) {
                        StringRequest.closeLoadingDialog();
                        // The failure layout or the end of the refresh is applied on every
                        // error.
                        setError(type);
                    }
                });
    }

    // For a guest with no stored order id, the empty text is shown but the request still goes out,
    // without OrderId or UserName set here.
    private String getRequestData() {
        CarOrderParam mCarOrderParam = new CarOrderParam();
        // Read again on every request, so a login or logout between loads changes both the request
        // and how the reply is handled.
        mIsLogin = ConfigUtils.isUserLogin(getActivity());
        if (!mIsLogin) {
            String orderId = ConfigUtils.getCarOrderLocalListId(getActivity());
            if (StringUtils.isEmpty(orderId)) {
                mDropDownListView.setVisibility(View.GONE);
                mErrorLayout.setVisibility(View.GONE);
                mEmptyText.setVisibility(View.VISIBLE);
            } else {
                mCarOrderParam.OrderId = orderId;
                mCarOrderParam.UserName = "";
            }
        } else {
            mCarOrderParam.UserName = ConfigUtils.getUserName(getActivity());
            mCarOrderParam.OrderMonth = mFragmentMonth;
            mCarOrderParam.CarOrderType = mFragmentType;
            // A refresh always asks page 0; otherwise the counter is sent. Example: status
            // DATA_FOOTER with mPageIndex 2 sends 2, and status DATA_HEADER sends 0 whatever the
            // counter.
            mCarOrderParam.PageIndex = mRerfshStatus == DATA_HEADER ? 0 : mPageIndex;
            mCarOrderParam.PageSize = PAGE_SIZE;
        }
        return JSON.toJSONString(mCarOrderParam);
    }

    // Only a first-load failure replaces the list with the failure layout; other failures just end
    // the pull state and keep the shown orders.
    private void setError(int type) {
        if (type == DATA_INIT) {
            mEmptyText.setVisibility(View.GONE);
            mDropDownListView.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.VISIBLE);
        } else {
            mDropDownListView.RefreshComplete();
        }
    }

    /**
     * 时间格式
     */
    SimpleDateFormat mSdf;

    // Returns 0 when the creation time's year and month equal the current ones and 1 otherwise. A time
    // that does not parse as "yyyy-MM-dd HH:mm:ss" also gives 1.
    private int isAtChooseMonth(String creatTime) {
        // Starts at 1, so a time that fails to parse counts as an earlier month.
        int monthType = 1;
        // A new formatter is made on each call, using the device's default locale and time zone.
        mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = mSdf.parse(creatTime);
            // The current year and month are read before setTime overwrites the calendar with the
            // order time, so this order of steps is needed.
            Calendar calendar = Calendar.getInstance();
            int systemYear = calendar.get(Calendar.YEAR);
            int systemMonth = calendar.get(Calendar.MONTH);
            calendar.setTime(date);
            int orderYear = calendar.get(Calendar.YEAR);
            int orderMonth = calendar.get(Calendar.MONTH);
            // Both months come from Calendar.MONTH, so their zero base cancels out. Example: an
            // order from the same month of the prior year gives 1 because the years differ.
            monthType = (systemYear == orderYear && systemMonth == orderMonth) ? 0 : 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return monthType;
    }

    /**
     * 请求订单详情
     */
    private void getDetailDataFromNet(final CarOrderBase carOrderBase) {
        // Builds the detail request from the tapped order's id. On success the raw list item and
        // the parsed detail go together to CarOrderDetailActivity.
        mOrderDetailParam = new CarOrderDetailParam();
        mOrderDetailParam.OrderId = carOrderBase.OrderId;
        mOrderDetailParam.Tel = "";
        StringRequest.start(getActivity(),
                JSON.toJSONString(mOrderDetailParam), "CarOrderDetail",
                new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        try {
                            StringRequest.closeLoadingDialog();
                            mCarOrderDetailInfo = JSON.parseObject(result,
                                    CarOrderDetailInfo.class);
                            Intent intent = new Intent(getActivity(),
                                    CarOrderDetailActivity.class);
                            // The detail screen receives the list item under "Order" and the
                            // parsed detail under "OrderDetail".
                            intent.putExtra("Order", carOrderBase);
                            intent.putExtra("OrderDetail", mCarOrderDetailInfo);
                            // Started from the fragment, so its result comes back to this
                            // fragment's onActivityResult with REQUEST_CAR_ORDER_DETAIL.
                            startActivityForResult(intent,
                                    REQUEST_CAR_ORDER_DETAIL);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showMessage(getActivity(), "获取信息失败");
                        }
                    }

                    @Override
                    public void onLoading(Dialog view) {
                        // The detail request always shows the loading dialog, whatever the list's
                        // refresh state is.
                        StringRequest.setmContext(getActivity());
                        StringRequest
                                .showLoadingDialogUserText(R.string.car_logining);
                    }

                    @Override
                    public void onError(NAError error) {
                        // Closes the dialog and shows the same failure toast as a parse error.
                        StringRequest.closeLoadingDialog();
                        ToastUtil.showMessage(getActivity(), "获取信息失败");
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A RESULT_OK from the detail screen has the onResume that follows reload the list from
        // page 0, once.
        if (resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_CAR_ORDER_DETAIL && intent != null) {
            mRerfshStatus = DATA_HEADER;
        }
    }
}
