/*
 * Loads the flights available for a reschedule under the action name query_changeflight. Success,
 * failure and redisplay all reach the view through notifyUser with a RescheduleFlightListbean, so
 * the view tells them apart by errorMsg. getActivityData sends no request: it takes the view's own
 * data back through the same notifyUser path.
 */
package com.lorberia.activity.business;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lorberia.bean.response.RescheduleFlightListbean;
import com.lorberia.network.core.ResponseCallback;
import com.lorberia.network.tool.NetworkRequest;

public class RescheduleFlightListPresent {

    /**
     * Created up front so onError can set errorMsg before any success has replaced it.
     */
    private RescheduleFlightListbean mFlightListbean = new RescheduleFlightListbean();
    private IBusinessRescheduleFlightListView mIBusinessRescheduleFlightListView;

    public RescheduleFlightListPresent(IBusinessRescheduleFlightListView iBusinessRescheduleFlightListView) {

        this.mIBusinessRescheduleFlightListView = iBusinessRescheduleFlightListView;
    }

    public void rescheduleFlightListBusiness(final Context context) {

        String param = mIBusinessRescheduleFlightListView.getRequestRescheduleFlightListParam();

        NetworkRequest.start(context, "query_changeflight", param, false, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {

                // This uses the two-argument dismissDialog overload, as onError does.
                NetworkRequest.dismissDialog("Na517", context);

                // Only the exact empty string is skipped. A null reply fails this test and still
                // goes on to parseObject.
                if (!"".equals(result)) {

                    // Success replaces the held bean, so a later error writes its errorMsg onto
                    // this parsed list rather than onto a fresh bean.
                    mFlightListbean = JSON.parseObject(result, RescheduleFlightListbean.class);
                    mIBusinessRescheduleFlightListView.notifyUser(mFlightListbean);
                }

            }

            @Override
            public void onLoading() {
                NetworkRequest.showLoadingDialog(context);

            }

            @Override
            public void onError(com.lorberia.network.core.Error error) {
                NetworkRequest.dismissDialog("Na517", context);
                // A non-null error puts its toString text into errorMsg. A null error puts a fixed
                // Chinese message there, so the view is notified either way.
                if (error != null) {

                    mFlightListbean.errorMsg = error.toString();
                    mIBusinessRescheduleFlightListView.notifyUser(mFlightListbean);
                } else {
                    mFlightListbean.errorMsg = "错误信息为空";
                    mIBusinessRescheduleFlightListView.notifyUser(mFlightListbean);
                }


            }
        });
    }


    /**
     * Resends the view's own data to notifyUser without a network call. For example, a bean that
     * getData returns with errorMsg set is shown again as an error.
     */
    public void getActivityData() {

        RescheduleFlightListbean param = mIBusinessRescheduleFlightListView.getData();

        mIBusinessRescheduleFlightListView.notifyUser(param);

    }
}
