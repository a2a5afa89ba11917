/*
 * Lists hotel cities, optionally grouped by the first letter of each city's searchKey. A section
 * number here is the character code of that uppercased first letter. getView uses the section
 * lookups to show a letter header only on the first city of each group. With sections off, each
 * row shows the city name followed by its uppercased jpy in brackets. The list is assumed to be
 * sorted by searchKey, so each letter forms one run.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.HotelCity;

import java.util.ArrayList;
import java.util.Locale;

public class HotelCityAdapter extends BaseAdapter implements SectionIndexer {
	private Context context;
	private ArrayList<HotelCity> cities = null;
	private boolean showSections;

	public HotelCityAdapter(Context context,
			ArrayList<HotelCity> citys,boolean showSections) {
		this.context = context;
		this.cities = citys;
		this.showSections = showSections;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan for the first city whose key starts with that character; e.g. section 66
		// matches the first key starting with "B". It runs once for every row bound in getView.
		for (int i = 0; i < getCount(); i++) {
			String name = cities.get(i).searchKey;
			String sortStr = name.toUpperCase(Locale.ENGLISH);
			char firstChar = sortStr.charAt(0);
			// A char compared to an int compares character codes, so no conversion is needed.
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// searchKey must be non-empty, since its first character is read.
		String sortStr = cities.get(position).searchKey.toUpperCase(Locale.ENGLISH);
		return sortStr.charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HotelCity city = cities.get(position);
		HotelCityViewHolder holder;
		if(convertView==null){
			holder = new HotelCityViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_hotel_city, null);
			holder.titleText = (TextView)convertView.findViewById(R.id.title);
			holder.catalogText = (TextView)convertView.findViewById(R.id.catalog);
			convertView.setTag(holder);
		}else{
			holder = (HotelCityViewHolder)convertView.getTag();
		}
		
		int section = getSectionForPosition(position);
		if(showSections){
			// Only the first city of a letter run passes this test, so the header appears once per
			// letter and shows the whole searchKey.
			if (position == getPositionForSection(section)) {
				holder.catalogText.setVisibility(View.VISIBLE);
				holder.catalogText.setText(city.searchKey);
			} else {
				holder.catalogText.setVisibility(View.GONE);
			}
			holder.titleText.setText(city.cname);
		}else{
			holder.catalogText.setVisibility(View.GONE);
			// E.g. cname "Xian" with jpy "xa" shows "Xian(XA)".
			holder.titleText.setText(city.cname+"("+city.jpy.toUpperCase(Locale.ENGLISH)+")");
		}
		return convertView;
	}

}
