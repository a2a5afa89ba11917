/*
 * Handles clicks on the user center screen and drives logout. onClick switches on the clicked view
 * id to open the password, login, settings, service, share, intro, passenger list, wallet or about
 * screens, or to start a version check. Logout goes through a confirm dialog whose confirm button
 * calls quitLogin. When offline, quitLogin shows a retry dialog whose retry button calls it again.
 * When online, it sends a "QuitLogin" request handled by UserCenterLogoutCallback. Every helper
 * listener and callback holds this listener to reach the activity.
 */
package com.na517.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.common.PassengerListActivity;
import com.na517.net.NetUtil;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtil;
import com.na517.util.PhoneDialer;
import com.na517.util.StringUtil;
import com.na517.util.analytics.RedDotManager;
import com.na517.util.crypt.CardNumberCrypt;

class UserCenterClickListener
    implements android.view.View.OnClickListener
{
    /**
     * All dialog listeners and the logout callback reach the activity through this field.
     */
    final UserCenterActivity activity;

    /**
     * Called by the confirm and retry listeners. Without a network it repeats through the retry
     * dialog until the network returns or the user cancels.
     */
    protected void quitLogin()
    {
        if(!NetUtil.isNetworkAvailable(activity.context))
        {
            DialogUtil.showConfirmDialog(activity.context, R.string.hint, R.string.neterror, R.string.flight_net_error_retry, new UserCenterRetryListener(this), R.string.dialog_cancel, new UserCenterRetryCancelListener(this));
            return;
        } else
        {
            // The username text is encoded with CardNumberCrypt before being stored in userParam.
            // The serialized JSON is kept in the static requestJson field and sent as the request
            // body.
            activity.userParam.uName = CardNumberCrypt.encode(activity.userNameText.getText().toString());
            UserCenterActivity.requestJson = JSON.toJSONString(activity.userParam);
            StringRequest.request(activity.context, UserCenterActivity.requestJson, "QuitLogin", new UserCenterLogoutCallback(this));
            return;
        }
    }

    @Override
    public void onClick(View view)
    {
        String s = "";
        // This UpdatePwdActivity intent is built on every click, but only the password case starts
        // it, and only when a password exists.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("Username", ConfigUtils.getUserName(activity.context));
        intent.putExtra("userBD", bundle);
        intent.setClass(activity, UpdatePwdActivity.class);
        switch(view.getId())
        {
        case R.id.usercenter_imageview_modifyuserpwd:
        case R.id.modifyuserpwd_lay:
            AnalyticsHelper.onEventWithParam(activity.context, "", null);
            // Without a password, the user is sent to SettingPasswordActivity for a result, and
            // nothing opens if the stored username is empty. With a password, the prebuilt intent
            // carrying "userBD" is started. UserCenterLogoutCallback resets hasPassword.
            if(!UserCenterActivity.hasPassword)
            {
                String userName = ConfigUtils.getUserName(activity.context);
                if(!StringUtil.isEmpty(userName))
                {
                    Bundle passwordBundle = new Bundle();
                    passwordBundle.putString("username", userName);
                    activity.launchActivityForResult(SettingPasswordActivity.class, passwordBundle, UserCenterActivity.SETTING_PASSWORD_CODE);
                }
                break;
            }
            activity.startActivity(intent);
            break;

        case R.id.click_login_btn:
        {
            AnalyticsHelper.onEventWithParam(activity.context, "", null);
            Bundle loginBundle = new Bundle();
            // Only closeType 2, 3, 4 or 5 is forwarded as "mClose"; any other value is replaced by
            // 1. For example, closeType 3 sends 3 and closeType 0 sends 1.
            if(activity.closeType == 4 || activity.closeType == 2 || activity.closeType == 3 || activity.closeType == 5)
            {
                loginBundle.putInt("mClose", activity.closeType);
                activity.launchActivityForResult(LoginActivity.class, loginBundle, UserCenterActivity.LOGIN_REQUEST_CODE);
            } else
            {
                loginBundle.putInt("mClose", 1);
                activity.launchActivityForResult(LoginActivity.class, loginBundle, UserCenterActivity.LOGIN_REQUEST_CODE);
            }
            break;
        }

        case R.id.checkupdate_lay:
        case R.id.usercenter_imageview_versionupdate:
            // The progress and text are shown before the check. When offline, the progress is
            // hidden again and checkVersion is not called.
            activity.versionText.setText("");
            activity.versionProgress.setVisibility(View.VISIBLE);
            activity.versionText.setVisibility(View.VISIBLE);
            if(!NetUtil.isNetworkAvailable(activity))
            {
                activity.versionProgress.setVisibility(View.INVISIBLE);
                activity.versionText.setText("");
            } else
            {
                activity.checkVersion();
            }
            AnalyticsHelper.onEventWithParam(activity.context, "", null);
            break;

        case R.id.usercenter_layout_setting:
            AnalyticsHelper.onEventWithParam(activity.context, "", null);
            activity.launchActivity(SettingActivity.class);
            break;

        case R.id.usercenter_aboutus_lay:
            activity.launchActivity(CustomerServiceActivity.class);
            AnalyticsHelper.onEventWithParam(activity.context, "", null);
            break;

        case R.id.usercenter_imageview_aboutus:
            // Dials the service number read from string resources.
            PhoneDialer.call(activity.context, activity.getResources().getString(R.string.service_tel));
            AnalyticsHelper.onEventWithParam(activity.context, "", null);
            break;

        case R.id.usercenter_layout_share:
            activity.launchActivity(ShareToFriendsActivity.class);
            AnalyticsHelper.onEventWithParam(activity.context, "", null);
            break;

        case R.id.usercenter_appintro_lay:
            AnalyticsHelper.onEventWithParam(activity.context, "", null);
            activity.launchActivity(AppIntroduction.class);
            break;

        case R.id.usercenter_addcommpassger_lay:
        {
            Bundle passengerBundle = new Bundle();
            passengerBundle.putInt("actionType", 4);
            passengerBundle.putInt("loinInt", 6);
            activity.launchActivity(PassengerListActivity.class, passengerBundle);
            AnalyticsHelper.onEventWithParam(activity.context, "", null);
            break;
        }

        case R.id.usercenter_layout_wallet:
            AnalyticsHelper.onEventWithParam(activity.context, "", null);
            activity.launchActivity(WalletActivity.class);
            break;

        case R.id.usercenter_layout_abutus:
        {
            Intent aboutIntent = new Intent(activity, AboutusActivity.class);
            activity.startActivity(aboutIntent);
            break;
        }

        case R.id.btn_exitlogin:
            // Logout needs confirmation: the confirm button runs quitLogin and the cancel button
            // only closes the dialog.
            DialogUtil.showConfirmDialog(activity.context, R.string.hint, R.string.ifLoginout, R.string.dialog_ok, new UserCenterLogoutConfirmListener(this), R.string.dialog_cancel, new UserCenterLogoutCancelListener(this));
            AnalyticsHelper.onEventWithParam(activity.context, "", null);
            break;

        default:
            break;
        }
        // Runs after every case, including the default.
        RedDotManager.record(activity.context, s);
    }

    UserCenterClickListener(UserCenterActivity activity)
    {
        this.activity = activity;
    }
}
