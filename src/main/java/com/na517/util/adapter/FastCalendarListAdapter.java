/*
 * Binds calendar rows to a list. Each CalendarRowData is either a title row or a week of seven day
 * cells. getView sets each cell's text size, margins, color and background from the row's dayValue
 * codes. Every cell gets a reused TextClickListener holding that cell's code, which forwards taps
 * on selectable codes to the OnDayListener given to setOnDayListener. The row list is held by
 * reference, and notifyDataSetChanged(list) swaps it and redraws.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.CalendarRowData;
import com.na517.util.DisplayUtils;

import java.util.ArrayList;

public class FastCalendarListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Shared with the caller, not copied; getCount and getView read it on every call, so edits
     * show after a notifyDataSetChanged.
     */
    private ArrayList<CalendarRowData> mRowData;
    private OnDayListener mOnDayListener;

    public FastCalendarListAdapter(Context context, ArrayList<CalendarRowData> rowData) {
        mContext = context;
        mRowData = rowData;
    }

    public void setOnDayListener(OnDayListener onDayListener) {
        mOnDayListener = onDayListener;
    }

    @Override
    public int getCount() {
        return mRowData.size();
    }

    /**
     * 更新数据源操作，刷新视图
     *
     * @param calendarRowDatas CalendarRowData集合
     */
    public void notifyDataSetChanged(ArrayList<CalendarRowData> calendarRowDatas) {
        mRowData = calendarRowDatas;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return mRowData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ResourceAsColor", "InflateParams"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        CalendarRowData rowData = mRowData.get(position);
        if (convertView == null) {
            holder = new Holder();
            // The Holder is built once per inflated row and kept as the view tag, so recycled rows
            // skip the findViewById lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.calendar_row, null);
            holder.mTitle = (TextView) convertView.findViewById(R.id.calendar_title);
            holder.mDate = (LinearLayout) convertView.findViewById(R.id.ll_calendar_row_date);
            for (int i = 0; i < holder.mTv.length; i++) {
                // Day ids are found as tv_calendar_day_0 plus i, so this assumes the seven
                // generated day-cell ids are consecutive integers.
                holder.mTv[i] = (TextView) convertView.findViewById(R.id.tv_calendar_day_0 + i);
                // Each cell keeps one listener for the life of the view and only its stored code
                // changes on rebind, so a recycled row reports the code of the row now shown.
                holder.mTl[i] = new TextClickListener();
            }
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // A dayValue of -3 in the first cell marks a title row: only dayText[0] is shown and the
        // seven-day strip is hidden.
        if (rowData.dayValue[0] == -3) {// 标题行
            holder.mTitle.setText(rowData.dayText[0]);
            holder.mDate.setVisibility(View.GONE);
            holder.mTitle.setVisibility(View.VISIBLE);
        } else // 显示日期类型（点击和非点击）
        {
            holder.mDate.setVisibility(View.VISIBLE);
            holder.mTitle.setVisibility(View.GONE);
            for (int i = 0; i < holder.mTv.length; i++) {
                holder.mTv[i].setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mTv[i].getLayoutParams();
                // Text of one or two digits, such as "5" or "28", is drawn at size 22 with 6dp
                // margins; any other label gets size 14 with 2dp margins. The cell's own
                // LinearLayout params are edited in place and set back below.
                if (rowData.dayText[i].toString().matches("[0-9]{1,2}")) {
                    holder.mTv[i].setTextSize(22);
                    int padding = DisplayUtils.dp2px(mContext, 6);
                    params.setMargins(padding, padding, padding, padding);
                } else {
                    holder.mTv[i].setTextSize(14);
                    int padding = DisplayUtils.dp2px(mContext, 2);
                    params.setMargins(padding, padding, padding, padding);
                }
                holder.mTv[i].setLayoutParams(params);
                holder.mTv[i].setText(rowData.dayText[i]);
                holder.mTl[i].setPosition(rowData.dayValue[i]);
                holder.mTv[i].setOnClickListener(holder.mTl[i]);

                // Columns 0 and 6 get the btn_bg_clicked color and the others font_major_color;
                // the -2 and -4 branches below override this.
                if (i == 0 || i == 6) {
                    holder.mTv[i].setTextColor(mContext.getResources().getColor(R.color.btn_bg_clicked));
                } else {
                    holder.mTv[i].setTextColor(mContext.getResources().getColor(R.color.font_major_color));
                }
                // Codes pick the look: positive uses calendar_selector, -1 a transparent
                // background, -2 transparent with a fixed text color, -4 calendar_chosed with
                // white text, and any other value calendar_chosed with the column color kept.
                if (rowData.dayValue[i] > 0) {
                    holder.mTv[i].setBackgroundResource(R.drawable.calendar_selector);
                } else if (rowData.dayValue[i] == -1) {
                    holder.mTv[i].setBackgroundColor(Color.parseColor("#00000000"));
                } else if (rowData.dayValue[i] == -2) {
                    holder.mTv[i].setBackgroundColor(Color.parseColor("#00000000"));
                    holder.mTv[i].setTextColor(Color.parseColor("#D0D0D0"));
                } else if (rowData.dayValue[i] == -4) {
                    holder.mTv[i].setBackgroundResource(R.drawable.calendar_chosed);
                    holder.mTv[i].setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    holder.mTv[i].setBackgroundResource(R.drawable.calendar_chosed);
                }
            }
        }
        return convertView;
    }

    class Holder {
        TextView mTitle;
        LinearLayout mDate;
        TextView[] mTv = new TextView[7];
        TextClickListener mTl[] = new TextClickListener[7];
    }

    private class TextClickListener implements View.OnClickListener {
        private int mPosition;

        public void setPosition(int position) {
            this.mPosition = position;
        }

        @Override
        public void onClick(View v) {
            // Only positive codes, -4 and codes below -100 reach the listener, so -1, -2 or 0 do
            // nothing on tap; setOnDayListener must have been called before such a tap.
            if (mPosition > 0 || mPosition == -4 || mPosition < -100) {
                mOnDayListener.onDayClick(mPosition);
            }
        }
    }

    /**
     * Receives the raw dayValue code of the tapped cell, which is positive, -4 or below -100.
     */
    public interface OnDayListener {
        void onDayClick(int day);
    }
}
