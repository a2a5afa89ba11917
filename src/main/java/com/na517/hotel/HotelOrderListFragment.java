/*
 * Shows a list of hotel orders in one of three modes picked by the "type" argument. Mode 0 sends
 * the order IDs kept in a local database to the server, stores the returned statuses and lists the
 * database rows. Mode 1 shows a phone-number and SMS-code form and queries orders by phone. Mode 2
 * queries by the logged-in user name, page by page. getNetworkData builds the request for modes 1
 * and 2, and its callback fills mList, which the adapter reads directly, then switches between the
 * list, empty and error views. Pull-down and load-more from DropDownListView reuse getNetworkData,
 * and mPageIndex tracks the next page to ask for.
 */
package com.na517.hotel;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.R;
import com.na517.model.HotelOrderSimple;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.HotelOrderListAdapter;
import com.na517.util.db.HotelOrderDatabase;
import com.na517.util.db.HotelOrderDatabaseImpl;
import com.na517.view.DropDownListView;
import com.na517.view.HotelCutdownButton;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own row-click, button-click and pull listener, so each callback below branches on
 * mFragmentType or on the clicked view's id.
 */
public class HotelOrderListFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener, DropDownListView.OnPullDownListener {
    /**
     * Sent as PageSize on every paged query.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * INIT is the first load or a retry: it shows the loading dialog, and on failure swaps the
     * list for the error view.
     */
    private static final int REFERSH_TYPE_INIT = 1;
    /**
     * HEAD comes from a pull-down: it asks for page 1 and replaces the list.
     */
    private static final int REFERSH_TYPE_HEAD = 2;
    /**
     * FOOT comes from load-more: it appends the returned rows to the list.
     */
    private static final int REFERSH_TYPE_FOOT = 3;

    private View mViewContent;
    private DropDownListView mDropDownListView;
    private TextView mEmptyView;
    private LinearLayout mErrorView;
    private ListView mListView;
    private HotelOrderListAdapter mAdapter;
    /**
     * Handed to the adapter by reference and only changed in place with clear and addAll, so
     * notifyDataSetChanged is enough to redraw it.
     */
    private ArrayList<HotelOrderSimple> mList = new ArrayList<HotelOrderSimple>();
    /**
     * Static, so it keeps the last tapped order after this fragment is gone; it is set just before
     * the detail screen starts.
     */
    public static HotelOrderSimple mOrderSimple;

    /**
     * Next page to request. It starts at 1 and grows by one after each successful response that
     * leaves the list non-empty.
     */
    private int mPageIndex = 1;
    /**
     * 0 = local orders, 1 = phone search, 2 = account orders; onResume can change it to 2 later.
     */
    private int mFragmentType = 0;
    /**
     * True while the first load is pending; onKeyDown reads it to decide whether Back should show
     * the error view.
     */
    private boolean mLoadingData = true;

    /**
     * 搜索界面变量
     */
    private View mSearchView;
    /**
     * The search form fields are looked up only in mode 1 and stay null in the other modes.
     */
    private EditText mEditTextPhone;
    private EditText mEditTextCode;
    private HotelCutdownButton mBtnCode;
    private Button mBtnSearch;
    private String mPhone;
    private String mCode;


