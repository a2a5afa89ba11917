/*
 * Backs a list of filter options, drawing each as a 40dp-high row whose text is the option's value
 * and whose left icon is a checked or unchecked box chosen from its isSelected flag. The caller's
 * list is held as given, not copied, so rows show whatever it holds when the list view next asks
 * for them.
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

public class FliterContentAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<Fliter> mContentLists;
	
	public FliterContentAdapter(Context context, ArrayList<Fliter> list){
		mContext = context;
		mContentLists = list;
	}
	@Override
	public int getCount() {
		return mContentLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mContentLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes when it moves in the list.
		return position;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fliter_content_item, null);
			// The row is inflated with no parent, so the layout's own root size is not applied;
			// the full width and a 40dp height, converted to pixels for this screen, are set here
			// instead.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(mContext, 40));
			convertView.setLayoutParams(lp);
			holder = new ViewHolder();
			holder.mTextView = (TextView) convertView.findViewById(R.id.fliter_content_check);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		Fliter mFliter = mContentLists.get(position);
		if (mFliter.isSelected) {
			Drawable drawable01= mContext.getResources().getDrawable(R.drawable.btn_traveller_check);
			// setCompoundDrawables draws nothing without bounds, so each icon is sized to its
			// minimum width and height. Both branches also set the 10px padding, so a recycled row
			// always ends up with the same spacing.
			drawable01.setBounds(0, 0, drawable01.getMinimumWidth(), drawable01.getMinimumHeight());
			holder.mTextView.setCompoundDrawablePadding(10);
			holder.mTextView.setCompoundDrawables(drawable01, null, null, null);
		}else{
			Drawable drawable02= mContext.getResources().getDrawable(R.drawable.btn_traveller_normal);
			drawable02.setBounds(0, 0, drawable02.getMinimumWidth(), drawable02.getMinimumHeight());
			holder.mTextView.setCompoundDrawablePadding(10);
			holder.mTextView.setCompoundDrawables(drawable02, null, null, null);
		}
		holder.mTextView.setText(mFliter.value);
		return convertView;
	}
	
	class ViewHolder {
		TextView mTextView;
	}
}
