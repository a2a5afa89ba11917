/*
 * Shows the confirmation screen after a collection request is started, then sends the user onward
 * from it. onCreate reads the "comeType" extra into mEnterType before initData checks it, so the
 * reading order matters. Every exit path calls removeShoukuanActivity on the application object.
 * The exits open the order list, the home screen or the list screen.
 */
package com.na517.shoukuan;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.na517.Na517App;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.flight.HomeActivity;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.LogUtils;

public class ShoukuanSuccessActivity extends BaseActivity implements View.OnClickListener{

	private TextView mTvTip;
	private TextView mTvToOrderList;
	private Button mBtnBack;
	private Button mBtnContinue;
	
	/**
	 * Stays -1 when there are no extras or reading throws. Bundle.getInt returns 0 for an absent
	 * key, so only an explicit 1 selects the pay path.
	 */
	private int mEnterType = -1;  //1  :从支付页进入
	public final static int COME_FROM_PAY = 1;
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_shoukuan_success);
		getIntentData();
		initView();
		initData();
	}
	
	private void getIntentData() {
		try {
			if(getIntent().getExtras() != null) {
				mEnterType = getIntent().getExtras().getInt("comeType");
			} 
		}catch(Exception e) {
			LogUtils.d("TL","出错了：" + e.getMessage());
			mEnterType = -1;
		}
		
	}

	private void initView() {
		mTitleBar.setTitle("发起收款成功");
		mTvTip = (TextView)findViewById(R.id.tv_shoukuan_success_tip);
		mTvToOrderList = (TextView)findViewById(R.id.tv_shoukuan_success_to_order);
		mBtnBack = (Button)findViewById(R.id.btn_shoukuan_suceess_back);
		mBtnContinue = (Button)findViewById(R.id.btn_shoukuan_suceess_continue);
		
		mTvToOrderList.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
		mBtnContinue.setOnClickListener(this);
	}

	private void initData() {
		mTvToOrderList.setText(Html.fromHtml("<u>" + "已发起收款，去收款订单看看 " + "</u>"));
		// On the pay path the tip is shown and the back button's listener is replaced, so the back
		// case in onClick is not reached. The replacement only logs and removes the collection
		// screens, without starting HomeActivity.
		if(mEnterType == COME_FROM_PAY) {
			mTvTip.setVisibility(View.VISIBLE);
			mBtnBack.setText("继续支付");
			mBtnBack.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					TotalUsaAgent.onClick(mContext, "513",null);
					Na517App.getInstance().removeShoukuanActivity();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_shoukuan_success_to_order:
			TotalUsaAgent.onClick(mContext, "509",null);
			qStartActivity(ShouKuanOrderListActivity.class);
			Na517App.getInstance().removeShoukuanActivity();
			break;
		case R.id.btn_shoukuan_suceess_back:
			TotalUsaAgent.onClick(mContext, "511",null);
			qStartActivity(HomeActivity.class);
			Na517App.getInstance().removeShoukuanActivity();
			break;
		case R.id.btn_shoukuan_suceess_continue:
			TotalUsaAgent.onClick(mContext, "510",null);
			
			Bundle bundle = new Bundle();
			// Passes the entry type on unchanged, under the same key this screen reads.
			bundle.putInt("comeType", mEnterType);
			// Here the removal runs before the next screen starts, whereas the other two cases
			// start their screen first.
			Na517App.getInstance().removeShoukuanActivity();
			qStartActivity(ShouKuanListActivity.class, bundle);
			break;
		default:
			break;
		}
		
	}
}
