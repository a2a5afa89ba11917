/*
 * Process-wide serial counter; synchronized so two concurrent calls get distinct values, with the
 * first call returning 10002.
 */
package com.velrodor.network.tool;

public class AutoIncrementNumber {
	/**
	 * 记录当前流水号
	 */
	private static int mSerialNum = 10001;

	static public synchronized int cal() {
		mSerialNum++;
		return mSerialNum;
	}
}
