/*
 * Shows one insurance order passed in through the launching Intent, and lets the user either
 * resume payment or surrender the policy. onCreate reads the extras, binds the views and picks
 * which action button to show, then computes prices and fills in the order text and one block per
 * insured person. Paying posts the order number and amount to the "NewGetPayLink" service; when
 * the reply carries no error message, it builds a cashier model from the reply and opens the
 * cashier. Surrender first asks for confirmation in a dialog, then posts to
 * "NewInsuranceSurrender" and closes the screen when the result is "1". The price fields mPayPrice
 * and mTotalPrice are shared by the display, the cashier model and the surrender dialog, and they
 * are recomputed before the cashier opens.
 */
package com.na517.insurance;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.cashier.model.CaBTCModel;
import com.na517.cashier.model.CaCTBModel;
import com.na517.cashier.model.CaOrderAndPayModel;
import com.na517.cashier.model.CaOrderInfoModel;
import com.na517.cashier.util.CaPostCashierUtil;
import com.na517.common.BackInsuranceDialog;
import com.na517.flight.BaseActivity;
import com.na517.model.InsuranceBasePerson;
import com.na517.model.InsuranceOrderInfo;
import com.na517.model.InsurancePayParameter;
import com.na517.model.param.BaseContactsParam;
import com.na517.model.response.MInsuredOrder;
import com.na517.model.response.MInsuredPayOrder;
import com.na517.model.response.NewGetPayLink;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;
import com.na517.util.DisplayUtils;
import com.na517.util.InsuranceUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.NewInsuranceSurrender;
import com.na517.view.InsurancePopuView;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen controller for one insurance order. It also handles clicks for its two action buttons,
 * and it exposes a static helper that builds the header view shown on the cashier.
 */
