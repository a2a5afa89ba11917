/*
 * Keeps local order-placement records in a database opened through DbManager, reached through one
 * lazily created shared instance. Saving and querying each run in one transaction on that helper's
 * database. Both are synchronized on the instance, so a save and a query never interleave. The
 * query filter is built by putting the caller's numbers into the where text, and rows come back
 * newest first. Failures are logged and never thrown to the caller.
 */
package com.na517.util.db;

import android.content.Context;

import com.na517.b.DbManager;
import com.na517.model.param.RepateBookTicketParam;
import com.na517.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地下单记录数据库
 */
public class LocalBookStore {
	
	private static LocalBookStore instance = null;
	
	/**
	 * Synchronized so two threads cannot each build a store. The first caller's context opens the
	 * database, and contexts passed later are ignored.
	 */
	public static synchronized LocalBookStore getInstance(Context context){
		if (instance == null){
			instance = new LocalBookStore(context);
		}
		return instance;
	}
	
	private String dbName = "";
	private int dbVersion = 1;
	private DbManager dbHelper;
	
	private LocalBookStore(Context context){
		// Opens at version 1 with a listener whose onUpgrade does nothing.
		dbHelper = DbManager.create(context, dbName, false, dbVersion, new RepeatBookTicketDbListener(this));
	}
	
	/**
	 * 获取满足 currTime - createLocalTime < validateTime 的记录
	 * @param currTime 当前时间
	 * @param validateTime 有效时间
	 */
	public synchronized List<RepateBookTicketParam> queryRepeatBookTickets(long currTime, long validateTime){
		ArrayList<RepateBookTicketParam> repateBookTicketList = null;
		dbHelper.getDatabase().beginTransaction();
		try{
			// With currTime 10000 and validateTime 3000 the filter reads "10000 - createLocalTime
			// < 3000", which keeps rows whose createLocalTime is above 7000. The cast assumes
			// queryOrdered returns an ArrayList.
			repateBookTicketList = (ArrayList<RepateBookTicketParam>)dbHelper.queryOrdered(RepateBookTicketParam.class,
			                                                                     currTime + " - createLocalTime < " + validateTime,
					                                                            "createLocalTime desc");
			dbHelper.getDatabase().setTransactionSuccessful();
		}catch(Exception e){
			LogUtil.debug("", e.getLocalizedMessage());
			e.printStackTrace();
		}finally{
			dbHelper.getDatabase().endTransaction();
		}
		// The list stays null when the query threw, and callers receive that null.
		if(repateBookTicketList != null){
			for(int i=0; i<repateBookTicketList.size(); i++){
				LogUtil.debug("", "" + i + "" + repateBookTicketList.get(i).orderId);
			}
		} 
		
		return repateBookTicketList;
		
	}
	
	/**
	 * 保存下单记录
	 */
	public synchronized void saveRepeatBookTicket(RepateBookTicketParam repateBookTicketParam){
		dbHelper.getDatabase().beginTransaction();
		try{
			dbHelper.save(repateBookTicketParam);

			dbHelper.getDatabase().setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
			LogUtil.debug("", e.getLocalizedMessage());
		}finally{
			dbHelper.getDatabase().endTransaction();
		}
	}
	
}
