/*
 * Shows business areas as rows with a name and a check mark. The adapter keeps no selection of its
 * own: each row mirrors its item's selected field, so a caller that changes that field must
 * refresh the list to see it.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.HotelBusinessArea;

/**
 * 商区列表适配器
 * 
 */
public class BusinessAreaListAdapter extends BaseListAdapter<HotelBusinessArea> {

    public BusinessAreaListAdapter(Context context) {
        super(context);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BusinessAreaHolder holder;

        if (convertView == null) {
            // Runs once per new row; recycled rows reuse the holder stored in the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.hotel_key_world_left_list_item, null);
            holder = new BusinessAreaHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.text_view);
            holder.checkedTextView = (CheckedTextView) convertView.findViewById(R.id.checked_text_view);

            convertView.setTag(holder);
        } else {
            holder = (BusinessAreaHolder) convertView.getTag();
        }

        holder.textView.setText(items.get(position).zoneName);
        // Set on every bind so a recycled row never shows the previous item's check state.
        holder.checkedTextView.setChecked(items.get(position).selected);

        return convertView;
    }
}
