/*
 * Shows the outcome of a hotel payment: the order price and order number arrive as Intent extras,
 * are copied into fields by initData and then shown by initView, which also loads an ad into a
 * layout and wires three onward links. initData must run before initView, or the text views would
 * be filled from fields that are still null. The title-bar left button and the Back key both open
 * HomeActivity instead of simply returning to the previous screen.
 */
package com.na517.hotel;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.Na517App;
import com.na517.R;
import com.na517.adsdklib.AdvertiseAgent;
import com.na517.flight.BaseActivity;
import com.na517.flight.FlightSearchActivity;
import com.na517.flight.HomeActivity;

public class HotelPayResultActivity extends BaseActivity implements View.OnClickListener {

	private TextView mOrderPriceTv,mOrderNoTv,mShowOrderListTv;
	
	private Button mGoonbookBt,mBookflightBt;
	
	/**
	 * Both stay null when the Intent has no extras or lacks either key.
	 */
	private String mHotelOrderNo,mHotelOrderPrice;//订单号，订单价格
	
	private LinearLayout mImgViewAd = null;
	private static final String ADSPACECODE = "04030000003";
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_hotel_payresult);
		setTitleBarTitle(R.string.hotel_order_pay_result);
		
		initData();
		initView();
	}
	
	/**
	 * Expects setContentView to have run, since every view is looked up in
	 * activity_hotel_payresult.
	 */
	private void initView(){
		mOrderPriceTv = (TextView) findViewById(R.id.hotel_payresult_price_tv);
		mOrderNoTv = (TextView) findViewById(R.id.hotel_payresult_orderno_tv);
		
		mOrderPriceTv.setText(mHotelOrderPrice);
		mOrderNoTv.setText(mHotelOrderNo);
		
		mShowOrderListTv = (TextView) findViewById(R.id.hotel_payresult_showorderlist_tv);
		mShowOrderListTv.setOnClickListener(this);
		
		mGoonbookBt = (Button) findViewById(R.id.hotel_payresult_goonbook_bt);
		mBookflightBt = (Button) findViewById(R.id.hotel_payresult_gotoflight_bt);
		
		mGoonbookBt.setOnClickListener(this);
		mBookflightBt.setOnClickListener(this);
		//广告
		mImgViewAd = (LinearLayout)findViewById(R.id.imgView_hotel_payresult_ad);
		AdvertiseAgent.getAdvertisement(this, mImgViewAd, ADSPACECODE, 0, false);
	}
	
	private void initData(){
		// Any exception while reading the extras is only printed, so the screen still opens with
		// empty values.
		try {
			Bundle mBundle = getIntent().getExtras();
			if(mBundle!=null){
				mHotelOrderPrice = mBundle.getString("hotelOrderPrice");
				mHotelOrderNo = mBundle.getString("hotelOrderNo");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hotel_payresult_showorderlist_tv: //查看订单列表
			// The order-list and flight links also call goToHomePage after starting their screen;
			// continuing a hotel booking does not.
			qStartActivity(MyOrdersActivity.class);
			Na517App.getInstance().goToHomePage();
			break;
		case R.id.hotel_payresult_goonbook_bt: //继续预订酒店
			qStartActivity(HotelSearchActivity.class);
			break;
		case R.id.hotel_payresult_gotoflight_bt: //去预订机票
			qStartActivity(FlightSearchActivity.class);
			Na517App.getInstance().goToHomePage();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void leftBtnClick() {
		// Runs the base handling first, then opens HomeActivity.
		super.leftBtnClick();
		qStartActivity(HomeActivity.class);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back on ACTION_DOWN opens HomeActivity and does not reach super. Every other key event
		// is passed on to super for the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				qStartActivity(HomeActivity.class);
				return false;

			}
		}
		return super.dispatchKeyEvent(event);
	}
}
