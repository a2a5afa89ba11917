/*
 * Maps the server's JSON envelope by fastjson field names. success decides whether BaseRequest
 * uses data or message, and a default instance has success false and null strings.
 */
package com.lorberia.network.tool;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BaseResult implements Serializable {

    private static final long serialVersionUID = 1L;
    @JSONField(name = "code")
    public int code;

    @JSONField(name = "message")
    public String message;

    @JSONField(name = "success")
    public boolean success;

    @JSONField(name = "requestid")
    public String requestid;

    @JSONField(name = "token")
    public String token;

    @JSONField(name = "data")
    public String data;


}
