/*
 * Car order confirmation payload. It combines pricing (guarantee, start, airport, night, express,
 * fixed, empty-drive, extra time and distance fees), receipt and mailing details, booker and
 * passenger contacts, and the same trip fields as CarComfirmOrder under the same keys. Every
 * value, amounts included, is a String, so callers must parse before doing any arithmetic. Three
 * fields have no @JSONField, so fastjson names their keys after the Java field names.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * With fastjson's default settings, null fields are left out of the output. When nothing is set,
 * only NeedReceipt, which starts as "0", is sent.
 */
public class CarOrderConfirm implements Serializable{
    /**
     * Java serialization stream version. Changing it breaks reading of instances serialized
     * earlier.
     */
    private static final long serialVersionUID = 1L;
    /**
     *  入住酒店 隐藏
     */
    @JSONField(name = "Address")
    public String address;
    /**
     *  车型名称
     */
    public String carTypeName;
    /**
     *  车型简码
     */
    @JSONField(name = "CarType")
    public String carTypeCode;
    public String guaranteePrice;
    public String startPrice;
    /**
     *  是否需要发票
     */
    @JSONField(name = "NeedReceipt")
    public String needReceipt="0";
    /**
     *  机场服务费
     */
    @JSONField(name = "AirportServiceAmount")
    public String airportServiceAmount;
    /**
     *  订单金额
     */
    @JSONField(name = "OrderAmount")
    public String orderAmount;
    /**
     * ViewAmount is sent as its own key, separate from OrderAmount, and like every amount here it
     * is a String.
     */
    @JSONField(name = "ViewAmount")
    public String viewAmount;
    /**
     *  快递费
     */
    @JSONField(name = "ExpressFee")
    public String expressFee;
    /**
     *  市内行程费
     */
    @JSONField(name = "FixedFee")
    public String fixedFee;
    /**
     *  空驶费
     */
    @JSONField(name = "KongshiFee")
    public String kongshiFee;
    /**
     *  收据金额
     */
    @JSONField(name = "ReceiptAmount")
    public String receiptAmount;
    /**
     *  收据寄送类型
     */
    @JSONField(name = "PostType")
    public String postType;

    /**
     *  发票抬头
     */
    @JSONField(name = "ReceiptTitle")
    public String receiptTitle;

    /**
     *  收据类型
     */
    @JSONField(name = "ReceiptType")
    public String receiptType;
    /**
     *  夜间服务费
     */
    @JSONField(name = "NightAmount")
    public String nightAmount;

    /**
     *  预定人电话
     */
    @JSONField(name = "BookerPhone")
    public String bookerPhone;
    /**
     *  预估行驶公里
     */
    @JSONField(name = "CostKm")
    public String costKm;
    /**
     *  预计行驶时长
     */
    @JSONField(name = "CostTime")
    public String costTime;
    /**
     *  超出基础行驶时长的费用
     */
    @JSONField(name = "ExtraTimeFee")
    public String extraTimeFee;
    /**
     * ExtraDistanceFee sits beside ExtraTimeFee and is also held as a String.
     */
    @JSONField(name = "ExtraDistanceFee")
    public String extraDistanceFee;
    /**
     * ExtraTimeDanjia and ExtraDistanceDanjia keep the keys written in their annotations and are
     * Strings like the fees above.
     */
    @JSONField(name = "ExtraTimeDanjia")
    public String extraTimeDanjia;
    @JSONField(name = "ExtraDistanceDanjia")
    public String extraDistanceDanjia;
    /**
     *  城市简码
     */
    @JSONField(name = "CityShort")
    public String cityShort;

    /**
     * 接乘服务ID
     */
    @JSONField(name = "ServiceType")
    public String serviceType;

    /**
     *  用车时间
     */
    @JSONField(name = "UseTime")
    public String useTime;

    /**
     *  上车位置经度
     */
    @JSONField(name = "DeptLongitude")
    public String deptLongitude;

    /**
     *  上车位置纬度
     */
    @JSONField(name = "DeptLatitude")
    public String deptLatitude;

    /**
     *  上车位置
     */
    @JSONField(name = "DeptPosition")
    public String deptPosition;

    /**
     *  下车位置经度
     */
    @JSONField(name = "ArrLongitude")
    public String arrLongitude;

    /**
     *  下车位置纬度
     */
    @JSONField(name = "ArrLatitude")
    public String arrLatitude;

    /**
     * 下车位置
     */
    @JSONField(name = "ArrPosition")
    public String arrPosition;

    /**
     *   接机航班号
     */
    @JSONField(name = "FlightNo")
    public String flightNo;

    /**
     *  接机是航空公司简码
     */
    @JSONField(name = "AirCode")
    public String airCode;

    /**
     * 员工ID
     */
    @JSONField(name = "StaffId")
    public String StaffId;

    /**
     * 邮政编码
     */
    @JSONField(name = "PostCode")
    public String postCode;

    /**
     * 接收人姓名
     */
    @JSONField(name = "ReceiverName")
    public String receiverName;

    /**
     * 接收人电话
     */
    @JSONField(name = "ReceiverPhone")
    public String receiverPhone;

    /**
     * 乘车人姓名
     */
    @JSONField(name = "PassengerName")
    public String passengerName;

    /**
     * 乘车人电话 
     */
    @JSONField(name = "PassengerPhone")
    public String passengerPhone;

}
