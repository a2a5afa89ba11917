/*
 * Renders a train's stops, one row each. The badge style comes from stationTag: 1 gives the
 * departure style, 2 the arrival style, and anything else a zero-padded stop number. The time
 * columns depend only on the row's position, because the first and last rows get fixed labels
 * instead of stay times. Any exception while binding is printed, and the row is returned as far as
 * it got bound.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.RailwayStopInfo;

/**
 * 车站信息 adapter
 */
public class RailwayStopAdapter extends BaseListAdapter<RailwayStopInfo> {

    private LayoutInflater inflater;
    /**
     * This field is overwritten on every getView call and only holds the stop being bound.
     */
    private RailwayStopInfo currentStop;

    public RailwayStopAdapter(Activity context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @SuppressLint({ "NewApi", "InflateParams" })
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StopViewHolder holder = null;
        try {
            // The colours are resolved from resources again on each call.
            int green = context.getResources().getColor(R.color.green);
            int font_minor = context.getResources().getColor(R.color.font_minor_color);
            int bg_color = context.getResources().getColor(R.color.activity_bg_color);
            int yellow =  context.getResources().getColor(R.color.font_light_gray);
            currentStop = items.get(position);
            // A fresh holder is created on every call but is used only when a new row is inflated.
            // For recycled rows it is replaced by the tag's holder.
            holder = new StopViewHolder(this);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_stop_info, null);
                holder.stationNoView = (TextView) convertView.findViewById(R.id.stop_info_station_no_tv);
                holder.stationNameView = (TextView) convertView.findViewById(R.id.stop_info_station_name_tv);
                holder.arrTimeView = (TextView) convertView.findViewById(R.id.stop_info_arr_time_tv);
                holder.setOffTimeView = (TextView) convertView.findViewById(R.id.stop_info_setoff_time_tv);
                holder.stayTimeView = (TextView) convertView.findViewById(R.id.stop_info_stay_time_tv);
                convertView.setTag(holder);
            } else {
                holder = (StopViewHolder) convertView.getTag();
            }

            // In both styled branches the badge text colour is set twice, and the later
            // Color.WHITE is the one that takes effect.
            if (currentStop.stationTag == 1) {// 出发站样式
                holder.stationNoView.setBackgroundResource(R.drawable.shap_orange_circle);
                holder.stationNoView.setTextColor(bg_color);
                holder.stationNameView.setTextColor(Color.RED);
                holder.setOffTimeView.setTextColor(Color.RED);
                holder.arrTimeView.setTextColor(font_minor);
                holder.stationNoView.setTextColor(Color.WHITE);
                holder.stationNoView.setText("出");
            } else if (currentStop.stationTag == 2) {// 到达站样式
                holder.stationNoView.setTextColor(bg_color);
                holder.stationNoView.setBackgroundResource(R.drawable.shap_green_circle);
                holder.stationNameView.setTextColor(green);
                holder.arrTimeView.setTextColor(green);
                holder.setOffTimeView.setTextColor(font_minor);
                holder.stationNoView.setTextColor(Color.WHITE);
                holder.stationNoView.setText("到");
            } else {
                holder.stationNoView.setTextColor(yellow);
                // Passing 0 removes the circle a recycled departure or arrival row may still
                // carry.
                holder.stationNoView.setBackgroundResource(0);
                holder.stationNameView.setTextColor(font_minor);
                holder.setOffTimeView.setTextColor(font_minor);
                holder.arrTimeView.setTextColor(font_minor);
                // Positions 0 to 8 get a leading zero: position 0 shows "01", position 8 shows
                // "09", and position 9 shows "10".
                if (position < 9) {
                    holder.stationNoView.setText("0" + (position + 1));
                } else {
                    holder.stationNoView.setText(position + 1 + "");
                }
            }

            holder.stationNameView.setText(currentStop.stationName);

            // Position 0 is checked first, so a single-stop list shows the origin layout. The last
            // row puts setOffTime in the arrival column.
            if (position == 0) {
                holder.arrTimeView.setText("始发站");
                holder.stayTimeView.setText("-");
                holder.setOffTimeView.setText(currentStop.setOffTime);
            } else if (position == items.size() - 1) {
                holder.arrTimeView.setText(currentStop.setOffTime);
                holder.setOffTimeView.setText("终点站");
                holder.stayTimeView.setText("-");
            } else {
                holder.arrTimeView.setText(currentStop.arrTime);
                holder.setOffTimeView.setText(currentStop.setOffTime);
                // The stay time is shown in minutes, with the suffix appended to the raw field
                // value.
                holder.stayTimeView.setText(currentStop.stationStayTime + "分");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
