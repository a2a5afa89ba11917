/*
 * Renders notification rows: each NotifyMyMsg carries a type code and JSON content, which getView
 * parses with fastjson into a type-specific model and turns into a title and body text. For types
 * 5, 6 and 7 the text is filled in only when matchesTicketType accepts the message's own type
 * against the user's notification setting, which is read through the static application context
 * the constructor stores. The read flag drives a blue dot, and the time column shows the start of
 * the timestamp. Views are recycled through a NotifyMsgHolder kept in the row's tag.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.FlightChangeMsg;
import com.na517.model.InsuranceTicketMsg;
import com.na517.model.NotifyMyMsg;
import com.na517.model.RailwayRefundTicketMsg;
import com.na517.model.response.TicketMsg;
import com.na517.util.ConfigUtils;
import com.na517.util.TimeUtil;

public class NotifyMsgAdapter extends BaseListAdapter<NotifyMyMsg> {

    /**
     * Static so matchesTicketType can read the user's setting; every new adapter overwrites it
     * with the application context of its own context.
     */
    private static Context appContext;

    public NotifyMsgAdapter(Context context){
        super(context);
        appContext=context.getApplicationContext();
    }

    /**
     * 判断类型是否符合用户选择的类型
     */
    public static boolean matchesTicketType(int ticketType){
        int targetType=ConfigUtils.getNotifyOrderType(appContext);
        boolean isTypeMatches=true;
        if(targetType==0){
            isTypeMatches=false;
        }else if(targetType!=3
                && (targetType!=ticketType
                || ticketType==0)){
            isTypeMatches=false;
        }
        return isTypeMatches;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotifyMsgHolder holder = null;
        // Inflated rows get a new holder stored as the tag; recycled rows reuse theirs, so the
        // title, text and time set below replace the previous row's values.
        if(convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg, null);
            holder = new NotifyMsgHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (NotifyMsgHolder) convertView.getTag();
        }

        NotifyMyMsg notify = items.get(position);
        // Both start empty, so unknown types, null parses or rejected ticket types still produce a
        // row, with a blank title and text but with the time and dot shown.
        String text = "";
        String title="";
        Log.i("HMY","notify.NotifyMsgType: "+notify.NotifyMsgType);
        switch (notify.NotifyMsgType) {
            case 4:
                // Type 4 is shown without a matchesTicketType check.
                FlightChangeMsg changeMsg = JSON.parseObject(notify.MsgContent, FlightChangeMsg.class);
                text = FlightChangeMsg.getMsgDesc(changeMsg);
                title="航班改变通知";
                break;
            case 5:
                TicketMsg ticketMsg=JSON.parseObject(notify.MsgContent,TicketMsg.class);
                if(ticketMsg !=null&&matchesTicketType(ticketMsg.type)) {
                    title = "机票退票通知";
                    text = "您" + ticketMsg.voyage + ",起飞时间:" + ticketMsg.takeoffTime + "的订单，已经退票.";
                }
                break;

            case 6:
                InsuranceTicketMsg team=JSON.parseObject(notify.MsgContent, InsuranceTicketMsg.class);
                if(team!=null&&matchesTicketType(team.type)) {
                    title = "保险退款成功通知";
                    text = "您投保的" + team.insuranceProductName + "，姓名：" + team.passagerName + "," + team.voyage + "已成功退保，退款金额:" + team.insuranceFee+"元";
                }
                break;
            case 7:
                RailwayRefundTicketMsg railwayMsg=JSON.parseObject(notify.MsgContent,RailwayRefundTicketMsg.class);
                if(railwayMsg !=null&&matchesTicketType(railwayMsg.type)) {
                    // A refundType other than 0, 1 or 2 leaves the title and text empty.
                    if (railwayMsg.refundType == 2) {
                        title = "火车票退票通知";
                        text = "您办理的退票:" + TimeUtil.getMAD(railwayMsg.depTime) + ",车次为" + railwayMsg.TrainNumber + "," + railwayMsg.voyage + ",乘客为" + railwayMsg.passengers + "的车票，已退款成功";
                    } else if (railwayMsg.refundType == 0) {
                        title = "火车票差额退款通知";
                        text = "您预订的（卧铺）" + TimeUtil.getMAD(railwayMsg.depTime) + "，车次为" + railwayMsg.TrainNumber + "," + railwayMsg.voyage + ",乘客为" + railwayMsg.passengers + "的车票，已差额退款成功";
                    } else if (railwayMsg.refundType == 1) {
                        title = "火车票出票失败退款通知";
                        text = "您预订的" + TimeUtil.getMAD(railwayMsg.depTime) + "，车次为" + railwayMsg.TrainNumber + "," + railwayMsg.voyage + ",乘客为" + railwayMsg.passengers + "的车票，已全额退款";
                    }
                }
                break;
            default:
                break;
        }
        // Any IsRead value besides 0 and 1 leaves the dot as the recycled view last had it.
        if (notify.IsRead == 0) {//蓝点显示
            holder.blueDotView.setVisibility(View.VISIBLE);
        } else if(notify.IsRead==1){
            holder.blueDotView.setVisibility(View.INVISIBLE);
        }
        holder.titleView.setText(title);
        holder.contentView.setText(text);
        // Time must hold at least 16 characters, or substring throws.
        holder.timeView.setText(notify.Time.substring(0,16));
        return convertView;
    }
}
