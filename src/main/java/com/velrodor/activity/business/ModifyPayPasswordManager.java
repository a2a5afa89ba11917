/*
 * Process-wide holder for the values a pay-password change collects across screens: the type of
 * change, account id, SMS code, phone number, and old and new passwords. There is one eagerly
 * created instance, reached through getInstance. Values stay until overwritten, since nothing here
 * clears them.
 */
package com.velrodor.activity.business;

import com.velrodor.util.StringUtils;

/**
 * Description : 支付密码修改
 * Package : com.velrodor.activity.business
 */

public class ModifyPayPasswordManager {

    public static final String OPEN_ACOUNT = "openAcount";

    /**
     * Type codes stored through setModifyType; they are strings, so compare them with equals.
     */
    public static final String NO_OLD_PWD_TYPE = "1";
    public static final String HAS_OLD_PWD_TYPE = "2";
    public static final String SET_PWD_TYPE = "3";
    private String mModifyType;
    private String mAcountId;
    private String mSmsCode;
    private String mNewPassword;
    private String mPhoneNo;
    private String mOldPassword;

    private static ModifyPayPasswordManager manager = new ModifyPayPasswordManager();

    private ModifyPayPasswordManager() {
    }

    public static ModifyPayPasswordManager getInstance() {
        return manager;
    }

    public String getModifyType() {
        return mModifyType;
    }

    public void setModifyType(String modifyType) {
        this.mModifyType = modifyType;
    }

    public String getOldPassword() {
        // Returns "" in place of any value StringUtils.isEmpty reports as empty; other values pass
        // through unchanged.
        if (StringUtils.isEmpty(mOldPassword)) {
            return "";
        }
        return mOldPassword;
    }

    public void setOldPassword(String password) {
        this.mOldPassword = password;
    }

    public String getAccountId() {
        return mAcountId;
    }

    public void setAccountId(String acountId) {
        this.mAcountId = acountId;
    }

    public String getSmsCode() {
        return mSmsCode;
    }

    public void setSmsCode(String smsCode) {
        this.mSmsCode = smsCode;
    }

    public String getNewPassword() {
        return mNewPassword;
    }

    public void setNewPassword(String newPassword) {
        this.mNewPassword = newPassword;
    }

    public String getmPhoneNo() {
        return mPhoneNo;
    }

    public void setmPhoneNo(String mPhoneNo) {
        this.mPhoneNo = mPhoneNo;
    }
}
