/*
 * Supplies the refund reason-and-rule request string and receives the parsed
 * GetRefundReasonAndRuleBean.
 */
package com.lorberia.activity.business;

import com.lorberia.bean.response.GetRefundReasonAndRuleBean;

public interface RefundTicketReasonAndRuleView {
    String getRequestReasonAndRuleParam();
    void notifyReasonAndRule(GetRefundReasonAndRuleBean mReasonRuleBean);
}
