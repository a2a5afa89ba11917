/*
 * Serializable pair whose getters and setters are the named view of its two public fields.
 */
package com.alipay.model;

import java.io.Serializable;

/**
 * Fields: a key, b value.
 */
public class KeyValue implements Serializable{
    public String a;
    public String b;

    public String getKey() {
        return a;
    }

    public void setKey(String key) {
        this.a = key;
    }

    public String getValue() {
        return b;
    }

    public void setValue(String value) {
        this.b = value;
    }
}
