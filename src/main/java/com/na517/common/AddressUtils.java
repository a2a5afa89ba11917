/*
 * A lazily created singleton over a DatabaseHelper that reads a "province" region table and reads
 * and writes an "address" table of delivery contacts. Region rows are told apart by type: 1 for
 * provinces, 2 for cities that share their province's code and have a city value, and 3 for areas
 * keyed by both code and city. Address rows carry a username and an isupload flag; in
 * getContactInfo and in deleteData with a user, an isupload of 2 means any flag. Each method opens
 * a database from the helper and closes it before returning.
 */
package com.na517.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.model.Address;
import com.na517.model.ContactInfo;
import com.na517.util.ConfigUtils;
import com.na517.util.db.DatabaseHelper;

import java.util.ArrayList;

public class AddressUtils{
    
    private DatabaseHelper mDbHelper;
    /**
     * Created by the first getInstance call and kept; the helper holds the Context of that first
     * call, and later Contexts are ignored.
     */
    private static AddressUtils mAddressUtil = null;
    private AddressUtils(Context context){
        mDbHelper=new DatabaseHelper(context);
    }
    public static AddressUtils getInstance(Context context){
        if(mAddressUtil==null){
            mAddressUtil = new AddressUtils(context);
        }
       return mAddressUtil ;
    }
    	public ArrayList<Address> getProvinceInfo()
	{
		ArrayList<Address> provinceAddress= new ArrayList<Address>();
		
		String selectTable = "province";
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		// Provinces are rows whose type is '1', returned in ascending code order.
		Cursor cursor = db.rawQuery("select code,name from "+selectTable+" where type='1' order by code asc" , null);
		if(null != cursor){
			while(cursor.moveToNext()){
				Address addr = new Address();
				int codeIndex = cursor.getColumnIndex("code");
				addr.code = cursor.getString(codeIndex);
				int nameIndex = cursor.getColumnIndex("name");
				addr.name= cursor.getString(nameIndex);
				provinceAddress.add(addr);
			}
			cursor.close();
		}
		db.close();

		return provinceAddress;
	}
	
