/*
 * Serves a fixed list of views as pager pages, one view per position, and saves no state.
 */
package com.na517.flight;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 描述：分享相应的适配器
 */
final class ShareToFriendsPagerAdapter extends PagerAdapter {
	// 宿主
	private final ShareToFriendsActivity activity;

	// 视图容器
	private List<View> views = null;

	public ShareToFriendsPagerAdapter(ShareToFriendsActivity activity, List<View> views) {
		this.activity = activity;
		this.views = views;
	}

	@Override
	public int getCount() {
		// The page count is the list size; the constructor keeps the given list itself rather than
		// a copy.
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		// The view was added at child index 0 and is returned itself, which isViewFromObject
		// matches by identity.
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == (arg1);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));

	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null means the pager keeps no adapter state across restores.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}
}
