/*
 * Toggles the selection flag of one ShouKuanFilterAdapter row's item when its check view is
 * clicked, then asks the adapter to redraw so the check mark follows.
 */
package com.na517.util.adapter;

import android.view.View;

import com.na517.model.ShouKuanItem;

class FilterItemClickListener implements View.OnClickListener {
	final ShouKuanFilterAdapter adapter;
	final ShouKuanItem item;

	FilterItemClickListener(final ShouKuanFilterAdapter adapter,
			final ShouKuanItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		item.selected = !item.selected;
		adapter.notifyDataSetChanged();
	}
}
