/*
 * Tests that UasAgent logs reach a StubServer over HTTP. setUp starts a server, points
 * Na517App.mConfigInfo.urlPath at it and clears PostLog's cached instance; tearDown stops the
 * server and drops the config. Robolectric only records service starts, so runLogService drains
 * them and runs each LogService intent's onHandleIntent on the test thread. Because the work runs
 * there, the server's count is final as soon as it returns.
 */
package com.na517.uas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.na517.Na517App;
import com.na517.model.ConfigInfo;
import com.na517.stubserver.StubServer;
import com.na517.uas.db.LogDatabaseImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * UasAgent 的日志经 uas.LogService、PostLog 上传（UPostLog）：掉线通知直接送达；后台不通时点击日志存进本地库，
 * 之后随“全部日志”一起上传并清掉本地库。
 */
@RunWith(RobolectricTestRunner.class)
public class UasLogServerTest {

	private StubServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = StubServer.start(0);
		Na517App.mConfigInfo = new ConfigInfo();
		Na517App.mConfigInfo.urlPath = server.urlPath();
		// PostLog keeps the context it was first made with, which would be an earlier test's
		ReflectionHelpers.setStaticField(PostLog.class, "instance", null);
	}

	@After
	public void tearDown() {
		server.stop();
		// Nulled so no later test picks up this test's URL.
		Na517App.mConfigInfo = null;
	}

	/** Robolectric 不自己跑服务：把 UasAgent 交给 LogService 的日志跑完 */
	private void runLogService() {
		// Intents for other services are taken off the queue and dropped.
		for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
			if (LogService.class.getName().equals(i.getComponent().getClassName())) {
				Robolectric.buildService(LogService.class, i).create().get().onHandleIntent(i);
			}
		}
	}

	@Test
	public void offlineNoticeReachesServer() {
		UasAgent.postOffLineInfo(app, "服务端返回7，token无效");
		runLogService();

		assertEquals(1, server.count("log"));
	}

	@Test
	public void clickLogWaitsLocallyUntilAllLogsAreSent() throws Exception {
		// With the server down the upload fails, which is what leaves the click entry in the local
		// log database.
		server.stop();
		UasAgent.uasAgent.onClick(app, "51");
		runLogService();
		assertTrue(new LogDatabaseImpl(app).get().has("clickInfo"));

		server = StubServer.start(0);
		// A restarted server is re-pointed because its URL may differ from the first one.
		Na517App.mConfigInfo.urlPath = server.urlPath();
		UasAgent.uasAgent.postAllLog(app);
		runLogService();

		assertEquals(1, server.count("log"));
		// A length of 0 shows the stored click entry was cleared once the upload of all logs
		// succeeded.
		assertEquals(0, new LogDatabaseImpl(app).get().length());
	}
}