public class InsuranceOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;

    /**
     * Values for mTypeInsurance. With 0, prices are summed over every insured record in the pay
     * order. With 1, the main order's own unit prices are multiplied by its cover count.
     */
    public static final int INSURANCE_TYPE_UNPAID = 0; // 保险未支付类型
    public static final int INSURANCE_TYPE_OTHER = 1; // 其他保险订单类型

    /** 被保人订单列表 */
    private List<MInsuredOrder> mInsuredList;
    /**
     * Main order record. It supplies status, cover times, product name and contact, and for type 1
     * orders also the prices. checkBtnView and initData both read it without a null check.
     */
    private MInsuredOrder mOrderMainInfo;

    public static final int SHOW_REMARK_SUM = 2;
    public static Double price = null;

    /** Intent传过来的现在时间 **/
    private String mNowTime;
    /** Intent传过来的退保时长 **/
    private String mMaxTime;

    private Button mBtnBack;
    private Button mBtnPay;
    private TextView mTvPayMoney;
    private TextView mTvSalePrice;
    private TextView mTvOrderStatus;
    private TextView mTvOrderNo;
    private TextView mTvInsurance;
    private LinearLayout mLayoutPass;
    private TextView mTvApplyName;
    private TextView mTvApplyPhone;

    /**
     * initSalePrice adds to mSalePrice and never resets it, so its value holds only while that
     * method runs once per screen, as initData does. mPayPrice is the amount charged (real price
     * times cover count) and mTotalPrice is the sale-price total. Each price method overwrites
     * both.
     */
    private double mSalePrice = 0;
    private double mPayPrice = 0;
    private double mTotalPrice = 0;

    /**
     * Stays UNPAID when the Intent lacks the "TypeInsurance" extra.
     */
    private int mTypeInsurance = INSURANCE_TYPE_UNPAID;

    /**
     * Pay order record. Its keyID is the order number sent for payment. Its insured list feeds the
     * unpaid-type price sums and the passenger list on the cashier header.
     */
    private MInsuredPayOrder mOrderPayInfo = null;

    /**
     * Reply from the pay-link service. It is stored in onSuccess before goBTC reads it, so goBTC
     * depends on a successful gopay call first.
     */
    private NewGetPayLink mNewGetPayLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the next calls matters. initUI's checkBtnView reads the order and the two
        // time strings, so intentData must come first. initData writes into views that only initUI
        // looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_order_detail);
        mContext = this;
        intentData();
        initUI();
        initData();
    }

    /**
     * 方法描述：获取传过来的保险信息
     */
    private void intentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Unchecked casts from serializable extras. A missing key yields null for that field.
            mInsuredList = (List<MInsuredOrder>) intent.getSerializableExtra("InsuredList");
            mOrderMainInfo = (MInsuredOrder) intent.getSerializableExtra("OrderMainInfo");
            mOrderPayInfo = (MInsuredPayOrder) intent.getSerializableExtra("InsuredPayOrder");
            mNowTime = intent.getStringExtra("NowTime");
            mMaxTime = intent.getStringExtra("MaxTime");
            mTypeInsurance = intent.getIntExtra("TypeInsurance", INSURANCE_TYPE_UNPAID);
        }
    }

    /**
     * 方法描述：界面初始化
     */
    private void initUI() {
        setTitleBarTitle(R.string.insurance_title_bar_order_detail);
        setTitleRightButtonVivible(false);
        mTvPayMoney = (TextView) findViewById(R.id.insurance_order_details_text_price);
        mTvSalePrice = (TextView) findViewById(R.id.insurance_order_details_text_sale_price);
        mTvOrderStatus = (TextView) findViewById(R.id.insurance_order_details_text_order_status);
        mTvOrderNo = (TextView) findViewById(R.id.insurance_order_details_text_order_no);
        mTvInsurance = (TextView) findViewById(R.id.insurance_order_details_text_insurance_name);

        mLayoutPass = (LinearLayout) findViewById(R.id.insurance_order_details_layout_passengers);

        mTvApplyName = (TextView) findViewById(R.id.insurance_order_details_text_applicant_name);
        mTvApplyPhone = (TextView) findViewById(R.id.insurance_order_details_text_applicant_phone);

        mBtnPay = (Button) findViewById(R.id.btn_insurance_detail_goon_pay);
        mBtnBack = (Button) findViewById(R.id.btn_insurance_detail_back_pay);

        mBtnBack.setOnClickListener(this);
        mBtnPay.setOnClickListener(this);

        // Button visibility is decided here, before initData computes any prices. It depends only
        // on the order status and the Intent times.
        checkBtnView();
    }

    /**
     * 初始化销售价格总和
     */
    private void initSalePrice() {
        // Multiplies salePrice by coverCount for each record, then adds the product to the double
        // field. For example, records (20, 3) and (10, 1) give 60 + 10 = 70. An empty list leaves
        // the field unchanged.
        for (MInsuredOrder m : mInsuredList) {
            BigDecimal unitSalePrice = new BigDecimal(m.salePrice);
            BigDecimal coverCount = new BigDecimal(m.coverCount);
            mSalePrice += unitSalePrice.multiply(coverCount).doubleValue();
        }
    }

    /**
     * 动态生成被保险人 TextView
     */
    private void initRecognizee() {
        // A null or empty list adds no blocks to the passengers layout.
        if (null != mInsuredList && mInsuredList.size() > 0) {
            for (int i = 0; i < mInsuredList.size(); i++) {
                // For each insured person, builds one vertical block: a name row, an ID row, and
                // then optional single-text rows taken from the main order.
                LinearLayout llFlightNo = new LinearLayout(mContext);
                llFlightNo.setOrientation(LinearLayout.VERTICAL);
                LinearLayout llStartTime = new LinearLayout(mContext);
                llStartTime.setOrientation(LinearLayout.VERTICAL);
                LinearLayout llEndTime = new LinearLayout(mContext);
                llEndTime.setOrientation(LinearLayout.VERTICAL);
                LinearLayout llDestination = new LinearLayout(mContext);
                llDestination.setOrientation(LinearLayout.VERTICAL);
                LinearLayout llInsuranceNo = new LinearLayout(mContext);
                llInsuranceNo.setOrientation(LinearLayout.VERTICAL);
                TextView bankSpace = new TextView(mContext);
                TextView tvFlightNo = new TextView(mContext);
                TextView tvStartTime = new TextView(mContext);
                TextView tvEndTime = new TextView(mContext);
                TextView tvDestination = new TextView(mContext);
                TextView tvInsuranceNo = new TextView(mContext);

                LinearLayout llRecognizee = new LinearLayout(mContext);
                llRecognizee.setOrientation(LinearLayout.VERTICAL);
                LinearLayout llPerson = new LinearLayout(mContext);
                llPerson.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout llId = new LinearLayout(mContext);
                llPerson.setOrientation(LinearLayout.HORIZONTAL);

                TextView tvName = new TextView(mContext);
                TextView tvIdType = new TextView(mContext);
                TextView tvIdNum = new TextView(mContext);

                tvName.setText(mInsuredList.get(i).passengerName);
                // Fixed name width of 100 dp, converted to pixels for the current screen density.
                tvName.setWidth(DisplayUtils.dp2px(mContext, 100));
                tvName.setTextColor(Color.BLACK);
                String credentialsType = "证件号：";
                tvIdType.setText(credentialsType);
                tvIdNum.setText(mInsuredList.get(i).credentialsNO);
                tvIdNum.setTextColor(Color.BLACK);
                tvIdType.setTextColor(Color.BLACK);
                llPerson.addView(tvName);
                llId.addView(tvIdType);
                llId.addView(tvIdNum);
                llRecognizee.addView(llPerson);
                llRecognizee.addView(llId);
                // Flight number, start and end times, destination and policy number all come from
                // mOrderMainInfo, not from the insured record, so every block repeats the same
                // values. Each row is added only when its text is non-empty.
                if (null != mOrderMainInfo) {
                    try {
                        if (!StringUtils.isEmpty(mOrderMainInfo.travelNo)) {
                            llFlightNo.setVisibility(View.VISIBLE);
                            tvFlightNo.setText("航班号：" + mOrderMainInfo.travelNo);
                            tvFlightNo.setTextColor(Color.BLACK);
                            llFlightNo.addView(tvFlightNo);
                            llRecognizee.addView(llFlightNo);
                        }
                        if (!StringUtils.isEmpty(mOrderMainInfo.insureStartTime)) {
                            llStartTime.setVisibility(View.VISIBLE);
                            // Replaces the "T" separator of the stored timestamp with a space, so
                            // "yyyy-MM-ddTHH:mm:ss" displays as "yyyy-MM-dd HH:mm:ss".
                            tvStartTime.setText("起保时间："
                                    + mOrderMainInfo.insureStartTime.replace("T", " "));
                            tvStartTime.setTextColor(Color.BLACK);
                            llStartTime.addView(tvStartTime);
                            llRecognizee.addView(llStartTime);
                        }
                        if (!StringUtils.isEmpty(mOrderMainInfo.insureEndTime)) {
                            llEndTime.setVisibility(View.VISIBLE);
                            tvEndTime
                                    .setText("截保时间：" + mOrderMainInfo.insureEndTime.replace("T", " "));
                            tvEndTime.setTextColor(Color.BLACK);
                            llEndTime.addView(tvEndTime);
                            llRecognizee.addView(llEndTime);
                        }
                        if (!StringUtils.isEmpty(mOrderMainInfo.arriveAddress)) {
                            llDestination.setVisibility(View.VISIBLE);
                            tvDestination.setText("目的地：" + mOrderMainInfo.arriveAddress);
                            tvDestination.setTextColor(Color.BLACK);
                            llDestination.addView(tvDestination);
                            llRecognizee.addView(llDestination);

                        }
                        if (!StringUtils.isEmpty(mOrderMainInfo.InsuranceNO)) {
                            llInsuranceNo.setVisibility(View.VISIBLE);
                            tvInsuranceNo.setText("保单号：" + mOrderMainInfo.InsuranceNO);
                            tvInsuranceNo.setTextColor(Color.BLACK);
                            llInsuranceNo.addView(tvInsuranceNo);
                            llRecognizee.addView(llInsuranceNo);
                        }
                        // i only takes values below the list size, so the condition holds on every
                        // pass, and every block, the last included, ends with the blank spacer
                        // line.
                        if (i != mInsuredList.size()) {
                            bankSpace.setText("             ");
                            llRecognizee.addView(bankSpace);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mLayoutPass.addView(llRecognizee);

            }
        }
    }

    /** 根据订单状态，显示主要和重要按钮 **/
    public void checkBtnView() {
        // Tag is true when the millisecond value of the parsed MaxTime is smaller than the gap
        // between cover start and now. The surrender button needs Tag to be false.
        boolean Tag = false;
        String checkTime = mMaxTime;
        String nowTime = mNowTime;
        // Drops the "T" so the start time matches the pattern below, which is used for all three
        // strings.
        String startSuranceTime = mOrderMainInfo.insureStartTime.replace("T", " ");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date nowTimeDate = sdf.parse(nowTime);
            Date startSuranceDate = sdf.parse(startSuranceTime);
            Date checkTimeDate = sdf.parse(checkTime);
            if (checkTimeDate.getTime() < (startSuranceDate.getTime() - nowTimeDate.getTime())) {
                Tag = true;
            } else {
                Tag = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Status 1 shows the pay button. Status 4, together with isQuitInsurance equal to 1 and
        // Tag false, shows the surrender button. Other cases leave both buttons as the layout sets
        // them.
        if (mOrderMainInfo.orderStatus == 1) {
            mBtnPay.setVisibility(View.VISIBLE);
        } else if (mOrderMainInfo.orderStatus == 4 && mOrderMainInfo.isQuitInsurance == 1 && !Tag) {
            mBtnBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 方法描述：初始化数据显示
     */
    private void initData() {
        try {
            // Picks the price rule by order type. Both rules set mPayPrice and mTotalPrice before
            // they are displayed.
            if (mTypeInsurance == INSURANCE_TYPE_UNPAID) {
                initPayPriceAndTotalPrice();
            }else {
                initPayPriceAndTotalPriceByOther();
            }
            // The StringBuilder just yields String.valueOf(mPayPrice), for example 63.0 becomes
            // "63.0", which InsuranceUtils.handlePrice then formats.
            String p = "￥"
                    + InsuranceUtils.handlePrice((new StringBuilder(String.valueOf(mPayPrice))
                            .toString()));
            SpannableString ss1 = new SpannableString(p);
            // The span starts at index 1, so only the digits are enlarged and the currency sign
            // keeps its normal size.
            ss1.setSpan(new RelativeSizeSpan(1.5f), 1, p.length(), 0); // 1.5f表示默认字体大小的1.5倍
            mTvPayMoney.setText(ss1); // 实付

            // The sale price is summed over the Intent's insured list. For the unpaid type, the
            // pay price is summed over the pay order's list instead.
            initSalePrice();
            String p0 = "￥"
                    + InsuranceUtils.handlePrice((new StringBuilder(String.valueOf(mSalePrice))
                            .toString()));
            SpannableString ss0 = new SpannableString(p0);
            ss0.setSpan(new RelativeSizeSpan(1.5f), 1, p0.length(), 0); // 1.5f表示默认字体大小的1.5倍
            mTvSalePrice.setText(ss0); // 销售价

            // Colour and label both come from InsuranceOrderInfo, keyed by the numeric order
            // status.
            mTvOrderStatus.setTextColor(InsuranceOrderInfo.getOrderStatusColor(mOrderMainInfo.orderStatus));
            mTvOrderStatus.setText(InsuranceOrderInfo.getOrderStatus(mOrderMainInfo.orderStatus));
            mTvInsurance.setText(mOrderMainInfo.productName); // 险种名称
            mTvOrderNo.setText(mOrderMainInfo.keyID); // 订单id
            initRecognizee(); // 被保人和保险信息
            mTvApplyName.setText(mOrderMainInfo.linkManName);
            mTvApplyPhone.setText(mOrderMainInfo.linkManPhone);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("LF", "Exception: " + e.getMessage());
        }
    }

    /**
     * 方法描述：请求保险支付链接
     */
    public void gopay() {
        // Sends a body of {"OrderNo": pay order keyID, "SalePrice": String.valueOf(mPayPrice)}, so
        // the amount sent is the pay price from initData, for example "63.0".
        String orderNo = mOrderPayInfo.keyID;
        String salePrice = String.valueOf(mPayPrice);
        JSONObject params = new JSONObject();
        params.put("OrderNo", orderNo);
        params.put("SalePrice", salePrice);

        StringRequest.start(this, params.toString(), "NewGetPayLink",
                new ResponseCallback() {
                    @Override
                    public void onLoading(Dialog view) {
                        // The loading dialog opened here is closed on every handled path: the
                        // error-message branch, the success path inside goBTC, and onError.
                        StringRequest.showLoadingDialog(R.string.loading_data);
                    }

                    @Override
                    public void onSuccess(String result) {
                        mNewGetPayLink = JSON.parseObject(result, NewGetPayLink.class);
                        // A non-empty errorMsg counts as failure even though the request itself
                        // succeeded. The user sees a toast and no cashier opens.
                        if (!StringUtils.isEmpty(mNewGetPayLink.errorMsg)) {
                            ToastUtil.showMessage(InsuranceOrderDetailActivity.this, mNewGetPayLink.errorMsg);
                            LogUtils.e("LF",
                                    "onSuccess ErrorMsg: " + mNewGetPayLink.errorMsg);
                            StringRequest.closeLoadingDialog();
                        } else {
                            goBTC();
                        }
                    }

                    @Override
                    public void onError(NAError error) {
                        StringRequest.closeLoadingDialog();
                    }
                });
    }

    /** 进入收银台 */
    public void goBTC() {
        // Recomputes both prices with the same rule initData used, where 0 is
        // INSURANCE_TYPE_UNPAID, so the cashier gets fresh amounts.
        if (mTypeInsurance == 0) {
            initPayPriceAndTotalPrice();
        }else {
            initPayPriceAndTotalPriceByOther();
        }
        StringRequest.closeLoadingDialog();
        CaOrderAndPayModel orderAndPayModel = new CaOrderAndPayModel();
        // 基本信息赋值
        orderAndPayModel.BTCModel = new CaBTCModel();

        orderAndPayModel.BTCModel.DeptId = mNewGetPayLink.mDeptId;
        orderAndPayModel.BTCModel.BuinessId = mNewGetPayLink.mBuinessId;
        orderAndPayModel.BTCModel.SecurityCode = mNewGetPayLink.mSecurityCode;

        // Raw cast of the reply's pay-type list. Each entry is then stamped with the charged and
        // trade amounts. With a real total of 63 and a sale total of 70, every entry gets PayPrice
        // 63, TradePrice 70 and PayOrRecharge 1.
        orderAndPayModel.BTCModel.CashierPayTypeList = (ArrayList) mNewGetPayLink.mNaInnerPayInfo;

        int len = orderAndPayModel.BTCModel.CashierPayTypeList.size();
        for (int i = 0; i < len; i++) {
            orderAndPayModel.BTCModel.CashierPayTypeList.get(i).PayPrice = mPayPrice;
            orderAndPayModel.BTCModel.CashierPayTypeList.get(i).TradePrice = mTotalPrice;
            orderAndPayModel.BTCModel.CashierPayTypeList.get(i).PayOrRecharge = 1;
        }

        orderAndPayModel.BTCModel.OrderInfoList = new ArrayList<CaOrderInfoModel>();
        // The model-level totals mirror the per-entry values: TotalPrice and TradePrice hold the
        // sale total, and PayPrice holds the charged total.
        orderAndPayModel.BTCModel.TotalPrice = mTotalPrice;
        orderAndPayModel.BTCModel.PayPrice = mPayPrice;
        orderAndPayModel.BTCModel.PayOrRecharge = 1;
        // 保险必须设置一次交易流程
        final int InPaySession = 1;
        orderAndPayModel.BTCModel.mLuanchMode = InPaySession;
        orderAndPayModel.BTCModel.TradePrice = mTotalPrice;
        // 保险特殊处理
        orderAndPayModel.CTBModel = new CaCTBModel();
        orderAndPayModel.CTBModel.EntryPath = 2;
        // An empty stored user name is sent as "default".
        if (StringUtils.isEmpty(ConfigUtils.getUserName(mContext))) {
            orderAndPayModel.BTCModel.UName = "default";
        } else {
            orderAndPayModel.BTCModel.UName = ConfigUtils.getUserName(mContext);
        }

        // 设置订单列表在其中
        CaOrderInfoModel oInfo = new CaOrderInfoModel();
        // The single order entry is the primary trade. It is priced at mPayPrice and tagged with
        // the sub-business "IndepInsur".
        oInfo.IsPrimaryTrade = 1;
        oInfo.OrderNo = mOrderPayInfo.keyID;
        oInfo.OuterOrInnerPay = 1;
        oInfo.OrderPrice = mPayPrice;
        oInfo.SubBuinessType = "IndepInsur";
        orderAndPayModel.BTCModel.OrderInfoList.add(oInfo);

        BaseContactsParam contact = new BaseContactsParam();
        contact.setName(mOrderMainInfo.linkManName);
        contact.setTel(mOrderMainInfo.linkManPhone);

        // The popup shows the sale total, with a rebate text of "￥ -".
        InsurancePopuView popuView = new InsurancePopuView(mContext);
        popuView.setInsurancePrice(mTotalPrice);
        popuView.setRebankPrice("￥ -");

        InsurancePayParameter parameter = new InsurancePayParameter();
        parameter.AppBigIcoUrl = mOrderPayInfo.appBigIcoUrl;
        parameter.CompanyName = mOrderPayInfo.companyName;
        parameter.ProductName = mOrderMainInfo.productName;

        ArrayList<InsuranceBasePerson> basePersons = new ArrayList<>();
        // The header's passengers come from the pay order's insured list, not from the Intent's
        // list shown on this screen.
        for (MInsuredOrder m : mOrderPayInfo.mInsuredOrer) {
            InsuranceBasePerson basePerson = new InsuranceBasePerson();
            basePerson.name = m.passengerName;
            basePerson.idNumber = m.credentialsNO;
            basePersons.add(basePerson);
        }

        BaseContactsParam contactsParam = new BaseContactsParam();
        contactsParam.setName(mOrderMainInfo.linkManName);
        contactsParam.setTel(mOrderMainInfo.linkManPhone);

        // Passes the cashier helper this context, InsuranceCheckOrderPay as its target class, the
        // static header view, the popup and the model. enterCashierView then hands off to the
        // cashier.
        CaPostCashierUtil cashierUtil = new CaPostCashierUtil(
                mContext, InsuranceCheckOrderPay.class, getPayComfirmTopInfoForInsuranceUnpaid(
                        mContext, parameter, basePersons, contactsParam),
                popuView, orderAndPayModel);
        cashierUtil.enterCashierView();
    }

    /**
     * 计算各项金额总和
     */
    private void initPayPriceAndTotalPrice() {
        // Makes two passes over the pay order's insured list. realPrice times coverCount is summed
        // into the pay total, and salePrice times coverCount into the sale total. Values stay
        // BigDecimal until the end. For example, records (real 18, sale 20, count 3) and (real 9,
        // sale 10, count 1) give 63 and 70.
        ArrayList<MInsuredOrder> orderList = (ArrayList<MInsuredOrder>) mOrderPayInfo.mInsuredOrer;

        // 计算支付价格
        BigDecimal unitPayPriceSum = new BigDecimal("0");

        for (MInsuredOrder m : orderList) {
            BigDecimal unitPayPrice = new BigDecimal(m.realPrice);
            BigDecimal coverCount = new BigDecimal(m.coverCount);
            unitPayPriceSum = unitPayPriceSum.add(unitPayPrice.multiply(coverCount));
        }

        BigDecimal unitTotalPriceSum = new BigDecimal("0");
        // 计算总价格
        for (MInsuredOrder m : orderList) {
            BigDecimal unitToalPrice = new BigDecimal(m.salePrice);
            BigDecimal coverCount = new BigDecimal(m.coverCount);
            unitTotalPriceSum = unitTotalPriceSum.add(unitToalPrice.multiply(coverCount));
        }

        // The fields are overwritten, not added to, so repeated calls from initData and goBTC give
        // the same result.
        mPayPrice = unitPayPriceSum.doubleValue();
        mTotalPrice = unitTotalPriceSum.doubleValue();
    }

    /**
     * 计算各项金额总和
     */
    private void initPayPriceAndTotalPriceByOther() {
        // 计算支付价格
        BigDecimal unitPayPrice = new BigDecimal(mOrderMainInfo.realPrice);
        // Uses one record with one cover count for both totals. Real 18, sale 20 and count 3 give
        // a pay price of 54 and a total of 60.
        BigDecimal coverCount = new BigDecimal(mOrderMainInfo.coverCount);
        BigDecimal unitPayPriceSum = unitPayPrice.multiply(coverCount);
        // 计算总价格
        BigDecimal unitToalPrice = new BigDecimal(mOrderMainInfo.salePrice);
        BigDecimal unitTotalPriceSum = unitToalPrice.multiply(coverCount);
        mPayPrice = unitPayPriceSum.doubleValue();
        mTotalPrice = unitTotalPriceSum.doubleValue();
    }

    /**
     * 退保
     */
    public void backInsurance() {
        // Sends {"OrderNo": main order keyID, "userName": stored user name}. Note that this uses
        // the main order's key, while payment uses the pay order's key.
        String keyId = mOrderMainInfo.keyID;
        String userName = ConfigUtils.getUserName(InsuranceOrderDetailActivity.this);
        JSONObject params = new JSONObject();
        params.put("OrderNo", keyId);
        params.put("userName", userName);
        StringRequest.start(InsuranceOrderDetailActivity.this, params.toString(),
                "NewInsuranceSurrender",
                new ResponseCallback() {

                    @Override
                    public void onLoading(Dialog view) {
                        StringRequest.showLoadingDialog(R.string.loading_data);
                    }

                    @Override
                    public void onSuccess(String result) {
                        NewInsuranceSurrender newInsuranceSurrender = JSON.parseObject(result,
                                NewInsuranceSurrender.class);
                        // An error message takes priority. Then result "1" hides the surrender
                        // button and finishes the activity, while "0" shows a failure toast. Any
                        // other result value is ignored.
                        if (!StringUtils.isEmpty(newInsuranceSurrender.errorMsg)) {
                            ToastUtil.showMessage(InsuranceOrderDetailActivity.this,
                                    newInsuranceSurrender.errorMsg);
                            LogUtils.e("LF", "onSuccess ErrorMsg: "
                                    + newInsuranceSurrender.errorMsg);
                            StringRequest.closeLoadingDialog();
                        } else if (newInsuranceSurrender.result.equals("1")) {
                            mBtnBack.setVisibility(View.GONE); // 将退保按钮隐藏
                            finish();
                        } else if (newInsuranceSurrender.result.equals("0")) {
                            ToastUtil.showMessage(InsuranceOrderDetailActivity.this, "退保失敗");
                            StringRequest.closeLoadingDialog();
                        }

                    }

                    @Override
                    public void onError(NAError error) {
                        LogUtils.e("LF", "NAError: " + error.message);
                        StringRequest.closeLoadingDialog();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // The template colours the amount orange. String.format with %s renders the double as
        // text, so 63.0 appears as "63.0".
        String mHtmlString = "<font color=\"#FF9900\">%s</font>";
        String servicePrice = "0.00";
        switch (view.getId()) {
            // 继续支付
            case R.id.btn_insurance_detail_goon_pay: {
                gopay();
                break;
            }

            // 退保
            case R.id.btn_insurance_detail_back_pay: {
                // The refund shown is the amount paid, mPayPrice (realPrice times coverCount), with
                // a fixed service charge of "0.00".
                BackInsuranceDialog mDialog = new BackInsuranceDialog(
                        mContext,
                        "退保详情",
                        String.valueOf(mPayPrice),
                        servicePrice,
                        Html.fromHtml(String.format(mHtmlString, mPayPrice)),
                        0,
                        new BackInsuranceDialog.OnCustomDialogListener() {

                            // Only OK sends the surrender request. Cancel has no action here.
                            public void clickOk() {
                                backInsurance();
                            }

                            public void clickCancel() {
                            }
                        });
                mDialog.show();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 未支付保险进入收银台时的顶部信息视图
     */
    @SuppressLint("InflateParams")
    public static View getPayComfirmTopInfoForInsuranceUnpaid(Context context,
                                                              InsurancePayParameter insuranceProduct, List<InsuranceBasePerson> passengers,
                                                              BaseContactsParam contact) {
        // Inflated with no parent, which is what the lint suppression covers. The view is built
        // entirely from the arguments, which makes the method independent of any activity state.
        View view = LayoutInflater.from(context).inflate(
                R.layout.insurance_pay_comfirm_top, null);
        TextView textName = (TextView) view.findViewById(R.id.insurance_pay_text_name);
        TextView textCompany = (TextView) view.findViewById(R.id.insurance_pay_text_company);
        TextView textContactName = (TextView) view.findViewById(R.id.insurance_pay_text_contact_name);
        TextView textContactTel = (TextView) view.findViewById(R.id.insurance_pay_text_contact_tel);
        TextView textPassengerNum = (TextView) view.findViewById(R.id.insurance_pay_text_passenger_number);
        ImageView imageShow = (ImageView) view.findViewById(R.id.insurance_pay_image);
        // Image loading errors are caught and logged under "DW", so the header still builds
        // without the picture.
        try {
            Picasso.with(context).load(insuranceProduct.AppBigIcoUrl).fit().into(imageShow); // 显示图片
        } catch (Exception e) {
            LogUtils.e("DW", "picasso:" + e.getMessage());
        }
        final ImageView imageDetailTis = (ImageView) view.findViewById(R.id.insurance_pay_text_detail);
        final LinearLayout layoutPassgenr = (LinearLayout) view.findViewById(R.id.insurance_pay_layout_passgenr_list);
        final LinearLayout layoutDetail = (LinearLayout) view.findViewById(R.id.insurance_pay_layout_detail);
        // The detail section starts hidden. The click listener below toggles it and swaps the icon
        // between show_detail and pay_scale.
        layoutDetail.setVisibility(View.GONE);
        textName.setText(insuranceProduct.ProductName);
        textCompany.setText("保险公司:" + insuranceProduct.CompanyName);
        textContactName.setText(contact.getName());
        textContactTel.setText(contact.getTel());
        // The count text wraps the list size, so two passengers show "共2人".
        textPassengerNum.setText("共" + passengers.size() + "人");
        // 加入支付人员
        for (InsuranceBasePerson p : passengers) {
            View viewPassenger = LayoutInflater.from(context).inflate(
                    R.layout.insurance_passger_item, null);
            TextView textPassName = (TextView) viewPassenger
                    .findViewById(R.id.insurance_text_passenger_item_name);
            TextView textPassNumber = (TextView) viewPassenger
                    .findViewById(R.id.insurance_text_passenger_item_number);
            textPassName.setText(p.name);
            textPassNumber.setText(p.idNumber);
            layoutPassgenr.addView(viewPassenger);
        }
        imageDetailTis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutDetail.getVisibility() == View.VISIBLE) {
                    layoutDetail.setVisibility(View.GONE);
                    imageDetailTis.setImageResource(R.drawable.show_detail);
                } else {
                    layoutDetail.setVisibility(View.VISIBLE);
                    imageDetailTis.setImageResource(R.drawable.pay_scale);
                }
            }
        });
        return view;
    }
}
