/*
 * Shows one bed option of a hotel room in a dialog with no title: room name, area, floor,
 * extra-bed price, bed type, network charge, price and a picture. The constructor only stores the
 * room and bed models. onCreate inflates the layout, then initView binds the views and click
 * handlers, and initData fills them. The models are therefore read once, when the dialog is
 * created. The close icon cancels the dialog. The order button passes the bed to the listener
 * given to setOnBookClickListener, with null as the first argument, and leaves the dialog open.
 */
package com.na517.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.HotelRoomBaseInfo;
import com.na517.model.response.HotelBedInfo;
import com.na517.util.StringUtils;
import com.na517.util.adapter.HotelDetailExpandableListViewAdapter;
import com.squareup.picasso.Picasso;

/**
 * 
 * 酒店床位详情展示框
 * 
 */
public class HotelDetailDialog extends Dialog implements View.OnClickListener {

	private HotelRoomBaseInfo mRoomBaseInfo;

	private HotelBedInfo mBedInfo;

	private ImageView mIvCancle;

	private Context mContext;
	private TextView mTvHotelTitie;
	private TextView mTvHotelArea;
	private TextView mTvHotelAddPrice;
	private TextView mTvFloor;
	private TextView mTvBedType;
	private TextView mTvNetwork;
	private TextView mTvPrice;
	private ImageView mIvHotelPic;

	private Button mBtnOrder;

	private HotelDetailExpandableListViewAdapter.OnBookClickListener mBookClickListener;

	public void setOnBookClickListener(HotelDetailExpandableListViewAdapter.OnBookClickListener bookClickListener) {
		this.mBookClickListener = bookClickListener;
	}

	public HotelDetailDialog(Context context, HotelRoomBaseInfo roomBaseInfo, HotelBedInfo bedInfo) {
		super(context);
		this.mContext = context;
		this.mRoomBaseInfo = roomBaseInfo;
		this.mBedInfo = bedInfo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content, or
		// it throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_hotel_detail);
		initView();
		// initData uses the views that initView found, so the order of these two calls matters.
		initData();
	}

	private void initView() {
		mTvHotelTitie = (TextView) findViewById(R.id.tv_hotel_name);
		mTvHotelArea = (TextView) findViewById(R.id.tv_hotel_area);
		mTvHotelAddPrice = (TextView) findViewById(R.id.tv_hotel_add_bed_price);
		mTvFloor = (TextView) findViewById(R.id.tv_hotel_floor);
		mTvBedType = (TextView) findViewById(R.id.tv_hotel_bed_type);
		mTvNetwork = (TextView) findViewById(R.id.tv_hotel_broad);
		mTvPrice = (TextView) findViewById(R.id.tv_hotel_price);
		mIvCancle = (ImageView) findViewById(R.id.iv_hotel_dialog_cancel);
		mIvHotelPic = (ImageView) findViewById(R.id.iv_hotel_pic);

		mBtnOrder = (Button) findViewById(R.id.btn_hotel_order);
		mIvCancle.setOnClickListener(this);
		mBtnOrder.setOnClickListener(this);
	}

	private void initData() {
		// A zero price means no extra bed is allowed; 50 gives "¥50".
		String addBedPrice = mBedInfo.addBedPrice == 0 ? "不允许加床" : "¥" + mBedInfo.addBedPrice;
		mTvHotelTitie.setText(mRoomBaseInfo.roomName);
		// An empty area shows nothing instead of a bare "m²"; "25" gives "25m²". The floor below
		// works the same way with "楼".
		mTvHotelArea.setText(StringUtils.isEmpty(mRoomBaseInfo.bedArea) ? "" : mRoomBaseInfo.bedArea + "m²");
		mTvHotelAddPrice.setText(addBedPrice);
		mTvFloor.setText(StringUtils.isEmpty(mRoomBaseInfo.floor) ? "" : mRoomBaseInfo.floor + "楼");
		mTvBedType.setText(mBedInfo.bedTypeName);
		mTvNetwork.setText(mBedInfo.broadNetChargeName);
		SpannableString price = new SpannableString("¥" + mBedInfo.price);
		// 价格数字放大显示
		AbsoluteSizeSpan bigTextSize = new AbsoluteSizeSpan((int) mTvPrice.getTextSize() + 20);
		// The span starts at index 1 so the "¥" keeps its normal size; in "¥328" only "328" is
		// enlarged.
		price.setSpan(bigTextSize, 1, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvPrice.setText(price);
		// An empty URL shows the local drawable at once. Otherwise Picasso loads the image in the
		// background and uses that same drawable as placeholder and on error.
		if (StringUtils.isEmpty(mBedInfo.pictureUrl)) {
			mIvHotelPic.setImageDrawable(mContext.getResources().getDrawable(R.drawable.login_bg));
		} else {
			Picasso.with(mContext).load(mBedInfo.pictureUrl).placeholder(R.drawable.login_bg).error(R.drawable.login_bg).into(mIvHotelPic);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_hotel_dialog_cancel:
			cancel();
			break;
		case R.id.btn_hotel_order:
			mBookClickListener.onBookClick(null, mBedInfo);
			break;
		}
	}
}
