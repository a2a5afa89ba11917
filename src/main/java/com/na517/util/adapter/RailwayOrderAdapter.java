/*
 * Binds each railway order into a railway_order_list_item row showing the order time, route, train
 * number with its line type, departure, passengers and status. Views are cached per row in an
 * OrderViewHolder kept as the view's tag. context2 keeps the activity for resolving the status
 * colour.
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
import com.na517.model.RailwayOrder;
import com.na517.util.TrainUtil;

public class RailwayOrderAdapter extends BaseListAdapter<RailwayOrder> {
    private Context context2;
    private LayoutInflater inflater;

    public RailwayOrderAdapter(Activity context) {
        super(context);
        context2 = context;
        this.inflater = LayoutInflater.from(context);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if (null == convertView) {
            holder = new OrderViewHolder();
            convertView = inflater.inflate(R.layout.railway_order_list_item, null);
            holder.orderTimeTitle = (TextView) convertView.findViewById(R.id.text_order_time_title);
            holder.orderDate = (TextView) convertView.findViewById(R.id.text_order_date);
            holder.startStation = (TextView) convertView.findViewById(R.id.text_start_station);
            holder.endStation = (TextView) convertView.findViewById(R.id.text_end_station);
            holder.trainId = (TextView) convertView.findViewById(R.id.text_train_id);
            holder.departureDate = (TextView) convertView.findViewById(R.id.text_departure_date);
            holder.passengerName = (TextView) convertView.findViewById(R.id.text_person_name);
            holder.orderStatus = (TextView) convertView.findViewById(R.id.text_new_order);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        RailwayOrder item = items.get(position);

        // orderType 2 labels the time as a refund time; every other type labels it as the order
        // time.
        if (item.orderType==2){
            holder.orderTimeTitle.setText("退票时间:");
        }else {
            holder.orderTimeTitle.setText("下单时间:");
        }

        holder.orderDate.setText(item.orderCreatTime);
        holder.startStation.setText(item.startStation);
        holder.endStation.setText(item.stopStation);
        // Shown as tripNumber followed by the TrainUtil line type in parentheses.
        holder.trainId.setText(item.tripNumber + "(" + TrainUtil.getLineType(item.tripNumber) + ")");
        holder.departureDate.setText(item.depDate + " " + item.depTime);

        // OrderPassengerSum picks the label. Above 1 it shows the first passenger's name with the
        // count, so a first name A and a sum of 3 give "A等3人". Exactly 1 shows that name, and 0 or
        // less clears the field. Both named cases read passengerList's first entry, so it must
        // hold at least one passenger then.
        if (item.OrderPassengerSum > 1) {
            holder.passengerName.setText(item.passengerList.get(0).name + "等" + item.OrderPassengerSum + "人");
        } else if (item.OrderPassengerSum == 1) {
            holder.passengerName.setText(item.passengerList.get(0).name);
        } else {
            holder.passengerName.setText("");
        }

        // The status text and its colour come from the same orderStatus value, so the two always
        // describe one status.
        holder.orderStatus.setText(RailwayOrder.getStatusString(item.orderStatus));
        holder.orderStatus.setTextColor(RailwayOrder.getColorByOrderStatus(context2, item.orderStatus));
        return convertView;
    }
}
