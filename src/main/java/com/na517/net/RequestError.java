package com.na517.net;

/**
 * Passed to RequestCallback.onError. Fields left unset stay 0 and null.
 */
public class RequestError {
    public int errorCode;
    public String errorMessage;
}
