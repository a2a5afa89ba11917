/*
 * Shows collection items from the inherited items list in rows with the journey, whole-number
 * price, passengers, time, flight number and a check mark. Rows reuse a ShouKuanViewHolder kept as
 * the view's tag. Each bind attaches a ShouKuanItemClickListener that flips the item's selected
 * flag and redraws the list.
 */
package com.na517.util.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.ShouKuanItem;

public class ShouKuanItemAdapter extends BaseListAdapter<ShouKuanItem> {
	private LayoutInflater inflater;

	public ShouKuanItemAdapter(Activity context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShouKuanViewHolder holder;
		if (convertView == null) {
			holder = new ShouKuanViewHolder();
			// Inflating with the parent and false uses the parent's layout parameters without
			// attaching the view, which the list does itself.
			convertView = inflater.inflate(R.layout.shou_kuan_list_item, parent,
					false);
			holder.journeyText = (TextView) convertView
					.findViewById(R.id.tv_journey);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.passengersText = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.flightNoText = (TextView) convertView
					.findViewById(R.id.tv_flight_number);
			holder.moreIcon = (ImageView) convertView
					.findViewById(R.id.iv_more);
			holder.checkedText = (CheckedTextView) convertView
					.findViewById(R.id.checked_text_view);
			holder.timeLayout = convertView.findViewById(R.id.ll_time);
			holder.numberLayout = convertView.findViewById(R.id.ll_number);
			convertView.setTag(holder);
		} else {
			holder = (ShouKuanViewHolder) convertView.getTag();
		}
		ShouKuanItem item = items.get(position);
		holder.journeyText.setText(item.fromCity + "-" + item.toCity + "(单程)");
		// Casting to int truncates; e.g. 88.9 is shown as "￥88".
		holder.priceText.setText("￥" + String.valueOf((int)item.payMoney));
		holder.passengersText.setText(item.passengers);
		holder.timeText.setText(item.orderTime);
		holder.flightNoText.setText(item.flightNo);
		holder.checkedText.setChecked(item.selected);
		// Expanded items show the time and number rows with an up arrow; others hide them and show
		// a down arrow.
		if(item.expand){
			holder.timeLayout.setVisibility(View.VISIBLE);
			holder.numberLayout.setVisibility(View.VISIBLE);
			holder.moreIcon.setBackgroundResource(R.drawable.arrow_up);
		}else{
			holder.timeLayout.setVisibility(View.GONE);
			holder.numberLayout.setVisibility(View.GONE);
			holder.moreIcon.setBackgroundResource(R.drawable.arrow_down);
		}
		// The listener is replaced on each bind so clicks always act on the item now bound to this
		// row.
		holder.checkedText.setOnClickListener(new ShouKuanItemClickListener(this, item));
		return convertView;
	}

}
