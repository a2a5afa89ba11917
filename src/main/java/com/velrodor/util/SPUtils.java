/*
 * Wraps one SharedPreferences file with typed get and set overloads. Every constructor funnels
 * into the first, which opens one Editor that every write reuses. Each write, remove or clear
 * commits immediately, so the change is on disk before the call returns. Overloads taking an int
 * resolve that string resource through the Context to get the actual key, then delegate to the
 * String-key version.
 */
package com.velrodor.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

@SuppressLint("InlinedApi")
public class SPUtils {
	
	private SharedPreferences mSp = null;
	private SharedPreferences.Editor mEdit = null;
	private Context mContext;
	
	public SPUtils(Context context , SharedPreferences sp) {
		mContext = context;
		mSp = sp;
		mEdit = mSp.edit();
	}
	
	public SPUtils(Context context) {
		this(context,PreferenceManager.getDefaultSharedPreferences(context));
	}
	
	public SPUtils(Context context , String name) {
		// Opens a named preferences file in MODE_MULTI_PROCESS, which rechecks the file for
		// changes made by other processes when it is loaded.
		this(context,context.getSharedPreferences(name,Context.MODE_MULTI_PROCESS));
	}
	
	/**
	 * commit writes synchronously, blocking the calling thread until the file is saved.
	 */
	public void setValue(String key, boolean value) {
		mEdit.putBoolean(key, value);
		mEdit.commit();
	}
	
	public void setValue(int keyId, boolean value) {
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
	
	/**
	 * If the key holds a value of another type, SharedPreferences throws ClassCastException rather
	 * than returning defValue.
	 */
	public boolean getValue(String key , boolean defValue){
		return mSp.getBoolean(key, defValue);
	}
	
	public boolean getValue(int keyId , boolean defValue){
		return getValue(mContext.getString(keyId), defValue);
	}
	public float getValue(String key , float defValue){
		return mSp.getFloat(key, defValue);
	}
	public float getValue(int keyId , float defValue){
		return getValue(mContext.getString(keyId), defValue);
	}
	public int getValue(String key , int defValue){
		return mSp.getInt(key, defValue);
	}
	public int getValue(int keyId , int defValue){
		return getValue(mContext.getString(keyId), defValue);
	}
	public long getValue(String key , long defValue){
		return mSp.getLong(key, defValue);
	}
	public long getValue(int keyId , long defValue){
		return getValue(mContext.getString(keyId), defValue);
	}
	public String getValue(String key , String defValue){
		return mSp.getString(key, defValue);
	}
	public String getValue(int keyId , String defValue){
		return getValue(mContext.getString(keyId), defValue);
	}
	
	public void remove(String key){
		mEdit.remove(key);
		mEdit.commit();
	}
	
	/**
	 * Removes every key in this file, not only those written through this wrapper.
	 */
	public void clear(){
		mEdit.clear();
		mEdit.commit();
	}
	
	
	
}
