/*
 * Stores passenger records in a per-user local database and reads them back for syncing and
 * lookups. Each instance opens a database named from the current user name plus a fixed suffix.
 * Every public method wraps its FinalDb calls in one SQLite transaction that is marked successful
 * only after the work completes, so an exception is printed, swallowed and that transaction's
 * changes rolled back. Rows are matched on keyId for updates, deletes and lookups, and on name, ID
 * number and ID type for the existence check. String values are inlined into WHERE clauses only
 * after escapeSql doubles their single quotes.
 */
package com.lorberia.db.finaldb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.na517.finaldb.FinalDb;
import com.lorberia.bean.Passenger;
import com.lorberia.bean.SimplePasenger;
import com.lorberia.bean.SimplePassenger1;
import com.lorberia.util.ConfigUtils;
import com.lorberia.util.StringUtils;

import java.util.ArrayList;

public class PassengerFinalUtil {
	public static Context mContext;
	private FinalDb mFDb;
	private static PassengerFinalUtil mInstance;	
	
	
	/**
	 * Builds a new instance on every call and overwrites both static fields, so the database
	 * opened follows whatever user name ConfigUtils reports for this context at that moment.
	 */
	public static PassengerFinalUtil getInstance(Context context){		
		mContext = context;
		mInstance = new PassengerFinalUtil(context);	
		return mInstance;
	}
	private PassengerFinalUtil(Context context) {	
		// Opens at version 3 with an empty upgrade listener, so raising the version runs no
		// migration code here.
		mFDb = FinalDb.create(context,ConfigUtils.getUserName(context) + "_passenger1" , false, 3, new FinalDb.DbUpdateListener(){
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		});
	}
	
	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String escapeSql(Object value) {
		// String.valueOf turns a null into the text null, and a value such as it's becomes it''s,
		// so the value stays a single SQL string literal.
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * 插入一组乘机人 
	 */
	public void insert(ArrayList<Passenger> beans) {
		// One transaction covers the whole list: if any save throws, none of the batch is
		// committed.
		mFDb.getDb().beginTransaction(); 
		try{
			for(int i = 0; i < beans.size(); i++){
				mFDb.save(beans.get(i));
			}
			mFDb.getDb().setTransactionSuccessful();	
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFDb.getDb().endTransaction();	
		}
	}
	
	/**
	 * 获取所有乘机人 
	 */
	public ArrayList<Passenger> get(){
		ArrayList<Passenger> passengerBeans = new ArrayList<Passenger>();
		mFDb.getDb().beginTransaction(); 
		try{
			// Rows come back ordered by the idNo column descending; on an exception the empty list
			// created above is returned instead.
			passengerBeans = (ArrayList<Passenger>) mFDb.findAll(Passenger.class,"idNo Desc");
			mFDb.getDb().setTransactionSuccessful();		
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFDb.getDb().endTransaction();	
		}
		return passengerBeans;
	} 
	
	/**
	 * 插入乘机人 
	 */
	public void insert(Passenger bean) {
		mFDb.getDb().beginTransaction(); 
		try{
			mFDb.save(bean);	
			mFDb.getDb().setTransactionSuccessful();	
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFDb.getDb().endTransaction();	
		}
	}
	
	/**
	 * 更新乘机人 
	 */
	public void update(Passenger bean) {
		mFDb.getDb().beginTransaction();
		try{
			// The WHERE clause selects rows by the bean's keyId rather than by the entity's own
			// id.
			mFDb.update(bean, "keyId = '" + escapeSql(bean.keyId)+"'");
			mFDb.getDb().setTransactionSuccessful();		
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFDb.getDb().endTransaction();	
		}
	}
	
	/**
	 * 删除乘机人 
	 */
	public void delete(Passenger bean) {
		mFDb.getDb().beginTransaction();
		try{
			mFDb.deleteByWhere(Passenger.class, "keyId = '" + escapeSql(bean.keyId)+"'");
			mFDb.getDb().setTransactionSuccessful();		
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFDb.getDb().endTransaction();	
		}
	}
	/**
	 * 更新数据库中的乘机人
	 * @param beans
	 */
	public void update(ArrayList<Passenger> beans) {
		mFDb.getDb().beginTransaction();
		try{
			for(int i = 0; i < beans.size(); i++){
				// All updates share one transaction, so a failure on any element discards the
				// updates made for earlier elements too.
				mFDb.update(beans.get(i), "keyId = '" + escapeSql(beans.get(i).keyId)+"'");
			}
			mFDb.getDb().setTransactionSuccessful();	
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFDb.getDb().endTransaction();	
		}
	}
	/**
	 * 删除数据库中的乘机人
	 * @param beans
	 */
	public void delete(ArrayList<Passenger> beans) {
		mFDb.getDb().beginTransaction();
		try{
			for(int i = 0; i < beans.size(); i++){
				// Each element deletes every row with its keyId; a failure part way through rolls
				// back the deletes already done.
				mFDb.deleteByWhere(Passenger.class, "keyId = '" + escapeSql(beans.get(i).keyId) + "'");
			}
			mFDb.getDb().setTransactionSuccessful();			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFDb.getDb().endTransaction();	
		}
	}
	/**
	 * 获取当前乘机人库的最新修改时间lastModifyTime
	 * @return
	 */
	public String getLastModifyTime(){
		String tempLastModifyTime = "";
		mFDb.getDb().beginTransaction();
		try{
			// MAX picks the largest stored value, which is the latest time only when values sort
			// chronologically as text, as strings in the format of the default below do.
			tempLastModifyTime = mFDb.findDbModelBySQL("SELECT MAX(modifyTime) AS modifyTime FROM t_passenger1").getString("modifyTime");			
			mFDb.getDb().setTransactionSuccessful();		
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFDb.getDb().endTransaction();	
		}
		if(StringUtils.isEmpty(tempLastModifyTime)){
			// An empty table or a failed query falls back to this early date instead of returning
			// an empty string.
			tempLastModifyTime = "1900-01-01 00:00:00" ;
		}
		return tempLastModifyTime;
	}
	/**
	 * 获取当前乘机人库的keyId和modifyTime组合
	 */
	public ArrayList<SimplePasenger> getKeyIdAndModifyTime(){
		ArrayList<SimplePasenger> simplePasengers = new ArrayList<SimplePasenger>();
		ArrayList<Passenger> passengerBeans = new ArrayList<Passenger>();
		mFDb.getDb().beginTransaction();
		try{
			passengerBeans = (ArrayList<Passenger>) mFDb.findAll(Passenger.class);
			for (int i = 0; i < passengerBeans.size(); i++) {
				SimplePasenger simplePasenger = new SimplePasenger();
				simplePasenger.keyId = passengerBeans.get(i).keyId;
				simplePasenger.modifyTime = passengerBeans.get(i).modifyTime;
				simplePasengers.add(simplePasenger);
			}			
			mFDb.getDb().setTransactionSuccessful();		
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFDb.getDb().endTransaction();	
		}
		return simplePasengers;
	} 
	
	
	/**
	 * 获取当前乘机人库的keyId和modifyTime组合
	 */
	public String getKeyIdModifyTime(){
		StringBuilder sBuilder = new StringBuilder();
		ArrayList<Passenger> passengerBeans = new ArrayList<Passenger>();
		mFDb.getDb().beginTransaction();
		try{
			// The transaction is marked successful right after the read, before the string is
			// built.
			passengerBeans = (ArrayList<Passenger>) mFDb.findAll(Passenger.class);
			mFDb.getDb().setTransactionSuccessful();		
			for (int i = 0; i < passengerBeans.size(); i++) {
				// With rows (A, t1) and (B, t2) the builder holds A*t1,B*t2, and cutting at the
				// last comma returns A*t1,B*t2.
				sBuilder.append(passengerBeans.get(i).keyId + "*" + passengerBeans.get(i).modifyTime);
				sBuilder.append(",");
			}			
			String str = sBuilder.toString();
			if(!StringUtils.isEmpty(str)){
				// Returning here still runs the finally block, which commits because the
				// transaction was already marked successful.
				return sBuilder.toString().substring(0,sBuilder.toString().lastIndexOf(","));
			}			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFDb.getDb().endTransaction();	
		}
		return "";
	}
	
	/**
	 * 获取当前乘机人的modifyTime组合
	 * @return
	 */
	public String getModifyTime(){
		StringBuilder sBuilder = new StringBuilder();
		ArrayList<Passenger> passengerBeans = new ArrayList<Passenger>();
		mFDb.getDb().beginTransaction();
		try{
			// Ordered ascending by modifyTime, so two rows with times t1 < t2 yield t1,t2 after
			// the trailing comma is cut off.
			passengerBeans = (ArrayList<Passenger>) mFDb.findAll(Passenger.class,"modifyTime asc");
			mFDb.getDb().setTransactionSuccessful();		
			for (int i = 0; i < passengerBeans.size(); i++) {
				sBuilder.append(passengerBeans.get(i).modifyTime);
				sBuilder.append(","); 
			}			
			String str = sBuilder.toString();
			if(!StringUtils.isEmpty(str)){
				return sBuilder.toString().substring(0,sBuilder.toString().lastIndexOf(","));
			}			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFDb.getDb().endTransaction();	
		}
		return "";
	}
	
	/** 
	 * 匹配数据库
	 * @param passengers
	 */
	public ArrayList<Passenger> getPassengers(ArrayList<SimplePassenger1> passengers){
		ArrayList<Passenger> resultPassengers = new ArrayList<Passenger>();
		mFDb.getDb().beginTransaction();
		try{
			ArrayList<Passenger> passengerBeans1 = new ArrayList<Passenger>();			
			for (int i = 0, len = passengers.size(); i < len; i++) {
				// Only the first row per keyId is kept and missing keyIds are skipped, so the
				// result can be shorter than the input but keeps its order.
				passengerBeans1 = (ArrayList<Passenger>) mFDb.findAllByWhere(Passenger.class, "keyId='"+escapeSql(passengers.get(i).keyId)+"'");
				if(passengerBeans1 != null && passengerBeans1.size() > 0){
					resultPassengers.add(passengerBeans1.get(0));
				}
			}
			mFDb.getDb().setTransactionSuccessful();		
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFDb.getDb().endTransaction();	
		}
		return resultPassengers;
	}
	
	/**
	 * 删除方法一几种情况下的keyId
	 * @param simplePassenger1s
	 */
	public void delete1(ArrayList<SimplePassenger1> simplePassenger1s){
		mFDb.getDb().beginTransaction();
		try{
			for (int i = 0; i < simplePassenger1s.size(); i++) {
				// Deletes by keyId like delete(ArrayList) but takes SimplePassenger1 entries; all
				// deletions commit together or not at all.
				mFDb.deleteByWhere(Passenger.class, "keyId='"+escapeSql(simplePassenger1s.get(i).keyId)+"'");
			}							
			mFDb.getDb().setTransactionSuccessful();		
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFDb.getDb().endTransaction();	
		}
	}
	
	/** 
	 * 根据name和idNumber查询出匹配的乘机人
	 * @param p
	 */
	public boolean isPassengerExist(Passenger p){
		boolean isMatch = false;
		ArrayList<Passenger> tempPassengerBeans = new ArrayList<Passenger>();		
		mFDb.getDb().beginTransaction();
		try{
			// The query narrows by name, the idNo column compared against idNumber, and idType
			// inlined unquoted; the loop below re-checks the same three fields in Java and returns
			// true if any row passes.
			tempPassengerBeans = (ArrayList<Passenger>) mFDb.findAllByWhere(Passenger.class, "name='"+escapeSql(p.name)+"'"+"and idNo='"+escapeSql(p.idNumber)+"'"+"and idType="+p.idType);
			mFDb.getDb().setTransactionSuccessful();		
			for (int i = 0; i < tempPassengerBeans.size(); i++) {
				Passenger tempPassenger = tempPassengerBeans.get(i);					 
				if(p.name.equals(tempPassenger.name)&&p.idNumber.equals(tempPassenger.idNumber)
						&&p.idType==tempPassenger.idType ){
					isMatch = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFDb.getDb().endTransaction();	
		}
		return isMatch;
	}
	
	/**
	 * 根据keyId获取符合条件的乘机人
	 * @param passengerBeans
	 * @return
	 */
	public ArrayList<Passenger> getPassengersForKeyId(ArrayList<Passenger> passengerBeans){
		// Null or empty input returns null; if a lookup throws, control falls past the catch and
		// the original input list is returned instead of the matches.
		if(passengerBeans !=null && passengerBeans.size()!=0){
			ArrayList<Passenger> newPassengerBeans = new ArrayList<Passenger>();
			mFDb.getDb().beginTransaction();
			try{
				ArrayList<Passenger> passengerBeans1 = new ArrayList<Passenger>();			
				for (int i = 0, len = passengerBeans.size(); i < len; i++) {
					passengerBeans1 = (ArrayList<Passenger>) mFDb.findAllByWhere(Passenger.class, "keyId='"+escapeSql(passengerBeans.get(i).keyId)+"'");
					if(passengerBeans1 != null && passengerBeans1.size() > 0){
						newPassengerBeans.add(passengerBeans1.get(0));
					}			
				}
				mFDb.getDb().setTransactionSuccessful();		
				return newPassengerBeans;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				mFDb.getDb().endTransaction();	
			}
		}else{
			passengerBeans = null;
		}				
		return passengerBeans;
	}
	
	
	
	/** 
	 * 删除乘机人数据库所有数据
	 */
	public void delete(){
		mFDb.getDb().beginTransaction();
		try{	
			// Removes every passenger row from this user's database in one transaction.
			mFDb.deleteAll(Passenger.class);
			mFDb.getDb().setTransactionSuccessful();		
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFDb.getDb().endTransaction();	
		}
	}
	
	
}
