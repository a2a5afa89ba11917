/*
 * Holds one order's details as they arrive in JSON, bound by fastjson: annotated fields take the
 * key named in @JSONField, and the rest use their own field name. Amounts are plain doubles, and
 * lists are ArrayLists that stay null when their key is absent. OrderInfoResult wraps an instance
 * under "OrderInfo", and listVoyage holds the order's flight segments as VoyageResult items.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.Passenger;
import com.na517.model.param.BaseContactsParam;
import com.na517.model.param.DeliveryInfoParam;
import com.na517.model.param.OrderBaseInfoParam;
import com.na517.pay.model.NaDelivery;
import com.na517.pay.model.NaInnerPayInfo;
import com.na517.pay.model.NaInsurance;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance also needs every non-null nested object, including list
 * elements, to be Serializable.
 */
public class OrderInfoData implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "BuinessId")
	public String mBuinessId;
	
	@JSONField(name = "DeptId")
	public String mDeptId;
	
	@JSONField(name = "SecurityCode")
	public String mSecurityCode;
	

	public double BuildTax;

	@JSONField(name = "DeliveryInfoList")
	public ArrayList<NaDelivery> DeliveryInfoList;

	public double OilFee;

	public double OrderFeeMoney;

	public boolean OrderFlag;

	@JSONField(name = "PayTypeList")
	public ArrayList<MPayInfo> PayTypeList;

	@JSONField(name = "PurchaserName")
	public String PurchaserName; 
	
	public double SellPrice;

	
	@JSONField(name = "FreeMoney")
	public double freeMoney;
	
	
	
	@JSONField(name = "OldMoney")
	public double oldMoney;
	
    /**
     * The Java name differs from the key: the order total arrives as "OrderMoney" and lands in
     * priceSum.
     */
    @JSONField(name = "OrderMoney")
	public double priceSum;
	
	@JSONField(name = "HandlingSum")
	public double handlingSum;
	
	@JSONField(name = "RefundMoney")
	public double refundMoney;
	
	@JSONField(name = "PrintMoney")
	public double printMoney;
	
	@JSONField(name = "OrderBase")
	public OrderBaseInfoParam orderBase;
	
	@JSONField(name = "Contact")
	public BaseContactsParam contact;
	
	@JSONField(name = "DeliveryInfo")
	public DeliveryInfoParam delivery;
	
	
	/**
	 * The key is "PassagerList" and must match the payload exactly. Renaming this field does not
	 * change the key.
	 */
	@JSONField(name = "PassagerList")
	public ArrayList<Passenger> listPassengers;
	
	@JSONField(name = "Voyage")
	public ArrayList<VoyageResult> listVoyage;
	
	@JSONField(name = "InsuranceInfo")
	public ArrayList<NaInsurance> InsuranceInfo;

	@JSONField(name = "InvalidTicketTime")
	public String invalidTicketTime;

	@JSONField(name = "NotifyType")
	public int notifyType;
	
	@JSONField(name = "ProductType")
	public int mProductType;
	
	
	@JSONField(name = "InnerPayTypeList")
	public ArrayList<NaInnerPayInfo> InnerPayTypeList;
	
	
	@JSONField(name = "SupplierDeptId") 
	public String SupplierDeptId;

	@JSONField(name = "Subject")
	public String subject;
	
    public int ReceiveAccountFlag;
    
}
