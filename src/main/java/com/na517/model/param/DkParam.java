/*
 * Serializable holder of account, password, phone, pay type, order number and device identifiers.
 * With no @JSONField, any JSON key is the field name as spelled, such as Acount.
 */
package com.na517.model.param;

import java.io.Serializable;

public class DkParam implements Serializable {

    /**
     * id序列号
     */
    private static final long serialVersionUID = 1L;

    public String Acount;

    public String Password;

    public String TelNo;

    public int PayType;

    public String OrderNo;

    public String IMEINo;
    
    public String IMEINoNEW;

    public String IMSINo;
}
