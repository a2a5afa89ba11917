/*
 * Each test builds a deserializer from a target type and a literal response body and calls parser
 * once; Version gives it public fields to fill.
 */
package com.download.serializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import com.download.http.RpcException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * 下载助手的应答解析：resultStatus 1000 时把 result 填进目标类，其余状态与坏报文抛 RpcException。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrJsonDeserializerTest {

	public static class Version {
		public String name;
		public int code;
	}

	@Test
	public void status1000FillsTargetFromResultText() {
		// result is itself a JSON string, so its quotes are escaped twice: once inside the outer
		// JSON and once for Java.
		Version v = (Version) new OrJsonDeserializer(Version.class,
				"{\"resultStatus\":1000,\"result\":\"{\\\"name\\\":\\\"1.1\\\",\\\"code\\\":2}\"}").parser();

		assertEquals("1.1", v.name);
		assertEquals(2, v.code);
	}

	@Test
	public void nonClassTypeGivesNoResult() {
		// The anonymous Type is not a Class, and for it parser returns null even with status 1000.
		assertNull(new OrJsonDeserializer(new java.lang.reflect.Type() {
		}, "{\"resultStatus\":1000,\"result\":\"{}\"}").parser());
	}

	@Test
	public void otherStatusThrowsWithServerTips() {
		try {
			new OrJsonDeserializer(Version.class, "{\"resultStatus\":2001,\"tips\":\"系统繁忙\"}").parser();
			fail();
		} catch (RpcException e) {
			assertEquals("系统繁忙", e.getMessage());
		}
	}

	@Test
	public void missingStatusThrows() {
		try {
			new OrJsonDeserializer(Version.class, "{\"result\":\"{}\"}").parser();
			fail();
		} catch (RpcException e) {
			// Without resultStatus the exception carries code 10 rather than any server tips.
			assertEquals(10, e.code);
		}
	}
}
