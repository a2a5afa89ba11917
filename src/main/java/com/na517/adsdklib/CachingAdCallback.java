/*
 * Receives the result of an advertisement request for one space code and keeps a local copy of the
 * ad. A new JSON reply stores the first ad's content and its md5 in the prefs store, and writes
 * the content to a file in the background. A NoUpdate reply only rewrites that file from the
 * stored content when the file is gone. An error clears both stored keys.
 */
package com.na517.adsdklib;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.adsdklib.net.RequestCallback;
import com.na517.adsdklib.model.AdItem;
import com.na517.adsdklib.model.AdResponse;
import com.na517.adsdklib.util.FileUtils;
import com.na517.adsdklib.util.Logger;
import com.na517.adsdklib.util.PrefsStore;
import com.na517.adsdklib.util.StringUtils;

final class CachingAdCallback implements RequestCallback {

	private final PrefsStore cacheStore;
	private final String spaceCode;
	private final Context appContext;

	CachingAdCallback(PrefsStore store, String spaceCode, Context appContext) {
		this.cacheStore = store;
		this.spaceCode = spaceCode;
		this.appContext = appContext;
	}
	
	@Override
	public final void onSuccess(String content, String md5) {
		Logger.i("AdvertiseAgent", "request advertisement success. The result = " + content);
		if (!StringUtils.isBlank(content)) {
			// The literal NoUpdate means the server has nothing new, so the earlier cached content
			// is still used.
			if (!content.equals("NoUpdate")) {
				AdResponse adResponse = JSON.parseObject(content, AdResponse.class);
				// Only the first advertisement is kept; a null reply or an empty list leaves the
				// cache as it was.
				if (adResponse != null && adResponse.advertisements != null && !adResponse.advertisements.isEmpty()) {
					AdItem item = adResponse.advertisements.get(0);
					cacheStore.putString(AdvertiseAgent.buildMd5Key(spaceCode), md5);
					cacheStore.putString(AdvertiseAgent.buildCacheKey(spaceCode), item.adContent);
					FileUtils.saveFileAsync(appContext, AdvertiseAgent.buildCacheKey(spaceCode), item.adContent);
				}
			} else {
				if (!FileUtils.fileExists(appContext, AdvertiseAgent.buildCacheKey(spaceCode))) {
					FileUtils.saveFileAsync(appContext, AdvertiseAgent.buildCacheKey(spaceCode), PrefsStore.getString(AdvertiseAgent.buildCacheKey(spaceCode), ""));
				}
			}
		}
	}

	@Override
	public final void onError() {
		// Both keys are removed together, so a stale md5 cannot remain without its content.
		cacheStore.remove(AdvertiseAgent.buildMd5Key(spaceCode));
		cacheStore.remove(AdvertiseAgent.buildCacheKey(spaceCode));
	}

}
