/*
 * Serializable insurance product description that fastjson fills from the server's capitalised
 * keys. It is nested in InsuranceOrderInfo.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class InsuranceProductInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    @JSONField(name = "InsuranceCompany")
    public String insuranceCompany;

    @JSONField(name = "InsuranceConfig")
    public String insuranceConfig;

    /**
     * Money amounts here are doubles, while sumInsured is kept as a string.
     */
    @JSONField(name = "CashBack")
    public double cashBack;

    /**
     * The Java name drops the SamePass prefix; binding follows the JSON key, so renaming the field
     * does not change the payload.
     */
    @JSONField(name = "SamePassMaxPurchase")
    public int maxPurchase;

    @JSONField(name = "CompanySmallIconUrl")
    public String comSmallIconUrl;

    @JSONField(name = "CompanyLargeIconUrl")
    public String comLargeIconUrl;

    @JSONField(name = "SumInsured")
    public String sumInsured;

    @JSONField(name = "InsuranceRemark")
    public String insuranceRemark;

    @JSONField(name = "InsuranceExplainURL")
    public String explainUrl;

    /**
     * Keeps this preset default whenever the JSON has no InsuranceId key, because fastjson sets
     * only the fields present in the input.
     */
    @JSONField(name = "InsuranceId")
    public String insuranceId         = "12345678";

    @JSONField(name = "InsuranceName")
    public String insuranceName;
    
    @JSONField(name = "PayMoney")
    public double payMoney;
    
    @JSONField(name = "TotalPrice")
    public double totalPrice; 
}
