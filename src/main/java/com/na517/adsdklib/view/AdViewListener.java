package com.na517.adsdklib.view;

import android.view.View;

/**
 * 广告展示监听器
 */
public interface AdViewListener {
	
	/**
	 *显示时触发
	 */
	void onShow(View adView);
	
	/**
	 * 广告关闭时触发
	 */
	void onClose();
}
