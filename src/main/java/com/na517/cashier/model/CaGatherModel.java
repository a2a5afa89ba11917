package com.na517.cashier.model;

import java.io.Serializable;

/**
 * 聚合支付模型
 */
public class CaGatherModel implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	
	/** 支付类型：1为正常支付，2则为消费预支付；100为充值 */
	public int PayOrRecharge;
	/** 业务Id，机票传订单号，酒店传订单号，其他业务自定义 */
	public String BuinessId;
	/** 订单编号 */
	public String OrderNo;
	/** 支付类型 */
	public String PayTypeId;
	/** 交易账号 */
	public String TradeAccount;
	/** 付款金额 */
	public double TradePrice;
	/** 应支付金额 */
	public double PayPrice;
	/** 订单描述 */
	public String Subject;
    /** 描述 */
	public String Description;
	/** 密码校验结果 */
	public String SecuirtyCode;
	/** 通知接口 */
	public String NotifyUrl;
	/** 订单产品名字 */
	public String OrderProductName;
	/** 订单产品类型 1机票 2火车票 5保险 */
	public String OrderProductType;
	/** 备注 */
	public String Remark;

}
