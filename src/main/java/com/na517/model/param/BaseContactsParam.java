/*
 * Holds a contact's name, phone number and an integer upload flag as a serializable bean whose
 * fastjson keys are set by annotations rather than taken from the field names.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BaseContactsParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * fastjson writes this field under the capitalized key Name instead of name.
     */
    @JSONField(name = "Name")
    private String name; // 姓名

    @JSONField(name = "Tel")
    private String tel; // 电话

    /**
     * A primitive int cannot be null, so this reads 0 when input omits it.
     */
    @JSONField(name = "isUpload")
    private int isUpload = 0;

    public int getIsUpload() {
        return isUpload;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
