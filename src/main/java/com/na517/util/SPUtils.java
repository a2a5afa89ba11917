package com.na517.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 这里提供对SharedPreferences的包装
 */
@SuppressLint("InlinedApi")
public class SPUtils {

	private Context mContext;
	private SharedPreferences mSp = null;
	private SharedPreferences.Editor mEdit = null;

	/**
	 * 
	 * @param sp
	 *            需要指定的SharedPreferences
	 */
	public SPUtils(Context ctx, SharedPreferences sp) {
		super();
		mContext = ctx;
		mSp = sp;
		// One editor is created here and shared by every setter. Each setter commits right away,
		// so writes are never batched.
		mEdit = mSp.edit();
	}

	/**
	 * 获的保存偏好设置的实例
	 * 
	 * @param context
	 *            使用默认的名称和模式，不支持多进程
	 */
	public SPUtils(Context context) {
		// Uses the app's default preferences file without the multi-process flag. The named-file
		// constructor below does set that flag.
		this(context, PreferenceManager.getDefaultSharedPreferences(context));
	}

	/**
	 * 获的保存偏好设置的实例
	 * 
	 * @param name
	 *            SP文件名
	 */
	public SPUtils(Context context, String name) {
		// Adds MODE_MULTI_PROCESS to MODE_PRIVATE, so this named file is opened differently from
		// the default file above.
		this(context, context.getSharedPreferences(name, Context.MODE_PRIVATE
				| Context.MODE_MULTI_PROCESS));
	}

	/**
	 * 设置Boolean类型的值
	 * 
	 * @param key
	 *            键值
	 * @param value
	 *            需要设置的值
	 */
	public void setValue(String key, boolean value) {
		mEdit.putBoolean(key, value);
		// commit() writes synchronously on the calling thread. Its success flag is not returned to
		// the caller.
		mEdit.commit();
	}

	/**
	 * The resource-id overloads look up the key string through the context first. An unknown id
	 * throws Resources.NotFoundException before anything is written.
	 */
	public void setValue(int keyResId, boolean value) {
		setValue(mContext.getString(keyResId), value);
	}

	/**
	 * 设置float类型的值
	 * 
	 * @param key
	 *            键值
	 * @param value
	 *            需要设置的值
	 */
	public void setValue(String key, float value) {
		mEdit.putFloat(key, value);
		mEdit.commit();
	}

	public void setValue(int keyResId, float value) {
		setValue(mContext.getString(keyResId), value);
	}

	/**
	 * 设置int类型的值
	 * 
	 * @param key
	 *            键值
	 * @param value
	 *            需要设置的值
	 */
	public void setValue(String key, int value) {
		mEdit.putInt(key, value);
		mEdit.commit();
	}

	public void setValue(int keyResId, int value) {
		setValue(mContext.getString(keyResId), value);
	}

	/**
	 * 设置long类型的值
	 */
	public void setValue(String key, long value) {
		mEdit.putLong(key, value);
		mEdit.commit();
	}

	public void setValue(int keyResId, long value) {
		setValue(mContext.getString(keyResId), value);
	}

	/**
	 * 设置String类型的值
	 */

	public void setValue(String key, String value) {
		mEdit.putString(key, value);
		mEdit.commit(); 
	}

	@SuppressLint("NewApi")
	public void setStringSet(String key, Set<String> value) {
		// String sets need API 11, and lint is suppressed for this.
		mEdit.putStringSet(key, value);
		mEdit.commit();
	}

	@SuppressLint("NewApi")
	public Set<String> getStringSet(String key, Set<String> defValue) {
		return mSp.getStringSet(key, defValue);
	}

	public void setValue(int keyResId, String value) {
		setValue(mContext.getString(keyResId), value);
	}

	/**
	 * 得到Boolean类型的值
	 * 
	 * @param defValue
	 *            默认值
	 */
	public boolean getValue(String key, boolean defValue) {
		return mSp.getBoolean(key, defValue);
	}

	public boolean getValue(int keyResId, boolean defValue) {
		return getValue(mContext.getString(keyResId), defValue);
	}

	/**
	 * 得到float类型的值
	 * 
	 * @param defValue
	 *            默认值
	 */
	public float getValue(String key, float defValue) {
		return mSp.getFloat(key, defValue);
	}

	public float getValue(int keyResId, float defValue) {
		return getValue(mContext.getString(keyResId), defValue);
	}

	/**
	 * 得到int类型的值
	 */
	public int getValue(String key, int defValue) {
		return mSp.getInt(key, defValue);
	}

	public int getValue(int keyResId, int defValue) {
		return getValue(mContext.getString(keyResId), defValue);
	}

	/**
	 * 得到long类型的值
	 * 
	 * @param defValue
	 *            默认值
	 */
	public long getValue(String key, long defValue) {
		return mSp.getLong(key, defValue);
	}

	public long getValue(int keyResId, long defValue) {
		return getValue(mContext.getString(keyResId), defValue);
	}

	/**
	 * 得到String类型的值
	 * 
	 * @param defValue
	 *            默认值
	 */
	public String getValue(String key, String defValue) {
		return mSp.getString(key, defValue);
	}

	public String getValue(int keyResId, String defValue) {
		return getValue(mContext.getString(keyResId), defValue);
	}

	public void remove(String key) {
		mEdit.remove(key);
		mEdit.commit();
	}

	public void clear() {
		// Removes every key in this preferences file, not only the keys this class wrote.
		mEdit.clear();
		mEdit.commit();
	}

	/**
	 * 用这个方法，key中包含srckey   key.contains(srckey)
	 */
	public boolean getValueForSimilar(String srcKey, boolean defValue) {
		
		// Returns the stored value of the first boolean key that contains srcKey. Entries of other
		// types are skipped. For example, srcKey "guide" matches "guide_v2".
		LogUtils.e("spdebug", "getValueForSimilar srcKey="+srcKey);
		Map<String, ?> map = mSp.getAll();
		Iterator<?> iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			// getAll() yields wildcard-typed entries, so each entry is cast back to String keys.
			@SuppressWarnings("unchecked")
			Map.Entry<String, ?> entry = (Map.Entry<String, ?>) iter.next();
			String key = entry.getKey();
			LogUtils.e("spdebug", "getValueForSimilar key="+key);
			if (key.contains(srcKey) && entry.getValue() instanceof Boolean) {
				return (Boolean) entry.getValue();
			}
		}
		// This line is reached only when no stored boolean key contains srcKey, so this yields
		// defValue.
		return defValue;
	}

}
