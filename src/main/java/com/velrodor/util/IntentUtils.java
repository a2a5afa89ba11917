/*
 * Opens the phone number confirmation screen, passing account id, phone number and SMS code type
 * as string extras.
 */
package com.velrodor.util;

import android.content.Context;
import android.content.Intent;

import com.example.androidmobelcashiersdk.PhoneNumConfirmActivity;

/**
 * 页面跳转
 */
public class IntentUtils {

	/** 打开手机号验证页，codeType为短信验证码类型 */
	public static void goConfirmPhoneAct(Context context, String accountId, String phoneNum, String codeType) {
		Intent intent = new Intent(context, PhoneNumConfirmActivity.class);
		intent.putExtra("intentconstants_extart_confirm_accountid", accountId);
		intent.putExtra("intentconstants_extart_confirm_phone_num", phoneNum);
		intent.putExtra("intentconstants_extart_confirm_sms_code_type", codeType);
		// The activity is started with no extra flags, so the context is expected to be an
		// Activity.
		context.startActivity(intent);
	}
}
