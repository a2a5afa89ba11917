/*
 * View for RefundReasonPresent: it supplies the request string and refreshes its list from the
 * parsed RefundReasonResult.
 */
package com.lorberia.activity.business;

import com.lorberia.bean.response.RefundReasonResult;

public interface IBusinessRefundResonView {

    String getRefundResonParameter();

    void refreshReasonList(RefundReasonResult reasonResult);

}
