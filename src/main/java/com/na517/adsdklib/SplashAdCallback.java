/*
 * Keeps the image for one ad space on disk rather than drawing anything. A fresh reply stores its
 * MD5 and the first ad's content under the space's keys, then downloads that content into
 * ImageCache under the cache key. A "NoUpdate" reply downloads from the stored content only when
 * the image is missing. A failure removes both stored values, so the next request carries no saved
 * MD5.
 */
package com.na517.adsdklib;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.adsdklib.net.RequestCallback;
import com.na517.adsdklib.util.AdContentChecker;
import com.na517.adsdklib.util.ImageCache;
import com.na517.adsdklib.util.Logger;
import com.na517.adsdklib.util.PrefsStore;
import com.na517.adsdklib.model.AdListResponse;
import com.na517.adsdklib.model.Advertisement;

final class SplashAdCallback implements RequestCallback {
	private final PrefsStore prefs;
	private final String spaceCode;
	private final Context context;

	SplashAdCallback(PrefsStore prefs, String spaceCode, Context context) {
		this.prefs = prefs;
		this.spaceCode = spaceCode;
		this.context = context;
	}

	@Override
	public final void onFailure() {
		prefs.remove(AdvertiseAgent.buildMd5Key(spaceCode));
		prefs.remove(AdvertiseAgent.buildCacheKey(spaceCode));
	}

	@Override
	public final void onSuccess(String result, String md5) {
		Logger.log("AdvertiseAgent", "request advertisement success. The result = " + result);

		AdListResponse response;
		if (AdContentChecker.isEmpty(result)) {
			return;
		} else if (result.equals("NoUpdate")) {
			if (!ImageCache.contains(context, AdvertiseAgent.buildCacheKey(spaceCode)))
				ImageCache.download(context, AdvertiseAgent.buildCacheKey(spaceCode), PrefsStore.getString(AdvertiseAgent.buildCacheKey(spaceCode), ""));
			return;
		} else {
			response = JSON.parseObject(result, AdListResponse.class);
			// An empty list leaves the stored values and the image untouched.
			if ((response == null) || (response.mAdvertiseMents == null) || response.mAdvertiseMents.isEmpty())
				return;

			Advertisement advertisement = response.mAdvertiseMents.get(0);

			// The MD5 and the content are saved before the download is started.
			prefs.putString(AdvertiseAgent.buildMd5Key(spaceCode), md5);
			prefs.putString(AdvertiseAgent.buildCacheKey(spaceCode), advertisement.adContent);

			ImageCache.download(context, AdvertiseAgent.buildCacheKey(spaceCode), advertisement.adContent);
		}
	}

}
