/*
 * Converts between dp and pixels using the display density and reports the screen size in pixels.
 */
package com.na517.util;

import android.content.Context;

/**
 * 尺寸换算与屏幕信息
 */
public class DisplayUtils {

	public static int dp2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds positive values to the nearest pixel: 9 dp at
		// density 1.5 is 13.5, which gives 14.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2dp(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
