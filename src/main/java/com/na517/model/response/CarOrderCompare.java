/*
 * Orders CarOrderBase objects newest first by comparing their CreateTime strings as text. The
 * order is therefore chronological only when every time string uses the same fixed-width format.
 */
package com.na517.model.response;

import java.util.Comparator;

public class CarOrderCompare implements Comparator<Object> {

	@Override
	public int compare(Object lhs, Object rhs) {
		// Both arguments must be CarOrderBase instances; anything else throws ClassCastException.
		CarOrderBase _modelA = (CarOrderBase) lhs;
		CarOrderBase _modelB = (CarOrderBase) rhs;
		int ret = 0;
		// Comparing B against A, not A against B, reverses the natural order: when B's time sorts
		// later the result is 1, so B is placed before A.
		if (_modelB.CreateTime.compareTo(_modelA.CreateTime) > 0) {
			ret = 1;
		} else if (_modelB.CreateTime.compareTo(_modelA.CreateTime) < 0) {
			ret = -1;
		}
		return ret;
	}

}
