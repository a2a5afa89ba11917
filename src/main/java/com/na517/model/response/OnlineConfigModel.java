/*
 * One configuration entry as a key and value string pair, collected in the list of
 * OnlineConfigResult.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

public class OnlineConfigModel {
    /**
     * 配置Key
     */
    @JSONField(name = "Key")
    public String key;

    /**
     * 配置Value
     */
    @JSONField(name = "Value")
    public String value;

}
