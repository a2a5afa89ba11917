/*
 * Request that sends one user name under key UName. A null name is omitted under fastjson
 * defaults.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CheckSharedUserExisitParam implements Serializable{

    private static final long serialVersionUID = 1L;

    @JSONField(name = "UName")
    public String uName;
}
