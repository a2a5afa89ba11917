/*
 * Search adapter over stations that shows only the current filter result. mFilterList starts
 * empty, so no rows appear until a filter has run. getFilter returns a new Filter on each call; it
 * keeps each station whose name, full pinyin or short pinyin starts with the upper-cased query,
 * then swaps mFilterList and refreshes.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.RailwayCity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 火车站搜索适配器: 按站名、全拼或简拼开头过滤
 */
public class RailwayCitySearchListAdapter extends BaseAdapter implements Filterable {
	private LayoutInflater mInflater;
	private List<RailwayCity> mCityList;
	private List<RailwayCity> mFilterList = new ArrayList<RailwayCity>();

	public RailwayCitySearchListAdapter(Context context, List<RailwayCity> cityList) {
		mInflater = LayoutInflater.from(context);
		mCityList = cityList;
	}

	@Override
	public int getCount() {
		return mFilterList.size();
	}

	@Override
	public RailwayCity getItem(int position) {
		return mFilterList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.search_city_item, null);
		}
		RailwayCity city = mFilterList.get(position);
		((TextView) convertView.findViewById(R.id.search_province)).setText(city.cityName);
		((TextView) convertView.findViewById(R.id.column_title)).setText("(" + city.shortPinyin + ")");
		return convertView;
	}

	private static boolean startsWith(String value, String prefix) {
		// Both sides are upper-cased with Locale.ENGLISH, so Latin letters match regardless of
		// case. A null field never matches, and an empty prefix matches any non-null field.
		return value != null && value.toUpperCase(Locale.ENGLISH).startsWith(prefix);
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Expects a non-null constraint. A new list is built on each call and is never
				// shared with the running adapter.
				String prefix = constraint.toString().toUpperCase(Locale.ENGLISH);
				ArrayList<RailwayCity> list = new ArrayList<RailwayCity>();
				for (RailwayCity city : mCityList) {
					if (startsWith(city.cityName, prefix) || startsWith(city.pinyin, prefix)
							|| startsWith(city.shortPinyin, prefix)) {
						list.add(city);
					}
				}
				FilterResults results = new FilterResults();
				results.values = list;
				results.count = list.size();
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Swaps the list reference, then redraws with the new rows.
				mFilterList = (List<RailwayCity>) results.values;
				notifyDataSetChanged();
			}
		};
	}
}
