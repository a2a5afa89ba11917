/*
 * Highlights the indicator dot of the selected pager page and sets every other dot to the
 * unfocused drawable.
 */
package com.na517.flight;

import android.support.v4.view.ViewPager;

import com.na517.R;

/**
 * 页面切换时更新指示点
 */
final class ShareToFriendsPageChangeListener implements ViewPager.OnPageChangeListener {
	// 宿主
	private final ShareToFriendsActivity activity;

	ShareToFriendsPageChangeListener(ShareToFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		int index = position;
		// Positions up to 2 are used unchanged; larger ones wrap by page count, so with 3 pages
		// position 5 gives index 2.
		if (position > 2) {
			index = position % activity.pageViews.size();
		}

		for (int i = 0; i < activity.indicators.length; i++) {
			// Re-applied on each pass; every other dot gets the unfocused drawable, so only the
			// selected one stays focused.
			activity.indicators[index].setBackgroundResource(R.drawable.item_focus);
			if (index != i) {
				activity.indicators[i].setBackgroundResource(R.drawable.item_unfocus);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
