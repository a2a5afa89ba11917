/*
 * Shows an order price, a pay amount and a count line, and sends two different taps to one
 * CreatOrderClickListener callback. The constructors inflate the layout into this view and bind
 * its widgets. Tapping the detail row flips isShowPayInfo, swaps the arrow image and reports the
 * new state. The create button always reports false. Callers tell the two taps apart by the View
 * passed in, and can force the arrow closed again with setImageStatus(false).
 */
package com.na517.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;

/**
 * 火车票立即下单、总价 View
 *
 */
public class RailwayOrderPriceView extends LinearLayout {

	private TextView mOrderPriceTv;
	private TextView mTotalPersonNumTv;
	private TextView mPayPrice;
	ImageView mShowPayInfoBtn;// 隐藏与显示的按钮

	private Button mPayBtn;
	private Context mContext; // 上下文对象
	private LinearLayout showDetailLay;

	/**
	 * Starts closed and changes only through the detail-row click and setImageStatus(false), so it
	 * always matches the arrow image.
	 */
	boolean isShowPayInfo = false;

	CreatOrderClickListener mPayClickListener;

	public RailwayOrderPriceView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public RailwayOrderPriceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public void setmPayClickListener(CreatOrderClickListener mPayClickListener) {
		this.mPayClickListener = mPayClickListener;
	}

	/**
	 * 初始化视图
	 */
	private void init() {
		// Inflating with this as root attaches the layout's children directly to this
		// LinearLayout, so the findViewById calls that follow search inside it.
		View mPayTipView = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_railway_order_view, this);

		showDetailLay = (LinearLayout) mPayTipView
				.findViewById(R.id.railway_order_view);
		mOrderPriceTv = (TextView) mPayTipView
				.findViewById(R.id.railway_order_view_price_tv);
		mTotalPersonNumTv = (TextView) mPayTipView
				.findViewById(R.id.railway_order_view_person_num_tv);
		mPayPrice = (TextView) mPayTipView
				.findViewById(R.id.railway_order_view_price_tip);
		mPayBtn = (Button) mPayTipView
				.findViewById(R.id.railway_order_view_create_btn);
		mShowPayInfoBtn = (ImageView) mPayTipView
				.findViewById(R.id.view_pay_all_info);

		showDetailLay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isShowPayInfo = !isShowPayInfo;

				if (isShowPayInfo) {
					mShowPayInfoBtn.setImageResource(R.drawable.open_price_detail);
				} else {
					mShowPayInfoBtn.setImageResource(R.drawable.close_price_detail);
				}

				if (mPayClickListener != null) {
					mPayClickListener.onBtnClick(v, isShowPayInfo); // 该接口返回按钮状态，true为打开、false为隐藏
				}
			}
		});
		mPayBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (mPayClickListener != null) {
					// For this button the flag is fixed at false and carries no toggle state;
					// isShowPayInfo is left as it was.
					mPayClickListener.onBtnClick(view, false);

				}
			}
		});

	}

	/**
	 * 设置按钮状态
	 */
	public void setImageStatus(boolean state) {
		// Only false has an effect, resetting both the flag and the arrow to closed; passing true
		// changes nothing, so the detail is opened only by a tap.
		if (!state) {
			isShowPayInfo = false;
			mShowPayInfoBtn.setImageResource(R.drawable.close_price_detail);
		}

	}

	public void setPersonSum(Object totalPrice) {
		mTotalPersonNumTv.setText(String.valueOf(totalPrice));
	}

	public void setOrderPrice(Object orderPrice) {
		// String concatenation accepts any Object: for example, 120.5 gives "订单总价 ¥120.5", and
		// null gives the text null.
		mOrderPriceTv.setText("订单总价 ¥" + orderPrice);
	}

	public void setPayPrice(Object payPrice) {
		mPayPrice.setText("支付金额 ¥" + payPrice);
	}

	public interface CreatOrderClickListener {
		public void onBtnClick(View view, boolean status);
	}

	public ImageView getmShowPayInfoBtn() {
		return mShowPayInfoBtn;
	}

	public void setmShowPayInfoBtn(ImageView mShowPayInfoBtn) {
		this.mShowPayInfoBtn = mShowPayInfoBtn;
	}

}
