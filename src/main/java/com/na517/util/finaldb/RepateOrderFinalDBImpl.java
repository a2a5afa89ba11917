/*
 * Records placed flight orders and returns those created within a time window, newest first, from
 * a dedicated FinalDb database. Access goes through one lazily created instance, and its creation
 * and both methods are synchronized on the class or instance, so calls run one at a time. Errors
 * are printed and logged, not thrown.
 */
package com.na517.util.finaldb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.na517.finaldb.FinalDb;
import com.na517.model.param.RepateBookTicketParam;
import com.na517.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录并查询重复下单的机票订单
 */
public class RepateOrderFinalDBImpl {

    private FinalDb mFDb;

    private String mDBName = "na517_repate.db";
    private int mDBVersion = 1;

    private static RepateOrderFinalDBImpl mInstance = null;

    /**
     * Synchronized so two threads cannot both create the instance.
     */
    public static synchronized RepateOrderFinalDBImpl getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RepateOrderFinalDBImpl(context);
        }

        return mInstance;
    }

    private RepateOrderFinalDBImpl(Context mContext) {
        // Version 1 with an empty upgrade listener, so no migration code runs from here.
        mFDb = FinalDb.create(mContext, mDBName, false, mDBVersion, new FinalDb.DbUpdateListener() {

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            }

        });
    }


    public synchronized void recordFlightRepeatOrder(RepateBookTicketParam bookTicketInfo) {
        mFDb.getDb().beginTransaction();

        try {
            // Each call inserts a new row; no existence check is made here.
            mFDb.save(bookTicketInfo);
            mFDb.getDb().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("TL", e.getLocalizedMessage());
        } finally {
            mFDb.getDb().endTransaction();
        }
    }


    public synchronized List<RepateBookTicketParam> getFlightRepeatOrderList(long currentTime, long limitTiem) {
        List<RepateBookTicketParam> listParam = null;
        mFDb.getDb().beginTransaction();

        try {
            // Keeps rows whose age is under the limit: currentTime 10000 and limit 3000 keep rows
            // with createLocalTime above 7000. Both numbers must use the same unit as
            // createLocalTime.
            listParam = (ArrayList<RepateBookTicketParam>) mFDb.findAllByWhere(RepateBookTicketParam.class,
                    currentTime + " - createLocalTime < " + limitTiem, "createLocalTime desc");

            mFDb.getDb().setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.d("TL", e.getLocalizedMessage());
            e.printStackTrace();
        } finally {
            mFDb.getDb().endTransaction();
        }

        // listParam stays null when the query throws, so callers must handle a null result as well
        // as an empty one.
        if (listParam != null) {
            for (int i = 0; i < listParam.size(); i++) {
                LogUtils.d("TL", "第" + i + "个:" + listParam.get(i).orderId);
            }
        }

        return listParam;
    }

}
