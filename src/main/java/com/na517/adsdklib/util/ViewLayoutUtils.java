/*
 * Sizes a view in proportion to a 720x1280 design, using the ad's relativeWidth and relativeHeight
 * or, with no ad, the given fallback values.
 */
package com.na517.adsdklib.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.na517.adsdklib.model.AdItem;

public final class ViewLayoutUtils {
	
	/**
	 * 比例适配屏幕
	 * @param dp_display_w 未指定广告时使用的宽度，以720宽为基准
	 * @param dp_display_h	未指定广告时使用的高度，以1280高为基准
	 */
	public static void setLayoutSize(Context context, View view, AdItem ad, int dp_display_w, int dp_display_h){
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		
		// 原始720x1280
		int[] metrics = DisplayUtils.getScreenMetrics(context);
		int change_width = 0;
		int change_height = 0;

		if(ad == null){
			// On a 1080x1920 screen a design size of 720x200 becomes 1080x300; a non-Activity
			// context measures 0x0 and gives a zero size.
			change_width = (int) (metrics[0] * dp_display_w / 720.0);
			change_height = (int) (metrics[1] * dp_display_h / 1280.0);
		}else {
			change_width = (int) (metrics[0] * ad.relativeWidth / 720.0);
			change_height = (int) (metrics[1] * ad.relativeHeight / 1280.0);
		}
		
	
		
		layoutParams.width = change_width;
		layoutParams.height = change_height;
		
		view.setLayoutParams(layoutParams);
	}
}
