/*
 * Supplies the refund-detail request string to RefundDetailPresent and loads the parsed
 * MRfundDetail.
 */
package com.lorberia.activity.business;

import com.lorberia.bean.response.MRfundDetail;

public interface IBusinessRefundDetailView {

    String getRefundDetailParam();

    void loadRefundDetailInfo(MRfundDetail mDetail);

}
