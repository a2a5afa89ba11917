/*
 * Stores system notifications in a database opened once through DbManager and shared as a single
 * instance. Each public method wraps its DbManager calls in one transaction and prints exceptions
 * instead of throwing. Rows are matched by notifyID, quoted with sqlEscapeString before it goes
 * into the where text. The database opens at version 15, so a store left at 14 runs
 * SystemNotifyDbListener's column migration first.
 */
package com.na517.util.db;

import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Log;

import com.na517.b.DbManager;
import com.na517.model.SystemNotifyInfo;

import java.util.ArrayList;

public class SystemNotifyStore {

	private static SystemNotifyStore instance = null;
	private String dbName = "";
	private int dbVersion = 14;
	private int versionIncrement = 1;
	private DbManager dbHelper;
	public static Context appContext;
	
	private SystemNotifyStore(Context context)
	{
		// 14 + 1 = 15. This is why the listener's case 14 fires for stores created at the old
		// version.
		dbHelper = DbManager.create(context, dbName, false,
				                dbVersion+versionIncrement, new SystemNotifyDbListener(this));
	}
	
	public static SystemNotifyStore getInstance(Context context)
	{
		// Replaced on every call, even when the instance already exists. The instance itself keeps
		// the context from its first creation.
		appContext = context;
		// Not synchronized, so two threads arriving at once could each build a store.
		if (instance == null)
			{
			   	instance = new SystemNotifyStore(context);
			}
		return instance;
	}
	
	
	/**
	 * 获取所有消息
	 */
	public ArrayList<SystemNotifyInfo> queryAllNotifies()
	{
		ArrayList<SystemNotifyInfo> listOfNotifies = new ArrayList<SystemNotifyInfo>();
		dbHelper.getDatabase().beginTransaction();
		try{
			listOfNotifies = (ArrayList<SystemNotifyInfo>)dbHelper.queryAll(SystemNotifyInfo.class);
			Log.i("", "SystemNotify.size = "+listOfNotifies.size());
			
			dbHelper.getDatabase().setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
			// A failed query yields a new empty list, never null. The finally block still ends the
			// transaction before the return completes.
			return new ArrayList<SystemNotifyInfo>();
		}finally{
			dbHelper.getDatabase().endTransaction();
		}
		
		return listOfNotifies;
	}
	
	
	/**
	 * 如果已经存在这条消息，不进行更新
	 * @param info 消息
	 */
	public void insertIfAbsent(SystemNotifyInfo info)
	{
		dbHelper.getDatabase().beginTransaction();
		try{
				// The lookup and the insert share one transaction, so the check and the save
				// commit together.
				ArrayList<SystemNotifyInfo> result = (ArrayList<SystemNotifyInfo>)dbHelper.queryWhere(SystemNotifyInfo.class, "notifyID=" + DatabaseUtils.sqlEscapeString(String.valueOf(info.notifyID)));
				if(result == null || (result != null && result.size() == 0))
				{
					dbHelper.save(info);
				}			
			dbHelper.getDatabase().setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			dbHelper.getDatabase().endTransaction();
		}
	}
	
	
	/**
	 * 按notifyID逐条更新消息
	 */
	public void  updateNotifies(ArrayList<SystemNotifyInfo> systemNotifies)
	{
			dbHelper.getDatabase().beginTransaction();
		try{
		    int num = systemNotifies.size();
		    // A null list throws here, is caught, and nothing is written. Otherwise every item is
		    // updated by its own notifyID, and all of them commit or none do if one throws.
		    for(int i= 0;i < num;i++)
		    {
		    	dbHelper.updateWhere(systemNotifies.get(i), "notifyID=" + DatabaseUtils.sqlEscapeString(String.valueOf(systemNotifies.get(i).notifyID)));
		    }
		    
		    dbHelper.getDatabase().setTransactionSuccessful();
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			dbHelper.getDatabase().endTransaction();
		}
		
	}
	
	
	/**
	 * 更新单条消息 
	 */
	public void saveNotify(SystemNotifyInfo info)
	{
		dbHelper.getDatabase().beginTransaction();
		try{
				// Unlike updateNotify, no where clause is passed, so which row changes is left to
				// DbManager.update.
				dbHelper.update(info);
			
			dbHelper.getDatabase().setTransactionSuccessful();
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			dbHelper.getDatabase().endTransaction();
		}
	}
	
	//修改消息
	public void updateNotify(SystemNotifyInfo info)
	{
		dbHelper.getDatabase().beginTransaction();
		try{
			dbHelper.updateWhere(info, "notifyID=" + DatabaseUtils.sqlEscapeString(String.valueOf(info.notifyID)));
			dbHelper.getDatabase().setTransactionSuccessful();
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			dbHelper.getDatabase().endTransaction();
		}
		
	}
	
	/**
	 * 是否存在指定ID的消息
	 */
	public boolean hasNotify(SystemNotifyInfo info)
	{
		dbHelper.getDatabase().beginTransaction();
		try{
			ArrayList<SystemNotifyInfo> notifyInfo = new ArrayList<SystemNotifyInfo>();
		    notifyInfo = (ArrayList<SystemNotifyInfo>)dbHelper.queryWhere(SystemNotifyInfo.class, "notifyID=" + DatabaseUtils.sqlEscapeString(String.valueOf(info.notifyID)));
		    // Marked successful before returning. The finally block ends the transaction after the
		    // return value is decided.
		    dbHelper.getDatabase().setTransactionSuccessful();
		    if(notifyInfo != null && notifyInfo.size() > 0)
		    {
		    	return true;
		    }else{
		    	return false;
		    }
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			dbHelper.getDatabase().endTransaction();
		}
		// Reached only when the query threw.
		return false;
	
	}
		
}
