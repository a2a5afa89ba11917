/*
 * Keeps the red-dot badges in their own FinalDb database and merges fresh server lists into it.
 * saveRedDotList reads the stored badges through the shared instance, matches them to incoming
 * ones by PointNum, raises counts and resets the shown flag when a count grows, and then rewrites
 * old badges and saves new ones in one transaction. The single-row methods return true only when
 * their transaction reaches commit. "Deleting" a badge keeps its row and only marks it as shown.
 */
package com.na517.util.finaldb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.na517.finaldb.FinalDb;
import com.na517.model.RedDot;
import com.na517.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class RedDotFinalDBImpl {

    private FinalDb mFDb;

    private String mDBName = "na517_red_dot.db";
    private int mDBVersion = 1;

    private static RedDotFinalDBImpl mRedDotFinalUtil = null;

    /**
     * Lazy unsynchronized singleton; the constructor is public, so other instances over the same
     * file can also exist.
     */
    public static RedDotFinalDBImpl getInstance(Context context) {
        if (mRedDotFinalUtil == null) {
            mRedDotFinalUtil = new RedDotFinalDBImpl(context);
        }

        return mRedDotFinalUtil;
    }

    public RedDotFinalDBImpl(Context mContext) {
        // Version 1 with an empty upgrade listener, so no migration code runs from here.
        mFDb = FinalDb.create(mContext, mDBName, false, mDBVersion, new FinalDb.DbUpdateListener() {

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            }

        });
    }

    public ArrayList<RedDot> getAllRedDot() {

        ArrayList<RedDot> redDots = new ArrayList<RedDot>();
        mFDb.getDb().beginTransaction();

        try {
            // On failure the initial empty list is returned, so callers can iterate without a null
            // check.
            redDots = (ArrayList<RedDot>) mFDb.findAll(RedDot.class);

            Log.i("ljz", "getAllRedDot redDots.size() == " + redDots.size());
            mFDb.getDb().setTransactionSuccessful();

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            mFDb.getDb().endTransaction();

        }

        return redDots;
    }

    public boolean deleteRedDot(RedDot redDot) {
        boolean bRst = false;

        try {
            mFDb.getDb().beginTransaction();
            // The row is kept and marked shown, so saveRedDotList can later set isShowed back to
            // false if its count grows.
            redDot.isShowed=true;
            LogUtils.e("ljz",  "deleteRedDot PointNum=" + redDot.PointNum);
            LogUtils.e("ljz",  "deleteRedDot isShowed=" + redDot.isShowed);
            mFDb.update(redDot);

            mFDb.getDb().setTransactionSuccessful();
            bRst = true;
        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            mFDb.getDb().endTransaction();

        }

        return bRst;
    }

    /**
     * Relies on FinalDb's default update matching; the result is false if anything throws before
     * commit.
     */
    public boolean updateSingleRedDot(RedDot redDot) {
        boolean bRst = false;
        try {
            mFDb.getDb().beginTransaction();
            mFDb.update(redDot);
            mFDb.getDb().setTransactionSuccessful();
            bRst = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mFDb.getDb().endTransaction();
        }

        return bRst;
    }

    public boolean saveSingleRedDot(RedDot redDot) {

        boolean bRst = false;

        try {
            mFDb.getDb().beginTransaction();
            mFDb.save(redDot);
            mFDb.getDb().setTransactionSuccessful();

            bRst = true;
        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            mFDb.getDb().endTransaction();

        }

        return bRst;
    }

    public boolean saveRedDotList(Context context,List<RedDot> redDots){

        LogUtils.e("ljz",  "saveRedDotList start");

        // Starts true, so a null or empty input returns true without touching the database.
        boolean bRst = true;

        ArrayList<RedDot> oldList;
        ArrayList<RedDot> newArray = new ArrayList<RedDot>();

        if(redDots != null && redDots.size()>0) {

            //获取原来保存的小红点列表
            oldList = RedDotFinalDBImpl.getInstance(context).getAllRedDot();
            // From here any exception leaves the result false; only a completed commit sets it
            // back to true.
            bRst = false;

            if (oldList != null && oldList.size() > 0) {

                for (int j = 0; j < redDots.size(); j++) {

                    RedDot newReddot = redDots.get(j);
                    boolean isExsit = false;

                    for (int i = 0; i < oldList.size(); i++) {

                        RedDot oldRedDot = oldList.get(i);

                        String token1 = oldRedDot.PointNum;
                        String token2 = newReddot.PointNum;


                        // Badges are matched by PointNum. Stored P1 with count 2 and incoming P1
                        // with count 5 become count 5 with isShowed false, so the badge shows
                        // again; an equal or lower count changes nothing.
                        if (token1.equals(token2)) {
                            isExsit = true;

                            if (oldRedDot.PointCount < newReddot.PointCount) {
                                oldRedDot.PointCount = newReddot.PointCount;
                                oldRedDot.isShowed = false;
                            }
                        }
                    }

                    // Incoming badges with no stored match are queued for insert; two such entries
                    // with the same PointNum would both be saved.
                    if (!isExsit) {
                        newArray.add(newReddot);
                    }

                }
            } else {
                // With nothing stored, every incoming badge is new.
                newArray.addAll(redDots);
            }

            LogUtils.e("ljz",  "saveRedDotList size1=" + oldList.size());
            LogUtils.e("ljz",  "saveRedDotList size2=" + newArray.size());

            mFDb.getDb().beginTransaction();

            try {
                // Every stored badge is rewritten, changed or not, in the same transaction as the
                // inserts, so either the whole merge commits or none of it does.
                for (int i=0;i<oldList.size();i++) {

                    mFDb.update(oldList.get(i));
                }

                for (int i=0;i<newArray.size();i++) {
                    mFDb.save(newArray.get(i));
                }

                mFDb.getDb().setTransactionSuccessful();
                bRst = true;
            } catch (Exception e) {

                e.printStackTrace();

            } finally {

                mFDb.getDb().endTransaction();

            }
        }
        LogUtils.e("ljz",  "saveRedDotList end bRst="+bRst);

        return bRst;
    }

}
