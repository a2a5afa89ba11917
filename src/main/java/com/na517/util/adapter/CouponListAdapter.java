/*
 * Shows coupons one per row, with expiry date, face value in yuan, scope and usage status. getView
 * inflates a row or reuses one, and caches its views in a CouponHolder. It then maps the numeric
 * Scope and isUse codes to fixed labels.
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
import com.na517.uas.AnalyticsHelper;
import com.na517.util.TimeUtil;


public class CouponListAdapter extends BaseListAdapter<Coupon> {

	public CouponListAdapter(Activity activity) {
		super(activity);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CouponHolder holder = null;
		// Any exception is reported, and the row is returned as bound so far. If inflation throws,
		// an empty view is returned.
		try {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_coupons, null);
				holder = new CouponHolder(this);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.coupons_item_time);
				holder.faceValueView = (TextView) convertView
						.findViewById(R.id.coupons_item_facevalue);
				holder.enableView = (TextView) convertView
						.findViewById(R.id.coupons_item_enable);
				holder.scopeView = (TextView) convertView
						.findViewById(R.id.coupons_item_scope);
				convertView.setTag(holder);
			} else {
				holder = (CouponHolder) convertView.getTag();
			}
			Coupon coupon = getItems().get(position);
			// validTime is parsed as yyyyMMdd; a value that does not parse is shown as it is.
			holder.timeView.setText(TimeUtil.formatDateTimeToString("yyyyMMdd", "yyyy年MM月dd日", coupon.validTime));
			// The value gets the yuan sign appended; for example, 10 shows as "10元".
			holder.faceValueView.setText(coupon.faceValue + "元");
			// Scope 0 shows as flights and 1 as hotels. Any other value leaves the scope text as
			// it was.
			if (coupon.Scope == 0) {
				holder.scopeView.setText("机票");
			} else if (coupon.Scope == 1) {
				holder.scopeView.setText("酒店");
			}
			// isUse 1 shows used, 0 unused and 2 expired. Other values leave the status text
			// unchanged.
			if (coupon.isUse == 1) {
				holder.enableView.setText("已使用");
			} else {
				if (coupon.isUse == 0) {
					holder.enableView.setText("未使用");
				} else if (coupon.isUse == 2) {
					holder.enableView.setText("已过期");
				}
			}
		} catch (Exception e) {
			AnalyticsHelper.reportThrowable(context, e);
			e.printStackTrace();
		}
		if (convertView == null) {
			convertView = new View(context);
		}
		return convertView;
	}
}
