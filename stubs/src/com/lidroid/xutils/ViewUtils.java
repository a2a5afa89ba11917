// Stand-in for xUtils' view injection (not served by any registry): the caller has no annotated fields, so there is nothing to inject.
package com.lidroid.xutils;

import android.view.View;

public class ViewUtils {
	public static void inject(Object handler, View view) {}
}
