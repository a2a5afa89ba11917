/*
 * One hotel guest for fastjson: the key Type fills GuestType and the key Name fills name.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HotelGuest implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "Type")
    public int GuestType;

    @JSONField(name = "Name")
    public String name;
}
