/*
 * Shows the outcome of a payment. It parses a JSON result passed in the launching intent, fills in
 * the order number and price, and swaps in a failure message when the status is not "0000". A
 * share panel is then built from share data held statically on the application class: a
 * special-price rebate is tried first, then a discount, then the booking time in seconds. The same
 * text, minus its first line, becomes the message passed to the friends-sharing screen. A one-time
 * hotel tip is shown to logged-in users while a stored flag is set. The buttons, the title-bar
 * left button and the back key each finish this screen, normally after starting another.
 */
package com.na517.flight;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.R;
import com.na517.insurance.InsuranceProductListActivity;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;

public class FlightQSResultActivity extends BaseActivity implements
        View.OnClickListener {
    private Intent mIntent;
    private LinearLayout mLayout;

    private TextView mShareInfo;
    private TextView mOrderNumTv;

    private TextView mPriceTv;
    private TextView mCheckOrderTv;
    private Button mPayBtn;

    private LinearLayout mShareLayout;
    private TextView mShareBtn;

    private Button mBtnPayShareRedPackage;

    private RelativeLayout mHotelTipLayout;
    private TextView mHotelTipTv;

    /**
     * Zero defaults mean the rebate and discount branches of showShareInfo are skipped when no
     * share data exists.
     */
    private double mSpePrice = 0.0;
    private double mDiscount = 0.0;
    /**
     * The large default keeps the elapsed-time branch (30 seconds or less) from firing when no
     * share data exists, so the fallback panel is shown instead.
     */
    private long mTime = 1000000;

    /**
     * Assumed true until the parsed status says otherwise; onClick reads it to choose the result
     * code passed to the order list.
     */
    private boolean mIsSuccess = true;
    /**
     * Set on every branch of showShareInfo and read by the share layout's click listener. It holds
     * plain text, because string concatenation drops the colour spans.
     */
    String mShareText;

    private TextView mPayResultTv;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_flight_qs_pay_result);
        mTitleBar.setTitle("\u652f\u4ed8\u7d50\u679c");
        mPriceTv = (TextView) findViewById(R.id.pay_price);
        mOrderNumTv = (TextView) findViewById(R.id.pay_order_num);
        mCheckOrderTv = (TextView) findViewById(R.id.pay_order_detail);
        mCheckOrderTv.setOnClickListener(this);
        mLayout = (LinearLayout) findViewById(R.id.is_show);
        mPayBtn = (Button) findViewById(R.id.pay_resure);
        mPayBtn.setOnClickListener(this);
        mBtnPayShareRedPackage = (Button) findViewById(R.id.pay_share_redpackage);
        mBtnPayShareRedPackage.setOnClickListener(this);
        mShareInfo = (TextView) findViewById(R.id.pay_share_textview);
        mShareBtn = (TextView) findViewById(R.id.pay_share_button);
        mShareLayout = (LinearLayout) findViewById(R.id.pay_share_layout);
        mPayResultTv = (TextView) findViewById(R.id.tv_pay_result);

        mIntent = getIntent();
        String result = mIntent.getStringExtra("result");
        JSONObject json = JSON.parseObject(result);
        // The status must equal "0000", ignoring case. Anything else, including a missing key,
        // counts as failure, yet the order number and price are still shown below.
        String status = json.getString("result");
        if (!"0000".equalsIgnoreCase(status)) {
            mIsSuccess = false;
            mPayResultTv.setText("\u5f88\u9057\u61be\uff0c\u652f\u4ed8\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01\uff01");
        }
        // Static share data on the application object; when it is absent, the field defaults above
        // decide which panel is built.
        if (Na517App.mShareInfo != null) {
            mSpePrice = Na517App.mShareInfo.spePrice;
            mDiscount = Na517App.mShareInfo.discount;
            // The start time is a millisecond timestamp; integer division truncates, so 29.9
            // elapsed seconds becomes 29.
            Long time = Na517App.mShareInfo.startTime;
            // seconds elapsed since booking started
            mTime = (System.currentTimeMillis() - time) / 1000;
        }

        // Made visible on both success and failure.
        mLayout.setVisibility(View.VISIBLE);
        mOrderNumTv.setText(json.getString("orderNo"));
        mPriceTv.setText("\uffe5" + json.getString("orderPrice"));
        mPayBtn.setText(getResources().getString(R.string.pay_result_btn));
        // Must run after the share fields are set above, since it branches on their values.
        showShareInfo();
        mHotelTipLayout = (RelativeLayout) findViewById(R.id.hotel_tip_layout);
        mHotelTipTv = (TextView) findViewById(R.id.hotel_tip_value_tv);

        // The stored flag is cleared right after the tip is shown, so it appears once per set flag
        // and only for a logged-in user.
        if (ConfigUtils.getHotelRedPackage(mContext) && ConfigUtils.isUserLogin(mContext)) {
            mHotelTipLayout.setVisibility(View.VISIBLE);
            ConfigUtils.setHotelRedPackage(mContext, false);
            initHotelRedPackageView();
        }
    }

    /**
     * Builds a four-part line in two alternating colours. start and end swap roles at each step,
     * so each span covers exactly the text just appended.
     */
    private void initHotelRedPackageView() {
        SpannableStringBuilder spanString = new SpannableStringBuilder();

        spanString.append("\u606d\u559c\u60a8\uff01\u83b7\u5f97");
        int end = spanString.length();
        spanString.setSpan(
                new ForegroundColorSpan(getResources().getColor(
                        R.color.order_wait_pay)), 0, end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The amount is a fixed literal, not read from any data.
        spanString.append("600");
        int start = spanString.length();
        spanString.setSpan(
                new ForegroundColorSpan(getResources().getColor(
                        R.color.hotel_tip_color)), end, start,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spanString.append("\u5143");
        end = spanString.length();
        spanString.setSpan(
                new ForegroundColorSpan(getResources().getColor(
                        R.color.order_wait_pay)), start, end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spanString.append("\u9152\u5e97\u7ea2\u5305");
        start = spanString.length();
        spanString
                .setSpan(
                        new ForegroundColorSpan(getResources().getColor(
                                R.color.hotel_tip_color)), end, start,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mHotelTipTv.setText(spanString);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relabels the title bar's login button each time the screen resumes; pressing it calls
        // loginBtnClick below.
        mTitleBar.setLoginBtnValue("\u67e5\u770b\u8fd4\u7a0b");
    }

    @Override
    public void loginBtnClick(boolean isLogin) {
        // Opens the flight search whether isLogin is true or false.
        qStartActivity(FlightSearchActivity.class);
    }

    @Override
    public void onClick(View v) {
        // Only the order-detail case fills this bundle; the red-package case passes it empty.
        Bundle resultBd = new Bundle();
        switch (v.getId()) {
            case R.id.pay_resure:
                if (mIntent != null) {
                    // A missing entryType defaults to 0, which routes to flight search; any other
                    // value goes to the insurance product list.
                    if (mIntent.getIntExtra("entryType", 0) == 0) {
                        qStartActivity(FlightSearchActivity.class);
                    } else {
                        qStartActivity(InsuranceProductListActivity.class);
                    }
                }
                break;
            case R.id.pay_share_redpackage:
                qStartActivity(ShareRedPackageActivity.class, resultBd);
                break;
            case R.id.pay_order_detail:
                if (mIsSuccess) {
                    // 2 marks a successful payment and 1 a failed one for the order list screen.
                    resultBd.putInt("result", 2);
                } else {
                    resultBd.putInt("result", 1);
                }
                qStartActivity(FlightOrderListActivity.class,
                        resultBd);
                break;
        }
        // Runs for every click, including ids not matched above, so this screen closes after any
        // click it handles.
        finish();
    }

    @Override
    public void leftBtnClick() {
        // Like the back key, the title bar's left button leads to the home screen rather than the
        // previous screen.
        qStartActivity(HomeActivity.class);
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back behaviour does not run and the
        // user lands on the home screen instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            qStartActivity(HomeActivity.class);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Builds the share text from the rebate, the discount or the booking time.
     */
    private void showShareInfo() {
        int start, end;
        SpannableStringBuilder spanString = new SpannableStringBuilder();
        // Branches are tried in order: a rebate of 60 or more, then a discount of 6 or more, then
        // 30 seconds or less. Only the first match is built.
        if (mSpePrice >= 60) {
            start = spanString.length();
            spanString.append("\u606d\u559c\u60a8\uff01\n\u8fd4\u73b0");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            start = spanString.length();
            spanString.append(String.valueOf(mSpePrice))
                    .append("\u5143");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            start = spanString.length();
            spanString.append("\uff0c\u51fb\u8d25\u5168\u56fd");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            start = spanString.length();
            // Maps the rebate to a percentile: 80 gives 100 - 20 * 0.25 = 95.0, and anything above
            // 100 is capped at 100. String.valueOf prints the double with a decimal point, e.g.
            // "95.0".
            double rebate = 100 - (100 - mSpePrice) * 0.25;
            if (mSpePrice > 100) {
                rebate = 100;
            }
            spanString.append(String.valueOf(rebate)).append("%");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // Snapshot taken mid-build: the shared text ends with a different suffix from the one
            // appended next for the on-screen text.
            mShareText = spanString
                    + "\u7684\u7528\u6237\uff0c\u9ad8\u5174\u9001\u4f60\u4e00\u4e2a\u5927\u7ea2\u5305\uff01";
            start = spanString.length();
            spanString.append("\u7684\u540c\u884c\uff0c\u8d76\u7d27\u70ab\u8000\u4e00\u628a\uff01\n\u5206\u4eab\u540e\u53ef\u5f97\u6700\u591a");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            start = spanString.length();
            spanString.append("10000");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            start = spanString.length();
            spanString.append("\u5143\u7ea2\u5305\uff01");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mShareInfo.setText(spanString);
        } else if (mDiscount >= 6) {
            start = spanString.length();
            spanString.append("\u606d\u559c\u60a8\uff01\n\u8fd4\u70b9");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            start = spanString.length();
            spanString.append(String.valueOf(mDiscount))
                    .append("%");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            start = spanString.length();
            spanString.append("\uff0c\u51fb\u8d25\u5168\u56fd");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            start = spanString.length();
            // Same scaling for the discount: 8 gives 100 - 2 * 2.5 = 95.0, and anything above 10
            // is capped at 100.
            double rebate = 100 - (10 - mDiscount) * 2.5;
            if (mDiscount > 10) {
                rebate = 100;
            }
            spanString.append(String.valueOf(rebate)).append("%");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // Again captured before the display-only suffix is appended, as in the rebate branch.
            mShareText = spanString
                    + "\u7684\u7528\u6237\uff0c\u9ad8\u5174\u9001\u4f60\u4e00\u4e2a\u5927\u7ea2\u5305\uff01";
            start = spanString.length();
            spanString.append("\u7684\u540c\u884c\uff0c\u8d76\u7d27\u70ab\u8000\u4e00\u628a\uff01\n\u5206\u4eab\u540e\u53ef\u5f97\u6700\u591a");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            start = spanString.length();
            spanString.append("10000");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            start = spanString.length();
            spanString.append("\u5143\u7ea2\u5305\uff01");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mShareInfo.setText(spanString);
            //check time
        } else if (mTime <= 30) {
            start = spanString.length();
            spanString.append("\u606d\u559c\u60a8\uff01\n\u8ba2\u7968\u4ec5\u7528");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            start = spanString.length();
            spanString.append(String.valueOf(mTime))
                    .append("\u79d2");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            start = spanString.length();
            spanString.append("\uff0c\u51fb\u8d25\u5168\u56fd");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            start = spanString.length();
            double result;
            // Under 5 seconds scores 100. Otherwise each second past 5 costs 0.4, so 15 seconds
            // gives 100 - 10 * 0.4 = 96.0 and 30 seconds gives 90.0; the long is widened to double
            // by the multiplication.
            if (mTime < 5) {
                result = 100;
            } else {
                result = 100 - (mTime - 5) * 0.4;
            }
            spanString.append(String.valueOf(result)).append("%");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mShareText = spanString
                    + "\u7684\u7528\u6237\uff0c\u9ad8\u5174\u9001\u4f60\u4e00\u4e2a\u5927\u7ea2\u5305\uff01";
            start = spanString.length();
            spanString.append("\u7684\u540c\u884c\uff0c\u8d76\u7d27\u70ab\u8000\u4e00\u628a\uff01\n\u5206\u4eab\u540e\u53ef\u5f97\u6700\u591a");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            start = spanString.length();
            spanString.append("10000");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            start = spanString.length();
            spanString.append("\u5143\u7ea2\u5305\uff01");
            end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mShareInfo.setText(spanString);
        } else {
            // With no qualifying share data the text panel is hidden, the red-package button is
            // shown, and a fixed share message is used.
            mShareInfo.setVisibility(View.GONE);
            mShareBtn.setVisibility(View.GONE);
            mShareLayout.setVisibility(View.GONE);
            mBtnPayShareRedPackage.setVisibility(View.VISIBLE);
            mShareText = "\u8fd4\u73b030\u5143\uff0c\u51fb\u8d25\u5168\u56fd90%\u7684\u7528\u6237\uff0c\u9ad8\u5174\u9001\u4f60\u4e00\u4e2a\u5927\u7ea2\u5305\uff01";
        }
        // Registered on every branch, including the one where this layout has just been hidden.
        mShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 1);
                bundle.putString("title", "");
                // Removes the leading segment up to and including its newline, which every built
                // text starts with. The fallback text contains no such segment and passes through
                // unchanged.
                bundle.putString("text", mShareText
                        .replace("\u606d\u559c\u60a8\uff01\n", ""));
                qStartActivity(ShareToFriendsActivity.class, bundle);

                // Logged with the fixed id "170" after the share screen has been started.
                TotalUsaAgent.onClick(mContext, "170", null);
            }
        });

    }

}
