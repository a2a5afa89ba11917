/*
 * View for RefundPresent: it gives the refund request string and receives either a RefundResult or
 * a plain error message.
 */
package com.lorberia.activity.business;

import com.lorberia.bean.response.RefundResult;

public interface IBusinessRefund {

    String getRefundParam();

    void notifyUserRefundResult(RefundResult refundResult);

    void notifyErrorResult(String errorMessage);

}
