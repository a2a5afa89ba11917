/*
 * Shows the outcome of a payment passed in through the launching intent's "result" extra: a value
 * of 1 fills in the order number and price, shows the success image and builds a share message,
 * and any other value hides the detail block and offers a retry. The share message is built by
 * showShareInfo from values that onCreate copies out of Na517App.mShareInfo, so those fields must
 * be set before it runs. An ad is requested into its container on creation. A hotel red-package
 * tip appears when a stored flag is set and the user is logged in. Each button click, the back key
 * and the left title button leave this screen by starting another one and finishing.
 */
package com.na517.flight;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.Na517App;
import com.na517.R;
import com.na517.adsdklib.AdvertiseAgent;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.InsuranceUtils;

public class PayResultActivity extends BaseActivity implements View.OnClickListener {

	private TextView mPriceTv, mOrderNumTv, mCheckOrderTv;
	private ImageView mResultImg;
	private Button mPayBtn;
	private LinearLayout mLayout, mPayResultAdshow;
	/**
	 * Set once in onCreate from the result extra and read by onClick to pick where the two buttons
	 * lead.
	 */
	private boolean mIsSuccess = false;
	private RelativeLayout mHotelTipLayout;
	private TextView mHotelTipTv;
	private Button mBtnPayShareRedPackage;

