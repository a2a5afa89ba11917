/*
 * Confirms a newly created hotel order. It builds one styled sentence from the totalPrice and
 * privilegePrice extras and offers links to the order list, a hotel search or a flight search.
 * addForeColorSpan appends coloured segments between plain appends, so the order of the append
 * calls in initView is the order of the sentence. Each click first calls go2HomeActivity, and Back
 * leads to HomeActivity.
 */
package com.na517.hotel;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.na517.Na517App;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.flight.FlightSearchActivity;
import com.na517.flight.HomeActivity;

/**
 * 订单创建成功
 */
public class HotelOrderCreateSuccessActivity extends BaseActivity implements View.OnClickListener{

	private TextView mTvSuccess;
	private Button mBtnBookFlight, mBtnBookHotel;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_hotel_order_create_success);
		initView();
	}
	
	private void initView(){
		setTitleBarTitle(R.string.hotel_order_create_success);
		mTvSuccess = (TextView) findViewById(R.id.hotel_tv_success);
		mBtnBookFlight = (Button)findViewById(R.id.hotel_btn_book_flight_ticket);
		mBtnBookHotel  = (Button)findViewById(R.id.hotel_btn_book_hotel);
		
		// Both amounts are read as strings and shown unchanged, with no number formatting.
		String payMoney = getIntent()
				.getExtras().getString("totalPrice");
		String generateMoney = getIntent()
				.getExtras().getString("privilegePrice");

		mTvSuccess.append("房费总额：");
		addForeColorSpan("¥" + payMoney, R.color.font_underliner_color);
		mTvSuccess.append("（到酒店前台付款）\n获得");
		addForeColorSpan(String.format("返现%s元", generateMoney),
				R.color.font_underliner_color);
		mTvSuccess.append("，离店后可使用。");
		// The whole sentence view is the click target for the order list, so this blue trailing
		// segment only looks like a link.
		addForeColorSpan("查看我的订单", R.color.light_blue);

		mTvSuccess.setOnClickListener(this);
		mBtnBookFlight.setOnClickListener(this);
		mBtnBookHotel.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// 进入首页
		Na517App.getInstance().go2HomeActivity();
		switch (view.getId()) {
		case R.id.hotel_tv_success:
			qStartActivity(HotelOrderListActivity.class);
			break;
		case R.id.hotel_btn_book_hotel:
			qStartActivity(HotelSearchActivity.class);
			break;
		case R.id.hotel_btn_book_flight_ticket:
			qStartActivity(FlightSearchActivity.class);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 将带前景色的文字追加到 mTvSuccess
	 * 
	 * @param text 文字
	 * @param colorId 颜色资源
	 */
	private void addForeColorSpan(String text, int colorId) {
		SpannableString spanString = new SpannableString(text);
		ForegroundColorSpan span = new ForegroundColorSpan(mContext
				.getResources().getColor(colorId));
		// Spanning the full text with SPAN_EXCLUSIVE_EXCLUSIVE colours only this segment; text
		// appended after it stays uncoloured.
		spanString.setSpan(span, 0, text.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		mTvSuccess.append(spanString);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the release of Back starts HomeActivity. Returning true for every event keeps all
		// keys, Back included, from reaching default handling, so Back never simply finishes this
		// page.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			qStartActivity(HomeActivity.class);
		}
		return true;
	}
	
}
