/*
 * Reads and writes city data in the shared database through one FinalDb handle. Reads filter
 * cities by country flag, find a city by name or code, and list hot cities. The hot-city table is
 * replaced by calling deleteHotCities and then insertHotCities. Recent-city history does not come
 * from the database: getHistoryCities reads three slots from SPUtils, using the Context kept from
 * the latest getInstance call.
 */
package com.lorberia.db.finaldb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.na517.finaldb.FinalDb;
import com.lorberia.bean.City;
import com.lorberia.bean.HotCitys;
import com.lorberia.db.DataBaseConfig;
import com.lorberia.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市表操作工具类
 *
 */
public class CityFinalUtil {
    private FinalDb mFinalDb;
    private String mDBName = DataBaseConfig.NA_DATABASE_DB_NAME;
    private int mDBVersion = DataBaseConfig.NA_DATABASE_DB_VERSION;
    private static CityFinalUtil mInstance;
    /**
     * Static and overwritten on every getInstance call, so getHistoryCities uses the most recent
     * Context. The database handle keeps the first one.
     */
    private static Context mContext;
    /**
     * FOREIGN and INTERNAL are quoted into the country filter, for example INTERNAL queries
     * country = '1'. ALL applies no country filter.
     */
    private final static int FOREIGN = 0;            //国外城市
    private final static int INTERNAL = 1;            //国内城市
    /**
     * The value 3 is never used as a filter, because getCities tests for ALL first and then calls
     * findAll.
     */
    private final static int ALL = 3;                //所有城市

