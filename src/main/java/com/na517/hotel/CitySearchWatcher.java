/*
 * Filters the city list as the user types in the search box. Empty text restores the full browse
 * view, with the side bar, location row and catalog label shown and all cities in an adapter built
 * with true. Any other text hides those views and lists only the cities whose name fields start
 * with the typed text, in an adapter built with false.
 */
package com.na517.hotel;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.na517.model.HotelCity;
import com.na517.util.adapter.HotelCityAdapter;

import java.util.ArrayList;
import java.util.Locale;

class CitySearchWatcher implements TextWatcher
{
	final HotelCityListActivity activity;
	
	CitySearchWatcher(HotelCityListActivity listActivity)
	{
		activity = listActivity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if (TextUtils.isEmpty(s))
		{
			activity.sideBar.setVisibility(View.VISIBLE);
			activity.positionText.setVisibility(View.VISIBLE);
			activity.clearButton.setVisibility(View.GONE);
			activity.catalogLabel.setVisibility(View.VISIBLE);
			activity.cityList.setAdapter(new HotelCityAdapter(activity.activity, activity.allCities, true));
		}
		else
		{
			activity.sideBar.setVisibility(View.GONE);
			activity.positionText.setVisibility(View.GONE);
			activity.retryButton.setVisibility(View.GONE);
			activity.clearButton.setVisibility(View.VISIBLE);
			activity.catalogLabel.setVisibility(View.GONE);
			ArrayList<HotelCity> filterList = new ArrayList<HotelCity>();
			// Scans sortedCities in order, so matches keep that order; qyp and jpy are compared
			// upper-cased with English rules, so "ab" matches "Abc", while cname must match the
			// typed text exactly.
			for (HotelCity hotelCity : activity.sortedCities)
			{
				//匹配拼音或汉字(城市名)
				if (hotelCity.qyp
						.toString()
						.toUpperCase(
								Locale.ENGLISH)
						.startsWith(
								s.toString()
										.toUpperCase(
												Locale.ENGLISH))
						|| hotelCity.jpy
								.toString()
								.toUpperCase(
										Locale.ENGLISH)
								.startsWith(
										s.toString()
												.toUpperCase(
														Locale.ENGLISH))
						|| hotelCity.cname
								.toString()
								.startsWith(
										s.toString()))
				{
					filterList.add(hotelCity);
				}
			}
			activity.cityList.setAdapter(new HotelCityAdapter(activity.activity, filterList, false));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		
	}
}
