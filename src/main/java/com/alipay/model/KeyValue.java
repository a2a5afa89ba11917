package com.alipay.model;

import java.io.Serializable;

/**
 * Getter and setter share a name and differ only in arity.
 */
public class KeyValue implements Serializable{
    public String a;
    public String b;

    public String a() {
        return a;
    }

    public void a(String a) {
        this.a = a;
    }

    public String b() {
        return b;
    }

    public void b(String b) {
        this.b = b;
    }
}
