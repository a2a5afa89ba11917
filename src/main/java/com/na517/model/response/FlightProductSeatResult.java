/*
 * Binds the seat offers of one flight product from the SeatInfo key, plus a boolean read from the
 * MoreSeatFlag key.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class FlightProductSeatResult implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "SeatInfo")
    public List<FlightSeatResult> listSeats;

    @JSONField(name = "MoreSeatFlag")
    public boolean bIsShowMoreSeat;
}
