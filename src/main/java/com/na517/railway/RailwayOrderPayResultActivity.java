/*
 * Shows the outcome of a successful railway payment. It reads the order number, paid amount and
 * order passed from the confirm screen and fills in the amount and number only when they are
 * present. It also loads an advertisement into its container and offers links to the order details
 * or a new search. initData runs before initView, so the fields are already set when the views are
 * filled.
 */
package com.na517.railway;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.adsdklib.AdvertiseAgent;
import com.na517.flight.BaseActivity;
import com.na517.model.RailwayOrder;
import com.na517.util.StringUtils;

public class RailwayOrderPayResultActivity extends BaseActivity implements View.OnClickListener{


	/**
	 * 支付结果相关视图
	 */
	private TextView mOrderPriceTv;//订单金额
	private TextView mOrderNoTv;//订单号
	private TextView mShowOrderDetailTv;//跳转订单详情
	private Button mGoOnBookBt;
	private LinearLayout mRailwayOrderPayAdShow;
	
	/**
	 * Stays 0 when payPrice is absent, and initView then leaves the amount view unchanged.
	 */
	private double mOrderPrice;//订单价格
	private String mOrderNo;//订单编号
	/**
	 * Starts as an empty order so it is non-null when no extras arrive; a bundle without orderInfo
	 * replaces it with null, which turns the details link into a no-op.
	 */
	private RailwayOrder mRailwayOrder;
	
	private String mAdLocNum = "05030000003";//广告位编号
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_railway_order_pay_result);
		
		initData();
		initView();
		
	}

	private void initView() {
		
		mTitleBar.setTitle("支付结果");
		
		mOrderPriceTv = (TextView)findViewById(R.id.railway_order_payresult_price_tv);
		mOrderNoTv = (TextView)findViewById(R.id.railway_order_payresult_orderno_tv);
		mShowOrderDetailTv = (TextView)findViewById(R.id.railway_order_payresult_showorderlist_tv);
		mGoOnBookBt = (Button)findViewById(R.id.railway_order_payresult_goonbook_bt);
		mRailwayOrderPayAdShow = (LinearLayout)findViewById(R.id.railway_order_payresult_adshow);
		// Requests an advertisement for the mAdLocNum slot into the container before the click
		// listeners are set.
		AdvertiseAgent.getAdvertisement(this, mRailwayOrderPayAdShow, mAdLocNum, 0, false);
		mShowOrderDetailTv.setOnClickListener(this);
		mGoOnBookBt.setOnClickListener(this);
		
		if(0 != mOrderPrice){
			
			mOrderPriceTv.setText("￥"+mOrderPrice);
		}
		if(!StringUtils.isEmpty(mOrderNo)){
			
			mOrderNoTv.setText(mOrderNo);
		}
		
	}
	private void initData() {
		
		Bundle orderBundle = this.getIntent().getExtras();
		mRailwayOrder = new RailwayOrder();
		if(orderBundle != null){
			try {
				
				mOrderNo = orderBundle.getString("payOrder");
				mOrderPrice = orderBundle.getDouble("payPrice");
				mRailwayOrder = (RailwayOrder) orderBundle.getSerializable("orderInfo");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	//跳转订单详情、重新订票
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.railway_order_payresult_showorderlist_tv://火车票订单详情
				if(null != mRailwayOrder){
					Bundle bundle = new Bundle();
					bundle.putSerializable("order", mRailwayOrder);
					// Opening the details finishes this screen, whereas the book-again button
					// keeps it in the back stack.
					qStartActivity(RailwayOrderDetailsActivity.class,bundle);
					finish();
				}
				break;
				
			case R.id.railway_order_payresult_goonbook_bt://重新订票
				qStartActivity(RailwaySearchActivity.class);
				break;

			default:
				break;
		}
	}
}
