/*
 * Callback pair: a request parameter string and a refresh signal that takes no arguments.
 */
package com.lorberia.activity.business;

public interface IBusinessGetRefundPrinceView {

    String getRefundPrinceParam();

    void refreshRefundPrince();

}
