/*
 * Keeps one static stack of activities that every caller shares through the single instance. Pages
 * register themselves here and can later be closed one at a time or all at once.
 */
package com.velrodor.activity.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import java.util.Stack;

/**
 * 收银台页面栈：登记打开的页面，支付结束时一起关闭
 */
public class AppManager {
	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static final AppManager instance = new AppManager();

	private AppManager() {
	}

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		// Duplicates are not checked, so adding the same activity twice stores it twice.
		activityStack.add(activity);
	}

	public void finishActivity(Activity activity) {
		if (activity != null) {
			// Removes only the first matching entry, and finish is skipped if the activity is
			// already finishing.
			activityStack.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/** 找到页面栈中该类的页面，没有时返回null */
	public FragmentActivity findActivity(Class<? extends FragmentActivity> cls) {
		for (Activity activity : activityStack) {
			// The class must match exactly, so a subclass does not count, and the earliest-added
			// match wins.
			if (activity.getClass() == cls) {
				return (FragmentActivity) activity;
			}
		}
		return null;
	}

	public void finishAllActivity() {
		for (Activity activity : activityStack) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		// The stack is cleared after the loop rather than inside it, so the iteration is not
		// disturbed.
		activityStack.clear();
	}

	public void appExit(Context context) {
		finishAllActivity();
	}
}
