/*
 * Holds an online user's mobile number, token, name, email, insurance info and two flag fields.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

public class UOnline {

    /**
     * These fields have no annotations, so their keys match the field names, such as "InsurInfo"
     * and "UName".
     */
    public InsuranceInfo InsurInfo;
    public String Mobile;
    public String Token;

    public String UName;

    public String Email;

    /**
     * 配置标记
     */
    @JSONField(name = "ConfigFlag")
    public int configFlag = 0;

	@JSONField(name = "NaMUID")
	public String NaMUID = "";
}
