/*
 * Drives log reporting end to end against a StubServer: LogAgent calls queue InstanceLogService
 * intents, runStartedLogServices runs them by hand, and the stub counts the "log" requests it
 * received. setUp points the static Na517App.mConfigInfo.urlPath at a new stub on a free port, and
 * tearDown stops it and clears the config. Tests that launch the app read AppHost.server() instead
 * and compare against a count taken beforehand, so requests sent earlier are not counted. The
 * failure test stops the stub so that an upload fails, then checks that the log waits in
 * LogDatabase until the next upload.
 */
package com.na517.log.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.na517.AppHost;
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
 * 日志：应用启动的启动日志、点击事件日志经 InstanceLogService 上传到后台替身；上传失败时日志留在本地库，下次一并上传。
 */
@RunWith(RobolectricTestRunner.class)
public class LogUploadServerTest {

	private StubServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the stub pick a free port, which urlPath then carries.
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

	/** 跑 LogAgent 交给 InstanceLogService 的日志（Robolectric 不自己跑服务），返回跑了几条 */
	private int runStartedLogServices() {
		int n = 0;
		// Drains every started service intent and skips those for other components, so the
		// returned count covers only InstanceLogService runs.
		for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
			if (InstanceLogService.class.getName().equals(i.getComponent().getClassName())) {
				// onHandleIntent is called directly on this thread, so its upload runs before the
				// loop moves on and before the assertions that follow.
				Robolectric.buildService(InstanceLogService.class, i).create().get().onHandleIntent(i);
				n++;
			}
		}
		return n;
	}

	@Test
	public void appStartUploadsLaunchLogToServer() throws Exception {
		StubServer shared = AppHost.server();
		int before = shared.count("log");

		AppHost.launchHome();

		// Launching home must queue at least one log intent.
		assertTrue(runStartedLogServices() > 0);
		assertTrue(shared.count("log") > before);
	}

	@Test
	public void crashAfterStartIsRecordedByInstalledHandler() throws Exception {
		StubServer shared = AppHost.server();
		AppHost.launchHome();
		runStartedLogServices();
		// The baseline is taken after the launch logs are uploaded, so only the crash log is
		// counted.
		int before = shared.count("log");
		// the handler ends the process after recording; here the JVM refuses to exit
		SecurityManager sm = System.getSecurityManager();
		// This manager allows every permission but refuses exit, so the handler's process exit
		// becomes a SecurityException in the crash thread and the JVM keeps running.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			Thread crash = new Thread(() -> {
				throw new IllegalStateException("崩溃测试");
			});
			crash.start();
			// join waits until the app's uncaught-exception handler has finished with the crash
			// thread.
			crash.join();
		} finally {
			// Restoring the previous manager and clearing the default handler keeps later tests
			// from exiting or reporting through this handler.
			System.setSecurityManager(sm);
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
		// Exactly one service run, the crash report.
		assertEquals(1, runStartedLogServices());
		assertEquals(before + 1, shared.count("log"));
	}

	@Test
	public void clickEventIsUploadedToServer() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("eventParam", "login");
		LogAgent.reportEvent(app, "51", params);

		assertEquals(1, runStartedLogServices());
		assertEquals(1, server.count("log"));
	}

	@Test
	public void failedUploadKeepsLogForNextUpload() {
		// With the stub stopped the upload cannot connect, so the first log stays in the local
		// database as its one row.
		server.stop();
		LogAgent.reportError(app, "first");
		runStartedLogServices();
		assertEquals(1, LogDatabase.getInstance(app).queryLogs().length());

		// After restart the second upload sends the stored first log along with the new one in a
		// single request, leaving the database empty.
		server = restart();
		LogAgent.reportError(app, "second");
		runStartedLogServices();

		assertEquals(1, server.count("log"));
		assertEquals(0, LogDatabase.getInstance(app).queryLogs().length());
	}

	/**
	 * Wraps the checked exception from StubServer.start in an unchecked one, so the test method
	 * needs no throws clause.
	 */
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
