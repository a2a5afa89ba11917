/*
 * Shows every domestic city from the local database in a plain list and hands the tapped city back
 * as a serializable extra named "city". The names list is built in the same order as the city
 * list, so a list position indexes straight into the cities.
 */
package com.na517.weather;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.response.City;
import com.na517.util.db.DatabaseImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气的城市选择：列出国内城市，选中后把 City 以 "city" 返回给 WeatherInfoActivity。
 */
public class WeatherCityListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_weather_three_day);
		setTitleBarTitle(R.string.airport_weather);
		((TextView) findViewById(R.id.weather_three_day_tv_title)).setText("选择城市");

		// The list is final so the click listener can read it, and it must stay in step with
		// names, one entry each.
		final List<City> cities = new DatabaseImpl(mContext).getInternalCities();
		List<String> names = new ArrayList<String>();
		for (City city : cities) {
			names.add(city.cname);
		}
		ListView listView = (ListView) findViewById(R.id.weather_three_day_lv);
		listView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// position matches both the adapter row and the cities index because names was
				// filled from cities in order.
				bundle.putSerializable("city", cities.get(position));
				qSetResult(bundle);
			}
		});
	}
}
