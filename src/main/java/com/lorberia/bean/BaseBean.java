/*
 * Serializable base whose errorMsg starts as an empty string, not null.
 */
package com.lorberia.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String errorMsg ="";

}
