package com.na517.adsdklib;

import android.content.Context;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.na517.adsdklib.c.RequestCallback;
import com.na517.adsdklib.d.AdContentChecker;
import com.na517.adsdklib.d.AdFreeStore;
import com.na517.adsdklib.d.Logger;
import com.na517.adsdklib.d.PrefsStore;
import com.na517.adsdklib.d.StatsReporter;
import com.na517.adsdklib.model.AdListResponse;
import com.na517.adsdklib.model.Advertisement;
import com.na517.adsdklib.view.AdTextRenderer;
import com.na517.adsdklib.view.CarouselAdView;
import com.na517.adsdklib.view.ImageAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Renders the combined reply for several space codes. Animation is always off on the single-ad
 * path.
 */
final class CarouselAdCallback implements RequestCallback {
	private final PrefsStore prefs;
	private final String[] spaceCodes;
	private final Context context;
	private final LinearLayout layout;
	private final int fallbackResId;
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
	public final void onFailure() {
		Logger.log("AdvertiseAgent", "request advertisement error.....");

		// A failed request reuses the body cached under the combined key.
		AdvertiseAgent.usingCache = true;

		String result = PrefsStore.getString(AdvertiseAgent.buildCacheKey(spaceCodes), "");
		String args[] = spaceCodes;

		// With nothing cached, two or more codes get null lists plus the caller's slot map and
		// size. A single code gets ImageAdView with the fallback id.
		if (AdContentChecker.isEmpty(result)) {
			if (args.length > 1) {
				CarouselAdView.show(context, layout, null, null, slotMap, width, height);
			} else if (args.length == 1) {
				ImageAdView.show(context, null, layout, args[0], fallbackResId, false);
			}
			return;
		}

		Logger.log("AdvertiseAgent", "handleAd.result=" + result);
		AdListResponse localResponse = JSON.parseObject(result, AdListResponse.class);

		// The free flag is recorded under the first space code only.
		if (localResponse != null && localResponse.mAdvertiseMents != null && localResponse.mAdvertiseMents.size() == 1 && localResponse.mAdvertiseMents.get(0).mIsFree) {
			AdFreeStore.markFree(context, args[0]);
			return;
		} else if (localResponse == null || localResponse.mAdvertiseMents == null) {
			return;
		}

		int len = localResponse.mAdvertiseMents.size();
		if (len == 0) {
			if (args.length > 1) {
				CarouselAdView.show(context, layout, null, null, slotMap, width, height);
			} else if (args.length == 1) {
				ImageAdView.show(context, null, layout, args[0], fallbackResId, false);
			}
			return;
		} else if (len == 1 && (localResponse.mAdvertiseMents.get(0).adType == 1)) {
			Advertisement advertisement = localResponse.mAdvertiseMents.get(0);

			// A cached ad is shown only while adDisableTime, in seconds, is later than now. A
			// fresh ad skips that check.
			if ((!AdvertiseAgent.usingCache) || AdvertiseAgent.usingCache && advertisement.adDisableTime > System.currentTimeMillis() / 1000L) {
				StatsReporter.recordDisplay(context, advertisement.adKeyID, args[0]);
				if (advertisement.adContent.startsWith("http://")) {
					ImageAdView.show(context, advertisement, layout, args[0], fallbackResId, false);
					Logger.log("AdvertiseAgent", "create ImageView object.");
				} else {
					AdTextRenderer.render(context, advertisement, layout, args[0], fallbackResId);
					Logger.log("AdvertiseAgent", "create TextView object.");
				}
			}
		} else if (len > 1) {
			List advertisements = new ArrayList();
			List<String> filterNames = new ArrayList<>();
			// A code listed twice keeps only its last adKeyID in this map, while filterNames keeps
			// both entries.
			Map<String, String> spaceKeyMap = new HashMap<>();
			// The i-th advertisement is paired with the i-th space code. The response must
			// therefore follow the order of spaceCodes and be no longer than it.
			for (int i = 0; i < localResponse.mAdvertiseMents.size(); i++) {
				Advertisement advertisement = localResponse.mAdvertiseMents.get(i);
				if ((!AdvertiseAgent.usingCache) && (advertisement.adType == 4) || AdvertiseAgent.usingCache && advertisement.adDisableTime > System.currentTimeMillis() / 1000L
						&& (advertisement.adType == 4)) {
					advertisements.add(advertisement);
					spaceKeyMap.put(args[i], advertisement.adKeyID);
					filterNames.add(args[i]);
				}
			}
			Logger.log("AdvertiseAgent", "List.size=" + advertisements.size());
			if (advertisements.size() > 0) {
				StatsReporter.recordDisplays(context, spaceKeyMap);

				// Removes the placeholder carousel added before the request. This is reached only
				// when at least one adType 4 entry passed.
				layout.removeAllViews();
				CarouselAdView.show(context, layout, advertisements, filterNames, slotMap, width, height);
				Logger.log("xb", "create CarouselAdView object.");
			}
		}
	}

