/*
 * Shows the seat and fare products of one flight and passes the one the user picks on to
 * CreateOrderActivity. Two tabs share one ListView: the "all" tab loads from the "NewSeatClass"
 * service into mAllProductLists. The high-class tab loads from "SeatClass" into mHighProductLists,
 * and the footer's "more" action reloads the all list from "SeatClass". mSelectType says which
 * list a clicked row indexes, and mRulesArray holds per-row rule text that BackMealActivity can
 * replace through onActivityResult. A row click first refreshes the app-wide insurance list and
 * only then builds the order intent from mVoyageParam, mOrderInfo and mSeatParam, which
 * itemSelected updates in place.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.R;
import com.na517.model.OrderInfo;
import com.na517.model.param.FlightSeatParam;
import com.na517.model.param.VoyageInfoParam;
import com.na517.model.response.FlightProductSeatResult;
import com.na517.model.response.FlightSeatResult;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.ErrorMessages;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.InsuranceUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtil;
import com.na517.util.UMengParamUtils;
import com.na517.util.adapter.FlightSelectedListAdapter;
import com.na517.util.finaldb.AirLineFinalUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 说明：选择全部的产品或者某种舱位等级，最后将seat页面的所有信息传到creareateorder界面
 */
@SuppressLint("InflateParams")
public class FlightSelectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, FlightSelectedListAdapter.OnGetBackMealListenter {
    /**
     * The only ListView; switching tabs swaps its adapter rather than the view, so footer and
     * click listener stay attached.
     */
    private ListView mAllProductListView;
    /**
     * Replaced with a new instance on every tab switch, so any code holding this field acts on
     * whichever tab was selected last.
     */
    private FlightSelectedListAdapter mAllSelectedAdapter;
    /**
     * Rows of the "all" tab; parseAllData and parseOldAllData clear and refill it.
     */
    private ArrayList<FlightSeatResult> mAllProductLists;
    /**
     * Rows of the high-class tab; parseHighData only appends to it, and onNewIntent empties it.
     */
    private ArrayList<FlightSeatResult> mHighProductLists;
    /**
     * Placeholder views inflated once in initView and swapped into mTabLayout when a load fails or
     * returns no rows.
     */
    private View mNoNetErrorView;
    private View mNoDataView;
    private LinearLayout mNetErrorLayout;
    /**
     * Holds exactly one child at a time, because addListView, addNoDataView and addNoNetView each
     * remove all views before adding theirs.
     */
    private LinearLayout mTabLayout;
    private Button mNetErrorRetryBtn;
    private TextView mNoDataTip;
    private TextView mSelectAllTv;
    private TextView mSelectHighTv;
    private ImageView mHighIv;
    private LinearLayout mHighLayout;
    // 选择舱位的标志 1为默认全部 2为高舱
    private int mSelectType = 1;
    /**
     * Row index saved on click so the insurance callback, which runs later, still knows which
     * product was chosen.
     */
    private int mPosition;
    private TextView mErrorTip;
    private TextView mProcessAddressTv;
    private TextView mAriLineTv;
    private TextView mPeriodTimeTv;
    private TextView mDepDateTv;
    //行程参数属性
    private VoyageInfoParam mVoyageParam;
    /**
     * Serialized as the request body of every seat query; the tab methods set its seatClassType to
     * 1 or 2 before a request goes out.
     */
    private FlightSeatParam mSeatParam;
    /**
     * Taken from the intent, then filled with the chosen product's seat and price fields before
     * being forwarded.
     */
    private OrderInfo mOrderInfo;

    private LinearLayout mFooterLayout;
    private ProgressBar mMoreBar;
    private TextView mMoreText;
    /**
     * True only while a footer "more" request is pending, so handleError can show the failure text
     * in the footer.
     */
    private boolean mIsClickMore = false;
    /**
     * Mirrors the server's MoreSeatFlag from the last parseAllData, deciding whether returning to
     * the all tab shows the footer again.
     */
    private boolean mIsShowMore = false;

