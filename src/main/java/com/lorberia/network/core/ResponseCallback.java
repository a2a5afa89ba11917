/*
 * Caller-side callbacks: onLoading when a request is queued, then onSuccess with its data string
 * or onError.
 */
package com.lorberia.network.core;

public interface ResponseCallback {
    void onSuccess(String response);

    void onError(Error error);

    void onLoading();
}
