/*
 * Drives the weather screen from one network request: it shows a loading indicator, then on a good
 * reply parses it into a WeatherInfo, fills the activity's header and list, and caches the raw
 * text under the returned city. On a network error, or when handling the reply throws, it falls
 * back to the cached text for the activity's current cityName. Results are written straight into
 * the activity's weatherInfo and weatherDatas fields before updateHeader and showWeatherList run,
 * so those fields must be set first. When neither fresh nor cached data can be used, it shows a
 * toast and closes the activity.
 */
package com.na517.weather;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.model.response.WeatherInfo;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.LogUtil;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

class WeatherInfoCallback implements RequestCallback {
	final WeatherInfoActivity activity;

	WeatherInfoCallback(WeatherInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void showLoading(Dialog dialog) {
		// The passed dialog is ignored; StringRequest's own loading indicator is shown instead.
		StringRequest.showLoading(R.string.loading);
	}

	@Override
	public void onError(RequestError error) {
		StringRequest.dismissLoading();
		// The cache is read by the activity's cityName, while a good reply is stored under the
		// city named in that reply.
		String weatherInfoStr = activity.getWeatherCacheData(activity.cityName);
		if (!StringUtil.isEmpty(weatherInfoStr)) {
			activity.weatherInfo = JSON.parseObject(activity.getWeatherCacheData(activity.cityName), WeatherInfo.class);
			if (activity.weatherInfo == null) {
			
				ToastUtil.showToast(activity.context, "暂未获取到天气信息");
				activity.finish();
			} else {
					
				activity.weatherDatas = activity.weatherInfo.weatherDatas;
		
				// An empty forecast list still refreshes the header but hides the list layout.
				if (activity.weatherDatas.size() == 0) {				
					activity.updateHeader();
					activity.weatherLayout.setVisibility(View.GONE);
				} else {
					activity.updateHeader();
					activity.showWeatherList();
				}
			}
		} else {
			ToastUtil.showToast(activity.context, error.message);
			activity.finish();
		}
	}

	@Override
	public void onSuccess(String response) {
		try {
			StringRequest.dismissLoading();
			JSONObject jsonObj = JSON.parseObject(response);
		
			LogUtil.debug("TL", "获取到的" + response);
			// Fastjson's getString gives null for a missing key, so only an ErrorMsg that is
			// present and empty leads to parsing; a missing key is handled as a server error.
			if (!"".equals(jsonObj.getString("ErrorMsg"))) {
				ToastUtil.showToast(activity.context, jsonObj.getString("ErrorMsg"));
				// Resets the saved current city to a fixed default before closing, so the next
				// visit does not request the same failing city.
				activity.preferences.putString("currentCity", "北京");
				activity.finish();
				return;
			} else {
		
				activity.weatherInfo = JSON.parseObject(response, WeatherInfo.class);
				if (activity.weatherInfo == null) {
					
					ToastUtil.showToast(activity.context, "暂未获取到天气信息");
					activity.finish();
				} else {
				
					activity.weatherDatas = activity.weatherInfo.weatherDatas;
					
					if (activity.weatherDatas.size() == 0) {
						activity.updateHeader();
						activity.weatherLayout.setVisibility(View.GONE);
					} else {
						activity.updateHeader();
						activity.showWeatherList();
					}
					// Caching runs only after the screen has been filled, so a reply that throws
					// while being parsed or shown is never cached.
					activity.setWeatherCacheData(response, activity.weatherInfo.city);
				}
			}
		} catch (Exception e) {
		
			e.printStackTrace();
			LogUtil.error("TL", e.getMessage());
				StringRequest.dismissLoading();
			WeatherInfo cachedInfo = null;
			// Reading the cache is guarded on its own, so corrupt cached text ends in the
			// toast-and-finish branch instead of escaping this handler.
			try {
				String cachedStr = activity.getWeatherCacheData(activity.cityName);
				if (!StringUtil.isEmpty(cachedStr)) {
					cachedInfo = JSON.parseObject(cachedStr, WeatherInfo.class);
				}
			} catch (Exception ce) {
				LogUtil.error("TL", ce.getMessage());
			}
			// A cached object without a weatherDatas list counts as no data.
			if (cachedInfo == null || cachedInfo.weatherDatas == null) {
				ToastUtil.showToast(activity.context, "暂未获取到天气信息");
				activity.finish();
			} else {
				activity.weatherInfo = cachedInfo;
				activity.weatherDatas = cachedInfo.weatherDatas;
				activity.updateHeader();
				if (activity.weatherDatas.size() == 0) {
					activity.weatherLayout.setVisibility(View.GONE);
				} else {
					activity.showWeatherList();
				}
			}
		}
	}
}
