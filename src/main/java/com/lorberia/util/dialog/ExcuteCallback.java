package com.lorberia.util.dialog;

/**
 * 
 * 空函数执行的回调函数
 * 
 * 
 */
public interface ExcuteCallback {

	/**
	 * Takes and returns nothing. Used for every lifecycle and button hook.
	 */
	void callBack();
}
