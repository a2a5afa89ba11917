/*
 * An abstract LinearLayout base whose subclasses must take a value of any type through
 * setPreferValue; its three constructors only pass their arguments to LinearLayout.
 */
package com.na517.cashier.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class CaPopupView extends LinearLayout {

	public CaPopupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CaPopupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CaPopupView(Context context) {
		super(context);
	}

	public abstract void setPreferValue(Object info);
}
