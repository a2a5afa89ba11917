/*
 * Lists the train trips for a ticket query, with a total count and error text. With no
 * annotations, the keys are the field names themselves.
 */
package com.na517.model.response;

import com.na517.model.RailwayTripsInfo;

import java.io.Serializable;
import java.util.List;

public class QueryTicketResponse implements Serializable {
    private static final long serialVersionUID = 1L;

  
    /**
     * 火车车次信息
     */
    public List<RailwayTripsInfo> RailwayTripsList;

    /**
     * 总数量
     */
    public int TotalCount;

    /**
     * 返回错误信息
     */

    public String ErrorMsg;

}
