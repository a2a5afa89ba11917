/*
 * Turns a RailwayOrder into ContentValues for an insert into t_railway_order, one key per table
 * column.
 */
package com.na517.util.city;

import android.content.ContentValues;

import com.na517.model.RailwayOrder;

/**
 * RailwayOrder->ContentValues
 */
public class RailwayOrderConverter {

    public ContentValues toContentValues(RailwayOrder item) {
        ContentValues v = new ContentValues();
        // orderID is stored under orderNumber, the column that OrderCache.updateOrderStatus
        // matches on later.
        v.put("orderNumber", item.orderID);
        v.put("orderStatus", item.orderStatus);
        v.put("startStation", item.startStation);
        v.put("stopStation", item.stopStation);
        v.put("depTime", item.depTime);
        v.put("arrTime", item.arrTime);
        v.put("tripNumber", item.tripNumber);
        v.put("trainType", item.trainType);
        v.put("passengers", item.passengers);
        v.put("orderCreatTime", item.orderCreatTime);
        v.put("depDate", item.depDate);
        // SQLite matches column names without regard to case, so ArrDate fills the arrDate column.
        v.put("ArrDate", item.ArriveDate);
        return v;
    }

}
