/*
 * Shows the rows of the collection list that match a search text. The caller's full list is held
 * as allItems, and the visible list items starts empty. Only ShouKuanItemFilter replaces items,
 * after matching each item's fields with containsText, so nothing shows until a filter runs. Each
 * bound row gets a FilterItemClickListener that toggles that item's selection and refreshes the
 * list.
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

public class ShouKuanFilterAdapter extends BaseAdapter implements Filterable {

	private LayoutInflater inflater;
	/**
	 * Visible rows; publishResults in ShouKuanItemFilter replaces this list.
	 */
	ArrayList<ShouKuanItem> items;
	/**
	 * The caller's list, held by reference, from which each filter pass picks the matching items.
	 */
	ArrayList<ShouKuanItem> allItems;

	public ShouKuanFilterAdapter(Activity context,
			final ArrayList<ShouKuanItem> al) {
		super();
		inflater = LayoutInflater.from(context);
		items = new ArrayList<ShouKuanItem>();
		allItems = al;
	}

	/**
	 * Case-sensitive substring test that is false when either side is null or empty; e.g. "MU5101"
	 * with "51" is true, so an empty query matches no item.
	 */
	final boolean containsText(final String pText, final String query) {
		return !TextUtils.isEmpty(pText) && !TextUtils.isEmpty(query)
				&& pText.contains(query);
	}

	public ShouKuanItem getItemAt(final int pPos) {
		return items.get(pPos);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Filter getFilter() {
		// Each call returns a new filter bound to this adapter.
		return new ShouKuanItemFilter(this);
	}

	@Override
	public Object getItem(int pPos) {
		return getItemAt(pPos);
	}

	@Override
	public long getItemId(int pPos) {
		return pPos;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int pPos, View pCV, ViewGroup pParent) {
		FilterViewHolder2 holder;
		if (pCV == null) {
			holder = new FilterViewHolder2();
			pCV = inflater.inflate(R.layout.shou_kuan_list_item, null, false);
			holder.journeyText = (TextView) pCV.findViewById(R.id.tv_journey);
			holder.priceText = (TextView) pCV.findViewById(R.id.tv_price);
			holder.passengersText = (TextView) pCV.findViewById(R.id.tv_name);
			holder.timeText = (TextView) pCV.findViewById(R.id.tv_time);
			holder.flightNoText = (TextView) pCV
					.findViewById(R.id.tv_flight_number);
			holder.moreIcon = (ImageView) pCV.findViewById(R.id.iv_more);
			holder.checkedText = (CheckedTextView) pCV
					.findViewById(R.id.checked_text_view);
			holder.timeLayout = pCV.findViewById(R.id.ll_time);
			holder.numberLayout = pCV.findViewById(R.id.ll_number);
			pCV.setTag(holder);
		} else {
			holder = (FilterViewHolder2) pCV.getTag();
		}
		
		// Positions index the filtered list, not allItems.
		ShouKuanItem item = items.get(pPos);
		holder.journeyText.setText(item.fromCity + "-" + item.toCity + "(单程)");
		// The amount is cast to int, which drops the fraction; e.g. 1299.8 shows as "￥1299".
		holder.priceText.setText("￥" + String.valueOf((int) item.payMoney));
		holder.passengersText.setText(item.passengers);
		holder.timeText.setText(item.orderTime);
		holder.flightNoText.setText(item.flightNo);
		holder.checkedText.setChecked(item.selected);
		// The expand flag shows or hides the time and number rows and switches the arrow icon.
		if (item.expand) {
			holder.timeLayout.setVisibility(View.VISIBLE);
			holder.numberLayout.setVisibility(View.VISIBLE);
			holder.moreIcon.setBackgroundResource(R.drawable.arrow_up);
		} else {
			holder.timeLayout.setVisibility(View.GONE);
			holder.numberLayout.setVisibility(View.GONE);
			holder.moreIcon.setBackgroundResource(R.drawable.arrow_down);
		}
		// A new listener is set on every bind, so a recycled row toggles the item it currently
		// shows.
		holder.checkedText.setOnClickListener(new FilterItemClickListener(this,
				item));
		return pCV;
	}

}
