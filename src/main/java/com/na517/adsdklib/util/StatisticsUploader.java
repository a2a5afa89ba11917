/*
 * Builds statistics upload bodies and sends them through AdRequester. Each body takes every record
 * waiting in StatisticsCache, clears the cache, then adds the new show (type 1), click (type 2) or
 * batched show records. The upload callbacks re-cache the whole "d" array on failure, so unsent
 * records travel with the next report.
 */
package com.na517.adsdklib.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.adsdklib.net.AdRequester;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 统计统一上传器
 * 
 */
public final class StatisticsUploader {

	/**
	 * params参数格式：
	 * {"a":"TongJiAd",
	 * "d":[{"AdOperType":"1","AdKeyID":"B5178B66-EDC1-4E00-AF7A-C5BEED35C001","AdPositionCode":"wx_d"}]
	 * }
	 */
	private static synchronized JSONObject buildParams(Context context,String adKey, String adPosCode, int operType) {
		JSONObject params = new JSONObject();
		params.put("a", "TongJiAd");

		// Clearing right after reading stops the next report from resending these records. Both
		// builders lock this class, so two reports can't read the same cache contents.
		String[] ad_records = StatisticsCache.getRecords(context);
		// 取到之后赶紧清空缓存，防止未来得及添加就已经清理
		StatisticsCache.saveRecords(context, null);

		JSONArray arr = new JSONArray();
		for(String i : ad_records){
			// Skips the "{}" placeholder that getRecords returns when nothing is cached; with one
			// cached record the array ends up as [cached, new].
			if(!"{}".equals(i)){
				arr.add(JSON.parseObject(i));
			}
		}

		JSONObject record = new JSONObject();
		record.put("AdKeyID", adKey);
		record.put("AdOperType", String.valueOf(operType));
		record.put("AdPositionCode", adPosCode);

		arr.add(record);
		params.put("d", arr);

		Logger.i("StatisticUtils", "params=" + params.toJSONString());

		return params;
	}

	/**
	 * 按广告位与广告的对应关系组装参数，AdOperType固定为1
	 */
	private static synchronized JSONObject buildMapParams(Context context, Map<String, String> adToPosMap) {
		JSONObject params = new JSONObject();
		params.put("a", "TongJiAd");

		String[] ad_records = StatisticsCache.getRecords(context);
		// 取到之后赶紧清空缓存，防止未来得及添加就已经清理
		StatisticsCache.saveRecords(context, null);

		JSONArray arr = new JSONArray();
		for(String i : ad_records){
			if(!"{}".equals(i)){
				arr.add(JSON.parseObject(i));
			}
		}

		// Each entry maps a position code (key) to an ad key (value); a null map sends only the
		// cached records.
		if(adToPosMap != null){
			Iterator<Entry<String, String>> iterator = adToPosMap.entrySet().iterator();

			while(iterator.hasNext()){
				Entry<String, String> itItem = iterator.next();

				JSONObject record = new JSONObject();
				record.put("AdKeyID", itItem.getValue());
				record.put("AdOperType", "1");
				record.put("AdPositionCode", itItem.getKey());

				arr.add(record);
			}
		}

		params.put("d", arr);
		Logger.i("StatisticUtils", "params=" + params.toJSONString());

		return params;
	}

	/**
	 * 当广告展示的时候就上报
	 */
	public static void reportShow(Context context, String adKey, String adPosCode){
		JSONObject params = buildParams(context, adKey, adPosCode, 1);
		AdRequester.sendStatistic(context, params.toJSONString(), new UploadShowCallback(params, context));
	}

	/**
	 * 批量上报多个广告位的展示
	 */
	public static void reportEvents(Context context, Map<String, String> adToPosMap){
		JSONObject params = buildMapParams(context, adToPosMap);
		// UploadClickCallback, like UploadShowCallback, re-caches this body's records when the
		// upload fails.
		AdRequester.sendStatistic(context, params.toJSONString(), new UploadClickCallback(params, context));
	}

	/**
	 * 当广告点击跳转的时候就上报
	 */
	public static void reportClick(Context context, String adKey, String adPosCode){
		JSONObject params = buildParams(context, adKey, adPosCode, 2);
		AdRequester.sendStatistic(context, params.toJSONString(), new StatisticPostCallback(params, context));
	}
}
