package com.na517.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.na517.AppHost;
import com.na517.R;
import com.na517.model.SystemNotifyInfo;
import com.na517.util.finaldb.SystemMsgFInalDBImpl;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A6: the message centre from the home tab's 我的消息 tile; system messages, read and open. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MessageCentreTest {

	private static Activity openFromHome() throws Exception {
		Activity main = AppHost.tab(AppHost.launchHome(), "3");
		main.findViewById(R.id.home_layout_my_msg).performClick();
		Intent next = AppHost.nextStarted(main);
		assertEquals(MessageCenterActivity.class.getName(), next.getComponent().getClassName());
		return AppHost.start(next);
	}

	/** The store is one object per process: start each test from an empty one. */
	private static SystemMsgFInalDBImpl emptyStore() throws Exception {
		AppHost.prepare();
		SystemMsgFInalDBImpl store = SystemMsgFInalDBImpl.getInstance(com.na517.Na517App.getInstance());
		for (SystemNotifyInfo n : store.getAll()) {
			store.delete(n);
		}
		return store;
	}

	private static SystemNotifyInfo notice(String id, String text) {
		SystemNotifyInfo n = new SystemNotifyInfo();
		n.notifyID = id;
		n.title = "系统通知";
		n.msgContent = text;
		n.NotifyContentType = 1;
		n.time = "2026-12-15 10:00";
		return n;
	}

	@Test
	public void myMessagesThenSystemMessages() throws Exception {
		emptyStore();
		Activity centre = openFromHome();
		AppHost.waitFor(() -> AppHost.texts(centre).contains("暂无消息"));
		List<String> shown = AppHost.texts(centre);
		assertTrue(shown.toString(), shown.contains("我的消息") && shown.contains("系统消息") && shown.contains("暂无消息"));

		centre.findViewById(R.id.layout_system_msg).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AppHost.texts(centre).toString(), AppHost.texts(centre).contains("没有更多了"));
	}

	@Test
	public void unreadSystemMessageIsShownThenAllMarkedRead() throws Exception {
		SystemMsgFInalDBImpl store = emptyStore();
		store.insert(notice("S1", "明天系统升级"));
		Activity centre = openFromHome();
		centre.findViewById(R.id.layout_system_msg).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) centre.findViewById(R.id.lv_system_msg);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(AppHost.texts(centre).toString(), AppHost.texts(centre).contains("明天系统升级"));

		centre.findViewById(R.id.tv_system_msg_all_read).performClick();
		assertEquals(1, store.getAll().get(0).isRead);
	}

	@Test
	public void tappingATextMessageOpensIt() throws Exception {
		emptyStore().insert(notice("S2", "新版本已发布"));
		Activity centre = openFromHome();
		centre.findViewById(R.id.layout_system_msg).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) centre.findViewById(R.id.lv_system_msg);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Activity shown = AppHost.start(AppHost.nextStarted(centre));
		assertTrue(shown instanceof MessageShowActivity);
		assertTrue(AppHost.texts(shown).toString(), AppHost.texts(shown).contains("新版本已发布"));
	}
}
