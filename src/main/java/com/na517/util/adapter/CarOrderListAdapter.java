/*
 * Renders the pick-up and drop-off order list. Each row shows the creation time, a formatted
 * service-time line, the destination, the passenger name and a status label whose text comes from
 * CarOrderBase.getStatus and whose colour depends on the status code. getView keeps a ViewHolder
 * in the row tag. It builds the time line through getCarUseType, which formats start times with
 * getUseCarTimeStr. The icon is chosen by CarUseType.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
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
 * 接送机订单列表适配器 功能简述: 接送机订单列表适配器
 * 
 */
public class CarOrderListAdapter extends ArrayListAdapter<CarOrderBase> {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Reassigned with a fresh "yyyy-MM-dd HH:mm:ss" formatter on every getUseCarTimeStr call, so
     * it carries nothing from one row to the next.
     */
    private SimpleDateFormat mSdf;

    public CarOrderListAdapter(Activity context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.car_order_list_item, null);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.icon);
            holder.mTvCreateTime = (TextView) convertView.findViewById(R.id.text_order_date);
            holder.mTvReceiveTime = (TextView) convertView.findViewById(R.id.order_receive_time);
            holder.mTvDestination = (TextView) convertView.findViewById(R.id.order_destination);
            holder.mTvPriceTip = (TextView) convertView.findViewById(R.id.tv_order_price_tip);
            holder.mTvPassengerName = (TextView) convertView.findViewById(R.id.order_price);
            holder.mTvStatus = (TextView) convertView.findViewById(R.id.order_status);
            // Captured once, right after inflation and before any setTextColor call, so it holds
            // the colour the layout defines. The default status branch uses it to undo a colour
            // left on a recycled row by an earlier order.
            holder.mStatusDefaultColors = holder.mTvStatus.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so every view below is reassigned on each bind. Skipping one for some
        // items would leave a previous order's text or colour in place.
        CarOrderBase item = mList.get(position);
        holder.mTvCreateTime.setText(item.CreateTime);
        holder.mTvReceiveTime.setText(getCarUseType(item.CarUseType, item.Time, item.ServeStartTime, item.ServeEndTime));
        holder.mTvDestination.setText(item.Destination);
        holder.mTvPassengerName.setText(item.PassengerName);
        holder.mTvStatus.setText(CarOrderBase.getStatus(item.OrderStatus));
        // The status colour follows OrderStatus. 1 is red; 2, 3, 5, 6, 7, 8 and 10 are orange; 4,
        // 9, 11 and 12 are blue. Any other code restores the colour the layout gave the status
        // text.
        switch (item.OrderStatus) {
        case 1:
            holder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.font_red_color));
            break;
        case 2:
        case 5:
        case 6:
        case 7:
            holder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.font_orange_color));
            break;
        case 3:
        case 8:
        case 10:
            holder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.font_orange_color));
            break;
        case 4:
        case 9:
        case 11:
        case 12:
            holder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.font_bule_color2));
            break;
        default:
            holder.mTvStatus.setTextColor(holder.mStatusDefaultColors);
            break;
        }
        // 接送机类型
        if (item.CarUseType == 0) {
            holder.mImageView.setImageResource(R.drawable.car_icon_meet);
        } else {
            holder.mImageView.setImageResource(R.drawable.car_icon_send);
        }
        return convertView;
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into year年month月day日, followed by the input's
     * characters from index 10 to 16, which are the space and HH:mm. Calendar months are
     * zero-based, so the month is shown as MONTH + 1; March, for example, comes back as 2 and is
     * printed as 3. If parsing fails, the stack trace is printed and the input is returned
     * unchanged.
     */
    private String getUseCarTimeStr(String str) {
        mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = mSdf.parse(str);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            str = year + "年" + (month + 1) + "月" + day + "日 " + str.substring(10, 16);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 用车类型
     * 
     * @param type
     * @param time
     * @param startTime
     * @param endTime
     * @return
     */
    private String getCarUseType(int type, String time, String startTime, String endTime) {
        String str = "";
        // With no end time, type 0 is labelled as pick-up time and type 1 as drop-off time, each
        // using the formatted time. With an end time, both read as service time: the formatted
        // start, a dash, and the end's substring(10, 16), which keeps its leading space. Any other
        // type returns the empty string.
        switch (type) {
        case 0:
            if (StringUtils.isEmpty(endTime)) {
                str = "接车时间/ " + getUseCarTimeStr(time);
            } else {
                str = "服务时间/ " + getUseCarTimeStr(startTime) + "-" + endTime.substring(10, 16);
            }
            break;
        case 1:
            if (StringUtils.isEmpty(endTime)) {
                str = "送车时间/ " + getUseCarTimeStr(time);
            } else {
                str = "服务时间/ " + getUseCarTimeStr(startTime) + "-" + endTime.substring(10, 16);
            }
            break;
        }
        return str;
    }

    static class ViewHolder {
        ImageView mImageView;
        TextView mTvCreateTime, mTvReceiveTime, mTvDestination, mTvPriceTip, mTvPassengerName, mTvStatus;
        ColorStateList mStatusDefaultColors;
    }
}
