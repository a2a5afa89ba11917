/*
 * Binds one train search result per row. Each row shows the train number with a type label from
 * its first letter, a remaining-ticket badge, the start and end times with stations and icons, the
 * journey duration, and either a minimum price or an unbookable label. Whether any tickets remain
 * decides both the badge and the colours of the price, start and duration fields. Any exception is
 * printed and leaves the row partly bound.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.RailwayTripsInfo;

/**
 * 查询列车list Adapter
 * 
 */
public class RailwayTripsAdapter extends BaseListAdapter<RailwayTripsInfo> {

    private LayoutInflater inflater;

    public RailwayTripsAdapter(Activity mContext) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TripsViewHolder holder = null;
        // This colour is used only for the price text of bookable trains.
        int green = context.getResources().getColor(R.color.home_opinion_unclick);
        int font_minor = context.getResources().getColor(R.color.font_minor_color);
        
        try {
            // The new holder is kept only for freshly inflated rows; recycled rows use the holder
            // from their tag.
            holder = new TripsViewHolder(this);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_railway_trips_list, null);
                holder.trainNoView = (TextView) convertView.findViewById(R.id.railway_train_no_and_type_tv);
                holder.leftTicketsView = (TextView) convertView.findViewById(R.id.railway_left_tickets_number_tv);
                holder.startTimeView = (TextView) convertView.findViewById(R.id.railway_train_start_time_tv);
                holder.startStationView = (TextView) convertView.findViewById(R.id.railway_train_start_station_tv);
                holder.durationView = (TextView) convertView.findViewById(R.id.railway_train_during_time_tv);
                holder.feeView = (TextView) convertView.findViewById(R.id.railway_minimum_fee_tv);
                holder.endTimeView = (TextView) convertView.findViewById(R.id.railway_train_end_time_tv);
                holder.endStationView = (TextView) convertView.findViewById(R.id.railway_train_end_station_tv);
                holder.startIconView = (ImageView) convertView.findViewById(R.id.railway_train_start_icon_iv);
                holder.endIconView = (ImageView) convertView.findViewById(R.id.railway_train_end_icon_iv);
                convertView.setTag(holder);
            } else {
                holder = (TripsViewHolder) convertView.getTag();
            }
            RailwayTripsInfo info = items.get(position);

            // train no
            String trainType = "其他";
            // Prefixes are tested in order and the first match wins. For example, "G123" is shown
            // as "G123(高速列车)", while an unlisted letter keeps "其他". A null train number throws and
            // ends binding.
            if (info.railwayTrainNumber.startsWith("G")) {
                trainType = "高速列车";
            } else if (info.railwayTrainNumber.startsWith("C")) {
                trainType = "城际高速";
            } else if (info.railwayTrainNumber.startsWith("D")) {
                trainType = "动车组";
            } else if (info.railwayTrainNumber.startsWith("Z")) {
                trainType = "直达特快";
            } else if (info.railwayTrainNumber.startsWith("T")) {
                trainType = "特快";
            } else if (info.railwayTrainNumber.startsWith("K")) {
                trainType = "快速";
            } else if (info.railwayTrainNumber.startsWith("L")) {
                trainType = "临客";
            } else if (info.railwayTrainNumber.startsWith("Y")) {
                trainType = "旅游列车";
            } else if (info.railwayTrainNumber.startsWith("X")) {
                trainType = "行包快车";
            }

            holder.trainNoView.setText(new StringBuilder(info.railwayTrainNumber).append("(").append(trainType)
                    .append(")"));

            // 剩余票情况
            if (info.railwayLeftTicktesNo <= 0) {
                // Zero or negative counts hide the badge but keep its space.
                holder.leftTicketsView.setVisibility(View.INVISIBLE);
            } else if (info.railwayLeftTicktesNo < 100 && info.railwayLeftTicktesNo > 0) {
                holder.leftTicketsView.setVisibility(View.VISIBLE);
                holder.leftTicketsView.setBackgroundResource(R.drawable.flight_search_btn_solid_normal);
                holder.leftTicketsView.setTextColor(Color.WHITE);
                holder.leftTicketsView.setText(new StringBuilder("仅剩").append(info.railwayLeftTicktesNo).append("张"));
            } else {
                holder.leftTicketsView.setVisibility(View.VISIBLE);
                holder.leftTicketsView.setBackgroundResource(0);
                holder.leftTicketsView.setTextColor(font_minor);
                holder.leftTicketsView
                        .setText(new StringBuilder("").append(info.railwayLeftTicktesNo).append("张"));
            }

            // start time
            holder.startTimeView.setText(info.railwayStartTime);
            // The start icon appears only when the train begins its run at this station.
            if (!info.isBegainStation) {
                holder.startIconView.setVisibility(View.GONE);
            } else {
                holder.startIconView.setVisibility(View.VISIBLE);
            }
            holder.startStationView.setText(info.railwayStartStation);

            // during time
            int hours = Integer.valueOf(info.railwayDuringTime) / 60;
            // railwayDuringTime is a string of total minutes. For example, "135" gives 2 hours and
            // 135 - 120 = 15 minutes, shown as "2时15分". Text that is not numeric throws and is
            // caught below.
            int minutes = Integer.valueOf(info.railwayDuringTime) - (hours * 60);
            holder.durationView.setText(new StringBuffer("").append(hours).append("时").append(minutes).append("分"));

            // price
            if (info.railwayLeftTicktesNo > 0) {
                // The fee is turned into text and has its decimal dropped only when that text ends
                // in 0. For example, a fee of 120.0 prints as "120.0" and becomes "120", while
                // 12.5 stays "12.5".
                String price = info.railwayTicketMinimumFee + "";
                String lastFee = price.substring(price.length() - 1);// 取最后一位
                if ("0".equalsIgnoreCase(lastFee)) {
                    price = (int) info.railwayTicketMinimumFee + "";
                }
                SpannableString priceString = new SpannableString("¥" + price + "元起");
                // The size is set before getTextSize is read so the span follows it. getTextSize
                // returns pixels, so at density 2 the 17sp text is 34px and "起" is drawn at 30px.
                holder.feeView.setTextSize(17);
                AbsoluteSizeSpan span = new AbsoluteSizeSpan((int) holder.feeView.getTextSize() - 4);
                // The span covers only the one "起" character at the end.
                int index = priceString.toString().indexOf("起");
                priceString.setSpan(span, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.feeView.setText(priceString);
                holder.feeView.setTextColor(green);
                // Black is set explicitly because a recycled unbookable row may have left these
                // fields grey.
                holder.startStationView.setTextColor(Color.BLACK);
                holder.startTimeView.setTextColor(Color.BLACK);
                holder.durationView.setTextColor(Color.BLACK);
            } else {
                // Rows with no tickets show the unbookable label at size 13 and grey out the start
                // and duration fields.
                holder.feeView.setTextColor(font_minor);
                holder.feeView.setTextSize(13);
                holder.feeView.setText("不可预订");
                holder.startStationView.setTextColor(font_minor);
                holder.startTimeView.setTextColor(font_minor);
                holder.durationView.setTextColor(font_minor);
            }

            // end time
            if (info.railwayLastsDay > 0) {
                holder.endTimeView.setText(new StringBuilder(info.railwayEndTime).append("(+")
                        .append(info.railwayLastsDay).append(")"));
            } else {
                holder.endTimeView.setText(info.railwayEndTime);
            }
            if (!info.isEndStation) {
                holder.endIconView.setVisibility(View.GONE);
            } else {
                holder.endIconView.setVisibility(View.VISIBLE);
            }
            holder.endStationView.setText(info.railwayEndStaion);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

}
