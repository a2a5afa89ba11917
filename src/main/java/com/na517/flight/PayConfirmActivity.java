/*
 * Drives the payment confirmation screen for a flight order. It reads the order, flight and coupon
 * data passed in the intent extras and fills the flight, passenger, itinerary-delivery and
 * change/refund rule views. It keeps a payable total that is recomputed whenever the user switches
 * between the inner cashier balance option and an external pay channel, or toggles the coupon.
 * Pressing pay builds mPayParam (plus a signed parameter map for the cashier option) and sends
 * CheckOrder. On the cashier path a pay_url_get request runs at the same time, and the flags
 * mIsCashier and mIsPayConfirm let the balance screen open only after both succeed. Otherwise the
 * server's ActualPayMoney is checked against the local total, then the flow branches by pay type.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.na517.R;
import com.na517.cashier.model.CaBTCModel;
import com.na517.cashier.model.CaOrderAndPayModel;
import com.na517.cashier.net.CaResponseCallback;
import com.na517.cashier.net.CaStringRequest;
import com.na517.cashier.util.CaRsaUtil;
import com.na517.model.Coupon;
import com.na517.model.OrderInfo;
import com.na517.model.Passenger;
import com.na517.model.PriceInfo;
import com.na517.model.YiLianParam;
import com.na517.model.param.BaseContactsParam;
import com.na517.model.param.GetBackMealParam;
import com.na517.model.param.OrderBaseInfoParam;
import com.na517.model.param.PayParam;
import com.na517.model.response.MPayInfo;
import com.na517.model.response.OrderInfoData;
import com.na517.model.response.UseAbleCouponsResult;
import com.na517.model.response.VoyageResult;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.pay.activity.NaAccountSecurityActivity;
import com.na517.pay.activity.NaPayDialogActivity;
import com.na517.pay.model.NaInnerPayInfo;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.AlipyPayUtil;
import com.na517.util.crypt.Base64Encoder;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.InsuranceUtils;
import com.na517.util.LocationUtils;
import com.velrodor.bean.PayResult;
import com.na517.util.PhoneUtils;
import com.na517.util.SortUtil;
import com.na517.util.StringUtils;
import com.na517.util.TencentPayUtil;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.PassengerAdapter;
import com.na517.util.crypt.MD5;
import com.na517.util.finaldb.AirLineFinalUtil;
import com.na517.util.db.Database;
import com.na517.util.db.DatabaseImpl;
import com.na517.view.PayTipView;
import com.na517.view.PayTypeSelectView;

import java.util.ArrayList;
import java.util.Set;

public class PayConfirmActivity extends BaseActivity implements
        View.OnClickListener, PayTipView.PayClickListener, PayTypeSelectView.OnSelectTypeListener {

    /**
     * Request body for the CheckOrder call: OrderNo is set in initOrderInfo, and PayType, coupon
     * fields and SignContentStr are filled in pay() just before sending.
     */
    private PayParam mPayParam;

    /**
     * Flight-side order data from the "param" extra; it supplies the flight line text, departure
     * time and, when there is no voyage list, the rule request fields.
     */
    private OrderInfo mOrderInfo;

    private TextView mPassengerNameTv;
    private TextView mPassengerPhoneTv;
    private ListView mPassengerInfoList;
    private PassengerAdapter mPassengerAdapter;
    private PopupWindow mPopupWindow;
    private ArrayList<Passenger> mPassengerLists;
    private PayTypeSelectView mSelectPayMethodView;
    private TextView mPlanInfoTv;
    private TextView mCouponsTv;
    private TextView mPlanPeoNumTv;
    private TextView mDepTimeTv;
    private LinearLayout mLoadingRuleLay;
    private RelativeLayout mNetErrorLay;
    private TextView mErrorTips;
    private LinearLayout mRuleContentLay;
    private TextView mChangeConditionTv;
    private TextView mChangeConditionTitleTv;
    private TextView mReutrnTv;
    private TextView mReutrnTitileTv;
    private TextView mSignedTv;
    private TextView mSignedTitleTv;
    /**
     * Raw rules text from GetBackMealRules; showRules splits it on '&' and reads segments 0, 1 and
     * 2 as change, return and signed rules.
     */
    private String mBackMealRules;
    private String[] mRulesArray;
    private RelativeLayout mChangelay;
    private RelativeLayout mReturnLay;
    private RelativeLayout mSignedLay;
    private View mChangeLine1;
    private View mChangeLine2;
    private View mChangeLine3;
    private View mBackLine1;
    private View mBackLine2;
    private View mBackLine3;
    private View mSignedLine1;
    private View mSignedLine2;
    private View mSignedLine3;
    private LinearLayout mInsuanceLayout;
    private TextView mInsuanceTv;
    private TextView mEmailAddress;
    private TextView mEmailPhone;
    private TextView mEmailCode;
    private TextView mEmailName;
    private ImageView mPayDetailIv;
    private LinearLayout mLayout;
    private TextView mTvZiqu;

    /**
     * Toggled by the detail arrow in onClick; true means the pay detail panel is visible.
     */
    private boolean mIsShow = false;
    /**
     * Whether the coupon deduction is subtracted from the payable total; it is cleared when
     * isUsable is 0 or 2 and follows the checkbox when isUsable is 1.
     */
    boolean mIsUseCoupons = true;
    /**
     * Request body for GetBackMealRules; initOrderInfo fills it twice, and the second pass takes
     * seat class and city codes from the first voyage when a voyage list exists.
     */
    private GetBackMealParam mGetRulesParam = new GetBackMealParam();
    private PayTipView mPayTipView;
    /**
     * Read from the "OrderType" extra with default 1; only the value 3 together with more than one
     * voyage switches the flight text to the multi-leg layout.
     */
    private int mOrderType = 1;
    /**
     * Amount shown on the pay button and sent as total_fee; recomputed by useCashierPayType and
     * onSelected and compared in cents with the server's ActualPayMoney in checkPrice.
     */
    private double mPayPriceSum = 0;
    /**
     * Selected channel code; 0 is used for the cashier balance path (pay() forces it to 0 when
     * mIsUseCashier is set), and onSelected stores 9 as 7.
     */
    private int mPayType = 0;
    /**
     * Coupon deduction in yuan: favorableMoneyNoWirelessFee for types 4, 5 and the cashier,
     * favorablMoney for the other channels.
     */
    private double mRedPackageFavorablePrice = 0;
    private TextView mPreferPriceTv;
    private UseAbleCouponsResult mCouponsResult;
    /**
     * Read from the "type" extra; 1 changes the back prompt text and stops the back confirm from
     * opening FlightListActivity.
     */
    int mType = 0;
    /**
     * Sum of BuyerPrice over insured passengers; added into the payable totals in
     * useCashierPayType and onSelected.
     */
    private double mInsurancePrice = 0;
    /**
     * Sum of RealPrice over insured passengers; added only into the displayed total price in
     * initView.
     */
    private double mInsuranceRealPrice = 0;
    /**
     * Mailing fee cut to a whole number, set only when delivery exists with a non-zero fee,
     * otherwise left at 0.
     */
    private double mDeliveryPrice = 0;
    private OrderInfoData mOrderInfoResult;
    private LinearLayout mLayoutCoupons;
    private RelativeLayout mFraCashierBalanceLayout;
    /**
     * True while the cashier balance option is selected; it starts true, useCashierPayType sets it
     * and onSelected clears it.
     */
    public boolean mIsUseCashier = true;
    /**
     * Parameter map posted to pay_url_get; pay() builds it with createParamData and then adds
     * signContent.
     */
    private JSONObject mSignString = new JSONObject();
    /**
     * CheckOrder state for the cashier path: 0 pending, 1 failed, 2 succeeded.
     */
    private int mIsPayConfirm = 0;
    /**
     * pay_url_get state with the same meaning as mIsPayConfirm; entryBalance runs only when both
     * are 2.
     */
    private int mIsCashier = 0;
    /**
     * Response of pay_url_get, read by entryBalance for pay_url or error_msg.
     */
    private JSONObject mCashierPayJson;
    /**
     * Channel list from the order; each entry gives PayType, PayTypeFee and PayTypeTotalFee used
     * for visibility, totals and the tip price.
     */
    private ArrayList<MPayInfo> mPayInfoList;
    /**
     * Message code the Alipay pay thread posts with the raw result string.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Coupon checkbox; it is only looked up when couponsResult was passed, so every later use is
     * guarded by mCouponsResult.
     */
    CheckBox mCheckPrice;
    private TextView mTextShareLink;
    /**
     * Face price for the rule request, from the "facePrice" extra; 0 falls back to the adult
     * ticket price of mOrderInfo.
     */
    private int mFacePrice;
    /**
     * Ticket amount written into pay_info: the cashier entry's PayPrice minus the coupon deduction
     * when one applies.
     */
    private double mTicketPrice;
    private ImageView mCashierSelectImg;
    /**
     * Last CheckOrder response; the pay handlers read ActualPayMoney, PayUrl, AgentStatus and
     * HaveCards from it.
     */
    private JSONObject mPayConfirmJson;
    /**
     * ActualPayMoney of the previous CheckOrder response, taken before a new check is sent; 0 when
     * it cannot be read.
     */
    private double mBeforePrice = 0;
    /**
     * Filled by the location callback; when no fix arrives the city stays null and the coordinates
     * stay 0, and createParamData then leaves them out.
     */
    private LocationUtils mLocationUtils;
    private String mCurrentCity;
    private double mLongitude, mLatitude;

    /**
     * PayTypeId that getPayInfo looks up for notify URLs: "QSPay_DirectMerage" on the cashier
     * path, empty after onSelected.
     */
    private String mCashierPayType;
    /**
     * Order string built for the Alipay SDK; kept in a field so the pay thread's runnable can read
     * it.
     */
    private String mOrderData = null;
    private PriceInfo mPriceInfo;

    // 处理支付宝SDK支付结果
    private Handler mHandler = new Handler() {
        // The handler is created on the main thread, so this runs there even though the pay result
        // is produced on a worker thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw string returned by AlipyPayUtil.pay; PayResult splits out
                    // the status read below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Bundle resultBundle = new Bundle();
                    // Only the status string "9000" is treated as success: the local order status
                    // is set to 2, the result screen gets the order id and mPayPriceSum, and this
                    // screen closes.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        resultBundle.putInt("result", 1);
                        OrderBaseInfoParam.changeLocalOrderStatus(mContext,
                                mOrderInfoResult.orderBase.id, 2);
                        Toast.makeText(PayConfirmActivity.this, "支付成功",
                                Toast.LENGTH_SHORT).show();
                        resultBundle.putString("payOrder", mOrderInfoResult.orderBase.id);
                        resultBundle.putDouble("payPrice", mPayPriceSum);
                        qStartActivity(PayResultActivity.class, resultBundle);
                        finish();
                        break;
                    }
                    // Any other status only shows a failure toast and leaves the user on this
                    // screen to retry or change channel.
                    resultBundle.putInt("result", 0);
                    Toast.makeText(PayConfirmActivity.this, "支付失败",
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                // Shows whatever object came with the check message as text.
                case SDK_CHECK_FLAG:
                    Toast.makeText(PayConfirmActivity.this, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Setup is wrapped so an exception in any step is printed and the screen stays open with the
     * views filled so far; showTipGuide runs either way.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        try {
            // Views used by initView (the discount text, the cashier row and its select image) are
            // bound before initView because useCashierPayType and the discount text write to them.
            setContentView(R.layout.activity_pay_confirm);
            mPayParam = new PayParam();
            mPreferPriceTv = (TextView) findViewById(R.id.fra_cashier_prefer_price_tv);
            mFraCashierBalanceLayout = (RelativeLayout) findViewById(R.id.fra_cashier_balance_layout);
            mFraCashierBalanceLayout.setOnClickListener(this);
            mCashierSelectImg = (ImageView) findViewById(R.id.fra_cashier_tip_img);
            // Must run before getTicketRules, which needs mOrderInfoResult, the filled rule
            // request and the rule layout views bound here.
            initView();
            getTicketRules();
            mLocationUtils = new LocationUtils();
            // On success the city and coordinates are kept for createParamData; a failed fix does
            // nothing and keeps the previous values.
            mLocationUtils.setOnLocationSuccess(new LocationUtils.LocationSuccessListener() {

                @Override
                public void onLocationSuccess(BDLocation location) {
                    if (location != null) {
                        mCurrentCity = location.getCity();
                        mLongitude = location.getLongitude();
                        mLatitude = location.getLatitude();
                    }
                }

                @Override
                public void onLocationFail() {

                }
            });
            mLocationUtils.startLocation();
        } catch (Exception e) {

            e.printStackTrace();
        }
        // Anchored on mPayTipView, which initView binds.
        showTipGuide(mPayTipView, R.drawable.guide_pay_confrim,
                Gravity.TOP, -15, 2, 0.5f);

    }

    /**
     * Fills every part of the screen from mOrderInfoResult, then picks the initial pay option,
     * which also computes the first payable total.
     */
    @SuppressLint("CutPasteId")
    private void initView() {
        // Reads the extras and binds the views used below, such as the delivery block and mTvZiqu,
        // so it has to come first.
        initOrderInfo();
        mSelectPayMethodView = (PayTypeSelectView) findViewById(R.id.pay_method_select);
        // The fee is cut to an int before display, e.g. an OrderFeeMoney of 12.8 is passed as
        // "12".
        mSelectPayMethodView.setDkValue(String.valueOf((int) mOrderInfoResult.OrderFeeMoney));

        // The same fee is shown as the instant discount text, formatted by
        // InsuranceUtils.handlePrice.
        mPreferPriceTv.setText("立减"
                + InsuranceUtils.handlePrice(String
                .valueOf(mOrderInfoResult.OrderFeeMoney))+"元");
        mSelectPayMethodView
                .setDkValue(String.valueOf((int) mOrderInfoResult.OrderFeeMoney));

        // Shows only the channels listed for this order; channel types not in the list keep
        // whatever visibility the view starts with.
        mPayInfoList = mOrderInfoResult.PayTypeList;
        int len = mPayInfoList.size();
        for (int i = 0; i < len; i++) {
            int payType = mPayInfoList.get(i).PayType;
            // Channel 5 is shown only when the order's ReceiveAccountFlag is 1.
            if (payType == 5) {
                if (mOrderInfoResult.ReceiveAccountFlag == 1) {
                    mSelectPayMethodView.setLayoutVisible(payType, true);
                }
            } else if (payType == 7) {
                mSelectPayMethodView.setLayoutVisible(payType, true);
                mSelectPayMethodView.setLayoutVisible(9, true);
            } else {
                mSelectPayMethodView.setLayoutVisible(payType, true);
            }
        }

        mSelectPayMethodView.setOnSelectedListener(this);
        mPayTipView = (PayTipView) findViewById(R.id.pay_tip_view);
        mPayTipView.setmPayClickListener(this);

        // A non-zero mailing fee shows the itinerary mailing block and sets mDeliveryPrice; a zero
        // fee or no delivery hides it and mDeliveryPrice stays 0.
        if (mOrderInfoResult.delivery != null) {
            if (mOrderInfoResult.delivery.MailingFee != 0) {
                // The fee is truncated, e.g. 20.5 becomes 20.0, and that whole amount is what
                // enters the payable totals.
                mDeliveryPrice = (int) mOrderInfoResult.delivery.MailingFee;
                mInsuanceLayout.setVisibility(View.VISIBLE);
                mEmailAddress.setText(mOrderInfoResult.delivery.address);
                mEmailPhone.setText(mOrderInfoResult.delivery.mobile);
                mEmailName.setText(mOrderInfoResult.delivery.name);
                mEmailCode.setText(mOrderInfoResult.delivery.postCode);
                mInsuanceTv.setText("行程单");
            } else {
                mInsuanceLayout.setVisibility(View.GONE);
            }
            // For delivery type 2 with a fee, only the address label text changes.
            if (mOrderInfoResult.delivery.type == 2) {
                if (mOrderInfoResult.delivery.MailingFee != 0) {
                    mTvZiqu.setText("自取地址");
                }
            }
        } else {
            mInsuanceLayout.setVisibility(View.GONE);
        }

        // The coupon section is wired only when the couponsResult extra exists; otherwise
        // mLayoutCoupons and mCheckPrice stay null.
        if (mCouponsResult != null) {
            mLayoutCoupons = (LinearLayout) findViewById(R.id.pay_detail_layout_favorable);
            mTextShareLink = (TextView) findViewById(R.id.pay_detail_text_getcoupons);
            mLayoutCoupons.setVisibility(View.VISIBLE);
            mTextShareLink.setOnClickListener(this);
            mCheckPrice = (CheckBox) findViewById(R.id.pay_detail_check_price);
            mTextShareLink.getPaint().setFlags(
                    android.graphics.Paint.UNDERLINE_TEXT_FLAG);

            // On this first pass from onCreate mIsUseCashier still holds its initial true, so the
            // no-wireless-fee amount is taken; useCashierPayType or onSelected at the end of
            // initView recompute it anyway.
            if (mPayType == 4
                    || mPayType == 5
                    || mIsUseCashier) {
                mRedPackageFavorablePrice = mCouponsResult.favorableMoneyNoWirelessFee;
            } else {
                mRedPackageFavorablePrice = mCouponsResult.favorablMoney;
            }

            String stringPrice = "<font color=\"#000000\">优惠劵减免</font>"
                    + "<font size=20 color=\"#FF0000\">"
                    + mRedPackageFavorablePrice + "元"
                    + "</font>";
            mCheckPrice.setText(Html.fromHtml(stringPrice));

            // With usable coupons the box is checked and disabled; its listener re-runs the price
            // calculation for the current option, treating mPayType 0 as the cashier.
            if (mCouponsResult.isUsable == 1) {// 1:可用红包
                mCheckPrice.setChecked(true);
                mCheckPrice.setEnabled(false);
                mCheckPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        mIsUseCoupons = isChecked;
                        if (mPayType == 0) {
                            useCashierPayType();
                        } else {
                            onSelected(mPayType);
                        }

                    }
                });
            } else if (mCouponsResult.isUsable == 0) {
                // No coupons: the section is hidden and nothing is deducted.
                mLayoutCoupons.setVisibility(View.GONE);// 0:无红包
                mIsUseCoupons = false;
            } else if (mCouponsResult.isUsable == 2) {
                // Not enough coupons: the box stays visible but unchecked, and a click shows a
                // hint, logs the event and forces it unchecked again.
                mIsUseCoupons = false;
                mLayoutCoupons.setVisibility(View.VISIBLE);
                mCheckPrice.setChecked(false);
                mCheckPrice.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ToastUtil.showMessage(mContext,
                                "您没有足够的红包,赶快去发红包,领取吧.");
                        mIsUseCoupons = false;
                        mCheckPrice.setChecked(false);
                        TotalUsaAgent.onClick(mContext, "131", null);
                    }
                });
            }
            // A zero deduction hides the section whatever isUsable says.
            if (mRedPackageFavorablePrice == 0) {
                mLayoutCoupons.setVisibility(View.GONE);
            }
        }

        // Insurance counts only when present and its KeyID is not "0"; e.g. two insured passengers
        // at BuyerPrice 30 and RealPrice 20 give 60 and 40. initView runs once, so the sums are
        // not doubled.
        int size = mOrderInfoResult.listPassengers.size();
        for (int i = 0; i < size; i++) {
            Passenger passenger = mOrderInfoResult.listPassengers.get(i);
            if (passenger.Insurance != null && !passenger.Insurance.KeyID.equals("0")) {
                mInsuranceRealPrice += passenger.Insurance.RealPrice;
                mInsurancePrice += passenger.Insurance.BuyerPrice;
            }
        }

        // The cashier row is offered only if the inner pay list holds a "QSPay_DirectMerage"
        // entry; that entry is then selected as the default.
        ArrayList<NaInnerPayInfo> cashierList = mOrderInfoResult.InnerPayTypeList;
        boolean isInclude = false;
        for (int i = 0; i < cashierList.size(); i++) {
            NaInnerPayInfo cashierModel = cashierList.get(i);
            if (cashierModel.PayTypeId.equals("QSPay_DirectMerage")) {
                isInclude = true;
            }
        }
        if (isInclude) {
            mFraCashierBalanceLayout.setVisibility(View.VISIBLE);
            useCashierPayType();
        } else {
            // Without the cashier entry, channel 4 is selected and marked in the picker, which
            // also sets mPayPriceSum.
            mFraCashierBalanceLayout.setVisibility(View.GONE);
            onSelected(4);
            mSelectPayMethodView.setImageValue(4);
        }

        // The displayed total uses RealPrice insurance, e.g. printMoney 800 plus 40 insurance plus
        // 20 delivery shows 860.
        mPayTipView.setTotalPrice("￥"
                + InsuranceUtils
                .handlePrice(String.valueOf(mOrderInfoResult.printMoney
                        + mInsuranceRealPrice + mDeliveryPrice)));

    }

    /**
     * The extras must hold "orderInfoResult" and "param"; almost every later method reads the
     * objects taken from them.
     */
    private void initOrderInfo() {
        mTitleBar.setTitle(getResources().getString(R.string.pay_title_string));
        // Holds the server order: passengers, voyages, pay channel lists, delivery, insurance
        // orders and the business id and security code used for signing.
        mOrderInfoResult = (OrderInfoData) getIntent().getExtras()
                .getSerializable("orderInfoResult");
        mOrderInfo = (OrderInfo) getIntent().getExtras().getSerializable(
                "param");
        mFacePrice = getIntent().getIntExtra("facePrice", 0);
        mOrderType = getIntent().getIntExtra("OrderType", 1);
        // First fill of the rule request from mOrderInfo; the block further down fills the same
        // fields again, taking seat class and cities from the voyage list when there is one.
        mGetRulesParam.airlineCode = mOrderInfo.flightNo;
        mGetRulesParam.depDate = mOrderInfo.orgDate + " "
                + mOrderInfo.orgTime;
        // A face price of 0 from the extra falls back to the adult ticket price.
        if (mFacePrice == 0) {
            mFacePrice = mOrderInfo.aduTicketPrice;
        }
        mGetRulesParam.ticketPrice = mFacePrice;
        mGetRulesParam.seatType = mOrderInfo.seatCode;
        mGetRulesParam.ArrCity = mOrderInfo.dstCity;
        mGetRulesParam.depCity = mOrderInfo.orgCity;
        mGetRulesParam.orderID = mOrderInfoResult.orderBase.id;
        mGetRulesParam.orderStatus = mOrderInfoResult.orderBase.orderStatus;
        mGetRulesParam.PType = 0;
        // An empty user name is sent when nobody is logged in.
        mGetRulesParam.userName = ConfigUtils.isUserLogin(mContext) ? ConfigUtils
                .getUserName(mContext) : "";
        mPriceInfo = new PriceInfo();
        // May be null; every coupon branch in this class checks it first.
        mCouponsResult = (UseAbleCouponsResult) getIntent().getExtras()
                .getSerializable("couponsResult");
        // Read from the extras with default 0; only 1 changes the back behaviour in
        // tipUserPayBack.
        mType = getIntent().getExtras().getInt("type", 0);
        mPayParam.OrderNo = mOrderInfoResult.orderBase.id;

        mPassengerLists = mOrderInfoResult.listPassengers;

        // Same view id as mTextShareLink in initView, so clicks reach the
        // pay_detail_text_getcoupons case of onClick.
        mCouponsTv = (TextView) findViewById(R.id.pay_detail_text_getcoupons);
        mCouponsTv.setOnClickListener(this);

        mPlanInfoTv = (TextView) findViewById(R.id.pay_flight_info_tv);

        mDepTimeTv = (TextView) findViewById(R.id.pay_dep_time_tv);
        // Multi-leg text needs OrderType 3 and more than one voyage; each leg gets a route line
        // and a take-off line, legs are split by a blank line, and the separate departure time
        // view is hidden.
        if (mOrderType == 3
                && mOrderInfoResult.listVoyage.size() > 1) {
            StringBuilder sb = new StringBuilder("");
            for (int i = 0; i < mOrderInfoResult.listVoyage.size(); i++) {
                VoyageResult vResult = mOrderInfoResult.listVoyage.get(i);
                sb.append(vResult.depCity + vResult.dPort
                        + vResult.orgJetQuay + "-" + vResult.arrCity
                        + vResult.aPort + vResult.desJetQuay);
                // The airline name for every leg comes from mOrderInfo.airLineName, while the
                // flight number comes from each voyage.
                sb.append("  " + AirLineFinalUtil.getInstance(mContext).getAirNameFromCode(mOrderInfo.airLineName) + vResult.flightNo);
                sb.append("\n");
                sb.append("起飞时间：" + vResult.takeOffTime);
                if (i != mOrderInfoResult.listVoyage.size() - 1) {
                    sb.append("\n").append("\n");
                }
            }
            mPlanInfoTv.setText(sb.toString());
            mDepTimeTv.setVisibility(View.GONE);
        } else {
            // Single-leg layout: one route line with the airline name and flight number, and the
            // departure time in its own view.
            mPlanInfoTv.setText(mOrderInfo.orgChCity
                    + mOrderInfo.depAirport + mOrderInfo.orgJetquay
                    + "-" + mOrderInfo.dstChCity + mOrderInfo.arrAirport
                    + mOrderInfo.dstJetquay
                    + "  "
                    + AirLineFinalUtil.getInstance(mContext).getAirNameFromCode(mOrderInfo.airLineName)
                    + mOrderInfo.flightNo);
            mDepTimeTv.setText("起飞时间：" + mOrderInfo.orgDate + " "
                    + mOrderInfo.orgTime);
        }

        // Second fill of the rule request; it recomputes the face price fallback and the order
        // fields with the same values as above.
        mGetRulesParam.airlineCode = mOrderInfo.flightNo;
        mGetRulesParam.depDate = mOrderInfo.orgDate + " "
                + mOrderInfo.orgTime;
        if (mFacePrice == 0) {
            mFacePrice = mOrderInfo.aduTicketPrice;
        }
        mGetRulesParam.ticketPrice = mFacePrice;
        // With a voyage list, seat class and city codes come from the first voyage, and the city
        // codes are looked up in the local database by the voyage's city name.
        if (mOrderInfoResult.listVoyage == null) {
            mGetRulesParam.seatType = mOrderInfo.seatCode;
            mGetRulesParam.ArrCity = mOrderInfo.dstCity;
            mGetRulesParam.depCity = mOrderInfo.orgCity;
        } else {
            Database mDb = new DatabaseImpl(mContext);
            mGetRulesParam.seatType = mOrderInfoResult.listVoyage.get(0).seatClass;
            mGetRulesParam.depCity = mDb
                    .getCity(mOrderInfoResult.listVoyage.get(0).depCity).code;
            mGetRulesParam.ArrCity = mDb
                    .getCity(mOrderInfoResult.listVoyage.get(0).arrCity).code;
        }
        mGetRulesParam.orderID = mOrderInfoResult.orderBase.id;
        mGetRulesParam.orderStatus = mOrderInfoResult.orderBase.orderStatus;
        mGetRulesParam.PType = 0;
        mGetRulesParam.userName = ConfigUtils.isUserLogin(mContext) ? ConfigUtils
                .getUserName(mContext) : "";
        // The departure time text is written again here; in the multi-leg case the view was hidden
        // above and stays hidden.
        mDepTimeTv = (TextView) findViewById(R.id.pay_dep_time_tv);
        mDepTimeTv.setText("起飞时间：" + mOrderInfo.orgDate + " "
                + mOrderInfo.orgTime);

        mPlanPeoNumTv = (TextView) findViewById(R.id.item_pay_passenger_count);
        // Passenger count, e.g. three passengers show as 共3人.
        mPlanPeoNumTv.setText("共" + mPassengerLists.size() + "人");

        mPassengerNameTv = (TextView) findViewById(R.id.item_pay_passenger_name);
        mPassengerPhoneTv = (TextView) findViewById(R.id.item_pay_passenger_phone);

        // The order's contact, not a passenger, fills the name and phone row.
        BaseContactsParam contact = mOrderInfoResult.contact;
        mPassengerNameTv.setText(contact.getName());
        mPassengerPhoneTv.setText(contact.getTel());

        // The adapter holds the same list object as mOrderInfoResult.listPassengers, so onClick
        // only needs notifyDataSetChanged to redraw it.
        mPassengerInfoList = (ListView) findViewById(R.id.item_pay_info_list);
        mPassengerAdapter = new PassengerAdapter(mContext);
        mPassengerAdapter.setList(mPassengerLists);
        mPassengerInfoList.setAdapter(mPassengerAdapter);
        mPassengerAdapter.notifyDataSetChanged();

        mLoadingRuleLay = (LinearLayout) findViewById(R.id.view_loading);
        mRuleContentLay = (LinearLayout) findViewById(R.id.back_meal_content_lay);
        mChangeConditionTv = (TextView) findViewById(R.id.back_meal_change_condition_content_tv);
        mChangeConditionTitleTv = (TextView) findViewById(R.id.back_meal_change_condition_tv);
        mReutrnTv = (TextView) findViewById(R.id.back_meal_return_content_tv);
        mReutrnTitileTv = (TextView) findViewById(R.id.back_meal_return_tv);
        mSignedTv = (TextView) findViewById(R.id.back_meal_signed_content_tv);
        mSignedTitleTv = (TextView) findViewById(R.id.back_meal_signed_tv);
        mNetErrorLay = (RelativeLayout) findViewById(R.id.back_meal_net_error_lay);
        mErrorTips = (TextView) findViewById(R.id.back_meal_net_error_content_tips);

        mChangelay = (RelativeLayout) findViewById(R.id.change_condition_lay);
        mReturnLay = (RelativeLayout) findViewById(R.id.return_lay);
        mSignedLay = (RelativeLayout) findViewById(R.id.signed_lay);

        mChangeLine1 = findViewById(R.id.change_condition_top_line);
        mChangeLine2 = findViewById(R.id.change_condition_mid_line);
        mChangeLine3 = findViewById(R.id.change_condition_buttom_line);

        mBackLine1 = findViewById(R.id.return_top_line);
        mBackLine2 = findViewById(R.id.return_mid_line);
        mBackLine3 = findViewById(R.id.return_buttom_line);

        mSignedLine1 = findViewById(R.id.signed_top_line);
        mSignedLine2 = findViewById(R.id.signed_mid_line);
        mSignedLine3 = findViewById(R.id.signed_buttom_line);

        // 行程单
        mInsuanceLayout = (LinearLayout) findViewById(R.id.item_layout);
        mInsuanceTv = (TextView) findViewById(R.id.item_pay_passenger_insuance);
        mEmailAddress = (TextView) findViewById(R.id.item_pay_passenger_address);
        mEmailPhone = (TextView) findViewById(R.id.item_pay_email_phone);
        mEmailName = (TextView) findViewById(R.id.item_pay_email_name);
        mEmailCode = (TextView) findViewById(R.id.item_pay_email_code);

        // 点击隐藏显示
        mPayDetailIv = (ImageView) findViewById(R.id.pay_detail_iv);
        mPayDetailIv.setOnClickListener(this);
        mLayout = (LinearLayout) findViewById(R.id.pay_detail_info);

        mTvZiqu = (TextView) findViewById(R.id.tv_pay_ziqu);

        // Binds the notify button last, after the order data it reads has been loaded.
        initBaojia();
    }

    /**
     * 点击事件事件
     */
    private void initBaojia() {
        // Shows the base screen's notify text view, which opens NotifyPassengerActivity with the
        // whole order.
        TextView tv = getBaojiaTv();
        tv.setVisibility(View.VISIBLE);

        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NotifyPassengerActivity.class);
                // With no voyage list, one voyage is built from mOrderInfo and stored in
                // mOrderInfoResult, so the notify screen always gets at least one leg; the list
                // stays set after the first click.
                if (mOrderInfoResult.listVoyage == null) {
                    mOrderInfoResult.listVoyage = new ArrayList<VoyageResult>();
                    VoyageResult vResult = new VoyageResult();
                    vResult.flightNo = mOrderInfo.flightNo;
                    vResult.takeOffTime = mOrderInfo.orgDate + " " + mOrderInfo.orgTime;
                    vResult.arrTime = mOrderInfo.dstTime;
                    vResult.depCity = mOrderInfo.orgChCity;
                    vResult.dPort = mOrderInfo.depAirport;
                    vResult.orgJetQuay = mOrderInfo.orgJetquay;
                    vResult.arrCity = mOrderInfo.dstChCity;
                    vResult.aPort = mOrderInfo.arrAirport;
                    vResult.desJetQuay = mOrderInfo.dstJetquay;
                    mOrderInfoResult.listVoyage.add(vResult);
                }

                // The whole order object is passed as "mDetailInfo" with the notify type constant
                // from NotifyPassengerActivity.
                intent.putExtra("mDetailInfo", mOrderInfoResult);
                intent.putExtra("mNotifyType", NotifyPassengerActivity.NOTIFY_TYPE_BAOJIA);
                startActivity(intent);

            }
        });
    }

    /**
     * Loads change/refund rules for simple adult orders only; the list must hold at least one
     * passenger because the first one is read directly.
     */
    private void getTicketRules() {
        // Ends true when the first passenger's pType is "1", when there are several voyages, or
        // when any passenger has pType "2"; only then is the request skipped.
        boolean isNetError = true;
        // 婴儿的话，就不调用接口了
        if (mOrderInfoResult.listPassengers.get(0).pType.equals("1")
                || (mOrderInfoResult.listVoyage != null && mOrderInfoResult.listVoyage
                .size() > 1)) {
            // Skip case: the error layout shows the free_res_cl_infant text and no request is
            // sent.
            isNetError = true;
        } else {
            // The loop stops at the first pType "2"; if none is found the last value written is
            // false and the request goes out.
            for (Passenger p : mOrderInfoResult.listPassengers) {
                if (p.pType.equals("2")) {
                    isNetError = true;
                    break;
                } else {
                    isNetError = false;
                }
            }
        }
        if (isNetError) {
            mNetErrorLay.setVisibility(View.VISIBLE);
            mRuleContentLay.setVisibility(View.GONE);
            mLoadingRuleLay.setVisibility(View.GONE);
            mErrorTips
                    .setText(getResources().getString(R.string.free_res_cl_infant));
            return;
        }
        // The three layouts are switched so exactly one of loading, content or error shows at each
        // stage.
        StringRequest.start(mContext, JSON.toJSONString(mGetRulesParam),
                "GetBackMealRules",
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty or missing BackMealRules value falls through to the error
                        // layout.
                        JSONObject obj = JSONObject.parseObject(result);
                        mBackMealRules = obj.getString("BackMealRules");
                        if (!StringUtils.isEmpty(mBackMealRules)) {
                            showRules(mBackMealRules);
                        } else {
                            mNetErrorLay.setVisibility(View.VISIBLE);
                            mRuleContentLay.setVisibility(View.GONE);
                            mLoadingRuleLay.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoading(Dialog view) {
                        mNetErrorLay.setVisibility(View.GONE);
                        mRuleContentLay.setVisibility(View.GONE);
                        mLoadingRuleLay.setVisibility(View.VISIBLE);
                    }

                    // Network failure shows the error layout with the text it already holds.
                    @Override
                    public void onError(final NAError error) {
                        mNetErrorLay.setVisibility(View.VISIBLE);
                        mRuleContentLay.setVisibility(View.GONE);
                        mLoadingRuleLay.setVisibility(View.GONE);

                    }
                });
    }

    /**
     * The rules string must split into at least three '&' segments; a segment equal to "f" (any
     * case) hides that section, and all three "f" show the error layout instead.
     */
    private void showRules(String mBackMealRules) {
        if (!StringUtils.isEmpty(mBackMealRules)) {
            // e.g. "a\n&f&c" gives change text "a", a hidden return section and signed text "c".
            mRulesArray = mBackMealRules.split("&");

            if ("f".equalsIgnoreCase(mRulesArray[0])
                    && "f".equalsIgnoreCase(mRulesArray[1])
                    && "f".equalsIgnoreCase(mRulesArray[2])) {
                mNetErrorLay.setVisibility(View.VISIBLE);
                mRuleContentLay.setVisibility(View.GONE);
                mLoadingRuleLay.setVisibility(View.GONE);
            } else {
                mNetErrorLay.setVisibility(View.GONE);
                mRuleContentLay.setVisibility(View.VISIBLE);
                mLoadingRuleLay.setVisibility(View.GONE);
                // Hiding a section also hides its title, its three divider lines and its
                // container.
                if ("f".equalsIgnoreCase(mRulesArray[0])) {
                    mChangeConditionTv.setVisibility(View.GONE);
                    mChangeConditionTitleTv.setVisibility(View.GONE);
                    mChangeLine1.setVisibility(View.GONE);
                    mChangeLine2.setVisibility(View.GONE);
                    mChangeLine3.setVisibility(View.GONE);
                    mChangelay.setVisibility(View.GONE);

                } else {
                    // A trailing newline is cut off at the last "\n" and the text is set as is;
                    // without one the text goes through StringUtils.toDBC first.
                    if (mRulesArray[0].endsWith("\n")) {
                        mChangeConditionTv.setText(mRulesArray[0].substring(0,
                                mRulesArray[0].lastIndexOf("\n")));
                    } else {
                        mChangeConditionTv.setText(StringUtils
                                .toDBC(mRulesArray[0]));
                    }
                }
                if ("f".equalsIgnoreCase(mRulesArray[1])) {
                    mReutrnTv.setVisibility(View.GONE);
                    mReutrnTitileTv.setVisibility(View.GONE);
                    mBackLine1.setVisibility(View.GONE);
                    mBackLine2.setVisibility(View.GONE);
                    mBackLine3.setVisibility(View.GONE);
                    mReturnLay.setVisibility(View.GONE);
                } else {
                    if (mRulesArray[1].endsWith("\n")) {
                        mReutrnTv.setText(mRulesArray[1].substring(0,
                                mRulesArray[1].lastIndexOf("\n")));
                    } else {
                        mReutrnTv.setText(StringUtils.toDBC(mRulesArray[1]));
                    }
                }
                if ("f".equalsIgnoreCase(mRulesArray[2])) {
                    mSignedTv.setVisibility(View.GONE);
                    mSignedTitleTv.setVisibility(View.GONE);
                    mSignedLine3.setVisibility(View.GONE);
                    mSignedLine2.setVisibility(View.GONE);
                    mSignedLine1.setVisibility(View.GONE);
                    mSignedLay.setVisibility(View.GONE);
                } else {
                    if (mRulesArray[2].endsWith("\n")) {
                        mSignedTv.setText(mRulesArray[2].substring(0,
                                mRulesArray[2].lastIndexOf("\n")));
                    } else {
                        mSignedTv.setText(StringUtils.toDBC(mRulesArray[2]));
                    }
                }
            }
        }
    }

    /**
     * The title bar back button shows the same leave prompt as the hardware back key.
     */
    @Override
    public void leftBtnClick() {
        tipUserPayBack();
    }

    /**
     * Back is always consumed here (true is returned), so the screen closes only through the
     * prompt's confirm button; other keys go to the superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tipUserPayBack();
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    /**
     * Asks before leaving the unpaid order; the positive button leaves and the other button keeps
     * the user here to pay.
     */
    private void tipUserPayBack() {
        int tipsString = R.string.pay_comfirm_back_flight;
        // mType 1 swaps the prompt text for the list variant.
        if (mType == 1) {
            tipsString = R.string.pay_comfirm_back_list;
        }
        DialogUtils.showAlert(this, R.string.hint,
                R.string.pay_comfirm_back_tips, tipsString,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Unless mType is 1, leaving reopens the flight list before this screen
                        // finishes.
                        if (mType != 1) {
                            qStartActivity(FlightListActivity.class);
                        }
                        finish();
                    }
                }, R.string.pay_result_pay,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Handles the get-coupons link, the cashier balance row and the detail arrow.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Logs the event and opens the share screen where coupons are collected.
            case R.id.pay_detail_text_getcoupons:
                TotalUsaAgent.onClick(mContext, "124", null);
                qStartActivity(ShareRedPackageActivity.class);
                break;
            case R.id.fra_cashier_balance_layout:
                useCashierPayType();
                break;
            // Each click flips the detail panel and its arrow image; opening it also refreshes the
            // passenger list.
            case R.id.pay_detail_iv:
                mIsShow = !mIsShow;
                if (mIsShow) {
                    TotalUsaAgent.onClick(mContext, "39", null);
                    mPassengerAdapter.notifyDataSetChanged();
                    mLayout.setVisibility(View.VISIBLE);
                    mPayDetailIv.setImageResource(R.drawable.pay_scale);
                } else {
                    mLayout.setVisibility(View.GONE);
                    mPayDetailIv.setImageResource(R.drawable.show_detail);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Selects the cashier balance option and recomputes the payable total and the coupon text for
     * it.
     */
    private void useCashierPayType() {
        // getPayInfo later matches this id to pick the cashier entry's notify URLs.
        mCashierPayType = "QSPay_DirectMerage";
        mIsUseCashier = true;
        mSelectPayMethodView.resetImage();
        mCashierSelectImg.setImageResource(R.drawable.pay_type_select);
        // 收银台用户红包一直都扣减优惠立减的钱
        if (mCouponsResult != null) {
            // The cashier always takes the no-wireless-fee deduction, the same rule initView and
            // onSelected apply to types 4 and 5.
            mRedPackageFavorablePrice = mCouponsResult.favorableMoneyNoWirelessFee;
        }
        ArrayList<NaInnerPayInfo> cashierList = new ArrayList<NaInnerPayInfo>();
        cashierList = mOrderInfoResult.InnerPayTypeList;
        // Total is the cashier entry's PayPrice plus insurance BuyerPrice plus delivery; if no
        // entry matches, mPayPriceSum and mTicketPrice keep their earlier values.
        for (int i = 0; i < cashierList.size(); i++) {
            NaInnerPayInfo cashierModel = cashierList.get(i);
            if (cashierModel.PayTypeId.equals("QSPay_DirectMerage")) {
                mPayPriceSum = cashierModel.PayPrice + mInsurancePrice
                        + mDeliveryPrice;
                mTicketPrice = cashierModel.PayPrice;
                break;
            }
        }
        // e.g. PayPrice 780, insurance 60, delivery 20 and a usable 30 coupon give a total of 830
        // and a ticket price of 750.
        if (mCouponsResult != null && mIsUseCoupons) {
            if (mCouponsResult.isUsable == 1) {
                mPayPriceSum = mPayPriceSum - mRedPackageFavorablePrice;
                mTicketPrice = mTicketPrice - mRedPackageFavorablePrice;
            }
        }
        // The pay button shows the recomputed total.
        mPayTipView.setPayPrice("￥"
                + InsuranceUtils
                .handlePrice(String.valueOf(mPayPriceSum)));

        if (mCouponsResult != null) {
            // 设置红包文字
            String stringPrice = "<font color=\"#000000\">优惠劵减免</font>"
                    + "<font size=16 color=\"#FF0000\">"
                    + mRedPackageFavorablePrice + "元" + "</font>.";
            mCheckPrice.setText(Html.fromHtml(stringPrice));
        }
        // mLayoutCoupons is null when no coupon data was passed, so both branches check it.
        if (mRedPackageFavorablePrice <= 0 && mLayoutCoupons != null) {
            mLayoutCoupons.setVisibility(View.GONE);
        } else if (mLayoutCoupons != null) {
            mLayoutCoupons.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts mSignString to pay_url_get; it runs next to CheckOrder, and whichever of the two
     * succeeds second opens the balance screen.
     */
    private void cashierPay() {
        CaStringRequest.startRequest(mContext, mSignString.toJSONString(),
                "pay_url_get", new CaResponseCallback() {

                    // If CheckOrder already succeeded, the loading dialog is closed and the
                    // balance screen opens now; otherwise CheckOrder's success handler does it.
                    @Override
                    public void onSuccess(String result) {
                        mCashierPayJson = JSON.parseObject(result);
                        mIsCashier = 2;
                        if (mIsPayConfirm == 2) {
                            StringRequest.closeLoadingDialog();
                            entryBalance();
                        }
                    }

                    @Override
                    public void onLoading(Dialog view) {
                    }

                    // The dialog is closed by the first of the two requests to fail, so a second
                    // failure skips closing; the error text is shown every time.
                    @Override
                    public void onError(String errorStr) {
                        mIsCashier = 1;
                        if (mIsPayConfirm != 1) {
                            StringRequest.closeLoadingDialog();
                        }
                        ToastUtil.showMessage(mContext, errorStr);
                    }
                });
    }

    /**
     * Builds the cashier parameter map; pay() calls it twice, once for the posted map and once for
     * the string to sign, so both hold the same pairs.
     */
    private JSONObject createParamData() {
        JSONObject paramJson = new JSONObject();
        paramJson.put("business_id", mOrderInfoResult.mBuinessId);
        paramJson.put("pay_type_id", "QSPay_DirectMerage");
        // The device id is sent without its first character, e.g. "A12345" is sent as "12345"; an
        // empty id leaves the key out.
        String imei = PhoneUtils.getDeviceUniqueID(mContext);
        if (!StringUtils.isEmpty(imei)) {
            paramJson.put("IMEI", imei.substring(1));
        }
        // pay_info is the '|'-joined record string from getPayInfo, so mTicketPrice and
        // mCashierPayType must already be set.
        paramJson.put("pay_info", getPayInfo());
        // The fee sent is the formatted mPayPriceSum shown on the pay button.
        paramJson.put("total_fee",
                InsuranceUtils.handlePrice(String.valueOf(mPayPriceSum)));
        // Keys with no value (MAC, city, phone) are left out entirely rather than sent empty.
        String mac = PhoneUtils.getLocalMacAddress(mContext);
        if (!StringUtils.isEmpty(mac)) {
            paramJson.put("mac", PhoneUtils.getLocalMacAddress(mContext));
        }
        if (!StringUtils.isEmpty(mCurrentCity)) {
            paramJson.put("binging_place", mCurrentCity);
        }
        String phoneNo = PhoneUtils.getPhoneNumber();
        if (!StringUtils.isEmpty(phoneNo)) {
            paramJson.put("phone_no", phoneNo);
        }
        paramJson.put("subject", "机票");
        paramJson.put("return_url", "");
        paramJson.put("remark", mOrderInfoResult.orderBase.subject);
        // Coordinates are sent only when at least one is non-zero, i.e. after a location fix has
        // arrived.
        if (mLongitude != 0 || mLatitude != 0) {
            paramJson.put("longitude", mLongitude);
            paramJson.put("latitude", mLatitude);
        }
        // Sent as the user name even when nobody is logged in; pay() stops at the login prompt
        // before any request is made in that case.
        paramJson.put("plat_no", ConfigUtils.getUserName(mContext));
        return paramJson;
    }

    /**
     * Builds the text to sign: all keys sorted by SortUtil.sortByLetter and joined as key=value
     * with '&' and no trailing '&'.
     */
    private String sortParam(JSONObject json) {
        // An empty map yields an empty string.
        Set<String> keyDatas = json.keySet();
        ArrayList<String> mKeyList = new ArrayList<String>();
        for (String str : keyDatas) {
            mKeyList.add(str);
        }
        String[] arrStrings = new String[mKeyList.size()];
        mKeyList.toArray(arrStrings);
        // The pair order follows this sort, e.g. keys sorted as a then b give "a=1&b=2".
        SortUtil.sortByLetter(arrStrings);

        int length = arrStrings.length;
        String pair;
        StringBuffer signData = new StringBuffer();
        // Values come from getString, so numbers in the map are signed in their text form.
        for (int i = 0; i < length; i++) {
            pair = arrStrings[i] + "=" + json.getString(arrStrings[i]);
            if (i != length - 1) {
                signData.append(pair + "&");
            } else {
                signData.append(pair);
            }
        }
        // pay() appends the decrypted security code to this string before hashing, so the key
        // order has to match what the server signs.
        return signData.toString();
    }

    /**
     * Builds pay_info: records are joined with '|' and fields within a record with '^', starting
     * with the ticket record, then an optional delivery record and one record per insurance order.
     */
    private String getPayInfo() {
        String innerNotifyUrl = "";
        String outNotifyUrl = "";
        // Only the entry whose PayTypeId equals mCashierPayType supplies notify URLs; with no
        // match both stay empty.
        ArrayList<NaInnerPayInfo> cashierList = mOrderInfoResult.InnerPayTypeList;
        for (int i = 0; i < cashierList.size(); i++) {
            NaInnerPayInfo cashierModel = cashierList.get(i);
            if (cashierModel.PayTypeId.equals(mCashierPayType)) {
                String NotifyUrl = cashierModel.NotifyUrl;
                // NotifyUrl must hold a '^' and a '|' before its last '^', or substring throws and
                // pay() catches it.
                if (!StringUtils.isEmpty(NotifyUrl)) {
                    // Inner URL is the text before the first '^'; e.g. "x^y|z^w" gives "x".
                    innerNotifyUrl = NotifyUrl.substring(0,
                            NotifyUrl.indexOf("^"));
                    // Outer URL is the text between the first '|' and the last '^'; "x^y|z^w"
                    // gives "z".
                    outNotifyUrl = NotifyUrl.substring(
                            NotifyUrl.indexOf("|") + 1,
                            NotifyUrl.lastIndexOf("^"));
                    break;
                }
            }
        }
        // Ticket record: order id, "AirTicket", ticket price, outer notify URL, an empty field and
        // "M".
        StringBuffer infoData = new StringBuffer();
        infoData.append(mOrderInfoResult.orderBase.id).append("^")
                .append("AirTicket").append("^").append(mTicketPrice).append("^")
                .append(outNotifyUrl).append("^")
                .append("^").append("M");

        // A delivery record is added only when there is a non-zero mailing fee.
        if (mOrderInfoResult.delivery != null
                && mOrderInfoResult.delivery.MailingFee != 0) {
            String mDeliveryorderId = "";
            // The id used is that of the last non-null entry in DeliveryInfoList, or empty when
            // the list is null or empty.
            int size = mOrderInfoResult.DeliveryInfoList == null ? 0
                    : mOrderInfoResult.DeliveryInfoList.size();
            for (int i = 0; i < size; i++) {
                if (mOrderInfoResult.DeliveryInfoList != null
                        && mOrderInfoResult.DeliveryInfoList.get(i) != null) {
                    mDeliveryorderId = mOrderInfoResult.DeliveryInfoList.get(i).DeliveryOrderId;
                }
            }
            infoData.append("|" + mDeliveryorderId).append("^")
                    .append("TripSingle").append("^").append(mDeliveryPrice)
                    .append("^").append(outNotifyUrl).append("^")
                    .append("^");
        }

        // mSingleInsPrice ends as the BuyerPrice of the last insured passenger in the list.
        int size = mOrderInfoResult.listPassengers.size();
        double mSingleInsPrice = 0;
        // The loop keeps overwriting, so the last insured passenger wins, e.g. passengers at 30
        // and 40 leave 40.
        for (int i = 0; i < size; i++) {
            Passenger passenger = mOrderInfoResult.listPassengers.get(i);
            if (passenger.Insurance != null && !passenger.Insurance.KeyID.equals("0")) {
                mSingleInsPrice = passenger.Insurance.BuyerPrice;
            }
        }

        // Each insurance order gets a record with that single price and the inner notify URL; e.g.
        // two orders with a price of 30 add two records of 30.
        if (mOrderInfoResult.InsuranceInfo != null) {
            size = mOrderInfoResult.InsuranceInfo.size();
            for (int i = 0; i < size; i++) {
                infoData.append("|" + mOrderInfoResult.InsuranceInfo.get(i).InsuranceOrderId)
                        .append("^").append("TicketInsur").append("^")
                        .append(mSingleInsPrice).append("^")
                        .append(innerNotifyUrl).append("^").append("^");
            }
        }

        return infoData.toString();
    }

    /**
     * Runs when the pay button is pressed; it fills mPayParam, signs the cashier parameters and
     * either asks for login or starts the checks.
     */
    @SuppressWarnings("deprecation")
    private void pay() {
        // Any exception, such as a decode or decrypt failure, is reported to the analytics agent
        // and no request is sent.
        try {
            // Channel 6 is sent to the server as 3, so selectPayType later treats it as the WAP
            // payment.
            if (mPayType == 6) {
                mPayParam.PayType = 3;
            }else {
                mPayParam.PayType = mPayType;
            }
            // Without coupon data FavorablMoney and FacePrice keep the values already in
            // mPayParam.
            if (mCouponsResult != null) {
                mPayParam.FavorablMoney = mRedPackageFavorablePrice;
                mPayParam.FacePrice = mOrderInfoResult.oldMoney;
            }
            // Reset each time so a coupon chosen on an earlier attempt is not sent again.
            mPayParam.CouponId = null;
            // Coupon ids are collected only when the deduction applies and is above zero.
            if (mCouponsResult != null && mIsUseCoupons && mCouponsResult.isUsable == 1
                    && mRedPackageFavorablePrice > 0) {
                double tmpSum = 0;
                mPayParam.CouponId = "";
                // Takes coupons in list order until their face values reach the deduction, e.g.
                // deduction 30 with coupons 20, 20, 50 takes the first two (40).
                for (Coupon c : mCouponsResult.coupons) {
                    tmpSum += c.faceValue;
                    mPayParam.CouponId += c.id + "|";
                    if (tmpSum >= mRedPackageFavorablePrice) break;
                }
                // Drops the trailing '|', so two coupons give "id1|id2"; an empty coupon list
                // leaves "".
                if (!StringUtils.isEmpty(mPayParam.CouponId)) {
                    mPayParam.CouponId = mPayParam.CouponId.substring(0, mPayParam.CouponId.length() - 1);
                }
            }
            // Cashier path: both request flags are reset to 0 and the pay type is forced to 0
            // before signing.
            if (mIsUseCashier) {
                TotalUsaAgent.onClick(mContext, "442", null);
                mIsCashier = 0;
                mIsPayConfirm = 0;
                mPayType = 0;
                mPayParam.PayType = mPayType;
                // The posted map is built first; signContent is added only after the sorted string
                // is hashed, so it is not part of what is signed.
                mSignString = createParamData();
                mPayParam.SignContentStr = sortParam(createParamData());
                // The order's security code is Base64-decoded, decrypted with CaRsaUtil's private
                // key and read as UTF-8 text.
                byte[] decryptpriKey = CaRsaUtil.decryptByPrivateKey(Base64Encoder
                        .decode(mOrderInfoResult.mSecurityCode));
                String securityCode = new String(decryptpriKey, "UTF-8");
                // Signature is the MD5 of the sorted parameter string with the decrypted security
                // code appended.
                String signContent = MD5.GetMD5Code(mPayParam.SignContentStr
                        + securityCode);
                mSignString.put("signContent", signContent);
            } else {
                // Non-cashier payments send an empty sign string.
                mPayParam.SignContentStr = "";
            }
            // Types 4 and 5 and the cashier need a logged-in user; otherwise a login prompt is
            // shown and nothing is sent.
            if ((mPayParam.PayType == 4
                    || mPayParam.PayType == 5
                    || mIsUseCashier)
                    && !ConfigUtils.isUserLogin(mContext)) {
                handleLogin();
            } else {
                // Logs the chosen type, then starts the checks and logs the per-type event.
                TotalUsaAgent.onClick(mContext, "40",
                        "payType", String.valueOf(mPayParam.PayType));
                checkPayStatus();
                getPayType(mPayParam.PayType);
            }
        } catch (Exception e) {
            TotalUsaAgent.onException(mContext, e);
            e.printStackTrace();
        }

    }

    /**
     * 处理未登录
     */
    private void handleLogin() {
        // The template is filled with the channel name for types 4, 5 and 0; for other types it is
        // shown unformatted.
        String msg = getResources().getString(R.string.pay_unlogin_content);
        if (mPayType == 4) {
            msg = String.format(msg, "支付宝代扣");
        } else if (mPayType == 5) {
            msg = String.format(msg, "财付通代扣");
        } else if (mPayType == 0) {
            msg = String.format(msg, "余额");
        }

        // The login button opens the login screen with isBack 2 and closes this screen; the other
        // button only dismisses so the user can pick another channel.
        Dialog dlg = new AlertDialog.Builder(mContext)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("提示")
                .setPositiveButton(R.string.pay_login_btn,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                loginBtnClick(false);
                                finish();
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.pay_select_type,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).setMessage(msg).create();
        dlg.show();
    }

    /**
     * 统计支付方式
     */
    private void getPayType(int value) {
        // Logs one analytics event per pay type 1 to 8; it gets mPayParam.PayType, so a selection
        // of 6 is logged as 3 and the cashier (0) logs nothing here.
        switch (value) {
            case 1:
                TotalUsaAgent.onClick(mContext, "159", null);
                break;
            case 2:
                TotalUsaAgent.onClick(mContext, "160", null);
                break;
            case 3:
                TotalUsaAgent.onClick(mContext, "162", null);
                break;
            case 4:
                TotalUsaAgent.onClick(mContext, "157", null);
                break;
            case 5:
                TotalUsaAgent.onClick(mContext, "158", null);
                break;
            case 6:
                TotalUsaAgent.onClick(mContext, "161", null);
                break;
            case 7:
                TotalUsaAgent.onClick(mContext, "310", null);
                break;
            case 8:
                TotalUsaAgent.onClick(mContext, "311", null);
                break;
            default:
                break;
        }
    }

    /**
     * Sends CheckOrder; on the cashier path pay_url_get is started first, so the two requests run
     * at the same time.
     */
    private void checkPayStatus() {
        if (mIsUseCashier) {
            cashierPay();
        }
        // Keeps the previous response's ActualPayMoney before the new request replaces
        // mPayConfirmJson.
        if (mPayConfirmJson != null) {
            try {
                mBeforePrice = mPayConfirmJson
                        .getDoubleValue("ActualPayMoney");
            } catch (Exception e1) {
                mBeforePrice = 0;
            }
        }
        // The whole mPayParam, including coupon ids and sign string, is posted as JSON.
        StringRequest.start(mContext, JSON.toJSONString(mPayParam),
                "CheckOrder", new ResponseCallback() {

                    @Override
                    public void onLoading(Dialog view) {
                        // A shared loading dialog is shown; on the cashier path both callbacks
                        // decide who closes it.
                        StringRequest
                                .showLoadingDialog(R.string.loading);
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            // The response is stored before anything else so the pay handlers and
                            // checkPrice can read it.
                            mPayConfirmJson = JSON.parseObject(result);
                            String responseResult = mPayConfirmJson
                                    .getString("Result");
                            // Non-cashier path: the dialog is closed at once, and Result "0" leads
                            // to the price check, any other value to an error toast.
                            if (!mIsUseCashier) {
                                StringRequest.closeLoadingDialog();
                                if ("0".equals(responseResult)) {
                                    checkPrice();
                                } else {

                                    ToastUtil.showMessage(mContext, "支付验证失败："
                                            + mPayConfirmJson.getString("ErrorMsg"));

                                }
                            } else {
                                // Cashier success: if pay_url_get already succeeded the balance
                                // screen opens now, otherwise cashierPay's success handler opens
                                // it.
                                if ("0".equals(responseResult)) {
                                    mIsPayConfirm = 2;
                                    if (mIsCashier == 2) {
                                        entryBalance();
                                        StringRequest
                                                .closeLoadingDialog();
                                    }
                                } else {
                                    // Cashier failure: the dialog is closed unless pay_url_get
                                    // already failed and closed it.
                                    mIsPayConfirm = 1;
                                    if (mIsCashier != 1) {
                                        StringRequest
                                                .closeLoadingDialog();
                                    }
                                    ToastUtil.showMessage(mContext, "支付验证失败："
                                            + mPayConfirmJson.getString("ErrorMsg"));
                                }
                            }
                            // Logs the order number with the local total and the server amount.
                            double price = mPayConfirmJson
                                    .getDoubleValue("ActualPayMoney");

                            if (!StringUtils.isEmpty(mPayParam.OrderNo)) {
                                TotalUsaAgent.onClick(mContext, "515", "p", "订单号:" + mPayParam.OrderNo
                                        + "前:" + mPayPriceSum
                                        + "后:" + price);
                            }

                        } catch (Exception e) {
                            // A response that cannot be parsed counts as a failed check, with the
                            // same dialog rule as the failure branch.
                            e.printStackTrace();
                            mIsPayConfirm = 1;
                            if (!mIsUseCashier || mIsCashier != 1) {
                                StringRequest.closeLoadingDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(NAError error) {
                        // On network error, if pay_url_get has not failed, both flags go back to
                        // 0, so a late pay_url_get success no longer opens the balance screen.
                        mIsPayConfirm = 1;
                        if (mIsCashier != 1) {
                            mIsCashier = 0;
                            mIsPayConfirm = 0;
                            StringRequest.closeLoadingDialog();
                        }
                        // The error text is shown only when it is not empty.
                        if (!StringUtils.isEmpty(error.message))
                            ToastUtil.showMessage(mContext, error.message);
                    }
                });
    }

    /**
     * Routes types 4 and 5 by the server's AgentStatus to one of four screens; each gets the
     * amount with "￥", the order number and the agent account.
     */
    private void alipyAndTencentDyPay() {
        // A missing AgentStatus reads as 0, which routes to AlipySignActivity.
        int agentStatus = mPayConfirmJson.getIntValue("AgentStatus");
        Bundle bundle = new Bundle();
        double actuallyMoney = mPayConfirmJson.getDouble("ActualPayMoney");
        bundle.putInt("payType", mPayParam.PayType);
        // Values other than 0 to 3 open nothing and only print to the console.
        switch (agentStatus) {
            case 0:
                bundle.putString("ActualPayMoney", "￥" + actuallyMoney);
                bundle.putString("AgentAccount",
                        mPayConfirmJson.getString("AgentAccount"));
                bundle.putString("OrderNo", mOrderInfoResult.orderBase.id);
                qStartActivity(AlipySignActivity.class, bundle);
                break;
            case 1:
                bundle.putString("ActualPayMoney", "￥" + actuallyMoney);
                bundle.putString("OrderNo", mOrderInfoResult.orderBase.id);
                bundle.putString("AgentAccount",
                        mPayConfirmJson.getString("AgentAccount"));
                // Only type 4 also passes the SignUrl from the response.
                if (mPayParam.PayType == 4) {
                    bundle.putString("SignUrl",
                            mPayConfirmJson.getString("SignUrl"));
                }
                qStartActivity(SureAccountActivity.class, bundle);
                break;
            case 2:
                bundle.putString("ActualPayMoney", "￥" + actuallyMoney);
                bundle.putString("OrderNo", mOrderInfoResult.orderBase.id);
                bundle.putString("AgentAccount",
                        mPayConfirmJson.getString("AgentAccount"));
                qStartActivity(SettingPwdActivity.class, bundle);
                break;
            case 3:
                bundle.putString("ActualPayMoney", "￥" + actuallyMoney);
                bundle.putString("OrderNo", mOrderInfoResult.orderBase.id);
                bundle.putString("AgentAccount",
                        mPayConfirmJson.getString("AgentAccount"));
                // The unsign screen is opened with type 2.
                bundle.putInt("type", 2);
                qStartActivity(AlipyUnSignActivity.class, bundle);
                break;

            default:
                System.out.println("do nothing");
                break;
        }
    }

    /**
     * Only forwards to the superclass; no request code is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Tencent pay: when the client is not available the loading dialog is closed and a hint shown;
     * otherwise PayUrl is parsed as JSON.
     */
    private void tenCentPay() {
        if (!TencentPayUtil.isWXEnable(mContext)) {
            ToastUtil.showMessage(mContext, R.string.tencent_no_install);
            StringRequest.closeLoadingDialog();
        } else {
            String wxStr = mPayConfirmJson.getString("PayUrl");
            JSONObject obj = JSON.parseObject(wxStr);
            // retcode "0" hands the parsed object to TencentPayUtil; other codes show retmsg, or a
            // default text when retmsg is empty.
            if ("0".equals(obj.getString("retcode"))) {
                TencentPayUtil.sendTencentPay(obj, mContext);
                ToastUtil.showMessage(mContext, "正在支付中");
            } else {
                String temp = obj.getString("retmsg");
                if ("".equals(temp)) {
                    ToastUtil.showMessage(mContext, "验证支付失败");
                } else {
                    ToastUtil.showMessage(mContext, temp);
                }
            }
        }
    }

    /**
     * Handles the two buttons of the bottom pay bar.
     */
    @Override
    public void onBtnClick(View view, boolean isShowInfo) {
        switch (view.getId()) {
            case R.id.view_pay_btn:
                // Every pay press starts a new check; nothing here blocks a second press while one
                // is running.
                pay();
                break;
            case R.id.view_pay_all_info:
                // The popup is built only when the bar reports the detail as opened, with a fresh
                // PriceInfo each time.
                if (isShowInfo) {
                    // Uses the current option, so the tip price matches whatever channel was last
                    // selected.
                    mPriceInfo = getPriceInfo(mOrderInfoResult, mIsUseCashier);
                    mPopupWindow = DialogUtils.showPopupWindow(mContext,
                            mPriceInfo, mPayTipView);
                    mPopupWindow
                            .setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    mPayTipView.setImageStatus(false);
                                }
                            });
                    TotalUsaAgent.onClick(mContext, "94", null);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds the price breakdown for the popup from the order; it does not use mPayPriceSum or the
     * coupon deduction.
     */
    public PriceInfo getPriceInfo(OrderInfoData orderInfoResult,
                                  boolean isUseCashier) {
        double mMmInsurancePrice = 0;
        double mMInsuranceRealPrice = 0;
        // Recomputes both insurance sums with the same rule as initView.
        int len = orderInfoResult.listPassengers.size();
        for (int i = 0; i < len; i++) {
            Passenger passenger = orderInfoResult.listPassengers.get(i);
            if (passenger.Insurance != null && !passenger.Insurance.KeyID.equals("0")) {
                mMInsuranceRealPrice += passenger.Insurance.RealPrice;
                mMmInsurancePrice += passenger.Insurance.BuyerPrice;
            }
        }
        PriceInfo priceInfo = new PriceInfo();
        priceInfo.insuancePrice = mMInsuranceRealPrice;
        // Order price is printMoney cut to an int, e.g. 860.5 gives 860.
        priceInfo.orderPrice = (int) orderInfoResult.printMoney;
        // With delivery the raw MailingFee is shown; without it mDeliveryPrice is used, which is
        // then 0.
        if (orderInfoResult.delivery != null) {
            priceInfo.mailPrice = orderInfoResult.delivery.MailingFee;
        } else {
            priceInfo.mailPrice = mDeliveryPrice;
        }
        priceInfo.oilPirce = orderInfoResult.OilFee;
        priceInfo.taxPrice = orderInfoResult.BuildTax;
        // Ticket price is SellPrice minus (RealPrice total minus BuyerPrice total), e.g. 900 - (40
        // - 60) = 920.
        priceInfo.ticketPrice = orderInfoResult.SellPrice
                - (mMInsuranceRealPrice - mMmInsurancePrice);
        // The tip is the fee of the channel matching mPayType; the cashier has no tip, and no
        // match leaves PriceInfo's default.
        if (!isUseCashier) {
            int mInfoListSize = mPayInfoList.size();
            for (int i = 0; i < mInfoListSize; i++) {
                if (mPayType == mPayInfoList.get(i).PayType) {
                    priceInfo.tipPrice = mPayInfoList.get(i).PayTypeFee;
                    break;
                }
            }
        } else {
            // The cashier shows no channel fee.
            priceInfo.tipPrice = 0;
        }
        return priceInfo;
    }

    /**
     * call alipy sdk pay. 调用SDK支付
     */
    private void alipyPay(JSONObject json) {
        // 创建订单
        double actuallyMoney = json.getDoubleValue("ActualPayMoney");
        // The SDK order is built from the server's ActualPayMoney, not the local total, and kept
        // in mOrderData for the worker thread.
        mOrderData = AlipyPayUtil.generateOrderInfoForAlipay(mContext, mOrderInfoResult, actuallyMoney);

        // AlipyPayUtil.pay blocks until the payment ends, so it runs off the main thread and its
        // result goes back through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 调用支付接口，获取支付结果
                String result = AlipyPayUtil.pay(mContext, mOrderData);

                // 将支付结果交给主线程处理
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The handler checks the status and opens the result screen on success.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        // Shown right after the thread starts, before any result arrives.
        ToastUtil.showMessage(mContext,
                "订单校验成功，正在请求支付！");
    }

    /**
     * WAP payment: the server's PayUrl is passed to PayWapActivity as "payInfo".
     */
    private void alipyWapPay() {
        Bundle bundle = new Bundle();
        String payHtml = mPayConfirmJson.getString("PayUrl");
        // Null or empty PayUrl shows a failure toast and opens nothing.
        if (payHtml == null | "".equals(payHtml)) {
            ToastUtil.showMessage(mContext, "支付验证失败 ");
        } else {
            bundle.putString("payInfo", payHtml);
            qStartActivity(PayWapActivity.class, bundle);
            ToastUtil.showMessage(mContext,
                    "订单校验成功，正在请求支付！");
        }
    }

    /**
     * true opens the order list; false opens the login screen with isBack 2, which handleLogin
     * uses.
     */
    @Override
    public void loginBtnClick(boolean isLogin) {
        if (isLogin) {
            qStartActivity(FlightOrderListActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("isBack", 2);
            qStartActivity(LoginActivity.class, bundle);
        }
    }

    /**
     * Selects an external channel: the cashier is dropped and the total and coupon text are
     * recomputed for the channel; initView and the coupon checkbox also call it.
     */
    @Override
    public void onSelected(int value) {
        // The raw value, 9 included, is stored as the pay type history.
        ConfigUtils.setPayTypeHistory(mContext, value);

        // 选择其它支付方式时不再使用收银台
        mIsUseCashier = false;
        mCashierPayType = "";
        mCashierSelectImg.setImageResource(R.drawable.radiobutton_off);
        // Option 9 is handled as channel 7, matching initView showing 9 together with 7.
        mPayType = value == 9 ? 7
                : value;
        // Types 4 and 5 take the no-wireless-fee deduction; the others take favorablMoney.
        if (mCouponsResult != null) {
            if (mPayType == 4 || mPayType == 5) {
                mRedPackageFavorablePrice = mCouponsResult.favorableMoneyNoWirelessFee;
            } else {
                mRedPackageFavorablePrice = mCouponsResult.favorablMoney;
            }
        }

        // Total is the channel's PayTypeTotalFee plus delivery and insurance; if the channel is
        // not listed, mPayPriceSum keeps its earlier value.
        int size = mPayInfoList.size();
        for (int i = 0; i < size; i++) {
            if (mPayType == mPayInfoList.get(i).PayType) {
                mPayPriceSum = mPayInfoList.get(i).PayTypeTotalFee
                        + mDeliveryPrice + mInsurancePrice;
                break;
            }
        }
        // e.g. PayTypeTotalFee 810, delivery 20, insurance 60 and a usable 30 coupon give 860.
        if (mCouponsResult != null && mIsUseCoupons
                && (mCouponsResult.isUsable == 1)) {
            mPayPriceSum = mPayPriceSum - mRedPackageFavorablePrice;
        }
        // The pay button shows the recomputed total.
        mPayTipView.setPayPrice("￥"
                + InsuranceUtils
                .handlePrice(String.valueOf(mPayPriceSum)));
        if (mCouponsResult != null) {
            // 设置红包文字
            String stringPrice = "<font color=\"#000000\">优惠劵减免</font>"
                    + "<font size=16 color=\"#FF0000\">"
                    + mRedPackageFavorablePrice
                    + "元"
                    + "</font>.";
            mCheckPrice.setText(Html.fromHtml(stringPrice));
        }
        // mLayoutCoupons is null when no coupon data was passed, so both branches check it.
        if (mRedPackageFavorablePrice <= 0 && mLayoutCoupons != null) {
            mLayoutCoupons.setVisibility(View.GONE);
        } else if (mLayoutCoupons != null) {
            mLayoutCoupons.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Types 7 and 8: passes the order, coupon and price state with the server amount to the bank
     * card flow.
     */
    private void handleYiLianPay() {
        YiLianParam param = new YiLianParam();
        double actuallyMoney = mPayConfirmJson.getDouble("ActualPayMoney");
        param.payParam = mPayParam;
        param.priceMoney = actuallyMoney;
        param.couponsResult = mCouponsResult;
        param.orderInfoResult = mOrderInfoResult;
        param.mIsUseCoupons = mIsUseCoupons;
        param.PayTypeList = mPayInfoList;
        param.mDeliveryPrice = mDeliveryPrice;
        param.mInsurancePrice = mInsurancePrice;
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("YiLianParam", param);
        // HaveCards "0" opens the new card screen and "1" the saved card list; any other value
        // opens nothing.
        if ("0".equals(mPayConfirmJson.getString("HaveCards"))) {
            qStartActivity(CompYinLianInfoActivity.class, mBundle);
        } else if ("1".equals(mPayConfirmJson.getString("HaveCards"))) {
            qStartActivity(BankCardListActivity.class, mBundle);
        }
    }

    /**
     * Dispatches the non-cashier payment on the type sent to the server, so a selected 6 runs the
     * WAP flow of type 3; it is reached only from checkPrice.
     */
    private void selectPayType() {
        // Unlisted types only print to the console.
        switch (mPayParam.PayType) {
            case 1:
                alipyPay(mPayConfirmJson);
                break;
            case 2:
                tenCentPay();
                break;
            // WAP flow, also used for a selection of 6.
            case 3:
                alipyWapPay();
                break;
            case 4:
                alipyAndTencentDyPay();
                break;
            case 5:
                alipyAndTencentDyPay();
                break;
            case 7:
                handleYiLianPay();
                break;
            case 8:
                handleYiLianPay();
                break;
            default:
                System.out.println("do nothing");
                break;
        }
    }

    /**
     * Opens the balance pay dialog from pay_url_get's response; an empty pay_url means the
     * response carries an error_msg instead.
     */
    @SuppressWarnings("deprecation")
    private void entryBalance() {
        // A missing pay_url is not the empty string, so it goes to this branch.
        if (!"".equals(mCashierPayJson.getString("pay_url"))) {
            Bundle bundle = new Bundle();
            // pay_url is split on '^' and needs more than three parts; e.g. "a^b^c^d" gives payId
            // "a", pid "b" and sign "c", while "a^b^c" opens nothing.
            String array[] = mCashierPayJson.getString("pay_url").split("\\^");
            if (array.length > 3) {
                bundle.putString("payId", array[0]);
                bundle.putString("sign", array[2]);
                bundle.putString("pid", array[1]);
                // The business id and security code travel to the pay dialog in the model.
                CaOrderAndPayModel mCaOrderAndPayMode = new CaOrderAndPayModel();
                mCaOrderAndPayMode.BTCModel = new CaBTCModel();
                mCaOrderAndPayMode.BTCModel.BuinessId = mOrderInfoResult.mBuinessId;
                mCaOrderAndPayMode.BTCModel.SecurityCode = mOrderInfoResult.mSecurityCode;
                bundle.putSerializable("CaOrderAndPayModel", mCaOrderAndPayMode);
                bundle.putString("orderNo", mOrderInfoResult.orderBase.id);
                bundle.putString("orderPrice", InsuranceUtils
                        .handlePrice(String.valueOf(mPayPriceSum)));
                qStartActivity(NaPayDialogActivity.class, bundle);
            }
        } else if (mCashierPayJson.getString("error_msg").contains(
                "BUYER_NO_PWD")) {
            // An error_msg containing BUYER_NO_PWD opens account security with is_exist "T".
            ToastUtil.showMessage(mContext, "您还未设置密码！");
            Bundle bundle = new Bundle();
            bundle.putString("is_exist", "T");
            qStartActivity(NaAccountSecurityActivity.class, bundle);
        } else if (mCashierPayJson.getString("error_msg").contains(
                "BUYER_ACCOUNT_NOT_EXIST")) {
            // An error_msg containing BUYER_ACCOUNT_NOT_EXIST opens account security with is_exist
            // "F".
            ToastUtil.showMessage(mContext, "您还未开通账户！");
            Bundle bundle = new Bundle();
            bundle.putString("is_exist", "F");
            qStartActivity(NaAccountSecurityActivity.class, bundle);
        } else {
            // Any other error text is shown as is.
            ToastUtil.showMessage(mContext,
                    mCashierPayJson.getString("error_msg"));
        }
    }

    /**
     * Compares the server amount with the local total and asks the user before paying a different
     * amount.
     */
    @SuppressWarnings("deprecation")
    private void checkPrice() {
        // A missing ActualPayMoney reads as 0, which differs from any non-zero total and triggers
        // the prompt.
        double mActuallyMoney = mPayConfirmJson.getDoubleValue("ActualPayMoney");
        // Compared in rounded cents, so float noise is ignored: 859.996 and 860 both round to
        // 86000 and pay at once.
        if (Math.round(mActuallyMoney * 100) != Math.round(mPayPriceSum * 100)) {
            String payPrice = String.format(
                    getResources()
                            .getString(R.string.pay_price_change),
                    InsuranceUtils.handlePrice(String
                            .valueOf(mActuallyMoney)));
            DialogUtils
                    .showAlert(
                            mContext,
                            R.string.hint,
                            payPrice,
                            R.string.pay_result_pay,
                            new android.content.DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Confirming continues with the channel flow, which then uses
                                    // the server amount from mPayConfirmJson; on the cashier path
                                    // only a hint is shown.
                                    if (mIsUseCashier) {
                                        ToastUtil.showMessage(mContext, "请选择其它支付方式！");
                                    } else {
                                        selectPayType();
                                    }

                                }
                            }, R.string.cancel,
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();

                                }
                            });
        } else {
            // Equal amounts go straight to the channel flow.
            selectPayType();
        }
    }

}
