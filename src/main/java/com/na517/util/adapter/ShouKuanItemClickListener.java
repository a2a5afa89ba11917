/*
 * Flips the selected flag of one ShouKuanItemAdapter item when its check view is clicked, then
 * redraws the list so the row's check mark follows.
 */
package com.na517.util.adapter;

import android.view.View;

import com.na517.model.ShouKuanItem;

class ShouKuanItemClickListener implements View.OnClickListener {
		final ShouKuanItemAdapter adapter;
		final ShouKuanItem item;

		ShouKuanItemClickListener(final ShouKuanItemAdapter adapter,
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
