/*
 * Receives the seat validation reply, stores its ValidResult string in activity.seatStatus and
 * completes the seat check. Failures and unparsable replies set seatStatus to null and do not call
 * onSeatCheckDone.
 */
package com.na517.flight;

import android.app.Dialog;

import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;

import org.json.JSONObject;

class OrderValidateCallback implements RequestCallback
{
    final CreateOrderActivity activity;

    OrderValidateCallback(CreateOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog)
    {
    }

    @Override
    public void onError(RequestError mError)
    {
        StringRequest.dismissLoadingDialog();
        activity.seatStatus = null;
    }

    @Override
    public void onSuccess(String result)
    {
        try
        {
            JSONObject mJsonResult = new JSONObject(result);
            activity.seatStatus = mJsonResult.getString("ValidResult");
            // OrderValidateRunnable runs the same guarded block; testing and setting
            // pendingSeatCheck while holding submitLock lets only the first of the two call
            // onSeatCheckDone.
            synchronized (activity.submitLock)
            {
                if (!activity.pendingSeatCheck)
                {
                    activity.onSeatCheckDone();
                    activity.pendingSeatCheck = true;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            activity.seatStatus = null;
        }
    }
}
