/*
 * Shows an insurance tip dialog whose HTML text comes from a helper call, with a built-in
 * fallback, sized to the full window width. Tapping either container closes it, and releasing on
 * the detail view opens a web page of insurance details and closes the tip.
 */
package com.na517.flight;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.common.BaseDialogActivity;
import com.na517.util.UMengParamUtils;

public class InsuranceTipActivity extends BaseDialogActivity implements View.OnTouchListener{

	private TextView mContentTv;
	private TextView mDetailTv;
	private LinearLayout mLlTip = null;
	private LinearLayout mLlContent = null;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Requested before setContentView, which the window requires for a feature request to take
		// effect.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_insurance_tip);
		
		mContentTv = (TextView) this.findViewById(R.id.insurance_detail_tip);
		mDetailTv = (TextView) this.findViewById(R.id.insurance_detail);
		mLlTip = (LinearLayout) this.findViewById(R.id.ll_insurance_tip);
		mLlContent = (LinearLayout) this.findViewById(R.id.ll_insurance_content);
		
		Window w = getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		// Widens the dialog window to the full screen width while its height follows the content.
		lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		w.setAttributes(lp);
		
		
		
		
		String tipstr = UMengParamUtils.getUmengInsuranceTip(this);
		// A null or empty tip falls back to the built-in HTML below.
		if(tipstr == null | "".equals(tipstr)){
			tipstr = "<div>1、买保险享受机票套餐优惠价:</div><div>&nbsp;&nbsp;&nbsp;每买1份5元保险，机票多赚<font color='#FF0000'>2</font>元</div><div>&nbsp;&nbsp;&nbsp;每买1份20元保险，机票多赚<font color='#FF0000'>16</font>元</div>2、提供正规定额发票，有保险公司与税务局红章，保证可作为报销凭证</div><br><div>3、保险发票可申请批量配送，支持与行程单一起邮寄，平台自取</div><div>详情咨询：13000000000,028-00000000</dive><div>4、同一订单只支持同一保险</div>";
		}
		
		// Every "white" in the markup, such as a white font color, is replaced with the gray
		// #5B5B5C.
		if(tipstr.contains("white"))
			tipstr = tipstr.replace("white", "#5B5B5C");
		
		mContentTv.setText(Html.fromHtml(tipstr));
		
		mLlContent.setOnClickListener(mListenerClose);
		mDetailTv.setOnTouchListener(this);
		mLlTip.setOnClickListener(mListenerClose);
	}


	View.OnClickListener mListenerClose = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			InsuranceTipActivity.this.finish();
		}
	};

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns true for every view and action, so the listener consumes all touches it
		// receives; only a release on the detail view acts.
		switch (v.getId()) {
		case R.id.insurance_detail:
			if(event.getAction() == MotionEvent.ACTION_UP){
				Intent intent = new Intent(this,WebViewDisplayInfoActivity.class);
				intent.putExtra("url", "http://app.travel.example/bx/fjbx.html");
				intent.putExtra("open_type", WebViewDisplayInfoActivity.OPEN_TYPE_INSURANCE_DETAIL);
				startActivity(intent);
				// The tip closes after launching the details page, so returning from that page
				// skips this dialog.
				finish();
			}
			break;
		default:
			break;
		}
		return true;
	}

}
