/*
 * Shows the detail screen for a refund order or a reschedule order, picked by the OrderStatusType
 * extra read in initData before initView runs. Either branch inflates a step-flow stub, highlights
 * one step from the intent's status code, then starts a presenter that takes this activity as its
 * view. The view callbacks build the request JSON and receive the parsed detail, which fills
 * voyage rows, passenger rows, contact and money fields. On the reschedule screen the cancel
 * button opens a dialog: one choice cancels the change through CancelChangePresent and reports it
 * in notifyUser, the other calls gopaycahier. gopaycahier, also run by the pay button, sends a
 * prepay request and broadcasts the decoded reply. mChkOrderDomain is set only after reschedule
 * voyages load, so paying does nothing before that.
 */
package com.lorberia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lorberia.activity.base.BaseActivity;
import com.lorberia.activity.business.CancelChangePresent;
import com.lorberia.activity.business.IBusinessCancelChangeView;
import com.lorberia.activity.business.IBusinessRefundDetailView;
import com.lorberia.activity.business.IBusinessRescheduleDetail;
import com.lorberia.activity.business.RefundDetailPresent;
import com.lorberia.activity.business.RescheduleDetailPresent;
import com.lorberia.bean.response.CancelChangeBean;
import com.lorberia.bean.response.ChkOrderDomain;
import com.lorberia.bean.response.MChangeTicketInfo;
import com.lorberia.bean.response.MChangeVoyageInfoBean;
import com.lorberia.bean.response.MQueryOrderResult;
import com.lorberia.bean.response.MRfundDetail;
import com.lorberia.bean.response.RescheduleDetail;
import com.lorberia.bean.response.ReverseTicketInfoList;
import com.lorberia.bean.response.ReverseVoyageInfoList;
import com.lorberia.db.finaldb.AirLineFinalUtil;
import com.lorberia.db.finaldb.AirportFinalUtil;
import com.lorberia.network.core.ResponseCallback;
import com.lorberia.network.tool.NetworkRequest;
import com.lorberia.util.Na517Resource;
import com.lorberia.util.StringUtils;
import com.lorberia.util.crypt.Base64Helper;
import com.lorberia.util.dialog.Na517DialogExchangeModel;
import com.lorberia.util.dialog.Na517DialogManager;
import com.lorberia.util.dialog.Na517DialogType;
import com.lorberia.util.dialog.Na517ExcuteDialogFragmentCallBack;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>退票详情</p>
 * <p>外部orderId 内部orderId</p>
 */
@SuppressLint("ShowToast")
public class ReverseOrderDetailActivity extends BaseActivity implements View.OnClickListener, Na517ExcuteDialogFragmentCallBack, IBusinessRefundDetailView, IBusinessRescheduleDetail, IBusinessCancelChangeView {

