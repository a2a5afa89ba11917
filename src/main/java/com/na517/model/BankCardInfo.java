/*
 * Bank card data exchanged as JSON, with the card type, number, bank and holder identity, the
 * device and binding details, and a bank address. Each field is read and written under its
 * JSONField key.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The inline comments split the fields into three groups: lookup data, device and binding data for
 * adding a card, and the bank address for deleting one; the binding time is a formatted string,
 * not a date type.
 */
public class BankCardInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	// 查询信息
	/**
	 * 1:借记卡; 2:贷记卡;
	 */
	@JSONField(name = "CardType")
	public int cardType;
	/**
	 * 银行卡编号
	 */
	@JSONField(name = "CardNumber")
	public String cardNum;
	/**
	 * 银行编号
	 */
	@JSONField(name = "BankCode")
	public String bankCode;
	/**
	 * 银行名称
	 */
	@JSONField(name = "BankName")
	public String bankName;
	/**
	 * 持卡人身份证号
	 */
	@JSONField(name = "IdCard")
	public String idCard;
	/**
	 * 持卡人名称
	 */
	@JSONField(name = "IdName")
	public String idName;
	/**
	 * 持卡人手机号
	 */
	@JSONField(name = "PhoneNo")
	public String phoneNo;
	
	
	// 添加银行卡信息
	/**
	 * 手机的IMEI号
	 */
	@JSONField(name = "IMEI")
	public String IMEI;
	/**
	 * 手机的MAC地址
	 */
	@JSONField(name = "MAC")
	public String MAC;
	/**
	 * 手机的网络位置，没有则为空
	 */
	@JSONField(name = "BingingPlace")
	public String bingingPlace;
	/**
	 * 银卡绑定时间(yyyy-MM-dd HH:mm:ss)
	 */
	@JSONField(name = "BingingTme")
	public String bingingTme;

	// 删除银行卡信息
	/**
	 * 银行卡所在银行地址(用户获得省市区)
	 */
	@JSONField(name = "BankAddress")
	public String BankAddress;
}
