package com.na517.flight;

import android.app.Dialog;

import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtil;

class UserCenterLogoutCallback
    implements RequestCallback
{
    final UserCenterClickListener clickListener;

    @Override
    public void onLoading(Dialog dialog)
    {
        StringRequest.showLoading(R.string.login_out_ing);
    }

    @Override
    public void onError(RequestError requesterror)
    {
        DialogUtil.showMessageDialog(clickListener.activity.context, R.string.hint, R.string.login_out_fail);
        StringRequest.dismissLoading();
    }

    @Override
    public void onSuccess(String s)
    {
        StringRequest.dismissLoading();
        ConfigUtils.setLogoutFlag(clickListener.activity.context, true);
        clickListener.activity.loginTipView.setVisibility(0);
        clickListener.activity.loginButtonLayout.setVisibility(0);
        clickListener.activity.userInfoLayout.setVisibility(8);
        clickListener.activity.userNameLayout.setVisibility(8);
        clickListener.activity.userAccountLayout.setVisibility(8);
        clickListener.activity.userDetailView.setVisibility(8);
        clickListener.activity.userExtraView.setVisibility(8);
        ConfigUtils.setLoginFlag(clickListener.activity.context, false);
        clickListener.activity.exitLoginButton.setVisibility(8);
        clickListener.activity.exitLoginButton.setClickable(false);
        ConfigUtils.clearUserInfo(clickListener.activity.context);
        ConfigUtils.saveAccount(clickListener.activity.context, "", false);
        ConfigUtils.clearCache(clickListener.activity.context);
        ConfigUtils.clearSession(clickListener.activity.context);
        UserCenterActivity.hasPassword = false;
        clickListener.activity.refreshUserState();
    }

    UserCenterLogoutCallback(UserCenterClickListener usercenterclicklistener)
    {
        clickListener = usercenterclicklistener;
    }
}
