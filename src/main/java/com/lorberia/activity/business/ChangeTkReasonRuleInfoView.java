/*
 * Contract for the change-ticket reason and rule screen: it supplies the request string and
 * receives the parsed bean.
 */
package com.lorberia.activity.business;

import com.lorberia.bean.response.MChangeReasonAndRuleResPBean;

public interface ChangeTkReasonRuleInfoView {

    String getRequestReasonAndRuleInfoParam();

    void notifyReasonRuleInfo(MChangeReasonAndRuleResPBean mch);


}
