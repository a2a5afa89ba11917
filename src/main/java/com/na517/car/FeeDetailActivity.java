/*
 * Shows the fee breakdown of one car-hire order, read from the intent that starts the screen.
 * onCreate loads the layout, then initView binds each view and attaches the advert and click
 * handlers. initDate then fills those views from the order details, so it must run second because
 * it writes to the views bound first. Each amount is shown as an order field followed by a unit;
 * the trip-time and mileage block appears only for two order statuses, and the invoice row is
 * hidden when its fields are empty. onClick opens either a pricing-rules web page or the route
 * screen for the same order.
 */
package com.na517.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.adsdklib.AdvertiseAgent;
import com.na517.flight.BaseActivity;
import com.na517.flight.WebViewDisplayInfoActivity;
import com.na517.model.response.CarOrderDetailInfo;
import com.na517.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 费用详情
 */
public class FeeDetailActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mCarPayPlany;// 标准收费方案
    private TextView mCarTotoalMeony;// 合计金额
    private TextView mMealMeony;// 套餐金额
    private TextView mMealdis;// 套餐距离
    private TextView mOverDis;// 超公里
    private TextView mStopMenoy;// 停车费
    private TextView mHightSpeedMeony;// 高速费
    private TextView mNulldis;// 空驶公里
    private TextView mNullGomeony;// 空驶费
    private TextView mCarUserDay;// 用车日期
    private TextView mUserTime;// 用车时间
    private TextView mGodis;// 总里程
    private TextView mLookmap;// 查看行程
    private TextView mNightPay;// 夜里补贴费
    private TextView mAirDrome;// 接送机费
    private TextView mOtherpay;// 其它金额
    private TextView mInvoicePay;// 邮寄发票金额
    private TextView mOverTime;// 超时
    private TextView mOverDisPay;//超公里金额
    private RelativeLayout mCarinvoiceRe;// 邮寄发票父布局
    private TextView mOverTimePay;// 超时金额
    private LinearLayout mCarDriveInfo;// 用车信息Ll
    private LinearLayout mCarFeeDetailAdShow;// 广告显示界面
    /**
     * Read from the intent in initDate and used only to tell the route screen which order to show.
     */
    private String mOrderNum = "";
    private CarOrderDetailInfo mCarOrderDetailInfo;
    /**
     * With mUseCarState, one of the only two OrderStatus values for which the trip date, time and
     * mileage block stays visible.
     */
    private int mUseCarStateEnd = 9;
    private int mUseCarState = 8;
    /**
     * Fixed page handed to the web view when the pricing-plan row is tapped.
     */
    private String mAccountingRulesUrl = "http://app.pricing.example/info/priceinfo.html";
    /**
     * Ad slot identifier passed to AdvertiseAgent so it can fill mCarFeeDetailAdShow.
     */
    private String mAdLocNum = "06030000001";// 广告位

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_car_fee_detail);
        initView();
        // initDate writes to the fields bound in initView, so swapping these two calls would leave
        // them null.
        initDate();
    }

    private void initView() {
        mTitleBar.setTitle("费用详情");
        setTitleRightButtonVivible(false);
        mCarPayPlany = (LinearLayout) findViewById(R.id.carmeonyplan);
        mCarTotoalMeony = (TextView) findViewById(R.id.cartotalmoney);
        mMealMeony = (TextView) findViewById(R.id.mealpay);
        mMealdis = (TextView) findViewById(R.id.mealdistance);
        mOverDis = (TextView) findViewById(R.id.cardistance);
        mStopMenoy = (TextView) findViewById(R.id.stoppaymeony);
        mHightSpeedMeony = (TextView) findViewById(R.id.speedpaymeony);
        mNulldis = (TextView) findViewById(R.id.emptydistance);
        mNullGomeony = (TextView) findViewById(R.id.nullpaymeony);
        mCarUserDay = (TextView) findViewById(R.id.caruserday);
        mUserTime = (TextView) findViewById(R.id.carusertime);
        mGodis = (TextView) findViewById(R.id.cargodistance);
        mLookmap = (TextView) findViewById(R.id.lookcontrail);
        mNightPay = (TextView) findViewById(R.id.nightpaymeony);
        mAirDrome = (TextView) findViewById(R.id.airplanepay);
        mOtherpay = (TextView) findViewById(R.id.otherpaymeony);
        mInvoicePay = (TextView) findViewById(R.id.carinvoicepaymeony);
        mOverTime = (TextView) findViewById(R.id.car_over_time);
        mOverDisPay = (TextView) findViewById(R.id.distancepay);
        mCarinvoiceRe = (RelativeLayout) findViewById(R.id.Car_invoice_Re);
        mOverTimePay = (TextView) findViewById(R.id.overtimepay);
        mCarDriveInfo = (LinearLayout) findViewById(R.id.ll_layout_car_info);
        mCarFeeDetailAdShow = (LinearLayout) findViewById(R.id.car_feedetail_adshow);

        // The advert is requested into its container before the click listeners are set; what the
        // last two arguments select is decided inside AdvertiseAgent.
        AdvertiseAgent.getAdvertisement(this, mCarFeeDetailAdShow, mAdLocNum, 0, false);
        mCarPayPlany.setOnClickListener(this);
        mLookmap.setOnClickListener(this);
    }

    private void initDate() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        // The starting intent must carry extras with "OrderId" and a serializable
        // "CarOrderDetail", because every later line reads from mCarOrderDetailInfo.
        mOrderNum = bundle.getString("OrderId");
        mCarOrderDetailInfo = (CarOrderDetailInfo) bundle.getSerializable("CarOrderDetail");
        // FactPayMoney is the amount actually paid, shown as the headline total.
        mCarTotoalMeony.setText(mCarOrderDetailInfo.FactPayMoney + "元");
        // ComboTime is in minutes. For example, 45 gives "含45分钟", 120 gives "含2小时", and 90 gives
        // "含1小时30分钟", each followed by the distance the package covered: the trip's (Distance) less the over-distance.
        String comboKm = new java.math.BigDecimal(mCarOrderDetailInfo.Distance).subtract(new java.math.BigDecimal(mCarOrderDetailInfo.OverDistancel)).toPlainString();
        // Picks the wording by ComboTime: under an hour shows minutes only, whole hours show hours
        // only, and anything else shows both.
        if (mCarOrderDetailInfo.ComboTime < 60) {
            mMealdis.setText("含" + mCarOrderDetailInfo.ComboTime + "分钟" + comboKm + "公里");
        } else if (mCarOrderDetailInfo.ComboTime % 60 == 0) {
            mMealdis.setText("含" + (mCarOrderDetailInfo.ComboTime / 60) + "小时" + comboKm + "公里");
        } else {
            mMealdis.setText("含" + (mCarOrderDetailInfo.ComboTime / 60) + "小时" + mCarOrderDetailInfo.ComboTime % 60 + "分钟"
                    + comboKm + "公里");
        }
        mMealMeony.setText(mCarOrderDetailInfo.ComboMoney + "元");
        mOverTime.setText(mCarOrderDetailInfo.OverTime + "分钟");
        mOverTimePay.setText(mCarOrderDetailInfo.OverTimeMoney + "元");
        // The same OverDistancel is subtracted from Distance above, so the package distance and
        // this over-distance together add up to the trip distance.
        mOverDis.setText(mCarOrderDetailInfo.OverDistancel + "公里");
        // Double.toString always prints a decimal part, so an over-distance charge of 12 shows as
        // "12.0元".
        mOverDisPay.setText(Double.toString(mCarOrderDetailInfo.OverLegendMoney) + "元");
        mNulldis.setText(mCarOrderDetailInfo.EmptyDistance + "公里");
        mNullGomeony.setText(mCarOrderDetailInfo.EmptyMoney + "元");
        mNightPay.setText(mCarOrderDetailInfo.NightServeMoney + "元");
        mHightSpeedMeony.setText(mCarOrderDetailInfo.HighWayMoney + "元");
        mStopMenoy.setText(mCarOrderDetailInfo.ParkMoney + "元");
        mAirDrome.setText(mCarOrderDetailInfo.FeeAirportMoney + "元");
        mOtherpay.setText(mCarOrderDetailInfo.OtherMoney + "元");
        // The block is hidden only when OrderStatus matches neither stored state; for example,
        // status 8 makes the first test false, so the else branch shows it, while status 5 makes
        // both tests true and hides it.
        if ((mUseCarState != mCarOrderDetailInfo.OrderStatus)
                & (mUseCarStateEnd != mCarOrderDetailInfo.OrderStatus)) {
            mCarDriveInfo.setVisibility(View.GONE);
        } else {
            // With no start time, the date and time views keep whatever the layout gave them, but
            // the mileage below is still filled.
            if (!StringUtils.isEmpty(mCarOrderDetailInfo.CarStartTime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                SimpleDateFormat sdfParse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date dt = null;
                try {
                    // This parser expects seconds; if CarStartTime lacks them the parse fails, dt
                    // stays null and the day view is left unchanged.
                    dt = sdfParse.parse(mCarOrderDetailInfo.CarStartTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (dt != null) {
                    mCarUserDay.setText(sdf.format(dt));
                }
                SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm", Locale.getDefault());
                SimpleDateFormat sdfParse2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                Date dt2 = null;
                try {
                    // This second parse reads only up to the minutes, and DateFormat.parse(String)
                    // ignores trailing text, so a start time that includes seconds is still
                    // accepted here.
                    dt2 = sdfParse2.parse(mCarOrderDetailInfo.CarStartTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm", Locale.getDefault());
                SimpleDateFormat sdfParse3 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                Date dt3 = null;
                try {
                    // An empty end time is skipped rather than parsed, leaving dt3 null.
                    if (!StringUtils.isEmpty(mCarOrderDetailInfo.CarEndTime)) {
                        dt3 = sdfParse3.parse(mCarOrderDetailInfo.CarEndTime);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (dt2 != null) {
                    // When the end time is missing or unparseable the range ends after the dash,
                    // for example "09:30-".
                    mUserTime.setText(sdf2.format(dt2) + "-" + (dt3 == null ? "" : sdf3.format(dt3)));
                }
            }
            // Total mileage is the trip's distance. For example, 62.5 gives "62.5公里", and 62 gives "62.0公里".
            double total = Double.valueOf(mCarOrderDetailInfo.Distance);
            mGodis.setText(total + "公里");
        }
        // The row stays visible when either the string form of InvoiceMoney or the Address is
        // non-empty; in that case it shows ExpressFee, not InvoiceMoney.
        if (StringUtils.isEmpty(mCarOrderDetailInfo.InvoiceMoney + "")
                && (StringUtils.isEmpty(mCarOrderDetailInfo.Address))) {
            mCarinvoiceRe.setVisibility(View.GONE);
        } else {
            mInvoicePay.setText(mCarOrderDetailInfo.ExpressFee + "元");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the pricing-plan row and the view-route text are registered with this listener in
        // initView.
        switch (v.getId()) {
            case R.id.carmeonyplan:
                Intent myintent = new Intent(this, WebViewDisplayInfoActivity.class);
                myintent.putExtra("open_type", WebViewDisplayInfoActivity.OPEN_TYPE_CAR_ACCOUNTING_RULES);
                myintent.putExtra("url", mAccountingRulesUrl);
                // The web view gets both an open type and the URL; the open type tells it this
                // page holds car accounting rules.
                startActivity(myintent);
                break;
            case R.id.lookcontrail:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Only the order number is passed on, so the route screen has to find the route
                // from that ID on its own.
                bundle.putString("OrderId", mOrderNum);
                intent.putExtras(bundle);
                intent.setClass(this, CarRoutePlanActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
