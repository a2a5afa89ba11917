/*
 * Keeps one shared FinalDb handle on a SQLite database opened at version 36 (35 plus 1), and uses
 * it to save, look up, update and delete system notification records matched by notifyID. Each
 * data method wraps its FinalDb call in beginTransaction, setTransactionSuccessful and
 * endTransaction on the underlying SQLiteDatabase. An exception therefore skips the success mark,
 * and endTransaction rolls the work back. Callers reach these methods through getInstance. The
 * upgrade listener adds two columns to Other_Msg when the stored database is at version 35.
 */
package com.na517.util.finaldb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.na517.finaldb.FinalDb;
import com.na517.model.SystemNotifyInfo;

import java.util.ArrayList;

public class SystemMsgFInalDBImpl
{
	private static SystemMsgFInalDBImpl mInstance;
	private FinalDb mFDb;
	public static Context mContext;

	private String mDBName="na517.db";  // 数据库 名称
	private int mDBVersion=35;  // 默认 数据库 版本号
	/**
	 * The version passed to FinalDb.create is mDBVersion + mAddVerson, so raising this value moves
	 * the target version and hands the stored version to onUpgrade as oldVersion.
	 */
	private int mAddVerson=1;  // 默认 增加版本号（实际版本号为 默认值+增加版本号）
	
	
	/**
	 * 功能说明：启动FinalDB数据库 
	 * 
	 * @param context
	 */
	private SystemMsgFInalDBImpl(Context context)
	{
		mFDb=FinalDb.create(context, mDBName, false, mDBVersion+mAddVerson, new FinalDb.DbUpdateListener(){

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion)
			{
				// Only a stored version of 35 has a migration here; any other older version
				// reaches default and gets no schema change from this listener.
				switch (oldVersion) {
					case 35:
						if(currentVersion > oldVersion){
							// Both ALTER statements share one transaction. If either throws, the
							// Throwable is swallowed, the success mark is skipped, and
							// endTransaction undoes both, leaving Other_Msg as it was.
							db.beginTransaction();
							try {
								db.execSQL("ALTER TABLE Other_Msg ADD COLUMN notifyContentType Integer");
								db.execSQL("ALTER TABLE Other_Msg ADD COLUMN action TEXT");
								db.setTransactionSuccessful();
							} catch (Throwable e) {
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
	 * 
	 * 功能描述：返回MsgFinalDBImpl 对象的惟一实例
	 * 
	 * @param context
	 * @return
	 */
	public static SystemMsgFInalDBImpl getInstance(Context context)
	{
		// mContext is replaced on every call, while the database is created only on the first
		// call, using the context from that first call.
		mContext=context;
		if (mInstance == null)
		{
			mInstance = new SystemMsgFInalDBImpl(context);
		}
		return mInstance;
	}

	/**
	 * 功能描述：转义SQL字符串中的单引号
	 * @param value
	 * @return
	 */
	private static String escapeSql(Object value)
	{
		// Doubling each single quote keeps the value inside the quoted notifyID='...' filters
		// built below; for example, ab'c becomes ab''c. A null value turns into the text "null".
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * 功能描述：插入一条数据
	 * @param user
	 */

	public void insert(SystemNotifyInfo user) {

		mFDb.getDb().beginTransaction();

		try {

			mFDb.save(user);

			mFDb.getDb().setTransactionSuccessful();

		} catch (Exception e) {

			e.printStackTrace();

			// Returning from the catch still runs the finally block, so endTransaction discards
			// the uncommitted save.
			return;

		} finally {

			mFDb.getDb().endTransaction();

		}

	}

	/**
	 * 功能描述：插入一条数据之前，先判断改数据是否存在，如果存在就不集息插入
	 * @param info
	 */
	public void insertMsgIfNotExist(SystemNotifyInfo info){

		mFDb.getDb().beginTransaction();

		try {
			// The lookup and the conditional save share one transaction. If a row with the same
			// notifyID already exists, nothing is written and the empty transaction is committed.
			ArrayList<SystemNotifyInfo> queryInfos = (ArrayList<SystemNotifyInfo>) mFDb.findAllByWhere(
					SystemNotifyInfo.class, "notifyID='" + escapeSql(info.notifyID) + "'");

			if (queryInfos != null && queryInfos.size() != 0) {
				mFDb.getDb().setTransactionSuccessful();

			}else {

				mFDb.save(info);

				mFDb.getDb().setTransactionSuccessful();
			}

		} catch (Exception e) {

			e.printStackTrace();

			return;

		} finally {

			mFDb.getDb().endTransaction();

		}

	}

	/**
	 * 
	 * 功能描述：删除一条数据 
	 * 
	 * @param user
	 */
	
	public void delete(SystemNotifyInfo user) {

		mFDb.getDb().beginTransaction();

		try {

			mFDb.delete(user);

			mFDb.getDb().setTransactionSuccessful();

		} catch (Exception e) {

			e.printStackTrace();

			return;

		} finally {

			mFDb.getDb().endTransaction();

		}

	}

	

	

	/**
	 * 
	 * 功能描述：查询所有数据
	 * 
	 * @return
	 */
 
	public ArrayList<SystemNotifyInfo> getAll()
	{
		ArrayList<SystemNotifyInfo> notifyList = new ArrayList<SystemNotifyInfo>();
		
		mFDb.getDb().beginTransaction();
		try {
			// If findAll returns null, the size call in the log throws and the catch returns an
			// empty list, so getAll always returns a list.
			notifyList=(ArrayList<SystemNotifyInfo>) mFDb.findAll(SystemNotifyInfo.class);
			Log.i("dblog", "SystemNotify.size = " + notifyList.size());
			
			mFDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {

			e.printStackTrace();

			return new ArrayList<SystemNotifyInfo>();

		} finally {

			mFDb.getDb().endTransaction();

		}

		return notifyList;
		
	}
	
	
	
	/**
	 * 功能描述：更新一条数据
	 * @param info
	 */

	public void update(SystemNotifyInfo info) {

		mFDb.getDb().beginTransaction();

		try {

			// Rewrites every row whose notifyID equals info.notifyID; when no row matches, the
			// table is unchanged.
			mFDb.update(info, "notifyID='" + escapeSql(info.notifyID) + "'");

			mFDb.getDb().setTransactionSuccessful();

		} catch (Exception e) {

			e.printStackTrace();

			return;

		} finally {

			mFDb.getDb().endTransaction();

		}

	}

	/**
	 * 更新数据库中部份信息。
	 * 
	 * @param alMsg ArrayList<SystemNotifyInfo>
	 */
	public void update(ArrayList<SystemNotifyInfo> alMsg) 
	{
		mFDb.getDb().beginTransaction();

		try {
			// All updates in the list commit together. One exception stops the loop and rolls back
			// the updates already made in this call, and a null list throws at size() and is
			// handled the same way.
			int size = alMsg.size();
			for (int i = 0; i < size; i++) 
			{
				// 根据notifyID更新对应数据
				mFDb.update(alMsg.get(i),
						"notifyID='" + escapeSql(alMsg.get(i).notifyID) + "'");
			}

			mFDb.getDb().setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFDb.getDb().endTransaction();
		}
	}
	
	/*
	 * 功能描述：查询是否已经已经显示过
	 */
	public boolean checkIsHasShow(SystemNotifyInfo systemNotifyInfo)
	{
		mFDb.getDb().beginTransaction();
		try
		{
			ArrayList<SystemNotifyInfo> notifyList = new ArrayList<SystemNotifyInfo>();
			// Returns true only when at least one row has this notifyID; a null result, no match
			// or an exception all lead to false.
			notifyList=(ArrayList<SystemNotifyInfo>) mFDb.findAllByWhere(SystemNotifyInfo.class, 
					"notifyID='" + escapeSql(systemNotifyInfo.notifyID) + "'");
			
			mFDb.getDb().setTransactionSuccessful();
			if (notifyList == null)
				return false;
			if(notifyList.size() > 0)
				{
				return true;
				}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}finally {
			mFDb.getDb().endTransaction();
		}
		
		return false;
	}
	
}
