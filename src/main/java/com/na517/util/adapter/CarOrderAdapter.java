/*
 * Builds the rows of a car-service order list from the CarOrderBase items held by BaseListAdapter,
 * reusing each inflated row through a CarOrderViewHolder stored in its tag. Each row shows the
 * creation time, a time label, the destination, the passenger name and a status text coloured by
 * the order's status code. buildTimeLabel chooses the label wording from the car-use type and
 * whether a service end time exists. It relies on formatDateTime to rewrite "yyyy-MM-dd HH:mm:ss"
 * strings as year, month and day in Chinese form followed by hour and minute.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.response.CarOrderBase;
import com.na517.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 用车订单列表
 *
 */
public class CarOrderAdapter extends BaseListAdapter<CarOrderBase> {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Replaced with a new formatter on every formatDateTime call rather than created once.
     */
    private SimpleDateFormat dateFormat;

    public CarOrderAdapter(Activity context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarOrderViewHolder holder;
        if (null == convertView) {
            holder = new CarOrderViewHolder();
            convertView = inflater.inflate(R.layout.car_order_list_item, null);

            // 设置holder
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.dateView = (TextView) convertView.findViewById(R.id.text_order_date);
            holder.receiveTimeView = (TextView) convertView.findViewById(R.id.order_receive_time);
            holder.destinationView = (TextView) convertView.findViewById(R.id.order_destination);
            holder.priceTipView = (TextView) convertView.findViewById(R.id.tv_order_price_tip);
            holder.priceView = (TextView) convertView.findViewById(R.id.order_price);
            holder.statusView = (TextView) convertView.findViewById(R.id.order_status);

            convertView.setTag(holder);
        } else {
            holder = (CarOrderViewHolder) convertView.getTag();
        }

        // items is the list inherited from BaseListAdapter; position must be within its size.
        final CarOrderBase order = items.get(position);

        // 信息
        holder.dateView.setText(order.CreateTime);
        holder.receiveTimeView.setText(buildTimeLabel(order.CarUseType, order.Time, order.ServeStartTime, order.ServeEndTime));
        holder.destinationView.setText(order.Destination);
        holder.priceView.setText(order.PassengerName);
        final String status = CarOrderBase.getStatus(order.OrderStatus);
        holder.statusView.setText(status);
        // 订单状态颜色
        switch (order.OrderStatus) {
        case 1:
            holder.statusView
            .setTextColor(context.getResources().getColor(R.color.font_red_color));
            break;
        case 2:
        case 5:
        case 6:
        case 7:
            holder.statusView
            .setTextColor(context.getResources()
                    .getColor(R.color.font_orange_color));
            break;
        case 3:
        case 8:
        case 10:
            holder.statusView
            .setTextColor(context.getResources()
                    .getColor(R.color.font_orange_color));
            break;
        case 4:
        case 9:
        case 11:
        case 12:
            holder.statusView
            .setTextColor(context.getResources()
                    .getColor(R.color.font_bule_color2));
            break;
        }

        // 设置图标
        if (order.CarUseType == 0) {
            holder.iconView.setImageResource(R.drawable.car_icon_meet);
        } else {
            holder.iconView.setImageResource(R.drawable.car_icon_send);
        }
        return convertView;
    }

    /**
     * @param time 接机/送机时间
     * @param serveStartTime 服务开始时间
     * @param serveEndTime 服务结束时间
     */
    private String buildTimeLabel(int carType, String time, String serveStartTime, String serveEndTime) {
        String result = "";
        switch (carType) {
        case 0:
            result = StringUtils.isEmpty(serveEndTime) ? "接车时间/ "
                    + formatDateTime(time) : "服务时间/ "
                    + formatDateTime(serveStartTime) + "-"
                    + serveEndTime.substring(10, 16);
            break;
        case 1:
            result = StringUtils.isEmpty(serveEndTime) ? "送车时间/ "
                    + formatDateTime(time) : "服务时间/ "
                    + formatDateTime(serveStartTime) + "-"
                    + serveEndTime.substring(10, 16);
            break;
        }
        return result;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and rebuilds the value as year年month月day日 followed by
     * characters 10 to 16 of the input. Because Calendar fields are plain ints, a month field of
     * "03" and day "04" become 3月4日. The appended slice starts with its own space, so two spaces
     * precede HH:mm. On a ParseException the input string is returned unchanged.
     */
    private String formatDateTime(String date) {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date parse = dateFormat.parse(date);
            Calendar cal = Calendar.getInstance();// 获取当前日期
            cal.setTime(parse);
            // Calendar.MONTH is zero-based, hence the +1.
            date = cal.get(Calendar.YEAR) + "年"+ (cal.get(Calendar.MONTH) + 1) + "月"+ cal.get(Calendar.DAY_OF_MONTH) + "日 "
                    + date.substring(10, 16);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
