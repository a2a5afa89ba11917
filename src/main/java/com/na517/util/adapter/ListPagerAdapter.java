/*
 * Base pager adapter for subclasses that build the pages from a list of items, giving them the
 * list, a context and a layout inflater. It counts pages from the list, removes a page's view on
 * destroy, treats the page view itself as the page key, and neither saves nor restores any state.
 */
package com.na517.util.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ListPagerAdapter<T> extends PagerAdapter {

	public ListPagerAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	protected List<T> items;
	protected LayoutInflater inflater;
	protected Context context;

	@Override
	public int getCount() {
		// Before setItems is called the list is null, which counts as zero pages.
		return items == null ? 0 : items.size();
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}


	/**
	 * Only swaps the reference; no change notification is sent from here.
	 */
	public void setItems(List<T> items) {
		this.items = items;
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Since the key object must equal the view, subclass instantiateItem must return the page
		// View itself, matching the cast in destroyItem.
		return view.equals(object);
	}

	@Override
	public Parcelable saveState() {
		return null;
	}
}
