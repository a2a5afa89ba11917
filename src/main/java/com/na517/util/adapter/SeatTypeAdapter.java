/*
 * Renders seat-class rows. Each row has a radio-style image that mirrors the item's isSelected
 * flag, the seat type, a remaining-ticket label in three bands, and the price after a yen sign.
 * getView only reads the items, so changing the selection means updating isSelected on the items
 * and refreshing the list. Exceptions are printed, and the row is returned as far as it got bound.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.RailwaySeatTypeInfo;

/**
 * 席别 adapter
 */
public class SeatTypeAdapter extends BaseListAdapter<RailwaySeatTypeInfo> {

    public SeatTypeAdapter(Activity context) {
        super(context);
    }

    /**
     * This field is overwritten on every getView call and only refers to the seat being bound.
     */
    private RailwaySeatTypeInfo currentSeat;

    @SuppressLint({ "NewApi", "InflateParams" })
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SeatTypeViewHolder holder = null;
        try {
            int font_minor = context.getResources().getColor(R.color.font_minor_color);
            currentSeat = items.get(position);
            // The holder created here is used only when a row is inflated; recycled rows take the
            // holder from their tag.
            holder = new SeatTypeViewHolder(this);
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_seat_type_info, null);
                holder.seatTypeView = (TextView) convertView.findViewById(R.id.item_seat_type_tv);
                holder.leftTicketsView = (TextView) convertView.findViewById(R.id.item_left_tickes_tv);
                holder.priceView = (TextView) convertView.findViewById(R.id.item_price_tv);
                holder.typeImage = (ImageView) convertView.findViewById(R.id.item_type_img);
                convertView.setTag(holder);
            } else {
                holder = (SeatTypeViewHolder) convertView.getTag();
            }

            // Both radio states are set explicitly so a recycled row never keeps another seat's
            // state.
            if (currentSeat.isSelected) {
                holder.typeImage.setImageResource(R.drawable.radiobutton_on);
            } else {
                holder.typeImage.setImageResource(R.drawable.radiobutton_off);
            }
            holder.seatTypeView.setText(currentSeat.seatType);
            // Counts of 0 or less show "无票" in plain text. Counts of 100 or more show plain "N张".
            // Counts from 1 to 99, such as 5, show the highlighted "仅剩5张".
            if (currentSeat.leftTickets <= 0) {
                holder.leftTicketsView.setBackgroundResource(0);
                holder.leftTicketsView.setTextColor(font_minor);
                holder.leftTicketsView.setText(new StringBuffer("无票"));
            } else if (currentSeat.leftTickets >= 100) {
                // Clearing the background removes a highlight left by a recycled row in the 1 to
                // 99 band.
                holder.leftTicketsView.setBackgroundResource(0);
                holder.leftTicketsView.setTextColor(font_minor);
                holder.leftTicketsView.setText(new StringBuffer("").append(currentSeat.leftTickets).append("张"));
            } else {
                holder.leftTicketsView.setBackgroundResource(R.drawable.flight_search_btn_solid_normal);
                holder.leftTicketsView.setTextColor(Color.WHITE);
                holder.leftTicketsView.setText(new StringBuffer("仅剩").append(currentSeat.leftTickets).append("张"));
            }
            // The price is shown in its default string form, with no rounding or formatting.
            holder.priceView.setText(new StringBuffer("¥").append(currentSeat.seatPrice).append(""));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
