package com.na517.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.na517.AppHost;
import com.na517.R;
import com.na517.common.AddContactsActivity;
import com.na517.hotel.MyOrdersActivity;
import com.na517.util.ConfigUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The title bar that BaseActivity puts above every screen: back, login, home and orders. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BaseActivityTitleBarTest {

	private BaseActivity screen;

	@Before
	public void setUp() throws Exception {
		AppHost.prepare();
		screen = Robolectric.buildActivity(AddContactsActivity.class).setup().get();
	}

	@Test
	public void backButtonClosesTheScreen() {
		screen.findViewById(R.id.view_left_btn).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void loginButtonOpensLoginWhenLoggedOut() {
		ConfigUtils.setUserLogin(screen, false);
		screen.findViewById(R.id.view_login_btn).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(4, next.getIntExtra("isBack", 0));
	}

	@Test
	public void homeAndOrderIconsOpenTheirScreens() {
		screen.findViewById(R.id.iv_title_bar_home).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.iv_title_bar_order).performClick();
		assertEquals(MyOrdersActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
