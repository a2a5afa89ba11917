/*
 * View side of CancelChangePresent: it supplies the request string and gets both success and
 * failure as a CancelChangeBean.
 */
package com.lorberia.activity.business;

import com.lorberia.bean.response.CancelChangeBean;

public interface IBusinessCancelChangeView {

    String getCancelChangeParam();

    void notifyUser(CancelChangeBean cancelChangeBean);
}
