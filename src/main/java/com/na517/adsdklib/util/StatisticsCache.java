/*
 * Keeps statistics records that failed to upload, plus per-ad flags, in PrefsStore. Records live
 * as one string under "adstatistics", with the JSON objects separated by "|". saveRecords appends
 * and getRecords splits. All methods lock the class, so one read-append-write can't interleave
 * with another.
 */
package com.na517.adsdklib.util;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;

/**
 * 广告统计数据缓存
 */
public final class StatisticsCache {
	
private static PrefsStore store;
	
	/**
	 * 保存未来得及上传的数据
	 */
	public static synchronized void saveRecords(Context context, JSONArray records){
		store = PrefsStore.getInstance( context);
		
		// Null clears the cache; an empty array leaves it untouched.
		if(records == null){
			store.remove("adstatistics");
		}else if(records != null && records.size() > 0){
			StringBuilder uncached = new StringBuilder();
			// 追加到已缓存的数据之后，不覆盖之前失败的统计
			String cached = store.getString("adstatistics", null);
			if(cached != null){
				uncached.append(cached);
				uncached.append("|");
			}
			
			//重要说明：由于JSON数组取出对象进行toJSONSring方法转换会把"进行转义为\",在取出的时候会出现异常，所以需要把数据再组装一次，使其还原
			int i=0;
			// All elements but the last are appended with a trailing "|": cached "A" plus records
			// [B, C] gives "A|B|C".
			for(;i<records.size() - 1; i++){
				uncached.append(records.getString(i));
				uncached.append("|");
			}
			
			uncached.append(records.getJSONObject(i).toJSONString());
			
			store.putString("adstatistics", uncached.toString());
		}
	}
	
	/**
	 * 标记广告是否已经展示
	 */
	public static synchronized void setDisplayed(Context context, String adid, boolean displayed){
		store = PrefsStore.getInstance( context);
		
		// Flags are stored per ad under adid + "_IsDisPlay" and read back as false when never set.
		store.putBoolean(adid + "_IsDisPlay", displayed);
	}
	
	/**
	 * 广告是否已经显示出来了
	 */
	public static synchronized boolean isDisplayed(Context context, String adid){
		store = PrefsStore.getInstance(context);
		
		return store.getBoolean(adid + "_IsDisPlay");
	}
	
	/**
	 * 获取缓存的未来得及上传的数据
	 */
	public static synchronized String[] getRecords(Context context){
		// With nothing cached, the default "{}" splits to a one-element array that the uploader
		// skips; "|" is escaped because split takes a regex.
		store = PrefsStore.getInstance( context);
		
		// {}是为了防止出现空String[]异常
		return store.getString("adstatistics", "{}").split("\\|");
	}
	
	/**
	 * 标记已经免费广告
	 */
	public static synchronized void setFree(Context context,String adid) {
		store = PrefsStore.getInstance(context);
		store.putBoolean(adid + "_IsFreeFlage",true);
	}
	/**
	 * 是否免费广告
	 */
	public static synchronized boolean isFree(Context context , String adid) {
		store = PrefsStore.getInstance(context);
		return store.getBoolean(adid + "_IsFreeFlage");
	}
	
	
}
