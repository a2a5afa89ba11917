/*
 * Adds a fragment over the activity's content area or removes it, doing nothing when the manager
 * or fragment is null.
 */
package com.velrodor.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Fragment的添加与移除
 */
public class CtripFragmentExchangeController {

	/** 把fragment放入页面内容区 */
	public static void initFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
		if (fragmentManager != null && fragment != null) {
			// commitAllowingStateLoss lets this run after the activity saved its state, at the
			// cost that the change can be lost on restore.
			fragmentManager.beginTransaction().add(android.R.id.content, fragment, tag).commitAllowingStateLoss();
		}
	}

	public static void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
		if (fragmentManager != null && fragment != null) {
			fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
		}
	}
}
