/*
 * A plain holder for the same callback fields that the base dialog fragment exposes, plus a custom
 * view; it has no behaviour of its own.
 */
package com.velrodor.util.dialog;

import android.view.View;

/**
 * dialog里面的回调集合
 */
public class Na517DialogCallBackContainer {

	// dialog撤销时的回调
	public ExcuteCallback dismissCallBack;

	// 回调集合
	public ExcuteCallback onCancelCallBack, onStopCallBack, negativeClickCallBack, positiveClickCallBack, singleClickCallBack;
	public Na517SingleDialogFragmentCallBack containerSingleCallBack;

	// 自定义view
	public View customView;
}
