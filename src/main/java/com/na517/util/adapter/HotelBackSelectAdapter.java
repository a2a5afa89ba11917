/*
 * Renders a list of strings as single-choice rows, each showing a radio drawable, the text and a
 * divider line. Views are recycled through a holder stored as the view tag. setSelectedIndex
 * redraws the list so the matching row shows the selected drawable.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;

public class HotelBackSelectAdapter extends BaseListAdapter<String> {

	// 1-based index of the selected item
	private int selectedIndex;
	
	public HotelBackSelectAdapter(Activity context) {
		super(context);
	}
	
	/**
	 * Takes the 1-based convention, so 0 selects no row. notifyDataSetChanged makes the visible
	 * rows rebind with the new choice.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		HotelBackSelectViewHolder holder;
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.hotel_back_select_list_item, null);

			holder = new HotelBackSelectViewHolder();
			holder.lineView = view.findViewById(R.id.view_line);
			holder.textView = (TextView) view.findViewById(R.id.text_view);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (HotelBackSelectViewHolder) view.getTag();
		}

		// Converts the 1-based index to a position: selectedIndex 3 marks position 2.
		if (position == selectedIndex - 1) {
			holder.textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_selected, 0, 0, 0);
		} else {
			holder.textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_radio_selector, 0, 0, 0);
		}

		// Hides the divider under the last row only; in a 5-item list, only position 4 has no
		// line.
		if (position == list.size() - 1) {
			holder.lineView.setVisibility(View.GONE);
		} else {
			holder.lineView.setVisibility(View.VISIBLE);
		}

		holder.textView.setText(list.get(position));

		return view;
	}
}