	public ArrayList<Address> getCityInfo(String code)
	{
		ArrayList<Address> cityAddress= new ArrayList<Address>();
		String selectTable = "province";
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
	    // Cities are type 2 rows whose code equals the province's code; the city column tells them
	    // apart.
	    String sql="select code,name,city from "+selectTable+" where type=2 and code=?";
		// String.valueOf turns a null code into the text "null".
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(code)});
		if(null != cursor){
			while(cursor.moveToNext()){
				Address addr = new Address();
				int codeIndex = cursor.getColumnIndex("code");
				addr.code = cursor.getString(codeIndex);
				int nameIndex = cursor.getColumnIndex("name");
				addr.name= cursor.getString(nameIndex);
				int cityIndex = cursor.getColumnIndex("city");
				addr.city = cursor.getString(cityIndex);
				cityAddress.add(addr);
			}
			cursor.close();
		}
		db.close();
		
		return cityAddress;
	}
	
	
	public ArrayList<Address> getAreaInfo(String code,String city)
	{
		ArrayList<Address> areaAddress= new ArrayList<Address>();
		
		
		
		String selectTable = "province";
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		// Areas need both the province code and the city value of the chosen city row.
		String sql="select code,name,city from "+selectTable+" where type=3 and code=? and city=?";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(code), String.valueOf(city)});
		if(null != cursor){
			while(cursor.moveToNext()){
				Address addr = new Address();
				int codeIndex = cursor.getColumnIndex("code");
				addr.code = cursor.getString(codeIndex);
				int nameIndex = cursor.getColumnIndex("name");
				addr.name= cursor.getString(nameIndex);
				int cityIndex = cursor.getColumnIndex("city");
				addr.city = cursor.getString(cityIndex);
				areaAddress.add(addr);
			}
			cursor.close();
		}
		db.close();
		return areaAddress;
	}
	
	
	public ArrayList<ContactInfo> getContactInfo(String userName,int isupload)
	{
		ArrayList<ContactInfo> areaAddress= new ArrayList<ContactInfo>();
		String sql="";
		String[] args = null;
		String selectTable = "address";
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
	    // Picks one of four queries: a null userName means any user, and isupload 2 means any
	    // flag. For example, getContactInfo("u", 0) returns u's rows with isupload '0', newest
	    // first.
	    if(userName==null&&isupload==2)
	    {
	        sql="select * from "+selectTable+" order by time desc";	        
	    }
	    else if(userName==null&&isupload!=2)
	    {
	        // The flag is an int, so it is put into the SQL text directly rather than bound as an
	        // argument.
	        sql="select * from "+selectTable+" where isupload='"+isupload+"' order by time desc";
	    }
	    else if(userName!=null&&isupload==2)
	    {
	        sql="select * from "+selectTable+" where username=? order by time desc";
	        args = new String[]{userName};
	    }
	    else
	    {
	        sql="select * from "+selectTable+" where username=? and isupload='"+isupload+"' order by time desc";
	        args = new String[]{userName};
	    }
		Cursor cursor = db.rawQuery(sql, args);
		if(null != cursor){
			while(cursor.moveToNext()){
				ContactInfo contact = new ContactInfo();
				int nameIndex = cursor.getColumnIndex("name");
				// The name, phone, province, street and zipcode columns are read only when
				// present, else the field keeps its default.
				if(nameIndex!=-1)
				{
					contact.name = cursor.getString(nameIndex);
				}
				int phoneIndex = cursor.getColumnIndex("phone");
				if(phoneIndex!=-1)
				{
					contact.phone= cursor.getString(phoneIndex);
				}
				int proIndex = cursor.getColumnIndex("province");
				if(proIndex!=-1)
				{
					contact.Provice= cursor.getString(proIndex);
				}
				
				int streetIndex = cursor.getColumnIndex("street");
				if(streetIndex!=-1)
				{
					contact.street= cursor.getString(streetIndex);
				}
				int zipcodeIndex = cursor.getColumnIndex("zipcode");
				if(zipcodeIndex!=-1)
				{
					contact.zipcode= cursor.getString(zipcodeIndex);
				}
				int cityIndex = cursor.getColumnIndex("city");
				// City and area are read without a presence check, unlike the columns above.
				contact.city = cursor.getString(cityIndex);
				int areaIndex = cursor.getColumnIndex("area");
				contact.District = cursor.getString(areaIndex);
				areaAddress.add(contact);
			}
			cursor.close();
		}
		db.close();

		return areaAddress;
	}
	
	public void insertContactInfo(ContactInfo contact,Context context,int isupload)
	{
		// 以下创建实例，并插入表中  
        ContentValues values = new ContentValues();
        // Null province, city, district and street are set to "" on the caller's own object; name,
        // phone and zipcode may still be stored as null.
        if(contact.Provice ==null)
        {
        	contact.Provice="";
        }
        if(contact.city ==null)
		{
			contact.city="";
		}
        if(contact.District ==null)
		{
			contact.District="";
		}
        if(contact.street ==null)
		{
			contact.street="";
		}
        values.put("name", contact.name);  
        values.put("phone", contact.phone);
        values.put("province", contact.Provice);
        values.put("city", contact.city);
        values.put("area", contact.District);
        values.put("zipcode", contact.zipcode);
        values.put("street", contact.street);  
        
        // Rows saved while no user is logged in are stored under the username "default".
        if(ConfigUtils.isUserLogin(context))
        {
        	values.put("username", ConfigUtils.getUserName(context));  
        }
        else
        {
        	values.put("username", "default");  
        }
        
        // Milliseconds since the epoch; getContactInfo sorts on this to list the newest rows
        // first.
        values.put("time", System.currentTimeMillis());  
        values.put("isupload", isupload);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();  
        db.insert("address", null, values);
        db.close();
	}
	
	
	public void deleteData(String userName,int isupload)
	{
	    SQLiteDatabase db = mDbHelper.getWritableDatabase();  
	    // With a null userName only rows whose flag equals isupload are removed; here 2 is not
	    // read as any flag.
	    if(userName==null)
	    {
	        db.delete("address", "isupload=?", new String[]{String.valueOf(isupload)});
	    }
	    else
	    {
	        if(isupload==2&&userName==null)
	        {
	            db.delete("address", null, null);
	        }
	        else if(isupload==2)
	        {
	            db.delete("address", "userName=?", new String[]{userName});
	        }
	        else
	        {
	            db.delete("address", "userName=? and isupload=?", new String[]{userName,String.valueOf(isupload)});
	        }
	    }
	    db.close();  
	}
	
	/**
	 * The subquery finds the code of a type 2 row whose name starts with the given text (e.g. "广州"
	 * matches "广州市"). The outer query returns the name of the first type 2 row with that code, or
	 * "" when nothing matches.
	 */
	public String getProvinceCityCode(String city){
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		String SQL =  "select name from province where type=2 and code=(select code from province where type='2' and name like ?)";
		Cursor cursor = db.rawQuery(SQL, new String[]{city + "%"});
		String addrName ="";
		if(null != cursor){
			if(cursor.moveToNext()){
				int nameIndex = cursor.getColumnIndex("name");
				addrName = cursor.getString(nameIndex);
			}
			cursor.close();
		}
		db.close();
		return addrName;
	}
}
