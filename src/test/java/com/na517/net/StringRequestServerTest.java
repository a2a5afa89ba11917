/*
 * Runs StringRequest.start against one StubServer shared by the whole class and records each
 * callback in an Outcome. Before each test the static config, StringRequest.isOnline and mUuid,
 * the stored token and the login flag are reset, so every test starts logged out with no token.
 * After the class they are set back to these defaults. send polls the main looper until a callback
 * arrives. The tests cover a login parsed from the reply, server error codes, no network, and an
 * invalid token, both while logged out (new token, then a retry) and while logged in (logout, then
 * the login screen).
 */
package com.na517.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.flight.LoginActivity;
import com.na517.model.ConfigInfo;
import com.na517.model.param.LoginParam;
import com.na517.model.response.LoginResult;
import com.na517.stubserver.StubServer;
import com.na517.util.ConfigUtils;
import com.na517.util.crypt.RsaHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 网络层经后台替身走通：StringRequest 上线取 token、加密请求、解开应答交给回调；以及服务端错误码、无网络、token 无效。
 */
@RunWith(RobolectricTestRunner.class)
public class StringRequestServerTest {

	private static StubServer server;
	private Application app;

	/** 回调收到的结果 */
	private static class Outcome implements ResponseCallback {
		String success;
		NAError error;

		@Override
		public void onLoading(Dialog dialog) {
		}

		@Override
		public void onSuccess(String result) {
			success = result;
		}

		@Override
		public void onError(NAError e) {
			error = e;
		}

		boolean done() {
			return success != null || error != null;
		}
	}

	@BeforeClass
	public static void startServer() throws Exception {
		// A single stub serves every test; the per-test setup resets only the app's side.
		server = StubServer.start(0);
	}

	@AfterClass
	public static void stopServer() {
		// The statics are restored so later test classes see the defaults.
		server.stop();
		Na517App.mConfigInfo = null;
		StringRequest.isOnline = true;
		StringRequest.mUuid = null;
	}

	@Before
	public void pointAppAtServer() {
		app = RuntimeEnvironment.getApplication();
		ConfigInfo config = new ConfigInfo();
		config.urlPath = server.urlPath();
		Na517App.mConfigInfo = config;
		StringRequest.isOnline = true;
		StringRequest.mUuid = null;
		ConfigUtils.setToken(app, "", false);
		ConfigUtils.setUserLogin(app, false);
	}

	private Outcome send(Object param, String action) throws InterruptedException {
		Outcome out = new Outcome();
		// A String is sent as-is so tests can pass raw or incomplete JSON; any other parameter is
		// serialised with fastjson.
		StringRequest.start(app, param instanceof String ? (String) param : JSON.toJSONString(param), action, out);
		// 600 rounds of 50 ms cap the wait at about 30 s. Each round idles the main looper so
		// callbacks posted by the request's background work get run; the idle after the loop
		// flushes anything posted during the last sleep.
		for (int i = 0; i < 600 && !out.done(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("no callback for " + action, out.done());
		return out;
	}

	private static LoginParam login(String name, String pwd) {
		LoginParam p = new LoginParam();
		// Name and password are encrypted with RsaHelper before serialisation, and uType is set to
		// 0.
		p.uName = RsaHelper.encryptDataFromStr(name);
		p.uPwd = RsaHelper.encryptDataFromStr(pwd);
		p.uType = 0;
		return p;
	}

	@Test
	public void loginGoesOnlineThenReachesServerAndParsesUser() throws Exception {
		Outcome out = send(login("zhangsan", "123456"), UrlPath.USER_LOGIN);

		assertNotNull(out.success);
		LoginResult user = JSON.parseObject(out.success, LoginResult.class);
		assertEquals("zhangsan", user.UName);
		assertEquals("13800000001", user.MTel);
		// A stored token together with isOnline cleared shows that the request went online before
		// the login call.
		assertFalse(ConfigUtils.getToken(app).isEmpty());
		assertFalse(StringRequest.isOnline);
	}

	@Test
	public void serverErrorCodeReachesCallbackWithServerMessage() throws Exception {
		Outcome out = send(login("zhangsan", "wrong"), UrlPath.USER_LOGIN);

		assertNotNull(out.error);
		// Code 54 and its text come from the server reply and reach the callback unchanged.
		assertEquals(54, out.error.code);
		assertEquals("用户名或密码错误", out.error.message);
	}

	@Test
	public void missingParameterIsServerParamsError() throws Exception {
		// An empty City makes the stub answer with parameter error code 2.
		Outcome out = send("{\"City\":\"\"}", UrlPath.GET_MESSAGE_HINT);

		assertEquals(2, out.error.code);
	}

	@Test
	public void noNetworkAnswers1001WithoutAsking() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the request fails with code 1001 and the app's no_network string,
		// without contacting the stub.
		shadowOf(cm).setActiveNetworkInfo(null);

		Outcome out = send(login("zhangsan", "123456"), UrlPath.USER_LOGIN);

		assertEquals(1001, out.error.code);
		assertEquals(app.getString(com.na517.R.string.no_network), out.error.message);
	}

	@Test
	public void badTokenWhileLoggedOutGetsNewTokenAndRetries() throws Exception {
		// The first send sets up a valid token; overwriting it with "bogus" sends the second
		// request down the invalid-token path.
		send("{\"City\":\"北京\",\"DayCount\":1}", UrlPath.GET_MESSAGE_HINT);
		ConfigUtils.setToken(app, "bogus", true);

		Outcome out = send("{\"City\":\"上海\",\"DayCount\":0}", UrlPath.GET_MESSAGE_HINT);

		assertNotNull(out.success);
		assertTrue(JSON.parseObject(out.success).getString("MessageContent").contains("上海"));
		// The reply names 上海, so it answers the retried second request, and the bogus token has
		// been replaced.
		assertNotEquals("bogus", ConfigUtils.getToken(app));
	}

	@Test
	public void badTokenWhileLoggedInLogsOutAndOpensLogin() throws Exception {
		send(login("zhangsan", "123456"), UrlPath.USER_LOGIN);
		// Logged in with a bad token, the request should log the user out and start LoginActivity;
		// the callback's result is not checked here.
		ConfigUtils.setUserLogin(app, true);
		ConfigUtils.setToken(app, "bogus", true);

		send("{}", UrlPath.GET_PHONE);

		assertFalse(ConfigUtils.isUserLogin(app));
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
