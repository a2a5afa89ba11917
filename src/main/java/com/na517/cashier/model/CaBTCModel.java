/*
 * Serializable holder for the parameters of one payment or recharge: business identity, paying
 * user, prices, the orders covered and the cashier pay types offered. Callers set its public
 * fields directly, and its numeric codes follow the inline comments.
 */
package com.na517.cashier.model;

import com.na517.pay.model.NaInnerPayInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 支付部分参数
 *
 */
public class CaBTCModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public final int LUANCH_BTC_BY_INSURANCE= 1;     //保险调起
    
    public int mLuanchMode = 0;     //保险调起
	
	public String BuinessId;                //业务Id，机票传订单号，酒店传订单号，其他业务自定义
	public String SecurityCode;       		//安全码，用于订单查询
	
	public String Subject;				    // 商品的标题/交易标题/订单标题/订单关键字等
	public String remark;				    // 商品描述	
	public String UName;						//支付或充值用户Id
	
	public int BuinessType;                 //业务Id，1机票，2酒店，3度假，4保险，5套餐，9国际机票
	public int PayOrRecharge;               //支付类型：1为正常支付，2则为消费预支付；100为充值
	public String DeptId;

	public double TotalPrice;			    //订单总金额
	public double TradePrice;			    //商品单价   
	public double PayPrice;				   //支付总金额，  充值则为充值金额
	
	public String BuinessReceiveName;	     //业务接收方名称
    /**
     * One payment can cover several orders, and each entry carries its own price and its internal
     * or external pay flag.
     */
    public ArrayList<CaOrderInfoModel> OrderInfoList;
    public ArrayList<NaInnerPayInfo> CashierPayTypeList;
	
}
