/*
 * Click handler for a network page whose image failed to load: it runs the action of the local
 * entry at the same position, with no key id or URL.
 */
package com.na517.adsdklib.view;

import android.view.View;

import com.na517.adsdklib.util.AdActionHandler;

final class MapEntryClickListener implements View.OnClickListener {
	final ImageLoadCallback parent;
	private final int position;

	MapEntryClickListener(ImageLoadCallback parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// 执行跳转
		AdActionHandler.handleAdClick(this.parent.carousel.context, this.parent.carousel.localEntries.get(this.position).getValue(), null, null);
	}
}
