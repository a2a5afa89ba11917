/*
 * Handles taps in the city list as a two-step pick driven by activity.cityType. With cityType 1,
 * the tapped city is kept in selectedEndCity, the header is restyled and the list switches to
 * endCityList. With cityType 2, the second city is checked against the first and returned through
 * finishWithResult. Any other cityType value is ignored.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.na517.R;
import com.na517.model.response.City;

/**
 * 类功能: 城市列表项-点击事件
 */
class CityChoiceItemClickListener implements AdapterView.OnItemClickListener
{
	final FlightCityListActivity activity;
	
	CityChoiceItemClickListener(FlightCityListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View arg1, int position, long id)
	{
		Bundle bundle = new Bundle();
		
		// Step one shows the tapped city in startCityText even though it is stored in
		// selectedEndCity. cityType is set to 2 last, so only the next tap takes the second
		// branch.
		if(activity.cityType == 1)
		{
			activity.selectedEndCity = activity.cityAdapter.getCity(position);
			
			Toast.makeText(activity.context, "请您选择到达城市", 2500).show();
			
			activity.setTitleText(R.string.flight_end_city_string);
			
			// 改变头布局文字颜色和边框颜色
			activity.startCityText.setText(activity.selectedEndCity.cname);
			
            activity.startLayout.setBackgroundResource(R.drawable.city_choice_shape_normal);
			activity.endLayout.setBackgroundResource(R.drawable.city_choice_shape_sel);
			
			activity.startCityText.setTextColor(activity.getResources().getColor(R.color.font_minor_color));
			activity.endCityText.setTextColor(activity.getResources().getColor(R.color.white));
			
			activity.startCityImage.setImageResource(R.drawable.city_start_sel);
			activity.endCityImage.setImageResource(R.drawable.city_end);
			
			// After the data swap, the position of the next tap indexes into endCityList rather
			// than the first list.
			activity.cityAdapter.setCities(activity.endCityList);
			activity.cityAdapter.notifyDataSetChanged();
			activity.cityType = 2;
		}
		else
		if(activity.cityType == 2)
		{
			activity.endCityText.setText(activity.cityAdapter.getCity(position).cname);
			
			// When a first pick exists, the cname values are compared, so tapping the same city
			// twice shows the toast and returns without finishing. Otherwise the bundle carries
			// "city" for the first pick and "cityEnd" for the second.
			if(activity.selectedEndCity != null)
			{
				City city = activity.cityAdapter.getCity(position);
				if(city.cname.equals(activity.selectedEndCity.cname))
				{
					Toast.makeText(activity.context, "出发城市不能和到达城市一致", 2000).show();
					return;
				}
				else
				{
					bundle.putSerializable("city", activity.selectedEndCity);
					bundle.putSerializable("cityEnd", city);
				}
			}
			else
			{
				// With no first pick, the tap is compared with startCityName and only "city" is
				// returned.
				if(activity.startCityName.equals(activity.cityAdapter.getCity(position).cname))
				{
					Toast.makeText(activity.context, "出发城市不能和到达城市一致", 2000).show();
					return;
				}
				else
				{
					bundle.putSerializable("city", activity.cityAdapter.getCity(position));
				}
			}
			
			activity.finishWithResult(bundle);
		}
	}
}
