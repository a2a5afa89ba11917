/*
 * Insurance record bound by fastjson, with prices held as doubles. A static lookup turns a numeric
 * insurance status into display text.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 保险
 */
public class Insurance implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "KeyID")
    public String KeyID;//保险单的ID

    @JSONField(name = "InsuranceOrderId")
    public String InsuranceOrderId;//订单号	string

    @JSONField(name = "SalePrice")
    public double SalePrice;//保险的售价	money

    @JSONField(name = "BuyerPrice")
    public double BuyerPrice;//保险的买价	money

    @JSONField(name = "RealPrice")
    public double RealPrice;//保险的 买-卖 价格	money

    @JSONField(name = "DeptID")
    public int DeptID;

    /**
     * Starts with a fixed product name that a ProductName key in the JSON replaces.
     */
    @JSONField(name = "ProductName")
    public String ProductName = "铁保通";//保险名称	string

    @JSONField(name = "Remark")
    public String Remark;//保险的描述

    /**
     * Has no JSONField annotation, so fastjson binds it by its own field name.
     */
    public int isselect;

    /**
     * Codes 2, 3 and 1000 to 1003 give fixed phrases. Codes 0 and 1 give an empty string, and so
     * does any other code, because the switch has no default. For example, 1001 returns "退保中" and
     * 7 returns "".
     */
    public static String getInsuranceStatus(int state) {
        String con = "";

        switch (state) {
            case 0:
                con = "";
                break;
            case 1:
                con = "";
                break;
            case 2:
                con = "保险公司拒绝，退款中";
                break;
            case 3:
                con = "已投保";
                break;
            case 1000:
                con = "未退保";
                break;
            case 1001:
                con = "退保中";
                break;
            case 1002:
                con = "退保失败";
                break;
            case 1003:
                con = "已退保";
                break;
        }
        return con;
    }

}
