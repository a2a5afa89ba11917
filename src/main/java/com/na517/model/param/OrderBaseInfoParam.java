/*
 * Holds one order summary read from server JSON, with each annotated field bound through fastjson
 * to the JSON name given in its annotation. Static helpers turn a status code into display text
 * and a color, parse a JSON array string into a list of these objects, and update the status of a
 * locally stored order. changeLocalOrderStatus reads the stored list through ConfigUtils, changes
 * the matching entry in place and hands the whole list back for saving. The class is Serializable
 * so instances can be stored or passed between components.
 */
package com.na517.model.param;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONField;
import com.na517.R;
import com.na517.model.response.MPayInfo;
import com.na517.pay.model.NaDelivery;
import com.na517.pay.model.NaInnerPayInfo;
import com.na517.pay.model.NaInsurance;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderBaseInfoParam implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Status codes compared with orderStatus in the two switches below; codes 1 to 6 each get
	 * fixed text and their own color.
	 */
	public static final int STATUS_WAIT_PAY = 1;    //新订单 等待付款
	public static final int STATUS_PAYED= 2;        //已经付款
	public static final int STATUS_TICKETING = 3;   //已经出票
	public static final int STATUS_TICKETED = 4;    //取消出票
	public static final int STATUS_REFUNDING = 5;   //已经退款
	public static final int STATUS_CANCEL = 6;      //订单已取消 
	
	public static final int STATUS_7 = 6;
	public static final int STATUS_8 = 6;
	public static final int STATUS_9 = 6;
	
	/**
	 * These two codes get their own text in getOrderStatusString but fall to the default color in
	 * getOrderStatusColor.
	 */
	public static final int STATUS_THIRTY = 108;     //代付失败，余额不足
    public static final int STATUS_THIRTY_ONE = 107; //代付失败
	
	@JSONField(name="OrderId")
	public String id;
	
	@JSONField(name="Subject")
	public String subject;
	
	@JSONField(name="CreateTime")
	public String createTime;
	
	@JSONField(name="PassagerName")
	public String passagerNames;//乘客
	
	@JSONField(name="FlightNo")
	public String flightNum;//航班号
	
	@JSONField(name="TakeOffTime")
	public String takeoffTime;//起飞时间
	
	@JSONField(name="PnrCode")
	public String pnrCode;

	@JSONField(name="DepCity")
	public String takeofftCity;//起飞城市
	
	@JSONField(name="ArrCity")
	public String arrCity;//降落城市
	
	@JSONField(name="ArrTime")
	public String arrTime;//降落时间
	
	@JSONField(name="Carrier")
	public String carrier;//航班运营商
	
	@JSONField(name="OrderMoney")
	public double priceSum;//订单总价
	
	@JSONField(name="OrderStatus")
	public int orderStatus;//订单状态
	
    @JSONField(name="OldMoney")
	public double oldMoney;
	
	@JSONField(name="FreeMoney")
	public double freeMoney;
	
	@JSONField(name="PrintMoney")
	public double printMoney; //票面总额
	
	@JSONField(name="Discount")
	public String discount; //折扣

	/**
	 * Fields without a JSONField annotation keep their own field names in JSON.
	 */
	public double SellPrice; //商品价格
	
	public double OrderPayMoney; //实付金额
	
	public boolean OrderFlag;
	
	@JSONField(name="ClassRemark")
	public String classRemark; //座位等级
	
	
	@JSONField(name="BuinessId")
	public String mBuinessId;

    @JSONField(name="DeptId")
    public String mDeptId;

    @JSONField(name="SecurityCode")
    public String mSecurityCode;

    @JSONField(name="ProductType")
    public int mProductType; 

    public int OrderstatusType;  //代付失败原因

    public String OrderStatusDes; //代付失败描述

    public double OrderFeeMoney; //手续费

    public double BuildTax; //建设基金
    
    public double OilFee;
    
    public String outerOrderid; //外部订单号
    
    public long localCreateTime;
    
    public int ReceiveAccountFlag; //是否申请报销标志（1.申请报销；2.不申请报销）
    
	@JSONField(name="PayTypeList")
    public ArrayList<MPayInfo> PayTypeList;
    
    @JSONField(name="InnerPayTypeList")
    public ArrayList<NaInnerPayInfo> InnerPayTypeList;
    
    @JSONField(name="DeliveryInfoList")
    public ArrayList<NaDelivery> DeliveryInfoList;
    
    @JSONField(name="InsuranceInfo")
    public ArrayList<NaInsurance> InsuranceInfo;
	
    /**
     * 获取订单状态对应的字符串
     */
    public static String getOrderStatusString(Context context, int nStatus){
	
		// Starts empty and each branch appends exactly one piece, so the result is never null.
		String strRet = "";
		// Loaded on every call, though only the default branch reads it.
		String[] statusList = context.getResources().getStringArray(R.array.order_status_list);
		
		switch(nStatus){
		case STATUS_WAIT_PAY:
			strRet += "新订单，等待支付";
			break;
		case STATUS_PAYED:
			strRet += "已经付款，等待出票";
			break;
		case STATUS_TICKETING:
			strRet += "已经出票，交易结束";
			break;
		case STATUS_TICKETED:
			strRet += "取消出票，等待退款";
			break;
		case STATUS_REFUNDING:
			strRet += "已经退款，交易结束";
			break;
		case STATUS_CANCEL:
			strRet += "订单已取消";
			break;
		case STATUS_THIRTY:
			strRet += "代付失败，余额不足";
			break;
		case STATUS_THIRTY_ONE:
			strRet += "代付失败";
			break;
		default:
			// Code n maps to array index n-1, so status 7 reads statusList[6] if the array has at
			// least 7 entries; a code outside the array, such as 0 or 200, comes back as its
			// number in text, "0" or "200".
			int orderStatusIndex = nStatus - 1;
			if(statusList != null && orderStatusIndex >= 0 && orderStatusIndex < statusList.length){
				strRet += statusList[orderStatusIndex];
			} else {
				strRet += nStatus;
			}
			break;
		}
		
		return strRet;  	
    }
    
    /**
     * 获取订单状态对应的颜色
     */
    public static int getOrderStatusColor(Context context, int orderStatus){
    	
    	// Only codes 1 to 6 get a status color; every other code, 107 and 108 included, uses
    	// font_major_color.
    	int color;
    	
    	switch (orderStatus) {
		case STATUS_WAIT_PAY:
			color = context.getResources().getColor(R.color.order_wait_pay);
			break;
		case STATUS_PAYED:
			color = context.getResources().getColor(R.color.order_payed);
			break;
		case STATUS_TICKETING:
			color = context.getResources().getColor(R.color.order_ticketing);
			break;
		case STATUS_TICKETED:
			color = context.getResources().getColor(R.color.order_ticheted);
			break;
		case STATUS_REFUNDING:
			color = context.getResources().getColor(R.color.order_refunding);
			break;
		case STATUS_CANCEL:
			color = context.getResources().getColor(R.color.order_cancel);
			break;
		default:
			color = context.getResources().getColor(R.color.font_major_color);
			break;
		}
		
		return color;
    }
    
    /**
     * 这里只解析结构
     */
	public static ArrayList<OrderBaseInfoParam> parseOrderInfo( String orderString){
		
		// Empty input returns null, not an empty list, so callers must check for null.
		ArrayList<OrderBaseInfoParam> orderList = null;
   		if(StringUtils.isEmpty(orderString)){
   			return orderList;
   		}

   		Log.e("ConfigUtils", "orderString length="+orderString.length());

   		// The string is parsed twice: first into a JSONArray, then its re-serialized text into
   		// typed objects. A string that is not a JSON array throws here, outside the try, so that
   		// exception reaches the caller.
   		JSONArray jArray = JSON.parseArray(orderString);

   		try {
   			// If mapping to the typed list fails, the stack trace is printed and orderList stays
   			// null.
   			orderList = (ArrayList<OrderBaseInfoParam>)JSON.parseArray(jArray.toString(),
   					OrderBaseInfoParam.class);
   		} catch (Exception e) {
   			e.printStackTrace();
   		}
   		return orderList;
   	}
	
	/**
	 * 未登录时更新本地保存的订单状态
	 */
	public static void changeLocalOrderStatus(Context context, String orderId, int newStatus){
		LogUtils.e("ConfigUtils", "changeLocalOrderStatus start");
		
		// A null context or empty id returns before any stored data is read.
		if(context == null || StringUtils.isEmpty(orderId)){
			LogUtils.e("ConfigUtils", "changeLocalOrderStatus null");
			return;
		}
		
		// The stored list is only read and changed when no user is logged in; otherwise the method
		// only logs.
		if(!ConfigUtils.isUserLogin(context)){
			LogUtils.e("ConfigUtils", "isUserLogin");
			ArrayList<OrderBaseInfoParam> orderList = ConfigUtils.getLocalOrderList(context);
			if(orderList != null && orderList.size() > 0){
				boolean bNeedWriteToLoacl = false;
				// The loop stops at the first order with an equal id, so any later entry with the
				// same id keeps its old status; calling equals on orderId also handles entries
				// whose id is null.
				for(OrderBaseInfoParam obp : orderList){
					if(orderId.equals(obp.id)){
						LogUtils.e("ConfigUtils", "find orderId="+orderId);
						obp.orderStatus = newStatus;
						bNeedWriteToLoacl = true;
						break;
					}
				}
				
				// The list is written back only when an entry changed, so an unknown id causes no
				// write; the full list, other entries included, goes to addLocalOrderList.
				if(bNeedWriteToLoacl){
					LogUtils.e("ConfigUtils", "changeLocalOrderStatus write");
					ConfigUtils.addLocalOrderList(context, orderList);
				}
			}
		}
		
		LogUtils.e("ConfigUtils", "changeLocalOrderStatus end");
	}
}