    /**
     * Set in onCreate before setContentView, because every Na517Resource.getIdByName lookup in
     * this class takes it.
     */
    private Context mContext;
    /**
     * voyageType value that marks an original leg in reschedule voyages; any other value is
     * counted as a rebooked leg.
     */
    private static final int ORIGINAL_VOYAGE = 0;//原行程
    /**
     * Compared with mTitcketStatus to choose the refund flow, and passed to getOrderStatusColor
     * when the refund status is coloured.
     */
    private static final int REFUND_STATUS = 2;//退款
    /**
     * Compared with mTitcketStatus to choose the reschedule flow.
     */
    private static final int RESCHEDULE_STATUS = 3;//改签
    /**
     * With no OrderStatusType extra the refund branch runs. A parsed value other than 2 or 3
     * leaves the screen with no flow and no request.
     */
    private int mTitcketStatus = REFUND_STATUS;//0：原行程 1：退行程 2：退款 3：改签,默认为退款状态
    private LinearLayout mPassengerContainer;//乘机人显示的容器
    private LinearLayout mOrderDataLinearLayout;//订单信息区域
    private LinearLayout mLyTicketNumContainer;//票号一行
    private LinearLayout mRescheduleContainer;//充当显示改签信息的区域
    private LinearLayout mReverseFlightContainer;//退票信息显示区域
    private LinearLayout mPositiveFlightContainer;//正常航班容器
    /**
     * Sent as orderid in all three request params. The refund screen also shows it in
     * mTvTicketNum. A missing extra replaces the empty default with null.
     */
    private String mOrderId = "";//本地订单号
    /**
     * Status code that picks the highlighted step in both handlers. A non-empty status from the
     * server replaces it later. It is parsed with Integer.parseInt, so it must hold a decimal
     * number by then.
     */
    private String mOrderSate = "";//订单状态
    /**
     * Sent only as outorderid in the reschedule detail request.
     */
    private String mOuterId;//第三方订单号
    private String mOrderSateType = "";//订单状态类型:是退款状态还是改签状态
    private TextView mTvOrderState;//退款时显示状态描述，改签时显示改签费用
    private TextView mTvTicketNum;//退款时显示本地订单号，改签时显示订单状态描述
    private TextView mTvName;//联系人信息显示控件
    private TextView mTvContectName;//联系人name
    private TextView mTvContactPhone;//联系人手机号
    private TextView mTvOrderFeeType;//订单费用类型（退款金额/改签费用）
    private TextView mCancel;//取消改签
    private TextView mPay;//去结算
    private CancelChangePresent mCancelPresent;//取消改签逻辑处理
    private TextView mTextViewAdd;//支付提示
    private TextView mTextSum;//订单总额
    private String mOrderStatusDes;//改签描述或者退款描述
    /**
     * Stays null until loadRescheduleVoyageInfo assigns it. gopaycahier returns at once while it
     * is null, so paying on a refund screen sends nothing.
     */
    private ChkOrderDomain mChkOrderDomain;//跳转结算时的数据封装
    /**
     * Starts as an empty instance so the pay broadcast always has an object to serialize.
     * refreshRescheduleDetailView replaces it with the server result.
     */
    private RescheduleDetail mRescheduleData = new RescheduleDetail();
    private TextView mTextChangePrice;//改签费用
    private TextView mTextOrderStatus;//改签费用标签
    private TextView mTextOrderId;//订单状态标签

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = this;
        setContentView(Na517Resource.getIdByName(mContext, "layout", "activity_reverse_detail"));
        // Must run before initView, which branches on the mTitcketStatus value parsed here.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Bundle.getString returns null for a missing key, so any of these fields can
                // become null and lose its default.
                mOrderId = bundle.getString("OrderId");
                mOrderSate = bundle.getString("OrderStatus");
                mOuterId = bundle.getString("OuterOrderId");
                mOrderSateType = bundle.getString("OrderStatusType");
            }
        }
        // Only a non-empty type is parsed; "3", for example, selects the reschedule flow. A
        // non-numeric value makes parseInt throw NumberFormatException and onCreate fails.
        if (!StringUtils.isEmpty(mOrderSateType)) mTitcketStatus = Integer.parseInt(mOrderSateType);
    }

    private void initView() {
        mCancel = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "cancel"));
        mTvOrderFeeType = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "tv_order_fee_type"));
        mTvOrderState = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "tv_order_state"));
        mTextChangePrice = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "reschedulesum"));
        mTvTicketNum = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "tv_ticket_num"));
        mTvName = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "tx_name"));
        mTvContectName = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "tv_contact_name"));
        mTvContactPhone = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "tv_contact_phone"));
        mLyTicketNumContainer = (LinearLayout) findViewById(Na517Resource.getIdByName(mContext, "id", "ly_ticket_num"));
        mPay = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "gopay"));
        mTextViewAdd = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "tv_ticket_data_add"));
        mReverseFlightContainer = (LinearLayout) findViewById(Na517Resource.getIdByName(mContext, "id", "flight_reverse_data"));
        mPositiveFlightContainer = (LinearLayout) findViewById(Na517Resource.getIdByName(mContext, "id", "flight_positive_data"));
        mRescheduleContainer = (LinearLayout) findViewById(Na517Resource.getIdByName(mContext, "id", "ly_reschedule_flight_info"));
        mPassengerContainer = (LinearLayout) findViewById(Na517Resource.getIdByName(mContext, "id", "flight_passenger_info"));
        // Both listeners route to onClick, which tells the two views apart by resource id.
        mCancel.setOnClickListener(this);
        mPay.setOnClickListener(this);
        mTextSum = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "tv_oder_fee_sum"));
        // The branch runs only after the shared views are bound, because both handlers write to
        // them, for example mTvOrderFeeType and mLyTicketNumContainer.
        if (mTitcketStatus == REFUND_STATUS) {//退款
            handleRefundDetail();
        } else if (mTitcketStatus == RESCHEDULE_STATUS) {//改签
            handleRescheduleDetail();
        }
    }

    /**
     * 处理退款流程
     */
    private void handleRefundDetail() {
        setTitle("退票详情");
        ViewStub viewStubReschedule = (ViewStub) findViewById(Na517Resource.getIdByName(mContext, "id", "flow_refund"));
        // The step icons and labels exist only after the stub is inflated, so every lookup below
        // must follow this call. A ViewStub is replaced by its layout on inflation, so a second
        // run of this method would not find it.
        viewStubReschedule.inflate();
        ImageView ivToExamine = (ImageView) findViewById(Na517Resource.getIdByName(mContext, "id", "refund_statue_to_examine"));
        ImageView ivIn = (ImageView) findViewById(Na517Resource.getIdByName(mContext, "id", "refund_statue_in"));
        ImageView ivToRefund = (ImageView) findViewById(Na517Resource.getIdByName(mContext, "id", "refund_statue_to_refund"));
        ImageView ivInRefund = (ImageView) findViewById(Na517Resource.getIdByName(mContext, "id", "refund_statue_in_refund"));
        ImageView ivComplete = (ImageView) findViewById(Na517Resource.getIdByName(mContext, "id", "refund_statue_complete"));

        TextView tvToExamine = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "refund_step_to_examine"));
        TextView tvIn = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "refund_step_in"));
        TextView tvToRefund = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "refund_step_to_refund"));
        TextView tvInRefund = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "refund_step_in_refund"));
        TextView tvComplete = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "refund_step_complete"));
        // At most one step is highlighted, by colour #01CAD4 and the u59 drawable. Status 1 marks
        // the first step; 2, 4 and 5 the second; 6 the third; 7 the fourth; 8 the last. Status 3
        // marks the last step and relabels it 退票失败. Any other code, empty or null, highlights
        // nothing. The intent value is used here, and a server status received later does not
        // redraw the flow.
        if ("1".equals(mOrderSate)) {
            tvToExamine.setTextColor(Color.parseColor("#01CAD4"));
            ivToExamine.setImageDrawable(getResources().getDrawable(Na517Resource.getIdByName(mContext, "drawable", "u59")));
        } else if ("2".equals(mOrderSate) || "5".equals(mOrderSate) || "4".equals(mOrderSate)) {
            tvIn.setTextColor(Color.parseColor("#01CAD4"));
            ivIn.setImageDrawable(getResources().getDrawable(Na517Resource.getIdByName(mContext, "drawable", "u59")));
        } else if ("6".equals(mOrderSate)) {
            tvToRefund.setTextColor(Color.parseColor("#01CAD4"));
            ivToRefund.setImageDrawable(getResources().getDrawable(Na517Resource.getIdByName(mContext, "drawable", "u59")));
        } else if ("7".equals(mOrderSate)) {
            tvInRefund.setTextColor(Color.parseColor("#01CAD4"));
            ivInRefund.setImageDrawable(getResources().getDrawable(Na517Resource.getIdByName(mContext, "drawable", "u59")));
        } else if ("8".equals(mOrderSate)) {
            tvComplete.setTextColor(Color.parseColor("#01CAD4"));
            ivComplete.setImageDrawable(getResources().getDrawable(Na517Resource.getIdByName(mContext, "drawable", "u59")));
        } else if ("3".equals(mOrderSate)) {
            tvComplete.setText("退票失败");
            tvComplete.setTextColor(Color.parseColor("#01CAD4"));
            ivComplete.setImageDrawable(getResources().getDrawable(Na517Resource.getIdByName(mContext, "drawable", "u59")));
        }
        // The order-info block is shown only in the refund flow.
        mOrderDataLinearLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(mContext, "id", "order_ll"));
        mOrderDataLinearLayout.setVisibility(View.VISIBLE);
        mTvOrderFeeType.setText("退款总价");
        // The presenter asks getRefundDetailParam for its request body and delivers the result to
        // loadRefundDetailInfo.
        RefundDetailPresent detailPresent = new RefundDetailPresent(this);
        detailPresent.getRefundDetail(mContext);
    }

    /**
     * 处理改签流程
     */
    private void handleRescheduleDetail() {
        setTitle("改签详情");
        ViewStub viewStubRefund = (ViewStub) findViewById(Na517Resource.getIdByName(mContext, "id", "flow_reschedule"));
        // As in the refund flow, every step view below lives in this stub's layout and is found
        // only after inflation.
        viewStubRefund.inflate();
        ImageView ivToExamine = (ImageView) findViewById(Na517Resource.getIdByName(mContext, "id", "reschedule_statue_to_examine"));
        ImageView ivTopay = (ImageView) findViewById(Na517Resource.getIdByName(mContext, "id", "reschedule_statue_to_pay"));
        ImageView ivIn = (ImageView) findViewById(Na517Resource.getIdByName(mContext, "id", "reschedule_statue_in"));
        ImageView ivComplete = (ImageView) findViewById(Na517Resource.getIdByName(mContext, "id", "reschedule_statue_complete"));

        TextView tvToExamin = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "reschedule_step_to_examine"));
        TextView tvToPay = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "reschedule_step_to_pay"));
        TextView tvIn = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "reschedule_step_in"));
        TextView tvComplete = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "reschedule_step_complete"));
        // Only statuses 3, 10 and 4 make this ly_cancle_pay row visible.
        LinearLayout lyCanclePay = (LinearLayout) findViewById(Na517Resource.getIdByName(mContext, "id", "ly_cancle_pay"));
        // Status 1 marks the first step. 3, 10 and 4 mark the pay step. 5, 9, 13 and 17 mark the
        // in-progress step. 11 and 12 mark completion. The last step is relabelled for 14 and 6
        // (改签失败), 7 (改签失败退款中), 8 (改签失败已退款) and 15 and 16 (订单已取消). Other codes highlight nothing.
        if ("1".equals(mOrderSate)) {
            tvToExamin.setTextColor(Color.parseColor("#01CAD4"));
            ivToExamine.setImageDrawable(getResources().getDrawable(Na517Resource.getIdByName(mContext, "drawable", "u59")));
        } else if ("3".equals(mOrderSate) || "10".equals(mOrderSate) || "4".equals(mOrderSate)) {
            tvToPay.setTextColor(Color.parseColor("#01CAD4"));
            ivTopay.setImageDrawable(getResources().getDrawable(Na517Resource.getIdByName(mContext, "drawable", "u59")));
            lyCanclePay.setVisibility(View.VISIBLE);
        } else if ("5".equals(mOrderSate) || "9".equals(mOrderSate) || "13".equals(mOrderSate) || "17".equals(mOrderSate)) {
            tvIn.setTextColor(Color.parseColor("#01CAD4"));
            ivIn.setImageDrawable(getResources().getDrawable(Na517Resource.getIdByName(mContext, "drawable", "u59")));
        } else if ("11".equals(mOrderSate) || "12".equals(mOrderSate)) {
            tvComplete.setTextColor(Color.parseColor("#01CAD4"));
            ivComplete.setImageDrawable(getResources().getDrawable(Na517Resource.getIdByName(mContext, "drawable", "u59")));
        } else if ("14".equals(mOrderSate) || "6".equals(mOrderSate)) {
            tvComplete.setText("改签失败");
            tvComplete.setTextColor(Color.parseColor("#01CAD4"));
            ivComplete.setImageDrawable(getResources().getDrawable(Na517Resource.getIdByName(mContext, "drawable", "u59")));
        } else if ("7".equals(mOrderSate)) {
            tvComplete.setText("改签失败退款中");
            tvComplete.setTextColor(Color.parseColor("#01CAD4"));
            ivComplete.setImageDrawable(getResources().getDrawable(Na517Resource.getIdByName(mContext, "drawable", "u59")));
        } else if ("8".equals(mOrderSate)) {
            tvComplete.setText("改签失败已退款");
            tvComplete.setTextColor(Color.parseColor("#01CAD4"));
            ivComplete.setImageDrawable(getResources().getDrawable(Na517Resource.getIdByName(mContext, "drawable", "u59")));
        } else if ("15".equals(mOrderSate) || "16".equals(mOrderSate)) {
            tvComplete.setText("订单已取消");
            tvComplete.setTextColor(Color.parseColor("#01CAD4"));
            ivComplete.setImageDrawable(getResources().getDrawable(Na517Resource.getIdByName(mContext, "drawable", "u59")));
        }
        // These two labels are renamed so the shared rows fit this flow:
        // refreshRescheduleDetailView puts the status text in mTvTicketNum and the fee in
        // mTvOrderState.
        mTextOrderStatus = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "orderstatus"));
        mTextOrderId = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "orderid"));
        mTextOrderStatus.setText("改签费用");
        mTextOrderId.setText("订单状态");
        // The ticket-number row and the reschedule area are shown only in this flow.
        mLyTicketNumContainer.setVisibility(View.VISIBLE);
        mRescheduleContainer.setVisibility(View.VISIBLE);
        // The presenter asks getRescheduleDetailParam for its request body and delivers the result
        // to refreshRescheduleDetailView.
        RescheduleDetailPresent detailPresent = new RescheduleDetailPresent(this);
        detailPresent.getRescheduleDetail(mContext);
    }


    /**
     * 根据相关参数显示航班信息
     *
     * @param depCityCode  出发地三字码
     * @param arrCityCode  到达地三字码
     * @param takeoffTime  起飞时间
     * @param arriveTime   到达时间
     * @param carrier      航空公司编码
     * @param virtaulFNo   航班号
     * @param cabinType    舱位
     * @param isOriginal   是否正常航班
     * @param takeoffterminal 起飞航站楼
     * @param arriveTerminal 到达航站楼
     * @param isRefund 是否是退票航班信息
     * @param isshowline 是否显示分割线
     */
    @SuppressLint("SimpleDateFormat")
    private void loadVoyageInfo(String depCityCode, String arrCityCode, String takeoffTime, String arriveTime, String carrier, String virtaulFNo, String cabinType, boolean isOriginal, String takeoffterminal, String arriveTerminal ,boolean isRefund,boolean isshowline) {
        // A fresh row is inflated with no parent for each call and added to one of two containers
        // at the end. Nothing clears the containers, so repeated calls add more rows.
        View view = LayoutInflater.from(mContext).inflate(Na517Resource.getIdByName(mContext, "layout", "voyage_layout_item"), null);
        // This lookup searches the activity's layout, not the new row, so a refund leg relabels
        // that one shared header as 航班信息.
        TextView flightid = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "flightid"));
        if (isRefund){
            flightid.setText("航班信息");
        }
        View line = view.findViewById(Na517Resource.getIdByName(mContext, "id", "line22"));
        TextView tv_depcity = (TextView) view.findViewById(Na517Resource.getIdByName(mContext, "id", "tv_depcity"));
        TextView tv_arrcity = (TextView) view.findViewById(Na517Resource.getIdByName(mContext, "id", "tv_arrcity"));
        TextView tv_date_week = (TextView) view.findViewById(Na517Resource.getIdByName(mContext, "id", "tv_flight_date"));
        TextView tv_flightDetail = (TextView) view.findViewById(Na517Resource.getIdByName(mContext, "id", "tv_flight_detail"));
        TextView tv_depPort = (TextView) view.findViewById(Na517Resource.getIdByName(mContext, "id", "tv_depairport"));
        TextView tv_arrPort = (TextView) view.findViewById(Na517Resource.getIdByName(mContext, "id", "tv_arrairport"));
        TextView tv_depTime = (TextView) view.findViewById(Na517Resource.getIdByName(mContext, "id", "tv_deptime"));
        TextView tv_arrTime = (TextView) view.findViewById(Na517Resource.getIdByName(mContext, "id", "tv_arrtime"));
        // A missing terminal becomes a single space, so the airport name is followed by a blank
        // instead of the text "null".
        String mtakeoffterminal = " ";
        String marriveTerminal = " ";
        if (takeoffterminal != null && !takeoffterminal.isEmpty()){
            mtakeoffterminal = takeoffterminal;
        }
        if (arriveTerminal != null && !arriveTerminal.isEmpty()){
            marriveTerminal = arriveTerminal;
        }
        // The caller passes false for the last row of a group, which hides that row's divider.
        if (isshowline == false){
            line.setVisibility(View.GONE);
        }
        // Both times must contain a T. The part before it is parsed as yyyy-MM-dd for the weekday.
        // Cutting from after the T up to length-3 drops the seconds, so "...T08:30:00" shows
        // 08:30.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = simpleDateFormat.parse(takeoffTime.substring(0, takeoffTime.indexOf("T")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String week = takeoffTime.substring(0, takeoffTime.indexOf("T"));
        // Date.getDay returns 0 for Sunday up to 6 for Saturday, so entry 0 of this array is used
        // for Sunday and it needs seven entries.
        String[] weekArray = getResources().getStringArray(Na517Resource.getIdByName(mContext, "array", "week"));
        // The date text and the weekday entry are joined with no separator.
        tv_date_week.setText(week + weekArray[date.getDay()]);
        tv_depTime.setText(takeoffTime.substring(takeoffTime.indexOf("T") + 1, takeoffTime.length() - 3));
        tv_arrTime.setText(arriveTime.substring(arriveTime.indexOf("T") + 1, arriveTime.length() - 3));
        StringBuilder builder = new StringBuilder();
        // The airline name from the local lookup is prepended only when a carrier code is given.
        // The flight number, a space and the cabin text always follow.
        if (!StringUtils.isEmpty(carrier)) {
            builder.append(AirLineFinalUtil.getInstance(mContext).getAirNameFromCode(carrier));
        }
        builder.append(virtaulFNo);
        builder.append(" ");
        builder.append(cabinType);
        tv_flightDetail.setText(builder.toString());
        StringBuilder depBuilder = new StringBuilder();
        // The airport code must be found by the lookup, since its result is used directly. The
        // line shows the city name, a space, then the airport name with the terminal or the blank
        // placeholder.
        depBuilder.append(AirportFinalUtil.getInstance(mContext).getAirportByCode(depCityCode).cityName);
        depBuilder.append(" ");
        depBuilder.append(AirportFinalUtil.getInstance(mContext).getAirportByCode(depCityCode).newAirPort+mtakeoffterminal);
        tv_depPort.setText(depBuilder);
        StringBuilder arrBuilder = new StringBuilder();
        arrBuilder.append(AirportFinalUtil.getInstance(mContext).getAirportByCode(arrCityCode).cityName);
        arrBuilder.append(" ");
        arrBuilder.append(AirportFinalUtil.getInstance(mContext).getAirportByCode(arrCityCode).newAirPort+marriveTerminal);
        tv_arrPort.setText(arrBuilder);
        // isOriginal chooses the container: true goes to the normal-flight area, false to the
        // reverse area.
        if (isOriginal) {
            mPositiveFlightContainer.addView(view);
        } else {
            mReverseFlightContainer.addView(view);
        }
    }

    /**
     * 退票航班信息
     *
     * @param mRefundData 退票详情实体
     */
    @SuppressLint("SimpleDateFormat")
    private void loadReverseVoyageInfo(MRfundDetail mRefundData){
        // The first loop only sets voyageTypezero to the list size. Every refund leg is then drawn
        // with isOriginal true, isRefund true and no terminals. isshowline is never set back to
        // true, so it turns false at the single-leg case or the last index. With two legs, j=0
        // keeps the divider and j=1 hides it.
        int voyageTypezero = 0;
        int j = 0;
        boolean isshowline = true;
        for (int i = 0; i < mRefundData.ReverseVoyageInfoList.size(); i++) {
            voyageTypezero++;
        }
        for (ReverseVoyageInfoList voyage : mRefundData.ReverseVoyageInfoList) {
            if (voyageTypezero == 1 || j ==mRefundData.ReverseVoyageInfoList.size()-1) isshowline = false;
            loadVoyageInfo(voyage.DeptCityCode,voyage.ArrCityCode,voyage.DeptTime,voyage.ArrTime,voyage.Carrier,voyage.RealFlightNo,voyage.CabinProperty,true,null,null,true,isshowline);
            j++;
        }
    }

    /**
     * 加载改签航班信息
     *
     * @param mRescheduleData 改签详情实体
     */
    private void loadRescheduleVoyageInfo(final RescheduleDetail mRescheduleData) {
        // The first pass counts original legs in n and rebooked legs in m. In the second pass i
        // counts all legs and newVoyageInfo counts originals seen, so i - newVoyageInfo is the
        // number of rebooked legs before the current one.
        int i = 0;
        int m = 0;
        int n = 0;
        int newVoyageInfo = 0;
        boolean isshowline = true;
        for (i = 0; i < mRescheduleData.chkOrderDomain.Voyages.size(); i++) {
            if (mRescheduleData.chkOrderDomain.Voyages.get(i).voyageType != ORIGINAL_VOYAGE) {
                m++;
            } else {
                n++;
            }
        }
        i = 0;
        // isshowline is set afresh for each voyage, so only the last voyage of each group is drawn
        // without a line.
        for (MChangeVoyageInfoBean newVoyage : mRescheduleData.chkOrderDomain.Voyages) {
            //原行程
            if (newVoyage.voyageType == ORIGINAL_VOYAGE) {
                // With legs [original, original, rebooked], n=2 and m=1. The first original has
                // newVoyageInfo 0, which differs from n-1=1, so it keeps its divider. The second
                // original has 1, so its divider is hidden. The rebooked leg hits m==1, so its
                // divider is hidden too. The first two characters of flightNo serve as the carrier
                // code, and the cabin text is CabinProperty, discount and 折.
                isshowline = !(n == 1 || newVoyageInfo == n - 1);
                loadVoyageInfo(newVoyage.fromCityCode,
                        newVoyage.toCityCode,
                        newVoyage.takeOffTime,
                        newVoyage.arriveTime,
                        newVoyage.flightNo.substring(0, 2),
                        newVoyage.flightNo,
                        newVoyage.CabinProperty + newVoyage.discount + "折",
                        true,
                        newVoyage.TakeOffTerminal,
                        newVoyage.ArriveTerminal,
                        false,
                        isshowline);
                newVoyageInfo++;
            } else {    //改签后的行程
                // Rebooked legs go to the reverse container (isOriginal false); originals go to
                // the normal container.
                isshowline = !(m == 1 || i - newVoyageInfo == m - 1);
                loadVoyageInfo(newVoyage.fromCityCode,
                        newVoyage.toCityCode,
                        newVoyage.takeOffTime,
                        newVoyage.arriveTime,
                        newVoyage.flightNo.substring(0, 2),
                        newVoyage.flightNo,
                        newVoyage.CabinProperty + newVoyage.discount + "折",
                        false,
                        newVoyage.TakeOffTerminal,
                        newVoyage.ArriveTerminal,
                        false,
                        isshowline);
            }
            i++;
        }
        // Assigned after the rows are built; from here on gopaycahier can send a prepay request.
        mChkOrderDomain = mRescheduleData.chkOrderDomain;
    }

    /**
     * 展示改签后的乘机人信息
     *
     * @param mRescheduleData 改签详情实体
     */
    private void loadRescheduleTicketInfo(final RescheduleDetail mRescheduleData) {
        for (int i = 0; i < mRescheduleData.chkOrderDomain.Tickets.size(); i++) {
            boolean isNeedSeperateLine = true;
            // Only the last ticket gets false for the separator flag.
            if (i == mRescheduleData.chkOrderDomain.Tickets.size() - 1) {
                isNeedSeperateLine = false;
            }
            MChangeTicketInfo newTicket = mRescheduleData.chkOrderDomain.Tickets.get(i);
            loadTicketInfo(isNeedSeperateLine, newTicket.PassangerName, newTicket.PassangerType, newTicket.IDType, newTicket.IDNo, newTicket.TicketNo);
        }
    }

    /**
     * 加载乘机人信息
     *
     * @param isNeedSeperateLine  是否需要分割线
     * @param PassengerName  乘机人姓名
     * @param PassengerType  乘机人类型
     * @param cardType  证件类型
     * @param cardNo  证件号
     * @param ticketId  机票票号
     */
    private void loadTicketInfo(boolean isNeedSeperateLine, String PassengerName, String PassengerType, String cardType, String cardNo, String ticketId) {
        View view = LayoutInflater.from(mContext).inflate(Na517Resource.getIdByName(mContext, "layout", "passager_layout_item"), null);
        TextView textname = (TextView) view.findViewById(Na517Resource.getIdByName(mContext, "id", "passager_name"));
        TextView texttickettype = (TextView) view.findViewById(Na517Resource.getIdByName(mContext, "id", "passager_ticket_type"));
        TextView textidcard = (TextView) view.findViewById(Na517Resource.getIdByName(mContext, "id", "passager_idcard"));
        TextView textticketid = (TextView) view.findViewById(Na517Resource.getIdByName(mContext, "id", "passager_ticket_id"));
        TextView textcardType = (TextView) view.findViewById(Na517Resource.getIdByName(mContext, "id", "txt_idcard"));
        textname.setText(PassengerName);
        // The passenger-type label comes from a string resource named na517_passager_ plus the
        // type code; type 1, for example, looks up na517_passager_1.
        texttickettype.setText(Na517Resource.getIdByName(mContext, "string", "na517_passager_" + PassengerType));
        textidcard.setText(cardNo);
        try {
            String cardtypestr;
            // The pattern also matches the empty string, so an empty code shows 其他. Digit codes 0
            // to 3 map to the four names and any other digits to 其他. Non-digit text is shown as it
            // is. A null code makes matches throw; the catch below then sets that null text.
            if (cardType.matches("^[0-9]*$")) {
                if ("0".equals(cardType)) {
                    cardtypestr = "身份证";
                } else if ("1".equals(cardType)) {
                    cardtypestr = "护照";
                } else if ("2".equals(cardType)) {
                    cardtypestr = "学生证";
                } else if ("3".equals(cardType)) {
                    cardtypestr = "军官证";
                } else {
                    cardtypestr = "其他";
                }
            } else {
                cardtypestr = cardType;
            }
            textcardType.setText(cardtypestr);
        } catch (Exception e) {
            textcardType.setText(cardType);
        }
        textticketid.setText(ticketId);
        // Each call appends one row and nothing removes earlier ones.
        mPassengerContainer.addView(view);
    }

    /**
     * 退票乘机人信息
     *
     * @param mRefundData 退票实体
     */
    private void loadReverseTicketInfo(final MRfundDetail mRefundData) {
        for (int i = 0; i < mRefundData.ReverseTicketInfoList.size(); i++) {
            boolean isNeedSeperateLine = true;
            if (i == mRefundData.ReverseTicketInfoList.size() - 1) {
                isNeedSeperateLine = false;
            }
            // Same flow as the reschedule tickets, with the refund field names.
            ReverseTicketInfoList refundTicket = mRefundData.ReverseTicketInfoList.get(i);
            loadTicketInfo(isNeedSeperateLine, refundTicket.PassengerName, refundTicket.PassengerType, refundTicket.CardType, refundTicket.CardNo, refundTicket.TicketNo);
        }
    }

    /**
     * 联系人基本信息
     *
     * @param PassengerName 联系人name
     * @param PhoneNo 联系人手机号
     */
    private void loadContact(String PassengerName, String PhoneNo) {
        // The name label is shown only for a non-empty name. The phone is set in both cases.
        if (PassengerName != null && !PassengerName.isEmpty()) {
            mTvName.setVisibility(View.VISIBLE);
            mTvContectName.setText(PassengerName);
            mTvContactPhone.setText(PhoneNo);
        } else {
            mTvContactPhone.setText(PhoneNo);
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked id is compared with ids resolved by name on every click.
        if (v.getId() == Na517Resource.getIdByName(mContext, "id", "cancel")) {
            FragmentManager mFragmentManager = getSupportFragmentManager();
            // The positive button (去支付) leads to onPositiveBtnClick and payment. The negative
            // button (确认取消) leads to onNegtiveBtnClick and cancels the change.
            Na517DialogExchangeModel.CtripDialogExchangeModelBuilder builder = new Na517DialogExchangeModel.CtripDialogExchangeModelBuilder
                    (Na517DialogType.EXCUTE, "TestTag")
                    .setPostiveText("去支付")
                    .setNegativeText("确认取消")
                    .setBackable(true)
                    .setDialogContext("是否取消改签");
            Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, this);

        } else if (v.getId() == Na517Resource.getIdByName(mContext, "id", "gopay")) {
            gopaycahier();
        }
    }
    //跳转结算
    private void gopaycahier() {
        if (mChkOrderDomain == null) {
            return;
        }
        // The prepay body carries the order id, AgentFee as totalFee and payType "0".
        JSONObject prepayInfo = new JSONObject();
        prepayInfo.put("orderid", mChkOrderDomain.Order.OrderID);
        prepayInfo.put("totalFee", mChkOrderDomain.Order.AgentFee);
        prepayInfo.put("payType", "0");
        String appPrePay = prepayInfo.toJSONString();
        Log.w("outt", appPrePay);
        NetworkRequest.start(ReverseOrderDetailActivity.this, "app_prepay", appPrePay, false, new ResponseCallback() {
            String mFinalResultString;

            @Override
            public void onSuccess(String resultData) {
                Log.i("预支付请求成功", resultData.toString());
                NetworkRequest.dismissDialog(ReverseOrderDetailActivity.this.mContext);
                // The reply is Base64 text. It is decoded and read as UTF-8, and that string is
                // broadcast as prepayInfo.
                byte[] finalResultByte = Base64Helper.decode(resultData);
                try {
                    mFinalResultString = new String(finalResultByte, "UTF-8");
                    Log.v("outt", "若虚接口结果：" + mFinalResultString);
                    Intent intent = new Intent();
                    intent.putExtra("prepayInfo", mFinalResultString);
                    Bundle bundle = new Bundle();
                    // The reschedule detail travels as a Serializable extra, so RescheduleDetail
                    // must stay serializable.
                    bundle.putSerializable("rescheduledata", ReverseOrderDetailActivity.this.mRescheduleData);
                    intent.putExtras(bundle);
                    intent.setAction("com.na517.pay");
                    // setPackage limits delivery of the com.na517.pay broadcast to receivers in
                    // this app's own package.
                    intent.setPackage(ReverseOrderDetailActivity.this.getPackageName());
                    ReverseOrderDetailActivity.this.sendBroadcast(intent);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoading() {
                // The loading dialog is dismissed in both onSuccess and onError.
                NetworkRequest.showLoadingDialog(ReverseOrderDetailActivity.this.mContext);
            }

            @Override
            public void onError(com.lorberia.network.core.Error error) {
                try {
                    // Shows the text after the first colon of the error's string form, so "a:b:c"
                    // shows b. With no colon, index 1 is out of range, and the catch shows the
                    // fixed failure message instead.
                    Toast.makeText(ReverseOrderDetailActivity.this.mContext, error.toString().split(":")[1], Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(ReverseOrderDetailActivity.this.mContext, "获取预支付信息失败", Toast.LENGTH_LONG).show();
                }
                NetworkRequest.dismissDialog(ReverseOrderDetailActivity.this.mContext);
            }
        });
    }

    @Override
    public void onNegtiveBtnClick(String tag) {
        // Each confirmation builds a new presenter. It reads getCancelChangeParam and reports back
        // through notifyUser.
        mCancelPresent = new CancelChangePresent(this, mContext);
        mCancelPresent.getCancelChange();
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        gopaycahier();
    }

    @Override
    public String getRefundDetailParam() {
        // The refund detail request sends only the local order id.
        JSONObject object = new JSONObject();
        object.put("orderid", mOrderId);
        return object.toJSONString();
    }

    @Override
    public void loadRefundDetailInfo(MRfundDetail RefundDetail) {
        // ReverseOrderInfoBo and its orderStatus must be non-null here. A non-empty server status
        // replaces the intent value and is parsed for the colour below.
        mOrderStatusDes = RefundDetail.ReverseOrderInfoBo.orderStatusDes;
        if (!RefundDetail.ReverseOrderInfoBo.orderStatus.isEmpty()) {
            mOrderSate = RefundDetail.ReverseOrderInfoBo.orderStatus;
        }
        loadReverseVoyageInfo(RefundDetail);
        loadReverseTicketInfo(RefundDetail);
        loadContact(RefundDetail.ReverseOrderInfoBo.Passengers, RefundDetail.ReverseOrderInfoBo.PhoneNo);
        // Opaque ARGB colour; the reschedule screen uses the same value for its fee.
        mTextSum.setTextColor(0xfff0ad4e);
        mTextSum.setText("￥" + RefundDetail.ReverseOrderInfoBo.RefundMoney);
        // In refund mode this row shows the local order id, and mTvOrderState shows the status
        // description.
        mTvTicketNum.setText(mOrderId);
        mTvOrderState.setText(mOrderStatusDes);
        int color = MQueryOrderResult.getOrderStatusColor(Integer.parseInt(mOrderSate), REFUND_STATUS);
        mTvOrderState.setTextColor(color);
    }


    @Override
    public String getRescheduleDetailParam() {
        // The reschedule request sends both the local and the third-party order ids.
        JSONObject object = new JSONObject();
        object.put("orderid", mOrderId);
        object.put("outorderid",mOuterId);
        return object.toJSONString();
    }

    @Override
    public void refreshRescheduleDetailView(RescheduleDetail mRescheduleData) {
        // Kept so that gopaycahier can attach it to the pay broadcast.
        this.mRescheduleData = mRescheduleData;
        if (!mRescheduleData.chkOrderDomain.Order.OrderStatus.isEmpty()) {
            mOrderSate = mRescheduleData.chkOrderDomain.Order.OrderStatus;
        }
        // The status kept here must be a decimal integer string, since it is parsed for the
        // description.
        mOrderStatusDes = MQueryOrderResult.get517ChangestatusDes(Integer.parseInt(mOrderSate));
        loadRescheduleVoyageInfo(mRescheduleData);
        loadRescheduleTicketInfo(mRescheduleData);
        loadContact(mRescheduleData.contacter.Name, mRescheduleData.contacter.Phone);
        // The payment hint follows the raw server status, so an empty server status never shows it
        // even when the intent status is 3.
        if ("3".equals(mRescheduleData.chkOrderDomain.Order.OrderStatus)) {
            mTextViewAdd.setText("(请尽快支付)");
        }
        mTvTicketNum.setText(mOrderStatusDes);
        // The colour is chosen with mTitcketStatus, which is 3 in this flow.
        mTvTicketNum.setTextColor(MQueryOrderResult.getOrderStatusColor(Integer.parseInt(mOrderSate), mTitcketStatus));
        mTvOrderState.setTextColor(0xfff0ad4e);
        // In reschedule mode this field shows the buyer's payment amount, prefixed with ￥.
        mTvOrderState.setText("￥" + mRescheduleData.chkOrderDomain.Order.BuyerPayMoney);
    }

    @Override
    public String getCancelChangeParam() {
        // The cancel request sends only the local order id.
        JSONObject param = new JSONObject();
        param.put("orderid", mOrderId);
        return param.toJSONString();
    }

    @Override
    public void notifyUser(CancelChangeBean cancelChangeBean) {
        // issuccess 1 shows success and closes the activity. 0 or a null bean shows failure. Any
        // other value shows nothing.
        if (cancelChangeBean != null) {
            if (cancelChangeBean.issuccess == 1) {
                Toast.makeText(ReverseOrderDetailActivity.this, "取消改签成功", Toast.LENGTH_LONG).show();
                finish();
            }
            if (cancelChangeBean.issuccess == 0) {
                Toast.makeText(ReverseOrderDetailActivity.this, "取消改签失败", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(ReverseOrderDetailActivity.this, "取消改签失败", Toast.LENGTH_LONG).show();
        }
    }
}
