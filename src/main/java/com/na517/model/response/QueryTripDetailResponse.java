/*
 * Describes one train trip in detail: its stations, distance, travel time, stop list and seat
 * types. Fields without annotations bind by their own names, while ErrorMsg is read from the
 * "ErrMsg" key.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.RailwaySeatTypeInfo;
import com.na517.model.RailwayStopInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryTripDetailResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 到达车站
     */
    public String EndStation;

    /**
     * 起始车站
     */
    public String StartStation;

    /**
     * 停靠车站
     */
    public String StopStation;

    /**
     * 出发站：
     */
    public String BegainStation;

    /**
     * 全程里程
     */
    public String RailwayEntireMeters;

    /**
     * 乘车时间
     */
    public String RailwayDuringTime;
    
     /**
      * This integer has no annotation, so its key is "RailwayLastDay", and a missing key leaves 0.
      */
     public int RailwayLastDay;
    /**
     * 车次的停靠详细信息
     */
    public ArrayList<RailwayStopInfo> TrainStopInfoList;

    /**
     * 坐席信息
     */
    public ArrayList<RailwaySeatTypeInfo> SeatTypeList;

    /**
     * 返回错误信息
     */
    @JSONField(name = "ErrMsg")
    public String ErrorMsg;

    /**
     * serialize=false keeps TrainNumber out of any JSON written from this object, but parsing can
     * still fill it.
     */
    @JSONField(serialize=false)
    public String TrainNumber;

    /**
     * Departure and arrival times and dates are held as separate strings, each bound by its field
     * name.
     */
    public String DepTime;
    public String DepDate;

    public String ArrTime;
    public String ArrDate;
}
