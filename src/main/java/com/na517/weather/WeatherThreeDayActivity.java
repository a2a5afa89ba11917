/*
 * Lists the forecast days after today for the city passed in by WeatherInfoActivity. It reads the
 * WeatherInfo and the server time from the launch extras, drops entry 0, and hands the remaining
 * entries and the time to WeatherThreeDayListAdpter.
 */
package com.na517.weather;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.response.WeatherData;
import com.na517.model.response.WeatherInfo;
import com.na517.util.StringUtils;
import com.na517.util.adapter.WeatherThreeDayListAdpter;

import java.util.ArrayList;
import java.util.List;

public class WeatherThreeDayActivity extends BaseActivity {

	private WeatherInfo mWeatherInfo;
	//服务器时间
	private String mServerTime;

	private TextView mTextWeatherTitle;
	private ListView mLvWeather;
	private WeatherThreeDayListAdpter mWeatherThreeDayListAdpter;

	private List<WeatherData> mWeatherDatas;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_weather_three_day);
		
		setTitleBarTitle(R.string.airport_weather);
		initView();
		initData();
	}

	private void initView() {
		Bundle bundle = getIntent().getExtras();
		mWeatherInfo = (WeatherInfo) bundle.getSerializable("weatherInfo");
		mServerTime = bundle.getString("serverTime");
		mTextWeatherTitle = (TextView) findViewById(R.id.weather_three_day_tv_title);
		mLvWeather = (ListView) findViewById(R.id.weather_three_day_lv);
	}

	private void initData() {
		// With no info, no city or no entry list, the title and the list stay empty.
		if (mWeatherInfo == null || StringUtils.isEmpty(mWeatherInfo.city)
				|| mWeatherInfo.weatherDatas == null)
			return;
		// The count excludes today; for example, four entries give "未来3天预报" and a three-row list.
		mTextWeatherTitle.setText(mWeatherInfo.city + "未来"
				+ (mWeatherInfo.weatherDatas.size() - 1) + "天预报");

		mWeatherDatas = new ArrayList<WeatherData>();
		// Starts at 1 to skip today's entry, which the previous screen already shows.
		for (int i = 1; i < mWeatherInfo.weatherDatas.size(); i++) {
			WeatherData tempWeatherData = mWeatherInfo.weatherDatas.get(i);
			mWeatherDatas.add(tempWeatherData);
		}
		// The server time goes to the adapter together with the list, so the rows can be labelled
		// against it.
		mWeatherThreeDayListAdpter = new WeatherThreeDayListAdpter(mContext,
				mServerTime);
		mWeatherThreeDayListAdpter.setList(mWeatherDatas);
		mLvWeather.setAdapter(mWeatherThreeDayListAdpter);

	}
}
