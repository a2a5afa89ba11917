/*
 * Carries the time of the newest configuration data together with the key and value entries read
 * from the Configs JSON key.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class OnlineConfigResult {
    /**
     * 最新的配置数据的时间
     */
    @JSONField(name = "NewConfigDataTime")
    public String newConfigDataTime;

    /**
     * 配置数据
     */
    @JSONField(name = "Configs")
    public List<OnlineConfigModel> listConfigs;
}
