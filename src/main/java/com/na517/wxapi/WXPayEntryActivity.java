/*
 * Shows the result of a WeChat payment. onCreate loads cashback, discount and booking start time
 * from the shared app state, binds the views, and hands the intent to the SDK, which calls back
 * onResp. On success the page shows a success image and a share panel. showShareInfo chooses a
 * boast message by cashback, then discount, then booking speed, or else falls back to a
 * red-package button. On failure a toast is shown and the page closes. The confirm button, the
 * title-bar back button and the Back key each route to a different activity.
 */
package com.na517.wxapi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.Na517App;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.flight.FlightOrderListActivity;
import com.na517.flight.FlightSearchActivity;
import com.na517.flight.HomeActivity;
import com.na517.flight.ShareRedPackageActivity;
import com.na517.flight.ShareToFriendsActivity;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.ToastUtil;
import com.na517.util.crypt.Na517Crypt;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果界面
 * 
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler,
        OnClickListener {

    /**
     * Created in onCreate with the decrypted app id; onNewIntent reuses it, so it is null until
     * onCreate has run.
     */
    private IWXAPI mIwxApi;

    private ImageView mTipImg;
    private Button mNextBtn;
    private TextView mShareInfo;
    private LinearLayout mShareLayout;
    private String mShareText;
    private RelativeLayout mHotelTipLayout;
    private TextView mHotelTipTv;
    /**
     * Set only in onResp; onClick reads it to choose where the confirm button goes and whether the
     * red-package button does anything.
     */
    private boolean mIsSuccessPay = false;
    private Button mBtnPayShareRedPackage;
    /**
     * Cashback amount; the default of 0 fails the 60 threshold in showShareInfo.
     */
    private double mSpePrice = 0;
    /**
     * Discount value; the default of 0 fails the threshold of 6.
     */
    private double mDiscount = 0;
    /**
     * Booking time in seconds. The default of 1000000 is far above the 30-second threshold, so
     * without share info the speed message is never chosen.
     */
    private long mTime = 1000000;

    private static final String TAG = "TAG";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wx_pay_result);
        if (Na517App.mShareInfo != null) {
        	mSpePrice = Na517App.mShareInfo.spePrice;
        	mDiscount = Na517App.mShareInfo.discount;
	       	Long time = Na517App.mShareInfo.startTime;
	        // Converts elapsed milliseconds to whole seconds; for example, a start 12,400 ms ago
	        // gives 12.
	        mTime = (System.currentTimeMillis() - time) / 1000;
        }
        // Any exception during view setup or SDK handling is logged and swallowed, leaving the
        // activity open.
        try {
            LogUtils.e(TAG, "回到回调初始化界面");
            mTitleBar.setTitle("支付结果");
            mTipImg = (ImageView) findViewById(R.id.wx_pay_img);
            mNextBtn = (Button) findViewById(R.id.wx_pay_resure);
            mShareInfo = (TextView) findViewById(R.id.wx_pay_share_textview);
            mShareLayout = (LinearLayout) findViewById(R.id.wx_pay_share_layout);
            mNextBtn.setOnClickListener(this);

            mBtnPayShareRedPackage = (Button) findViewById(R.id.pay_share_redpackage_wx);
            mBtnPayShareRedPackage.setOnClickListener(this);
            ConfigUtils.judgeConfigObjStatus(this.mContext);

            mIwxApi = WXAPIFactory.createWXAPI(this,
                    Na517Crypt.decrypt(Na517App.mConfigInfo.tencentAppId));
            // Placed after the result views are looked up, because onResp uses mTipImg, mNextBtn,
            // mShareLayout and mShareInfo.
            mIwxApi.handleIntent(getIntent(), this);

            mHotelTipLayout = (RelativeLayout) findViewById(R.id.hotel_tip_layout);
            mHotelTipTv = (TextView) findViewById(R.id.hotel_tip_value_tv);
            // The stored flag is cleared right after the tip is shown, so it appears once per time
            // the flag is set, and only for a logged-in user.
            if (ConfigUtils.getHotelRedPackage(mContext)
                    && ConfigUtils.isUserLogin(mContext)) {
                mHotelTipLayout.setVisibility(View.VISIBLE);
                ConfigUtils.setHotelRedPackage(mContext, false);
                initHotelRedPackageView();
            }

        } catch (Exception ex) {
            LogUtils.e("ljz", TotalUsaAgent.getExceptionTrace(ex));
            ex.printStackTrace();
        }
    }

    /**
     * Builds the four-part hotel red-package line with alternating colours. Each span uses the
     * builder length before and after an append: "恭喜您！获得" covers 0–6, "600" covers 6–9, "元" covers
     * 9–10 and "酒店红包" covers 10–14. end and start trade roles as the running offsets.
     */
    private void initHotelRedPackageView() {
        SpannableStringBuilder spanString = new SpannableStringBuilder();
        spanString.append("恭喜您！获得");
        int end = spanString.length();
        spanString.setSpan(new ForegroundColorSpan(getResources()
                .getColor(R.color.order_wait_pay)), 0, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.append("600");
        int start = spanString.length();
        spanString.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.hotel_tip_color)), end,
                start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.append("元");
        end = spanString.length();
        spanString.setSpan(new ForegroundColorSpan(getResources()
                .getColor(R.color.order_wait_pay)), start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.append("酒店红包");
        start = spanString.length();
        spanString.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.hotel_tip_color)), end,
                start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mHotelTipTv.setText(spanString);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent before handing it to the SDK, so getIntent matches the response
        // being processed.
        setIntent(intent);
        mIwxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseRes) {
        try {
            // The image and button are shown for every result; only the success path changes their
            // content.
            mTipImg.setVisibility(View.VISIBLE);
            mNextBtn.setVisibility(View.VISIBLE);
            LogUtils.d(
                    "TTTTRESULT",
                    baseRes.errStr + "," + baseRes.errCode + "," + baseRes.transaction);
            if (baseRes.errCode == BaseResp.ErrCode.ERR_OK) {
                mTipImg.setImageResource(R.drawable.pay_success);
                mNextBtn.setText(getResources().getString(R.string.pay_result_btn));
                mIsSuccessPay = true;
                mShareLayout.setVisibility(View.VISIBLE);
                showShareInfo();
            } else {

                // 错误提示
                if (baseRes.errCode == -1) {
                    ToastUtil.showMessage(mContext, "微信初始化失败");
                } else if (baseRes.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    ToastUtil.showMessage(mContext, "您已取消支付");
                } else if (baseRes.errCode == -3) {
                    ToastUtil.showMessage(mContext, "支付请求发送失败");
                }
                mIsSuccessPay = false;
                // The page closes on any failure, so the failed state is never left on screen.
                finish();
            }

        } catch (Exception e) {
            LogUtils.e("ljz", TotalUsaAgent.getExceptionTrace(e));
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Bundle resultBd;
        switch (v.getId()) {
            case R.id.wx_pay_resure:
                // After a successful payment, the confirm button opens flight search. Otherwise it
                // opens the order list with "result" set to 1. The page closes in both cases.
                if (mIsSuccessPay) {
                    qStartActivity(FlightSearchActivity.class);
                } else {
                    resultBd = new Bundle();
                    resultBd.putInt("result", 1);
                    qStartActivity(FlightOrderListActivity.class, resultBd);
                }
                finish();
                break;
            case R.id.pay_share_redpackage_wx:
            	// The red-package button acts only after a successful payment.
            	if(mIsSuccessPay){
            		qStartActivity(ShareRedPackageActivity.class);
            	}
        }
    }

    @Override
    public void leftBtnClick() {
        // The title-bar back button goes to the home screen instead of returning to the previous
        // screen.
        qStartActivity(HomeActivity.class);
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Only the Back key is intercepted; it also goes home and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            qStartActivity(HomeActivity.class);
            finish();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Tries the message conditions in order: cashback of at least 60, then discount of at least 6,
     * then booking within 30 seconds. Each message is a series of spans whose start and end come
     * from the builder length before and after each append.
     */
    private void showShareInfo() {
        SpannableStringBuilder spanString = new SpannableStringBuilder();
        if (mSpePrice >= 60) {
            int start = spanString.length();
            spanString.append("恭喜您！\n返现");
            int end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            start = spanString.length();
            // String.valueOf on a double prints a decimal, so a cashback of 60 shows as "60.0元".
            spanString.append(String.valueOf(mSpePrice)).append("元");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            start = spanString.length();
            spanString.append("，击败全国");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            start = spanString.length();
            // The ternary mixes int and double, so 100 is promoted and prints as "100.0". For a
            // cashback of 60, the value is 100 − 40 × 0.25 = 90.0.
            spanString.append(String.valueOf(mSpePrice > 100 ? 100 : ((100 - (100 - mSpePrice)
                    * 0.25)))).append("%");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            // The share text is captured at this point as plain text without spans, so only the
            // part up to the percentage is shared. For example, "恭喜您！\n返现60.0元，击败全国90.0%" is
            // followed by the fixed suffix.
            mShareText = spanString + "的用户，高兴送你一个大红包！";

            start = spanString.length();
            spanString.append("的同行，赶紧炫耀一把！\n分享后可得最多");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            start = spanString.length();
            spanString.append("10000");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            start = spanString.length();
            spanString.append("元红包！");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mShareInfo.setText(spanString);
        } else if (mDiscount >= 6) {
        	int start = spanString.length();
            spanString.append("恭喜您！\n返点");
            int end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            start = spanString.length();
            spanString.append(String.valueOf(mDiscount)).append("%");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            start = spanString.length();
            spanString.append("，击败全国");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            start = spanString.length();
            // The percentage for a discount over 10 is 100.0. For a discount of 6, it is 100 − 4 ×
            // 2.5 = 90.0, and for 8 it is 95.0.
            spanString.append(String.valueOf(mDiscount > 10 ? 100 : (100 - (10 - mDiscount) * 2.5)))
                    .append("%");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            mShareText = spanString + "的用户，高兴送你一个大红包！";

            start = spanString.length();
            spanString.append("的同行，赶紧炫耀一把！\n分享后可得最多");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            start = spanString.length();
            spanString.append("10000");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            start = spanString.length();
            spanString.append("元红包！");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mShareInfo.setText(spanString);
        } else if (mTime <= 30) {
        	int start = spanString.length();
            spanString.append("恭喜您！\n订票仅用");
            int end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            start = spanString.length();
            spanString.append(String.valueOf(mTime)).append("秒");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            start = spanString.length();
            spanString.append("，击败全国");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            start = spanString.length();
            // The percentage is 100.0 below 5 seconds. Otherwise it falls by 0.4 per second, so 12
            // seconds gives 97.2 and 30 seconds gives 90.0.
            spanString.append(String.valueOf(mTime < 5 ? 100 : ((100 - (mTime - 5) * 0.4)))).append("%");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            mShareText = spanString + "的用户，高兴送你一个大红包！";

            start = spanString.length();
            spanString.append("的同行，赶紧炫耀一把！\n分享后可得最多");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            start = spanString.length();
            spanString.append("10000");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            start = spanString.length();
            spanString.append("元红包！");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mShareInfo.setText(spanString);
        } else {
            // No threshold is met, so the share panel is hidden and the red-package button is
            // shown. The fixed share text is still set for the listener below.
            mShareLayout.setVisibility(View.GONE);
            mBtnPayShareRedPackage.setVisibility(View.VISIBLE);
            mShareText = "返现30元，击败全国90%的用户，高兴送你一个大红包！";
        }

        // The listener is attached in every branch, including the fallback, where the panel is
        // hidden.
        mShareLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 1);
                bundle.putString("title", "");
                // Removes the leading congratulation and line break before sharing; the fallback
                // text has no such prefix and passes through unchanged.
                bundle.putString("text", mShareText.replace("恭喜您！\n", ""));
                qStartActivity(ShareToFriendsActivity.class, bundle);
                TotalUsaAgent.onClick(mContext, "170", null);
            }
        });
    }
}
