/*
 * Shows the cities that match search text. cities holds the full source list and filteredCities
 * holds what is displayed, which starts empty, so nothing shows until a filter has published.
 * getFilter makes a new CityFilter that reads cities and the two match helpers, then replaces
 * filteredCities and refreshes the view.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.response.City;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 城市搜索：Adapter
 */
public class CitySearchAdapter extends BaseAdapter implements Filterable {
	private LayoutInflater inflater = null;
	private Context context = null;
	/**
	 * Package-private so CityFilter can read the source list and swap the displayed one.
	 */
	List<City> cities = null;
	List<City> filteredCities = null;


	public CitySearchAdapter(Context context, List<City> cities) {
		this.context = context;
		this.cities = cities;
		filteredCities = new ArrayList<City>();
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Both strings must be non-empty. Only the value is upper-cased, so the caller must pass an
	 * already upper-cased prefix: "beijing" matches "BEI" but not "bei".
	 */
	final boolean matchesPrefix(String value, String prefix) {
		if (TextUtils.isEmpty(value) || TextUtils.isEmpty(prefix)) {
			return false;
		}
		String vl = value.toUpperCase(Locale.getDefault());
		return vl.startsWith(prefix);
	}

	/**
	 * 判断source中是否包含sub。
	 *
	 * @param source
	 * @param sub
	 * @return
	 */
	final boolean containsText(String source, String sub) {
		// The check is case-sensitive and returns false when either string is empty.
		if (TextUtils.isEmpty(source) || TextUtils.isEmpty(sub)) {
			return false;
		}
		int index = source.indexOf(sub);

		return -1 < index;
	}

	public City getCity(int position) {
		return filteredCities.get(position);
	}

	public int getCount() {
		return filteredCities.size();
	}

	/**
	 * Each call returns a fresh filter bound to this adapter.
	 */
	public Filter getFilter() {
		return new CityFilter(this);
	}

	public Object getItem(int position) {
		return getCity(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.search_city_item, null);
		}
		TextView province = (TextView) convertView.findViewById(R.id.search_province);
		province.setText(filteredCities.get(position).cname);
		TextView city = (TextView) convertView.findViewById(R.id.column_title);
		// jpy is shown in parentheses after the name.
		city.setText("(" + filteredCities.get(position).jpy + ")");
		return convertView;
	}

}
