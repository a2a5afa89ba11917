package com.na517.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorberia.ApplyRefundTest;
import com.na517.AppHost;
import com.na517.R;
import com.na517.account.AccountHost;
import com.na517.flight.FlightOrdersTest;
import com.na517.flight.GuideShowActivity;
import com.na517.flight.LoginTest;
import com.na517.hotel.JobHarness;
import com.na517.view.DropDownListView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A6: the message centre from the home tab's 我的消息 tile: the user's own messages (what happened to his orders),
 * system messages pushed through PushMsgReceiver as the push service broadcasts them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MessageCentreTest {

	@Before
	@After
	public void loggedOut() {
		AccountHost.loggedOut();
	}

	/** The screen that this one starts next (its one-time tip guide aside). */
	private static Activity next(Activity from) throws Exception {
		Intent next = AppHost.nextStarted(from);
		while (GuideShowActivity.class.getName().equals(next.getComponent().getClassName())) {
			next = AppHost.nextStarted(from);
		}
		return AppHost.start(next);
	}

	/** A pass-through message as the Getui push service broadcasts it to the app. */
	public static void push(String payload) {
		Intent i = new Intent("com.igexin.sdk.action.na517").setPackage(RuntimeEnvironment.getApplication().getPackageName());
		i.putExtra("action", 10001);
		i.putExtra("payload", payload.getBytes());
		RuntimeEnvironment.getApplication().sendBroadcast(i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 我的消息 tile of the home tab, then 系统消息: the centre with its system message list shown. */
	public static Activity systemMessages(Activity main) throws Exception {
		JobHarness.click(main.findViewById(R.id.home_layout_my_msg));
		Activity centre = next(main);
		JobHarness.click(centre.findViewById(R.id.layout_system_msg));
		shadowOf(Looper.getMainLooper()).idle();
		return centre;
	}

	/** 我的消息 tells what happened to the user's orders: 李四's refund of an issued order; each row shows its title and text. */
	@Test
	public void refundOfAnOrderIsToldInMyMessages() throws Exception {
		ApplyRefundTest.refundLiSi(FlightOrdersTest.issuedOrders());
		Activity main = AppHost.tab(LoginTest.home, "3");
		JobHarness.click(main.findViewById(R.id.home_layout_my_msg));
		final Activity centre = next(main);
		assertTrue(centre instanceof MessageCenterActivity);
		final ListView rows = ((DropDownListView) centre.findViewById(R.id.list_view)).getListView();
		assertTrue(AppHost.texts(centre).toString(), AppHost.waitFor(() -> JobHarness.find(rows, "机票退票通知") >= 0));
		for (int i = rows.getHeaderViewsCount(); i < rows.getCount() - rows.getFooterViewsCount(); i++) {
			View row = JobHarness.row(rows, i);
			assertTrue(JobHarness.texts(row).toString(), ((TextView) row.findViewById(R.id.tv_msg_title)).length() > 0
					&& ((TextView) row.findViewById(R.id.tv_msg_content)).length() > 0);
		}
		String refund = JobHarness.texts(JobHarness.row(rows, JobHarness.find(rows, "机票退票通知"))).toString();
		assertTrue(refund, refund.matches("\\[机票退票通知, 您北京-上海,起飞时间:\\d{4}-\\d\\d-\\d\\d 08:00的订单，已经退票\\., .*"));
	}

	/** A pushed system message is stored, listed and opened. */
	@Test
	public void pushedSystemMessageIsShownAndOpened() throws Exception {
		Activity main = AppHost.tab(AppHost.launchHome(), "3");
		push("{\"NotifyMsgType\":9,\"NotifyInfo\":{\"NotifyID\":\"S1\",\"MsgTitle\":\"系统通知\",\"MsgContent\":\"明天系统升级\","
				+ "\"NotifyContentType\":1,\"Time\":\"2026-12-15 10:00\"}}");
		Activity centre = systemMessages(main);
		ListView list = (ListView) centre.findViewById(R.id.lv_system_msg);
		assertEquals(1, list.getAdapter().getCount());
		JobHarness.tap(list, JobHarness.find(list, "明天系统升级"));
		Activity shown = next(centre);
		assertTrue(shown instanceof MessageShowActivity);
		assertTrue(AppHost.texts(shown).toString(), AppHost.texts(shown).contains("明天系统升级"));
	}

	/** Two system messages pushed one after the other: the older one's notification, tapped, opens the older message. */
	@Test
	public void olderNotificationOpensItsOwnMessage() throws Exception {
		AppHost.tab(AppHost.launchHome(), "3");
		try {
			push("{\"NotifyMsgType\":9,\"NotifyInfo\":{\"NotifyID\":\"S2\",\"MsgTitle\":\"系统通知\",\"MsgContent\":\"周一停机维护\","
					+ "\"NotifyContentType\":1,\"Time\":\"2026-12-15 10:00\"}}");
			push("{\"NotifyMsgType\":9,\"NotifyInfo\":{\"NotifyID\":\"S3\",\"MsgTitle\":\"系统通知\",\"MsgContent\":\"周二恢复服务\","
					+ "\"NotifyContentType\":1,\"Time\":\"2026-12-15 11:00\"}}");
			Notification older = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().stream()
					.filter(n -> "周一停机维护".equals("" + n.tickerText)).findFirst().get();
			Activity shown = AppHost.start(shadowOf(older.contentIntent).getSavedIntent());
			assertTrue(AppHost.texts(shown).toString(), AppHost.texts(shown).contains("周一停机维护"));
		} finally {
			// the app keeps its message store in a static: the next test is a new install without these two messages
			org.robolectric.util.ReflectionHelpers.setStaticField(com.na517.util.finaldb.SystemMsgFInalDBImpl.class, "mInstance", null);
		}
	}

	/** A pushed system notice whose text is an https link: its notification, tapped, opens the linked page. */
	@Test
	public void pushedHttpsNoticeOpensItsPage() throws Exception {
		AppHost.tab(AppHost.launchHome(), "3");
		push("{\"NotifyMsgType\":2,\"MsgTitle\":\"系统通知\",\"MsgDesc\":\"新版服务说明\",\"MsgContent\":\"https://example.com/notice.html\"}");
		List<Notification> posted = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		Activity shown = AppHost.start(shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntent());
		assertTrue(shown instanceof com.na517.flight.OtherMsgActivity);
		assertEquals("https://example.com/notice.html", shadowOf((WebView) shown.findViewById(R.id.wv_content)).getLastLoadedUrl());
	}
}
