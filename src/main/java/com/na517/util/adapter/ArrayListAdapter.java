/*
 * Base for list adapters. It answers count, item and id from mList and leaves getView to
 * subclasses, which inflate rows with mInflater built from the constructor's context.
 */
package com.na517.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 列表适配器基类: 数据放在 mList, 子类只写 getView.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

	protected List<T> mList;
	protected Context mContext;
	protected LayoutInflater mInflater;

	public ArrayListAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}

	public void setList(List<T> list) {
		// Stores the reference, not a copy, so later edits to the caller's list appear on the next
		// refresh.
		this.mList = list;
		notifyDataSetChanged();
	}

	public void setList(T[] array) {
		// The array is copied into a new ArrayList, so later changes to the array do not appear.
		setList(new ArrayList<T>(Arrays.asList(array)));
	}

	public List<T> getList() {
		return mList;
	}

	@Override
	public int getCount() {
		// A null list reads as 0 rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
