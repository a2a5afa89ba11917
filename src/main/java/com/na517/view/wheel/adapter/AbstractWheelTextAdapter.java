/*
 * Supplies text views for a wheel control. Subclasses give the item count and the text for each
 * index, and this base builds or reuses a view and puts that text into it. Views come from the
 * layout set with setItemResource, or else a centered TextView is made. The text goes into the
 * child chosen by setItemTextResource, or into the view itself. Data set observers are kept in one
 * DataSetObservable.
 */
package com.na517.view.wheel.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文字滚轮适配器的基类：子类只提供每项的文字。
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	protected Context context;
	/**
	 * Zero means no layout, so newView makes a plain centered TextView instead.
	 */
	protected int itemResourceId;
	/**
	 * Zero means the item view itself is the TextView, so with a custom layout and this left at
	 * zero the inflated root must be a TextView.
	 */
	protected int itemTextResourceId;
	private DataSetObservable observable = new DataSetObservable();

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	protected abstract CharSequence getItemText(int index);

	public void setItemResource(int itemResourceId) {
		this.itemResourceId = itemResourceId;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// An out-of-range index gives null rather than a view, and so does any index when the
		// count is zero.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		// A reused convertView is kept as is and not re-inflated, so set both resources before the
		// wheel first asks for views.
		if (convertView == null) {
			convertView = newView(parent);
		}
		TextView textView = itemTextResourceId != 0 ? (TextView) convertView.findViewById(itemTextResourceId)
				: (TextView) convertView;
		textView.setText(getItemText(index));
		return convertView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = newView(parent);
		}
		TextView textView = itemTextResourceId != 0 ? (TextView) convertView.findViewById(itemTextResourceId)
				: (TextView) convertView;
		textView.setText("");
		return convertView;
	}

	private View newView(ViewGroup parent) {
		if (itemResourceId != 0) {
			// attachToRoot is false, so the parent's layout params apply but the caller decides
			// where the view goes.
			return LayoutInflater.from(context).inflate(itemResourceId, parent, false);
		}
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		return textView;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}
}
