/*
 * Maps RailwayOrder objects to and from rows of the t_railway_order table. RailwayDatabaseHelper
 * uses most of these column-name constants to create that table. build and deconstruct use the
 * same twelve names, so a row written by deconstruct reads back field for field through build.
 */
package com.na517.util.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.na517.model.RailwayOrder;

/**
 * 火车票订单表
 */
public class RailwayOrderDatabaseBuilder implements
		DatabaseBuilder<RailwayOrder> {

	/**
	 * 订单号
	 */
	public static final String ORDER_NUMBER = "orderNumber";
	/**
	 * 订单状态
	 */
	public static final String ORDER_STATUS = "orderStatus";
	/**
	 * 始发站
	 */
	public static final String START_STATION = "startStation";
	/**
	 * 终止站
	 */
	public static final String STOP_STATION = "stopStation";
	/**
	 * 开车时间
	 */
	public static final String DEP_TIME = "depTime";
	/**
	 * 到达时间
	 */
	public static final String ARR_TIME = "arrTime";
	/**
	 * 到达日期
	 */
	public static final String ARR_DATE = "ArrDate";
	/**
	 * 车次
	 */
	public static final String TRIP_NUMBER = "tripNumber";
	/**
	 * 车型
	 */
	public static final String TRAIN_TYPE = "trainType";
	/**
	 * 乘客
	 */
	public static final String PASSENGERS = "passengers";
	/**
	 * 创建订单时间
	 */
	public static final String CREATE_ORDER_TIME = "orderCreatTime";
	
	/**
	 * 出行日期
	 */
	public static final String TRAVEL_TIME = "depDate";


	/**
	 * Each column index is looked up by name first, so a cursor from select * works in any column
	 * order. A column absent from the cursor gives index -1.
	 */
	@Override
	public RailwayOrder build(Cursor c) {
		// 订单号
		int orderNumber = c.getColumnIndex(ORDER_NUMBER);
		// 订单状态
		int orderStatus = c.getColumnIndex(ORDER_STATUS);
		
		int startStation=c.getColumnIndex(START_STATION);
		
		int stopStation=c.getColumnIndex(STOP_STATION);

		int depTime = c.getColumnIndex(DEP_TIME);
		
		int arrTime = c.getColumnIndex(ARR_TIME);
		
		int tripNumber = c.getColumnIndex(TRIP_NUMBER);
		
		int trainType = c.getColumnIndex(TRAIN_TYPE);
		
		int passengers = c.getColumnIndex(PASSENGERS);
		
		int orderCreatTime = c.getColumnIndex(CREATE_ORDER_TIME);

		int depDate = c.getColumnIndex(TRAVEL_TIME);

		int arrDate = c.getColumnIndex(ARR_DATE);
		

		RailwayOrder order = new RailwayOrder();
		order.orderID = c.getString(orderNumber);
		// The table defines orderStatus as TEXT but it is read as an int. SQLite converts the
		// value, so the stored text "1" reads back as 1.
		order.orderStatus = c.getInt(orderStatus);
		order.startStation = c.getString(startStation);
		order.stopStation = c.getString(stopStation);
		order.depTime = c.getString(depTime);
		order.arrTime = c.getString(arrTime);
		order.tripNumber = c.getString(tripNumber);
		order.trainType = c.getString(trainType);
		order.passengers = c.getString(passengers);
		order.orderCreatTime = c.getString(orderCreatTime);
		order.depDate = c.getString(depDate);
		order.ArriveDate = c.getString(arrDate);
		return order;
	}

	@Override
	public ContentValues deconstruct(RailwayOrder t) {
		ContentValues cvalue = new ContentValues();
		cvalue.put(ORDER_NUMBER, t.orderID);
		// The status is boxed so ContentValues stores it as an Integer.
		cvalue.put(ORDER_STATUS, Integer.valueOf(t.orderStatus));
		cvalue.put(START_STATION, t.startStation);
		cvalue.put(STOP_STATION, t.stopStation);
		cvalue.put(DEP_TIME, t.depTime);
		cvalue.put(ARR_TIME, t.arrTime);
		cvalue.put(TRIP_NUMBER, t.tripNumber);
		cvalue.put(TRAIN_TYPE, t.trainType);
		cvalue.put(PASSENGERS, t.passengers);
		cvalue.put(CREATE_ORDER_TIME, t.orderCreatTime);
		// The depDate field is written under TRAVEL_TIME, whose column name is depDate.
		cvalue.put(TRAVEL_TIME, t.depDate);
		cvalue.put(ARR_DATE, t.ArriveDate);
		return cvalue;
	}

}
