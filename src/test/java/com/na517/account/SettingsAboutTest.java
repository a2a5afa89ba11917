/*
 * Robolectric tests drive the user-centre tab to its about, customer-service, message-setting and
 * share screens, and build the feedback form directly. They check what each screen shows, which
 * intent it starts and what it stores. Each case starts and ends logged out, so a login from one
 * case cannot carry into the next. fromUserCentre is the shared path into a screen: launch home,
 * switch to the tab tagged "5", click a row, then start whatever activity that click requested.
 */
package com.na517.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.na517.AppHost;
import com.na517.R;
import com.na517.flight.FeedBackActivity;
import com.na517.flight.LoginActivity;
import com.na517.flight.LoginTest;
import com.na517.flight.MessageSettingActivity;
import com.na517.flight.SuggestActivity;
import com.na517.flight.UserCenterActivity;
import com.na517.hotel.JobHarness;
import com.na517.util.ConfigUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A8: settings, about and intro, customer service and feedback, share to friends. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SettingsAboutTest {

	/**
	 * Annotated for both phases, so the logged-out reset runs before and after every test.
	 */
	@Before
	@After
	public void loggedOut() throws Exception {
		AccountHost.loggedOut();
	}

	/** A row of the user-centre tab, and the screen it opens. */
	static Activity fromUserCentre(int row) throws Exception {
		// The cast means tag "5" must hold the user centre; any other activity there fails the
		// test with a ClassCastException.
		UserCenterActivity center = (UserCenterActivity) AppHost.tab(AppHost.launchHome(), "5");
		JobHarness.click(center.findViewById(row));
		// The click only records an intent; nextStarted takes it and start brings it to life, so
		// the returned screen is the one the row opened.
		return AppHost.start(AppHost.nextStarted(center));
	}

	@Test
	public void aboutShowsVersionAndIntro() throws Exception {
		Activity about = fromUserCentre(R.id.usercenter_layout_abutus);
		// The message is the screen's whole text list, so a failure shows what was there instead
		// of the version string.
		assertTrue(AppHost.texts(about).toString(), AppHost.texts(about).contains("版本号1.0.0.3"));
		JobHarness.click(about.findViewById(R.id.aboutus_hotel_contactus_lay));
		// Dialing is not run as a screen: the intent is read back from the shadow's queue and must
		// be ACTION_DIAL with a tel: URI built from the hotel_tel resource.
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + about.getString(R.string.hotel_tel), dial.getDataString());
		JobHarness.click(about.findViewById(R.id.aboutus_intro_lay));
		Activity intro = AppHost.start(AppHost.nextStarted(about));
		assertTrue(AppHost.texts(intro).toString().contains("在线旅游交易平台"));
	}

	@Test
	public void customerServiceTakesFeedback() throws Exception {
		Activity service = fromUserCentre(R.id.usercenter_aboutus_lay);
		JobHarness.click(service.findViewById(R.id.center_suggest_submit));
		SuggestActivity suggest = AppHost.start(AppHost.nextStarted(service));
		ListView list = (ListView) suggest.findViewById(R.id.umeng_fb_reply_list);
		// Counted before any send, so later checks are relative to rows the list already holds.
		int before = list.getAdapter().getCount();
		EditText content = (EditText) suggest.findViewById(R.id.umeng_fb_reply_content);
		// blank text is not sent
		content.setText("   ");
		JobHarness.click(suggest.findViewById(R.id.umeng_fb_send));
		assertEquals(before, list.getAdapter().getCount());
		content.setText("希望增加夜间模式");
		((EditText) suggest.findViewById(R.id.umeng_fb_conversation_contact_tel_content)).setText("13800000001");
		JobHarness.click(suggest.findViewById(R.id.umeng_fb_send));
		// A real send adds exactly one row, and the next check confirms the input box was cleared.
		assertEquals(before + 1, list.getAdapter().getCount());
		assertEquals("", content.getText().toString());
		// The condition never holds, so the call spends its whole wait and lets queued work run
		// before the screen text is read.
		AppHost.waitFor(() -> false);
		assertTrue(AppHost.texts(suggest).toString(), AppHost.texts(suggest).contains("希望增加夜间模式"));
	}

	@Test
	public void messageSettingsAreSaved() throws Exception {
		// the user centre shows 设置 only to a logged-in user
		final LoginActivity login = LoginTest.logIn("zhangsan", "123456");
		// Login finishes asynchronously; opening settings before ConfigUtils reports it would find
		// the user centre still logged out.
		assertTrue(AppHost.waitFor(() -> ConfigUtils.isUserLogin(login)));
		Activity setting = fromUserCentre(R.id.usercenter_layout_setting);
		JobHarness.click(setting.findViewById(R.id.setting_layout_message_setting));
		MessageSettingActivity msg = AppHost.start(AppHost.nextStarted(setting));
		((CheckBox) msg.findViewById(R.id.setting_check_tel)).setChecked(true);
		((CheckBox) msg.findViewById(R.id.setting_check_plat)).setChecked(false);
		JobHarness.click(msg.findViewById(R.id.setting_btn_submit));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// Phone ticked and platform unticked must be stored as notify type 1.
		assertEquals(1, ConfigUtils.getNotifyOrderType(msg));
		// A freshly built screen has to read the saved choice back, which proves it was persisted
		// and not just left on the old checkboxes.
		MessageSettingActivity again = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
		assertTrue(((CheckBox) again.findViewById(R.id.setting_check_tel)).isChecked());
		assertFalse(((CheckBox) again.findViewById(R.id.setting_check_plat)).isChecked());
	}

	@Test
	public void shareToFriendsBySms() throws Exception {
		Activity share = fromUserCentre(R.id.usercenter_layout_share);
		JobHarness.click(share.findViewById(R.id.share_layout_sms));
		Intent sms = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").contains("RelevanceID="));
	}

	/** The feedback form (a screen of the build that no menu opens): its field checks and the FeedBack call. */
	@Test
	public void feedbackFormChecksAndSends() throws Exception {
		// This form is built directly rather than reached from home, so the app host must be
		// prepared first.
		AppHost.prepare();
		FeedBackActivity fb = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		assertFalse(fb.findViewById(R.id.btn_submit).isEnabled());
		((EditText) fb.findViewById(R.id.feed_back_et)).setText("退票太慢");
		((EditText) fb.findViewById(R.id.email_et)).setText("not-an-email");
		JobHarness.click(fb.findViewById(R.id.btn_submit));
		assertEquals(fb.getString(R.string.feedback_email_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		((EditText) fb.findViewById(R.id.email_et)).setText("a@b.cn");
		// The server's feedback count is taken just before the valid send, so the wait expects
		// exactly one more request.
		int sent = AppHost.server().count("feedback");
		JobHarness.click(fb.findViewById(R.id.btn_submit));
		assertTrue(AppHost.waitFor(() -> AppHost.server().count("feedback") == sent + 1));
		// The form clears its text only after the send, so this is polled rather than read at
		// once.
		assertTrue(AppHost.waitFor(() -> ((EditText) fb.findViewById(R.id.feed_back_et)).getText().length() == 0));
	}
}
