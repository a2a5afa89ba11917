package com.lorberia.activity.business;

import com.lorberia.bean.response.MChangeTicketSubmitRequestBean;

/**
 * onLoading runs alongside the presenter's shared loading dialog.
 */
public interface MChangeTicketSubmitView {

    String getRequestChangeTicketSubmParam();

    void notifyChangeTicketSubm(MChangeTicketSubmitRequestBean mc);

    void notifyError(String errMessage);

    void onLoading();
}
