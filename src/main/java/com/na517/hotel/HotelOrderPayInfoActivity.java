/*
 * Shows a hotel order read from the launching intent and lets the user pay it through a WAP
 * payment page, with an optional red packet discount. onCreate reads the order with getData, and
 * initView fills the summary and detail views and computes the first payable amount. onResume asks
 * the server for an available red packet, which stores its id and value in fields that the
 * checkbox handler, the price popup and pay() later read. Toggling the red packet recomputes a
 * 0.6% fee and the payable amount, and pay() posts the order and opens the returned form page.
 */
package com.na517.hotel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.flight.PayWapActivity;
import com.na517.model.HotelGuest;
import com.na517.model.HotelOrderDetailInfo;
import com.na517.model.HotelPriceInfo;
import com.na517.model.param.HotelOrderPayParam;
import com.na517.model.response.HotelOrderPayResult;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtil;
import com.na517.view.PayTipView;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own views and for the PayTipView bar at the bottom, so
 * onClick and onBtnClick both dispatch on view ids.
 */
public class HotelOrderPayInfoActivity extends BaseActivity implements View.OnClickListener, PayTipView.PayClickListener {
    /**
     * Order passed in by the caller; initView and every price calculation read from it.
     */
    private HotelOrderDetailInfo mHotelOrderDetailInfo;
    /**
     * Breakdown handed to the price popup; onBtnClick overwrites its fee and other-price entries
     * before each display.
     */
    private HotelPriceInfo mHotelPriceInfo;
    private HotelInfo mHotelInfo;

    private HotelOrderPayParam mOrderPayParam;

    private CheckBox mCbRedPackage;
    private TextView mShowHotelDetalTv;
    private RelativeLayout mOrderDetailLay;

    private PayTipView mPayNowBt;
    private RelativeLayout mAlyPayLay;
    private RadioGroup mPayTypeRg;

    /**
     * Id of the red packet from the server; empty means none is available, which blocks checking
     * the checkbox.
     */
    private String mRedPackageId;
    /**
     * Discount amount in whole units; zero until the server replies, then replaced by an estimate
     * if the server gives zero.
     */
    private int mRedPackageValue;
    /**
     * Amount shown on the pay button, recomputed whenever the red packet checkbox changes.
     */
    private int mPayPrice;

