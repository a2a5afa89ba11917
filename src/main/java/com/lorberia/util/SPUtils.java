/*
 * Wraps one SharedPreferences with typed setValue and getValue overloads for boolean, float, int,
 * long and String. Each takes either a key string or a string resource id, resolved through the
 * stored Context. One Editor, created in the constructor, is reused, and every write, remove and
 * clear commits at once.
 */
package com.lorberia.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

@SuppressLint("InlinedApi")
public class SPUtils {
    
    private Context mContext;
    private SharedPreferences mSp = null;
    private SharedPreferences.Editor mEdit = null;
    
    /**
     * @param ctx
     *            the pointer for call Context.getSharedPreferences()
     * @param sp
     *            the sharedpreferences contains current settings
     */
    public SPUtils(Context ctx, SharedPreferences sp) {
        mContext = ctx;
        mSp = sp;
        // The single Editor is shared by all setters; since each one commits right away, no edit
        // stays pending between calls.
        mEdit = sp.edit();
    }
    
    public SPUtils(Context ctx) {
        this(ctx, PreferenceManager.getDefaultSharedPreferences(ctx));
    }
    
    public SPUtils(Context ctx, String filename) {
        // MODE_MULTI_PROCESS asks the platform to recheck the file on disk for changes made by
        // other processes. The flag is deprecated on newer Android.
        this(ctx, ctx.getSharedPreferences(filename, Context.MODE_MULTI_PROCESS));
    }
    
    // <key, value> setter for Boolean, Float, Integer, Long, String
    public void setValue(String key, boolean value) {
        mEdit.putBoolean(key, value);
        // commit writes synchronously on the calling thread before returning.
        mEdit.commit();
    }
    
    public void setValue(int keyId, boolean value) {
        // keyId must be a string resource id; getString throws Resources.NotFoundException for an
        // unknown id.
        setValue(mContext.getString(keyId), value);
    }
    
    public void setValue(String key, float value) {
        mEdit.putFloat(key, value);
        mEdit.commit();
    }
    
    public void setValue(int keyId, float value) {
        setValue(mContext.getString(keyId), value);
    }
    
    public void setValue(String key, int value) {
        mEdit.putInt(key, value);
        mEdit.commit();
    }
    
    public void setValue(int keyId, int value) {
        setValue(mContext.getString(keyId), value);
    }
    
    public void setValue(String key, long value) {
        mEdit.putLong(key, value);
        mEdit.commit();
    }
    
    public void setValue(int keyId, long value) {
        setValue(mContext.getString(keyId), value);
    }
    
    public void setValue(String key, String value) {
        mEdit.putString(key, value);
        mEdit.commit();
    }
    
    public void setValue(int keyId, String value) {
        setValue(mContext.getString(keyId), value);
    }
    
    // getter for Boolean, Float, Integer, Long, String
    public boolean getValue(String key, boolean defValue) {
        // Each typed getter throws ClassCastException if the key holds a value of a different
        // type, and returns defValue only when the key is absent.
        return mSp.getBoolean(key, defValue);
    }
    
    public boolean getValue(int keyId, boolean defValue) {
        return getValue(mContext.getString(keyId), defValue);
    }
    
    public float getValue(String key, float defValue) {
        return mSp.getFloat(key, defValue);
    }
    
    public float getValue(int keyId, float defValue) {
        return getValue(mContext.getString(keyId), defValue);
    }
    
    public int getValue(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }
    
    public int getValue(int keyId, int defValue) {
        return getValue(mContext.getString(keyId), defValue);
    }
    
    public long getValue(String key, long defValue) {
        return mSp.getLong(key, defValue);
    }
    
    public long getValue(int keyId, long defValue) {
        return getValue(mContext.getString(keyId), defValue);
    }
    
    public String getValue(String key, String defValue) {
        return mSp.getString(key, defValue);
    }
    
    public String getValue(int keyId, String defValue) {
        return getValue(mContext.getString(keyId), defValue);
    }

    // key = value to remove
    public void remove(String key) {
        mEdit.remove(key);
        mEdit.commit();
    }
    
    public void clear() {
        // Removes every key in this preferences file, including keys written through other SPUtils
        // instances on the same file.
        mEdit.clear();
        mEdit.commit();
    }
}
