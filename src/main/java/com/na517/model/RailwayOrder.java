/*
 * Holds one railway ticket order that fastjson reads and writes, and turns an integer order status
 * into a display text and a display colour. The @JSONField names map the server's keys onto fields
 * whose Java names sometimes differ, e.g. TrainNumber onto tripNumber and TotalPrice onto
 * mTotalPrice. The two static lookups share no state and can be called without an instance. For
 * codes they do not list, the text lookup gives an empty string and the colour lookup keeps its
 * default colour.
 */
package com.na517.model;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.R;
import com.na517.model.param.DeliveryInfoParam;

import java.io.Serializable;
import java.util.ArrayList;

public class RailwayOrder implements Serializable{

	private static final long serialVersionUID = 1L;
	
	@JSONField(name = "OrderID")
	public String orderID;
	@JSONField(name = "StartStation")
	public String startStation;
	@JSONField(name = "StopStation")
	public String stopStation;
	@JSONField(name = "TrainNumber")
	public String tripNumber;
	/**
	 * serialize=false keeps this field out of JSON output, but it can still be filled when JSON is
	 * parsed.
	 */
	@JSONField(serialize = false)
	public String trainType;
	@JSONField(name = "ArrTime")
	public String arrTime;
	@JSONField(name = "DepTime")
	public String depTime;
	@JSONField(name = "DepDate")
	public String depDate;
	public String ArriveDate;
	public String TripLastsTime;
	public int OrderPassengerSum = 0;
	@JSONField(name = "OrderTotalPrice")
	public double orderTotalPrice;
	@JSONField(name = "OrderStatus")
	public int orderStatus;
	@JSONField(name = "TicketNumber")
	public String ticketNumber;
	@JSONField(name = "SeatNum")
	public String seatNum;
	@JSONField(name = "AlternativeSeat")
	public String AlternativeSeat;
	@JSONField(name = "SeatType")
	public String seatType;
	@JSONField(name = "InsurePrice")
	public double insurePrice;
	@JSONField(name = "TicketsContactPhone")
	public String ticketsContactPhone;
	@JSONField(name = "OrderLevel")
	public int orderLevel;
	@JSONField(name = "OrderType")
	public int orderType;
	@JSONField(name = "TotalPrice")
	public double mTotalPrice;
	@JSONField(name = "PassengerList")
	public ArrayList<Passenger> passengerList;
	/**
	 * Left out of JSON output like trainType.
	 */
	@JSONField(serialize = false)
	public String passengers;
	@JSONField(name = "OrderCreatTime")
	public String orderCreatTime;
	@JSONField(name = "TicketsContact")
	public String ticketsContact;
	@JSONField(name = "InvoiceDeliveryType")
	public String deliveryType;
	@JSONField(name = "IsNeedInvoice")
	public int isNeedInvoice;
	@JSONField(name = "Delivery")
	public DeliveryInfoParam mDeliveryInfo;
	@JSONField(name = "FailReason")
	public String failReason;
	
	@JSONField(name = "DifferenceRefund")
	public double differenceRefundPrice;
	
	public double TicketPrice;
	
	/**
	 * Looks up the Chinese status text for a status code through a plain switch. For example, 2
	 * gives "已支付, 等待出票", and 1004 and 11 give the same text. Any code not listed, such as 0, falls
	 * through and returns the empty string.
	 */
	public static String getStatusString(int orderType) {
        // Starting from "" means an unknown code returns an empty string, not null.
        String status = "";
        switch (orderType) {
            case 4:
                status = "出票成功，交易结束";
                break;
            case 1003:
                status = "退款失败，交易结束";
                break;
            case 1004:
                status = "退款成功，交易结束";
                break;
            case 1006:
                status = "退票失败，交易结束";
                break;
            case 12:
                status = "订单已取消";
                break;
            case 6:
                status = "已支付, 等待退款";
                break;
            case 9:
                status = "已退票, 等待退款";
                break;
            case 1002:
                status = "退款中，正在处理";
                break;
            case 3:
                status = "已出票，等待差额退款";
                break;
            case 14:
                status = "出票成功，差额退款成功";
                break;
            case 13:
                status = "出票成功，差额退款失败";
                break;
            case 1001:
                status = "退票成功，等待退款";
                break;
            case 5:
                status = "出票失败, 等待退款";
                break;
            case 10:
                status = "退款失败, 交易结束";
                break;
            case 8:
                status = "退票失败, 交易结束";
                break;
            case 7:
                status = "申请退票, 等待处理";
                break;
            case 1005:
                status = "申请退票，等待处理";
                break;
            case 1:
                status = "新订单, 等待支付";
                break;
            case 2:
                status = "已支付, 等待出票";
                break;
            case 11:
                status = "退款成功，交易结束";
                break;
        }
        return status;
    }	

	/**
	 * Picks a colour resource for a status code and resolves it through mContext's Resources, so
	 * mContext must not be null. Codes 4, 1004, 14 and 11 give order_ticketing, 5, 10, 8 and 13
	 * give order_payed, and 12 gives order_cancel. Every other code, including unlisted ones such
	 * as 1001, 1002, 1003 and 1006, ends with font_underliner_color.
	 */
	public static int getColorByOrderStatus(Context mContext, int orderType) {
        // The default is read before the switch so that codes with no case still return a valid
        // colour.
        int color = mContext.getResources().getColor(R.color.font_underliner_color);
        switch (orderType) {
            case 4:
            case 1004:
            case 14:
            case 11:
                color = mContext.getResources().getColor(R.color.order_ticketing);
                break;
            case 5:
            case 10:
            case 8:
            case 13:
                color = mContext.getResources().getColor(R.color.order_payed);
                break;
            case 2:
            case 1:
            case 6:
            case 3:
            case 9:
            case 7:
            case 1005:
                color = mContext.getResources().getColor(R.color.font_underliner_color);
                break;
            case 12:
                color = mContext.getResources().getColor(R.color.order_cancel);
                break;
        }
        return color;
    }	
}
