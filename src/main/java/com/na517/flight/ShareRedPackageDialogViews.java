/*
 * Holds the red-packet share dialog and its views for ShareRedPackageActivity. The listeners read
 * and change them, for example hiding loadingView after a successful load and showing it again
 * after a failure.
 */
package com.na517.flight;

import android.app.Dialog;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 分享红包的对话框
 */
class ShareRedPackageDialogViews {
	// 宿主
	final ShareRedPackageActivity activity;
	
	/**
	 * Set back to null when the close button dismisses it.
	 */
	Dialog dialog;
	
	/**
	 * 顶部图片
	 */
	ImageView imageView;
	
	/**
	 * 显示文本内容
	 */
	TextView messageView;
	
	/**
	 * 显示标题
	 */
	TextView titleView;
	
	/**
	 * 关闭按钮
	 */
	Button closeButton;
	
	/**
	 * 显示按钮的布局
	 */
	LinearLayout buttonLayout;
	
	/**
	 * 显示加载信息
	 */
	TextView loadingView;
	
	ShareRedPackageDialogViews(ShareRedPackageActivity activity) {
		super();
		this.activity = activity;
	}
}
