/*
 * Request whose CityCount is a String, so the count travels as text.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

public class HotCityParam {
    /**
     * 服务端返回个数
     */
    @JSONField(name = "CityCount")
    public String cityCount;
}
