/*
 * Callback pair: it supplies the change-reason request string and receives the parsed
 * MChangeApplyReasonBean.
 */
package com.lorberia.activity.business;

import com.lorberia.bean.response.MChangeApplyReasonBean;

public interface IBusinessRescheduleResonView {

    String getRequestChangeReasonParam();

    void notifyUser(MChangeApplyReasonBean mChangeApplyReasonBean);
}
