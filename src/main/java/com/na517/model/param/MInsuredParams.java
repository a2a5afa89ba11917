/*
 * One insured person inside the InsuredList of an insurance order. It holds trip, identity, phone,
 * coverage and insurance period data. Sex, credentials type, cover count, invoice flag and
 * IsQuitInsurance are ints that default to 0 and are always serialized.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MInsuredParams implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	@JSONField(name = "TravelNo")
	public String travelNo;			//行程
	@JSONField(name = "TravelTime")
	public String travelTime;		//行程出发时间
	@JSONField(name = "ArriveAddress")
	public String arriveAddress;	//目的地
	@JSONField(name = "PassengerName")
	public String passengerName;	//被保人姓名
	@JSONField(name = "InsuredPersonSex")
	public int insuredPersonSex;	//被保人性别
	@JSONField(name = "InsuredBirthday")
	public String insuredBirthday;	//被保人出生日期

	@JSONField(name = "CredentialsType")
	public int credentialsType;		//证件类型
	@JSONField(name = "CredentialsNO")
	public String credentialsNO;	//证件号码
	
	@JSONField(name = "PhoneNO")
	public String phoneNO;			//电话号码
	
	@JSONField(name = "CoverCount")
	public int coverCount;			//保障数量
	@JSONField(name = "IsApplyInvoice")
	public int isApplyInvoice;		//是否需要发票
	/**
	 * The Java field is capitalized, unlike insureEndTime, but the annotation keeps the JSON key
	 * as InsureStartTime. Renaming the field leaves the key unchanged.
	 */
	@JSONField(name = "InsureStartTime")
	public String InsureStartTime;	//保险开始时间
	@JSONField(name = "InsureEndTime")
	public String insureEndTime;	//保险结束时间
	/**
	 * An int flag sent under IsQuitInsurance, 0 when unset.
	 */
	@JSONField(name = "IsQuitInsurance")
	public int isQuitInsurance;
}
