/*
 * Handles the reply to a feedback submission from FeedBackActivity. Here onResult takes the
 * request error and shows a resubmit alert. onError takes the response body: when Result is 1 it
 * shows a success alert and clears the feedback, email and phone fields, and otherwise it asks the
 * user to resubmit.
 */
package com.na517.flight;

import android.app.Dialog;

import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.DialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class FeedBackSubmitCallback implements RequestCallback {
    final FeedBackActivity activity;

    FeedBackSubmitCallback(FeedBackActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.submiting);
    }

    @Override
    public void onResult(RequestError error) {
        StringRequest.cancelRequests();
        DialogUtil.showAlertWithIcon(this.activity.activity,R.string.hint, R.string.resubmit);
    }

    @Override
    public void onError(String response) {
        try {
            StringRequest.cancelRequests();
            JSONObject obj = new JSONObject(response);
            // optInt yields 0 when Result is missing or not a number, so such replies take the
            // resubmit branch.
            int result = obj.optInt("Result");

            if(result == 1){
                DialogUtil.showAlertWithIcon(activity.activity, R.string.hint, R.string.submit_success);
                activity.feedbackEdit.setText("");
                activity.emailEdit.setText("");
                activity.phoneEdit.setText("");
                StringRequest.cancelRequests();
            }else {
                activity.showResubmitHint();
            }

        } catch (JSONException e) {
            // Malformed JSON is reported to analytics and handled like a failed submission.
            e.printStackTrace();
            AnalyticsHelper.reportThrowable(activity.activity, e);
            activity.showResubmitHint();
        }
    }
}
