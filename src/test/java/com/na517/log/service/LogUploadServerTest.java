package com.na517.log.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.na517.Na517App;
import com.na517.log.LogAgent;
import com.na517.log.cache.LogDatabase;
import com.na517.model.ConfigInfo;
import com.na517.stubserver.StubServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 点击事件日志经 InstanceLogService 上传到后台替身；上传失败时日志留在本地库，下次一并上传。
 */
@RunWith(RobolectricTestRunner.class)
public class LogUploadServerTest {

	private StubServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		app = RuntimeEnvironment.getApplication();
		Na517App.mConfigInfo = new ConfigInfo();
		Na517App.mConfigInfo.urlPath = server.urlPath();
	}

	@After
	public void tearDown() {
		server.stop();
		Na517App.mConfigInfo = null;
	}

	/** LogAgent 记下的日志交给哪个服务，就在测试里跑那个服务 */
	private void runStartedLogService() {
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(InstanceLogService.class.getName(), intent.getComponent().getClassName());
		InstanceLogService service = Robolectric.buildService(InstanceLogService.class, intent).create().get();
		service.onHandleIntent(intent);
	}

	@Test
	public void clickEventIsUploadedToServer() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("eventParam", "login");
		LogAgent.reportEvent(app, "51", params);

		runStartedLogService();

		assertEquals(1, server.count("log"));
	}

	@Test
	public void failedUploadKeepsLogForNextUpload() {
		server.stop();
		LogAgent.reportError(app, "first");
		runStartedLogService();
		assertEquals(1, LogDatabase.getInstance(app).queryLogs().length());

		server = restart();
		LogAgent.reportError(app, "second");
		runStartedLogService();

		assertEquals(1, server.count("log"));
		assertEquals(0, LogDatabase.getInstance(app).queryLogs().length());
	}

	private static StubServer restart() {
		try {
			StubServer s = StubServer.start(0);
			Na517App.mConfigInfo.urlPath = s.urlPath();
			return s;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
