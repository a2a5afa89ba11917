/*
 * Lists filter options as check rows. Each row shows the option's value, and its left drawable
 * shows checked or normal depending on isSelected. A row is inflated once with a fixed 40dp height
 * and a FilterViewHolder kept in its tag, then reused for later positions.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.Fliter;
import com.na517.util.DisplayUtils;

import java.util.ArrayList;

public class FilterAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Fliter> items;

	public FilterAdapter(Context context, ArrayList<Fliter> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FilterViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fliter_content_item, null);
			// The row is inflated without a parent, which drops the layout's own size attributes,
			// so the height is set here in pixels through dp2px.
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					DisplayUtils.dp2px(context, 40.0f));
			convertView.setLayoutParams(layoutParams);
			holder = new FilterViewHolder(this);
			holder.checkText = (TextView) convertView
					.findViewById(R.id.fliter_content_check);
			convertView.setTag(holder);
		} else {
			// A recycled view carries its holder in the tag, so it must have been made by this
			// adapter.
			holder = (FilterViewHolder) convertView.getTag();
		}

		Fliter fliter = items.get(position);
		// Both branches set the drawable and padding, so a recycled row never keeps the previous
		// row's check state.
		if (fliter.isSelected) {
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.btn_traveller_check);
			// setCompoundDrawables draws using the drawable's bounds as given, so bounds are set
			// to its minimum size first; the padding of 10 is in pixels.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.checkText.setCompoundDrawablePadding(10);
			holder.checkText.setCompoundDrawables(drawable, null, null, null);
		} else {
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.btn_traveller_normal);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.checkText.setCompoundDrawablePadding(10);
			holder.checkText.setCompoundDrawables(drawable, null, null, null);
		}

		holder.checkText.setText(fliter.value);

		return convertView;
	}

}
