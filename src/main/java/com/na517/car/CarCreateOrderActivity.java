/*
 * Shows a car-transfer order for confirmation. It takes the order data passed in the launching
 * Intent, collects the booker phone, passenger name, passenger phone and optional receipt details,
 * and submits the order as JSON. onCreate binds the views, then initBookDate fills them from the
 * Intent extras, then initDate attaches the guarantee-description fragment using the rate loaded
 * from those extras, so the last two must run in that order. Picker screens for mail type, address
 * and invoice content report back through onActivityResult, and the values they leave in mMail,
 * mContact and mInvoiceTypeString are read later by checkOrederInfo and bookResult. A passenger
 * chosen elsewhere arrives through onNewIntent, and a created order id is handed on to the payment
 * screen.
 */
package com.na517.car;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.common.SelectMailTypeActivity;
import com.na517.common.ShowAddressActivity;
import com.na517.common.ShowInvoiceActivity;
import com.na517.flight.BaseActivity;
import com.na517.flight.WebViewDisplayInfoActivity;
import com.na517.model.CarAirport;
import com.na517.model.ContactInfo;
import com.na517.model.Mail;
import com.na517.model.Passenger;
import com.na517.model.param.CarComfirmOrder;
import com.na517.model.param.CarOrderConfirm;
import com.na517.model.response.CarCreateOrderResult;
import com.na517.model.response.CarOrderResult;
import com.na517.model.response.CarTypeInfo;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.view.CarGuaranteeDescFragment;
import com.na517.view.ClearableEditText;
import com.na517.view.SwichSlideView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 确认订单页面
 */
