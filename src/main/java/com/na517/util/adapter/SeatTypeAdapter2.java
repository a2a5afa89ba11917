/*
 * Binds each seat type into an item_seat_type row showing its name, remaining tickets and price.
 * The remaining-ticket count picks one of three looks, and the price drops a trailing zero
 * decimal. Views are cached in a SeatTypeViewHolder2 kept as the row's tag.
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
import com.na517.model.RailwaySeatTypeInfo;

/**
 * @desc 座位类型列表适配器
 */
public class SeatTypeAdapter2 extends
        BaseListAdapter<RailwaySeatTypeInfo> {

    /**
     * Holds the seat bound by the latest getView call; it is overwritten on every call.
     */
    private RailwaySeatTypeInfo currentSeat;


    public SeatTypeAdapter2(Activity context) {
        super(context);
    }


    @SuppressLint({"NewApi", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int minorColor;

        try {
            minorColor = context.getResources().getColor(R.color.font_minor_color);
            currentSeat = items.get(position);
            // A holder is built on each call but kept only for a newly inflated row.
            SeatTypeViewHolder2 holder = new SeatTypeViewHolder2(this);
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_seat_type, null);
                holder.seatType = (TextView) convertView.findViewById(R.id.item_seat_type_tv);
                holder.leftTickets = (TextView) convertView.findViewById(R.id.item_left_tickes_tv);
                holder.price = (TextView) convertView.findViewById(R.id.item_price_tv);
                convertView.setTag(holder);
            } else {
                holder = (SeatTypeViewHolder2) convertView.getTag();
            }

            holder.seatType.setText(currentSeat.seatType);
            // Zero or fewer tickets show as not bookable, and 100 or more as a plain count such as
            // "120张". A count from 1 to 99 shows as "仅剩N张" in white on the solid background. Each
            // branch sets the background and colour, so recycled rows reset.
            if (currentSeat.leftTickets <= 0) {
                holder.leftTickets.setText(new StringBuffer("不可预订"));
                holder.leftTickets.setBackgroundResource(0);
                holder.leftTickets.setTextColor(minorColor);
            } else {
                if (currentSeat.leftTickets >= 100) {
                    holder.leftTickets.setBackgroundResource(0);
                    holder.leftTickets.setTextColor(minorColor);
                    holder.leftTickets.setText(new StringBuffer("").append(currentSeat.leftTickets).append("张"));
                } else {
                    holder.leftTickets.setBackgroundResource(R.drawable.flight_search_btn_solid_normal);
                    holder.leftTickets.setTextColor(Color.WHITE);
                    holder.leftTickets.setText(new StringBuffer("仅剩").append(currentSeat.leftTickets).append("张"));
                }
            }
            String priceStr = ""+currentSeat.seatPrice;
            String price = priceStr;
            //规格化价格
            if ("0".equalsIgnoreCase(priceStr.substring(priceStr.length() - 1))){
                price = (""+(int)currentSeat.seatPrice);
            }
            holder.price.setText(new StringBuffer("¥").append(price));
        } catch (Exception thr) {
            thr.printStackTrace();
        }

        return convertView;
    }
}
