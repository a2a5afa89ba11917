/*
 * One insurance line within an invoice order, with count, name, type, icon URL, company and price
 * text bound by fastjson.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class InsuranceInvoice implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "TotalNum")
    public int totalNum;

    @JSONField(name = "InsuranceName")
    public String insuranceName;

    @JSONField(name = "InsuranceType")
    public String insuranceType;

    @JSONField(name = "InsuranceIconUrl")
    public String iconUrl;

    @JSONField(name = "InsuranceCompany")
    public String companyName;

    @JSONField(name = "InsurancePrice")
    public String insurancePrice;

    /**
     * Local check state with no JSONField annotation; false until set.
     */
    public boolean isChecked;
}
