/*
 * Handles the reply to a cancel-order request made from CarOrderDetailActivity. Loading is shown
 * on start and dismissed on any outcome, and two error codes get their own messages. Success
 * closes the detail page with RESULT_OK so the page that opened it can react.
 */
package com.na517.car;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ToastUtil;

class CancelOrderCallback implements RequestCallback {


    final CarOrderDetailActivity activity;


    CancelOrderCallback(CarOrderDetailActivity act) {
        activity = act;
    }

    @Override
    public void onStart(Dialog dialog) {
        StringRequest.setContext(activity.activity);
        StringRequest.showLoading(R.string.car_logining);
    }

    @Override
    public void onError(final RequestError error) {
        StringRequest.dismissLoading();
        // Only codes 9999 and 86 give feedback; any other error code just closes the loading
        // dialog.
        if (error.code == 9999) {
            ToastUtil.showMessage(activity.activity, "网络不稳定，请重试");
        } else if (error.code == 86) {
            new AlertDialog.Builder(activity.activity)
                    .setMessage("用车时间已过，请尝试联系客服取消")
                    .setCancelable(false)
                    .setPositiveButton("确认", null)
                    .show();
        }
    }

    @Override
    public void onSuccess(final String response) {
        try {

            StringRequest.dismissLoading();

            Intent intent = new Intent(activity.activity, OrderListFragment.class);
            // OrderListFragment opens the detail page with request code 1 and reloads page 0 when
            // it gets RESULT_OK with non-null data, which this intent supplies.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
