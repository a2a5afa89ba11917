/*
 * Insurance invoice order shown in an order list. fastjson binds the id, creation time, fee and
 * paid amounts, status code, InsuranceInvoice items and consignee details. parseOrderInfo turns
 * JSON array text into orders. getOrderStatus and getOrderStatusColor turn the status code into a
 * label and a resource color. Both lookups recognise the STATUS_* codes 1 to 5 and send every
 * other code to a default.
 */
package com.na517.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONField;
import com.na517.R;
import com.na517.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InsuranceInvoiceOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "OrderId")
    public String orderId;

    @JSONField(name = "CreateTime")
    public String createTime;

    @JSONField(name = "OrderFeeMoney")
    public String orderFeeMoney;

    @JSONField(name = "OrderPayMoney")
    public String orderPayMoney;

    /**
     * Compared against the STATUS_* constants below by both lookups.
     */
    @JSONField(name = "OrderStatus")
    public int orderStatusCode;

    @JSONField(name = "InsuranceInvoiceList")
    public List<InsuranceInvoice> InsuranceInvoiceList;

    //收件人
    @JSONField(name = "Consignee")
    public String consignee;

    //收件人手机
    @JSONField(name = "Phone")
    public String phone;

    // 新订单，等待支付
    public static final int STATUS_NO_PAY = 1;
    // 已经付款，等待发货
    public static final int STATUS_PAYED_WAITTING = 2;
    // 已经发货，等待收货
    public static final int STATUS_DELIVERY_WAITTING = 3;
    // 已经收货，交易结束,订单结束
    public static final int STATUS_DELIVERY_FINISH = 4;
    // 取消交易，交易结束.交易取消,订单结束
    public static final int STATUS_CANCEL_FINISH = 5;

    /**
     * 解析保险订单
     */
    public static ArrayList<InsuranceInvoiceOrder> parseOrderInfo(String orderReContent) {

        // Stays null for empty input or a typed-binding error, so a null result is different from
        // an empty order list.
        ArrayList<InsuranceInvoiceOrder> orderList = null;
        if (!StringUtils.isEmpty(orderReContent)) {
            // This call is outside the try, so malformed text throws to the caller rather than
            // being caught. The parsed array is then printed back to text and parsed again as
            // typed objects.
            JSONArray jArr = JSON.parseArray(orderReContent);
            try {
                // The cast depends on parseArray returning an ArrayList. Exceptions here are
                // printed and leave orderList null.
                orderList = (ArrayList<InsuranceInvoiceOrder>) JSON.parseArray(jArr.toString(), InsuranceInvoiceOrder.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return orderList;
    }

    /**
     * 获取订单状态
     */
    public static String getOrderStatus(int orderStatus) {
        String strStatus = "";
        switch (orderStatus) {
            case STATUS_NO_PAY:
                strStatus = "新订单，等待支付";
                break;
            case STATUS_PAYED_WAITTING:
                strStatus = "已经付款，等待发货";
                break;
            case STATUS_DELIVERY_WAITTING:
                strStatus = "已经发货，等待收货";
                break;
            case STATUS_DELIVERY_FINISH:
                strStatus = "已经收货，交易结束";
                break;
            case STATUS_CANCEL_FINISH:
                strStatus = "取消交易，交易结束";
                break;
            // Any code outside 1 to 5 gives "未知状态".
            default:
                strStatus = "未知状态";
                break;
        }
        return strStatus;
    }

    /**
     * Returns a color value (the variable is named strStatus but holds an int). Codes 1 to 3 share
     * order_wait_pay, 4 uses order_ticketing, 5 uses order_cancel, and any other code uses
     * font_major_color. Needs a non-null Context to resolve the resources.
     */
    public static int getOrderStatusColor(Context context, int orderStatus) {
        int strStatus = 0;
        switch (orderStatus) {
            case STATUS_NO_PAY:
                strStatus = context.getResources().getColor(R.color.order_wait_pay);
                break;
            case STATUS_PAYED_WAITTING:
                strStatus = context.getResources().getColor(R.color.order_wait_pay);
                break;
            case STATUS_DELIVERY_WAITTING:
                strStatus = context.getResources().getColor(R.color.order_wait_pay);
                break;
            case STATUS_DELIVERY_FINISH:
                strStatus = context.getResources().getColor(R.color.order_ticketing);
                break;
            case STATUS_CANCEL_FINISH:
                strStatus = context.getResources().getColor(R.color.order_cancel);
                break;
            default:
                strStatus = context.getResources().getColor(R.color.font_major_color);
                break;
        }
        return strStatus;
    }
}
