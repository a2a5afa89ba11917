/*
 * Binds order rows from the base class list. Each row has a journey line built from the two
 * cities, the amount as a whole number, passenger names, order time, flight number, a check box
 * and an expandable detail area. Tapping the check box flips the item's selected flag in the model
 * and redraws, so selection lives in the items rather than in the views.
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

public class ShouKuanAdapter extends ArrayListAdapter<ShouKuanItem>
{

	private LayoutInflater mInflater;

	public ShouKuanAdapter(Activity context)
	{
		super(context);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;

		if (convertView == null)
		{
			holder = new ViewHolder();
			// Inflating with the parent and false applies the parent's layout params without
			// attaching the row.
			convertView = mInflater.inflate(R.layout.shou_kuan_list_item,
					parent, false);
			holder.mTvJourney = (TextView) convertView
					.findViewById(R.id.tv_journey);
			holder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.mTvFlightNumber = (TextView) convertView
					.findViewById(R.id.tv_flight_number);
			holder.mImageView = (ImageView) convertView
					.findViewById(R.id.iv_more);
			holder.mCheckedTextView = (CheckedTextView) convertView
					.findViewById(R.id.checked_text_view);
			holder.mViewTime = convertView.findViewById(R.id.ll_time);
			holder.mViewNumber = convertView.findViewById(R.id.ll_number);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		final ShouKuanItem item = mList.get(position);

		// String.valueOf turns a null fromCity into the text "null" instead of throwing;
		// StringBuilder appends toCity the same way.
		holder.mTvJourney.setText(new StringBuilder(String.valueOf(item.fromCity)).append("-")
				.append(item.toCity).append("(单程)").toString());
		// The int cast drops the fraction, so 123.9 is shown as "￥123".
		holder.mTvPrice.setText("￥" + String.valueOf((int) item.payMoney));
		holder.mTvName.setText(item.passengers);
		holder.mTvTime.setText(item.orderTime);
		holder.mTvFlightNumber.setText(item.flightNo);
		holder.mCheckedTextView.setChecked(item.selected);

		// item.expand decides whether the time and number rows show and which arrow is drawn;
		// nothing in this adapter changes it.
		if (item.expand)
		{
			holder.mViewTime.setVisibility(View.VISIBLE);
			holder.mViewNumber.setVisibility(View.VISIBLE);
			holder.mImageView.setBackgroundResource(R.drawable.arrow_up);
		}
		else
		{
			holder.mViewTime.setVisibility(View.GONE);
			holder.mViewNumber.setVisibility(View.GONE);
			holder.mImageView.setBackgroundResource(R.drawable.arrow_down);
		}

		// The listener is replaced on every bind and captures this position's item, so a recycled
		// check box toggles the item now shown, not the one it showed before.
		holder.mCheckedTextView.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				item.selected = !item.selected;
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}

	static class ViewHolder
	{

		TextView mTvJourney;
		TextView mTvPrice;
		TextView mTvName;
		TextView mTvTime;
		TextView mTvFlightNumber;

		ImageView mImageView;
		CheckedTextView mCheckedTextView;

		View mViewTime;
		View mViewNumber;
	}

}
