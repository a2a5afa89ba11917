package com.alipay.model;

import java.io.Serializable;
import java.util.List;

/**
 * The setters store the given list without copying it.
 */
public class StatusReport implements Serializable{
    public List<Header> a;
    public List<KeyValue> b;

    public void setHeaders(List<Header> headers) {
        this.a = headers;
    }

    public void setKeyValues(List<KeyValue> keyValues) {
        this.b = keyValues;
    }
    
}
