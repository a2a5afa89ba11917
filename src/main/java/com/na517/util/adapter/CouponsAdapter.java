/*
 * Shows coupons with their validity date, face value in yuan, scope and use state, reusing views
 * through an ItemCoupons holder in the row tag. The date is passed to
 * TimeUtil.formatDateTimeToString with the patterns yyyyMMdd and yyyy年MM月dd日.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.Coupon;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.TimeUtil;

public class CouponsAdapter extends ArrayListAdapter<Coupon> {

	public CouponsAdapter(Activity context) {
		super(context);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The whole bind is wrapped. Any exception is reported through TotalUsaAgent and printed,
		// and the row is returned with its texts cleared, or as an empty view if it could not be inflated.
		try {
			ItemCoupons itemCoupons;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_coupons, null);
				itemCoupons = new ItemCoupons();
				itemCoupons.mTextDay =  (TextView) convertView.findViewById(R.id.coupons_item_time);
				itemCoupons.mTextMoney = (TextView) convertView.findViewById(R.id.coupons_item_facevalue);
				itemCoupons.mTextEnable = (TextView) convertView.findViewById(R.id.coupons_item_enable);
				itemCoupons.mTextScope = (TextView) convertView.findViewById(R.id.coupons_item_scope);
				convertView.setTag(itemCoupons);
			} else {
				itemCoupons = (ItemCoupons) convertView.getTag();
			}
			Coupon tmpCoupon = getList().get(position);

			itemCoupons.mTextDay.setText(TimeUtil.formatDateTimeToString("yyyyMMdd", "yyyy年MM月dd日", tmpCoupon.validTime));
			
			itemCoupons.mTextMoney.setText(tmpCoupon.faceValue+"元");
			// Scope 0 labels the coupon 机票 and 1 labels it 酒店. No other value sets this text.
			if (tmpCoupon.Scope == 0) {
				itemCoupons.mTextScope.setText("机票");
			}else if (tmpCoupon.Scope == 1) {
				itemCoupons.mTextScope.setText("酒店");
			}
			// isUse 1 shows used, 0 unused and 2 expired. No other value sets this text.
			if (tmpCoupon.isUse == 1) {
				itemCoupons.mTextEnable.setText("已使用");
			} else if (tmpCoupon.isUse == 0) {
				itemCoupons.mTextEnable.setText("未使用");
			}else if (tmpCoupon.isUse == 2) {
				itemCoupons.mTextEnable.setText("已过期");
			}
		} catch (Exception e) {
			TotalUsaAgent.onException(mContext, e);
			e.printStackTrace();
			if (convertView == null) {
				convertView = new View(mContext);
			} else if (convertView.getTag() instanceof ItemCoupons) {
				ItemCoupons staleItem = (ItemCoupons) convertView.getTag();
				staleItem.mTextDay.setText("");
				staleItem.mTextMoney.setText("");
				staleItem.mTextEnable.setText("");
				staleItem.mTextScope.setText("");
			}
		}

		return convertView;
	}

	/**
	 * Holder for the four text views. It is created at inflation and stored as the row tag.
	 */
	class ItemCoupons {
		TextView mTextDay,mTextMoney,mTextEnable,mTextScope;
	}
}
