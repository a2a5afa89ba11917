/*
 * Handles the "QuitLogin" reply from UserCenterClickListener.quitLogin. While loading it shows a
 * logging-out indicator. On error it shows a failure dialog and leaves all login state untouched.
 * On success it switches the activity to its logged-out layout and clears stored login data
 * through ConfigUtils. It then resets the static hasPassword flag and asks the activity to
 * refresh.
 */
package com.na517.flight;

import android.app.Dialog;
import android.view.View;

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
    public void onError(RequestError error)
    {
        // No state is cleared on failure, so the user remains logged in and can try again.
        DialogUtil.showMessageDialog(clickListener.activity.context, R.string.hint, R.string.login_out_fail);
        StringRequest.dismissLoading();
    }

    @Override
    public void onSuccess(String result)
    {
        StringRequest.dismissLoading();
        ConfigUtils.setLogoutFlag(clickListener.activity.context, true);
        // Switches to the logged-out layout: the login prompt and button are shown, and every user
        // detail view is hidden.
        clickListener.activity.loginTipView.setVisibility(View.VISIBLE);
        clickListener.activity.loginButtonLayout.setVisibility(View.VISIBLE);
        clickListener.activity.userInfoLayout.setVisibility(View.GONE);
        clickListener.activity.userNameLayout.setVisibility(View.GONE);
        clickListener.activity.userAccountLayout.setVisibility(View.GONE);
        clickListener.activity.userDetailView.setVisibility(View.GONE);
        clickListener.activity.userExtraView.setVisibility(View.GONE);
        ConfigUtils.setLoginFlag(clickListener.activity.context, false);
        // The exit button is hidden and made unclickable, so a second logout cannot be started
        // from this layout.
        clickListener.activity.exitLoginButton.setVisibility(View.GONE);
        clickListener.activity.exitLoginButton.setClickable(false);
        // Clears, in turn, the user info, the saved account (an empty name with false), the cache
        // and the session.
        ConfigUtils.clearUserInfo(clickListener.activity.context);
        ConfigUtils.saveAccount(clickListener.activity.context, "", false);
        ConfigUtils.clearCache(clickListener.activity.context);
        ConfigUtils.clearSession(clickListener.activity.context);
        // Resetting this flag makes the next password click open SettingPasswordActivity instead
        // of UpdatePwdActivity.
        UserCenterActivity.hasPassword = false;
        // Runs last, so the refresh sees the fully cleared state.
        clickListener.activity.refreshUserState();
    }

    UserCenterLogoutCallback(UserCenterClickListener clickListener)
    {
        this.clickListener = clickListener;
    }
}
