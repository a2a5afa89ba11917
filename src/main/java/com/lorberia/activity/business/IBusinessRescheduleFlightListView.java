/*
 * View for RescheduleFlightListPresent. It gives the request string, receives flight-list beans
 * for both success and error, and returns its own held data so it can be shown again.
 */
package com.lorberia.activity.business;

import com.lorberia.bean.response.RescheduleFlightListbean;

public interface IBusinessRescheduleFlightListView {

    String getRequestRescheduleFlightListParam();

    void notifyUser(RescheduleFlightListbean flightListbean);

    RescheduleFlightListbean getData();

}
