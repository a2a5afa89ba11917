/*
 * Checks that HomeReceiver, given a close-system-dialogs intent, resets the static
 * DeviceInfo.startTime only when the reason extra is "homekey". Each test seeds that static first,
 * because it outlives a single test, then sends one intent through send and reads the static back.
 */
package com.na517.log.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.na517.analytics.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * HOME 键广播：只有按下 HOME 键才重新开始计时，打开最近应用不计时。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeReceiverTest {

	/**
	 * Builds the broadcast the way the system sends it and calls onReceive directly on a new
	 * receiver, so no registration or looper run is needed.
	 */
	private void send(String reason) {
		Intent intent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		intent.putExtra("reason", reason);
		new HomeReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
	}

	@Test
	public void homeKeyRestartsTimer() {
		DeviceInfo.startTime = 0;
		// before is read ahead of the send, so a restarted timer must be at least this moment; the
		// seed of 0 makes an untouched value fail.
		long before = System.currentTimeMillis();

		send("homekey");

		assertTrue(DeviceInfo.startTime >= before);
	}

	@Test
	public void recentAppsLeavesTimer() {
		// 42 is a sentinel: a restart would overwrite it with the current time, so equality shows
		// the recentapps reason was ignored.
		DeviceInfo.startTime = 42;

		send("recentapps");

		assertEquals(42, DeviceInfo.startTime);
	}
}
