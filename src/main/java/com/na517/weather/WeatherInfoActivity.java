/*
 * Shows today's weather and a two-day outlook for one city, and lets the user switch city or
 * refresh. The city comes from the launch extras or else from the "weather" preferences, and
 * getWeatherDate sends it to the "GetWeather" service. A good reply is parsed into mWeatherInfo
 * and mWeatherDatas, which setTodayView and setListView then render, and the raw reply is saved
 * per city so that onError can render the last saved copy instead. The same fields feed
 * WeatherThreeDayActivity through onClick, and a city picked in WeatherCityListActivity is stored
 * and triggers a new request.
 */
package com.na517.weather;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.response.City;
import com.na517.model.response.WeatherData;
import com.na517.model.response.WeatherInfo;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.LogUtils;
import com.na517.util.SPUtils;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtil;
import com.na517.util.WeatherPictureUtil;
import com.na517.util.reddot.RedDotOperation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class WeatherInfoActivity extends BaseActivity implements View.OnClickListener {

	private WeatherInfo mWeatherInfo;
	private SPUtils mSPWeather;
	/**
	 * Default city, kept when launch extras exist but carry no "currentCity".
	 */
	private String mCurrentcity = "北京";
	private static final int REQUEST_CODE_CITY = 1;

	private TextView mTvCityName, mTvWeatherAndWind, mTvCurrentTemp,
			mTvTodayWeather, mTvWeekday, mTvDate, mTvTime, mTvNextDay,
			mTvSecondDay, mTvThreeDay, mTvPm25, mTvNextDayTemp, mTvNextDayWeather,
			mTvSecondDayTemp, mTvSecondDayWeather;
	private ImageView mIvNextDay, mIvSecondDay, mIvToday;
	// 天气背景
	private HashMap<String, Integer> mDayHash = new HashMap<String, Integer>();
	/**
	 * Daily entries: index 0 is today, 1 is tomorrow and 2 is the day after, as read by
	 * setTodayView and setListView.
	 */
	private List<WeatherData> mWeatherDatas;
	private SimpleDateFormat mFormat = new SimpleDateFormat("MM月dd日");
	//服务器时间
	private String mServerTime;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_weather_info);
		
		// Order matters: the city must be known before initData requests weather for it, and the
		// views must be bound before the reply fills them.
		initIntentData();
		initView();
		initData();
		RedDotOperation.clearRedDot(mContext, "016");
	}

	/**
	 * 从缓存里获取当前城市
	 */
	private void initIntentData() {
		mSPWeather = new SPUtils(mContext, "weather");
		Bundle bundle = getIntent().getExtras();
		// Without extras, the last city saved by onActivityResult is used, falling back to 北京 when
		// none is stored; a city passed in extras is shown but not saved.
		if (bundle == null) {
			if (StringUtils.isEmpty(mSPWeather.getValue("currentCity", ""))) {
				mCurrentcity = "北京";
			} else {
				mCurrentcity = mSPWeather.getValue("currentCity", "北京");
			}

		} else if (!StringUtils.isEmpty(bundle.getString("currentCity"))) {
			mCurrentcity = bundle.getString("currentCity");
		}
		setMiddleTitle(mCurrentcity + "天气");
	}

	private void initView() {

		setTitleVisiable(false);
		setMiddleTitleVisiable(true);
		// The title acts as the city picker; its result comes back in onActivityResult under
		// REQUEST_CODE_CITY.
		setMiddleTitleListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转选择城市界面
				Bundle cityTypeBun = new Bundle();
				TotalUsaAgent.onClick(mContext, "298", null);
				qStartActivityForResult(WeatherCityListActivity.class, cityTypeBun,
						REQUEST_CODE_CITY);
			}
		});

		mTvThreeDay = (TextView) findViewById(R.id.tv_weather_three_day);
		mTvCityName = (TextView) findViewById(R.id.tv_weather_city);
		mTvCurrentTemp = (TextView) findViewById(R.id.tv_weather_current);

		mTvNextDay = (TextView) findViewById(R.id.tv_weather_next_day);
		mTvNextDayTemp = (TextView) findViewById(R.id.tv_weather_next_day_temp);
		mTvNextDayWeather = (TextView) findViewById(R.id.tv_weather_next_day_weather);

		mTvSecondDay = (TextView) findViewById(R.id.tv_weather_next_night);
		mTvSecondDayTemp = (TextView) findViewById(R.id.tv_weather_next_night_temp);
		mTvSecondDayWeather = (TextView) findViewById(R.id.tv_weather_next_night_weather);
		mTvPm25 = (TextView) findViewById(R.id.tv_weather_pm);
		mTvTodayWeather = (TextView) findViewById(R.id.tv_weather_today);

		mTvWeatherAndWind = (TextView) findViewById(R.id.tv_weather_weather_wind);
		mTvWeekday = (TextView) findViewById(R.id.tv_weather_weekday);

		mIvNextDay = (ImageView) findViewById(R.id.iv_weather_next_day);
		mIvSecondDay = (ImageView) findViewById(R.id.iv_weather_next_night);
		mIvToday = (ImageView) findViewById(R.id.iv_weather_today);

		mTvDate = (TextView) findViewById(R.id.tv_weather_date);
		mTvTime = (TextView) findViewById(R.id.tv_weather_time);
		
		// 设置监听天气预报
		mTvThreeDay.setOnClickListener(this);
	}

	private void initData() {
		getWeatherDate();
	}

	@Override
	public void onClick(View v) {
		// 未来3天天气预报
		Bundle bundle = new Bundle();
		// mWeatherInfo and mServerTime stay null until a reply or a cached copy has been rendered,
		// and they are passed on as they stand.
		bundle.putSerializable("weatherInfo",mWeatherInfo);
		bundle.putString("serverTime", mServerTime);
		TotalUsaAgent.onClick(mContext, "300", null);
		qStartActivity(WeatherThreeDayActivity.class,bundle);
	}

	/**
	 * 获取数据
	 */
	private void getWeatherDate() {
		JSONObject obj = new JSONObject();
		// The request body is a JSON object holding only the city name, e.g. {"City":"北京"}.
		obj.put("City", mCurrentcity);
		StringRequest.start(mContext, obj.toJSONString(), "GetWeather",
				new ResponseCallback() {

					@Override
					public void onSuccess(String result) {
						try {
							StringRequest.closeLoadingDialog();
							JSONObject json = JSON.parseObject(result);
							LogUtils.d("TL", "获取到的" + result);
							// fastjson's getString returns null for a missing key, and
							// "".equals(null) is false, so a reply without ErrorMsg takes this
							// branch too: the stored city is reset to 北京 and the screen closes.
							if (!"".equals(json.getString("ErrorMsg"))) {
								ToastUtil.showMessage(mContext,
										json.getString("ErrorMsg"));
								mSPWeather.setValue("currentCity", "北京");
								finish();
							} else {
								mWeatherInfo = JSON.parseObject(result,
										WeatherInfo.class);
								if (mWeatherInfo == null || mWeatherInfo.weatherDatas.isEmpty()) {
									ToastUtil.showMessage(mContext, "暂未获取到天气信息");
									finish();
								} else {
									// 获取天气基本信息
									mWeatherDatas = mWeatherInfo.weatherDatas;
									// setListView reads entries 1 and 2, so it runs only when at
									// least three entries exist; with fewer, only today is shown
									// and the forecast link is hidden. Only this success path
									// refreshes the per-city cache, and it does so after
									// rendering.
									if (mWeatherDatas.size() < 3) {
										// 返回没有未来几天天气预报
										// 显示今日天气
										setTodayView();
										// 未来3天天气预报隐藏
										mTvThreeDay.setVisibility(View.GONE);
									} else {
										// 有三天天气预报
										mTvThreeDay.setVisibility(View.VISIBLE);
										// 显示今日天气
										setTodayView();
										// 显示滚动条列表
										setListView();
									}
									// 设置没有网络时候显示上次天气
									setWeatherCacheData(result, mCurrentcity);

								}
							}
						} catch (Exception e) {
							// A reply that can't be read is handled as no answer: the weather kept
							// for the city, else the message and the screen closes.
							e.printStackTrace();
							LogUtils.e("TL", e.getMessage());
							NAError error = new NAError();
							error.message = "暂未获取到天气信息";
							onError(error);
						}

					}

					@Override
					public void onLoading(Dialog view) {
						StringRequest.showLoadingDialog(R.string.loading);
					}

					@Override
					public void onError(NAError error) {
						// Falls back to the reply last cached for mCurrentcity; only when none
						// exists is the error message shown and the screen closed.
						StringRequest.closeLoadingDialog();
						// 设置没有网络时候显示上次天气
						if (!StringUtils.isEmpty(getWeatherCacheData(mCurrentcity))) {
							// The cached text is the full raw reply saved by setWeatherCacheData,
							// so it parses into the same WeatherInfo shape as a live reply.
							mWeatherInfo = JSON.parseObject(
									getWeatherCacheData(mCurrentcity),
									WeatherInfo.class);
							if (mWeatherInfo == null) {
								ToastUtil.showMessage(mContext, "暂未获取到天气信息");
								finish();
							} else {
								// 获取天气基本信息
								mWeatherDatas = mWeatherInfo.weatherDatas;
								if (mWeatherDatas.size() < 3) {
									// 返回没有未来几天天气预报
									// 显示今日天气
									setTodayView();
									// 未来3天天气预报隐藏
									mTvThreeDay.setVisibility(View.GONE);
								} else {
									// 有三天天气预报
									mTvThreeDay.setVisibility(View.VISIBLE);
									// 显示今日天气
									setTodayView();
									// 显示滚动条列表
									setListView();
								}
							}
						} else {
							ToastUtil.showMessage(mContext, error.message);
							finish();
						}
					}
				});

	}

	/**
	 * 空气质量指数类别分档
	 */
	private String getPM25Level(String pm) {
		// Maps the number to one of six bands: 0–50, 51–100, 101–150, 151–200, 201–300 and above
		// 300. For example, "85" gives " 二级". Each label starts with a space, a negative value
		// gives "", and non-numeric text makes Integer.valueOf throw NumberFormatException.
		int pm25 = Integer.valueOf(pm);
		String pm25Status = "";
		if (0 <= pm25 && pm25 <= 50) {
			pm25Status = " 一级";
		} else if (51 <= pm25 && pm25 <= 100) {
			pm25Status = " 二级";
		} else if (101 <= pm25 && pm25 <= 150) {
			pm25Status = " 三级";
		} else if (151 <= pm25 && pm25 <= 200) {
			pm25Status = " 四级";
		} else if (201 <= pm25 && pm25 <= 300) {
			pm25Status = " 五级";
		} else if (pm25 > 300) {
			pm25Status = " 六级";
		}
		return pm25Status;

	}

	/**
	 * 缓存下载天气数据，用于在没有网络时显示
	 */
	private void setWeatherCacheData(String cacheString, String cityName) {
		// The cache is one preferences entry, "cacheData", holding a JSON object that maps city
		// name to raw reply. It is read, updated for this city and written back, so other cities'
		// entries survive; empty input leaves it untouched.
		if (!StringUtils.isEmpty(cacheString) && !StringUtils.isEmpty(cityName)) {
			String cacheData = mSPWeather.getValue("cacheData", null);
			HashMap<String, String> cacheHashMap;

			if (StringUtils.isEmpty(cacheData)) {
				cacheHashMap = new HashMap<String, String>();
			} else {
				cacheHashMap = JSON.parseObject(cacheData, HashMap.class);
				LogUtils.d("TL",
						"缓存里数据+++++：" + cacheHashMap.get(cityName));
			}

			// Overwrites any earlier reply for the same city, so each city keeps only its latest.
			cacheHashMap.put(cityName, cacheString);
			LogUtils.d("TL",
					"缓存后数据+++++：" + cacheHashMap.get(cityName));
			mSPWeather.setValue("cacheData", JSON.toJSONString(cacheHashMap));
		}
	}

	/**
	 * 获取缓存天气数据，用于在没有网络时显示
	 */
	private String getWeatherCacheData(String cityName) {
		// Returns "" when the city name is empty or nothing is cached, and the map's null when
		// other cities are cached but not this one; the caller checks the result with
		// StringUtils.isEmpty.
		if (!StringUtils.isEmpty(cityName)) {
			String cacheData = mSPWeather.getValue("cacheData", null);
			if (StringUtils.isEmpty(cacheData)) {
				return "";
			} else {
				HashMap<String, String> cacheHashMap = JSON.parseObject(
						cacheData, HashMap.class);
				LogUtils.d("TL",
						"获取的缓存数据++++++" + cacheHashMap.get(cityName));
				return cacheHashMap.get(cityName);
			}

		} else {
			return "";
		}

	}

	/**
	 * 设置3天天气的显示
	 */
	private void setListView() {
		
		// Only the date part of the server time is used. Adding 86400000 ms (one day) once and
		// twice gives the labels for tomorrow and the day after, each formatted as month and day
		// and followed by that entry's date text.
		Date currentDate = TimeUtil.ParseStringtoDate(mWeatherInfo.time,
				"yyyy-MM-dd");
		Long days = Long.valueOf(1);
		Date nextDate = new Date(currentDate.getTime() + days * 86400000);
		Date secondDate = new Date(currentDate.getTime() + days * 86400000
				* 2);
		
		SimpleDateFormat formatTwo = new SimpleDateFormat("MM月dd日");
		String nextDay = formatTwo.format(nextDate);
		String secondDay = formatTwo.format(secondDate);

		// 设置明天天气
		mTvNextDay.setText(nextDay + " " + mWeatherDatas.get(1).date);
		mTvNextDayTemp.setText(mWeatherDatas.get(1).temperature);
		mTvNextDayWeather.setText(mWeatherDatas.get(1).weather);
		// 设置后天天气
		mTvSecondDay.setText(secondDay + " " + mWeatherDatas.get(2).date);
		mTvSecondDayTemp.setText(mWeatherDatas.get(2).temperature);
		mTvSecondDayWeather.setText(mWeatherDatas.get(2).weather);
		// 设置滚动条天气背景图片
		mDayHash = WeatherPictureUtil.getDayPic();

		// WeatherPictureUtil.getDayPic maps picture names to drawable ids; a name not in the map
		// falls back to R.drawable.undefined.
		if (mDayHash.containsKey(mWeatherDatas.get(0).dayPicture)) {
			mIvToday.setImageResource(mDayHash.get(mWeatherDatas.get(0).dayPicture));
		} else {
			mIvToday.setImageResource(R.drawable.undefined);
		}
		if (mDayHash.containsKey(mWeatherDatas.get(1).dayPicture)) {
			mIvNextDay.setImageResource(mDayHash.get(mWeatherDatas.get(1).dayPicture));
		} else {
			mIvNextDay.setImageResource(R.drawable.undefined);
		}
		if (mDayHash.containsKey(mWeatherDatas.get(2).dayPicture)) {
			mIvSecondDay.setImageResource(mDayHash.get(mWeatherDatas.get(2).dayPicture));
		} else {
			mIvSecondDay.setImageResource(R.drawable.undefined);
		}
		

	}

	/**
	 * 设置今日天气
	 */
	private void setTodayView() {

		// 设置今日天气
		mServerTime = mWeatherInfo.time;
		// mServerTime is taken from the reply here, so the forecast screen opened by onClick gets
		// the time of the last rendered data.
		mTvWeatherAndWind.setText(new StringBuffer()
				.append(mWeatherDatas.get(0).weather).append(" ")
				.append(mWeatherDatas.get(0).wind).toString());
		
		// 设置温度
		// WeatherInfo里有时没有temperature字段 暂时取一下处理
		if (StringUtils.isEmpty(mWeatherInfo.currentTemperature)){
			// Falls back to today's forecast temperature text when the reply has no current
			// temperature.
			mTvCurrentTemp.setText(mWeatherDatas.get(0).temperature);
		}else {
			mTvCurrentTemp.setText(mWeatherInfo.currentTemperature);
		}
		
		// 设置天气
		mTvTodayWeather.setText(new StringBuffer().append("今日天气：  ")
				.append(mWeatherDatas.get(0).weather).toString());
		// 设置空气质量难易程度
		if (StringUtils.isEmpty(mWeatherInfo.pm25)) {
			// The PM2.5 line is hidden when no value came back; otherwise it shows the value and
			// its band, e.g. "PM2.5值：85  二级", with two spaces because the band label starts with
			// one.
			mTvPm25.setVisibility(View.GONE);
		} else {
			mTvPm25.setVisibility(View.VISIBLE);
			mTvPm25.setText(new StringBuffer().append("PM2.5值：")
					.append(mWeatherInfo.pm25).append(" ")
					.append(getPM25Level(mWeatherInfo.pm25)));
		}

		// 设置城市名字
		mTvCityName.setText(mWeatherInfo.city);
		// 设置标题
		setMiddleTitle(new StringBuffer().append(mWeatherInfo.city)
				.append("天气").toString());
		// 设置星期
		mTvWeekday.setText(mWeatherDatas.get(0).date.subSequence(0, 2));

		// 发布日期
		Date currentDate = TimeUtil.ParseStringtoDate(mWeatherInfo.time,
				"yyyy-MM-dd HH:mm");
		// The same time string is parsed here with hours and minutes, giving the month-day date
		// and the publication time line; the weekday label above is the first two characters of
		// today's date text.
		String currentDay = mFormat.format(currentDate);
		mTvDate.setText(currentDay);
		mTvTime.setText("发布时间：" + TimeUtil.getTimeFromDate(currentDate.getTime()));
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// A successful result with request code 112 returns here, before the city handling.
		if (resultCode == RESULT_OK && requestCode == 112) {
			return;
		}

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_CITY:
				// The picker returns a City under "city". A non-empty cname becomes the current
				// city, is saved as "currentCity" for later launches without extras, and triggers
				// a new request.
				City sCity = (City) intent.getExtras().getSerializable("city");
				if (sCity != null && !StringUtils.isEmpty(sCity.cname)) {
					mCurrentcity = sCity.cname;
					mSPWeather.setValue("currentCity", mCurrentcity);
					setMiddleTitle(mCurrentcity + "天气");
					initData();
				}
				break;
			default:
				break;
			}
		}
	}

	/*** 处理右上角布局 */
	@Override
	protected void onResume() {
		super.onResume();
		// The title bar's login button is reused as a 刷新天气 button, handled by loginBtnClick.
		mTitleBar.setLoginVisible(true);
		mTitleBar.setImageOHVisible(false);
		mTitleBar.setLoginBtnValue("刷新天气");
	}

	/*** 重写父类方法 ,右上角点击事件*/
	@Override
	public void loginBtnClick(boolean isLogin) {
		// 点击统计
		TotalUsaAgent.onClick(mContext, "299", null);
		// Refreshes for the current city; as in onCreate, the success path re-renders and updates
		// the cache.
		getWeatherDate();
	}

}
