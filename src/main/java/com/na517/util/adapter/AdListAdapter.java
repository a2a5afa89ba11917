/*
 * Shows a list of Integer drawable ids as ad rows, using each id as that row's icon background.
 * Only the last row shows the text and the button. Its AdButtonClickListener reads this adapter's
 * context and extras, which are package-visible for that purpose. Views are recycled through
 * AdViewHolder tags.
 */
package com.na517.util.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;

public class AdListAdapter extends BaseListAdapter<Integer> {

	private LayoutInflater inflater;
	/**
	 * Null when the one-argument constructor is used; the click listener then starts the next
	 * screen without extras.
	 */
	Bundle extras;

	public AdListAdapter(Activity mContext) {
		super(mContext);
		inflater = LayoutInflater.from(mContext);
	}
	public AdListAdapter(Activity mContext,Bundle extras) {
		super(mContext);
		inflater = LayoutInflater.from(mContext);
		this.extras = extras;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdViewHolder holder = null;
		// A new row is inflated only when there is no recycled view. Otherwise the holder stored
		// in the view's tag is reused, so a tag of any other type would fail the cast.
		if (convertView == null) {
			holder = new AdViewHolder();
			convertView = inflater.inflate(R.layout.shou_kuan_ad_list_item,null);
			holder.moreIcon  = (ImageView) convertView.findViewById(R.id.iv_more);
			holder.textView = (TextView) convertView.findViewById(R.id.text_view);
			holder.searchButton = (Button) convertView.findViewById(R.id.hotel_btn_search);
			convertView.setTag(holder);
		} else {
			holder = (AdViewHolder) convertView.getTag();
		}

		// Each item is a drawable resource id, so a value that is not a valid id fails here.
		holder.moreIcon.setBackgroundResource(items.get(position));
		
		// The last row shows the button and sets textView back to visible, so a recycled
		// view shows it again.
		if (position == items.size()-1) {
			holder.textView.setVisibility(View.VISIBLE);
			holder.searchButton.setVisibility(View.VISIBLE);
			// A new listener is attached each time the last row is bound, replacing any listener
			// left on a recycled button.
			holder.searchButton.setOnClickListener(new AdButtonClickListener(this));
		}else {
			holder.textView.setVisibility(View.GONE);
			holder.searchButton.setVisibility(View.GONE);
		}

		return convertView;
	}

}
