/*
 * Lists daily weather forecasts and labels each row with a date counted forward from the server
 * date given to the constructor. getView inflates or reuses a row, maps the day and night picture
 * keys to drawables through WeatherPictureUtil, then fills in the date, temperatures, weather and
 * wind. The row position sets the date, so position 0 is one day after the server date.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.response.WeatherData;
import com.na517.util.LogUtils;
import com.na517.util.TimeUtil;
import com.na517.util.WeatherPictureUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 查询某地的天气预报Adpter
 */
public class WeatherThreeDayListAdpter extends ArrayListAdapter<WeatherData> {

	private Context mContext;
	/**
	 * Both maps are replaced with WeatherPictureUtil results on every getView call, so these
	 * initial empty maps are never read.
	 */
	private HashMap<String, Integer> mDayHash = new HashMap<String, Integer>();
	private HashMap<String, Integer> mNightHash = new HashMap<String, Integer>();
	private String mServerTime;
	/**
	 * 86,400,000 ms, added as a fixed count and not as calendar days.
	 */
	private long mOneDay = 24 * 60 * 60 * 1000;//一天的毫秒数
	/**
	 * Formats only the month and day for the row label, in the device's default locale.
	 */
	private SimpleDateFormat mFormat=new SimpleDateFormat("MM月dd日");
	/**
	 * data is the server date as a "yyyy-MM-dd" string, and it is parsed again on every row bind.
	 */
	public WeatherThreeDayListAdpter(Activity context,String data) {
		super(context);
		this.mContext = context;
		mServerTime=data;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_weather_three_day_list, null);
			holder = new ViewHolder();
			holder.mIvDayPicture = (ImageView) convertView
					.findViewById(R.id.iv_weather_day);
			holder.mIvNightPicture = (ImageView) convertView
					.findViewById(R.id.iv_weather_night);
			holder.mTvData = (TextView) convertView
					.findViewById(R.id.tv_weather_date);
			holder.mTvDayTemperature = (TextView) convertView
					.findViewById(R.id.tv_weather_day_temperature);
			holder.mTvDayWeather = (TextView) convertView
					.findViewById(R.id.tv_weather_day_weather);
			holder.mTvDayWind = (TextView) convertView
					.findViewById(R.id.tv_weather_day_wind);
			holder.mTvNightTemperature = (TextView) convertView
					.findViewById(R.id.tv_weather_night_temperature);
			holder.mTvNightWeather = (TextView) convertView
					.findViewById(R.id.tv_weather_night_weather);
			holder.mTvNightWind = (TextView) convertView
					.findViewById(R.id.tv_weather_night_wind);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WeatherData weatherData = mList.get(position);
		mDayHash = WeatherPictureUtil.getDayPic();
		mNightHash = WeatherPictureUtil.getNightPic();

		// A key missing from the map shows the undefined drawable instead.
		if (mDayHash.containsKey(weatherData.dayPicture)) {
			holder.mIvDayPicture.setImageResource(mDayHash
					.get(weatherData.dayPicture));
		} else {
			holder.mIvDayPicture.setImageResource(R.drawable.undefined);
		}
		if (mNightHash.containsKey(weatherData.nightPicture)) {
			holder.mIvNightPicture.setImageResource(mNightHash
					.get(weatherData.nightPicture));
		} else {
			holder.mIvNightPicture.setImageResource(R.drawable.undefined);
		}
		Date currentDate = TimeUtil.ParseStringtoDate(mServerTime, "yyyy-MM-dd");
		// Position 2 adds 3 × 86,400,000 ms, so that row shows the date three days after the
		// server date.
		Date mDate = new Date(currentDate.getTime()  + (position + 1)* mOneDay);
		String date=mFormat.format(mDate);
		LogUtils.d("TL", "时间:"+mDate.toString());
		// The label joins the computed month and day with the row's own date text, separated by a
		// space.
		holder.mTvData.setText(new StringBuilder().append(date).append(" ").append( weatherData.date).toString());
		// The first part is the day value and the second the night value. For example, "30 ~ 22"
		// shows "30℃" for day and "22" for night, both trimmed. A value with no tilde yields one
		// element, so reading index 1 throws ArrayIndexOutOfBoundsException.
		String[] temperatures=getSplit(weatherData.temperature);
		holder.mTvDayTemperature.setText(new StringBuffer().append(temperatures[0].trim()).append("℃").toString());
		holder.mTvNightTemperature.setText(temperatures[1].trim());
		// The day and night rows both show the same weather and wind fields.
		holder.mTvDayWeather.setText(weatherData.weather);
		holder.mTvNightWeather.setText(weatherData.weather);
		holder.mTvDayWind.setText(weatherData.wind);
		holder.mTvNightWind.setText(weatherData.wind);
		return convertView;
	}

	/**
	 * split takes a regex, but "~" has no special meaning there, so it splits at each tilde. A
	 * null input throws NullPointerException.
	 */
	private String[] getSplit(String in){
		return in.split("~");
	}
	private class ViewHolder {
		ImageView mIvDayPicture;
		ImageView mIvNightPicture;
		TextView mTvData;
		TextView mTvDayTemperature;
		TextView mTvDayWeather;
		TextView mTvDayWind;
		TextView mTvNightTemperature;
		TextView mTvNightWeather;
		TextView mTvNightWind;

	}
}
