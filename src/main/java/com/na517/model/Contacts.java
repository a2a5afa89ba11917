/*
 * Passenger contact model that adds selection, address, postcode and delivery type to the base
 * contact parameters, plus static helpers. One pair of helpers stores a default contact's name and
 * phone in a named preferences file and reads them back. The reader returns a contact only when
 * both values were saved non-empty. parseContactInfo turns a JSON array string into a list of
 * contacts.
 */
package com.na517.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.param.BaseContactsParam;
import com.na517.util.SPUtils;
import com.na517.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * @description 乘机人M层类
 */
public class Contacts extends BaseContactsParam implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * These preference keys are what the save and read helpers share; changing one makes values
	 * already written under the old key unreachable.
	 */
	public static final String DEFALUT_NAME = "defalut.name";
	public static final String DEFALUT_TEL = "defalut.tel";
	public static final String DEFALUT_POS = "defalut.postion";
	private String selected;

	@JSONField(name = "Address")
	private String address;
	@JSONField(name = "PostCode")
	private String addressCode;
	@JSONField(name = "DeliveryType")
	private int mailType;
	
	/**
	 * 保存默认常用航班联系人，保存到文件
	 * @param context
	 * @param contacts
	 * @param prefsName
	 */
	public static void saveDefalutContactsSharedPrefs(Context context, Contacts contacts, String prefsName) {
		// Writes into the preferences file named by prefsName, so readDefalutContactsSharedPrefs
		// must be given the same name to find these values.
		SPUtils prefs = new SPUtils(context, prefsName);
		prefs.setValue(DEFALUT_NAME, contacts.getName());
		prefs.setValue(DEFALUT_TEL, contacts.getTel());
	}
	
	/**
	 * 从文件中读取常用联系人，姓名和电话都存在时才返回
	 * @param context
	 * @param prefsName
	 * @return
	 */
	public static Contacts readDefalutContactsSharedPrefs(Context context, String prefsName){
		Contacts result = null;
		SPUtils prefs = new SPUtils(context, prefsName);
		// The null default makes a missing key read as null, and TextUtils.isEmpty treats null and
		// "" alike.
		String name = prefs.getValue(DEFALUT_NAME, null);
		if(!TextUtils.isEmpty(name)){
			Contacts contacts = new Contacts();
			contacts.setName(name);
			String tel = prefs.getValue(DEFALUT_TEL, null);
			// Example: a stored name with no phone leaves result null, so a half-saved contact is
			// never returned.
			if(!TextUtils.isEmpty(tel)) {
				contacts.setTel( tel );
				result = contacts;
			}
		}
		
		return result;
	}
	
    public static ArrayList<Contacts> parseContactInfo(String contactString) {
        // Null or empty input returns null rather than an empty list, so callers must check for
        // null.
        if(StringUtils.isEmpty(contactString)){
            return null;
        }

        Log.e("ConfigUtils", "contactString length=" + contactString.length());
        // The string is parsed once untyped here and then again from its re-serialized text below;
        // a malformed string throws from this call, which sits outside the try, so the caller
        // receives that exception.
        JSONArray jsonArray = JSON.parseArray(contactString);

        ArrayList<Contacts> mGuests = null;
        try {
            // Errors in the typed pass are printed and leave mGuests null; the cast expects
            // parseArray to hand back an ArrayList.
            mGuests = (ArrayList<Contacts>) JSON.parseArray(jsonArray.toString(),
                    Contacts.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return mGuests;
    }
	
	public String getSelected() {
		return selected;
	}
	public void setSelected(String selected) {
		this.selected = selected;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddressCode() {
		return addressCode;
	}

	public void setAddressCode(String addressCode) {
		this.addressCode = addressCode;
	}

	public int getMailType() {
		return mailType;
	}

	public void setMailType(int mailType) {
		this.mailType = mailType;
	}

}
