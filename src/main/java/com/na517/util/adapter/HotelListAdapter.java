/*
 * Binds hotel summaries to list rows. Each row shows a rounded thumbnail, the name, a star or
 * economy rating with an optional good-review rate, the zone and business area, a distance line
 * shown only in nearby mode, and a starting price with an enlarged amount. Nearby mode comes from
 * the constructor or from setIsNear.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.HotelSimpleInfo;
import com.na517.util.StringUtils;
import com.na517.view.RoundedTransformBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

/**
 * 类描述：酒店列表页adapter
 */
public class HotelListAdapter extends ArrayListAdapter<HotelSimpleInfo> {

	private boolean mIsNear;
	/**
	 * Built once and shared by all rows, so Picasso applies the same radius-5 rounded corners with
	 * no border to every thumbnail.
	 */
	private final Transformation mTransformation = new RoundedTransformBuilder()
			.setBorderColor(Color.WHITE).setBorderWidth(0).setRadius(5).setOval(false).build();

	public HotelListAdapter(Activity context, boolean isNear) {
		super(context);
		mIsNear = isNear;
	}

	/**
	 * Does not refresh the list; rows change only when they are next bound.
	 */
	public void setIsNear(boolean isNear) {
		this.mIsNear = isNear;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_list_item, null);
			holder = new ViewHolder();
			holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.mImageView = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.mTvStar = (TextView) convertView.findViewById(R.id.tv_rating);
			holder.mTvAddress = (TextView) convertView.findViewById(R.id.tv_address);
			holder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.mLlDistance = (LinearLayout) convertView.findViewById(R.id.ll_distance);
			holder.mTvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HotelSimpleInfo hotel = mList.get(position);
		// With no URL, the default icon is set directly; otherwise the same icon serves as
		// Picasso's placeholder and error image.
		if(StringUtils.isEmpty(hotel.imgUrl)){
			holder.mImageView.setImageResource(R.drawable.icon_hotel_default);
		}else{
			Picasso.with(mContext).load(hotel.imgUrl).placeholder(R.drawable.icon_hotel_default)
			.error(R.drawable.icon_hotel_default).fit().transform(mTransformation).into(holder.mImageView);
		}
		holder.mTvName.setText(hotel.hotelName);
		// A rating of "1" shows the economy label; any other value is shown as a star count, so
		// "4" gives "4星" followed by spaces.
		if ("1".equals(hotel.rating)) {
			holder.mTvStar.setText("经济型     ");
		} else {
			holder.mTvStar.setText(hotel.rating + "星     ");
		}
		// 好评率不为0时
		if (hotel.goodRate != 0) {
			// Appended to the rating text, so a row reads, for example, "4星     好评率 95%".
			holder.mTvStar.append("好评率 "+hotel.goodRate + "%");
		} 
		holder.mTvStar.setEnabled(false);
		// An empty zone leaves only the business area; otherwise both are shown, separated by two
		// spaces.
		if (StringUtils.isEmpty(hotel.zoneName)) {
			holder.mTvAddress.setText(hotel.busiZoneName);
		} else {
			holder.mTvAddress.setText(hotel.zoneName + "  " + hotel.busiZoneName);
		}
		if (mIsNear) {
			holder.mLlDistance.setVisibility(View.VISIBLE);
			// In nearby mode, distance must parse as a float, because a parse error is not caught
			// here. For example, "0.05" shows the under-100-meters text and "1.2" shows
			// "距离您1.2公里".
			if(Float.parseFloat(hotel.distance) < 0.1){
				holder.mTvDistance.setText("距离您<100米");
			}else{
				holder.mTvDistance.setText(String.format("距离您%s公里", hotel.distance));
			}
		} else {
			holder.mLlDistance.setVisibility(View.GONE);
		}
		holder.mTvPrice.setText("");
		holder.mTvPrice.append("\u00A5");
		// For a price of "299", the span runs from 0 to 4 and covers "299元". It does not cover the
		// yen sign before it or the "起" appended after. The row reads "¥299元起", with only the
		// amount and unit enlarged by 20px over the view's text size.
		SpannableString spannableString = new SpannableString(hotel.price + "元");
		AbsoluteSizeSpan span = new AbsoluteSizeSpan(Math.round(holder.mTvPrice.getTextSize()) + 20);
		spannableString.setSpan(span, 0, hotel.price.length() +  1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.mTvPrice.append(spannableString);
		holder.mTvPrice.append("起");
		return convertView;
	}

	static class ViewHolder {
		TextView mTvName;
		TextView mTvAddress;
		TextView mTvDistance;
		TextView mTvPrice;
		TextView mTvStar;
		ImageView mImageView;
		LinearLayout mLlDistance;
	}
}
