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
 * Renders the reply for one space code into layout. The same rules are applied to the cached body
 * on failure and to the fresh or cached body on success.
 */
final class LayoutAdCallback implements RequestCallback {
	private final PrefsStore prefs;
	private final String spaceCode;
	private final Context context;
	private final LinearLayout layout;
	private final int fallbackResId;
	private final boolean animated;

	LayoutAdCallback(PrefsStore prefs, String spaceCode, Context context, LinearLayout layout, int fallbackResId, boolean animated) {
		this.prefs = prefs;
		this.spaceCode = spaceCode;
		this.context = context;
		this.layout = layout;
		this.fallbackResId = fallbackResId;
		this.animated = animated;
	}

	@Override
	public final void onFailure() {
		Logger.log("AdvertiseAgent", "request advertisement error.....");

		// A failed request falls back to the cached body, so expired ads are filtered out below.
		AdvertiseAgent.usingCache = true;

		String result = PrefsStore.getString(AdvertiseAgent.buildCacheKey(spaceCode), "");
		String args[] = new String[] { spaceCode };

		// With nothing cached, ImageAdView receives a null advertisement together with the
		// fallback resource id.
		if (AdContentChecker.isEmpty(result)) {
			if (args.length > 1)
				CarouselAdView.show(context, layout, null, null, null, 0, 0);
			else if (args.length == 1)
				ImageAdView.show(context, null, layout, args[0], fallbackResId, animated);
			return;
		}

		Logger.log("AdvertiseAgent", "handleAd.result=" + result);
		AdListResponse localResponse = JSON.parseObject(result, AdListResponse.class);

		// Exactly one ad flagged mIsFree marks the space free, and nothing is rendered.
		if (localResponse != null && localResponse.mAdvertiseMents != null && (localResponse.mAdvertiseMents.size() == 1) && localResponse.mAdvertiseMents.get(0).mIsFree) {
			AdFreeStore.markFree(context, args[0]);
			return;
		} else if ((localResponse == null) || (localResponse.mAdvertiseMents == null)) {
			return;
		}

		int len = localResponse.mAdvertiseMents.size();
		if (len == 0) {
			if (args.length > 1)
				CarouselAdView.show(context, layout, null, null, null, 0, 0);
			else if (args.length == 1)
				ImageAdView.show(context, null, layout, args[0], fallbackResId, animated);
			return;
		} else if ((len == 1) && (localResponse.mAdvertiseMents.get(0).adType == 1)) {
			Advertisement advertisement = localResponse.mAdvertiseMents.get(0);

			// adDisableTime is compared in whole seconds, so 12,345 ms since the epoch gives 12. A
			// cached ad at or past that time is skipped. A fresh ad is always shown.
			if ((!AdvertiseAgent.usingCache) || ((AdvertiseAgent.usingCache) && (advertisement.adDisableTime > System.currentTimeMillis() / 1000L))) {
				// The display is recorded before the view is created.
				StatsReporter.recordDisplay(context, advertisement.adKeyID, args[0]);
				if (advertisement.adContent.startsWith("http://")) {
					ImageAdView.show(context, advertisement, layout, args[0], fallbackResId, animated);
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
				// Only adType 4 entries go into the carousel, and from the cache only unexpired
				// ones.
				if (((!AdvertiseAgent.usingCache) && (advertisement.adType == 4))
						|| (((AdvertiseAgent.usingCache) && (advertisement.adDisableTime > System.currentTimeMillis() / 1000L) && (advertisement.adType == 4)))) {
					advertisements.add(advertisement);
					spaceKeyMap.put(args[i], advertisement.adKeyID);
					filterNames.add(args[i]);
				}
			}
			Logger.log("AdvertiseAgent", "List.size=" + advertisements.size());
			// If no entry passes the filter, the layout keeps its current views.
			if (advertisements.size() > 0) {
				StatsReporter.recordDisplays(context, spaceKeyMap);

				layout.removeAllViews();
				CarouselAdView.show(context, layout, advertisements, filterNames, null, 0, 0);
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
			// The server reported no change, so the cached body is rendered instead.
			AdvertiseAgent.usingCache = true;

			result = PrefsStore.getString(AdvertiseAgent.buildCacheKey(spaceCode), "");
			Logger.log("AdvertiseAgent", "request advertisement no update.....");

			// A space marked free renders nothing while the server reports no change.
			if (AdFreeStore.isFree(context, spaceCode))
				return;
		} else {
			AdvertiseAgent.usingCache = false;
			// The body and its digest are stored before parsing. Every new response resets the
			// free flag.
			prefs.putString(AdvertiseAgent.buildCacheKey(spaceCode), result);
			prefs.putString(AdvertiseAgent.buildMd5Key(spaceCode), md5);
			AdFreeStore.setFree(context, spaceCode, false);
		}

		args = new String[] { spaceCode };

		if (AdContentChecker.isEmpty(result)) {
			if (args.length > 1)
				CarouselAdView.show(context, layout, null, null, null, 0, 0);
			else if (args.length == 1)
				ImageAdView.show(context, null, layout, args[0], fallbackResId, animated);
			return;
		}

		Logger.log("AdvertiseAgent", "handleAd.result=" + result);
		localResponse = JSON.parseObject(result, AdListResponse.class);

		if (localResponse != null && localResponse.mAdvertiseMents != null && (localResponse.mAdvertiseMents.size() == 1) && localResponse.mAdvertiseMents.get(0).mIsFree) {
			AdFreeStore.markFree(context, args[0]);
			return;
		} else if ((localResponse == null) || (localResponse.mAdvertiseMents == null)) {
			return;
		}

		int len = localResponse.mAdvertiseMents.size();
		if (len == 0) {
			if (args.length > 1)
				CarouselAdView.show(context, layout, null, null, null, 0, 0);
			else if (args.length == 1)
				ImageAdView.show(context, null, layout, args[0], fallbackResId, animated);
			return;
		} else if ((len == 1) && (localResponse.mAdvertiseMents.get(0).adType == 1)) {
			Advertisement advertisement = localResponse.mAdvertiseMents.get(0);

			// The expiry check applies only when the body came from the cache.
			if ((!AdvertiseAgent.usingCache) || ((AdvertiseAgent.usingCache) && (advertisement.adDisableTime > System.currentTimeMillis() / 1000L))) {
				StatsReporter.recordDisplay(context, advertisement.adKeyID, args[0]);
				if (advertisement.adContent.startsWith("http://")) {
					ImageAdView.show(context, advertisement, layout, args[0], fallbackResId, animated);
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
				if (((!AdvertiseAgent.usingCache) && (advertisement.adType == 4))
						|| (((AdvertiseAgent.usingCache) && (advertisement.adDisableTime > System.currentTimeMillis() / 1000L) && (advertisement.adType == 4)))) {
					advertisements.add(advertisement);
					spaceKeyMap.put(args[i], advertisement.adKeyID);
					filterNames.add(args[i]);
				}
			}
			Logger.log("AdvertiseAgent", "List.size=" + advertisements.size());
			if (advertisements.size() > 0) {
				StatsReporter.recordDisplays(context, spaceKeyMap);
				layout.removeAllViews();
				CarouselAdView.show(context, layout, advertisements, filterNames, null, 0, 0);
				Logger.log("xb", "create CarouselAdView object.");
			}
		}
	}

}