public class CarCreateOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes passed to qStartActivityForResult and matched in onActivityResult; the three
     * values must stay distinct so each result reaches its own branch.
     */
    public static final int SEND_WAY = 1;// 配送方式
    public static final int SEND_ADDRESS = 2;// 邮寄地址
    public static final int SEND_INVOICE = 3;// 发票内容

    private TextView mStartPlace;// 预估出发地点
    private TextView mEndPlace;// 预估目的地点
    private TextView mPreDict;// 距离
    private TextView mUseCarTime;// 用车时间
    private TextView mPackAge;// 套餐信息
    private TextView mCarType;// 车型介绍
    private TextView mTotalPrice;// 预估订单总价
    private TextView mPayPrice;// 预估支付价格
    private TextView mPriceDetail;// 价格详情
    private TextView mOverPrice;// 超时超公里费用
    private TextView mCarStartPrice;// 套餐内费用
    private TextView mAddPrice;// 附加价格

    private ClearableEditText mOrderPhonNum;// 订车人电话
    private ClearableEditText mContactName;// 乘车人
    private ClearableEditText mPassageTel;// 乘车人电话

    private EditText mInvoicesTitle;// 发票抬头
    private TextView mInvoicesContent;// 发票内容
    private TextView mSendWay;// 配送方式
    private TextView mSendPlace;// 配送地址
    private SwichSlideView mShowinVoice;//是否需要报销凭证

    private RelativeLayout mSubmitOrder;
    private ImageView mNextStep;//显示担保价图标

    private Button mBtnSubmit;
    private LinearLayout mDetail;
    private TextView mTvGuaranteePrice;
    private TextView mTvEstimatePrice;
    /**
     * Holds whether the price-detail panel mDetail is currently shown; only the price-detail click
     * flips it, and it starts false to match a panel that begins hidden.
     */
    private Boolean mDetailPiceFlag = false;
    private ImageView mCarWayImg;
    private ScrollView mOrderInfoScroll;//上方滚动布局
    private LinearLayout mScrollLayout;//滚动布局
    private LinearLayout mLayoutReimburse;//报销布局
    private LinearLayout mLayoutSendWay;//配送方式
    private RelativeLayout mLayoutaddres;
    private TextView mTvRulePrice;//规则计费
    private LinearLayout mLayoutInvoice;//发票类型
    private CheckBox mCarClause;//条款选择按钮
    private TextView mCarClauseTv;//条款文字
    private ImageView mAddPersonImg;//添加乘车人按钮
    private ImageView mSendWayImg;//辅助按钮
    private ImageView mCarAddressImg;

    /**
     * Runs the delayed scroll posted when the receipt switch turns on; it is created with the
     * activity, so its runnables run on the UI thread.
     */
    private Handler mHandler = new Handler();
    private CarGuaranteeDescFragment mFragment;
    /**
     * Mail option returned by the mail-type screen; it stays null until one is chosen, and
     * bookResult reads its integer type and price only when a receipt is requested.
     */
    private Mail mMail;
    /**
     * Address returned by the address screen; it is null until one is picked, and checkOrederInfo
     * requires province, city and street before a receipt order can go through.
     */
    private ContactInfo mContact;

    /**
     * Default invoice content. It is sent as receiptType and replaced by whatever the invoice
     * screen returns, including an empty value.
     */
    private String mInvoiceTypeString = "服务费(代为租车服务)";
    /**
     * Page opened by the billing-rule link in onClick.
     */
    private String mAccountingRulesUrl = "http://app.transfer.example/JSJInfo/JSJPriceinfo.html";
    /**
     * The four objects below are read from Intent extras in initBookDate and never reassigned
     * afterwards; bookResult reads all four when it builds the request.
     */
    private CarAirport mCarAirport;
    private CarCreateOrderResult mCarCreateOrderResult;
    private CarComfirmOrder mCarConfireOrderInfo;
    private CarTypeInfo mCarTypeInfo;
    /**
     * Page opened when the terms text next to the checkbox is tapped.
     */
    private String mUserAgreement = "http://app.transfer.example/JSJInfo/JSJUserinfo.html";

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_car_create_order);
        // Order matters: initView binds the views that initBookDate writes into, and initBookDate
        // loads mCarCreateOrderResult, whose guaranteeRate initDate passes to the fragment.
        initView();
        initBookDate();
        initDate();
        
    }
    
    /**
     * Looks up each view once and registers this activity as the click listener for the clickable
     * ones; onClick tells them apart by id, so a row and its icon can share one branch.
     */
    private void initView(){
        mTitleBar.setTitle("确认订单");
        
        mStartPlace = (TextView) findViewById(R.id.car_create_order_start_place_tv);
        mEndPlace = (TextView) findViewById(R.id.car_create_order_end_place_tv);
        mPreDict = (TextView) findViewById(R.id.car_create_order_predict_tv);
        mUseCarTime = (TextView) findViewById(R.id.car_create_order_start_time_tv);
        mPackAge = (TextView) findViewById(R.id.car_create_order_package_tv);
        mCarType = (TextView) findViewById(R.id.car_create_order_car_type_tv);

        mTotalPrice = (TextView) findViewById(R.id.car_tv_total_price);
        mPayPrice = (TextView) findViewById(R.id.car_tv_pay_price);
        mPriceDetail = (TextView) findViewById(R.id.car_tv_price_detail);
        mCarStartPrice = (TextView) findViewById(R.id.car_startPrice);
        mAddPrice = (TextView) findViewById(R.id.car_create_oreder_layout_add_price);
        mOverPrice = (TextView) findViewById(R.id.car_create_oreder_layout_over_price);
        mOrderPhonNum = (ClearableEditText) findViewById(R.id.orderfill_contact_et);
        mContactName = (ClearableEditText) findViewById(R.id.car_et_contact);
        mPassageTel = (ClearableEditText) findViewById(R.id.car_et_passage_tel);
        mSendWayImg = (ImageView) findViewById(R.id.orderfill_invoices_delivery_Img);
        mShowinVoice = (SwichSlideView) findViewById(R.id.orderfill_showinvoice_switch);
        mInvoicesTitle = (EditText) findViewById(R.id.orderfill_invoices_title_tv);
        mInvoicesContent = (TextView) findViewById(R.id.orderfill_invoices_content_tv);
        mSendWay = (TextView) findViewById(R.id.orderfill_invoices_delivery_tv);
        mSendPlace = (TextView) findViewById(R.id.orderfill_invoices_deladdress_tv);
        mSubmitOrder = (RelativeLayout) findViewById(R.id.car_ll_submit_order);
        mNextStep = (ImageView) findViewById(R.id.carorderfillimg);
        mBtnSubmit = (Button) findViewById(R.id.orderfill_nextstep_Bt);
        mDetail = (LinearLayout) findViewById(R.id.car_create_oreder_layout_detail);
        mTvGuaranteePrice = (TextView) findViewById(R.id.orderfill_text_sum_prices_Tv);
        mTvEstimatePrice = (TextView) findViewById(R.id.orderfill_sum_price_Tv);
        mCarWayImg = (ImageView) findViewById(R.id.car_way);
        mOrderInfoScroll = (ScrollView) findViewById(R.id.car_create_order_srcoll);
        mScrollLayout = (LinearLayout) findViewById(R.id.car_scroll_distance_layout);
        mLayoutReimburse = (LinearLayout) findViewById(R.id.orderfill_invoiceinfo_lay);
        mLayoutSendWay = (LinearLayout) findViewById(R.id.orderfill_invoices_delivery_lay);
        mLayoutaddres = (RelativeLayout) findViewById(R.id.ll_add_address);
        mCarAddressImg = (ImageView) findViewById(R.id.car_address_Img);
        mTvRulePrice = (TextView) findViewById(R.id.car_create_oreder_price_rule);
        mLayoutInvoice = (LinearLayout) findViewById(R.id.orderfill_invoices_content_lay);
        mCarClause = (CheckBox) findViewById(R.id.car_create_order_checkbox);
        mCarClauseTv = (TextView) findViewById(R.id.car_clause);
        mAddPersonImg = (ImageView) findViewById(R.id.car_add_contact_img);
        
        // The receipt switch is handled by SlideOnChangeListener, not by onClick, because it
        // reports a checked state rather than a plain click.
        mShowinVoice.setOnChangedListener(new SlideOnChangeListener());
        
        mBtnSubmit.setOnClickListener(this);
        mSubmitOrder.setOnClickListener(this);
        mNextStep.setOnClickListener(this);
        mPriceDetail.setOnClickListener(this);
        
        mSendWayImg.setOnClickListener(this);
        mLayoutSendWay.setOnClickListener(this);
        
        mLayoutaddres.setOnClickListener(this);
        mCarAddressImg.setOnClickListener(this);
        
        mTvRulePrice.setOnClickListener(this);
        mInvoicesContent.setOnClickListener(this);
        mLayoutInvoice.setOnClickListener(this);
        
        mCarClauseTv.setOnClickListener(this);
        mAddPersonImg.setOnClickListener(this);
    }
    
    /**
     * Adds the guarantee-description fragment to the frame container in a hidden state, ready for
     * the submit bar or the arrow icon to toggle it.
     */
    private void initDate() {
    	// After the activity is re-created, the fragment manager restores the earlier fragment
    	// into the frame, so that one is reused instead of stacking a second copy on top of it.
    	if (getSupportFragmentManager().findFragmentById(R.id.frame) instanceof CarGuaranteeDescFragment) {
    		mFragment = (CarGuaranteeDescFragment) getSupportFragmentManager().findFragmentById(R.id.frame);
    		return;
    	}
    	FragmentTransaction transaction  = getSupportFragmentManager().beginTransaction();
    	mFragment = CarGuaranteeDescFragment.newInstance("");
		Bundle mBundle = new Bundle();
		// The guarantee rate goes to the fragment under the key percent. setArguments replaces any
		// argument bundle that newInstance attached, so this bundle is the one the fragment
		// receives.
		mBundle.putString("percent",mCarCreateOrderResult.guaranteeRate);
		mFragment.setArguments(mBundle);
		transaction.add(R.id.frame,mFragment);
		// Starts hidden; onClick shows or hides it and swaps the arrow icon to match.
		transaction.hide(mFragment);
		transaction.commit();
	}

    /**
     * 页面数据初始化
     */
    private void initBookDate() {
        // Any exception in this block, such as a missing extra or a useTime that does not parse,
        // is caught and printed, and the views not yet reached keep their layout defaults.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                mCarCreateOrderResult = (CarCreateOrderResult) intent.getSerializableExtra("CarCreateOrderResult");
                mCarConfireOrderInfo = (CarComfirmOrder) intent.getSerializableExtra("CarComfirmOrder");
                mCarTypeInfo = (CarTypeInfo) intent.getSerializableExtra("CarTypeInfo");
                mCarAirport = (CarAirport) intent.getSerializableExtra("AirPort");
                mEndPlace.setText(mCarConfireOrderInfo.arrPosition);
                mStartPlace.setText(mCarConfireOrderInfo.deptPosition);
                mPreDict.setText("预计时长" + mCarCreateOrderResult.costTime + "分钟 ,行驶" + mCarCreateOrderResult.costKm
                        + "公里");
                // useTime arrives in the form yyyy-MM-dd HH:mm and is shown with year, month, day,
                // weekday and time; the weekday name follows the device's default locale.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 E HH:mm", Locale.getDefault());
                SimpleDateFormat sdfParse = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                Date dt = sdfParse.parse(mCarConfireOrderInfo.useTime);
                mUseCarTime.setText("用车时间  " + sdf.format(dt));
                mPackAge.setText(new StringBuilder(String.valueOf(mCarTypeInfo.carTypeName)).append("      最多可乘坐")
                        .append(mCarTypeInfo.containPerson).append("人").toString());
                mCarType.setText(mCarTypeInfo.carTypeDetail);
                // Built as HTML so that Html.fromHtml colors only the rebate part; for example, a
                // totalPrice of 200 and a rebate of 5 render as 预估订单总价¥200(返点5%), with the
                // bracketed rebate in the highlight color.
                String totalPriceText = "预估订单总价" + "¥" + mCarCreateOrderResult.totalPrice
                        + "(<font color= '#FFB527'>返点" + mCarCreateOrderResult.rebate + "%</font>)";
                mTotalPrice.setText(Html.fromHtml(totalPriceText));
                // Overtime, night and airportServicePrice amounts are shown as label and amount
                // pairs; the same three values are sent in bookResult as extraTimeFee, nightAmount
                // and airportServiceAmount.
                mAddPrice.setText("超时费:¥" + mCarCreateOrderResult.overTimePrice + "    夜间费:¥"
                        + mCarCreateOrderResult.nightPrice + "\n高速费:¥" + mCarCreateOrderResult.airportServicePrice);
                Log.e("xb", "shuchu" + mCarCreateOrderResult.overKmPrice);
                mOverPrice.setText("空驶费:¥" + mCarCreateOrderResult.emptyPrice + "    超里程费:¥"
                        + mCarCreateOrderResult.overKmPrice);
                Log.e("xb", "nnnnnnnnn" + mCarCreateOrderResult.estimatePrice);
                String payPriceText = "预估支付价" + " <font color= '#FFB527'>¥" + mCarCreateOrderResult.estimatePrice
                        + "</font>";
                mPayPrice.setText(Html.fromHtml(payPriceText));
                // The package line combines the set-meal price with the time and distance the car
                // type includes; for example, 300, 4 and 50 give 套餐费: ¥300(含4小时50公里).
                mCarStartPrice.setText("套餐费: ¥" + mCarCreateOrderResult.setMealPrice + "(含"
                        + mCarTypeInfo.containTime + "小时" + mCarTypeInfo.containDistance + "公里)");
                // guaranteePrice is drawn 20 px larger than the view's own text size and appended
                // after the label text the layout gives mTvGuaranteePrice; for example, a 30 px
                // text size gives a 50 px span.
                SpannableString spannableString = new SpannableString(mCarCreateOrderResult.guaranteePrice);
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(Math.round(mTvGuaranteePrice.getTextSize()) + 20);
                spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvGuaranteePrice.append(spannableString);
                // append keeps the layout's label text in front of the estimate instead of
                // replacing it.
                mTvEstimatePrice.append(mCarCreateOrderResult.estimatePrice);
                mTvRulePrice.append(Html.fromHtml("<font color= '#01CAD4'>计费规则></font>"));
                // A serviceType of "1" switches the route icon; any other value keeps the icon
                // from the layout.
                if ("1".equals(mCarConfireOrderInfo.serviceType)) {
                    mCarWayImg.setBackgroundResource(R.drawable.car_icon_send);
                }
                
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交订单请求
     */
    public void bookResult() {
        // Copies the trip, price and contact data into a CarOrderConfirm, serializes it with
        // fastjson and sends it as a CreateAirportTransOrder request. Callers run checkOrederInfo
        // first, because the receipt branch reads mMail and mContact.
        final CarOrderConfirm mCarOrderConfirm = new CarOrderConfirm();
        mCarOrderConfirm.cityShort = mCarConfireOrderInfo.cityShort;
        mCarOrderConfirm.airCode = mCarAirport.airportCode;
        mCarOrderConfirm.deptPosition = mCarConfireOrderInfo.deptPosition;
        mCarOrderConfirm.deptLongitude = mCarConfireOrderInfo.deptLongitude;
        String deptLatitude = mCarConfireOrderInfo.deptLatitude;
        // Single quotes are stripped from the departure latitude only; the other coordinates are
        // copied unchanged, and deptLatitude must be non-null for replaceAll to run.
        deptLatitude = deptLatitude.replaceAll("'", "");
        mCarOrderConfirm.deptLatitude = deptLatitude;
        mCarOrderConfirm.arrPosition = mCarConfireOrderInfo.arrPosition;
        mCarOrderConfirm.arrLongitude = mCarConfireOrderInfo.arrLongitude;
        mCarOrderConfirm.arrLatitude = mCarConfireOrderInfo.arrLatitude;
        mCarOrderConfirm.flightNo = mCarConfireOrderInfo.flightNo;
        mCarOrderConfirm.serviceType = mCarConfireOrderInfo.serviceType;
        mCarOrderConfirm.carTypeCode = mCarConfireOrderInfo.carType;
        mCarOrderConfirm.carTypeName = mCarTypeInfo.carTypeName;
        mCarOrderConfirm.useTime = mCarConfireOrderInfo.useTime;
        mCarOrderConfirm.extraDistanceDanjia = mCarTypeInfo.pricePerKm;
        mCarOrderConfirm.extraDistanceFee = mCarCreateOrderResult.overKmPrice;
        mCarOrderConfirm.extraTimeDanjia = mCarTypeInfo.pricePerMinute;
        mCarOrderConfirm.extraTimeFee = mCarCreateOrderResult.overTimePrice;
        mCarOrderConfirm.airportServiceAmount = mCarCreateOrderResult.airportServicePrice;
        mCarOrderConfirm.nightAmount = mCarCreateOrderResult.nightPrice;
        mCarOrderConfirm.orderAmount = mCarCreateOrderResult.totalPrice;
        mCarOrderConfirm.bookerPhone = mOrderPhonNum.getText().toString();
        mCarOrderConfirm.passengerName = mContactName.getText().toString();
        // startPrice is filled from the estimate, while fixedFee further down takes the car type's
        // own startPrice.
        mCarOrderConfirm.startPrice = mCarCreateOrderResult.estimatePrice;
        mCarOrderConfirm.guaranteePrice = mCarCreateOrderResult.guaranteePrice;
        mCarOrderConfirm.costKm = mCarCreateOrderResult.costKm;
        mCarOrderConfirm.costTime = mCarCreateOrderResult.costTime;
        mCarOrderConfirm.passengerPhone = mPassageTel.getText().toString();
        // needReceipt stays unset unless the receipt switch is on; the same switch state controls
        // the block of receipt fields below.
        if(mShowinVoice.isNowChoose()){
            mCarOrderConfirm.needReceipt = "1";
        }
        // viewAmount and guaranteePrice both carry the guarantee amount from the quote.
        mCarOrderConfirm.viewAmount = mCarCreateOrderResult.guaranteePrice;
        mCarOrderConfirm.fixedFee = mCarTypeInfo.startPrice;
        if(mShowinVoice.isNowChoose()){
            // The integer mail type becomes text through StringBuilder, so a type of 2 is sent as
            // "2"; expressFee converts the price the same way.
            mCarOrderConfirm.postType = new StringBuilder().append(mMail.mailIntegerType).toString();
            mCarOrderConfirm.receiptTitle = mInvoicesTitle.getText().toString();
            mCarOrderConfirm.receiptType = mInvoiceTypeString;
            // Province, city and street are joined with no separator, which matches the text shown
            // in mSendPlace.
            mCarOrderConfirm.address = new StringBuilder().append(mContact.Provice).append(mContact.city).append(mContact.street).toString();
            mCarOrderConfirm.postCode = mContact.zipcode;
            mCarOrderConfirm.receiverName = mContact.name;
            mCarOrderConfirm.receiverPhone = mContact.phone;
            mCarOrderConfirm.receiptAmount = mCarCreateOrderResult.totalPrice;
            mCarOrderConfirm.expressFee = new StringBuilder().append(mMail.price).toString();
        }
        // The request object is final so the success callback can pass this same instance on to
        // the payment screen.
        StringRequest.start(mContext, JSON.toJSONString(mCarOrderConfirm), "CreateAirportTransOrder", new ResponseCallback() {

            @Override
            public void onSuccess(String result) {
                try {
                    // The loading dialog closes before parsing, so if parsing throws, the user
                    // gets the toast below on a screen that is no longer blocked.
                    StringRequest.closeLoadingDialog();

                    if (!StringUtils.isEmpty(result)) {
                        CarOrderResult mCarOrderResult = JSON.parseObject(result, CarOrderResult.class);
                        // If no orderId comes back, the dialog closes and the user stays on this
                        // screen with no message.
                        if (mCarOrderResult != null && !StringUtils.isEmpty(mCarOrderResult.orderId)) {
                                if (!ConfigUtils.isUserLogin(mContext)) {
                                    // 未登录时保存本地订单ID
                                    ConfigUtils.addCarLocalOrderId(mContext, mCarOrderResult.orderId);
                                }
                                // The payment screen receives the order id, the full request and
                                // the guarantee rate. This activity is not finished here, so
                                // pressing back returns to it.
                                Intent intent = new Intent(CarCreateOrderActivity.this,CarPayOrderActivity.class);
                                intent.putExtra("IsCreateOrderEnter", true);
                                intent.putExtra("OrderId", mCarOrderResult.orderId);
                                intent.putExtra("CarOrderConfirm",mCarOrderConfirm);
                                intent.putExtra("CarRate", mCarCreateOrderResult.guaranteeRate);
                                startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage(mContext,"创单失败，服务器数据为空");
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoading(Dialog dialog) {
                // Shows the shared loading dialog while the request runs; onSuccess and onError
                // both close it.
                StringRequest.showLoadingDialogUserText(R.string.car_logining);
            }

            @Override
            public void onError(NAError error) {
                StringRequest.closeLoadingDialog();
                // An error with an empty message closes the dialog without showing a toast.
                if (!StringUtils.isEmpty(error.message)) {
                    ToastUtil.showMessage(mContext, error.message);
                }
            }
        });

    }

    /**
     * 判断订单信息是否合法
     */
    private boolean checkOrederInfo() {
        // Checks the fields in a fixed order and stops at the first failure: booker phone,
        // passenger phone, passenger name, terms checkbox, then, with the receipt switch on,
        // title, invoice type, address and mail type. It returns true only when every check
        // passes.
        boolean result = false;
        String sTmp = mOrderPhonNum.getText().toString();
        if (StringUtils.isEmpty(sTmp) == false && PhoneUtils.isMobileNo(sTmp)) {
            sTmp = mPassageTel.getText().toString();
            if (StringUtils.isEmpty(sTmp) == false && PhoneUtils.isMobileNo(sTmp)) {
                sTmp = mContactName.getText().toString();
                if (StringUtils.isEmpty(sTmp)) {
                    ToastUtil.showMessage(mContext, "乘车人姓名不为空.");
                    return result;
                } else if (StringUtils.nameVerification(mContext,sTmp) != 0){
                    return result;
                }else if(!mCarClause.isChecked()){
                    ToastUtil.showMessage(mContext, "如不同意《服务条款》无法下单");
                    return result;
                }else {
                    if(mShowinVoice.isNowChoose()){
                        if(StringUtils.isEmpty(mInvoicesTitle.getText().toString())){
                            ToastUtil.showMessage(mContext, "发票抬头不能为空.");
                            return result;
                        }
                        // mInvoiceTypeString starts out non-empty, but it can become empty after
                        // the invoice screen returns an empty value.
                        if (StringUtils.isEmpty(mInvoiceTypeString)){
                            ToastUtil.showMessage(mContext, "发票类型不能为空.");
                            return result;
                        }
                        // Province, city and street must all be present; a contact with any of
                        // them empty counts as having no address.
                        if (mContact == null || StringUtils.isEmpty(mContact.Provice) || StringUtils.isEmpty(mContact.city) || StringUtils.isEmpty(mContact.street)) {
                            ToastUtil.showMessage(mContext, "请选择邮寄地址.");
                            return result;
                        }
                        // A mail option counts as chosen by its mailType text, even though
                        // bookResult sends mailIntegerType.
                        if (mMail == null || StringUtils.isEmpty(mMail.mailType)){
                            ToastUtil.showMessage(mContext, "请选择邮寄类型.");
                            return result;
                        }
                    }
                    result = true;
                }
            } else {
                ToastUtil.showMessage(mContext, "乘车人电话为空或者电话不正确.");
            }
        } else {
            ToastUtil.showMessage(mContext, "订车人电话为空或者电话不正确.");
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Several ids share a branch so that tapping a row or its icon does the same thing.
        switch (v.getId()) {
            case R.id.car_ll_submit_order:
            case R.id.carorderfillimg:
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    			// Toggles the fragment created in initDate and swaps the arrow to match: the down
    			// icon while it is shown, the up icon while it is hidden.
    			if(mFragment.isHidden()){
    				transaction.show(mFragment);
    				mNextStep.setImageResource(R.drawable.create_order_btn_down);
    			}else{
    				transaction.hide(mFragment);
    				mNextStep.setImageResource(R.drawable.create_order_btn_up);   
    			}
    			transaction.commit();
    			// Each branch reports its click under a fixed id string; the default branch
    			// reports a blank id.
    			TotalUsaAgent.onClick(mContext, "348",
    			        null);
                break;
            case R.id.orderfill_nextstep_Bt:
                // The submit click is reported to analytics even when validation fails and no
                // request is sent.
                if(checkOrederInfo()){
                    bookResult();
                }
                TotalUsaAgent.onClick(mContext, "329",
                        null);
                break;
            case R.id.car_tv_price_detail:
                if (mDetailPiceFlag) {
                    mDetail.setVisibility(View.GONE);
                    mDetailPiceFlag = false;
                } else {
                    mDetail.setVisibility(View.VISIBLE);
                    mDetailPiceFlag = true;
                }
                TotalUsaAgent.onClick(mContext, "330",
                        null);
                break;
            case R.id.car_create_oreder_price_rule:
                Intent intent = new Intent(this,WebViewDisplayInfoActivity.class);
                intent.putExtra("open_type", WebViewDisplayInfoActivity.OPEN_TYPE_CAR_ACCOUNTING_RULES);
                intent.putExtra("url", mAccountingRulesUrl);
                startActivity(intent);
                break;
            case R.id.car_add_contact_img:
                TotalUsaAgent.onClick(mContext, "346",
                        null);
               //添加乘车人
                Intent addpersonIntent = new Intent();
                addpersonIntent.setClass(this, CarChoicePassengersActivity.class);
                // An empty passenger list is passed, and the screen is not started for a result;
                // this activity reads the passenger name and phone only from a later Intent, in
                // onNewIntent.
                ArrayList<Passenger> list = new ArrayList<Passenger>();
                addpersonIntent.putExtra("passengerLists", list);
                startActivity(addpersonIntent);
                break;
            case R.id.orderfill_invoices_content_tv:
            case R.id.orderfill_invoices_content_lay:
                //发票内容
                Bundle b = new Bundle();
                // The current invoice content goes out under CurItemString, the same key that
                // onActivityResult reads back for SEND_INVOICE.
                b.putString("CurItemString",mInvoiceTypeString);
                b.putInt("CarpageType", 1);
                LogUtils.e("ljz", "mInvoiceTypeString="+mInvoiceTypeString);
                qStartActivityForResult(ShowInvoiceActivity.class,b,SEND_INVOICE);
                break;
            case R.id.orderfill_invoices_delivery_lay:
            case R.id.orderfill_invoices_delivery_Img:
				//选择邮寄方式
				Bundle bundle = new Bundle();
				// The three mail options are sent as parallel comma-separated lists in which the
				// nth value, price and label belong together; for example, value 2 pairs with
				// price 20 and the second label.
				bundle.putInt("mailType", 1);
                bundle.putString("mailTypeValue", "1,2,3");
                bundle.putString("mailPrice", "10,20,22");
                bundle.putString("mailTip", "普通快递,顺丰快递,中国邮政EMS");
				qStartActivityForResult(SelectMailTypeActivity.class, bundle, SEND_WAY);
			    TotalUsaAgent.onClick(mContext, "330",
                     null);
                break;
            case R.id.ll_add_address:
            case R.id.car_address_Img:
                // No extras are passed; the chosen address comes back under the key address.
                qStartActivityForResult(ShowAddressActivity.class,null,SEND_ADDRESS);
                break;
            case R.id.car_clause:
                Intent myintent = new Intent(this,WebViewDisplayInfoActivity.class);
                myintent.putExtra("open_type", WebViewDisplayInfoActivity.OPEN_TYPE_PARSESMS_TERMS);
                myintent.putExtra("url", mUserAgreement);
                startActivity(myintent);
                break;
            default:
                TotalUsaAgent.onClick(mContext, " ",
                        null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // A result that is not RESULT_OK leaves mMail, mContact and mInvoiceTypeString unchanged.
        if (responseCode == Activity.RESULT_OK) {
            if (requestCode == SEND_WAY) {
                mMail = (Mail) intent.getSerializableExtra("mail");
                // The mail label is shown with its price highlighted; for example, a price of 20
                // shows as the type name followed by (¥20).
                String mailText = new StringBuilder().
                        append(mMail.mailType).append("(").append("<font color= '#FFB527'>").append("¥").append(mMail.price).
                        append("</font>").append(")").toString();
                mSendWay.setText(Html.fromHtml(mailText));
            }
            if (requestCode == SEND_ADDRESS){
                mContact = (ContactInfo) intent.getSerializableExtra("address");
                // If the address comes back null, the old address text stays on screen but
                // mContact is now null, so checkOrederInfo will ask for an address again.
                if (mContact != null){
                    mSendPlace.setText(new StringBuilder().
                            append(mContact.Provice).append(mContact.city).append(mContact.street).toString());
                }
            }
            if (requestCode == SEND_INVOICE){
                mInvoiceTypeString = intent.getStringExtra("CurItemString");
                LogUtils.e("ljz", "onActivityResult mInvoiceTypeString="+mInvoiceTypeString);
                // An empty result leaves the previous text on screen, but mInvoiceTypeString is
                // now empty, so checkOrederInfo will refuse a receipt order.
                if (!StringUtils.isEmpty(mInvoiceTypeString)){
                    mInvoicesContent.setText(mInvoiceTypeString);
                }
            }
        }
    }

    /**
     * 切换开关监听
     *
     */
    class SlideOnChangeListener implements SwichSlideView.OnChangedListener {

        @Override
        public void onChanged(boolean CheckState) {
            // When the switch turns on, the receipt section is shown. After 50 ms the scroll view
            // scrolls to the content height minus its own height, which brings the end of the
            // content into view; for example, 1800 px of content in a 1200 px view scrolls to 600.
            // The delay lets layout measure the newly shown section before the height is read.
            if (CheckState) {
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mOrderInfoScroll.scrollTo(0, mScrollLayout.getMeasuredHeight()
                                - mOrderInfoScroll.getHeight());
                    }
                }, 50);
                mLayoutReimburse.setVisibility(View.VISIBLE);
            } else{
                // Turning the switch off only hides the section. The title, address and mail
                // choice already entered are kept, and bookResult ignores them while the switch is
                // off.
                mLayoutReimburse.setVisibility(View.GONE);
            }
            TotalUsaAgent.onClick(mContext, "347",
                    null);
        }

    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The passenger name and phone arrive as extras. An empty name leaves both fields as they
		// are, while a name that comes with no phone clears the phone field. setIntent is not
		// called, so getIntent still returns the original extras.
		if (intent != null) {
			String name = intent.getStringExtra("CarPassengername");
			String phone = intent.getStringExtra("CarPassengerphone");
			 if(!StringUtils.isEmpty(name)){
				 mContactName.setText(name);
				 mPassageTel.setText(phone);
				 LogUtils.d("xb", name + phone);
			 }
		}
	}

}
