/*
 * Trip description for a car order: city, service, car type, time, pickup and drop-off coordinates
 * with their text positions, plus flight and airline codes for airport pickups. Every field is a
 * String sent under a capitalized JSON key, so the coordinates go out exactly as the caller
 * formats them. CarOrderConfirm repeats these trip fields under the same keys.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CarComfirmOrder implements Serializable {
    /**
     * Java serialization stream version. Changing it breaks reading of instances serialized
     * earlier.
     */
    private static final long serialVersionUID = 1L;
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
     *  要货车型简码
     */
    @JSONField(name = "CarType")
    public String carType;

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

}
