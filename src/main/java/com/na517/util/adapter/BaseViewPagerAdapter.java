/*
 * Base for pager adapters that keep items in mList. Subclasses supply instantiateItem, and the key
 * it returns must be the page View itself. isViewFromObject compares that key by identity, and
 * destroyItem casts the key back to View to remove it.
 */
package com.na517.util.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 图片翻页基类: 数据放在 mList, 每页的 View 就是它的 key.
 */
public abstract class BaseViewPagerAdapter<T> extends PagerAdapter {

	protected List<T> mList;
	protected Context mContext;
	protected LayoutInflater mInflater;

	public BaseViewPagerAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}

	public void setList(List<T> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reads as 0 pages.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
