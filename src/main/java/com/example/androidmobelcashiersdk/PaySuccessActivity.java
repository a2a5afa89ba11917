package com.example.androidmobelcashiersdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.velrodor.activity.base.AppManager;
import com.velrodor.activity.base.BaseCashierActivity;
import com.velrodor.util.Na517Resource;

public class PaySuccessActivity extends BaseCashierActivity{
	private Button mCheckOrderinfo;
	private Button mContinueBuyTicket;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Na517Resource.getIdByName(this, "layout", "pay_success_page"));
		mCheckOrderinfo = (Button) findViewById(Na517Resource.getIdByName(this, "id", "check_orderinfo"));
		mContinueBuyTicket = (Button) findViewById(Na517Resource.getIdByName(this, "id", "continue_buy_ticket"));

		mCheckOrderinfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					Intent mIntent = new Intent(Intent.ACTION_VIEW);
					mIntent.setData(Uri.parse("cashier://pay_success_toordierlist"));
					startActivity(mIntent);
				} catch (Exception e) {
					Toast.makeText(PaySuccessActivity.this, "跳转失败", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				// This call sits outside the try, so the tracked activities close whether or not
				// the intent started.
				AppManager.getAppManager().finishAllActivity();
			}
		});
		
		mContinueBuyTicket.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					Intent mIntent = new Intent(Intent.ACTION_VIEW);
					// The same steps as the order button, with only the target URI changed.
					mIntent.setData(Uri.parse("cashier://pay_success_to_serch:5177"));
					startActivity(mIntent);
				} catch (Exception e) {
					Toast.makeText(PaySuccessActivity.this, "跳转失败", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				AppManager.getAppManager().finishAllActivity();
			}
		});
	}
}
