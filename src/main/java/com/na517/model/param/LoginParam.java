/*
 * Login request. User name, password and an int user type travel under keys UName, UPwd and UType.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

public class LoginParam {
    /**
     * 登录请求参数
     */
    @JSONField(name = "UName")
    public String uName;
    @JSONField(name = "UPwd")
    public String uPwd;
    @JSONField(name = "UType")
    public int uType;
}
