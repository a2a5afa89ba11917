/*
 * Pairs a passenger keyId with an int dataType; no JSON names are declared.
 */
package com.lorberia.bean;

import java.io.Serializable;

/**
 * 旅客简单KeyId类型
 *
 */
public class SimplePassenger1 implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 旅客KeyID
     */
    public String keyId;
    /**
     * 数据类型
     */
    public int dataType;

}