    /**
     * 各产品的规则内容
     */
    private String[] mRulesArray;
    /**
     * Request code that ties onActivityResult to the rule screen opened from onGetRuleClick.
     */
    private static final int REQUEST_RULES_CODE = 1;

    /**
     * Row whose rule screen is open, read back in onActivityResult to know which mRulesArray entry
     * to overwrite.
     */
    private int mListPosition;

    /**
     * Both lists must exist before initView, because the first adapter is built over
     * mAllProductLists; initMsg then starts the first load for the all tab.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_flight_select_list);
        mTitleBar.setTitle(getResources().getString(R.string.flight_select_title_string));
        mAllProductLists = new ArrayList<FlightSeatResult>();
        mHighProductLists = new ArrayList<FlightSeatResult>();
        mSeatParam = (FlightSeatParam) getIntent().getExtras().getSerializable("param");
        initView();
        initMsg();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mIsShowMore = false;
        mAllProductLists.clear();
        mHighProductLists.clear();
        if (mSelectType == 1) {
            initMsg();
        } else if (mSelectType == 2) {
            initHighData();
        }
    }

    /**
     * 初始化第一次默认显示数据内容
     */
    private void initMsg() {
        // Posts the seat parameter to "NewSeatClass"; success goes to parseAllData, failure to
        // handleError, which swaps in the network error view.
        try {
            StringRequest.start(mContext, JSON.toJSONString(mSeatParam), "NewSeatClass", new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    parseAllData(result);
                }

                @Override
                public void onLoading(Dialog dialog) {
                    StringRequest.showLoadingDialog(R.string.loading_data);
                }

                @Override
                public void onError(NAError error) {
                    StringRequest.closeLoadingDialog();
                    handleError(error);
                }
            });
            //设置退回监听事件
            mAllSelectedAdapter.setOnGetRuleClickListener(this);
            mAllSelectedAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // An exception thrown while starting the request is reported to TotalUsaAgent instead
            // of escaping onCreate or onNewIntent.
            TotalUsaAgent.onException(mContext, e);
        }
    }

    /**
     * Builds the flight header from the intent extras and sets up the shared list with its hidden
     * footer; it reads mSeatParam again from the "param" extra.
     */
    private void initView() {
        mTabLayout = (LinearLayout) findViewById(R.id.select_layout);
        mSelectAllTv = (TextView) findViewById(R.id.select_all_data);
        mSelectHighTv = (TextView) findViewById(R.id.select_high_tv);
        mHighIv = (ImageView) findViewById(R.id.select_high_iv);
        mHighLayout = (LinearLayout) findViewById(R.id.select_high_data);
        // A "highType" of 1 shows the marker icon on the high tab; otherwise it is made INVISIBLE,
        // which keeps its layout space.
        if (getIntent().getExtras().getInt("highType") == 1) {
            mHighIv.setVisibility(View.VISIBLE);
        } else {
            mHighIv.setVisibility(View.INVISIBLE);
        }


        LayoutInflater mInflater = LayoutInflater.from(this);
        // 初始化网络异常显示的area
        mNoNetErrorView = mInflater.inflate(R.layout.item_net_error, null);
        mNetErrorLayout = (LinearLayout) mNoNetErrorView.findViewById(R.id.network_failed);
        mNetErrorRetryBtn = (Button) mNoNetErrorView.findViewById(R.id.net_error_btn_retry);
        mErrorTip = (TextView) mNoNetErrorView.findViewById(R.id.error_net_tip);
        mNetErrorRetryBtn.setOnClickListener(this);
        // 初始化无数据显示的area
        mNoDataView = mInflater.inflate(R.layout.item_no_data, null);
        mNoDataTip = (TextView) mNoDataView.findViewById(R.id.no_data_tip);
        mNoDataTip.setText(getResources().getString(R.string.flight_data_null));

        mProcessAddressTv = (TextView) findViewById(R.id.select_plane_process);
        mAriLineTv = (TextView) findViewById(R.id.select_plane_company);
        mPeriodTimeTv = (TextView) findViewById(R.id.select_plane_time);
        mDepDateTv = (TextView) findViewById(R.id.select_plane_date);
        Bundle tempBundle = getIntent().getExtras();
        mVoyageParam = (VoyageInfoParam) tempBundle.getSerializable("voyageParam");
        mSeatParam = (FlightSeatParam) tempBundle.get("param");
        mOrderInfo = (OrderInfo) tempBundle.getSerializable("orderinfo");
        // 调整中转或者直达的展示方式
        if (mOrderInfo.MidCity == null || mOrderInfo.MidCity.equals("")) {
            mProcessAddressTv.setText(new StringBuilder().append(mOrderInfo.orgChCity).append("-").append(mOrderInfo.dstChCity));
        } else {
            mProcessAddressTv.setText(new StringBuilder().append(mOrderInfo.orgChCity).append(" - ").append(mOrderInfo.MidCity).append("-").append(mOrderInfo.dstChCity));
        }
        String depTime = tempBundle.getString("depTime");
        String arrTime = tempBundle.getString("arrTime");
        // For example depTime "08:00" and arrTime "10:30" give "08:00--10:30".
        mPeriodTimeTv.setText(new StringBuilder(depTime).append("--").append(arrTime));
        String airLineImg = tempBundle.getString("airLineImg");
        // The icon lookup is skipped only when the "airLineImg" extra is the empty string; the
        // icon itself comes from the airline code, not from that extra.
        if (!"".equals(airLineImg)) {
            HashMap<String, Integer> mAirLineMap = AirLineFinalUtil.getAirLineInfo();
            // -1 marks "no icon found", so an airline code missing from the map leaves the text
            // without a drawable.
            int value = -1;
            if (mAirLineMap.containsKey(mSeatParam.airLine)) {
                value = mAirLineMap.get(mSeatParam.airLine);
            }

            if (value != -1) {
                Drawable drawable = mContext.getResources().getDrawable(value);
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first or nothing would show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mAriLineTv.setCompoundDrawables(drawable, null, null, null);
            }

        }
        // Airline name looked up from its code, followed directly by the flight number.
        mAriLineTv.setText(new StringBuilder(String.valueOf(AirLineFinalUtil.getInstance(this).getAirNameFromCode(mSeatParam.airLine))).append(mSeatParam.flightNo).toString());
        // Departure date followed by its weekday, as computed by TimeUtil.
        mDepDateTv.setText(new StringBuilder(String.valueOf(mSeatParam.depDate)).append(" ").append(TimeUtil.getWeekFromSting(mSeatParam.depDate)).toString());

        mSelectAllTv.setOnClickListener(this);
        mHighLayout.setOnClickListener(this);

        mAllProductListView = new ListView(this);
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.item_gap));
        mAllProductListView.setDivider(colorDrawable);
        mAllProductListView.setDividerHeight(1);
        mAllProductListView.setCacheColorHint(0);
        addListView(mAllProductListView);
        mAllProductListView.setOnItemClickListener(this);
        mAllProductListView.setCacheColorHint(0);
        mAllSelectedAdapter = new FlightSelectedListAdapter(this, mAllProductLists);

        // The "more" footer starts hidden; parseAllData shows it only when the server reports more
        // seats.
        View footerView = LayoutInflater.from(this).inflate(R.layout.flight_footer_item, null);
        mFooterLayout = (LinearLayout) footerView.findViewById(R.id.footer_item_tv);
        mMoreBar = (ProgressBar) footerView.findViewById(R.id.footer_progress);
        mMoreText = (TextView) footerView.findViewById(R.id.footer_tv);
        mFooterLayout.setOnClickListener(this);
        mFooterLayout.setVisibility(View.GONE);
        // The footer is added before setAdapter, which older platform versions require for list
        // footers.
        mAllProductListView.addFooterView(mFooterLayout);
        mAllProductListView.setAdapter(mAllSelectedAdapter);
        //设置退回监听事件
        mAllSelectedAdapter.setOnGetRuleClickListener(this);
        mAllSelectedAdapter.notifyDataSetChanged();
    }

    /**
     * add列表
     */
    private void addListView(ListView mListView) {
        // Top gravity for the list; the two placeholder methods below use center gravity instead.
        mTabLayout.removeAllViews();
        mTabLayout.setGravity(Gravity.TOP);
        mTabLayout.addView(mListView);
    }

    /**
     * 添加无数据视图
     */
    private void addNoDataView() {
        mTabLayout.removeAllViews();
        mTabLayout.setGravity(Gravity.CENTER);
        mTabLayout.addView(mNoDataView);
    }

    /**
     * 添加网络异常视图
     */
    private void addNoNetView() {
        mTabLayout.removeAllViews();
        mTabLayout.setGravity(Gravity.CENTER);
        mTabLayout.addView(mNoNetErrorView);
    }

    /**
     * The tab clicks restyle the tabs and swap the data set; the footer click loads more seats;
     * retry reloads whichever class mSeatParam currently asks for.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_all_data:
                mSelectType = 1;
                // The footer returns only if the last all-tab response offered more seats.
                if (mIsShowMore) {
                    mFooterLayout.setVisibility(View.VISIBLE);
                }
                selectAllAirLine();
                // 统计
                TotalUsaAgent.onClick(mContext, "25", null);

                break;
            case R.id.select_high_data:
                mSelectType = 2;
                // The "more" footer applies only to the all list, so it is hidden on the high tab.
                mFooterLayout.setVisibility(View.GONE);
                selectHighAirLine();
                // 统计
                TotalUsaAgent.onClick(mContext, "26", null);

                break;

            case R.id.footer_item_tv:
                // Marks the click so a failure is reported in the footer, and clears mIsShowMore
                // so going back to the all tab does not show the footer again.
                mFooterLayout.setVisibility(View.GONE);
                mIsClickMore = true;
                mIsShowMore = false;
                initOldMsg();
                // 统计
                TotalUsaAgent.onClick(mContext, "27", null);

                break;

            case R.id.net_error_btn_retry:
                //点击重试按钮 隐藏错误并重新请求
                mNetErrorLayout.setVisibility(View.GONE);
                addListView(mAllProductListView);
                // seatClassType reflects the last tab chosen: 1 reloads the all list, anything
                // else the high list.
                if (mSeatParam.seatClassType == 1) {
                    initMsg();
                } else {
                    initHighData();
                }
                break;
            default:
                System.out.println("do nothing");
                break;
        }
    }

    /**
     * 高舱
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void selectHighAirLine() {
        // Sets seatClassType to 2 before requesting, so the serialized parameter asks for the high
        // class.
        mNetErrorLayout.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.GONE);
        mHighLayout.setBackgroundResource(R.drawable.ticket_space_pressed);
        mSelectHighTv.setTextColor(getResources().getColor(R.color.light_blue));
        mSelectAllTv.setTextColor(getResources().getColor(R.color.black));
        mSelectAllTv.setBackgroundResource(R.drawable.ticket_space_normal);
        mSeatParam.seatClassType = 2;
        // The high list is fetched only once while it is empty; later switches reuse the cached
        // rows.
        if (mHighProductLists.size() < 1) {
            initHighData();
        }
        addListView(mAllProductListView);
        // The request is asynchronous, so this adapter may appear empty at first; parseHighData
        // later refreshes whichever adapter is current.
        mAllSelectedAdapter = new FlightSelectedListAdapter(this, mHighProductLists);
        mAllProductListView.setAdapter(mAllSelectedAdapter);
        //设置退回监听事件
        mAllSelectedAdapter.setOnGetRuleClickListener(this);
        mAllSelectedAdapter.notifyDataSetChanged();

    }

    /**
     * 全部
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void selectAllAirLine() {
        // Mirror of selectHighAirLine for the all tab: sets seatClassType to 1, fetches only when
        // the all list is empty, then binds a new adapter over it.
        mNetErrorLayout.setVisibility(View.GONE);
        mSelectAllTv.setBackgroundResource(R.drawable.ticket_space_pressed);
        mSelectAllTv.setTextColor(getResources().getColor(R.color.light_blue));
        mSelectHighTv.setTextColor(getResources().getColor(R.color.black));
        mHighLayout.setBackgroundResource(R.drawable.ticket_space_normal);
        mSeatParam.seatClassType = 1;
        mNoDataView.setVisibility(View.GONE);
        if (mAllProductLists.size() < 1) {
            initMsg();
        }
        addListView(mAllProductListView);
        mAllSelectedAdapter = new FlightSelectedListAdapter(this, mAllProductLists);
        mAllProductListView.setAdapter(mAllSelectedAdapter);
        //  设置退回监听事件
        mAllSelectedAdapter.setOnGetRuleClickListener(this);
        mAllSelectedAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化用户选择高舱时显示内容
     */
    private void initHighData() {
        // Queries "SeatClass" with the current parameter; a parse failure is reported and the
        // no-data view replaces the list.
        StringRequest.start(mContext, JSON.toJSONString(mSeatParam), "SeatClass", new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    parseHighData(result);
                } catch (Exception e) {
                    TotalUsaAgent.onException(mContext, e);
                    e.printStackTrace();
                    StringRequest.closeLoadingDialog();
                    addNoDataView();
                    mNoDataView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onLoading(Dialog dialog) {
                StringRequest.showLoadingDialog(R.string.loading_data);
            }

            @Override
            public void onError(NAError error) {
                StringRequest.closeLoadingDialog();
                handleError(error);
            }
        });
        //设置退回监听事件
        mAllSelectedAdapter.setOnGetRuleClickListener(this);
        mAllSelectedAdapter.notifyDataSetChanged();
    }

    /**
     * 常规item 选项单击传参
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Insurance data is loaded before the order screen opens, so the position is kept for the
        // callback.
        mPosition = position;
        getInsuranceInfo();
        // 统计
        TotalUsaAgent.onClick(mContext, "24", null);
    }

    /**
     * 获取保险产品信息后再处理选中的产品
     */
    private void getInsuranceInfo() {
        // Sends an empty JSON object to "InsuranceProduct". The app-wide list is cleared on every
        // outcome and refilled only when "Result" is 1, so after any failure itemSelected sees an
        // empty list.
        JSONObject json = new JSONObject();
        StringRequest.start(mContext, json.toJSONString(), "InsuranceProduct", new ResponseCallback() {

            @Override
            public void onSuccess(String result) {
                StringRequest.closeLoadingDialog();
                JSONObject obj = JSON.parseObject(result);
                Na517App.mInsList.clear();

                if (1 == obj.getIntValue("Result")) {
                    String insInfo = obj.getString("InsuranceList");
                    InsuranceUtils.initInsuranceData(insInfo);
                }
                itemSelected(mPosition);
            }

            @Override
            public void onLoading(Dialog dialog) {
                StringRequest.showLoadingDialog(R.string.loading);
            }

            @Override
            public void onError(NAError error) {
                Na517App.mInsList.clear();
                StringRequest.closeLoadingDialog();
                itemSelected(mPosition);
            }
        });
    }

    /**
     * 常规item 选项单击传参
     *
     * @param position
     */
    private void itemSelected(int position) {
        // Picks the row from the list that matches mSelectType, checks the rules for ProductMsg 40
        // products, then forwards the product, order info, rule text, seat parameter and voyage
        // parameter.
        Intent intent = new Intent(FlightSelectActivity.this, CreateOrderActivity.class);
        FlightSeatResult result;
        if (mSelectType == 1) {
            result = mAllProductLists.get(position);
        } else {
            result = mHighProductLists.get(position);
        }

        // ProductMsg 40 products need a logged-in user; otherwise the login screen opens with
        // "isBack" 4 and nothing is forwarded.
        if (result.ProductMsg == 40) {
            if (!ConfigUtils.isUserLogin(this)) {
                ToastUtil.showMessage(mContext, "购买特惠优选产品必须要登录哦");
                Bundle bundle = new Bundle();
                bundle.putInt("isBack", 4);
                qStartActivity(LoginActivity.class, bundle);
                return;
            } else {
                // When the remote switch reads "1", such a product also needs insurance data; an
                // empty insurance list stops here with a network toast.
                if (Na517App.mInsList.size() < 1 && "1".equals(UMengParamUtils.getUMengISEnforceBuyInsurance(mContext))) {
                    ToastUtil.showMessage(mContext, "网络异常");
                    return;
                }

                // 统计
                TotalUsaAgent.onClick(mContext, "491", null);

            }
        }

        // The voyage and order objects are the same instances read from the intent, so these
        // writes persist and are visible if another row is picked later.
        mVoyageParam.seatClass = result.SeatCode;
        mVoyageParam.seatMsg = result.SeatMsg;
        mVoyageParam.discount = result.Discount;

        mVoyageParam.planeSize = result.PlaneType;

        mOrderInfo.seatCode = result.SeatCode;
        mOrderInfo.seatMsg = result.SeatMsg;
        mOrderInfo.aduTicketPrice = result.AduTicketPrice;
        mOrderInfo.spePrice = result.SpePrice;
        mOrderInfo.ProductMsg = result.ProductMsg;
        mOrderInfo.ProductType = result.ProductType;
        mOrderInfo.mIsItinerary = result.IsItinerary;
        mOrderInfo.IsAllowInvalid = result.PolicyInfo.IsAllowInvalid;

        intent.putExtra("param", result);
        intent.putExtra("orderinfo", mOrderInfo);
        // A missing rule text is sent as "a", the same default every entry starts with; the
        // receiving screen reads the key "ruels".
        if (mRulesArray[position] == null) {
            intent.putExtra("ruels", "a");
        } else {
            intent.putExtra("ruels", mRulesArray[position]);
        }
        intent.putExtra("mSeatParam", mSeatParam);

        //把公用VoyageInfoParam类放在arraylist里面 方便数据的传递
        ArrayList<VoyageInfoParam> listVoyageInfoParams = new ArrayList<VoyageInfoParam>();
        listVoyageInfoParams.add(mVoyageParam);
        intent.putExtra("voyageParam", listVoyageInfoParams);
        startActivity(intent);
    }

    /**
     * 解析所有产品数据
     */
    private void parseAllData(String result) {
        // 打印舱位数据
        LogUtils.i("HY", "舱位数据:" + result);

        // Replaces the all list: each SeatInfo element is converted back to a string and bound to
        // FlightSeatResult, then the rules array is rebuilt.
        mAllProductLists.clear();
        JSONObject json = JSON.parseObject(result);
        JSONArray jsonArray = json.getJSONArray("SeatInfo");
        int len = jsonArray.size();
        for (int i = 0; i < len; i++) {
            FlightSeatResult resultObj = JSON.parseObject(jsonArray.getJSONObject(i).toString(), FlightSeatResult.class);
            mAllProductLists.add(resultObj);
        }

        // Rule text from any earlier load is discarded; for 3 seats the array becomes three "a"
        // entries, one per row index.
        mRulesArray = new String[mAllProductLists.size()];
        for (int i = 0; i < mAllProductLists.size(); i++)
            mRulesArray[i] = "a";

        FlightProductSeatResult resultSeat = new FlightProductSeatResult();
        resultSeat.listSeats = mAllProductLists;
        // A missing "MoreSeatFlag" reads as false, so the footer then stays hidden.
        resultSeat.bIsShowMoreSeat = json.getBooleanValue("MoreSeatFlag");
        mIsShowMore = resultSeat.bIsShowMoreSeat;
        if (resultSeat != null && resultSeat.listSeats != null && resultSeat.listSeats.size() > 0) {
            if (resultSeat.bIsShowMoreSeat) {
                // Removing before adding keeps the footer attached exactly once across repeated
                // loads.
                mAllProductListView.removeFooterView(mFooterLayout);
                mAllProductListView.addFooterView(mFooterLayout);
                mMoreText.setVisibility(View.VISIBLE);
                mMoreText.setText("查询更多");
                mFooterLayout.setEnabled(true);
                mMoreBar.setVisibility(View.GONE);
                mFooterLayout.setVisibility(View.VISIBLE);

            }
            boolean haveOfficailProduct = false;
            for (FlightSeatResult flightSeatResult : resultSeat.listSeats) {
                if (flightSeatResult.ProductMsg == 40) {
                    haveOfficailProduct = true;
                    break;
                }
            }

            // The tip screen for ProductMsg 40 products opens only while the stored flag is unset,
            // and setting it stops the tip from appearing on later loads.
            if (haveOfficailProduct && !ConfigUtils.getProductTip(mContext)) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                bundle.putInt("value", R.drawable.ic_productlist_tip);
                qStartActivity(ShowTipActivity.class, bundle);
                ConfigUtils.setProductTip(mContext, true);
            }
            mNoDataView.setVisibility(View.GONE);
        } else {
            // No rows: the no-data view takes the container's single slot in place of the list.
            addNoDataView();
            mNoDataView.setVisibility(View.VISIBLE);
        }

        //设置退回监听事件
        mAllSelectedAdapter.setOnGetRuleClickListener(this);
        mAllSelectedAdapter.notifyDataSetChanged();
        mNetErrorLayout.setVisibility(View.GONE);
        mAllProductListView.invalidate();
        // Closes the loading dialog on success; the error path in initMsg closes it separately.
        StringRequest.closeLoadingDialog();
    }

    /**
     * 解析所有高舱产品数据
     */
    private void parseHighData(String result) {
        // Appends to mHighProductLists without clearing it, so repeated calls over a non-empty
        // list add rows on top of the cached ones.
        JSONObject json = JSON.parseObject(result);
        JSONArray jsonArray = json.getJSONArray("SeatInfo");
        int len = jsonArray.size();
        for (int i = 0; i < len; i++) {
            FlightSeatResult resultObj = JSON.parseObject(jsonArray.getJSONObject(i).toString(), FlightSeatResult.class);
            mHighProductLists.add(resultObj);
        }

        if (mHighProductLists.size() <= 0) {
            addNoDataView();
            mNoDataView.setVisibility(View.VISIBLE);
        } else {
            mNoDataView.setVisibility(View.GONE);
            // The rule array is sized from the longer of the All and High lists.
            int rulesSize = Math.max(mAllProductLists.size(), mHighProductLists.size());
            mRulesArray = new String[rulesSize];
            for (int i = 0; i < rulesSize; i++)
                mRulesArray[i] = "a";
        }
        //设置退回监听事件
        mAllSelectedAdapter.setOnGetRuleClickListener(this);
        mAllSelectedAdapter.notifyDataSetChanged();
        StringRequest.closeLoadingDialog();
    }

    /**
     * 错误处理函数
     */
    private void handleError(NAError error) {
        // Swaps in the network error view; for a failed footer request the error text also goes
        // into the footer label and the spinner is hidden.
        addNoNetView();
        mNetErrorLayout.setVisibility(View.VISIBLE);
        if (mIsClickMore) {
            mIsClickMore = false;
            mMoreText.setText(error.message);
            mMoreBar.setVisibility(View.GONE);
        }
        //未知错误
        if (error.code == 9999) {
            mErrorTip.setText(getResources().getString(R.string.flight_net_error_string));
        }
        //自定义错误码
        else if (error.code > 63) {
            mErrorTip.setText(error.message);
        }
        //正常错误码
        else {
            mErrorTip.setText(ErrorMessages.getErrorMessage(mContext, error.code));
        }
    }

    /**
     * Loads more seats from "SeatClass" using the current parameter, which the all tab has set to
     * seatClassType 1, and replaces the all list through parseOldAllData.
     */
    private void initOldMsg() {
        try {
            StringRequest.start(mContext, JSON.toJSONString(mSeatParam), "SeatClass", new ResponseCallback() {
                @Override
                public void onSuccess(String result) {

                    try {
                        // The adapter's list is cleared before parsing; if parsing then throws,
                        // the list is left empty and the no-data view is shown.
                        mAllSelectedAdapter.getFlightSelectInfoList().clear();
                        parseOldAllData(result);
                    } catch (Exception e) {
                        TotalUsaAgent.onException(mContext, e);
                        mAllSelectedAdapter.notifyDataSetChanged();
                        StringRequest.closeLoadingDialog();
                        addNoDataView();
                        mNoDataView.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onLoading(Dialog dialog) {
                    StringRequest.showLoadingDialog(R.string.loading_data);
                }

                @Override
                public void onError(NAError error) {
                    StringRequest.closeLoadingDialog();
                    handleError(error);
                }
            });
            //设置退回监听事件
            mAllSelectedAdapter.setOnGetRuleClickListener(this);
            mAllSelectedAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            TotalUsaAgent.onException(mContext, e);
        }
    }

    /**
     * 请求旧接口数据，界面不变
     *
     * @param result
     */
    private void parseOldAllData(String result) {
        // Same parsing as parseAllData, but the footer, MoreSeatFlag and product tip are left
        // alone, so the footer stays hidden after a "more" load.
        JSONObject json = JSON.parseObject(result);
        JSONArray jsonArray = json.getJSONArray("SeatInfo");
        int len = jsonArray.size();
        mAllProductLists.clear();
        for (int i = 0; i < len; i++) {
            FlightSeatResult resultObj = JSON.parseObject(jsonArray.getJSONObject(i).toString(), FlightSeatResult.class);
            mAllProductLists.add(resultObj);
        }

        mRulesArray = new String[mAllProductLists.size()];
        for (int i = 0; i < mAllProductLists.size(); i++)
            mRulesArray[i] = "a";

        if (mAllProductLists.size() <= 0) {
            addNoDataView();
            mNoDataView.setVisibility(View.VISIBLE);
        } else {
            mNoDataView.setVisibility(View.GONE);
        }
        //设置退回监听事件
        mAllSelectedAdapter.setOnGetRuleClickListener(this);
        mAllSelectedAdapter.notifyDataSetChanged();
        mNetErrorLayout.setVisibility(View.GONE);
        StringRequest.closeLoadingDialog();
    }

    // Inteface implement
    @Override
    public void onGetRuleClick(FlightSeatResult flightInfo, int position) {
        // Opens BackMealActivity for one row with its current rule text and the shared trip
        // objects, storing the row so the result can be written back.
        mListPosition = position;

        // Stores the request start time in an app-wide field for other screens to read.
        Na517App.mCurrentTime = System.currentTimeMillis();

        // 打印发起请求的时间
        LogUtils.e("TIME", "发起请求的时间：" + System.currentTimeMillis());

        Bundle mBundle = new Bundle();
        mBundle.putString("rules", mRulesArray[position]);
        mBundle.putSerializable("flightInfo", flightInfo);
        //查询舱位参数
        mBundle.putSerializable("mSeatParam", mSeatParam);
        mBundle.putInt("productType", flightInfo.ProductType);
        mBundle.putSerializable("mVoyageParam", mVoyageParam);
        mBundle.putSerializable("orderInfo", mOrderInfo);
        qStartActivityForResult(BackMealActivity.class, mBundle, REQUEST_RULES_CODE);

        // 统计
        if (flightInfo.ProductType != 4) {
            TotalUsaAgent.onClick(mContext, "400", null);
        } else {
            TotalUsaAgent.onClick(mContext, "492", null);
        }

    }

    /**
     * Only a RESULT_OK reply is used. Non-empty "ruels" text containing neither "f" nor "F"
     * overwrites the stored entry for that row, and itemSelected later forwards it; other replies
     * keep the existing text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_RULES_CODE) {
            LogUtils.e("HY", "" + resultCode);
            // 返回原界面
            if (resultCode == Activity.RESULT_OK) {
                String data = intent.getStringExtra("ruels");
                if (!StringUtils.isEmpty(data) && !data.contains("f") && !data.contains("F")) {
                    mRulesArray[mListPosition] = data;
                }

                LogUtils.e("HY", "" + resultCode);
                LogUtils.e("HY", "onActivityResult....");
            }
        }
    }
}
