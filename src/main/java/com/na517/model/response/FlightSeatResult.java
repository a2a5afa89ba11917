package com.na517.model.response;

import java.io.Serializable;

/**
 * One seat offer. Prices are whole ints and Discount is a float, and all read 0 when absent.
 */
public class FlightSeatResult implements Serializable
{

	private static final long serialVersionUID = 1L;
	
	public String OrgJetquay; //航站楼
	
	public String DstJetquay; //航站楼
	
	public String FlightNo; //航班号
	
	public String Itemid;
	
	public String SeatCode; //仓位
	
	public int SettlePrice; //结算价
	
	public int SpePrice; //特价
	
	public int AdultPackPrice; //成人打包价
	
	public int IsItinerary; //是否适用于行程单
	
	public float Discount; //折扣
	
	public int ProductType; //产品类型
	
	public String SeatMsg; //舱位说明
	
	public int ProductMsg; //产品说明
	
	public PolicyInfoResult PolicyInfo; //政策信息
	
	public int AduTicketPrice; //票面价
	
	public int AduOilFee; //燃油费
	
	public int AduTax; //机场建设费
	
	/**
	 * An int here, while FlightSearchResult.PlaneType is a String.
	 */
	public int PlaneType;  //plane type
	
	public int ClassSeatNum;
}
