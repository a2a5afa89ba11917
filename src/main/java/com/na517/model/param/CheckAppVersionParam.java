/*
 * Request for an app version check, carrying the app type, an integer version code and a version
 * name string.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

public class CheckAppVersionParam {
    /**
     * 校验版本参数请求数据
     */
    @JSONField(name = "AppType")
    public int appType;
    @JSONField(name = "VersionCode")
    public int versionCode;
    @JSONField(name = "VersionName")
    public String versionName;
}
