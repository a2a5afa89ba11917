/*
 * Shows collection orders in rows with the date, amount received, amount credited and status.
 * Amounts are shown through trimTrailingZeros so decimal zeros are dropped. The status text is
 * gray for two known status strings and orange for any other.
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

public class ShouKuanOrderAdapter extends BaseListAdapter<ShouKuanOrder> {
	private LayoutInflater inflater;

	public ShouKuanOrderAdapter(Activity context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	public static String trimTrailingZeros(String number) { 
		// Only numbers with a dot after the first character are trimmed, so "100" keeps its zeros;
		// "12.500" becomes "12.5" and "12.000" becomes "12." and then "12".
		if (number.indexOf(".") > 0) { 
			number = number.replaceAll("0+?$", "");// 去掉后面无用的零 
			number = number.replaceAll("[.]$", "");// 如小数点后面全是零则去掉小数点 
		} 
		return number; 
	} 
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShouKuanOrderViewHolder holder;
		if (convertView == null) {
			holder = new ShouKuanOrderViewHolder();
			convertView = inflater.inflate(R.layout.shou_kuan_order_list_item,
					null);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.text_order_date);
			holder.moneyText = (TextView) convertView
					.findViewById(R.id.tv_money);
			holder.realMoneyText = (TextView) convertView
					.findViewById(R.id.tv_real_money);
			holder.endStationText = (TextView) convertView
					.findViewById(R.id.text_end_station);
			convertView.setTag(holder);
		} else {
			holder = (ShouKuanOrderViewHolder) convertView.getTag();
		}
		// Rows read the inherited items list by position.
		ShouKuanOrder item = items.get(position);
		holder.dateText.setText(item.orderTime);
		holder.moneyText.setText(String.format("收款金额：¥%s",
				trimTrailingZeros(item.money)));
		Log.d("TAG", "ddddd: " + InsuranceUtils.handlePrice(item.money));
		holder.realMoneyText.setText(String.format("到账金额：¥%s",
				trimTrailingZeros(item.realMoney)));
		holder.endStationText.setText(item.orderStatus);
		// Exactly these two status texts are drawn gray; every other status, including null, is
		// orange.
		if("付款中,等待处理".equals(item.orderStatus)||"收款失败,交易结束".equals(item.orderStatus)){
			holder.endStationText.setTextColor(context.getResources().getColor(R.color.gray));
		}else{
			holder.endStationText.setTextColor(context.getResources().getColor(R.color.font_orange_color));
		}
		return convertView;
	}

}
