/*
 * Fills one list row per FightChangeInfo with update time, route, carrier and flight number,
 * original and changed departure times, passengers and a change reason. Items come from the
 * inherited mList of ArrayListAdapter. The row's seven TextViews are cached in a ViewHolder kept
 * as the view tag.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.FightChangeInfo;

@SuppressLint("InflateParams")
public class FlightChangeListAdapter extends ArrayListAdapter<FightChangeInfo> {
    private Context mContext;

    public FlightChangeListAdapter(Activity activity) {
        super(activity);
        mContext = activity;
    }

    class ViewHolder {
        TextView mTvDateTime;
        TextView mTvPlace;
        TextView mTvFlight;
        TextView mTvStartTime;
        TextView mTvChangeTime;
        TextView mTvPassengers;
        TextView mTvReson;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // from the tag, so every field is set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.flight_change_list_item, null);
            holder = new ViewHolder();
            holder.mTvDateTime = (TextView) convertView.findViewById(R.id.tv_datetime);
            holder.mTvPlace = (TextView) convertView.findViewById(R.id.tv_place);
            holder.mTvFlight = (TextView) convertView.findViewById(R.id.tv_flight);
            holder.mTvStartTime = (TextView) convertView.findViewById(R.id.tv_start_time);
            holder.mTvChangeTime = (TextView) convertView.findViewById(R.id.tv_change_time);
            holder.mTvPassengers = (TextView) convertView.findViewById(R.id.tv_passengers);
            holder.mTvReson = (TextView) convertView.findViewById(R.id.tv_reson);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FightChangeInfo info = mList.get(position);
        holder.mTvDateTime.setText("更新时间：" + info.time);
        holder.mTvPlace.setText(info.depCity + "-" + info.arrCity);
        String flightNum = null;
        // Keeps the carrier part before the first "|", e.g. "AB|Name" gives "AB"; when "|" is
        // absent or at index 0 the whole string is used.
        if (info.carrierName.indexOf("|") > 0) {
            flightNum = info.carrierName.substring(0, info.carrierName.indexOf("|"));
        } else {
            flightNum = info.carrierName;
        }
        holder.mTvFlight.setText(flightNum + "  " + info.flightNum + "  " + "(单程)");
        holder.mTvStartTime.setText(info.orgDepTime);
        // A changed departure time starting with "1900" is shown as "无" instead of the raw value.
        if (info.chgDepTime.startsWith("1900")) {
            holder.mTvChangeTime.setText("无");
        } else {
            holder.mTvChangeTime.setText(info.chgDepTime);
        }
        // replaceAll takes a regex, so the pipe is escaped; "A|B|C" becomes "A B C".
        holder.mTvPassengers.setText(info.passengers.replaceAll("\\|", " "));
        // Only reasons 1 to 4 set text. Any other value clears the text.
        switch (info.changeReson) {
            case 1:
                holder.mTvReson.setText("航班提前");
                break;
            case 2:
                holder.mTvReson.setText("航班延误");
                break;
            case 3:
                holder.mTvReson.setText("航班取消");
                break;
            case 4:
                holder.mTvReson.setText("航班改变");
                break;
            default:
                holder.mTvReson.setText("");
                break;
        }
        return convertView;
    }
}
