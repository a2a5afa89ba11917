/*
 * Price of a room for one date, read through fastjson. The key Includebreakfastqty2 fills
 * hasBreakfast. priceType and customerType are Strings even though their comments list numeric
 * codes, so they must be compared with text such as "1", while rateType is an int. All the
 * @JSONField names are written out, so renaming a field does not change its key.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RoomPriceDetail implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/** 价格   */
    @JSONField(name = "RoomPrice")
	public int roomPrice;
    /** 房源Id */
    @JSONField(name = "RoomID")
	public String roomID;
    /** 日期   */
    @JSONField(name = "RoomDate")
	public String roomDate;
    /** 房型ID */
    @JSONField(name = "RoomTypeId")
	public String roomTypeId;
    /** 床型名称 */
    @JSONField(name = "BedTypeName")
	public String bedTypeName;
    /** 早餐*/
    @JSONField(name = "Breakfast")
	public int breakfast;
    /** 早餐类型   */
    @JSONField(name = "BreakfastName")
	public String breakfastName;
    /** 配额数  */
    @JSONField(name = "RoomLeftNum")
	public int roomLeftNum;
    /** ratePlanId */
    @JSONField(name = "RatePlanID")
	public String ratePlanID;
    /**  日期的星期 */
    @JSONField(name = "PriceWeek")
	public String priceWeek;
    /** 是否包早详细*/
    @JSONField(name = "Includebreakfastqty2")
    public int hasBreakfast;
    /** RateType		1－预付，2－现付 */
    @JSONField(name = "RateType")
	public int rateType;
    /** priceType     房间价格类型  1 全天房价  2 钟点房价  3 长住价 */
    @JSONField(name = "PriceType")
	public String priceType;
    /** 价格类型 */
    @JSONField(name = "PricingType")
	public String pricingType;
    /** 入住日期 */
    @JSONField(name = "CheckInDate")
    public String checkInDate;
    /** 是否是协议价格 0 协议   1 公价   2 门市价    3 金卡   4   银卡  5 金钻   6 金钻客户有礼 */
    @JSONField(name = "CustomerType")
    public String customerType;
    /**
     * Kept as text under the key TrueNightMonry, unlike the int roomPrice.
     */
    @JSONField(name = "TrueNightMonry")
    public String trueNightMonry;
}
