package com.na517.account;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.na517.AppHost;
import com.na517.R;
import com.na517.flight.LoginActivity;
import com.na517.flight.LoginTest;
import com.na517.flight.ShareRedPackageActivity;
import com.na517.hotel.JobHarness;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the account tests. */
public final class AccountHost {

	private AccountHost() {
	}

	/** A fresh logged-out session (ConfigUtils keeps one store for the whole JVM). */
	public static void loggedOut() {
		Application app = RuntimeEnvironment.getApplication();
		ConfigUtils.setToken(app, "", false);
		ConfigUtils.setUserLogin(app, false);
		StringRequest.isOnline = true;
		StringRequest.mUuid = null;
		ShareRedPackageActivity.RED_PACKAGE_TOTAL_INFO = null;
		ConfigUtils.setRedPackageTotalInfo(app, "");
	}

	/** Registers a new user through the screens (log-in, 注册, SMS code); the user is logged in after. */
	public static void register(String phone, String pwd) throws Exception {
		LoginActivity login = LoginTest.openLogin();
		JobHarness.click(login.findViewById(R.id.btn_register));
		Activity reg = AppHost.start(AppHost.nextStarted(login));
		((EditText) reg.findViewById(R.id.register_edti_phone)).setText(phone);
		((EditText) reg.findViewById(R.id.register_edti_setpwd)).setText(pwd);
		((EditText) reg.findViewById(R.id.register_edti_surepwd)).setText(pwd);
		JobHarness.click(reg.findViewById(R.id.btn_register));
		final Activity code = AppHost.start(AppHost.nextStarted(reg));
		((EditText) code.findViewById(R.id.pwd_et)).setText(sms(phone));
		JobHarness.click(code.findViewById(R.id.btn_next));
		if (!AppHost.waitFor(() -> ConfigUtils.isUserLogin(code))) {
			throw new AssertionError("registration of " + phone + " failed");
		}
	}

	/** The code the stand-in last texted to this number, as the phone shows it. */
	static String sms(String mobile) throws Exception {
		return AppHost.server().smsCode(mobile);
	}
}
