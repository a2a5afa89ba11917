/*
 * Shows the payment result screen. It reads the shared booking stats in Na517App.mShareInfo, picks
 * one share message from them, and builds that message as colored spans in the share text view.
 * onCreate fills the stat fields and then calls showShareInfo, which also sets mShareText; tapping
 * the share layout passes that text to ShareToFriendsActivity. A hotel red-packet tip, guarded by
 * a ConfigUtils flag, and an ad slot loaded through AdvertiseAgent are set up at the end of
 * onCreate. The back key and the title-bar left button both open HomeActivity and close this
 * screen.
 */
package com.na517.flight;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.Na517App;
import com.na517.R;
import com.na517.adsdklib.AdvertiseAgent;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;

public class DkPayResultActivity extends BaseActivity implements View.OnClickListener {
	private double mSpePrice = 0;//机票特价
	private double mDiscount = 0;//机票折扣
	/**
	 * This default is far above 30, so without share info the booking-time branch of showShareInfo
	 * fails; with mSpePrice and mDiscount left at 0, the fallback branch is taken.
	 */
	private long mTime = 1000000;//订票耗时（秒）
	private TextView mShareInfo;
	private TextView mShareBtn;
	private LinearLayout mShareLayout;
	private Button mPayBtn;
	private Button mBtnPayShareRedPackage;
	/**
	 * Plain-text message for the share page. Every branch of showShareInfo sets it before the
	 * click listener can read it.
	 */
	String mShareText;//分享界面的内容
	private LinearLayout  mPayResultAdshow ;

