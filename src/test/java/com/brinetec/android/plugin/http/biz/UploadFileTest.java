/*
 * Sends one text value and one small byte array through the plug-in's upload request to a local
 * stub server and checks the stub's JSON reply. exec is expected to finish before it returns,
 * since the callback results are read right after.
 */
package com.brinetec.android.plugin.http.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.brinetec.android.plugin.http.itf.IHttpCallBack;
import com.brinetec.android.plugin.http.itf.impl.SimpleExecute;
import com.brinetec.android.plugin.pub.PluginData;
import com.na517.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** O6: the plug-in's upload of a photo with its form values, to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class UploadFileTest {

	@Test
	public void photoAndValuesGoUpAsMultipartParts() throws Exception {
		StubServer server = StubServer.start(0);
		try {
			PluginData.setJsonConfig(new JSONObject());
			UploadFile upload = new UploadFile(server.urlPath() + "ppi/plugin/itf.do");
			upload.addParams("orderId", "F2026121510");
			upload.addBytes("photo", "brinetecCamera.jpg", new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
			// One-element arrays let the anonymous callback store results that the test reads
			// afterwards.
			final String[] answer = new String[1];
			final Exception[] failure = new Exception[1];
			new SimpleExecute().exec(upload, new IHttpCallBack() {
				@Override
				public void success(String retString) {
					answer[0] = retString;
				}

				@Override
				public void fail(Exception e) {
					failure[0] = e;
				}
			});
			assertNull(failure[0]);
			JSONObject json = new JSONObject(answer[0]);
			assertEquals(0, json.getInt("errCode"));
			// The reply must report two parts, the orderId value and the photo, and the stub must
			// have counted two hits under upload.
			assertEquals(2, json.getInt("parts"));
			assertEquals(2, server.count("upload"));
		} finally {
			server.stop();
		}
	}
}