	@Override
	public final void onSuccess(String result, String md5) {
		Logger.log("AdvertiseAgent", "request advertisement success. The result = " + result);

		String args[];
		AdListResponse localResponse;

		if (AdContentChecker.isEmpty(result)) {
			return;
		} else if (result.equals("NoUpdate")) {
			// No change was reported, so the body cached under the combined key is rendered.
			AdvertiseAgent.usingCache = true;

			result = PrefsStore.getString(AdvertiseAgent.buildCacheKey(spaceCodes), "");
			Logger.log("AdvertiseAgent", "request advertisement no update.....");
		} else {
			AdvertiseAgent.usingCache = false;
			// The fresh body and its digest are stored. The free flag is neither checked nor reset
			// on this path.
			prefs.putString(AdvertiseAgent.buildCacheKey(spaceCodes), result);
			prefs.putString(AdvertiseAgent.buildMd5Key(spaceCodes), md5);
		}

		args = spaceCodes;

		// An empty cached body reaches the same fallback as a failed request with nothing cached.
		if (AdContentChecker.isEmpty(result)) {
			if (args.length > 1) {
				CarouselAdView.show(context, layout, null, null, slotMap, width, height);
			} else if (args.length == 1) {
				ImageAdView.show(context, null, layout, args[0], fallbackResId, false);
			}
			return;
		}

		Logger.log("AdvertiseAgent", "handleAd.result=" + result);
		localResponse = JSON.parseObject(result, AdListResponse.class);

		if (localResponse != null && localResponse.mAdvertiseMents != null && localResponse.mAdvertiseMents.size() == 1 && localResponse.mAdvertiseMents.get(0).mIsFree) {
			AdFreeStore.markFree(context, args[0]);
			return;
		} else if (localResponse == null || localResponse.mAdvertiseMents == null) {
			return;
		}

		int len = localResponse.mAdvertiseMents.size();
		if (len == 0) {
			if (args.length > 1) {
				CarouselAdView.show(context, layout, null, null, slotMap, width, height);
			} else if (args.length == 1) {
				ImageAdView.show(context, null, layout, args[0], fallbackResId, false);
			}
			return;
		} else if (len == 1 && (localResponse.mAdvertiseMents.get(0).adType == 1)) {
			Advertisement advertisement = localResponse.mAdvertiseMents.get(0);

			if ((!AdvertiseAgent.usingCache) || AdvertiseAgent.usingCache && advertisement.adDisableTime > System.currentTimeMillis() / 1000L) {
				StatsReporter.recordDisplay(context, advertisement.adKeyID, args[0]);
				if (advertisement.adContent.startsWith("http://")) {
					ImageAdView.show(context, advertisement, layout, args[0], fallbackResId, false);
					Logger.log("AdvertiseAgent", "create ImageView object.");
				} else {
					AdTextRenderer.render(context, advertisement, layout, args[0], fallbackResId);
					Logger.log("AdvertiseAgent", "create TextView object.");
				}
			}
		} else if (len > 1) {
			List advertisements = new ArrayList();
			List<String> filterNames = new ArrayList<>();
			Map<String, String> spaceKeyMap = new HashMap<>();
			for (int i = 0; i < localResponse.mAdvertiseMents.size(); i++) {
				Advertisement advertisement = localResponse.mAdvertiseMents.get(i);
				// Same filter as on failure: only adType 4, and from the cache only unexpired
				// entries.
				if ((!AdvertiseAgent.usingCache) && (advertisement.adType == 4) || (AdvertiseAgent.usingCache) && advertisement.adDisableTime > System.currentTimeMillis() / 1000L
						&& (advertisement.adType == 4)) {
					advertisements.add(advertisement);
					spaceKeyMap.put(args[i], advertisement.adKeyID);
					filterNames.add(args[i]);
				}
			}
			Logger.log("AdvertiseAgent", "List.size=" + advertisements.size());
			if (advertisements.size() > 0) {
				StatsReporter.recordDisplays(context, spaceKeyMap);
				layout.removeAllViews();
				CarouselAdView.show(context, layout, advertisements, filterNames, slotMap, width, height);
				Logger.log("xb", "create CarouselAdView object.");
			}
		}
	}

}