	private String mAdLocNum ="02030000003";

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_dk_pay_result);
		mTitleBar.setTitle("代扣支付結果");
		mPayBtn = (Button) findViewById(R.id.pay_resure);
		mPayBtn.setOnClickListener(this);

		mBtnPayShareRedPackage = (Button) findViewById(R.id.pay_share_redpackage);
		mBtnPayShareRedPackage.setOnClickListener(this);

		mShareInfo = (TextView) findViewById(R.id.pay_share_textview);
		mShareBtn = (TextView) findViewById(R.id.pay_share_button);
		mShareLayout = (LinearLayout) findViewById(R.id.pay_share_layout);
		//初始化分享信息
		if (Na517App.mShareInfo != null) {
			mSpePrice = Na517App.mShareInfo.spePrice;
			mDiscount = Na517App.mShareInfo.discount;
			Long time = Na517App.mShareInfo.startTime;
			// Elapsed booking time in whole seconds. Integer division truncates, so 30,999 ms
			// gives 30, which still counts as the 30-second-or-less case.
			mTime = (System.currentTimeMillis() - time) / 1000;//订票耗时
		}
		// Must run after the stat fields are read, because it picks its message from them.
		showShareInfo();

		// 初始化酒店红包提示
		mHotelTipLayout = (RelativeLayout) findViewById(R.id.hotel_tip_layout);
		mHotelTipTv = (TextView) findViewById(R.id.hotel_tip_value_tv);
		// The flag is cleared right after the tip is shown, so it appears once until the flag is
		// set again, and only for a logged-in user.
		if (ConfigUtils.getHotelRedPackage(mContext) && ConfigUtils.isUserLogin(mContext)) {
			mHotelTipLayout.setVisibility(View.VISIBLE);
			ConfigUtils.setHotelRedPackage(mContext, false);
			initHotelRedPackageView();
		}
		mPayResultAdshow= (LinearLayout)findViewById(R.id.dkpay_share_adshow);
		AdvertiseAgent.getAdvertisement(this, mPayResultAdshow, mAdLocNum, 0, false);
	}

	private TextView mHotelTipTv;
	private RelativeLayout mHotelTipLayout;
	private void initHotelRedPackageView() {
		// Builds the tip from four segments in alternating colors. Each span covers only the text
		// just appended: the six-character greeting is 0–6, then the amount is 6–9, then 9–10,
		// then 10–14.
		SpannableStringBuilder spanString = new SpannableStringBuilder();
		spanString.append("恭喜您！获得");
		int start = 0;
		int end = spanString.length();
		spanString.setSpan(
				new ForegroundColorSpan(getResources().getColor(R.color.order_wait_pay)),
				start, end,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		spanString.append("600");
		// start moves to the previous end, so the spans sit side by side without overlapping.
		start = end;
		end = spanString.length();
		spanString.setSpan(
				new ForegroundColorSpan(getResources().getColor(R.color.hotel_tip_color)),
				start, end,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		spanString.append("元");
		start = end;
		end = spanString.length();
		spanString.setSpan(
				new ForegroundColorSpan(getResources().getColor(R.color.order_wait_pay)),
				start, end,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		spanString.append("酒店红包");
		start = end;
		end = spanString.length();
		spanString.setSpan(
				new ForegroundColorSpan(getResources().getColor(R.color.hotel_tip_color)),
				start, end,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		mHotelTipTv.setText(spanString);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Returns to flight search and closes this screen, then records the click event.
		case R.id.pay_resure: {
			qStartActivity(FlightSearchActivity.class);
			finish();
			TotalUsaAgent.onClick(mContext, "89", null);
		}
		break;
		// Unlike the confirm button, this does not call finish.
		case R.id.pay_share_redpackage: {
			 qStartActivity(ShareRedPackageActivity.class);
 
		}
		break;
		}
	}

	@Override
	public void leftBtnClick() {
		qStartActivity(HomeActivity.class);
		finish();//关闭当前界面
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			qStartActivity(HomeActivity.class);
			finish();
			// Returning true consumes the back key, so default back handling does not also run
			// after the switch to HomeActivity.
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * 初始化分享信息
	 */
	private void showShareInfo() {
		SpannableStringBuilder spanString = new SpannableStringBuilder();
		int start = 0, end = 0;
		// The branches are tried in priority order: cashback of at least 60, then discount of at
		// least 6, then booking time of at most 30 s. Only the first match builds a message.
		if (mSpePrice >= 60) {//返现不低于60元

			start = spanString.length();
			spanString.append("恭喜您！\n返现");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			start = spanString.length();
			spanString.append(String.valueOf(mSpePrice)).append("元");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			start = spanString.length();

			spanString.append("，击败全国");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			double per = 100;//默认100
			start = spanString.length();
			// Maps cashback onto a 90–100 percentile. 60 gives 100 − 40 × 0.25 = 90, 80 gives
			// 95.0, and anything above 100 is capped at 100. String.valueOf prints the double with
			// a decimal, as in 90.0.
			per = mSpePrice > 100 ? 100 : 100 - (100 - mSpePrice) * 0.25;
			spanString.append(String.valueOf(per)).append("%");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			// Captured before the rest of the on-screen text is appended. Concatenation keeps only
			// the characters, so the share text gets its own ending instead of the on-screen one.
			mShareText = spanString + "的用户，高兴送你一个大红包！";

			start = spanString.length();
			spanString.append("的同行，赶紧炫耀一把！\n分享后可得最多");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			start = spanString.length();
			spanString.append("10000");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			start = spanString.length();
			spanString.append("元红包！");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			mShareInfo.setText(spanString);

		} else if (mDiscount >= 6) {//返点不低于6%

			start = spanString.length();
			spanString.append("恭喜您！\n返点");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			start = spanString.length();
			spanString.append(String.valueOf(mDiscount)).append("%");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			start = spanString.length();

			spanString.append("，击败全国");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			double per = 100;//默认100
			start = spanString.length();
			// Same 90–100 scale for the discount: 6 gives 100 − 4 × 2.5 = 90, 8 gives 95.0, and
			// anything above 10 is capped at 100.
			per = mDiscount > 10 ? 100 : 100 - (10 - mDiscount) * 2.5;
			spanString.append(String.valueOf(per)).append("%");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			mShareText = spanString + "的用户，高兴送你一个大红包！";

			start = spanString.length();
			spanString.append("的同行，赶紧炫耀一把！\n分享后可得最多");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			start = spanString.length();
			spanString.append("10000");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			start = spanString.length();
			spanString.append("元红包！");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			mShareInfo.setText(spanString);
		} else if (mTime <= 30) {//订票时间不超过30秒

			start = spanString.length();
			spanString.append("恭喜您！\n订票仅用");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			start = spanString.length();
			spanString.append(String.valueOf(mTime)).append("秒");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			start = spanString.length();

			spanString.append("，击败全国");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			double per = 100;//默认100
			start = spanString.length();
			// Faster booking scores higher. Under 5 s scores 100, 15 s gives 100 − 10 × 0.4 =
			// 96.0, and 30 s gives 90.0.
			per = mTime >= 5 ? 100 - (mTime - 5) * 0.4 : 100;
			spanString.append(String.valueOf(per)).append("%");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			mShareText = spanString + "的用户，高兴送你一个大红包！";

			start = spanString.length();
			spanString.append("的同行，赶紧炫耀一把！\n分享后可得最多");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			start = spanString.length();
			spanString.append("10000");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.RED), start, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			start = spanString.length();
			spanString.append("元红包！");
			end = spanString.length();
			spanString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			mShareInfo.setText(spanString);

		} else {//直接分享
			// No stat qualifies, so the share text and layout are hidden and only the red-packet
			// button shows; mShareText still gets a fixed message.
			mShareInfo.setVisibility(View.GONE);
			mShareBtn.setVisibility(View.GONE);
			mShareLayout.setVisibility(View.GONE);
			mBtnPayShareRedPackage.setVisibility(View.VISIBLE);

			mShareText = "返现30元，击败全国90%的用户，高兴送你一个大红包！";
		}

		// Registered in every branch, including the one where the layout is hidden.
		mShareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("flag", 1);
				bundle.putString("title", "");
				// Strips the greeting line so the shared text starts at the stat. The fallback
				// message has no greeting and passes through unchanged.
				bundle.putString("text", mShareText.replace("恭喜您！\n", ""));
				qStartActivity(ShareToFriendsActivity.class, bundle);

				//分享点击次数统计
				TotalUsaAgent.onClick(mContext, "170", null);
			}
		});
	}
}
