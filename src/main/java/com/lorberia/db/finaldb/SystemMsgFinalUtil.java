/*
 * Keeps system notification messages in a shared SQLite database through FinalDb, behind a lazily
 * created singleton. The constructor opens the database at mDBVersion plus mAddVerson and adds two
 * columns to the Other_Msg table when upgrading from version 21. Messages are identified by
 * notifyID: insertMsgIfNotExist and checkIsHasShow look rows up by it and both update methods
 * rewrite rows matching it, with the id passed through escapeSql before being inlined. Each method
 * runs in its own transaction that commits only when no exception occurs; exceptions are printed
 * and swallowed.
 */
package com.lorberia.db.finaldb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.na517.finaldb.FinalDb;
import com.lorberia.bean.SystemNotifyMsg;

import java.util.ArrayList;

public class SystemMsgFinalUtil {
	public static Context mContext;
	private FinalDb mFDb;
	/**
	 * volatile makes the double-checked locking in getInstance publish a fully constructed
	 * instance to other threads.
	 */
	private static volatile SystemMsgFinalUtil mInstance;
	private String mDBName = "na517SDK.db";//数据库名称
	private int mDBVersion = 21;
	/**
	 * The opened version is 21 + 1 = 22, which is what makes an existing version 21 database run
	 * the case 21 migration below.
	 */
	private int mAddVerson = 1;//数据库升级只需追加即可	

	public static SystemMsgFinalUtil getInstance(Context context){
		// The context is replaced on every call, while the database keeps the context passed when
		// the singleton was first built.
		mContext = context;
		if(mInstance == null){
			synchronized (SystemMsgFinalUtil.class) {
				if(mInstance == null){
					mInstance = new SystemMsgFinalUtil(context);	
				}
			}
		}		
		return mInstance;
	}
	private SystemMsgFinalUtil(Context context) {
		mFDb = FinalDb.create(context,mDBName, false, mDBVersion+mAddVerson, new FinalDb.DbUpdateListener(){
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// Only an old version of 21 is migrated; a database at any other older version
				// gets no schema change here.
				switch(oldVersion){
				case 21:
					if(newVersion > oldVersion){
						// Both ALTER statements share one transaction; if either fails, the
						// throwable is swallowed and neither column is kept.
						db.beginTransaction();
						try{
							String sql = "ALTER TABLE Other_Msg ADD COLUMN notifyContentType Integer";
							db.execSQL(sql);
							
							sql = "ALTER TABLE Other_Msg ADD COLUMN action TEXT";
							db.execSQL(sql);
							
							db.setTransactionSuccessful();							
						}catch(Throwable throwable){
							
						}finally{
							db.endTransaction();
						}
					}
					break;
				default:
					break;
				}
			}
		});
	}
	
	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String escapeSql(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * 插入
	 * @param systemNotifyInfo
	 */
	public void insert(SystemNotifyMsg systemNotifyInfo) {
		mFDb.getDb().beginTransaction(); 
		try{
			mFDb.save(systemNotifyInfo);	
			mFDb.getDb().setTransactionSuccessful();		
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFDb.getDb().endTransaction();	
		}
	}
	
	/**
	 * 插入
	 * @param systemNotifyInfo
	 */
	public void insertMsgIfNotExist(SystemNotifyMsg systemNotifyInfo) {
		mFDb.getDb().beginTransaction(); 
		try{
			// The lookup and the save run in the same transaction, so a message whose notifyID is
			// already stored is skipped rather than duplicated.
			ArrayList<SystemNotifyMsg> list = (ArrayList<SystemNotifyMsg>) mFDb.findAllByWhere(SystemNotifyMsg.class, "notifyID='"+escapeSql(systemNotifyInfo.notifyID)+"'");	
			if (list == null || list.size() == 0){
				mFDb.save(systemNotifyInfo);
			}			
			mFDb.getDb().setTransactionSuccessful();		
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFDb.getDb().endTransaction();	
		}
	}
	
	/** 
	 * 删除
	 * @param systemNotifyInfo
	 */
	public void delete(SystemNotifyMsg systemNotifyInfo){
		mFDb.getDb().beginTransaction(); 
		try{
			mFDb.delete(systemNotifyInfo);
			mFDb.getDb().setTransactionSuccessful();		
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFDb.getDb().endTransaction();	
		}
	}
	
	/** 
	 * 取得全部系统通知
	 */
	public ArrayList<SystemNotifyMsg> getAll(){
		ArrayList<SystemNotifyMsg> list = new ArrayList<SystemNotifyMsg>();
		mFDb.getDb().beginTransaction(); 
		try{
			list = (ArrayList<SystemNotifyMsg>) mFDb.findAll(SystemNotifyMsg.class);				
			// Logs the row count under the tag HMY before committing.
			Log.i("HMY", "SystemNotify.size = "+list.size());
			mFDb.getDb().setTransactionSuccessful();
			return list;		
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFDb.getDb().endTransaction();	
		}
		// Reached only when the read throws, so callers always receive a list, never null.
		return new ArrayList<SystemNotifyMsg>();
	}
	
	/** 
	 * 更新
	 * @param systemNotifyInfo
	 */
	public void update(SystemNotifyMsg systemNotifyInfo){
		mFDb.getDb().beginTransaction(); 
		try{
			mFDb.update(systemNotifyInfo, "notifyID='"+escapeSql(systemNotifyInfo.notifyID)+"'");
			mFDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFDb.getDb().endTransaction();	
		}
	}
	
	/** 
	 * 更新
	 * @param systemNotifyInfos
	 */
	public void update(ArrayList<SystemNotifyMsg> systemNotifyInfos){
		mFDb.getDb().beginTransaction(); 
		try{
			for (int i = 0; i < systemNotifyInfos.size(); i++) {
				// All updates commit together; an exception on any element discards the whole
				// batch.
				mFDb.update(systemNotifyInfos.get(i), "notifyID='"+escapeSql(systemNotifyInfos.get(i).notifyID)+"'");	
			}			
			mFDb.getDb().setTransactionSuccessful();		
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFDb.getDb().endTransaction();	
		}
	}
	
	//是否显示过
	public boolean checkIsHasShow(SystemNotifyMsg systemNotifyInfo){
		boolean isShow = false;		
		mFDb.getDb().beginTransaction(); 
		try{
			ArrayList<SystemNotifyMsg> list = (ArrayList<SystemNotifyMsg>) mFDb.findAllByWhere(SystemNotifyMsg.class, "notifyID='"+escapeSql(systemNotifyInfo.notifyID)+"'");	
			mFDb.getDb().setTransactionSuccessful();	
			// A null result counts as not shown; any stored row with the same notifyID makes the
			// method return true.
			if(list==null){
				return isShow;
			}else if(list.size() > 0){
				isShow=true;
			}			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFDb.getDb().endTransaction();	
		}	
		return isShow;
	}
	
}
