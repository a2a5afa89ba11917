/*
 * Hub screen that links to the user's order lists for flights, hotels, railway, cars, insurance,
 * ShouKuan and insurance invoices. onCreate binds six badge views and loads an advert. onResume
 * rebuilds the title bar and row listeners, then works out which badges to show from
 * RedDotOperation keys. A tap opens the matching list, sends a click id through TotalUsaAgent for
 * most rows, and clears that row's red dot key.
 */
package com.na517.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.adsdklib.AdvertiseAgent;
import com.na517.car.CarOrderListActivity;
import com.na517.flight.BaseActivity;
import com.na517.flight.FlightOrderListActivity;
import com.na517.flight.LoginActivity;
import com.na517.insurance.InsuranceOrderListActivity;
import com.na517.insurance.invoice.InsuranceInvoiceOrderListActivity;
import com.na517.railway.RailwayOrderListActivity;
import com.na517.shoukuan.ShouKuanOrderListActivity;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.ToastUtil;
import com.na517.util.reddot.RedDotOperation;
import com.na517.view.BadgeView;

public class MyOrdersActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout mLayoutFlightOrders;
	private RelativeLayout mLayoutHotelOrders;
	private RelativeLayout mLayoutRailwayOrders;
	private RelativeLayout mLayoutCarOrders;
	private RelativeLayout mLayoutInsuranceOrders;
	private RelativeLayout mLayoutShouKuanOrders;
	private RelativeLayout mLayoutInvoiceOrders;
	private TextView mRedFlight, mRedHotel, mRedRailway, mRedCar, mRedShouKuan,
			mRedInsurance;;
	private LinearLayout mImgViewAd = null;

	private static final String ADSPACECODE = "01030000007";
	/**
	 * One badge per row that can show a red dot; the index order is car, flight, hotel, insurance,
	 * railway, ShouKuan, and initRedDotShow relies on that order.
	 */
	private BadgeView[] mBadgeView = new BadgeView[6];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_orders);


		initRedDotView();

		mImgViewAd = (LinearLayout) findViewById(R.id.imgView_myOrder_ad);
		// Fills mImgViewAd with the advert for ADSPACECODE.
		AdvertiseAgent.getAdvertisement(this, mImgViewAd, ADSPACECODE, 0, false);

		//清除红点显示
		RedDotOperation.clearRedDot(mContext,"007");
	}

	/**
	 * Attaches each badge to its row's TextView; this must happen before initRedDotShow, which
	 * first runs from onResume after onCreate has finished.
	 */
	private void initRedDotView() {
		mRedFlight = (TextView) findViewById(R.id.item_right_tv);
		mRedHotel = (TextView) findViewById(R.id.red_dot_orders_hotel);
		mRedRailway = (TextView) findViewById(R.id.red_dot_orders_railway);
		mRedCar = (TextView) findViewById(R.id.red_dot_orders_car);
		mRedShouKuan = (TextView) findViewById(R.id.red_dot_orders_shoukuan);
		mRedInsurance = (TextView) findViewById(R.id.red_dot_orders_insurance);

		mBadgeView[0] = new BadgeView(mContext, mRedCar);
		mBadgeView[1] =  new BadgeView(mContext, mRedFlight);
		mBadgeView[2] = new BadgeView(mContext, mRedHotel);
		mBadgeView[3] = new BadgeView(mContext, mRedInsurance);
		mBadgeView[4] = new BadgeView(mContext, mRedRailway);
		mBadgeView[5] = new BadgeView(mContext, mRedShouKuan);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the title bar's login state and the listeners follow changes
		// made while another screen was open, such as logging in.
		initView();
		initRedDotShow();
	}

	private void initView() {
		mTitleBar.setHideOrder();
		setTitleBarTitle(R.string.order_list_title);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A type of 1 hides the left button; any other value, or no extras at all, leaves it
			// visible.
			int type = bundle.getInt("type");
			if (type == 1) {
				mTitleBar.setLeftBtnUnVisible();
			}
		}
		// When the user is logged in, the right button and the login entry are hidden.
		if (ConfigUtils.isUserLogin(mContext)) {
			mTitleBar.setRightButtonVivible(false);
			mTitleBar.setLoginVisible(false);
		}

		mLayoutFlightOrders = (RelativeLayout) findViewById(R.id.order_ll_flight);
		mLayoutHotelOrders = (RelativeLayout) findViewById(R.id.order_ll_hotel);
		mLayoutRailwayOrders = (RelativeLayout)findViewById(R.id.order_ll_railway);
		mLayoutCarOrders = (RelativeLayout) findViewById(R.id.order_ll_car);
		mLayoutInsuranceOrders = (RelativeLayout) findViewById(R.id.order_ll_insurance);
		mLayoutShouKuanOrders = (RelativeLayout) findViewById(R.id.order_ll_shou_kuan);
		mLayoutInvoiceOrders = (RelativeLayout) findViewById(R.id.order_ll_invoice);

		mLayoutFlightOrders.setOnClickListener(this);
		mLayoutHotelOrders.setOnClickListener(this);
		mLayoutRailwayOrders.setOnClickListener(this);
		mLayoutCarOrders.setOnClickListener(this);
		mLayoutInsuranceOrders.setOnClickListener(this);
		mLayoutShouKuanOrders.setOnClickListener(this);
		mLayoutInvoiceOrders.setOnClickListener(this);
	}

	private void initRedDotShow(){

		// All badges are hidden first, so a key that was cleared since the last resume no longer
		// shows a badge.
		for(BadgeView b:mBadgeView){
			b.setBadgePosition(5);
			b.hide();
		}
		// Each key maps to the badge of the row that clears the same key in onClick, for example
		// 007-011 to index 0, the car row.
		if (RedDotOperation.isShowRedDot("007-011")) {
			mBadgeView[0].show();
		}
		if (RedDotOperation.isShowRedDot("007-008")) {
			mBadgeView[1].show();
		}
		if (RedDotOperation.isShowRedDot("007-009")) {
			mBadgeView[2].show();
		}
		if (RedDotOperation.isShowRedDot("007-012")) {
			mBadgeView[3].show();
		}
		if (RedDotOperation.isShowRedDot("007-010")) {
			mBadgeView[4].show();
		}
		if (RedDotOperation.isShowRedDot("007-013")) {
			mBadgeView[5].show();
		}
	}

	@Override
	public void onClick(View v) {
		String redDotPostionString = "";
		switch (v.getId()) {
		case R.id.order_ll_flight:
			Intent intent = new Intent(mContext, FlightOrderListActivity.class);
			startActivity(intent);
			redDotPostionString = "007-008";
			// The flight and hotel rows build their Intents directly; the other rows use the
			// inherited qStartActivity.
			TotalUsaAgent.onClick(mContext, "244", null);
			break;
		case R.id.order_ll_hotel:
			Intent intent2 = new Intent(mContext,
					HotelOrderListActivity.class);
			startActivity(intent2);
			redDotPostionString = "007-009";
			TotalUsaAgent.onClick(mContext, "273", null);
			break;
		case R.id.order_ll_railway:
			qStartActivity(RailwayOrderListActivity.class);
			redDotPostionString = "007-010";
			TotalUsaAgent.onClick(mContext, "272", null);
			break;
		case R.id.order_ll_car:
			TotalUsaAgent.onClick(mContext, "350", null);
			qStartActivity(CarOrderListActivity.class);
			redDotPostionString = "007-011";
			break;

		case R.id.order_ll_shou_kuan:
			// Without a login, shows a prompt and opens LoginActivity with isBack set to 4 instead
			// of the list.
			if (ConfigUtils.isUserLogin(mContext)) {
				qStartActivity(ShouKuanOrderListActivity.class);
			} else {
				ToastUtil.showMessage(mContext, "查看收款订单，请登录");
				Bundle bundle = new Bundle();
				bundle.putInt("isBack", 4);
				qStartActivity(LoginActivity.class, bundle);
			}
			// The key is set on both branches, so the red dot clears whether the list or the login
			// screen opened.
			redDotPostionString = "007-013";
			break;
		case R.id.order_ll_insurance:
			qStartActivity(InsuranceOrderListActivity.class);
			TotalUsaAgent.onClick(mContext, "426", null);
			redDotPostionString = "007-012";
			break;
		case R.id.order_ll_invoice:
			// The invoice row sets no red dot key of its own.
			qStartActivity(InsuranceInvoiceOrderListActivity.class);
			TotalUsaAgent.onClick(mContext, "479", null);
			break;
		default:
			break;
		}
		// Runs after the new screen has been started, for whichever row was tapped.
		RedDotOperation.clearRedDot(mContext, redDotPostionString);
	}
}
