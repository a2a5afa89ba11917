/*
 * Hotel pre-order request body serialized by fastjson. It holds the hotel and stay dates, room and
 * day counts, prices as ints, payment mode, invoice and express delivery, credit-card guarantee
 * details, room and rate ids, and lists of room price details and guests. Every field is public
 * and annotated, so the JSON keys, not the Java names, define what is sent: renaming a Java field
 * leaves the JSON unchanged, while editing a JSONField name changes the key the server receives.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 创建预订单参数类
 * 
 */
public class CreateOrderParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 酒店Id
	 */
	@JSONField(name = "HotelID")
	public String hotelId;

	/**
	 * 酒店名称
	 */
	@JSONField(name = "HotelName")
	public String hotelName;

	/**
	 * Both dates are kept as plain strings, so no date format is checked here.
	 */
	@JSONField(name = "CheckInTime")
	public String checkInTime;

	@JSONField(name = "CheckOutTime")
	public String checkOutTime;

	/**
	 * 总房间份数
	 */
	@JSONField(name = "OrderRoomsCount")
	public int orderRoomsCount;

	/**
	 * 房间总天数
	 */
	@JSONField(name = "OrderDaysCount")
	public int orderDaysCount;

	/**
	 * 客户身份，0-个人 1-企业
	 */
	@JSONField(name = "CustomerType")
	public String customerType;

	/**
	 * 用户选择的价格
	 */
	@JSONField(name = "OrderTotalPrice")
	public int orderTotalPrice;

	/**
	 * 活动价格
	 */
	@JSONField(name = "PrivilegePrice")
	public int privilegePrice;

	/**
	 * 用户选房记录
	 */
	@JSONField(name = "HotelRoomInfoList")
	public List<RoomPriceDetail> HotelRoomInfoList;

	/**
	 * 付款方式1-预付2-到付 3-担保
	 */
	@JSONField(name = "PrePay")
	public int PrePay;

	/**
	 * 保价订单
	 */
	@JSONField(name = "GuaranteeOrder")
	public int guaranteeOrder;

	/**
	 * A2
	 */
	@JSONField(name = "A2")
	public String a2;

	/**
	 * 发票1-有 0-无
	 */
	@JSONField(name = "Invoice")
	public int invoice;

	/**
	 * 快递费
	 */
	@JSONField(name = "ExpressFee")
	public int expressFee;

	/**
	 * Commission is an int, like the other money fields here, so any fractional amount has to be
	 * dealt with before it is set.
	 */
	@JSONField(name = "Commission")
	public int commission;

	/**
	 * 快递方式
	 */
	@JSONField(name = "ExpressType")
	public int expressType;

	/**
	 * 收件地址
	 */
	@JSONField(name = "Address")
	public String address;

	/**
	 * 收件人
	 */
	@JSONField(name = "Addressee")
	public String addressee;

	// 信用卡担保
	/**
	 * 持卡人
	 */
	@JSONField(name = "CardHolder")
	public String cardHolder;

	/**
	 * 卡类型
	 */
	@JSONField(name = "CardType")
	public String cardType;

	/**
	 * 卡号
	 */
	@JSONField(name = "CardNo")
	public String cardNo;

	/**
	 * 担保信用卡CVV
	 */
	@JSONField(name = "CVV")
	public String cvv;

	/**
	 * 到期月份
	 */
	@JSONField(name = "Month")
	public String month;

	/**
	 * 到期年
	 */
	@JSONField(name = "Year")
	public String year;

	/**
	 * 按日期分列表的预定方案对象列表
	 */
	@JSONField(name = "PriceInfo")
	public String priceInfo;

	/**
	 * 房间KeyID
	 */
	@JSONField(name = "RoomKeyID")
	public String roomKeyID;

	/**
	 * The key BedTyepName is what the server receives, so its spelling must stay as it is.
	 */
	@JSONField(name = "BedTyepName")
	public String bedTyepName;

	@JSONField(name = "BedTypeRequirement")
	public String bedTypeRequirement;

	/**
	 * 入住人信息
	 */
	@JSONField(name = "Guest")
	public List<HotelGuest> guestList;

	@JSONField(name = "BroadNetChargeName")
	public String broadNetChargeName;

	@JSONField(name = "BuyerPhoneNumber")
	public String buyerPhoneNumber;

	@JSONField(name = "RatePlanID")
	public String ratePlanID;

	@JSONField(name = "ProviderID")
	public String providerID;

	@JSONField(name = "BankName")
	public String bankName;

	@JSONField(name = "BankID")
	public String bankID;

	@JSONField(name = "InvoiceTitle")
	public String invoiceTitle;

	@JSONField(name = "RateType")
	public int rateType;

	@JSONField(name = "BuyerStaffID")
	public String buyerStaffID;

	/**
	 * This is separate from cardNo in the guarantee card group; it is sent as BankCardNo next to
	 * BankName and BankID.
	 */
	@JSONField(name = "BankCardNo")
	public String bankCardNo;

	/**
	 * Serialized under CanclePolicy, although the field is named policy.
	 */
	@JSONField(name = "CanclePolicy")
	public String policy;

	@JSONField(name = "LastTime")
	public String lastTime;

	@JSONField(name = "RoomTypeID")
	public String roomTypeID;

	/**
	 * 房间名称
	 */
	@JSONField(name = "RoomName")
	public String roomName;

	/**
	 * 其他费用（如：酒店退订费、违约费、其它费用/其它项加一块) 存的其它费用的总金额
	 */
	@JSONField(name = "OtherFee")
	public int otherFee;
}
