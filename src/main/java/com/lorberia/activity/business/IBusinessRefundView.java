/*
 * Callback pair: a refund request parameter string and a user notification that takes no
 * arguments.
 */
package com.lorberia.activity.business;

public interface IBusinessRefundView {

    String getRefundParameter();

    void notifyUser();
}
