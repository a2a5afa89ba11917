/*
 * Lists calendar months, each row holding a title and a GridView of that month's Day cells. For
 * each month, getView gives the grid a new CalendarDayAdapter and titles the row with the year and
 * month of the month's first flag-2 day. It also attaches a DayItemClickListener, which looks the
 * tapped Day up in months and passes it to the listener set through setOnDayClickListener. Both
 * months and the listener are package-visible so that click listener can read them.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.Day;

import java.util.ArrayList;

/**
 * 按月显示日历列表
 *
 */
public class MonthListAdapter2 extends BaseAdapter {


    public MonthListAdapter2(Context context, ArrayList<ArrayList<Day>> months) {
        super();
        this.context = context;
        this.months = months;
    }

    private Context context;
    /**
     * One inner list per month, holding the grid's cells in display order, including flag-0 blank
     * cells.
     */
    ArrayList<ArrayList<Day>> months;


    /**
     * day click listener
     */
    DayPickListener dayClickListener;

    /**
     * 设置日期选择监听
     *
     * @param dayClickListener
     */
    public void setOnDayClickListener(DayPickListener dayClickListener) {
        this.dayClickListener = dayClickListener;
    }

    @Override
    public int getCount() {
        return months.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as a boxed Integer, not the month's list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"NewApi", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MonthViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.date_list_item, null);
            holder = new MonthViewHolder();
            holder.gridView = (GridView) convertView
                    .findViewById(R.id.gridview);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.view_date_tv);
            convertView.setTag(holder);
        } else {
            holder = (MonthViewHolder) convertView.getTag();
        }


        final ArrayList<Day> month = months.get(position);
        // A new day adapter is set on each bind, so a recycled row always shows the current
        // month's cells.
        holder.gridView.setAdapter(new CalendarDayAdapter(context, month));

        // Finds the first flag-2 cell so the title is not read from a leading blank cell. With
        // blanks at cells 0 to 2 and the first real day at cell 3, firstIndex is 3. If no cell has
        // flag 2 it stays 0, and an empty month makes the get below throw.
        int firstIndex = 0;
        // 保存gridview第一个day，以提取，标题日期，避免空格
        for (int i = 0; i < month.size(); i++) {
            if (month.get(i).flag == 2) {
                firstIndex = i;
                break;
            }
        }
        holder.titleView.setText(month.get(firstIndex).year + "年" + month.get(firstIndex).month + "月");
        // Replaced on every bind so a recycled grid reports taps against this row's month
        // position.
        holder.gridView.setOnItemClickListener(new DayItemClickListener(this, position));

        return convertView;
    }

}