	/**
	 * Fixed value handed to AdvertiseAgent.getAdvertisement as its location argument, together
	 * with the ad container.
	 */
	private String mAdLocNum = "02030000003";

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_pay_result);

		mTitleBar.setTitle("\u652f\u4ed8\u7d50\u679c");
		mResultImg = (ImageView) findViewById(R.id.pay_img);
		mPriceTv = (TextView) findViewById(R.id.pay_price);
		mOrderNumTv = (TextView) findViewById(R.id.pay_order_num);
		mCheckOrderTv = (TextView) findViewById(R.id.pay_order_detail);
		mPayResultAdshow=(LinearLayout) findViewById(R.id.pay_share_adshow);
		AdvertiseAgent.getAdvertisement(this, mPayResultAdshow, mAdLocNum, 0, false);
		
		mCheckOrderTv.setOnClickListener(this);
		mLayout = (LinearLayout) findViewById(R.id.is_show);
		mPayBtn = (Button) findViewById(R.id.pay_resure);
		mPayBtn.setOnClickListener(this);
		mBtnPayShareRedPackage = (Button) findViewById(R.id.pay_share_redpackage);
		mBtnPayShareRedPackage.setOnClickListener(this);

		mShareInfo = (TextView) findViewById(R.id.pay_share_textview);
		mShareBtn = (TextView) findViewById(R.id.pay_share_button);
		mShareLayout = (LinearLayout) findViewById(R.id.pay_share_layout);
		// Copies the price, discount and start time into fields before showShareInfo reads them;
		// when there is no share info the field defaults stay, and they steer showShareInfo to its
		// fallback branch.
		if (Na517App.mShareInfo != null) {
			mSpePrice = Na517App.mShareInfo.spePrice;
			mDiscount = Na517App.mShareInfo.discount;
			Long time = Na517App.mShareInfo.startTime;
			// Whole seconds since the start time; integer division truncates, so 30999 ms gives
			// 30, which still passes the <= 30 check in showShareInfo.
			mTime = (System.currentTimeMillis() - time) / 1000;
		}

		Bundle tempBundle = getIntent().getExtras();
		// getInt returns 0 when the key is missing, which lands in the failure branch.
		int result = tempBundle.getInt("result");

		if (result == 1) {
			TotalUsaAgent.onClick(mContext, "95", null);
			mIsSuccess = true;
			mLayout.setVisibility(View.VISIBLE);
			mOrderNumTv.setText(tempBundle.getString("payOrder"));
			// The price is turned into a string, formatted by InsuranceUtils.handlePrice and
			// prefixed with a fixed currency sign.
			mPriceTv.setText("\uffe5"
					+ InsuranceUtils.handlePrice(tempBundle.getDouble("payPrice")
							+ ""));
			mResultImg.setImageResource(R.drawable.pay_success);
			mPayBtn.setText(getResources().getString(R.string.pay_result_btn));
			// Only the success path builds the share text, so on failure mShareText stays null and
			// the share layout never gets a click listener.
			showShareInfo();
		} else {
			mIsSuccess = false;
			mLayout.setVisibility(View.GONE);
			mResultImg.setImageResource(R.drawable.pay_fail);
			mPayBtn.setText(getResources().getString(R.string.pay_reagain));
		}

		mHotelTipLayout = (RelativeLayout) findViewById(R.id.hotel_tip_layout);
		mHotelTipTv = (TextView) findViewById(R.id.hotel_tip_value_tv);
		
		// The tip appears only when both checks hold, and the flag is cleared at once, so later
		// creations of this screen skip the tip until the flag is set again.
		if(ConfigUtils.getHotelRedPackage(mContext)&&ConfigUtils.isUserLogin(mContext)){
			mHotelTipLayout.setVisibility(View.VISIBLE);
			ConfigUtils.setHotelRedPackage(mContext, false);
			initHotelRedPackageView();
		}
		
	}
	
	/**
	 * Builds the tip from four fixed segments, coloured alternately with order_wait_pay and
	 * hotel_tip_color. start and end leapfrog: after each append, the variable that does not hold
	 * the previous boundary takes the new length, so each span covers exactly the text just
	 * appended (the second span runs from the old end to the new start).
	 */
	private void initHotelRedPackageView(){
		SpannableStringBuilder spanString = new SpannableStringBuilder();

		int start = 0;
		int end = start;

		spanString.append("\u606d\u559c\u60a8\uff01\u83b7\u5f97");
		end = spanString.length();
		// SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at a span's start take its colour, but not
		// text added at its end.
		spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.order_wait_pay)), start,
				end,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		
		spanString.append("600");
		start = spanString.length();
		spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hotel_tip_color)), end, start,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		spanString.append("\u5143");
		end = spanString.length();
		spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.order_wait_pay)), start,
				end,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		spanString.append("\u9152\u5e97\u7ea2\u5305");
		start = spanString.length();
		spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hotel_tip_color)), end, start,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		mHotelTipTv.setText(spanString);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Relabelled on every resume; a tap on this button reaches loginBtnClick, which opens
		// flight search.
		mTitleBar.setLoginBtnValue("\u67e5\u770b\u8fd4\u7a0b");
	}

	@Override
	public void loginBtnClick(boolean isLogin) {
		qStartActivity(FlightSearchActivity.class);
	}

	@Override
	public void onClick(View v) {
		// Shared by all cases; only the order-list launches put a value into it, so the
		// red-package screen gets an empty bundle.
		Bundle resultBd = new Bundle();
		switch (v.getId()) {
		case R.id.pay_resure:
			// On success the main button starts a new flight search; on failure it opens the order
			// list with result 1. Event "89" is logged either way.
			if (mIsSuccess) {
				qStartActivity(FlightSearchActivity.class);
			} else {
				resultBd.putInt("result", 1);
				qStartActivity(FlightOrderListActivity.class, resultBd);
			}
			TotalUsaAgent.onClick(mContext, "89", null);
			break;

		case R.id.pay_share_redpackage:
			qStartActivity(ShareRedPackageActivity.class, resultBd);
			break;

		case R.id.pay_order_detail:
			// The order list gets result 2 after success and 1 after failure, the same 1 that the
			// main button sends on failure.
			if (mIsSuccess) {
				resultBd.putInt("result", 2);
			} else {
				resultBd.putInt("result", 1);
			}
			qStartActivity(FlightOrderListActivity.class, resultBd);
			break;
		default:
			break;
		}
		// Runs after every case, unknown ids included, so any click routed here closes this
		// screen.
		finish();
	}

	@Override
	public void leftBtnClick() {
		qStartActivity(HomeActivity.class);
		finish();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result;
		// Back goes to the home screen instead of the previous activity and consumes the event;
		// other keys keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			qStartActivity(HomeActivity.class);
			finish();
			result = true;
		} else
			result = super.onKeyUp(keyCode, event);
		return result;

	}

	private TextView mShareInfo;
	private TextView mShareBtn;
	private LinearLayout mShareLayout;
	private String mShareText;
	private double mSpePrice = 0.0;
	private double mDiscount = 0.0;
	/**
	 * Defaults used when Na517App.mShareInfo is null: with both prices at 0.0 and mTime far above
	 * 30, showShareInfo falls to its last branch.
	 */
	private long mTime = 1000000;

	/**
	 * Takes the first branch whose test passes, in this order: mSpePrice >= 60, then mDiscount >=
	 * 6, then mTime <= 30, else a fixed text with the share section hidden. Each of the first
	 * three builds the same shape: black greeting and label, red figure, black text, red
	 * percentage, then black text around a red fixed amount.
	 */
	private void showShareInfo() {
		SpannableStringBuilder spanString = new SpannableStringBuilder();
		int end = 0;
		int start = end;
		if (mSpePrice >= 60) {
			start = spanString.length();
			spanString.append("\u606d\u559c\u60a8\uff01\n");
			spanString.append("\u8fd4\u73b0");
			end = spanString.length();
			// With SPAN_EXCLUSIVE_INCLUSIVE a span grows over text appended at its end, so later
			// segments also fall inside earlier spans besides getting their own.
			spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			start = spanString.length();
			spanString.append(String.valueOf(mSpePrice));
			spanString.append("\u5143");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			start = spanString.length();
			spanString.append("\uff0c\u51fb\u8d25\u5168\u56fd");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			start = spanString.length();
			double value = 100;
			if (mSpePrice > 100) {
				value = 100;
			} else {
				// The percentage rises linearly from 90 at mSpePrice 60 to 100 at 100: for 80, 100
				// - 20 * 0.25 = 95.0, which String.valueOf prints as "95.0". Values above 100 are
				// capped at 100.
				value = 100 - (100 - mSpePrice) * 0.25;
			}
			spanString.append(String.valueOf(value));
			spanString.append("%");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			// Concatenation takes the builder's plain text, without spans, as it is at this point.
			// mShareText therefore shares the on-screen prefix but ends with a different fixed
			// phrase from the text appended next.
			mShareText = spanString
					+ "\u7684\u7528\u6237\uff0c\u9ad8\u5174\u9001\u4f60\u4e00\u4e2a\u5927\u7ea2\u5305\uff01";

			start = spanString.length();
			spanString.append("\u7684\u540c\u884c\uff0c\u8d76\u7d27\u70ab\u8000\u4e00\u628a\uff01\n\u5206\u4eab\u540e\u53ef\u5f97\u6700\u591a");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			start = spanString.length();
			spanString.append("10000");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			start = spanString.length();
			spanString.append("\u5143\u7ea2\u5305\uff01");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			mShareInfo.setText(spanString);
		} else if (mDiscount >= 6) {
			start = spanString.length();
			spanString.append("\u606d\u559c\u60a8\uff01\n");
			spanString.append("\u8fd4\u70b9");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			start = spanString.length();
			spanString.append(String.valueOf(mDiscount));
			spanString.append("%");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			start = spanString.length();
			spanString.append("\uff0c\u51fb\u8d25\u5168\u56fd");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			start = spanString.length();
			double value = 100;
			if (mDiscount > 10) {
				value = 100;
			} else {
				// Same mapping on the discount: 6 gives 100 - 4 * 2.5 = 90.0 and 10 gives 100.0;
				// values above 10 are capped at 100.
				value = 100 - (10 - mDiscount) * 2.5;
			}
			spanString.append(String.valueOf(value));
			spanString.append("%");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			mShareText = spanString
					+ "\u7684\u7528\u6237\uff0c\u9ad8\u5174\u9001\u4f60\u4e00\u4e2a\u5927\u7ea2\u5305\uff01";

			start = spanString.length();
			spanString.append("\u7684\u540c\u884c\uff0c\u8d76\u7d27\u70ab\u8000\u4e00\u628a\uff01\n\u5206\u4eab\u540e\u53ef\u5f97\u6700\u591a");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			start = spanString.length();
			spanString.append("10000");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			start = spanString.length();
			spanString.append("\u5143\u7ea2\u5305\uff01");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			mShareInfo.setText(spanString);
		} else if (mTime <= 30) {
			start = spanString.length();
			spanString.append("\u606d\u559c\u60a8\uff01\n");
			spanString.append("\u8ba2\u7968\u4ec5\u7528");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			start = spanString.length();
			spanString.append(String.valueOf(mTime));
			spanString.append("\u79d2");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			start = spanString.length();
			spanString.append("\uff0c\u51fb\u8d25\u5168\u56fd");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			start = spanString.length();
			double value = 100;
			// Below 5 seconds the figure is 100; from 5 up it drops 0.4 per second, so 30 gives
			// 100 - 25 * 0.4 = 90.0. mTime is a long, but multiplying by 0.4 makes the result a
			// double.
			if (mTime >= 5) {
				value = 100 - (mTime - 5) * 0.4;
			} else {
				value = 100;
			}
			spanString.append(String.valueOf(value));
			spanString.append("%");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			mShareText = spanString
					+ "\u7684\u7528\u6237\uff0c\u9ad8\u5174\u9001\u4f60\u4e00\u4e2a\u5927\u7ea2\u5305\uff01";

			start = spanString.length();
			spanString.append("\u7684\u540c\u884c\uff0c\u8d76\u7d27\u70ab\u8000\u4e00\u628a\uff01\n\u5206\u4eab\u540e\u53ef\u5f97\u6700\u591a");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			start = spanString.length();
			spanString.append("10000");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			start = spanString.length();
			spanString.append("\u5143\u7ea2\u5305\uff01");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			mShareInfo.setText(spanString);
		} else {
			// The fallback hides the share text, button and layout and shows the red-package
			// button; mShareText gets a fixed sentence with no greeting line.
			mShareInfo.setVisibility(View.GONE);
			mShareBtn.setVisibility(View.GONE);
			mShareLayout.setVisibility(View.GONE);
			mBtnPayShareRedPackage.setVisibility(View.VISIBLE);
			mShareText = "\u8fd4\u73b030\u5143\uff0c\u51fb\u8d25\u5168\u56fd90%\u7684\u7528\u6237\uff0c\u9ad8\u5174\u9001\u4f60\u4e00\u4e2a\u5927\u7ea2\u5305\uff01";
		}

		// Attached in every branch, even after the layout was just hidden. The greeting line that
		// opens each built text is removed with replace before the text goes to
		// ShareToFriendsActivity, with flag 1 and an empty title.
		mShareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("flag", 1);
				bundle.putString("title", "");
				bundle.putString("text", mShareText.replace("\u606d\u559c\u60a8\uff01\n", ""));
				qStartActivity(ShareToFriendsActivity.class, bundle);
				TotalUsaAgent.onClick(mContext, "170", null);
			}
		});
	}

}
