// Stand-in for the Alipay location (LBS) SDK entry that app.monitor.LbsTask calls under this obfuscated
// name: a(String) would start a location report for the terminal id, a() stops it. No location is taken.
package com.alipay.b.b;

public class a_2 {
	public static void a(String tid) {
	}

	public static void a() {
	}
}
