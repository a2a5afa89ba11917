/*
 * Builds the rows of a single-choice list of arrival times, each with a radio-style drawable, a
 * text and a divider. setSelection stores the chosen row and the deposit amount and refreshes the
 * list, and getView reads both when it binds each row.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;

/**
 * 到店时间列表适配器
 *
 */
public class ArriveTimeListAdapter extends BaseListAdapter<String> {
    /**
     * Zero-based row that shows the selected drawable; it starts at 0, so the first row looks
     * selected until setSelection is called.
     */
    private int selectedIndex;
    private String price;

    public ArriveTimeListAdapter(Activity context) {
        super(context);
    }

    /**
     * @param selectedIndex 当前选中项索引
     * @param price         担保金额
     */
    public void setSelection(int selectedIndex, String price) {
        this.selectedIndex = selectedIndex;
        this.price = price;
        notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CancelRuleHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.hotel_back_select_list_item, null);
            holder = new CancelRuleHolder();
            holder.lineView = convertView.findViewById(R.id.view_line);
            holder.textView = (TextView) convertView
                    .findViewById(R.id.text_view);

            convertView.setTag(holder);
        } else {
            holder = (CancelRuleHolder) convertView.getTag();
        }

        // Both branches set the drawable because a recycled row keeps the one from its last
        // position.
        if (position == selectedIndex) {
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_selected, 0, 0, 0);
        } else {
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.btn_radio_selector, 0, 0, 0);
        }

        if (position == items.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        // For example, items "18:00","06:00" with price "200" give row 0 "18:00之前" and row 1
        // "次日06:00之前,需担保，金额为¥200"; a null price prints as "null".
        if (position == 0) {
            holder.textView.setText(items.get(position) + "之前");
        } else {
            holder.textView.setText("次日" + items.get(position) + "之前,需担保，金额为¥" + price);
        }
        return convertView;
    }

}
