/*
 * Shows the red-packet result passed in the "newResult" extra and closes at once when that extra
 * is missing. The amount digits in each line are enlarged and coloured red with spans. Either
 * button logs a click, opens flight search or the share-red-packet screen, and finishes this
 * screen.
 */
package com.na517.flight;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.response.NewRedPackageResult;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.LogUtils;

public class ShowRedPackageActivity extends BaseActivity implements View.OnClickListener {
	
	public static final String TAG = "ShowRedPackageActivity";
	
	//金额
	private TextView mTextMoney;
	//使用红包
	private Button mBtnUse;
	//分享红包
	private Button mBtnShare;
	//展示注意事项
	private TextView mTextSingleMoney;
	//分享获得
	private TextView mTextShareMoney;
	private NewRedPackageResult newResult = null;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_show_redpackage);
		setTitleBarTitle(R.string.share_redpackage_show_title);
		// Exceptions from initView are only printed, so a failure leaves the screen up with
		// whatever was filled before it.
		try {
			LogUtils.e("dev", "start UserRedPackageService oncreeat");
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initView(){
		
		mTextMoney = (TextView) findViewById(R.id.show_redpackage_text_money);
		mBtnUse = (Button) findViewById(R.id.show_redpackage_btn_use);
		mBtnShare = (Button) findViewById(R.id.show_redpackage_btn_share);
		mTextSingleMoney = (TextView) findViewById(R.id.show_redpackage_text_single);
		mTextShareMoney = (TextView) findViewById(R.id.show_redpackage_text_share_money);
		mBtnShare.setOnClickListener(this);
		mBtnUse.setOnClickListener(this);
		// The click listeners are set before this check, but finish is called when the extra is
		// absent.
		newResult= (NewRedPackageResult) getIntent().getSerializableExtra("newResult");
		if(newResult == null){
			this.finish();
			return;
		}
		
		// NewGiftSum takes priority; the share branch runs only when it is 0, and if both sums are
		// 0 the layout's own text stays.
		if(newResult.NewGiftSum != 0){
			//开始拼接文本内容
			String money = "您总计获得:"+(int)(newResult.NewGiftSum)+"元的红包大礼";
			String temp = "您总计获得:" + (int)(newResult.NewGiftSum);
			SpannableString ss1 = new SpannableString(money);
			ss1.setSpan(new RelativeSizeSpan(1.5f), "您总计获得:".length(), temp.length(), 0);
			// 设置字体前景色
			int color = getResources().getColor(R.color.font_red_color);
			
			ss1.setSpan(new ForegroundColorSpan(color), "您总计获得:".length(), temp.length(), 0);
			
			mTextMoney.setText(ss1);
		}else if (newResult.ShareMoneySum != 0){
			// Here the count comes first, so the spans start at 0. Example: SharePersonSum 3
			// enlarges and colours only "3".
			String money = "" + (int)(newResult.SharePersonSum) + "个小伙伴抢到了你的红包祝福！";
			String temp = (int)(newResult.SharePersonSum) + "";
			SpannableString ss1 = new SpannableString(money);
			ss1.setSpan(new RelativeSizeSpan(1.6f), 0, temp.length(), 0);
			// 设置字体前景色
			int color = getResources().getColor(R.color.font_red_color);
			
			ss1.setSpan(new ForegroundColorSpan(color), 0, temp.length(), 0);
			
			// Size in sp, smaller than the layout's, to fit the longer sentence.
			mTextMoney.setTextSize(20f);
			mTextMoney.setText(ss1);
			
			// The same prefix-length to number-end span pattern marks the shared amount.
			money = "您也获得了" + (int)(newResult.ShareMoneySum) + "元的分享红包!";
			temp = "您也获得了" + (int)(newResult.ShareMoneySum);
			ss1 = new SpannableString(money);
			ss1.setSpan(new RelativeSizeSpan(1.6f), "您也获得了".length(), temp.length(), 0);
			// 设置字体前景色
			color = getResources().getColor(R.color.font_red_color);
			
			ss1.setSpan(new ForegroundColorSpan(color), "您也获得了".length(), temp.length(), 0);
			
			mTextShareMoney.setTextSize(20f);
			mTextShareMoney.setText(ss1);
			mTextShareMoney.setVisibility(View.VISIBLE);
			
			money = "注:红包被一位小伙伴抢，您可以获得"+(int)(newResult.SinglePrice)+"元金额.";
			temp = "注:红包被一位小伙伴抢，您可以获得"+(int)(newResult.SinglePrice);
			ss1 = new SpannableString(money);
			ss1.setSpan(new RelativeSizeSpan(1.5f), "注:红包被一位小伙伴抢，您可以获得".length(), temp.length(), 0);
			// 设置字体前景色
			color = getResources().getColor(R.color.font_red_color);
			
			ss1.setSpan(new ForegroundColorSpan(color), "注:红包被一位小伙伴抢，您可以获得".length(), temp.length(), 0);
			
			mTextSingleMoney.setText(ss1);
			mTextSingleMoney.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_redpackage_btn_use:
			//点击使用红包
			TotalUsaAgent.onClick(mContext,
					"122", null);
			// finish follows the start, so Back from flight search does not return here.
			qStartActivity(FlightSearchActivity.class);
			this.finish();
			break;

		case R.id.show_redpackage_btn_share:
			//点击分享得红包
			TotalUsaAgent.onClick(mContext,
					"123", null);
			// Same flow as the use button, but it opens the share-red-packet screen.
			qStartActivity(ShareRedPackageActivity.class);
			this.finish();
			break;
		}
		
	}
}
