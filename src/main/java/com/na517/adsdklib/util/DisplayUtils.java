/*
 * Reads screen dimensions and derives density-based sizes. getScreenMetrics measures only when
 * given an Activity and returns zeros otherwise; it also records the pixel count that
 * getScreenLevel buckets. getScreenSize keeps its first "width*height" string for the rest of the
 * process.
 */
package com.na517.adsdklib.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils {
	
	private static String screenSize = null;
	
	private static long pixels = 0;
	
	/**
	 * 转换dip为px
	 */
	public static int dp2px( Context context ,float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: density 1.5 and 11dp give 16.5 + 0.5 = 17.
		return (int) (scale * dipValue + 0.5f);
	}
	
	/**
	 * 得到屏幕大小
	 */
	public static String getScreenSize(Context context){
		if(screenSize == null){
			int[] metrics = getScreenMetrics(context);
			screenSize =  metrics[0]+"*"+metrics[1];
		}
		
		return screenSize;
	}
	
	public static int[] getScreenMetrics(Context context){
		DisplayMetrics dm = new DisplayMetrics();
	    if(context instanceof Activity){
	    	((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
	    }
		pixels = dm.widthPixels*dm.heightPixels;
		return new int[]{dm.widthPixels, dm.heightPixels};
	}
	
	
	/**
	 * 1：240x400：结果是96000 
	 * 2：270x480：结果是129600 
	 * 3：320X480：结果是153600 
	 * 4：320x568：结果是181760 
	 * 5：360X640：结果是230400 
	 * 6：480x800：结果384000 
	 * 7：512x800：结果是409600 
	 * 8：540x960：结果为518400
	 * 9：640x960：结果是614400 
	 * 10：720x1280：结果是921600
	 */
	public static int getScreenLevel(Context context){
		// If getScreenSize already cached its string, this call measures nothing, pixels stays 0
		// and the level is 0.
		if(pixels == 0){
			getScreenSize(context);
		}
		
		// 720x1280 (921600) gives 3, 480x800 (384000) gives 2, 320x480 (153600) gives 1 and
		// 240x400 (96000) gives 0.
		if(pixels > 691200){
			return 3;
		}else if(pixels > 307200){
			return 2;
		}else if(pixels > 150400){
			return 1;
		}else {
			return 0;
		}
	}
}
