/*
 * ViewSwitcher factory that creates each child as a TextView with RGB(1, 165, 173) text at size
 * 18.
 */
package com.na517.view;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

class ItemLayoutViewFactory implements ViewSwitcher.ViewFactory {
	final ItemLayoutView itemView;
	ItemLayoutViewFactory(ItemLayoutView itemView) {
		this.itemView = itemView;
	}
	@Override
	public View makeView() {
		TextView t = new TextView(itemView.getContext());
	    t.setTextColor(Color.rgb(1, 165, 173));
	    // setTextSize with a plain number uses scaled pixels, so the size follows the user's
	    // font-scale setting.
	    t.setTextSize(18);
	    return t;
	}
}
