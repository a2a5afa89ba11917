package com.na517.util.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * 到店时间列表项
 * 
 */
class CancelRuleHolder {

	/**
	 * 分割线，最后一项时隐藏
	 */
	View lineView;

	/**
	 * 到店时间文字
	 */
	TextView textView;
}
