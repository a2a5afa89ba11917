/*
 * Serializable holder of account, password, phone, device identifiers and two boolean flags.
 * PayType starts at 4, and the keys are the field names as spelled.
 */
package com.na517.model.param;

import java.io.Serializable;

public class DkSetParam implements Serializable {

    /**
     * id序列号
     */
    private static final long serialVersionUID = 1L;

    public String Acount;

    public String Password;

    public boolean IsBindPhone;

    public String TelNo;

    public int PayType = 4;

    public boolean IsSign;

    public String IMEINo;

    public String IMSINo;

}
