/*
 * Handles the reply to a multi-space request and renders it into the caller's layout. When the
 * request fails or the server answers "NoUpdate", it reads the stored reply instead. A fresh reply
 * is stored with its MD5 under the combined key before it is parsed. Both entry points then
 * dispatch the same way: a single ad flagged free marks the first code ad-free, an empty list
 * redraws placeholders, one ad of type 1 is shown alone, and several ads are filtered down to type
 * 4 for a carousel. The shared usingCache flag decides whether expiry is checked.
 */
package com.na517.adsdklib;

import android.content.Context;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.na517.adsdklib.net.RequestCallback;
import com.na517.adsdklib.util.StringUtils;
import com.na517.adsdklib.util.AdFreeStore;
import com.na517.adsdklib.util.Logger;
import com.na517.adsdklib.util.PrefsStore;
import com.na517.adsdklib.util.StatisticsUploader;
import com.na517.adsdklib.model.AdResponse;
import com.na517.adsdklib.model.AdItem;
import com.na517.adsdklib.view.AdTextRenderer;
import com.na517.adsdklib.view.CarouselAdView;
import com.na517.adsdklib.view.SingleAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CarouselAdCallback implements RequestCallback {
	private final PrefsStore prefs;
	private final String[] spaceCodes;
	private final Context context;
	private final LinearLayout layout;
	/**
	 * Used only when a single code is held, as the fallback for SingleAdView and the text
	 * renderer.
	 */
	private final int fallbackResId;
	/**
	 * The slot map, width and height go unchanged to every CarouselAdView call.
	 */
	private final Map<Integer, String> slotMap;
	private final int width;
	private final int height;

	CarouselAdCallback(PrefsStore prefs, String[] spaceCodes, Context context, LinearLayout layout, int fallbackResId, Map<Integer, String> slotMap, int width, int height) {
		this.prefs = prefs;
		this.spaceCodes = spaceCodes;
		this.context = context;
		this.layout = layout;
		this.fallbackResId = fallbackResId;
		this.slotMap = slotMap;
		this.width = width;
		this.height = height;
	}

	@Override
	public final void onError() {
		Logger.i("AdvertiseAgent", "request advertisement error.....");

		// Set before the cache is read, so the expiry checks below apply to whatever stored reply
		// is found.
		AdvertiseAgent.usingCache = true;

		String result = PrefsStore.getString(AdvertiseAgent.buildCacheKey(spaceCodes), "");

		// With nothing cached, two or more codes get null lists plus the caller's slot map and
		// size. A single code gets SingleAdView with the fallback id.
		if (StringUtils.isBlank(result)) {
			if (spaceCodes.length > 1) {
				CarouselAdView.show(context, layout, null, null, slotMap, width, height);
			} else if (spaceCodes.length == 1) {
				SingleAdView.show(context, null, layout, spaceCodes[0], fallbackResId, false);
			}
			return;
		}

		Logger.i("AdvertiseAgent", "handleAd.result=" + result);
		AdResponse response = JSON.parseObject(result, AdResponse.class);

		// The free check uses spaceCodes[0] whatever the number of codes, so with codes {"A","B"}
		// and one free ad, only "A" is marked.
		if (response != null && response.advertisements != null && response.advertisements.size() == 1 && response.advertisements.get(0).free) {
			AdFreeStore.markFree(context, spaceCodes[0]);
			return;
		} else if (response == null || response.advertisements == null) {
			return;
		}

		int len = response.advertisements.size();
		if (len == 0) {
			if (spaceCodes.length > 1) {
				CarouselAdView.show(context, layout, null, null, slotMap, width, height);
			} else if (spaceCodes.length == 1) {
				SingleAdView.show(context, null, layout, spaceCodes[0], fallbackResId, false);
			}
			return;
		} else if (len == 1 && (response.advertisements.get(0).adType == 1)) {
			AdItem advertisement = response.advertisements.get(0);

			// A cached ad is shown only while disableTime, in seconds, is later than now. A
			// fresh ad skips that check.
			if ((!AdvertiseAgent.usingCache) || AdvertiseAgent.usingCache && advertisement.disableTime > System.currentTimeMillis() / 1000L) {
				StatisticsUploader.reportShow(context, advertisement.adKeyId, spaceCodes[0]);
				if (advertisement.adContent.startsWith("http://") || advertisement.adContent.startsWith("https://")) {
					SingleAdView.show(context, advertisement, layout, spaceCodes[0], fallbackResId, false);
					Logger.i("AdvertiseAgent", "create ImageView object.");
				} else {
					AdTextRenderer.renderAdText(context, advertisement, layout, spaceCodes[0], fallbackResId);
					Logger.i("AdvertiseAgent", "create TextView object.");
				}
			}
		} else if (len > 1) {
			List advertisements = new ArrayList();
			List<String> filterNames = new ArrayList<>();
			// A code listed twice keeps only its last adKeyId in this map, while filterNames keeps
			// both entries.
			Map<String, String> spaceKeyMap = new HashMap<>();
			for (int i = 0; i < response.advertisements.size(); i++) {
				AdItem advertisement = response.advertisements.get(i);
				// && binds tighter than ||, so an ad passes when it is type 4 and either the reply
				// is fresh or its disableTime is still ahead.
				if ((!AdvertiseAgent.usingCache) && (advertisement.adType == 4) || AdvertiseAgent.usingCache && advertisement.disableTime > System.currentTimeMillis() / 1000L
						&& (advertisement.adType == 4)) {
					advertisements.add(advertisement);
					// The i-th ad is paired with spaceCodes[i], so ads are matched to codes by
					// their position in the reply.
					spaceKeyMap.put(spaceCodes[i], advertisement.adKeyId);
					filterNames.add(spaceCodes[i]);
				}
			}
			Logger.i("AdvertiseAgent", "List.size=" + advertisements.size());
			if (advertisements.size() > 0) {
				// Only ads that passed the filter are reported, with one adKeyId per code.
				StatisticsUploader.reportEvents(context, spaceKeyMap);

				// Existing children are removed before the filled carousel is shown.
				layout.removeAllViews();
				CarouselAdView.show(context, layout, advertisements, filterNames, slotMap, width, height);
				Logger.i("xb", "create CarouselAdView object.");
			}
		}
	}

	@Override
	public final void onSuccess(String result, String md5) {
		Logger.i("AdvertiseAgent", "request advertisement success. The result = " + result);

		AdResponse response;

		// A blank reply returns at once, leaving usingCache, the stored data and the layout
		// unchanged.
		if (StringUtils.isBlank(result)) {
			return;
		} else if (result.equals("NoUpdate")) {
			AdvertiseAgent.usingCache = true;

			// The stored body may itself be blank, in which case the placeholder path below runs.
			result = PrefsStore.getString(AdvertiseAgent.buildCacheKey(spaceCodes), "");
			Logger.i("AdvertiseAgent", "request advertisement no update.....");
		} else {
			AdvertiseAgent.usingCache = false;
			// The body is stored before it is parsed, so any non-blank reply other than "NoUpdate"
			// replaces the cache and the MD5 sent with the next request.
			prefs.putString(AdvertiseAgent.buildCacheKey(spaceCodes), result);
			prefs.putString(AdvertiseAgent.buildMd5Key(spaceCodes), md5);
		}

		if (StringUtils.isBlank(result)) {
			if (spaceCodes.length > 1) {
				CarouselAdView.show(context, layout, null, null, slotMap, width, height);
			} else if (spaceCodes.length == 1) {
				SingleAdView.show(context, null, layout, spaceCodes[0], fallbackResId, false);
			}
			return;
		}

		Logger.i("AdvertiseAgent", "handleAd.result=" + result);
		response = JSON.parseObject(result, AdResponse.class);

		if (response != null && response.advertisements != null && response.advertisements.size() == 1 && response.advertisements.get(0).free) {
			AdFreeStore.markFree(context, spaceCodes[0]);
			return;
		} else if (response == null || response.advertisements == null) {
			return;
		}

		// From here the dispatch matches onError step for step, with usingCache set by the branch
		// above.
		int len = response.advertisements.size();
		if (len == 0) {
			if (spaceCodes.length > 1) {
				CarouselAdView.show(context, layout, null, null, slotMap, width, height);
			} else if (spaceCodes.length == 1) {
				SingleAdView.show(context, null, layout, spaceCodes[0], fallbackResId, false);
			}
			return;
		} else if (len == 1 && (response.advertisements.get(0).adType == 1)) {
			AdItem advertisement = response.advertisements.get(0);

			// A reply just stored skips the expiry test. A "NoUpdate" reply shows the stored ad
			// only while disableTime, in seconds, is ahead of now.
			if ((!AdvertiseAgent.usingCache) || AdvertiseAgent.usingCache && advertisement.disableTime > System.currentTimeMillis() / 1000L) {
				StatisticsUploader.reportShow(context, advertisement.adKeyId, spaceCodes[0]);
				if (advertisement.adContent.startsWith("http://") || advertisement.adContent.startsWith("https://")) {
					SingleAdView.show(context, advertisement, layout, spaceCodes[0], fallbackResId, false);
					Logger.i("AdvertiseAgent", "create ImageView object.");
				} else {
					AdTextRenderer.renderAdText(context, advertisement, layout, spaceCodes[0], fallbackResId);
					Logger.i("AdvertiseAgent", "create TextView object.");
				}
			}
		} else if (len > 1) {
			List advertisements = new ArrayList();
			List<String> filterNames = new ArrayList<>();
			Map<String, String> spaceKeyMap = new HashMap<>();
			for (int i = 0; i < response.advertisements.size(); i++) {
				AdItem advertisement = response.advertisements.get(i);
				if ((!AdvertiseAgent.usingCache) && (advertisement.adType == 4) || (AdvertiseAgent.usingCache) && advertisement.disableTime > System.currentTimeMillis() / 1000L
						&& (advertisement.adType == 4)) {
					advertisements.add(advertisement);
					spaceKeyMap.put(spaceCodes[i], advertisement.adKeyId);
					filterNames.add(spaceCodes[i]);
				}
			}
			Logger.i("AdvertiseAgent", "List.size=" + advertisements.size());
			if (advertisements.size() > 0) {
				StatisticsUploader.reportEvents(context, spaceKeyMap);
				layout.removeAllViews();
				CarouselAdView.show(context, layout, advertisements, filterNames, slotMap, width, height);
				Logger.i("xb", "create CarouselAdView object.");
			}
		}
	}

}
