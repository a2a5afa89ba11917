/*
 * Converts dp to pixels and rounds half up; for example, 3 dp at density 1.5 gives (int)(4.5 +
 * 0.5) = 5.
 */
package com.lorberia.util;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class DisplayUtils {

	public static int dp2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
