package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 舱
 */
public class Cabin implements  Serializable {

	/**
	 * Fixed at 1L. Changing it stops earlier serialized cabins from reading back.
	 */
	private static final long serialVersionUID = 1L;
	
	// 0=舱等不正常;1=舱等正常;2=多个正常;3=全部正常", memo = "CabinStatus
	@JSONField(name = "CabinStatus")
	public  String CabinStatus;

	// 舱位等级;0=头等舱,1=商务舱,2=经济舱", memo = "CabinClass
	@JSONField(name = "CabinClass")
	public int CabinClass;
	
	//航空公司舱等代码", memo = "CabinCode
	@JSONField(name = "CabinCode")
	public String CabinCode;
	
	// 折扣", memo ="Discount
	@JSONField(name = "Discount")
	public int Discount;
	
	// 剩余舱位数", memo = "SurplusCabinNumber
	@JSONField(name = "SurplusCabinNumber")
	public String SurplusCabinNumber;
	
	// 是否特价舱", memo = "IsSpecial
	@JSONField(name = "IsSpecial")
	public String IsSpecial;
	
	// 特价类型, memo = "SpecialType
	@JSONField(name = "SpecialType")
	public String SpecialType;
	
	// 转换后的舱位标记", memo = "NewCabinMsg
	@JSONField(name = "NewCabinMsg")
	public String NewCabinMsg;
	
	// 原航班舱位标记", memo = "原航班舱位标记
	@JSONField(name = "OriginalCabinMsg")
	public String OriginalCabinMsg;
	
	/**
	 * Field and type are both named Freight. Here a bare Freight in an expression means the field,
	 * so static access needs the full type name.
	 */
	@JSONField(name = "Freight")
	public  Freight Freight;
	

}
