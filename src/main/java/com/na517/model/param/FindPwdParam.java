/*
 * Password reset request. User name, password and the UVerify value travel under keys UName, UPwd
 * and UVerify.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

public class FindPwdParam {
    /**
     * 找回重置密码请求数据
     */
    @JSONField(name = "UName")
    public String uName;
    @JSONField(name = "UPwd")
    public String uPwd;
    @JSONField(name = "UVerify")
    public String uVerify;
}
