/*
 * Opens the target of a clicked ad, then reports the click. Web addresses go to this app's own
 * web-view activity through the "open_webview_show" action, and "action:"-prefixed strings launch
 * the named action inside this app. Any other text launches nothing, but the click is still
 * reported.
 */
package com.na517.adsdklib.util;

import android.content.Context;
import android.content.Intent;

/**
 * 广告动作处理器
 */
 public final class AdActionHandler {
	
	/**
	 * 启动广告跳转动作
	 */
	public static void handleAdClick(Context context, String url, String adKeyID, String adPositionCode){
		Intent intent = new Intent();
		
    	try{
    		if(url.startsWith("http://") || url.startsWith("https://")){
    			intent.setAction("open_webview_show");
    			intent.addCategory(Intent.CATEGORY_DEFAULT);
    			intent.setPackage(context.getPackageName());
    			
				intent.putExtra("open_type", Integer.MAX_VALUE);
				intent.putExtra("url", url.trim());
				intent.putExtra("title", "广告详情");
				
				context.startActivity(intent);
    		}
    		else if(url.startsWith("action:")){
    			// For "action:com.demo.OPEN" the intent action becomes "com.demo.OPEN".
    			intent.setAction(url.trim().substring("action:".length()));
    			intent.addCategory(Intent.CATEGORY_DEFAULT);
    			intent.setPackage(context.getPackageName());
    			context.startActivity(intent);
    		}
    		
    		if(!StringUtils.isBlank(adKeyID) && !StringUtils.isBlank(adPositionCode)){
    			StatisticsUploader.reportClick(context, adKeyID, adPositionCode);
    		}
    	}catch(Exception e){
    		// Reached when no activity matches or url is null; the click report is skipped because
    		// it comes after startActivity.
    		Logger.logInfo("没有可处理动作的Activity");
    	}
	}
}
