/*
 * Shows String option labels, one per row, and marks only the row at selectedIndex with a check
 * icon. The selection is fixed when the adapter is built. Rows are inflated once and then reused
 * through SortViewHolder tags.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;

/**
 * 火车时刻多列车次筛选 adapter
 */
public class RailwaySortAdapter extends BaseListAdapter<String> {

    /**
     * This field is private and set only in the constructor, so the marked row never changes for
     * this adapter. An index outside 0..size-1 marks no row at all.
     */
    private int selectedIndex;

    public RailwaySortAdapter(Activity context, int selectedIndex) {
        super(context);
        this.selectedIndex = selectedIndex;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SortViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent drops the root's layout parameters, which the lint
            // suppression above acknowledges.
            convertView = LayoutInflater.from(context).inflate(R.layout.railway_sort_list_item, null);
            holder = new SortViewHolder();
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_selected);
            holder.label = (TextView) convertView.findViewById(R.id.text_view);
            convertView.setTag(holder);
        } else {
            holder = (SortViewHolder) convertView.getTag();
        }

        if (position == selectedIndex) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so labels stay aligned. The
            // explicit reset also clears a check left on a recycled row.
            holder.selectedIcon.setVisibility(View.INVISIBLE);
        }
        holder.label.setText(items.get(position));

        return convertView;
    }
}
