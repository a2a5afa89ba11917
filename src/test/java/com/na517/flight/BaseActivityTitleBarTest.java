/*
 * Exercises the title bar that BaseActivity adds, using an AddContactsActivity built anew before
 * each test as the host screen. Each test clicks one bar view and then checks one of two things:
 * that the screen is finishing, or which activity Robolectric records as started next from it. The
 * icon test first logs in through LoginTest, then cycles the screen through pause and resume
 * before it clicks the home and order icons.
 */
package com.na517.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.na517.AppHost;
import com.na517.R;
import com.na517.hotel.JobHarness;
import com.na517.common.AddContactsActivity;
import com.na517.hotel.MyOrdersActivity;
import com.na517.util.ConfigUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The title bar that BaseActivity puts above every screen: back, login, home and orders. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BaseActivityTitleBarTest {

	private ActivityController<AddContactsActivity> controller;
	private BaseActivity screen;

	@Before
	public void setUp() throws Exception {
		AppHost.prepare();
		// setup() takes the activity through create, start and resume, so the title bar is laid
		// out before any test clicks it.
		controller = Robolectric.buildActivity(AddContactsActivity.class).setup();
		screen = controller.get();
	}

	@Test
	public void backButtonClosesTheScreen() {
		JobHarness.click(screen.findViewById(R.id.view_left_btn));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void loginButtonOpensLoginWhenLoggedOut() {
		ConfigUtils.setUserLogin(screen, false);
		JobHarness.click(screen.findViewById(R.id.view_login_btn));
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// The extra is checked for its exact value; 0 is only the fallback passed to getIntExtra,
		// so a missing extra also fails.
		assertEquals(4, next.getIntExtra("isBack", 0));
	}

	/** The icons show in place of 登录 once the user has logged in and is back on the screen. */
	@Test
	public void homeAndOrderIconsOpenTheirScreens() throws Exception {
		final LoginActivity login = LoginTest.logIn("zhangsan", "123456");
		assertTrue(AppHost.waitFor(() -> login.isFinishing()));
		// The screen sees the new login state only once it is paused and resumed again, as a user
		// returning to it would.
		controller.pause().resume();
		JobHarness.click(screen.findViewById(R.id.iv_title_bar_home));
		assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		JobHarness.click(screen.findViewById(R.id.iv_title_bar_order));
		assertEquals(MyOrdersActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
