/*
 * Keeps the current user's Passenger records in a per-user FinalDb database and answers the sync
 * queries built on them: latest modify time, keyId and modifyTime summaries, and lookups by keyId
 * or by identity fields. Each method runs inside one SQLite transaction and commits only if its
 * body completes. Every catch block prints the error and calls DataBaseConfig.setIsUseFinalDB with
 * the shared context and false, then returns a default instead of throwing. The static context set
 * by getInstance is the one that call uses.
 */
package com.na517.util.finaldb;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.na517.finaldb.FinalDb;
import com.na517.model.Passenger;
import com.na517.model.SimplePassenger;
import com.na517.model.SimplePassenger1;
import com.na517.util.ConfigUtils;
import com.na517.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PassengerFInalDBImpl {

	/**
	 * Set by every getInstance call and passed to DataBaseConfig from each catch block.
	 */
	public static Context mContext;

	private FinalDb mFDb;

	private static PassengerFInalDBImpl mInstance = null;

	/**
	 * Wraps the value in single quotes with inner quotes doubled, so a keyId of 12 becomes '12'
	 * and null becomes 'null'.
	 */
	private static String quote(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	public static PassengerFInalDBImpl getInstance(Context context) {
		mContext = context;

		// A fresh instance is built on every call, so the database name is recomputed from the
		// user name current at that moment.
		mInstance = new PassengerFInalDBImpl(context);
		return mInstance;
	}

	private PassengerFInalDBImpl(Context context) {
		// The database name is the user name plus "_passenger1", so user abc gets abc_passenger1;
		// version 3 with an empty upgrade listener.
		mFDb = FinalDb.create(context, ConfigUtils.getUserName(context)
				+ "_passenger1", false, 3, new FinalDb.DbUpdateListener() {

			@Override
			public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
			}
		});
	}

	/**
	 * Plain saves with no existence check; all items share one transaction, so one failure rolls
	 * back the whole batch.
	 */
	public void insert(ArrayList<Passenger> ps) {
		mFDb.getDb().beginTransaction();
		try {
			for (int i = 0; i < ps.size(); i++) {

				mFDb.save(ps.get(i));
			}
			mFDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			DataBaseConfig.setIsUseFinalDB(mContext, false);
		} finally {
			mFDb.getDb().endTransaction();
		}
	}

	/**
	 * 插入一条数据
	 * 
	 * @param p
	 */
	public void insert(Passenger p) {
		mFDb.getDb().beginTransaction();
		try {
			mFDb.save(p);
			mFDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			DataBaseConfig.setIsUseFinalDB(mContext, false);
		} finally {
			mFDb.getDb().endTransaction();
		}
	}

	/**
	 * 修改一条数据
	 * 
	 * @param p
	 */
	public void update(Passenger p) {
		mFDb.getDb().beginTransaction();
		try {
			// Rows are matched by keyId, so the passenger must carry the keyId of an existing row
			// for anything to change.
			mFDb.update(p, "keyId = " + quote(p.keyId));
			mFDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			DataBaseConfig.setIsUseFinalDB(mContext, false);
		} finally {
			mFDb.getDb().endTransaction();
		}
	}

	/**
	 * 删除一条数据
	 * 
	 * @param p
	 */
	public void delete(Passenger p) {
		mFDb.getDb().beginTransaction();
		try {
			mFDb.deleteByWhere(Passenger.class, "keyId = " + quote(p.keyId));
			mFDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			DataBaseConfig.setIsUseFinalDB(mContext, false);
		} finally {
			mFDb.getDb().endTransaction();
		}
	}

	/**
	 * 删除全部数据
	 */
	public void delete() {
		mFDb.getDb().beginTransaction();
		try {
			// Clears the whole Passenger table for this user's database in one transaction.
			mFDb.deleteAll(Passenger.class);
			mFDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			DataBaseConfig.setIsUseFinalDB(mContext, false);
		} finally {
			mFDb.getDb().endTransaction();
		}
	}

	/**
	 * 修改多条数据
	 * 
	 * @param ps
	 */
	public void update(ArrayList<Passenger> ps) {
		mFDb.getDb().beginTransaction();
		try {
			for (int i = 0; i < ps.size(); i++)
				mFDb.update(ps.get(i), "keyId = " + quote(ps.get(i).keyId));
			mFDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			DataBaseConfig.setIsUseFinalDB(mContext, false);
		} finally {
			mFDb.getDb().endTransaction();
		}
	}

	/**
	 * 删除多个乘机人信息
	 * 
	 * @param ps
	 */
	public void delete(ArrayList<Passenger> ps) {
		mFDb.getDb().beginTransaction();
		try {
			for (int i = 0; i < ps.size(); i++)
				mFDb.deleteByWhere(Passenger.class, "keyId = "
						+ quote(ps.get(i).keyId));
			mFDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			DataBaseConfig.setIsUseFinalDB(mContext, false);
		} finally {
			mFDb.getDb().endTransaction();
		}
	}

	/**
	 * 获取列表
	 * 
	 * @return
	 */
	public ArrayList<Passenger> get() {
		ArrayList<Passenger> ps = new ArrayList<Passenger>();
		mFDb.getDb().beginTransaction();
		try {
			// Sorted by the idNo column, descending; on failure the initial empty list is
			// returned.
			ps = (ArrayList<Passenger>) mFDb.findAll(Passenger.class,
					"idNo Desc");

			mFDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();

			DataBaseConfig.setIsUseFinalDB(mContext, false);
		} finally {
			mFDb.getDb().endTransaction();
		}
		return ps;
	}

	/**
	 * 获取最后修改时间
	 * 
	 * @return
	 */
	public String getLastModifyTime() {
		String time = "";
		mFDb.getDb().beginTransaction();
		try {
			// Takes the largest modifyTime across the table as a single value, which serves as the
			// incremental sync point.
			time = mFDb.findDbModelBySQL(
					"SELECT MAX(modifyTime) AS modifyTime FROM t_passenger1").getString(
					"modifyTime");
			mFDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();

			DataBaseConfig.setIsUseFinalDB(mContext, false);
		} finally {
			mFDb.getDb().endTransaction();
		}

		// Whenever StringUtils.isEmpty judges the result empty, including an empty table or a
		// caught failure that leaves the initial empty string, a fixed fallback timestamp is
		// returned instead.
		if (StringUtils.isEmpty(time))
			time = "1900-01-01 00:00:00";
		return time;
	}

	/**
	 * 获取列表
	 * 
	 * @return
	 */
	public ArrayList<SimplePassenger> getKeyIdAndModifyTime() {
		ArrayList<SimplePassenger> ps = new ArrayList<SimplePassenger>();

		ArrayList<Passenger> ps1 = new ArrayList<Passenger>();
		mFDb.getDb().beginTransaction();
		try {
			// Only keyId and modifyTime are copied into the lightweight objects; the order follows
			// findAll's default.
			ps1 = (ArrayList<Passenger>) mFDb.findAll(Passenger.class);
			for (int i = 0; i < ps1.size(); i++) {
				SimplePassenger sp = new SimplePassenger();
				sp.keyId = ps1.get(i).keyId;
				sp.modifyTime = ps1.get(i).modifyTime;
				ps.add(sp);
			}
			mFDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			DataBaseConfig.setIsUseFinalDB(mContext, false);
		} finally {
			mFDb.getDb().endTransaction();
		}
		return ps;
	}

	/**
	 * 获取以逗号分隔的"keyId*修改时间"字符串
	 * 
	 * @return
	 */
	public String getKeyIdModifyTime() {

		StringBuilder sb = new StringBuilder();
		ArrayList<Passenger> ps = new ArrayList<Passenger>();

		mFDb.getDb().beginTransaction();
		try {
			// Committed before the string is built, because the return inside try still runs the
			// finally that ends the transaction.
			ps = (ArrayList<Passenger>) mFDb.findAll(Passenger.class);
			mFDb.getDb().setTransactionSuccessful();
			for (int i = 0; i < ps.size(); i++) {
				sb.append(ps.get(i).keyId).append("*")
						.append(ps.get(i).modifyTime).append(",");
			}
			String passengers = sb.toString();
			// Cuts the trailing comma: rows 7/A and 9/B give "7*A,9*B", and an empty table gives
			// "".
			if (!StringUtils.isEmpty(passengers))
				return sb.toString().substring(0,
						sb.toString().lastIndexOf(","));
			else
				return "";
		} catch (Exception e) {
			e.printStackTrace();
			DataBaseConfig.setIsUseFinalDB(mContext, false);
		} finally {
			mFDb.getDb().endTransaction();
		}
		return "";
	}

	/**
	 * 获取按修改时间升序、以逗号分隔的修改时间字符串
	 * 
	 * @return
	 */
	public String getModifyTime() {

		ArrayList<Passenger> ps = new ArrayList<Passenger>();
		StringBuilder sb = new StringBuilder();

		mFDb.getDb().beginTransaction();
		try {
			// Same joining as above but only modifyTime values, oldest first, so times A then B
			// give "A,B".
			ps = (ArrayList<Passenger>) mFDb.findAll(Passenger.class,
					"modifyTime asc");
			mFDb.getDb().setTransactionSuccessful();
			for (int i = 0; i < ps.size(); i++) {
				sb.append(ps.get(i).modifyTime).append(",");
			}
			String passengers = sb.toString();
			if (!StringUtils.isEmpty(passengers))
				return sb.toString().substring(0,
						sb.toString().lastIndexOf(","));
			else
				return "";
		} catch (Exception e) {
			e.printStackTrace();
			DataBaseConfig.setIsUseFinalDB(mContext, false);
		} finally {
			mFDb.getDb().endTransaction();
		}
		return "";
	}

	/**
	 * 通过keyId查询乘机人信息
	 * 
	 * @param list
	 *            接口返回的乘机人信息列表
	 * @return
	 */
	public ArrayList<Passenger> getPassengers(ArrayList<SimplePassenger1> list) {

		ArrayList<Passenger> newList = new ArrayList<Passenger>();
		mFDb.getDb().beginTransaction();
		try {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				List<Passenger> os = (ArrayList<Passenger>) mFDb
						.findAllByWhere(Passenger.class, "keyId="
								+ quote(list.get(i).keyId));
				// Keeps the input order and silently skips keyIds with no stored row; after a
				// failure, the rows found so far are returned.
				if (os != null && os.size() > 0) {
					newList.add(os.get(0));
				}
			}
			mFDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			DataBaseConfig.setIsUseFinalDB(mContext, false);
		} finally {
			mFDb.getDb().endTransaction();
		}
		return newList;
	}

	/**
	 * 删除多个乘机人信息
	 * 
	 * @param ps
	 */
	public void delete1(ArrayList<SimplePassenger1> ps) {
		mFDb.getDb().beginTransaction();
		try {
			for (int i = 0; i < ps.size(); i++)
				mFDb.deleteByWhere(Passenger.class, "keyId="
						+ quote(ps.get(i).keyId));
			mFDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			DataBaseConfig.setIsUseFinalDB(mContext, false);
		} finally {
			mFDb.getDb().endTransaction();
		}
	}

	public boolean isPassengerExist(Passenger passenger) {
		ArrayList<Passenger> ps = new ArrayList<Passenger>();

		boolean isExist = false;
		mFDb.getDb().beginTransaction();
		try {
			// idType is appended without quoting, while name and idNumber go through quote.
			ps = (ArrayList<Passenger>) mFDb.findAllByWhere(Passenger.class,
					"name=" + quote(passenger.name)
							+ " and idNo=" + quote(passenger.idNumber)
							+ " and idType=" + passenger.idType);

			mFDb.getDb().setTransactionSuccessful();
			for (int i = 0; i < ps.size(); i++) {
				Passenger p = ps.get(i);
				// Re-checks each returned row in Java against name, idNumber and idType; any
				// single match sets the result to true, and no rows or a failure leave it false.
				if (passenger.name.equals(p.name)
						&& passenger.idNumber.equals(p.idNumber)
						&& passenger.idType == p.idType)
					isExist = true;
			}

		} catch (Exception e) {
			e.printStackTrace();

			DataBaseConfig.setIsUseFinalDB(mContext, false);
		} finally {
			mFDb.getDb().endTransaction();
		}

		return isExist;
	}

	public ArrayList<Passenger> getPassengersForKeyId(
			ArrayList<Passenger> passengers) {
		// A null or empty input returns null, not an empty list.
		if (passengers == null || passengers.size() == 0)
			return null;

		ArrayList<Passenger> newList = new ArrayList<Passenger>();
		mFDb.getDb().beginTransaction();
		try {
			int size = passengers.size();
			for (int i = 0; i < size; i++) {
				List<Passenger> os = (ArrayList<Passenger>) mFDb
						.findAllByWhere(Passenger.class, "keyId="
								+ quote(passengers.get(i).keyId));
				if (os != null && os.size() > 0) {
					newList.add(os.get(0));
				}
			}
			mFDb.getDb().setTransactionSuccessful();
			// On success only the stored rows are returned, and keyIds with no row are dropped.
			return newList;
		} catch (Exception e) {
			e.printStackTrace();
			DataBaseConfig.setIsUseFinalDB(mContext, false);
		} finally {
			mFDb.getDb().endTransaction();
		}
		// Reached only after a caught failure, and hands back the caller's own input list.
		return passengers;
	}

}
