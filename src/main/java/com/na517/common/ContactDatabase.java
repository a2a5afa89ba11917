/*
 * Reads region lookups and saved order contacts from the SQLite database opened by
 * OtherMsgDbHelper, and inserts and deletes those contacts. Region rows all live in the province
 * table, told apart by type: 1 for provinces, 2 for cities, 3 for districts, with cities and
 * districts located through the code and city columns. Contacts live in the address table, tagged
 * with a username and an isupload flag and stamped with an insert time that orders every contact
 * query newest first. Each data method opens the database, does one query or write, and closes it
 * again, so no connection outlives a call.
 */
package com.na517.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.model.Address;
import com.na517.model.ContactInfo;
import com.na517.util.ConfigUtils;
import com.na517.util.city.OtherMsgDbHelper;

import java.util.ArrayList;

/**
 * 订单填写紧急联系人、通讯地址保存数据DB类
 */
public class ContactDatabase {
    /**
     * Single shared instance, created on the first getInstance call and never reset here.
     */
    private static ContactDatabase instance = null;
    private OtherMsgDbHelper dbHelper;

    private ContactDatabase(Context context) {
        dbHelper = new OtherMsgDbHelper(context);
    }

    /**
     * 数据库单例
     */
    public static ContactDatabase getInstance(Context context) {
        // The context of the first call builds the helper; contexts passed on later calls are
        // ignored.
        if (instance == null) {
            instance = new ContactDatabase(context);
        }
        return instance;
    }

    /**
     * 获取所有省份
     */
    public ArrayList<Address> getProvinces() {
        ArrayList<Address> provinces = new ArrayList<Address>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Provinces come back sorted by code ascending; an empty table gives an empty list, not
        // null.
        Cursor c = db.rawQuery("select code,name from province where type='1' order by code asc", null);
        if (c != null) {
            while (c.moveToNext()) {
                Address address = new Address();
                address.code = c.getString(c.getColumnIndex("code"));
                address.name = c.getString(c.getColumnIndex("name"));
                provinces.add(address);
            }
            c.close();
        }
        db.close();
        return provinces;
    }
    /**
     * 通过provcode取得所有该省的城市列表
     */
    public ArrayList<Address> getCities(String provcode) {
        ArrayList<Address> cities = new ArrayList<Address>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Cities are found by matching provcode against the code column of type 2 rows; each
        // result also carries the city column, which getDistricts needs alongside a code.
        Cursor c = db.rawQuery("select code,name,city from province where type=2 and code=?", new String[]{provcode});
        if (c != null) {
            while (c.moveToNext()) {
                Address address = new Address();
                address.code = c.getString(c.getColumnIndex("code"));
                address.name = c.getString(c.getColumnIndex("name"));
                address.city = c.getString(c.getColumnIndex("city"));
                cities.add(address);
            }
            c.close();
        }
        db.close();
        return cities;
    }

    /**
     * 通过是否已上传和用户名获取联系人数据
     *
     * @param username 为null时,默认获取所有数据
     * @param isUpload 为0时，获取本地数据；为1时，获取线上数据；为2时，全都不考虑
     */
    public ArrayList<ContactInfo> getContacts(String username, int isUpload) {
        ArrayList<ContactInfo> list = new ArrayList<ContactInfo>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        StringBuffer sql = new StringBuffer();
        String[] args = null;
        // The four branches pair a null or non-null username with isUpload 2 (no flag filter) or
        // any other flag. For example, username "abc" with isUpload 0 yields select * from address
        // where username=? and isupload='0' order by time desc, with args {"abc"}. The flag is an
        // int and is concatenated into the SQL, while username goes through a bound argument.
        if(username == null && isUpload == 2){
            sql.append("select * from address order by time desc");
        }else if(username == null && isUpload != 2){
            sql.append("select * from address where isupload='" + isUpload + "' order by time desc");
        }else if(username != null && isUpload == 2){
            sql.append("select * from address where username=? order by time desc");
            args = new String[]{username};
        }else {
            sql.append("select * from address where username=? and isupload='" + isUpload + "'" +
                    " order by time desc");
            args = new String[]{username};
        }
        Cursor c = db.rawQuery(sql.toString(), args);
        if (c != null) {
            while (c.moveToNext()) {
                ContactInfo contact = new ContactInfo();
                // Optional text columns are read only when present; a missing column leaves that
                // field at its default.
                int index = c.getColumnIndex("name");
                if (index != -1) {
                    contact.name = c.getString(index);
                }
                index = c.getColumnIndex("phone");
                if (index != -1) {
                    contact.phone = c.getString(index);
                }
                index = c.getColumnIndex("province");
                if (index != -1) {
                    contact.Provice = c.getString(index);
                }
                index = c.getColumnIndex("street");
                if (index != -1) {
                    contact.street = c.getString(index);
                }
                index = c.getColumnIndex("zipcode");
                if (index != -1) {
                    contact.zipcode = c.getString(index);
                }
                // city and area are read with no presence check, so the address table must have
                // both columns.
                index = c.getColumnIndex("city");
                contact.city = c.getString(index);
                index = c.getColumnIndex("area");
                contact.District = c.getString(index);

                list.add(contact);
            }
            c.close();
        }
        db.close();
        return list;
    }