    /**
     * Read from the intent; when true, leaving the page by title bar or back key asks for
     * confirmation first.
     */
    private boolean mIsFirstPay = false;// 用于标识是否首次支付
    /**
     * Starts as the order's commission and becomes the 0.6% fee once the checkbox changes; the
     * price popup shows this value.
     */
    private int mPoundage = 0;// 手续费
    /**
     * Cleared after the first reply without an error message, so onResume stops asking the server
     * again.
     */
    private boolean mIsFirstGetRedPackage = true;

    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_hotel_orderpayinfo);
        setTitleBarTitle(R.string.hotel_order_pay);
        getData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestForRedPackage();
    }

    /**
     * Reads the serialized order and the first-pay flag; any exception here is printed and leaves
     * the fields at their defaults.
     */
    private void getData() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            try {
                mHotelOrderDetailInfo = (HotelOrderDetailInfo) mBundle
                        .getSerializable("hotelOrderDetail");
                mIsFirstPay = mBundle.getBoolean("isFirstPay");
                LogUtils.e("HY", mHotelOrderDetailInfo.hotelName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds views, computes the first payable amount and fills the summary and the collapsible
     * detail section from the order.
     */
    private void initView() {
        mHotelInfo = new HotelInfo();
        mHotelInfo.mHotelNameTv = (TextView) findViewById(R.id.orderpay_hotelname_tv);
        mHotelInfo.mHotelTimeTV = (TextView) findViewById(R.id.orderpay_hoteltime_tv);
        mHotelInfo.mHotelBedTv = (TextView) findViewById(R.id.orderpay_hotelbed_tv);
        mHotelInfo.mHotelPrice = (TextView) findViewById(R.id.orderpay_hotelprice_tv);
        mHotelInfo.mHotelDetailNameTv = (TextView) findViewById(R.id.orderpay_hoteldetail_hotelname_tv);
        mHotelInfo.mHotelDetailAddress = (TextView) findViewById(R.id.orderpay_hoteldetail_address_tv);
        mHotelInfo.mHotelDetailBedTv = (TextView) findViewById(R.id.orderpay_hoteldetail_bedtype_tv);
        mHotelInfo.mHotelDetailFacilityTv = (TextView) findViewById(R.id.orderpay_hoteldetail_facilities_tv);// 设施（wifi，早餐）
        mHotelInfo.mHotelDetailTimeTv = (TextView) findViewById(R.id.orderpay_hoteldetail_staytime_tv);
        mHotelInfo.mHotelDetailRoomCountTv = (TextView) findViewById(R.id.orderpay_hoteldetail_roomno_tv);
        mHotelInfo.mHotelDetailGuestTv = (TextView) findViewById(R.id.orderpay_hoteldetail_roomperson_tv);
        mHotelInfo.mHotelDetailContactPhoneTv = (TextView) findViewById(R.id.orderpay_hoteldetail_phone_tv);
        // 为需要如此隐藏展开订单的View添加点击监听
        mShowHotelDetalTv = (TextView) findViewById(R.id.orderpay_hoteldetal_select_tv);
        mShowHotelDetalTv.setOnClickListener(this);
        mOrderDetailLay = (RelativeLayout) findViewById(R.id.orderpay_innerhoteldetal_lay);
        // 为底部支付布局添加监听
        mPayNowBt = (PayTipView) findViewById(R.id.orderpay_pay_bt);

        mPayNowBt.setmPayClickListener(this);

        mAlyPayLay = (RelativeLayout) findViewById(R.id.pay_zhi_layout);
        mAlyPayLay.setOnClickListener(this);
        mPayTypeRg = (RadioGroup) findViewById(R.id.orderpay_pay_method_rg);

        // 设置总价
        mPayNowBt.setTotalPrice("¥" + mHotelOrderDetailInfo.hotelOrderTotalPrice);
        // Initial payable amount adds every fee to the room total, e.g. 300 total, 2 commission,
        // 20 express, 0 other gives 322.
        mPayPrice = mHotelOrderDetailInfo.hotelOrderTotalPrice + mHotelOrderDetailInfo.commission
                + mHotelOrderDetailInfo.HotelExpressFee + mHotelOrderDetailInfo.otherFee;
        mPayNowBt.setPayPrice("¥" + mPayPrice);

        mHotelPriceInfo = new HotelPriceInfo();
        mHotelPriceInfo.hotelExpServicePrice =mHotelOrderDetailInfo.HotelExpressFee;
        mHotelPriceInfo.hotelOrderPrice=mHotelOrderDetailInfo.hotelOrderTotalPrice;
        mHotelPriceInfo.hotelOtherPrice=mHotelOrderDetailInfo.otherFee;
        mHotelPriceInfo.hotelPaidRnews=mHotelOrderDetailInfo.commission;
        LogUtils.e("HY", "订单总价：" + mHotelOrderDetailInfo.hotelOrderTotalPrice);
        LogUtils.e("HY", "快递总价：" + mHotelOrderDetailInfo.HotelExpressFee);
        LogUtils.e("HY", "手续费用：" + mHotelOrderDetailInfo.commission);
        LogUtils.e("HY", "其他费用：" + mHotelOrderDetailInfo.otherFee);
        if (mHotelOrderDetailInfo != null) {
            mHotelInfo.mHotelTimeTV
                    .setText(new StringBuilder()
                            .append(TimeUtil.getMAD1(mHotelOrderDetailInfo.hotelCheckinTime))
                            .append("入住-")
                            .append(TimeUtil.getMAD1(mHotelOrderDetailInfo.hotelCheckoutTime))
                            .append("离店").append("预定").append(mHotelOrderDetailInfo.roomCount)
                            .append("间房").toString());
            // Room name and bed type are shown or hidden together, keyed only on the room name.
            if (!StringUtils.isEmpty(mHotelOrderDetailInfo.roomName)) {
                mHotelInfo.mHotelBedTv.setText(mHotelOrderDetailInfo.roomName);
                mHotelInfo.mHotelDetailBedTv.setText("床型："
                        + mHotelOrderDetailInfo.bedTyepName);
            } else {
                mHotelInfo.mHotelBedTv.setVisibility(View.GONE);
                mHotelInfo.mHotelDetailBedTv.setVisibility(View.GONE);
            }
            if (mHotelOrderDetailInfo.hotelOrderTotalPrice > 0) {
                mHotelInfo.mHotelPrice.setText("¥" + mHotelOrderDetailInfo.hotelOrderTotalPrice);
            } else {
                mHotelInfo.mHotelPrice.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(mHotelOrderDetailInfo.hotelName)) {
                mHotelInfo.mHotelDetailNameTv.setText("酒店名称:" + mHotelOrderDetailInfo.hotelName
                );
                mHotelInfo.mHotelNameTv.setText(mHotelOrderDetailInfo.hotelName);
            } else {
                mHotelInfo.mHotelDetailNameTv.setVisibility(View.GONE);
                mHotelInfo.mHotelNameTv.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(mHotelOrderDetailInfo.address)) {
                mHotelInfo.mHotelDetailAddress.setText("酒店地址：" + mHotelOrderDetailInfo.address);
            } else {
                mHotelInfo.mHotelDetailAddress.setVisibility(View.GONE);
            }
            // Uses a "no broadband" label when the order gives no network info, so the facilities
            // line always has a network part.
            String netInfo = "";
            if (StringUtils.isEmpty(mHotelOrderDetailInfo.hotelNet)) {
                netInfo = "无宽带";
            }else{
                netInfo = mHotelOrderDetailInfo.hotelNet;
            }
            // The facilities line depends only on the breakfast name; with no breakfast name it is
            // hidden even when network info exists.
            if (!StringUtils.isEmpty(mHotelOrderDetailInfo.breakfastName)) {
                mHotelInfo.mHotelDetailFacilityTv.setText("宽带、"
                        + "早餐：" + netInfo + " " +
                        mHotelOrderDetailInfo.breakfastName);
            } else {
                mHotelInfo.mHotelDetailFacilityTv.setVisibility(View.GONE);
            }
            mHotelInfo.mHotelDetailTimeTv
                    .setText("入住时间:"
                            + TimeUtil.getMAD1(mHotelOrderDetailInfo.hotelCheckinTime)
                            + "入住 "
                            + TimeUtil.getMAD1(mHotelOrderDetailInfo.hotelCheckoutTime) + "离店");
            mHotelInfo.mHotelDetailRoomCountTv.setText("房间:"
                    + mHotelOrderDetailInfo.roomCount +"间");
            // Joins guest names with commas and no trailing comma, e.g. two guests "A" and "B"
            // give "A,B"; append adds to any text already in the view.
            List<HotelGuest> guests = mHotelOrderDetailInfo.guestInfoList;
            if (guests != null && guests.size() > 0) {
                int size = guests.size();
                for (int i = 0; i < size; i++) {
                    mHotelInfo.mHotelDetailGuestTv.append(guests.get(i).name);
                    if (i != guests.size() - 1) {
                        mHotelInfo.mHotelDetailGuestTv.append(",");
                    }
                }
            } else {
                mHotelInfo.mHotelDetailGuestTv.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(mHotelOrderDetailInfo.hotelContacts)) {
                mHotelInfo.mHotelDetailContactPhoneTv.setText("联系方式:"
                        + mHotelOrderDetailInfo.hotelContacts);
            } else {
                mHotelInfo.mHotelDetailContactPhoneTv.setVisibility(View.GONE);
            }

        }
        mCbRedPackage = (CheckBox) findViewById(R.id.hotel_cb_use_red_package);
        mCbRedPackage.setOnClickListener(this);
        // Estimated discount before the server answers: rooms times nights times 3, e.g. 2 rooms
        // for 3 nights shows "18元".
        SpannableString spanString = new SpannableString(new StringBuilder().append(mHotelOrderDetailInfo.roomCount*mHotelOrderDetailInfo.hotelStayTime*3).append("元").toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // The red span covers the first two characters of the amount string.
        spanString.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCbRedPackage.setText("使用红包，再省");
        mCbRedPackage.append(spanString);
        mCbRedPackage.append("!");
        // Seeds the fee with the order's commission so the price popup has a value before the
        // checkbox is touched.
        mPoundage = mHotelPriceInfo.hotelPaidRnews;
    }

    /**
     * 请求红包接口会异步调用，所以再次封装
     */
    private void initRedPackageView() {
        // When the server reports no amount, falls back to the same rooms times nights times 3
        // estimate used in initView.
        if (mRedPackageValue == 0) {
            mRedPackageValue = mHotelOrderDetailInfo.roomCount*mHotelOrderDetailInfo.hotelStayTime*3;
        }
        SpannableString spanString = new SpannableString(new StringBuilder().append(mRedPackageValue).append("元").toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        spanString.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCbRedPackage.setText("使用红包，再省");
        mCbRedPackage.append(spanString);
        mCbRedPackage.append("!");
    }


    @Override
    public void onClick(View v) {
        // Dispatches clicks from the red packet checkbox, the payment row and the expand/collapse
        // label.
        switch (v.getId()) {
            case R.id.hotel_cb_use_red_package:// 红包CheckBox
                // isChecked already holds the new state, because the click listener runs after the
                // checkbox toggles.
                if (mCbRedPackage.isChecked()) {
                    TotalUsaAgent.onClick(mContext, "324", null);
                    // Without a packet id the check is undone, so the checkbox can only stay
                    // checked when a packet exists.
                    if (StringUtils.isEmpty(mRedPackageId)) {
                        ToastUtil.showMessage(mContext, "暂时没有可用红包");
                        mCbRedPackage.setChecked(false);
                        return;
                    }
                    // Fee is 0.6% of room total plus express minus discount, rounded up: 300 + 20
                    // - 6 = 314, and 314 * 0.006 = 1.884 gives 2. The commission and other fee are
                    // not part of this sum.
                    mPoundage = (int) Math.ceil(((mHotelOrderDetailInfo.hotelOrderTotalPrice+mHotelOrderDetailInfo.HotelExpressFee-mRedPackageValue)*0.006));
                    // Continuing the example, 300 + 20 + 2 - 6 = 316 is shown as the amount to
                    // pay.
                    mPayPrice = (mHotelOrderDetailInfo.hotelOrderTotalPrice+mHotelOrderDetailInfo.HotelExpressFee )+mPoundage - mRedPackageValue;
                    mPayNowBt.setPayPrice("¥" + mPayPrice);
                } else {// 去掉红包之后，手续费依然要支付的
                    // Only recomputes when a packet exists; otherwise the amount from initView
                    // stays. Example: 320 * 0.006 = 1.92 rounds up to 2, giving 322.
                    if (!StringUtils.isEmpty(mRedPackageId)) {
                        mPoundage = (int) Math.ceil(((mHotelOrderDetailInfo.hotelOrderTotalPrice+mHotelOrderDetailInfo.HotelExpressFee)   * 0.006));
                        mPayPrice = (mHotelOrderDetailInfo.hotelOrderTotalPrice+mHotelOrderDetailInfo.HotelExpressFee ) +mPoundage;
                        mPayNowBt.setPayPrice("¥" + mPayPrice);
                    }

                }
                break;
            case R.id.pay_zhi_layout:
                // Tapping the payment row selects its radio button, so the row acts as one larger
                // tap target.
                mPayTypeRg.check(R.id.orderpay_aly_rb);
                break;
            case R.id.orderpay_hoteldetal_select_tv:// 展开隐藏订单
                Resources res = getResources();
                Drawable imgOff = res.getDrawable(R.drawable.ic_tri_down);
                Drawable imgOn = res.getDrawable(R.drawable.ic_tri_up);
                imgOff.setBounds(0, 0, imgOff.getMinimumWidth(), imgOff.getMinimumHeight());
                // Both arrows get the down arrow's size so the label's layout stays the same when
                // they swap.
                imgOn.setBounds(0, 0, imgOff.getMinimumWidth(), imgOff.getMinimumHeight());
                // Switches only between VISIBLE and GONE; a layout left INVISIBLE would not
                // respond.
                if (mOrderDetailLay.getVisibility() == View.VISIBLE) {
                    mOrderDetailLay.setVisibility(View.GONE);
                    mShowHotelDetalTv.setText("点击展开");
                    mShowHotelDetalTv.setCompoundDrawables(null, null, imgOff, null);
                } else if (mOrderDetailLay.getVisibility() == View.GONE) {
                    mOrderDetailLay.setVisibility(View.VISIBLE);
                    mShowHotelDetalTv.setText("点击隐藏");
                    mShowHotelDetalTv.setCompoundDrawables(null, null, imgOn, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the popup in a field and resets the pay bar's arrow state when the popup closes.
     */
    private void showDetailPriceInfo(HotelPriceInfo mmHotelPriceInfo) {
        mPopupWindow = DialogUtils.showHotelPricePop(mContext, mmHotelPriceInfo, mPayNowBt);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mPayNowBt.setImageStatus(false);
            }
        });
    }


    /**
     * 支付宝支付
     */
    public void pay() {
        mOrderPayParam = new HotelOrderPayParam();
        mOrderPayParam.payType = 4;
        String userString = ConfigUtils.getUserName(mContext);
        // Sends "default" as the user name when none is stored.
        if (StringUtils.isEmpty(userString)) {
            userString = "default";
        }
        mOrderPayParam.userName = userString;
        // Sends the negation of the first-pay flag read from the intent extras.
        mOrderPayParam.isFirstPay = !mIsFirstPay ? true : false;
        mOrderPayParam.bankName = "";
        mOrderPayParam.hotelOrderId = mHotelOrderDetailInfo.hotelOrderId;
        // 添加红包ID
        if (mCbRedPackage.isChecked()) {
            mOrderPayParam.redPacketKeyID = mRedPackageId;
            mOrderPayParam.redPacketMoney = mRedPackageValue;
        } else {
            mOrderPayParam.redPacketKeyID = "";
            mOrderPayParam.redPacketMoney = 0;
        }
        StringRequest.start(mContext, JSON.toJSONString(mOrderPayParam), "HotelOrderPay",
                new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        HotelOrderPayResult payResult = JSON.parseObject(result,
                                HotelOrderPayResult.class);
                        if (!StringUtils.isEmpty(payResult.errMsg)) {
                            ToastUtil.showMessage(mContext, "支付失败，" + payResult.errMsg);
                        } else {
                            // 获得支付页面
                            alipyWapPay(payResult.payUrl);
                        }
                        StringRequest.closeLoadingDialog();
                    }

                    @Override
                    public void onLoading(Dialog view) {
                        StringRequest.showLoadingDialog(R.string.hotel_order_paying);
                    }

                    @Override
                    public void onError(NAError error) {
                        StringRequest.closeLoadingDialog();
                    }
                });
    }

    private void requestForRedPackage() {
        // Asks the server only for a logged-in user, while no packet id is known and no successful
        // reply has arrived yet.
        if (ConfigUtils.isUserLogin(mContext) && StringUtils.isEmpty(mRedPackageId) && mIsFirstGetRedPackage) {// 如果其红包Id为空，必须登录
            // 请求红包接口
            try {
                JSONObject param = new JSONObject();
                param.put("ActorID", ConfigUtils.getUserName(mContext));
                param.put("OrderID", mHotelOrderDetailInfo.hotelOrderId);
                // Number of room nights sent to the server: rooms times nights.
                param.put("Num",
                        mHotelOrderDetailInfo.roomCount * mHotelOrderDetailInfo.hotelStayTime);
                StringRequest.start(mContext, param.toString(), "QueryAvailableRedPacket",
                        new ResponseCallback() {

                            @Override
                            public void onSuccess(String result) {
                                try {
                                    StringRequest.closeLoadingDialog();
                                    JSONObject obj = new JSONObject(result);
                                    String errorMsg = obj.optString("ErrMsg");
                                    if (!StringUtils.isEmpty(errorMsg)) {
                                        ToastUtil.showMessage(mContext, errorMsg);
                                    } else {
                                        // 数据填充
                                        JSONObject redPackage = obj.optJSONObject("Result");
                                        // A reply without a Result object yields value 0 and an
                                        // empty id, so initRedPackageView shows the estimate while
                                        // checking the box still reports no packet.
                                        if (redPackage == null) {
                                            redPackage = new JSONObject();
                                        }
                                        mRedPackageValue = redPackage.optInt("AvailableMoney");
                                        mRedPackageId = redPackage.optString("KeyID");
                                        // Set only on a reply without an error message; a failed
                                        // or error reply allows another request on the next
                                        // onResume.
                                        mIsFirstGetRedPackage = false;
                                        initRedPackageView();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onLoading(Dialog view) {
                                StringRequest.showLoadingDialogUserText(R.string.loading);
                            }

                            @Override
                            public void onError(NAError error) {
                                StringRequest.closeLoadingDialog();
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty string or a value starting with an HTML form tag, in any case, opens PayWapActivity
     * with it as "payInfo"; any other value is reported as already paid.
     */
    private void alipyWapPay(String pay_info) {
        if (StringUtils.isEmpty(pay_info) || pay_info.toLowerCase(Locale.ENGLISH).startsWith("<form")) {
            Bundle bundle = new Bundle();
            bundle.putString("payInfo", pay_info);
            qStartActivity(PayWapActivity.class, bundle);
            ToastUtil.showMessage(mContext, "订单校验成功，正在请求支付！");
        } else {
            ToastUtil.showMessage(mContext, "已经支付成功");
        }
    }


    @Override
    public void leftBtnClick() {
        if (mIsFirstPay) {
            // 添加用户回退支付的提示
            tipUserPayBack();
        } else {
            super.leftBtnClick();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key on a first payment so the confirmation dialog replaces the default
        // close.
        if (keyCode == KeyEvent.KEYCODE_BACK && mIsFirstPay) {
            // 首次支付时返回键同样先提示用户
            tipUserPayBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBtnClick(View view, boolean isShowInfo) {
        switch (view.getId()) {
            case R.id.pay_zhi_layout:
                mPayTypeRg.check(R.id.orderpay_aly_rb);
                break;
            case R.id.view_pay_btn:
                pay();
                TotalUsaAgent.onClick(mContext, "233", null);
                break;
            case R.id.view_pay_all_info:
                    // Copies the current fee into the breakdown, and shows the discount as a
                    // negative other price only while a packet exists and is checked.
                    mHotelPriceInfo.hotelPaidRnews = mPoundage;
                    if (isShowInfo) {
                        if (!StringUtils.isEmpty(mRedPackageId) && mCbRedPackage.isChecked()) {
                            mHotelPriceInfo.hotelOtherPrice=-mRedPackageValue;
                        } else {
                            mHotelPriceInfo.hotelOtherPrice=0;
                        }
                        // 展示详细价格详情
                        showDetailPriceInfo(mHotelPriceInfo);
                    }
                    // Records the click with the usage tracker whether or not the popup opens.
                    TotalUsaAgent.onClick(mContext, "232", null);
                break;

        }

    }

    /**
     * 用户退出支付页时，进行提示
     */
    private void tipUserPayBack() {
        // The confirm button opens the hotel list and finishes this page; the other button only
        // closes the dialog and stays on the payment page.
        int tipsString = R.string.hotel_pay_back_hotel;
        DialogUtils.showAlert(mContext, R.string.hint, R.string.pay_comfirm_back_tips, tipsString, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                qStartActivity(HotelListActivity.class);
                finish();
            }
        }, R.string.pay_result_pay, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 酒店信息相关的控件
     */
    class HotelInfo {
        TextView mHotelNameTv;// 酒店名字-回显
        TextView mHotelTimeTV;// 酒店预定时间-回显
        TextView mHotelBedTv;// 床型-回显
        TextView mHotelPrice;// 酒店价格-回显
        TextView mHotelDetailNameTv;// 酒店详情里的酒店名字
        TextView mHotelDetailAddress;// 酒店详情里的酒店地址
        TextView mHotelDetailBedTv;// 酒店详情里的床型
        TextView mHotelDetailFacilityTv;// 酒店详情里的酒店设施信息
        TextView mHotelDetailTimeTv;// 酒店详情里的酒店时间信息
        TextView mHotelDetailRoomCountTv;// 酒店详情里的住宿房间数量信息
        TextView mHotelDetailGuestTv;// 酒店详情里的入住人信息
        TextView mHotelDetailContactPhoneTv;// 酒店详情里的联系方式信息
    }


}
