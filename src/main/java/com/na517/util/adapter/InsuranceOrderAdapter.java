package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.InsuranceOrderInfo;
import com.na517.util.ConfigUtils;
import com.na517.util.DateUtil;
import com.na517.util.LogUtil;
import com.na517.util.StringUtil;
import com.squareup.picasso.Picasso;

/**
 * 保险订单
 * 
 */
public class InsuranceOrderAdapter extends BaseListAdapter<InsuranceOrderInfo> {
	private Context context;

	public InsuranceOrderAdapter(Activity context) {
		super(context);
		this.context = context;
	}

	/**
	 * 配置项： 1:航班号 2:起保时间 3:目的地，有值的项显示
	 */
	private String[] configFlags;

	/**
	 * Config is a "|"-separated list of flags, for example "1|3" shows the flight number and
	 * destination. Unknown flags are ignored. It first hides the optional fields, then turns on
	 * the listed ones.
	 */
	private void applyConfig(String config, InsuranceOrderViewHolder holder) {
		holder.flightNoText.setVisibility(View.GONE);
		holder.startTimeText.setVisibility(View.GONE);
		holder.destinationText.setVisibility(View.GONE);
		// 配置文件
		configFlags = config.split("\\|");
		for (int i = 0; i < configFlags.length; i++) {
			if ("1".equals(configFlags[i]))
				holder.flightNoText.setVisibility(View.VISIBLE);
			else if ("2".equals(configFlags[i]))
				holder.startTimeText.setVisibility(View.VISIBLE);
			else if ("3".equals(configFlags[i]))
				holder.destinationText.setVisibility(View.VISIBLE);

		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InsuranceOrderViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.insurance_order_list_item, null);
			holder = new InsuranceOrderViewHolder(this);

			holder.dateText = (TextView) convertView.findViewById(R.id.insurance_order_item_text_datetime);
			holder.companyIcon = (ImageView) convertView.findViewById(R.id.insurance_order_item_img_company_icon);

			holder.insuranceNameText = (TextView) convertView.findViewById(R.id.insurance_order_item_text_insurance_name);
			holder.flightNoText = (TextView) convertView.findViewById(R.id.insurance_order_item_text_flight_no);
			holder.startTimeText = (TextView) convertView.findViewById(R.id.insurance_order_item_text_start_time);
			holder.passengersText = (TextView) convertView.findViewById(R.id.insurance_order_item_text_passengers);
			holder.statusText = (TextView) convertView.findViewById(R.id.insurance_order_item_text_order_status);
			holder.destinationText = (TextView) convertView.findViewById(R.id.insurance_order_item_text_destination);

			// Optional fields start hidden. This runs only when a row is first inflated; for a
			// recycled row, applyConfig hides them again before revealing the configured ones.
			holder.flightNoText.setVisibility(View.GONE);
			holder.startTimeText.setVisibility(View.GONE);
			holder.destinationText.setVisibility(View.GONE);

			convertView.setTag(holder);
		}
		else {
			holder = (InsuranceOrderViewHolder) convertView.getTag();
		}
		InsuranceOrderInfo order = list.get(position);
		holder.dateText.setText("下单时间：" + DateUtil.formatDate(order.orderCreatTime));

		// If the image load throws, the default small icon is set directly and the row keeps
		// rendering.
		try {
			Picasso.with(context).load(order.insuranceProduct.comSmallIconUrl).error(R.drawable.insurance_def_small)
					.fit().into(holder.companyIcon);
		}
		catch (Exception e) {
			e.printStackTrace();
			holder.companyIcon.setImageResource(R.drawable.insurance_def_small); // 使用默认
			LogUtil.error("LF", "Picasso Exception: " + e.getMessage());
		}

		holder.insuranceNameText.setText(order.insuranceProduct.insuranceName);

		// The product's own config takes priority, then the locally stored config for its id. If
		// both are empty, all three optional fields are shown.
		if (StringUtil.isEmpty(order.insuranceProduct.insuranceConfig)) { // 保险产品暂未设置配置文件
			String config = ConfigUtils.getInsuranceConfig(context, order.insuranceProduct.insuranceId);
			if (StringUtil.isEmpty(config)) {
				// 使用默认
				holder.flightNoText.setVisibility(View.VISIBLE);
				holder.startTimeText.setVisibility(View.VISIBLE);
				holder.destinationText.setVisibility(View.VISIBLE);
			}
			else {
				applyConfig(config, holder);
			}
		}
		else {
			applyConfig(order.insuranceProduct.insuranceConfig, holder);
		}

		holder.flightNoText.setText("" + order.flightNo);

		holder.startTimeText.setText("起保时间：" + DateUtil.formatDate(order.insuranceStartTime));
		holder.destinationText.setText("目的地：" + order.destination);
		// At most two names are shown, joined by a comma, then 等N人 if there are more. For example,
		// with 3 people A and B this gives "A,B等3人". If the list is null or empty, the passenger
		// text is cleared.
		if (order.recognizeeList != null && order.recognizeeList.size() > 0) {
			String persons = "";
			if (order.recognizeeList != null) {
				for (int i = 0; i < 2; i++) {
					if (i >= order.recognizeeList.size())
						break;
					persons += order.recognizeeList.get(i).name;
					if (i == 1 || i == order.recognizeeList.size() - 1)
						continue;
					persons += ",";
				}
				persons = order.recognizeeList.size() > 2 ? persons + "等" + order.recognizeeList.size() + "人"
						: persons;
				String persons2 = "被保人：<font color= 'black'>" + persons + "</font>";
				holder.passengersText.setText(Html.fromHtml(persons2));
			}
		}
		else {
			holder.passengersText.setText("");
		}

		holder.statusText.setTextColor(InsuranceOrderInfo.getOrderStatusColor(context, order.orderStatusCode));
		holder.statusText.setText(order.orderStatusChn);

		return convertView;
	}
}