    /**
     * 通过市第code取得所有该市的district列表
     */
    public ArrayList<Address> getDistricts(String citycode, String city) {
        ArrayList<Address> districts = new ArrayList<Address>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select code,name,city from province where type=3 and code=? and city=?", new String[]{citycode, city});
        if (c != null) {
            while (c.moveToNext()) {
                Address address = new Address();
                address.code = c.getString(c.getColumnIndex("code"));
                address.name = c.getString(c.getColumnIndex("name"));
                address.city = c.getString(c.getColumnIndex("city"));
                districts.add(address);
            }
            c.close();
        }
        db.close();
        return districts;
    }

    /**
     * 保存联系人数据
     * @param isUpload 是否为上传服务器的数据(1--是，0--否)
     */
    public void saveContact(ContactInfo contact, Context context, int isUpload) {
        ContentValues contentValues = new ContentValues();
        // Null region and street fields are replaced by empty strings on the passed-in contact
        // itself, so the caller sees the change; name, phone and zipcode are stored as given.
        if(contact.Provice == null){
            contact.Provice = "";
        }
        if(contact.city == null){
            contact.city = "";
        }
        if(contact.District == null){
            contact.District = "";
        }
        if(contact.street == null){
            contact.street = "";
        }
        contentValues.put("name", contact.name);
        contentValues.put("phone", contact.phone);
        contentValues.put("province", contact.Provice);
        contentValues.put("city", contact.city);
        contentValues.put("area", contact.District);
        contentValues.put("zipcode", contact.zipcode);
        contentValues.put("street", contact.street);
        // Contacts saved while logged out are filed under the username "default", so they only
        // show up when getContacts is called with that name or with null.
        if (ConfigUtils.isUserLogin(context)) {
            contentValues.put("username", ConfigUtils.getUserName(context));
        } else {
            contentValues.put("username", "default");
        }
        // The insert time drives the newest-first ordering in getContacts.
        contentValues.put("time", System.currentTimeMillis());
        contentValues.put("isupload", isUpload);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A plain insert: saving the same contact twice produces two rows.
        db.insert("address", null, contentValues);
        db.close();

    }

    /**
     * 删除数据
     * @param isUpload 为0时，删除本地数据；为1时，删除线上数据；为2时，全都不考虑
     * @param username 为null时,不区分用户
     */
    public void deleteContacts(String username, int isUpload) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Same four combinations as getContacts; a null username with isUpload 2 empties the whole
        // table. userName matches the username column because SQLite column names are
        // case-insensitive.
        if (username == null && isUpload != 2) {
            db.delete("address", "isupload=?", new String[]{String.valueOf(isUpload)});
        } else {
            if (isUpload == 2 && username == null) {
                db.delete("address", null, null);
            } else if (isUpload == 2) {
                db.delete("address", "userName=?", new String[]{username});
            } else {
                db.delete("address", "userName=? and isupload=?", new String[]{username, String.valueOf(isUpload)});
            }
        }
        db.close();
    }

}
