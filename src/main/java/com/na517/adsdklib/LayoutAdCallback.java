/*
 * Handles the reply to a request for one ad space and renders it into the caller's layout,
 * wrapping the single code in a one-element array before dispatching. A failure or a "NoUpdate"
 * reply falls back to the reply stored under the code. A fresh reply is stored with its MD5 and
 * clears the space's free flag. Dispatch then does one of four things: marks the space free, shows
 * the fallback, shows one ad of type 1, or shows a carousel of the type 4 ads. The animated flag
 * is handed to every SingleAdView call.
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

final class LayoutAdCallback implements RequestCallback {
	private final PrefsStore prefs;
	private final String spaceCode;
	private final Context context;
	private final LinearLayout layout;
	private final int fallbackResId;
	/**
	 * Passed as the last argument of SingleAdView.show; the text renderer and the carousel do not
	 * receive it.
	 */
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
	public final void onError() {
		Logger.i("AdvertiseAgent", "request advertisement error.....");

		// Set before reading the stored reply, so the expiry checks below apply to it.
		AdvertiseAgent.usingCache = true;

		String result = PrefsStore.getString(AdvertiseAgent.buildCacheKey(spaceCode), "");
		// Every lookup below reads spaceCodes[0], which is this callback's one code.
		String spaceCodes[] = new String[] { spaceCode };

		// With nothing cached, SingleAdView receives a null advertisement together with the
		// fallback resource id.
		if (StringUtils.isBlank(result)) {
			if (spaceCodes.length > 1)
				CarouselAdView.show(context, layout, null, null, null, 0, 0);
			else if (spaceCodes.length == 1)
				SingleAdView.show(context, null, layout, spaceCodes[0], fallbackResId, animated);
			return;
		}

		Logger.i("AdvertiseAgent", "handleAd.result=" + result);
		AdResponse response = JSON.parseObject(result, AdResponse.class);

		// Exactly one ad flagged free marks the space free, and nothing is rendered.
		if (response != null && response.advertisements != null && (response.advertisements.size() == 1) && response.advertisements.get(0).free) {
			AdFreeStore.markFree(context, spaceCodes[0]);
			return;
		} else if ((response == null) || (response.advertisements == null)) {
			return;
		}

		int len = response.advertisements.size();
		if (len == 0) {
			if (spaceCodes.length > 1)
				CarouselAdView.show(context, layout, null, null, null, 0, 0);
			else if (spaceCodes.length == 1)
				SingleAdView.show(context, null, layout, spaceCodes[0], fallbackResId, animated);
			return;
		} else if ((len == 1) && (response.advertisements.get(0).adType == 1)) {
			AdItem advertisement = response.advertisements.get(0);

			// disableTime is compared in whole seconds, so 12,345 ms since the epoch gives 12. A
			// cached ad at or past that time is skipped. A fresh ad is always shown.
			if ((!AdvertiseAgent.usingCache) || ((AdvertiseAgent.usingCache) && (advertisement.disableTime > System.currentTimeMillis() / 1000L))) {
				StatisticsUploader.reportShow(context, advertisement.adKeyId, spaceCodes[0]);
				if (advertisement.adContent.startsWith("http://") || advertisement.adContent.startsWith("https://")) {
					SingleAdView.show(context, advertisement, layout, spaceCodes[0], fallbackResId, animated);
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
				// Parsed as (fresh and type 4) or (cached, unexpired and type 4), since && binds
				// tighter than ||.
				if (((!AdvertiseAgent.usingCache) && (advertisement.adType == 4))
						|| (((AdvertiseAgent.usingCache) && (advertisement.disableTime > System.currentTimeMillis() / 1000L) && (advertisement.adType == 4)))) {
					advertisements.add(advertisement);
					// Every ad is filed under the one code. Three accepted ads give filterNames
					// three copies of it, while spaceKeyMap keeps one entry with the last adKeyId.
					spaceKeyMap.put(spaceCodes[0], advertisement.adKeyId);
					filterNames.add(spaceCodes[0]);
				}
			}
			Logger.i("AdvertiseAgent", "List.size=" + advertisements.size());
			if (advertisements.size() > 0) {
				StatisticsUploader.reportEvents(context, spaceKeyMap);

				layout.removeAllViews();
				// The carousel gets no slot map and zero width and height, unlike in the
				// multi-space callback.
				CarouselAdView.show(context, layout, advertisements, filterNames, null, 0, 0);
				Logger.i("xb", "create CarouselAdView object.");
			}
		}
	}

	@Override
	public final void onSuccess(String result, String md5) {
		Logger.i("AdvertiseAgent", "request advertisement success. The result = " + result);

		String spaceCodes[];
		AdResponse response;

		// A blank reply returns before usingCache or any stored value changes.
		if (StringUtils.isBlank(result)) {
			return;
		} else if (result.equals("NoUpdate")) {
			AdvertiseAgent.usingCache = true;

			result = PrefsStore.getString(AdvertiseAgent.buildCacheKey(spaceCode), "");
			Logger.i("AdvertiseAgent", "request advertisement no update.....");

			// A space already marked free stops here, before the stored reply is parsed or
			// anything is drawn.
			if (AdFreeStore.isFree(context, spaceCode))
				return;
		} else {
			AdvertiseAgent.usingCache = false;
			prefs.putString(AdvertiseAgent.buildCacheKey(spaceCode), result);
			prefs.putString(AdvertiseAgent.buildMd5Key(spaceCode), md5);
			// Any fresh reply clears the space's free flag before it is parsed.
			AdFreeStore.setFree(context, spaceCode, false);
		}

		spaceCodes = new String[] { spaceCode };

		// A "NoUpdate" reply with nothing stored reaches this fallback with the plain fallback
		// resource.
		if (StringUtils.isBlank(result)) {
			if (spaceCodes.length > 1)
				CarouselAdView.show(context, layout, null, null, null, 0, 0);
			else if (spaceCodes.length == 1)
				SingleAdView.show(context, null, layout, spaceCodes[0], fallbackResId, animated);
			return;
		}

		Logger.i("AdvertiseAgent", "handleAd.result=" + result);
		response = JSON.parseObject(result, AdResponse.class);

		if (response != null && response.advertisements != null && (response.advertisements.size() == 1) && response.advertisements.get(0).free) {
			AdFreeStore.markFree(context, spaceCodes[0]);
			return;
		} else if ((response == null) || (response.advertisements == null)) {
			return;
		}

		// The dispatch is the same as in onError, with usingCache set by the branch above.
		int len = response.advertisements.size();
		if (len == 0) {
			if (spaceCodes.length > 1)
				CarouselAdView.show(context, layout, null, null, null, 0, 0);
			else if (spaceCodes.length == 1)
				SingleAdView.show(context, null, layout, spaceCodes[0], fallbackResId, animated);
			return;
		} else if ((len == 1) && (response.advertisements.get(0).adType == 1)) {
			AdItem advertisement = response.advertisements.get(0);

			// The expiry test applies only when the ad came from storage, and disableTime must
			// exceed now in whole seconds.
			if ((!AdvertiseAgent.usingCache) || ((AdvertiseAgent.usingCache) && (advertisement.disableTime > System.currentTimeMillis() / 1000L))) {
				StatisticsUploader.reportShow(context, advertisement.adKeyId, spaceCodes[0]);
				if (advertisement.adContent.startsWith("http://") || advertisement.adContent.startsWith("https://")) {
					SingleAdView.show(context, advertisement, layout, spaceCodes[0], fallbackResId, animated);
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
				if (((!AdvertiseAgent.usingCache) && (advertisement.adType == 4))
						|| (((AdvertiseAgent.usingCache) && (advertisement.disableTime > System.currentTimeMillis() / 1000L) && (advertisement.adType == 4)))) {
					advertisements.add(advertisement);
					// As in onError, every accepted ad is keyed to the one code, so reportEvents
					// receives a single entry.
					spaceKeyMap.put(spaceCodes[0], advertisement.adKeyId);
					filterNames.add(spaceCodes[0]);
				}
			}
			Logger.i("AdvertiseAgent", "List.size=" + advertisements.size());
			if (advertisements.size() > 0) {
				StatisticsUploader.reportEvents(context, spaceKeyMap);
				layout.removeAllViews();
				CarouselAdView.show(context, layout, advertisements, filterNames, null, 0, 0);
				Logger.i("xb", "create CarouselAdView object.");
			}
		}
	}

}
