/*
 * Callback for the cashier link request: raw response text on success, message on failure.
 */
package com.na517.cashier.util;

public interface CaGatheringInterface{

    public void onGetPayUrlSuccess(String UrlStr);

    public void onGetPayUrlFail(String errorStr);
}
