/*
 * Supplies a terminal id generated once as 32 hex characters, a random UUID without its dashes,
 * and kept in private shared preferences so later calls return the same value.
 */
package tid;

import android.content.Context;
import android.content.SharedPreferences;

import env.AppEnvironment;

import java.util.UUID;

/**
 * 终端标识（tid）：首次使用时生成并保存
 */
public class TidProvider {
	private static TidProvider instance;

	public static synchronized TidProvider getInstance() {
		if (instance == null) {
			instance = new TidProvider();
		}
		return instance;
	}

	/** 没有上下文时返回null */
	public static synchronized String getTid() {
		Context context = AppEnvironment.getInstance().getContext();
		if (context == null) {
			return null;
		}
		SharedPreferences sp = context.getSharedPreferences("msp_tid", Context.MODE_PRIVATE);
		String tid = sp.getString("tid", null);
		if (tid == null) {
			tid = UUID.randomUUID().toString().replace("-", "");
			// commit writes synchronously, and with the class lock two callers cannot store
			// different ids.
			sp.edit().putString("tid", tid).commit();
		}
		return tid;
	}
}
