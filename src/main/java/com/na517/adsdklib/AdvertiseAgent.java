/*
 * Builds ad requests for one or several ad spaces, sends them through AdRequester, and hands each
 * reply to a callback that either renders into the caller's layout or only refreshes stored data.
 * Each request carries the MD5 last saved for its cache key. The callbacks keep the reply body
 * under the plain cache key and the MD5 under that key plus "_Md5". The static usingCache flag is
 * written by those callbacks, so every reply they handle shares it.
 */
package com.na517.adsdklib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.na517.adsdklib.config.GlobalConfig;
import com.na517.adsdklib.net.AdRequester;
import com.na517.adsdklib.util.AdFreeStore;
import com.na517.adsdklib.model.AdRequest;
import com.na517.adsdklib.util.FileUtils;
import com.na517.adsdklib.util.Logger;
import com.na517.adsdklib.util.Md5Util;
import com.na517.adsdklib.util.PrefsStore;
import com.na517.adsdklib.util.StringUtils;
import com.na517.adsdklib.view.CarouselAdView;

import java.util.Arrays;
import java.util.Map;

public class AdvertiseAgent {
	/**
	 * Shared by every callback, and each callback sets it before reading it. When true, an ad is
	 * shown only while its disableTime is still in the future.
	 */
	static boolean usingCache = false;

	/**
	 * 单个栏位直接作为缓存键；多个栏位用 "-" 连接后取 MD5 的中间 16 位
	 */
	static String buildCacheKey(String... spaceCodes) {
		String cacheKey;
		if (spaceCodes == null || spaceCodes.length != 1) {
			StringBuilder sb = new StringBuilder();
			// Every code but the last is followed by a dash, so {"A","B","C"} becomes "A-B-" here
			// and "A-B-C" once the last code is appended below.
			for (int i = 0; i < spaceCodes.length - 1; i++)
				sb.append(spaceCodes[i]).append("-");
			// Characters 8 through 23 of the digest string form the key, so any set of two or more
			// codes maps to a 16-character key.
			cacheKey = Md5Util.md5(sb.append(spaceCodes[(spaceCodes.length - 1)]).toString()).substring(8, 24);
		} else {
			cacheKey = spaceCodes[0];
		}
		return cacheKey;
	}

	static String buildMd5Key(String... spaceCodes) {
		// The MD5 key is the cache key plus "_Md5", so a single code "A" keeps its hash under
		// "A_Md5".
		return buildCacheKey(spaceCodes) + "_Md5";
	}

	/**
	 * 请求指定广告栏位的广告内容
	 */
	public static void getAdvertisement(Context context, LinearLayout adlayout, String spaceCode, int defDrawable, boolean ansyLoad) {
		// A space that AdFreeStore says to skip sends no request and leaves the layout untouched.
		if ((AdFreeStore.shouldSkipRequest(context, spaceCode)) || (spaceCode == null) || (adlayout == null))
			return;

		PrefsStore preferences = PrefsStore.getInstance(context);

		AdRequest params = new AdRequest(context);
		params.adSpaceCodes = Arrays.asList(new String[] { spaceCode });
		// An empty string goes out when no MD5 has been saved yet. The callbacks answer a
		// "NoUpdate" reply by reloading the stored body.
		params.cacheMd5 = PrefsStore.getString(buildMd5Key(spaceCode), "");

		Logger.i("AdvertiseAgent", "发送请求参数:" + JSON.toJSONString(params));

		AdRequester.sendAdRequest(context, "appFindSpeAdBySpaceCodes", JSON.toJSONString(params), new LayoutAdCallback(preferences, spaceCode, context, adlayout, defDrawable, ansyLoad));
	}

	/**
	 * 请求指定广告栏位的组合广告内容
	 */
	public static void getAdvertisements(Context context, LinearLayout adlayout, String[] spaceCode, int defDrawable, int width, int height, Map<Integer, String> prams) {
		// Unlike the single-space call, this one does not consult AdFreeStore, and it also rejects
		// a non-positive fallback drawable.
		if ((spaceCode == null) || (adlayout == null) || (defDrawable <= 0))
			return;

		// An empty carousel is drawn before the request is sent, using the given slot map and
		// size.
		CarouselAdView.show(context, adlayout, null, null, prams, width, height);

		PrefsStore preferences = PrefsStore.getInstance(context);

		AdRequest params = new AdRequest(context);
		params.adSpaceCodes = Arrays.asList(spaceCode);
		// The MD5 key is built from the whole array, so the stored hash belongs to this exact
		// combination and order of codes.
		params.cacheMd5 = PrefsStore.getString(buildMd5Key(spaceCode), "");

		Logger.i("AdvertiseAgent", "发送请求参数:" + JSON.toJSONString(params));

		AdRequester.sendAdRequest(context, "appFindSpeAdBySpaceCodes", JSON.toJSONString(params), new CarouselAdCallback(preferences, spaceCode, context, adlayout, defDrawable, prams, width, height));
	}

	/**
	 * 请求启动页的广告内容
	 */
	public static void getSplashAdvertisement(Context context, LinearLayout adlayout, String spaceCode, int defDrawable) {
		if ((spaceCode == null) || (adlayout == null))
			return;

		// The cached bitmap is shown at once. CachingAdCallback holds no layout, so the reply only
		// refreshes the cache for a later call.
		Bitmap bmp = FileUtils.loadBitmap(context, buildCacheKey(spaceCode));
		if (bmp != null) {
			BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bmp);
			adlayout.setBackgroundDrawable(drawable);
		} else {
			adlayout.setBackgroundResource(defDrawable);
		}

		PrefsStore preferences = PrefsStore.getInstance(context);

		AdRequest params = new AdRequest(context);
		params.adSpaceCodes = Arrays.asList(new String[] { spaceCode });
		params.cacheMd5 = PrefsStore.getString(buildMd5Key(spaceCode), "");

		Logger.i("AdvertiseAgent", "发送请求参数:" + JSON.toJSONString(params));

		AdRequester.sendAdRequest(context, "appFindSpeAdBySpaceCodes", JSON.toJSONString(params), new CachingAdCallback(preferences, spaceCode, context));
	}

	/**
	 * 设置广告地址
	 */
	public static void setAdvertiseMentURL(String adurl, String backupurl) {
		// A blank argument leaves the current value in place, so either URL can be changed alone.
		if (!StringUtils.isBlank(adurl)) {
			GlobalConfig.adUrl = adurl;
		}
		if (!StringUtils.isBlank(backupurl)) {
			GlobalConfig.statUrl = backupurl;
		}
	}

	/**
	 * 设置debug模式，true启用;false关闭
	 */
	public static void setDebugMode(Context context, boolean debugMode) {
		GlobalConfig.debug = debugMode;
		// Switching modes drops every stored entry whose key ends in "_IsFreeFlage", so that state
		// starts over.
		PrefsStore.getInstance(context).removeKeysEndingWith("_IsFreeFlage");
	}

}