    /**
     * The mode is put in the arguments Bundle, so it survives the fragment being recreated;
     * onCreate reads it back.
     */
    static HotelOrderListFragment newInstance(int type) {
        HotelOrderListFragment fragment = new HotelOrderListFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // If the key is missing, the current value is kept, which is 0 (local orders).
            mFragmentType = args.getInt("type", mFragmentType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewContent = inflater.inflate(R.layout.fragment_hotel_order_list, container, false);

        mDropDownListView = (DropDownListView) mViewContent.findViewById(R.id.hotel_order_list_view);
        mDropDownListView.setOnPullDownListener(this);
        mDropDownListView.setHideFooter();

        mEmptyView = (TextView) mViewContent.findViewById(R.id.tv_empty);
        mErrorView = (LinearLayout) mViewContent.findViewById(R.id.network_failed);
        mListView = mDropDownListView.getListView();
        mListView.setSelector(R.drawable.base_list_selector);
        mListView.setOnItemClickListener(this);
        mListView.setDivider(getResources().getDrawable(R.color.item_gap));
        mListView.setDividerHeight(1);
        mAdapter = new HotelOrderListAdapter(getActivity());
        // Binds the same mList instance the callbacks later fill.
        mAdapter.setList(mList);
        mListView.setAdapter(mAdapter);

        Button btn = (Button) mErrorView.findViewById(R.id.net_error_btn_retry);
        btn.setOnClickListener(this);

        // Picks the first action by mode: mode 0 refreshes local statuses, mode 1 waits for the
        // form, and mode 2 loads page one at once.
        if (mFragmentType == 0) {
            updateLocalOrdersStatus();
        } else if (mFragmentType == 1) {
            // Nothing loads until the user searches, so Back must not treat this mode as loading.
            mLoadingData = false;
            mSearchView = mViewContent.findViewById(R.id.search);
            mSearchView.setVisibility(View.VISIBLE);
            mEditTextPhone = (EditText) mViewContent.findViewById(R.id.et_phone);
            mEditTextCode = (EditText) mViewContent.findViewById(R.id.et_code);
            mBtnCode = (HotelCutdownButton) mViewContent.findViewById(R.id.btn_code);
            mBtnCode.setOnClickListener(this);
            // Posted so it runs after layout; before layout getHeight would return 0, and the code
            // button would not match the field's height.
            mEditTextCode.post(new Runnable() {
                @Override
                public void run() {
                    mBtnCode.setHeight(mEditTextCode.getHeight());
                }
            });
            mBtnSearch = (Button) mViewContent.findViewById(R.id.btn_search);
            mBtnSearch.setOnClickListener(this);
            // The list stays hidden until a search succeeds.
            mDropDownListView.setVisibility(View.GONE);

        } else if (mFragmentType == 2) {
            mEmptyView.setVisibility(View.GONE);
            mDropDownListView.setVisibility(View.VISIBLE);
            mErrorView.setVisibility(View.GONE);
            if (mSearchView != null) {
                mSearchView.setVisibility(View.GONE);
            }
            // Clears the app-wide reload flag before this load, so the onResume that follows does
            // not start a second identical request.
            Na517App.mIsGetHotelOrderList = false;
            getNetworkData(REFERSH_TYPE_INIT);
        }
        return mViewContent;
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         *<p> 已登录且需要刷新时重新加载订单列表.</p>
         **/
        if (Na517App.mIsGetHotelOrderList && ConfigUtils.isUserLogin(getActivity())) {
            Na517App.mIsGetHotelOrderList = false;
            // Switching to mode 2 makes later retries and pulls query by account, even if the
            // fragment was created in mode 0 or 1.
            mFragmentType = 2;
            // Starts again from page 1, because INIT uses mPageIndex and replaces the list.
            mPageIndex = 1;
            mEmptyView.setVisibility(View.GONE);
            mDropDownListView.setVisibility(View.VISIBLE);
            mErrorView.setVisibility(View.GONE);
            if (mSearchView != null) {
                mSearchView.setVisibility(View.GONE);
            }
            getNetworkData(REFERSH_TYPE_INIT);
        }

        /**
         * 未登录时刷新列表显示.
         */
        if (!ConfigUtils.isUserLogin(getActivity()) && mList != null && mList.size() > 0) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), HotelOrderDetailActivity.class);
        HotelOrderSimple orderSimple = (HotelOrderSimple) adapterView.getItemAtPosition(position);
        // Only the id goes in the Intent; the full row is reached through the static mOrderSimple.
        intent.putExtra("orderId", orderSimple.orderId);
        mOrderSimple = orderSimple;
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.net_error_btn_retry:
                // Retry in mode 0 repeats the local status update, and in the other modes repeats
                // the first page load.
                if (mFragmentType == 0) {
                    updateLocalOrdersStatus();
                    mDropDownListView.setVisibility(View.VISIBLE);
                    mErrorView.setVisibility(View.GONE);
                } else {
                    getNetworkData(REFERSH_TYPE_INIT);
                    mDropDownListView.setVisibility(View.VISIBLE);
                    mErrorView.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_code:
                getVerifyCode();
                break;
            case R.id.btn_search:
                // getNetworkData reads and checks these fields again, so both checks must stay in
                // step.
                mPhone = mEditTextPhone.getText().toString();
                mCode = mEditTextCode.getText().toString();
                if (StringUtils.isEmpty(mPhone)) {
                    ToastUtil.showMessage(getActivity(), "手机号码不能为空");
                } else if (!PhoneUtils.isMobileNo(mPhone)) {
                    ToastUtil.showMessage(getActivity(), "请输入正确的手机号码");
                } else if (StringUtils.isEmpty(mCode)) {
                    ToastUtil.showMessage(getActivity(), "验证码不为空");
                } else {
                    // The form is hidden before the request; the success handler shows it again if
                    // the server sends ErrMsg while the list is still empty.
                    mSearchView.setVisibility(View.GONE);
                    getNetworkData(REFERSH_TYPE_INIT);
                }
                break;
        }
    }

    /**
     * 网络加载信息
     *
     * @param refershType 刷新类型
     */
    private void getNetworkData(final int refershType) {
        String url = "";
        try {
            JSONObject param = new JSONObject();
            // In mode 1, bad input shows a toast and returns before any request is sent.
            if (mFragmentType == 1) {
                url = "HotelOrderQueryByPhone";
                mPhone = mEditTextPhone.getText().toString();
                mCode = mEditTextCode.getText().toString();
                if (StringUtils.isEmpty(mPhone)) {
                    ToastUtil.showMessage(getActivity(), "手机号码不能为空");
                    return;
                } else if (!PhoneUtils.isMobileNo(mPhone)) {
                    ToastUtil.showMessage(getActivity(), "请输入正确的手机号码");
                    return;
                } else if (StringUtils.isEmpty(mCode)) {
                    ToastUtil.showMessage(getActivity(), "验证码不能为空");
                    return;
                } else {
                    // Sent with the phone number and the code the user typed.
                    param.put("BusinessType", "2");
                    param.put("VerifyCode", mCode);
                    param.put("BuyerPhoneNumber", mPhone);
                }
            } else {
                // Modes 0 and 2 use this query, with the stored user name as StaffID.
                url = "HotelOrderQueryByStaffID";
                param.put("StaffID", ConfigUtils.getUserName(getActivity()));
            }
            // Every request asks for PAGE_SIZE (10) rows at the current mPageIndex; a pull-down
            // asks for page 1.
            param.put("PageSize", PAGE_SIZE);
            param.put("PageIndex", refershType == REFERSH_TYPE_HEAD ? 1 : mPageIndex);
            StringRequest.start(getActivity(), param.toString(), url, new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        // Cleared on any reply that arrives, so a late Back press no longer shows
                        // the error view.
                        mLoadingData = false;
                        JSONObject jsonResult = new JSONObject(result);
                        String msg = jsonResult.optString("ErrMsg");
                        // A non-empty ErrMsg counts as failure: the toast shows it and mList is
                        // not changed.
                        if (!StringUtils.isEmpty(msg)) {
                            StringRequest.closeLoadingDialog();
                            mDropDownListView.RefreshComplete();
                            ToastUtil.showMessage(getActivity(), msg);
                            if (mFragmentType == 1) {
                                if (mList == null || mList.size() == 0) {
                                    mSearchView.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // fastjson returns null when "Result" is missing or empty, so every
                            // use below checks for null.
                            ArrayList<HotelOrderSimple> tempList = (ArrayList<HotelOrderSimple>) JSON.parseArray(jsonResult.optString("Result"), HotelOrderSimple.class);
                            // refersh complete
                            mDropDownListView.RefreshComplete();
                            // Shown only when rows are already listed and the new page is empty,
                            // meaning paging has gone past the end.
                            if (mList != null && mList.size() > 0 && (tempList == null || tempList.size() == 0)) {
                                //footer hide
                                mDropDownListView.setHideFooter();
                                ToastUtil.showMessage(getActivity(), "已经是最后一页");
                            }
                            // INIT and HEAD replace the rows, while FOOT adds to them.
                            if (refershType != REFERSH_TYPE_FOOT) {
                                if (refershType == REFERSH_TYPE_HEAD) {
                                    mPageIndex = 1;
                                }
                                mList.clear();
                                if (tempList != null) {
                                    mList.addAll(tempList);
                                }
                            } else {
                                if (tempList != null) {
                                    mList.addAll(tempList);
                                }
                            }
                            // An empty result shows the empty view and does not advance
                            // mPageIndex.
                            if (mList == null || mList.size() == 0) {
                                mEmptyView.setVisibility(View.VISIBLE);
                                mErrorView.setVisibility(View.GONE);
                                mDropDownListView.setVisibility(View.GONE);
                            } else {
                                mEmptyView.setVisibility(View.GONE);
                                mErrorView.setVisibility(View.GONE);
                                mDropDownListView.setVisibility(View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                                // Example: the first load returns 10 rows and mPageIndex becomes
                                // 2; onMore asks for page 2, adds its rows, and mPageIndex becomes
                                // 3; a pull-down asks for page 1, sets mPageIndex back to 1, then
                                // 2.
                                mPageIndex++;
                            }
                            StringRequest.closeLoadingDialog();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        mErrorView.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                        mDropDownListView.setVisibility(View.GONE);
                        StringRequest.closeLoadingDialog();
                        mDropDownListView.RefreshComplete();
                    }
                }

                @Override
                public void onLoading(Dialog dialog) {
                    // Only the first load shows a modal dialog; pull-down and load-more rely on
                    // the list's own indicators.
                    if (refershType == REFERSH_TYPE_INIT) {
                        StringRequest.showLoadingDialog(R.string.loading);
                    }
                }

                @Override
                public void onError(NAError error) {
                    mLoadingData = false;
                    StringRequest.closeLoadingDialog();
                    // Only an INIT failure hides the list; after a failed pull or load-more, the
                    // rows already shown stay visible.
                    if (refershType == REFERSH_TYPE_INIT) {
                        mErrorView.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                        mDropDownListView.setVisibility(View.GONE);
                    }
                    mDropDownListView.RefreshComplete();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-down asks for page 1; only its success handler sets mPageIndex back and replaces
        // the list.
        getNetworkData(REFERSH_TYPE_HEAD);
    }

    /**
     * 获取更多数据
     */
    @Override
    public void onMore() {
        // Asks for mPageIndex, the page after the last one that succeeded, and appends it.
        getNetworkData(REFERSH_TYPE_FOOT);
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        try {
            mPhone = mEditTextPhone.getText().toString();
            mCode = mEditTextCode.getText().toString();
            if (StringUtils.isEmpty(mPhone)) {
                ToastUtil.showMessage(getActivity(), "手机号码不能为空");
            } else if (!PhoneUtils.isMobileNo(mPhone)) {
                ToastUtil.showMessage(getActivity(), "请输入正确的手机号码");
            } else {
                mBtnCode.reset();
                JSONObject param = new JSONObject();
                param.put("Phone", mPhone);
                param.put("UserName", "");
                param.put("BusiType", "2");

                StringRequest.start(getActivity(), param.toString(), "GeneralSmsVertifyMethod", new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            // optInt gives 0 when IsSuccess is missing, so such a reply is treated
                            // as failure and its ErrMsg is shown.
                            int isSuccess = obj.optInt("IsSuccess");
                            if (isSuccess == 1) {
                                ToastUtil.showMessage(getActivity(), "验证码已发送到你的手机，请注意查收");
                            } else {
                                ToastUtil.showMessage(getActivity(), obj.optString("ErrMsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoading(Dialog dialog) {

                    }

                    @Override
                    public void onError(NAError error) {

                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取本地数据库中订单的最新状态
     */
    private void updateLocalOrdersStatus() {
        try {
            // getAllOrderId gives one string that is sent as the OrderID parameter; when it is
            // empty, the empty view shows and no request is made.
            HotelOrderDatabase hotelOrderDatabase = new HotelOrderDatabaseImpl(getActivity());
            // Debug log of the ID string read from the local store.
            LogUtils.d("YL", "db.getAllOrderId()" + hotelOrderDatabase.getAllOrderId());
            if (StringUtils.isEmpty(hotelOrderDatabase.getAllOrderId())) {
                mLoadingData = false;
                mEmptyView.setVisibility(View.VISIBLE);
                mDropDownListView.setVisibility(View.GONE);
            } else {
                JSONObject params = new JSONObject();
                params.put("OrderID", hotelOrderDatabase.getAllOrderId());

                StringRequest.start(getActivity(), params.toString(), "GetHotelAppOrdersStatus", new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            mLoadingData = false;
                            JSONObject jsonResult = new JSONObject(result);
                            String msg = jsonResult.optString("ErrMsg");
                            if (!StringUtils.isEmpty(msg)) {
                                ToastUtil.showMessage(getActivity(), jsonResult.optString("ErrMsg"));
                                mEmptyView.setVisibility(View.GONE);
                                mDropDownListView.setVisibility(View.GONE);
                                mErrorView.setVisibility(View.VISIBLE);
                                StringRequest.closeLoadingDialog();
                            } else {
                                // The returned statuses are written to the database first, then
                                // the list is reloaded from the database, so it shows every stored
                                // order and not only the ones returned.
                                ArrayList<HotelOrderSimple> tempList = (ArrayList<HotelOrderSimple>) JSON.parseArray(jsonResult.optString("Result"), HotelOrderSimple.class);
                                // 将返回的订单最新状态更新到数据库中去
                                HotelOrderDatabase hotelOrderDatabase = new HotelOrderDatabaseImpl(getActivity());
                                hotelOrderDatabase.update(tempList);
                                mList.clear();
                                mList.addAll(hotelOrderDatabase.getAll());
                                if (mList != null && mList.size() > 0) {
                                    // Local orders have no paging, so the pull header and the
                                    // footer are both hidden.
                                    mDropDownListView.setHideFooter();
                                    mDropDownListView.setHideHeader();
                                    mDropDownListView.setVisibility(View.VISIBLE);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    mEmptyView.setVisibility(View.VISIBLE);
                                    mDropDownListView.setVisibility(View.GONE);
                                    mErrorView.setVisibility(View.GONE);
                                }
                                mLoadingData = false;
                                StringRequest.closeLoadingDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mEmptyView.setVisibility(View.GONE);
                            mDropDownListView.setVisibility(View.GONE);
                            mErrorView.setVisibility(View.VISIBLE);
                            StringRequest.closeLoadingDialog();
                        }
                    }

                    @Override
                    public void onLoading(Dialog dialog) {
                        // The status update always runs as a first load, so it always shows the
                        // dialog.
                        StringRequest.showLoadingDialog(R.string.update_local_orders_status);
                    }

                    @Override
                    public void onError(NAError error) {
                        mLoadingData = false;
                        mEmptyView.setVisibility(View.GONE);
                        mDropDownListView.setVisibility(View.GONE);
                        mErrorView.setVisibility(View.VISIBLE);
                        StringRequest.closeLoadingDialog();
                    }
                });
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 重置加载框状态(返回键关闭)
     */
    public boolean onKeyDown(KeyEvent event) {
        // Fragment has no key callback of its own, so this method runs only when the host forwards
        // key events. It closes the loading dialog for any key, and if Back arrives while the
        // first load is pending it shows the error view and returns true to consume the event.
        StringRequest.closeLoadingDialog();
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mLoadingData) {
            Log.d("YL", "OK");
            mErrorView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mDropDownListView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
