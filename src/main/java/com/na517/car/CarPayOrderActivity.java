/*
 * Shows a car order passed in through the intent and runs its payment. onCreate reads the extras,
 * binds the views, adds a hidden guarantee-description fragment, and then fills the summary texts.
 * Tapping pay first posts the order number to CheckCarOrderHasPaid. Only when that succeeds does
 * alipay post CarOrderPay, and any url it returns goes to alipyWapPay, which either opens
 * PayWapActivity with it or shows a toast. The back key and the title-bar left button both call
 * tipUserPayBack, which behaves differently depending on whether the screen was entered from order
 * creation.
 */
package com.na517.car;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.flight.PayWapActivity;
import com.na517.model.param.CarOrderConfirm;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.view.CarGuaranteeDescFragment;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用车订单支付
 * 
 */
@SuppressLint("NewApi")
public class CarPayOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "CarOrderConfirm" extra; initData dereferences it with no null check, so every
     * caller must supply it.
     */
    private CarOrderConfirm mCarOrderConfirm;

    private TextView mTvContact;
    private TextView mTvTime;
    private TextView mTvOnAddress;
    private TextView mTvOffAddress;
    private TextView mTvCarType;
    private TextView mTvPayLimitTime;

    private ImageView mIvArrow;
    private LinearLayout mLayoutGuarantee;
    /**
     * Added in a hidden state by initView; onClick toggles its visibility and swaps the arrow icon
     * in the same step.
     */
    private CarGuaranteeDescFragment mFragment;

    private TextView mTvGuaranteePrice;
    private TextView mTvEstimatePrice;

    private Button mBtnPay;

    private String mOrderId;
    /**
     * Handed to the fragment as its "percent" argument.
     */
    private String mCarRate;
    /**
     * Decides whether tipUserPayBack shows a confirm dialog or returns a result at once; it stays
     * false when the extra is absent.
     */
    private boolean mIsCreateOrderFlag = false;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_car_pay_order);

        // The order is required: initView needs mCarRate for the fragment arguments, and initData
        // needs mCarOrderConfirm, so the extras must be read first.
        getIntentData();
        initView();
        initData();
    }

    private void getIntentData() {

        // CarOrderConfirm
        mCarOrderConfirm = (CarOrderConfirm) getIntent().getSerializableExtra("CarOrderConfirm");
        // 订单ID
        mOrderId = getIntent().getStringExtra("OrderId");
        // 保证金比例
        mCarRate = getIntent().getStringExtra("CarRate");
        // 是否从创建订单进入
        mIsCreateOrderFlag = getIntent().getBooleanExtra("IsCreateOrderEnter", false);

    }

    private void initView() {
        // 标题栏
        mTitleBar.setTitle("支付订单");

        // 联系人
        mTvContact = (TextView) findViewById(R.id.car_tv_contact);
        mTvTime = (TextView) findViewById(R.id.car_tv_time);
        mTvOnAddress = (TextView) findViewById(R.id.car_tv_on_address);
        mTvOffAddress = (TextView) findViewById(R.id.car_tv_off_address);
        mTvCarType = (TextView) findViewById(R.id.car_tv_car_type);
        mTvPayLimitTime = (TextView) findViewById(R.id.carpaylimittime);

        mIvArrow = (ImageView) findViewById(R.id.car_iv_arrow);
        mLayoutGuarantee = (LinearLayout) findViewById(R.id.car_ll_guarantee);
        mBtnPay = (Button) findViewById(R.id.orderfill_nextstep_btn);
        mTvGuaranteePrice = (TextView) findViewById(R.id.orderfill_text_sum_prices);
        mTvEstimatePrice = (TextView) findViewById(R.id.orderfill_sum_price);

        // 动态添加Fragment，先添加，然后隐藏
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mFragment = CarGuaranteeDescFragment.newInstance("");
        Bundle bu = new Bundle();
        bu.putString("percent", mCarRate);
        mFragment.setArguments(bu);
        // Adding and hiding in one transaction means isHidden is true at first, so the first tap
        // on the arrow or layout shows the description.
        transaction.add(R.id.frame, mFragment);
        transaction.hide(mFragment);
        transaction.commit();

        mIvArrow.setOnClickListener(this);
        mLayoutGuarantee.setOnClickListener(this);
        mBtnPay.setOnClickListener(this);

    }

    private void initData() {
        mTvContact.setText(mCarOrderConfirm.passengerName + "(" + mCarOrderConfirm.passengerPhone + ")");
        mTvTime.setText(mCarOrderConfirm.useTime);
        mTvOnAddress.setText(mCarOrderConfirm.deptPosition);
        mTvOffAddress.setText(mCarOrderConfirm.arrPosition);
        mTvCarType.setText(mCarOrderConfirm.carTypeName);
        // The limit value comes from ConfigUtils and is shown as a number of minutes.
        mTvPayLimitTime.setText("请您在" + ConfigUtils.getCarTimePayLimit(mContext) + "分钟内尽快付款，以免超时造成订单取消。");

        // 保证金
        SpannableString spannableString = new SpannableString(mCarOrderConfirm.guaranteePrice);
        // 金额字号在原字号基础上加大20
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(Math.round(mTvGuaranteePrice.getTextSize()) + 20);
        // The span covers the whole amount string, from 0 to its length.
        spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // append keeps whatever text the view already holds and adds the enlarged amount after it.
        mTvGuaranteePrice.append(spannableString);

        // 预估价格
        mTvEstimatePrice.append(mCarOrderConfirm.startPrice);
    }

    @Override
    public void leftBtnClick() {
        tipUserPayBack();
    }

    private void alipay() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("OrderNo", mOrderId);
            obj.put("PayType", 0);

            StringRequest.start(mContext, obj.toString(), "CarOrderPay", new ResponseCallback() {

                @Override
                public void onSuccess(String result) {
                    try {
                        // The loading dialog is closed before parsing, so it cannot stay open if
                        // parsing throws.
                        StringRequest.closeLoadingDialog();
                        JSONObject obj = new JSONObject(result);

                        // getString throws when "url" is missing, which falls into the catch and
                        // shows the failure toast; an empty url does nothing.
                        if (!StringUtils.isEmpty(obj.getString("url"))) {
                            alipyWapPay(obj.getString("url"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showMessage(mContext, "支付失败，服务器数据异常.");
                    }

                }

                @Override
                public void onLoading(Dialog view) {
                    StringRequest.showLoadingDialogUserText(R.string.car_logining);
                }

                @Override
                public void onError(NAError error) {
                    StringRequest.closeLoadingDialog();
                    if (!StringUtils.isEmpty(error.message)) {
                        ToastUtil.showMessage(mContext, error.message);
                    }

                    // When the error code is 82, the page closes and returns RESULT_OK with
                    // OrderStatus 12, the same result as the non-creation back path.
                    if (error.code == 82) {
                        Intent data = new Intent(CarPayOrderActivity.this, CarOrderDetailActivity.class);
                        data.putExtra("OrderStatus", 12);
                        CarPayOrderActivity.this.setResult(Activity.RESULT_OK, data);
                        CarPayOrderActivity.this.finish();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void alipyWapPay(String payHtml) {

        // The check is case-insensitive. For example, "<FORM action=...>" lowercases to "<form..."
        // and opens PayWapActivity, while "OK" only shows the already-paid toast. Empty or null
        // input also takes the else branch.
        if (!StringUtils.isEmpty(payHtml) && !payHtml.toLowerCase(Locale.ENGLISH).startsWith("<form")) {
            ToastUtil.showMessage(mContext, "已经支付成功");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("payInfo", payHtml);
            qStartActivity(PayWapActivity.class, bundle);

            ToastUtil.showMessage(mContext, "订单校验成功，正在请求支付！");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_ll_guarantee:
            case R.id.car_iv_arrow:
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // The down arrow marks the expanded state and the up arrow marks the collapsed
                // state.
                if (mFragment.isHidden()) {
                    transaction.show(mFragment);
                    mIvArrow.setImageResource(R.drawable.create_order_btn_down);
                } else {
                    transaction.hide(mFragment);
                    mIvArrow.setImageResource(R.drawable.create_order_btn_up);
                }
                transaction.commit();
                break;

            case R.id.orderfill_nextstep_btn:
                // The check request runs asynchronously, so the "331" click event below is
                // recorded on every tap whatever the request's outcome.
                checkCarOrderHasPaid();

                TotalUsaAgent.onClick(mContext, "331", null);

                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so super never finishes the activity;
        // tipUserPayBack decides what happens instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tipUserPayBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void tipUserPayBack() {
        if (mIsCreateOrderFlag) {

            // The first button leaves for SelectCarActivity and finishes this screen; the second
            // only dismisses the dialog and stays on the payment page.
            DialogUtils.showAlert(mContext, R.string.hint, R.string.car_pay_comfirm_back_tips,
                    R.string.car_pay_comfirm_back_cartype, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            qStartActivity(SelectCarActivity.class);
                            finish();
                        }
                    }, R.string.pay_result_pay, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            // 返回带参数的详情页面
            Intent data = new Intent(this, CarOrderDetailActivity.class);
            data.putExtra("OrderStatus", 12);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * 请求后台是否是已经支付
     */
    public void checkCarOrderHasPaid() {

        JSONObject obj = new JSONObject();
        try {
            // A JSONException here is only logged, and the request is still sent.
            obj.put("OrderNo", mOrderId);

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e("xb", "支付查询异常");
        }
        LogUtils.e("xb", "编号请求 " + obj.toString());

        StringRequest.start(mContext, obj.toString(), "CheckCarOrderHasPaid", new ResponseCallback() {

            @Override
            public void onSuccess(String result) {
                StringRequest.closeLoadingDialog();
                LogUtils.e("xb", "成功");
                // Any success response starts payment; the result body is not inspected.
                alipay();
            }

            @Override
            public void onLoading(Dialog view) {
                StringRequest.showLoadingDialogUserText(R.string.car_logining);
            }

            @Override
            public void onError(NAError error) {
                StringRequest.closeLoadingDialog();
                ToastUtil.showMessage(mContext, error.message);
            }
        });
    }

}
