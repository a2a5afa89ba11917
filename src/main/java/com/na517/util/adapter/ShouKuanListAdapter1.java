/*
 * Shows orders narrowed by a search text. The filter scans the list given to the constructor for
 * items whose order time, passengers, flight number or either city contains the text.
 * publishResults swaps those items into the displayed list and redraws. Filtered rows are the same
 * objects as in the full list, so a selection made while filtered stays on the item when the
 * filter changes. The displayed list starts empty, so no rows show until a filter pass publishes.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.ShouKuanItem;

import java.util.ArrayList;

public class ShouKuanListAdapter1 extends BaseAdapter implements Filterable
{
	private LayoutInflater mInflater;
	/**
	 * Items currently displayed; each publish replaces this with a new list.
	 */
	private ArrayList<ShouKuanItem> mResultOrders;
	/**
	 * Source list kept by reference and read by the filter on a worker thread.
	 */
	private ArrayList<ShouKuanItem> mAllOrders;

	/**
	 * Returns whichever list was last published, so a caller collecting selected items sees only
	 * the filtered ones.
	 */
	public ArrayList<ShouKuanItem> getList()
	{
		return mResultOrders;
	}

	public ShouKuanListAdapter1(Activity context,
			ArrayList<ShouKuanItem> allTravellers)
	{
		mInflater = LayoutInflater.from(context);
		mResultOrders = new ArrayList<ShouKuanItem>();
		mAllOrders = allTravellers;
	}

	@Override
	public int getCount()
	{
		return mResultOrders == null ? 0 : mResultOrders.size();
	}

	@Override
	public ShouKuanItem getItem(int position)
	{
		return mResultOrders.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			// With a null root, the row is inflated without parent layout params.
			convertView = mInflater.inflate(R.layout.shou_kuan_list_item, null, false);
			holder.mTvJourney = (TextView) convertView
					.findViewById(R.id.tv_journey);
			holder.mTvPrice = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.mTvFlightNumber = (TextView) convertView
					.findViewById(R.id.tv_flight_number);
			holder.mImageView = (ImageView) convertView
					.findViewById(R.id.iv_more);
			holder.mCheckedTextView = (CheckedTextView) convertView
					.findViewById(R.id.checked_text_view);
			holder.mViewTime = convertView
					.findViewById(R.id.ll_time);
			holder.mViewNumber = convertView
					.findViewById(R.id.ll_number);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		final ShouKuanItem item = mResultOrders.get(position);


		// Bound as in the unfiltered order adapter: a null city becomes "null" and payMoney is
		// truncated to whole units.
		holder.mTvJourney.setText(new StringBuilder(String.valueOf(item.fromCity)).append("-")
				.append(item.toCity).append("(单程)").toString());
		holder.mTvPrice.setText("￥" + String.valueOf((int) item.payMoney));
		holder.mTvName.setText(item.passengers);
		holder.mTvTime.setText(item.orderTime);
		holder.mTvFlightNumber.setText(item.flightNo);
		holder.mCheckedTextView.setChecked(item.selected);
		
		if(item.expand){
			holder.mViewTime.setVisibility(View.VISIBLE);
			holder.mViewNumber.setVisibility(View.VISIBLE);
			holder.mImageView.setBackgroundResource(R.drawable.arrow_up);
		}else{
			holder.mViewTime.setVisibility(View.GONE);
			holder.mViewNumber.setVisibility(View.GONE);
			holder.mImageView.setBackgroundResource(R.drawable.arrow_down);
		}
		
		// Toggling changes the shared item, so its state survives re-filtering;
		// notifyDataSetChanged redraws the checked state.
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

	@Override
	public Filter getFilter()
	{
		Filter filter = new Filter()
		{

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results)
			{
				// Runs on the UI thread after performFiltering; unlike the passenger search, no
				// count label is updated.
				mResultOrders = (ArrayList<ShouKuanItem>) results.values;
				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint)
			{
				// The text is used as typed, so matching is case-sensitive: "CA" finds flight
				// number "CA1234" but "ca" does not.
				String prefixString = constraint.toString();
				FilterResults results = new FilterResults();
				ArrayList<ShouKuanItem> travellerList = new ArrayList<ShouKuanItem>();
				if (mAllOrders != null && mAllOrders.size() != 0)
				{
					for (ShouKuanItem temp : mAllOrders)
					{
						// Fields are tried in order and short-circuit, so an item matching several
						// fields is added once.
						if (contain(temp.orderTime, prefixString)
								|| contain(temp.passengers, prefixString)
								|| contain(temp.flightNo, prefixString)
								|| contain(temp.fromCity, prefixString)
								|| contain(temp.toCity, prefixString))
						{
							travellerList.add(temp);
						}
					}
				}

				results.values = travellerList;
				results.count = travellerList.size();
				return results;
			}
		};
		return filter;
	}

	/**
	 * Substring test; null or empty on either side returns false, so an empty search text leaves
	 * the list with no rows.
	 */
	private boolean contain(String txt, String startTxt)
	{
		if (TextUtils.isEmpty(txt) || TextUtils.isEmpty(startTxt))
		{
			return false;
		}
		return txt.contains(startTxt);
	}

	/**
	 * Caches one row's child views in its tag.
	 */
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
