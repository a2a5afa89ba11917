/*
 * Keeps a per-space free flag. isFree and markFree delegate to StatisticsCache, while setFree
 * writes the preference directly.
 */
package com.na517.adsdklib.util;

import android.content.Context;

/**
 * 广告栏位的“免广告”标记（服务器只返回一条 IsFree 广告时设置），保存在 StatisticsCache 的 "_IsFreeFlage" 键下。
 */
public final class AdFreeStore {

	public static boolean isFree(Context context, String spaceCode) {
		return StatisticsCache.isFree(context, spaceCode);
	}

	/** 已标记免广告的栏位不再请求 */
	public static boolean shouldSkipRequest(Context context, String spaceCode) {
		// A null space code never skips, and the store is not consulted.
		return spaceCode != null && isFree(context, spaceCode);
	}

	public static void markFree(Context context, String spaceCode) {
		StatisticsCache.setFree(context, spaceCode);
	}

	public static void setFree(Context context, String spaceCode, boolean free) {
		// The key is the space code plus the suffix, so top gives top_IsFreeFlage.
		PrefsStore.getInstance(context).putBoolean(spaceCode + "_IsFreeFlage", free);
	}
}
