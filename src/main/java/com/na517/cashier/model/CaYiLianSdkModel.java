/*
 * Serializable cardholder details (name, card number, card phone and ID number), plus the integer
 * flags isFirst and isUpdatePhone.
 */
package com.na517.cashier.model;

import java.io.Serializable;

public class CaYiLianSdkModel implements Serializable{
private static final long serialVersionUID = 1L;
   
    public String Name;
    public String CardNo;
    public String CardPhone;
    public String IdCardNum;
    public int isFirst;
    public int isUpdatePhone;
    
}
