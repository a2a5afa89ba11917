/*
 * Sorts a given string array into natural String order in place and returns that same array.
 */
package com.velrodor.util;

import java.util.Arrays;

public class PaySort {

	public String mOldArray[] = null;

	public PaySort(String[] arry) {
		mOldArray = arry;
	}

	//排序：按字典排序
	public String[] sort(){

		Arrays.sort(mOldArray);
		return mOldArray;
	}
}
