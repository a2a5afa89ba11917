/*
 * Keeps cashier activities on a process-wide stack. It can finish the top one, those of a given
 * class, or all of them. It also shows a confirm dialog that can notify the caller by broadcast
 * before closing everything. addInstance must run before any other stack call, since it creates
 * the stack.
 */
package com.na517.cashier.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.na517.util.StringUtils;

import java.util.Stack;

/**
 * 
 * 收银台退出辅助类(核心支付控件依赖类)
 *
 */
public class CaExitCashierUtil {
	public Stack<Activity> mActivityList;
	private static CaExitCashierUtil mInstance;
	public boolean mFlag;

	private CaExitCashierUtil() {
	}

	public static CaExitCashierUtil getInstance() {
		if (mInstance == null) {
			synchronized (CaExitCashierUtil.class) {
				if (mInstance == null) {
					mInstance = new CaExitCashierUtil();
				}
			}
		}
		return mInstance;
	}

	public void addInstance(Activity activity) {
		if (mActivityList == null) {
			mActivityList = new Stack<Activity>();
		}
		mActivityList.add(activity);
	}

	/**
	 * Requires a non-empty stack; on an empty one, lastElement throws NoSuchElementException, and
	 * the same holds for finishActivity().
	 */
	public Activity currentActivity() {
		return mActivityList.lastElement();
	}

	public void finishActivity() {
		Activity activity = mActivityList.lastElement();
		finishActivity(activity);
	}

	public void finishActivity(Activity activity) {
		if (null != activity) {
			mActivityList.remove(activity);
			activity.finish();
		}
	}

	public void finishActivity(Class<?> cls) {
		// 遍历副本，避免遍历时移除元素
		for (Activity activity : mActivityList.toArray(new Activity[0])) {
			// Matching uses exact class equality, so subclasses of cls stay open.
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	public void exitApp() {
		int listSize = mActivityList.size();
		// Finishes entries by index without removing them, then clears the stack once, so the
		// indices stay valid during the loop.
		for (int i = 0, size = listSize; i < size; i++) {
			if (null != mActivityList.get(i)) {
				String actiivty = mActivityList.get(i).getClass().getName();
				Log.e("ExitUtil", actiivty);
				mActivityList.get(i).finish();
			}
		}
		mActivityList.clear();
	}

	public boolean exitCashierShowDialog(final Context context,
			final String content, final String receive) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(content);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// 退出
						if (!StringUtils.isEmpty(receive)) {
							// The broadcast is sent only when receive is non-empty, using receive
							// as the action; exitApp runs either way.
							Intent buinessIntent = new Intent(receive);
							JSONObject obj = new JSONObject();
							obj.put("orderNo", "");
							obj.put("orderPrice", "");
							obj.put("result", "1111");
							buinessIntent.putExtra("PayResult",
									obj.toJSONString());
							context.sendBroadcast(buinessIntent);
						}

						CaExitCashierUtil.this.exitApp();
					}
				});
		builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				mFlag = false;
			}
		});
		builder.show();
		// show() does not wait for a button, so this returns mFlag as it stood before the dialog
		// was answered.
		return mFlag;
	}
}
