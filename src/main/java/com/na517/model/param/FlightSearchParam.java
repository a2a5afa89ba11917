/*
 * Flight search query. It gives origin and destination cities, dates and flight way as strings,
 * and query type, sort type and paging as ints. Unset ints go out as 0, while null strings are
 * dropped under fastjson defaults.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Java serialization stream version. Changing it breaks reading of earlier serialized instances.
 */
public class FlightSearchParam implements Serializable {
    /**
     * 航班搜索请求数据
     */
    private static final long serialVersionUID = 1L;
    @JSONField(name = "DstCity")
    public String dstCity;
    @JSONField(name = "OrgCity")
    public String orgCity;
    @JSONField(name = "DepDate")
    public String depDate;
    @JSONField(name = "ArrDate")
    public String arrDate;
    @JSONField(name = "FlightWay")
    public String flightWay;
    @JSONField(name = "QueryType")
    public int queryType;
    @JSONField(name = "SortType")
    public int sortType;
    @JSONField(name = "PageIndex")
    public int pageIndex;
    @JSONField(name = "PageSize")
    public int pageSize;
}
