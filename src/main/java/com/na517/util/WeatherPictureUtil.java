/*
 * Builds two lookup tables from weather-condition keys to drawable resource ids, one for day and
 * one for night. Both tables hold the same 33 condition names, differing only in the "day_" or
 * "night_" prefix, and every key is spelled exactly like the drawable it maps to. Each call
 * allocates a fresh HashMap, so a caller may modify the result without affecting later calls, but
 * every call rebuilds all entries.
 */
package com.na517.util;

import com.na517.R;

import java.util.HashMap;

public class WeatherPictureUtil {
	/**
	 * A caller picks the table by time of day and looks up the prefixed key; a key not listed here
	 * makes get return null, and unboxing that to int throws NullPointerException.
	 */
	public static HashMap<String, Integer> getDayPic() {
		HashMap<String, Integer> mDayPic = new HashMap<String, Integer>();
		// Adding a condition means adding a drawable, then an entry here and the matching entry in
		// getNightPic, so that the two tables keep the same names.
		mDayPic.put("day_qing", R.drawable.day_qing);
		mDayPic.put("day_duoyun", R.drawable.day_duoyun);
		mDayPic.put("day_yin", R.drawable.day_yin);
		mDayPic.put("day_zhenyu", R.drawable.day_zhenyu);
		mDayPic.put("day_leizhenyu", R.drawable.day_leizhenyu);
		mDayPic.put("day_leizhenyubanyoubingbao",
				R.drawable.day_leizhenyubanyoubingbao);
		mDayPic.put("day_yujiaxue", R.drawable.day_yujiaxue);
		mDayPic.put("day_xiaoyu", R.drawable.day_xiaoyu);
		mDayPic.put("day_zhongyu", R.drawable.day_zhongyu);
		mDayPic.put("day_dayu", R.drawable.day_dayu);
		mDayPic.put("day_baoyu", R.drawable.day_baoyu);
		mDayPic.put("day_dabaoyu", R.drawable.day_dabaoyu);
		mDayPic.put("day_tedabaoyu", R.drawable.day_tedabaoyu);
		mDayPic.put("day_zhenxue", R.drawable.day_zhenxue);
		mDayPic.put("day_daxue", R.drawable.day_daxue);
		mDayPic.put("day_wu", R.drawable.day_wu);
		mDayPic.put("day_dongyu", R.drawable.day_dongyu);
		mDayPic.put("day_shachenbao", R.drawable.day_shachenbao);
		// Compound keys like this one have their own entry and drawable; the code never splits a
		// key or falls back to a shorter one.
		mDayPic.put("day_xiaoyuzhuanzhongyu", R.drawable.day_xiaoyuzhuanzhongyu);
		mDayPic.put("day_zhongyuzhuandayu", R.drawable.day_zhongyuzhuandayu);
		mDayPic.put("day_dayuzhuanbaoyu", R.drawable.day_dayuzhuanbaoyu);
		mDayPic.put("day_baoyuzhuandabaoyu", R.drawable.day_baoyuzhuandabaoyu);
		mDayPic.put("day_dabaoyuzhuantedabaoyu",
				R.drawable.day_dabaoyuzhuantedabaoyu);
		mDayPic.put("day_fuchen", R.drawable.day_fuchen);
		mDayPic.put("day_yangsha", R.drawable.day_yangsha);
		mDayPic.put("day_qiangshachenbao", R.drawable.day_qiangshachenbao);
		mDayPic.put("day_mai", R.drawable.day_mai);
		mDayPic.put("day_xiaoxue", R.drawable.day_xiaoxue);
		mDayPic.put("day_zhongxue", R.drawable.day_zhongxue);
		mDayPic.put("day_baoxue", R.drawable.day_baoxue);
		mDayPic.put("day_xiaoxuezhuanzhongxue", R.drawable.day_xiaoxuezhuanzhongxue);
		mDayPic.put("day_zhongxuezhuandaxue", R.drawable.day_zhongxuezhuandaxue);
		mDayPic.put("day_daxuezhuanbaoxue", R.drawable.day_daxuezhuanbaoxue);
		return mDayPic;
	}

	/**
	 * Mirror of getDayPic with the night_ prefix and night drawables; the keys differ only in
	 * their prefix, so the same condition name selects the matching drawable in either table.
	 */
	public static HashMap<String, Integer> getNightPic() {
		HashMap<String, Integer> mNightPic = new HashMap<String, Integer>();
		// Each key again equals its drawable's name, but a mistyped key string here still compiles
		// and simply leaves that condition unmapped.
		mNightPic.put("night_qing", R.drawable.night_qing);
		mNightPic.put("night_duoyun", R.drawable.night_duoyun);
		mNightPic.put("night_yin", R.drawable.night_yin);
		mNightPic.put("night_zhenyu", R.drawable.night_zhenyu);
		mNightPic.put("night_leizhenyu", R.drawable.night_leizhenyu);
		mNightPic.put("night_leizhenyubanyoubingbao",
				R.drawable.night_leizhenyubanyoubingbao);
		mNightPic.put("night_yujiaxue", R.drawable.night_yujiaxue);
		mNightPic.put("night_xiaoyu", R.drawable.night_xiaoyu);
		mNightPic.put("night_zhongyu", R.drawable.night_zhongyu);
		mNightPic.put("night_dayu", R.drawable.night_dayu);
		mNightPic.put("night_baoyu", R.drawable.night_baoyu);
		mNightPic.put("night_dabaoyu", R.drawable.night_dabaoyu);
		mNightPic.put("night_tedabaoyu", R.drawable.night_tedabaoyu);
		mNightPic.put("night_zhenxue", R.drawable.night_zhenxue);
		mNightPic.put("night_daxue", R.drawable.night_daxue);
		mNightPic.put("night_wu", R.drawable.night_wu);
		mNightPic.put("night_dongyu", R.drawable.night_dongyu);
		mNightPic.put("night_shachenbao", R.drawable.night_shachenbao);
		mNightPic.put("night_xiaoyuzhuanzhongyu", R.drawable.night_xiaoyuzhuanzhongyu);
		mNightPic.put("night_zhongyuzhuandayu", R.drawable.night_zhongyuzhuandayu);
		mNightPic.put("night_dayuzhuanbaoyu", R.drawable.night_dayuzhuanbaoyu);
		mNightPic.put("night_baoyuzhuandabaoyu", R.drawable.night_baoyuzhuandabaoyu);
		mNightPic.put("night_dabaoyuzhuantedabaoyu", R.drawable.night_dabaoyuzhuantedabaoyu);
		mNightPic.put("night_fuchen", R.drawable.night_fuchen);
		mNightPic.put("night_yangsha", R.drawable.night_yangsha);
		mNightPic.put("night_qiangshachenbao", R.drawable.night_qiangshachenbao);
		mNightPic.put("night_mai", R.drawable.night_mai);
		mNightPic.put("night_xiaoxue", R.drawable.night_xiaoxue);
		mNightPic.put("night_zhongxue", R.drawable.night_zhongxue);
		mNightPic.put("night_baoxue", R.drawable.night_baoxue);
		mNightPic.put("night_xiaoxuezhuanzhongxue", R.drawable.night_xiaoxuezhuanzhongxue);
		mNightPic.put("night_zhongxuezhuandaxue", R.drawable.night_zhongxuezhuandaxue);
		mNightPic.put("night_daxuezhuanbaoxue", R.drawable.night_daxuezhuanbaoxue);
		return mNightPic;
	}
}
