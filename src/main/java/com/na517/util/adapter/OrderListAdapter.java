/*
 * Binds each OrderBaseInfoParam to a simpler flight order row: getView inflates or recycles a row
 * with an OrderItemView tag. It then shows the creation and takeoff times, the route as
 * "takeoff-arrival", the flight number, up to two passenger names, the PNR and a status. Status
 * text and colour come from OrderBaseInfoParam's lookups through the Activity in mContext. The
 * exception is an issued order with OrderFlag set, which shows a green and red HTML message.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.param.OrderBaseInfoParam;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;

public class OrderListAdapter extends ArrayListAdapter<OrderBaseInfoParam> {

    /** 默认显示的人数 */
    public static final int PERSON_SHOW_SUM = 2;
    private Context mContext;
    // 已出票但行程单代扣失败时的显示格式
    private String mHtmlString = "<font color=\"#33CC00\">%s</font>"
            + "<font color=\"#FF0000\">%s</font>";

    /**
     * Keeps the Activity for inflating rows and for the status lookups.
     */
    public OrderListAdapter(Activity context) {
        super(context);
        this.mContext = context;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItemView mOrderItemView;
        // Only a fresh inflation looks up the seven views; recycled rows read them back from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.order_item, null);
            mOrderItemView = new OrderItemView();
            mOrderItemView.mTextPNR = (TextView) convertView
                    .findViewById(R.id.order_item_text_pnr);
            mOrderItemView.mTextFlight = (TextView) convertView
                    .findViewById(R.id.order_item_text_flight);
            mOrderItemView.mTextOrderStatus = (TextView) convertView
                    .findViewById(R.id.order_item_text_order_status);
            mOrderItemView.mTextOrderTime = (TextView) convertView
                    .findViewById(R.id.order_item_text_datetime);
            mOrderItemView.mTextPlace = (TextView) convertView
                    .findViewById(R.id.order_item_text_place);
            mOrderItemView.mTextPassNames = (TextView) convertView
                    .findViewById(R.id.order_item_text_pass_name);
            mOrderItemView.mTextTakeoffTime = (TextView) convertView
                    .findViewById(R.id.order_item_text_takeoff_time);
            convertView.setTag(mOrderItemView);
        } else {
            mOrderItemView = (OrderItemView) convertView.getTag();
        }

        OrderBaseInfoParam orderInfo = mList.get(position);
        // The times are passed to TimeUtil as received, with no empty check and no "T"
        // replacement.
        mOrderItemView.mTextOrderTime.setText("下单时间："
                + TimeUtil.formatDateTimeToString(orderInfo.createTime));
        mOrderItemView.mTextPlace.setText(orderInfo.takeofftCity + "-"
                + orderInfo.arrCity);
        mOrderItemView.mTextFlight.setText(orderInfo.flightNum + "(单程)");

        mOrderItemView.mTextTakeoffTime.setText("起飞时间："
                + TimeUtil.formatDateTimeToString(orderInfo.takeoffTime));

        // The bare label stays when passagerNames is empty; otherwise it is replaced below by the
        // label followed by the names.
        mOrderItemView.mTextPassNames.setText("乘机人:");
        // 添加乘机人
        if (!StringUtils.isEmpty(orderInfo.passagerNames)) {
            String passNames = "乘机人:";
            String[] passNamelist = orderInfo.passagerNames.split(",");
            if (passNamelist != null) {
                // Shows at most PERSON_SHOW_SUM names, separated by commas. Example: "A,B,C" gives
                // "乘机人:A," then "B" with no comma, because i equals PERSON_SHOW_SUM - 1; "..." is
                // then added because three exceeds two, giving "乘机人:A,B...". "A" alone gives
                // "乘机人:A".
                for (int i = 0; i < PERSON_SHOW_SUM && i < passNamelist.length; i++) {
                    passNames += passNamelist[i];
                    if (i != PERSON_SHOW_SUM - 1
                            && i != passNamelist.length - 1) {
                        passNames += ",";
                    }
                }
                if (passNamelist.length > PERSON_SHOW_SUM) {
                    passNames += "...";
                }
                // The span runs from index 3 to the end at scale 1.0, so the names keep the normal
                // text size.
                SpannableString ss1 = new SpannableString(passNames);
                ss1.setSpan(new RelativeSizeSpan(1.0f), 3, passNames.length(),
                        0);
                mOrderItemView.mTextPassNames.setText(ss1);
            }
        }
        // The PNR is shown only when it is present and the status is none of 1, 108, 107 or 6;
        // otherwise the text is cleared.
        if (!StringUtils.isEmpty(orderInfo.pnrCode)
                && orderInfo.orderStatus != 1
                && orderInfo.orderStatus != 108
                && orderInfo.orderStatus != 107
                && orderInfo.orderStatus != 6) {
            mOrderItemView.mTextPNR.setText("PNR编码:" + orderInfo.pnrCode);
        } else {
            mOrderItemView.mTextPNR.setText("");
        }

        // 订单状态 需要处理一下
        // 不是出票订单，按照订单原样显示
        int orderStatus = orderInfo.orderStatus;
        // Status 3 with OrderFlag set shows the two-part HTML message, whose font tags carry the
        // colours, and leaves the TextView's colour untouched; every other case sets both colour
        // and text from the status lookups.
        if (orderStatus == 3) {
            if (orderInfo.OrderFlag) {
                mOrderItemView.mTextOrderStatus.setText(Html.fromHtml(String
                        .format(mHtmlString, "已经出票  ", "行程单代扣失败，余额不足")));
            } else {
                mOrderItemView.mTextOrderStatus
                        .setTextColor(OrderBaseInfoParam.getOrderStatusColor(
                                mContext, orderStatus));
                mOrderItemView.mTextOrderStatus
                        .setText(OrderBaseInfoParam.getOrderStatusString(
                                mContext, orderStatus));
            }
        } else {
            mOrderItemView.mTextOrderStatus
                    .setTextColor(OrderBaseInfoParam.getOrderStatusColor(
                            mContext, orderStatus));
            mOrderItemView.mTextOrderStatus
                    .setText(OrderBaseInfoParam.getOrderStatusString(mContext,
                            orderStatus));
        }
        return convertView;
    }

    /**
     * Holds a row's views, filled once at inflation and stored as the row's tag.
     */
    class OrderItemView {
        TextView mTextOrderTime; // 下单时间
        TextView mTextContactName; // 联系人
        TextView mTextPlace; // 地址
        TextView mTextTakeoffTime; // 起飞时间
        TextView mTextPassNames; // 乘机人
        TextView mTextFlight; // 航班
        TextView mTextPNR; // 编号
        TextView mTextOrderStatus; // 订单状态
    }
}
