/*
 * Binds receipt orders to list rows that show the order time, the collected amount, the received
 * amount and a colored status. getView inflates a row and caches its four TextViews in a
 * ViewHolder the first time, then reuses that holder for recycled rows. Both amounts pass through
 * subZeroAndDot before they are formatted.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.ShouKuanOrder;
import com.na517.util.InsuranceUtils;

public class ShouKuanOrderListAdapter extends ArrayListAdapter<ShouKuanOrder> {

	/**
	 * Created once from the activity in the constructor, so every new row inflates without
	 * fetching an inflater again.
	 */
	private LayoutInflater mInflater;

	public ShouKuanOrderListAdapter(Activity context) {
		super(context);
		mInflater = LayoutInflater.from(context);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.shou_kuan_order_list_item, null);
			holder.mTextOrderDate = (TextView) convertView.findViewById(R.id.text_order_date);
			holder.mTvMoney = (TextView) convertView.findViewById(R.id.tv_money);
			holder.mTvRealMoney = (TextView) convertView.findViewById(R.id.tv_real_money);
			// The status text goes into the view with id text_end_station.
			holder.mTvOrderStatus = (TextView) convertView.findViewById(R.id.text_end_station);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ShouKuanOrder obj = mList.get(position);
		holder.mTextOrderDate.setText(obj.orderTime);
		holder.mTvMoney.setText(String.format("收款金额：¥%s", subZeroAndDot(obj.money)));
		Log.d("TAG", "ddddd: "+InsuranceUtils.handlePrice(obj.money));
		holder.mTvRealMoney.setText(String.format("到账金额：¥%s", subZeroAndDot(obj.realMoney)));

		holder.mTvOrderStatus.setText(obj.orderStatus);
		// Only these two exact status strings turn gray; any other status, null included, turns
		// orange. Both branches set a color, so a recycled row never keeps the color of its
		// previous order.
		if ("付款中,等待处理".equals(obj.orderStatus) || "收款失败,交易结束".equals(obj.orderStatus))
			holder.mTvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.gray));
		else
			holder.mTvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.font_orange_color));

		return convertView;
	}
	/**
	 * Drops trailing zeros after a decimal point, then a dangling point: "12.500" becomes "12.5",
	 * and "12.00" becomes "12." and then "12". A string with no point, or with the point first,
	 * comes back unchanged, so "100" keeps its zeros. A null argument throws NullPointerException.
	 */
	public static String subZeroAndDot(String s){  
        if(s.indexOf(".") > 0){  
            s = s.replaceAll("0+?$", "");//去掉多余的0  
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉  
        }  
        return s;  
    }

	static class ViewHolder {
		TextView mTextOrderDate;
		TextView mTvMoney;
		TextView mTvOrderStatus;
		TextView mTvRealMoney;
	}
}