    private CityFinalUtil(Context mContext) {
        mFinalDb = FinalDb.create(mContext, mDBName, false, mDBVersion,
                new FinalDb.DbUpdateListener() {

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                                          int newVersion) {
                    }
                });
    }

    public static CityFinalUtil getInstance(Context context) {
        // The Context is stored before the null check, so it is updated even when the instance
        // already exists.
        mContext = context;
        if (mInstance == null) {
            mInstance = new CityFinalUtil(context);
        }
        return mInstance;
    }

    /**
     * 返回所有城市数据
     *
     * @return
     */
    public ArrayList<City> getAllCities() {
        return getCities(ALL);
    }

    /**
     * 获取国内城市
     *
     * @return
     */
    public ArrayList<City> getInternalCities() {
        return getCities(INTERNAL);
    }

    /**
     * 获取国外城市
     *
     * @return
     */
    public ArrayList<City> getForeignCities() {
        return getCities(FOREIGN);
    }

    /**
     * For example, getForeignCities passes 0, so the query runs with country = '0'. Only ALL skips
     * the where clause.
     */
    private ArrayList<City> getCities(int tag) {
        ArrayList<City> cityAll = new ArrayList<City>();
        mFinalDb.getDb().beginTransaction();

        try {
            // If the query throws, the cast result is never assigned and the empty list made above
            // is returned.
            cityAll = (ArrayList<City>) (tag == ALL ? mFinalDb.findAll(City.class)
                    : mFinalDb.findAllByWhere(City.class, "country = '" + tag + "'"));
            mFinalDb.getDb().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mFinalDb.getDb().endTransaction();
        }

        return cityAll;
    }

    /**
     * 获得最近三次的历史城市
     *
     * @return
     */
    public ArrayList<City> getHistoryCities() {
        // The slots are read in the order first, second, third, and the list keeps that order.
        SPUtils spUtils = new SPUtils(mContext, "history_city");
        ArrayList<City> list = new ArrayList<City>();
        String city1 = spUtils.getValue("firstcity", "");
        String city1Code = spUtils.getValue("firstcode", "");
        // A slot counts only when its city name is non-empty. The code is added even if it is
        // empty. For example, if only firstcity and thirdcity are set, two cities are returned.
        if (!"".equals(city1)) {
            City mCity1 = new City();
            mCity1.cname = city1;
            mCity1.code = city1Code;
            list.add(mCity1);
        }
        city1 = spUtils.getValue("secondcity", "");
        city1Code = spUtils.getValue("secondcode", "");
        if (!"".equals(city1)) {
            City mCity1 = new City();
            mCity1.cname = city1;
            mCity1.code = city1Code;
            list.add(mCity1);
        }
        city1 = spUtils.getValue("thirdcity", "");
        city1Code = spUtils.getValue("thirdcode", "");
        if (!"".equals(city1)) {
            City mCity1 = new City();
            mCity1.cname = city1;
            mCity1.code = city1Code;
            list.add(mCity1);
        }
        return list;
    }

    /**
     * 获取热门城市
     *
     * @return
     */
    public ArrayList<City> getHotCities() {

        // 操作数据库时加锁，与写数据库的方法串行执行
        ArrayList<City> cityHot = new ArrayList<City>();
        mFinalDb.getDb().beginTransaction();
        try {
            // Each HotCitys row is copied into a new City that carries only cname and code, so
            // other City fields stay at their defaults.
            ArrayList<HotCitys> hotCitys = (ArrayList<HotCitys>) mFinalDb
                    .findAll(HotCitys.class);
            for (int i = 0; i < hotCitys.size(); i++) {
                City cityBean = new City();
                cityBean.cname = hotCitys.get(i)
                        .cname;
                cityBean.code = hotCitys.get(i)
                        .code;
                cityHot.add(cityBean);
            }
            mFinalDb.getDb().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mFinalDb.getDb().endTransaction();
        }

        return cityHot;
    }

    /**
     * 根据城市名称返回城市对象
     *
     * @param cityName
     * @return
     */

    public City getCityByName(String cityName) {
        City city;
        // Single quotes in the name are doubled for the SQL literal. A null name becomes the text
        // null. A miss returns a blank City, never null.
        List<City> list = mFinalDb.findAllByWhere(City.class, "cname = '"
                + String.valueOf(cityName).replace("'", "''") + "'");
        if (list != null && list.size() > 0) {
            city = list.get(0);
        } else {
            city = new City();
        }
        return city;
    }

    /**
     * 查询城市对象
     *
     * @param cityCode 城市三字码
     * @return
     */
    public City getCityByCode(String cityCode) {
        City city;
        // The code is escaped the same way as the name, and the first matching row is used.
        List<City> list = mFinalDb.findAllByWhere(City.class, "code = '"
                + String.valueOf(cityCode).replace("'", "''") + "'");
        if (list != null && list.size() > 0) {
            city = list.get(0);
        } else {
            city = new City();
        }
        return city;
    }

    /**
     * 插入热门城市
     *
     * @param cities
     */
    public void insertHotCities(List<City> cities) {
        // Rows are built before the transaction opens. A null list fails here with no database
        // work done.
        ArrayList<HotCitys> hotCitys = new ArrayList<HotCitys>();
        for (int i = 0; i < cities.size(); i++) {
            HotCitys cityHot = new HotCitys();
            cityHot.cname = cities.get(i).cname;
            cityHot.code = cities.get(i).code;
            hotCitys.add(cityHot);
        }

        // 操作数据库时加锁，与读数据库的方法串行执行
        mFinalDb.getDb().beginTransaction();

        try {
            // All saves share one transaction. An exception stops the loop before
            // setTransactionSuccessful, so endTransaction rolls back every save in this batch.
            // Existing rows are not removed, so deleteHotCities must run first to replace the
            // table rather than add to it.
            for (int i = 0; i < hotCitys.size(); i++) {
                mFinalDb.save(hotCitys.get(i));
            }
            mFinalDb.getDb().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mFinalDb.getDb().endTransaction();
        }
    }

    /**
     * 删除数据库里原先的热门城市数据
     */
    public synchronized void deleteHotCities() {
        // 操作数据库时加锁，与读数据库的方法串行执行
        mFinalDb.getDb().beginTransaction();

        try {
            // Removes every hot-city row inside the transaction. This is the only method here
            // declared synchronized on the instance.
            mFinalDb.deleteAll(HotCitys.class);
            mFinalDb.getDb().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mFinalDb.getDb().endTransaction();
        }

    }
}
