/*
 * Supplies the reschedule-detail request string to RescheduleDetailPresent and refreshes its
 * screen with the parsed RescheduleDetail.
 */
package com.lorberia.activity.business;

import com.lorberia.bean.response.RescheduleDetail;

public interface IBusinessRescheduleDetail {

    String getRescheduleDetailParam();

    void refreshRescheduleDetailView(RescheduleDetail detail);

}
