package com.alipay.model;

import java.io.Serializable;
import java.util.List;

/**
 * The setters store the given list without copying it.
 */
public class StatusReport implements Serializable{
    public List<Header> a;
    public List<KeyValue> b;

    public void a(List<Header> a) {
        this.a = a;
    }

    public void b(List<KeyValue> b) {
        this.b = b;
    }
    
}
