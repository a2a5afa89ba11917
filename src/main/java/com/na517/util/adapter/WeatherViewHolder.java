/*
 * Caches one weather row's date, day and night temperature, weather and wind text views plus both
 * icons, kept in the row's tag.
 */
package com.na517.util.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder
 *
 */
class WeatherViewHolder {
	TextView dateView, dayTemperatureView, nightTemperatureView,
			dayWeatherView, nightWeatherView, dayWindView, nightWindView;
	ImageView dayIconView, nightIconView;
}
