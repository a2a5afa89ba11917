/*
 * Stores and reconciles NotifyMyMsg records in the shared na517.db FinalDb database, using
 * NotifyID as the matching key for every lookup and update. One lazily created instance owns the
 * FinalDb handle, and every public method wraps its work in a single SQLite transaction that
 * commits only if the whole body completes. Failures are printed and swallowed, so callers get no
 * exception and no status back.
 */
package com.na517.util.finaldb;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.na517.finaldb.FinalDb;
import com.na517.model.NotifyMyMsg;

import java.util.ArrayList;
import java.util.List;

public class MyMsgFInalDBImpl {
	/**
	 * Overwritten on every getInstance call, but the FinalDb handle is built only from the context
	 * passed on the first call.
	 */
	public static Context mContext;

	private FinalDb mFDb;

	private String mDBName = "na517.db";
	private int mDBVersion = 36;

	private static MyMsgFInalDBImpl mInstance = null;

	/**
	 * Wraps the value in single quotes and doubles any inner quote, so O'Brien becomes 'O''Brien';
	 * a null value becomes the quoted text 'null'.
	 */
	private static String quote(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * 对数据库表对象的单一实例处理
	 * 
	 * @param context
	 * @return
	 */
	public static MyMsgFInalDBImpl getInstance(Context context) {
		mContext = context;

		// Lazy creation without synchronization; later calls reuse the first instance and its
		// database.
		if (mInstance == null) {
			mInstance = new MyMsgFInalDBImpl(mContext);
		}

		return mInstance;
	}

	/**
	 * 构造函数，主要处理对象共享的初始化工作
	 * 
	 * @param context
	 */
	private MyMsgFInalDBImpl(Context context) {
		// The upgrade listener is empty, so no migration code runs from here when the stored
		// version differs from 36.
		mFDb = FinalDb.create(context, mDBName, false, mDBVersion,
				new FinalDb.DbUpdateListener() {

					@Override
					public void onUpgrade(SQLiteDatabase arg0, int arg1,
							int arg2) {
					}
				});
	}

	/**
	 * 插入一条数据，已存在则修改
	 * 
	 * @param notifyMyMsg
	 */
	public void insert(NotifyMyMsg notifyMyMsg) {
		mFDb.getDb().beginTransaction();
		try {
			// Upsert: if any row already has this NotifyID the object is updated, otherwise it is
			// saved as a new row.
			List<NotifyMyMsg> os = (ArrayList<NotifyMyMsg>) mFDb.findAllByWhere(
					NotifyMyMsg.class, "NotifyID=" + quote(notifyMyMsg.NotifyID));

			if (os != null && os.size() > 0) {
				mFDb.update(notifyMyMsg);
			} else {
				mFDb.save(notifyMyMsg);
			}
			mFDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFDb.getDb().endTransaction();
		}
	}

	/**
	 * 插入多条数据，已存在则修改
	 * 
	 * @param notifyMyMsgList
	 */
	public void insert(ArrayList<NotifyMyMsg> notifyMyMsgList) {
		// All items share one transaction, so a failure on any item rolls back the items already
		// written in this call.
		mFDb.getDb().beginTransaction();
		try {
			int size = notifyMyMsgList.size();
			for (int i = 0; i < size; i++) {
				List<NotifyMyMsg> os = (ArrayList<NotifyMyMsg>) mFDb
						.findAllByWhere(NotifyMyMsg.class, "NotifyID="
								+ quote(notifyMyMsgList.get(i).NotifyID));

				if (os != null && os.size() > 0) {
					mFDb.update(notifyMyMsgList.get(i));
				} else {
					mFDb.save(notifyMyMsgList.get(i));
				}
			}

			mFDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFDb.getDb().endTransaction();
		}
	}

	/**
	 * 通过NotifyID查询已读状态，未保存的消息存入数据库
	 * @param notifyMyMsgList
	 * 			接口返回的消息列表
	 * @return
	 */
	public ArrayList<NotifyMyMsg> checkMyMsgIsRead(ArrayList<NotifyMyMsg> notifyMyMsgList) {
		mFDb.getDb().beginTransaction();
		ArrayList<NotifyMyMsg> newList;
		try {
			int size = notifyMyMsgList.size();
			for (int i = 0; i < size; i++) {
				List<NotifyMyMsg> os = (ArrayList<NotifyMyMsg>) mFDb
						.findAllByWhere(NotifyMyMsg.class, "NotifyID="
								+ quote(notifyMyMsgList.get(i).NotifyID));
				// A stored row wins for IsRead. For incoming IDs A and B with A already stored as
				// read, A's IsRead is set to the stored value and B is saved unchanged.
				if (os != null && os.size() > 0) {
					notifyMyMsgList.get(i).IsRead = os.get(0).IsRead;
				} else {
					mFDb.save(notifyMyMsgList.get(i));
				}
			}

			mFDb.getDb().setTransactionSuccessful();
			newList = notifyMyMsgList;
		} catch (Exception e) {
			e.printStackTrace();
			
			 // The caller always gets its own list object back, mutated in place, even when the
			 // loop stopped partway.
			 newList = notifyMyMsgList;
		} finally {
			mFDb.getDb().endTransaction();
		}
		return newList;
	}
	
	public void update(NotifyMyMsg notifyMyMsg) {
		mFDb.getDb().beginTransaction();
		try {
			// Unlike the single insert, this update is scoped explicitly to rows whose NotifyID
			// matches.
			mFDb.update(notifyMyMsg, "NotifyID=" + quote(notifyMyMsg.NotifyID));
			mFDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFDb.getDb().endTransaction();
		}
	}

	/**
	 * 修改多条数据
	 * 
	 * @param notifyMyMsgList
	 */
	public void update(ArrayList<NotifyMyMsg> notifyMyMsgList) {
		mFDb.getDb().beginTransaction();
		try {
			int size = notifyMyMsgList.size();

			for (int i = 0; i < size; i++) {
				mFDb.update(notifyMyMsgList.get(i), "NotifyID="
						+ quote(notifyMyMsgList.get(i).NotifyID));
			}

			mFDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mFDb.getDb().endTransaction();
		}
	}

}
