/*
 * View side of the pay-type list: it supplies request parameters, shows the parsed list and
 * receives sign data with its pay type.
 */
package com.velrodor.activity.business;

import com.velrodor.bean.response.MPayListResult;

/**
 * Package : com.velrodor.activity.business
 */

public interface IPayList {

    public String getParamas();
    public void refreshView(MPayListResult result);
    public void sendSing(String singData, String payType);
}
