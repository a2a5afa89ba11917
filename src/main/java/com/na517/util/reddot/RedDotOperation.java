/*
 * Keeps a static in-memory cache of RedDot rows that mirrors a local database reached through
 * RedDotFinalDBImpl. Each write goes to the database first and then reloads the whole cache
 * through initRedDotData, so the cache always follows the stored rows. Server rows arrive through
 * getRedDotDataFromService, which sends the last stored sync time and saves the new time only
 * after the rows are stored. isShowRedDot, clearRedDot and printList read the cache without
 * loading it, so they see only what the last reload left. Exceptions are caught and printed, and
 * the methods then return false or nothing.
 */
package com.na517.util.reddot;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.model.RedDot;
import com.na517.model.response.RedDotResult;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.PackageUtils;
import com.na517.util.StringUtils;
import com.na517.util.finaldb.RedDotFinalDBImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//红点的增加、显示判断与清除
    public class RedDotOperation {

        //缓存数据
        public static List<RedDot> mRedDotList = new ArrayList<RedDot>();

    //红点位置编号的总数
    public static final int RED_DOT_SUM_NUMBER = 40;

        //初始化，主要获取本地数据
        public static void initRedDotData(Context context)
        {
            // Replaces the cache with the database contents rather than merging, so rows deleted
            // in the database vanish from memory too.
            try
            {
                //清空列表
                if(mRedDotList != null)
                {
                    mRedDotList.clear();
                }
                mRedDotList = null;
                mRedDotList = RedDotFinalDBImpl.getInstance(context).getAllRedDot();
                if(mRedDotList == null)
                {
                    // An empty database result becomes an empty list so the callers' loops can
                    // iterate without a null check.
                    mRedDotList = new ArrayList<RedDot>();
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }

        /**
         * Wraps the single dot in a list so the batch save can be reused.
         */
        public static void addRedDotData(Context context,RedDot redDot)
        {
            try
            {
                // The cache is reloaded after the save, so it holds redDot.
                ArrayList<RedDot> lists = new ArrayList<RedDot>();
                lists.add(redDot);
                RedDotFinalDBImpl.getInstance(context).saveRedDotList(context, lists);
                initRedDotData(context);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }

        //用户反馈的红点 015：已存在则计数加一，否则新增一条
        public synchronized static void updateSuggestRedDot(Context context)
        {
            try
            {
                // Reloads first when the cache was left null, because the loop below iterates it
                // directly.
                if(mRedDotList == null)
                {
                    initRedDotData(context);
                }
                // The first row with code "015" is reset to unshown and its count raised, for
                // example 2 becomes 3. Only that row is updated in the database. The cached object
                // was changed in place, so no reload is needed. The method is synchronized so two
                // calls of it cannot both miss the row and add two.
                for (RedDot redDot : mRedDotList) {
                    if(RedDotConfig.HOME_USER_SUGGEST.equals(redDot.PointNum))
                    {
                        redDot.isShowed = false;
                        redDot.PointCount++;
                        RedDotFinalDBImpl.getInstance(context).updateSingleRedDot(redDot);
                        return;
                    }
                }
                // No row yet: a new one starts at count 1, and VersionCode 0 makes isShowRedDot
                // accept it under any app version.
                RedDot redDot = new RedDot();
                redDot.isShowed = false;
                redDot.PointCount = 1;
                redDot.PointNum = RedDotConfig.HOME_USER_SUGGEST;
                redDot.VersionCode = 0;
                // Saved to the database and the cache reloaded, so later calls find this row.
                RedDotFinalDBImpl.getInstance(context).saveSingleRedDot(redDot);
                initRedDotData(context);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }

        //根据position 来判断是否要显示一个小红点
        public static boolean isShowRedDot(String postionString)
        {
            // Stays false for a null or empty position, for no match, and when an exception is
            // caught.
            boolean bRst = false;
            try
            {
                if(!StringUtils.isEmpty(postionString))
                {
                    int versionCode = PackageUtils.getVersionCode();
                    // Walks the cache in order and returns at the first row that matches and is
                    // still unshown.
                    for(RedDot redDot : mRedDotList)
                    {
                        //位置一样 版本号一样或者版本号是0 没有显示过
                        if((redDot.PointNum.equals(postionString) || redDot.PointNum.startsWith(postionString))
                    && (redDot.VersionCode == 0||versionCode == redDot.VersionCode))
                        {
                            if(!redDot.isShowed)
                            {
                                LogUtils.i("ljz","isShowRedDot find  postionString="+postionString);
                                LogUtils.i("ljz","isShowRedDot redDot.isShowed="+redDot.isShowed);
                                return true;
                            }
                        }
                    }
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            return bRst;
        }

        //点击了某一个red以后 需要将列表中的相关内容删除
        public static boolean clearRedDot(Context context,String postionString)
        {
            // True only when a matching row was found and the database reported it deleted.
            boolean bRst = false;
            try
            {
                if(!StringUtils.isEmpty(postionString))
                {
                    // Splits the path into its codes, so "020-030-031" gives three parts; a code
                    // without "-" gives itself.
                    String[] gaps = postionString.split("-");
                    // E.g. "020-030-031" gives "031". Any stored dot whose path ends with that
                    // whole code matches, so "13" does not match "3".
                    String lastRedDotString = gaps[gaps.length-1];//获取最后一段
                    LogUtils.i("ljz", "clearRedDot lastRedDotString="+lastRedDotString+",postionString="+postionString);
                    // Only the first matching row is deleted because of the break, so a second row
                    // with the same ending stays.
                    for(RedDot redDot : mRedDotList)
                    {
                        LogUtils.i("ljz","clearRedDot redDot.PointNum="+redDot.PointNum);
                        if(redDot.PointNum.equals(lastRedDotString) || redDot.PointNum.endsWith("-" + lastRedDotString) || redDot.PointNum.equals(postionString))
                        {
                            LogUtils.e("ljz", "clearRedDot find postionString=" + postionString + ",lastRedDotString=" + lastRedDotString+",redDot.PointNum="+redDot.PointNum);
                            bRst = RedDotFinalDBImpl.getInstance(context).deleteRedDot(redDot);
                            break;
                        }
                    }
                    // The cache is reloaded only after a successful delete so it drops the removed
                    // row; on failure it keeps the old rows.
                    if(bRst)
                    {
                        initRedDotData(context);
                    }
                    LogUtils.e("ljz", "clearRedDot find bRst=" + bRst);
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            return bRst;
        }

        //请求后台的红点数据
        public static void getRedDotDataFromService(final Context context)
        {
            JSONObject object = new JSONObject();
            try
            {
                // Sends the last stored sync time, so the server can return only dots newer than
                // that time.
                object.put("RedPointTime", ConfigUtils.getRedDotConfigTime(context));
                StringRequest.start(context, object.toString(), "GetShowRedPoints", new ResponseCallback() {
                    @Override
                    public void onSuccess(String result)
                    {
                        try
                        {
                            if(!StringUtils.isEmpty(result))
                            {
                                RedDotResult redDotResult = JSON.parseObject(result,RedDotResult.class);
                                LogUtils.e("ljz", "getRedDotDataFromService redDotResult=" + result);
                                // A null, unparsable or empty reply changes neither the database,
                                // the cache nor the stored time.
                                if(redDotResult != null && redDotResult.RedPointList != null
                                        && redDotResult.RedPointList.size() >0 )
                                {
                                    LogUtils.e("ljz", "getRedDotDataFromService redDotResult.RedPointList.size()=" + redDotResult.RedPointList.size());
                                    boolean bRst =  RedDotFinalDBImpl.getInstance(context).saveRedDotList(context, redDotResult.RedPointList);
                                    // The new time is stored only after the rows were saved, so a
                                    // failed save makes the next request send the old time again.
                                    if(bRst)
                                    {
                                        //更新列表 更新对应的标志位
                                        initRedDotData(context);
                                        ConfigUtils.setRedDotConfigTime(context,redDotResult.RedPointTime);
                                    }
                                }
                            }
                        }
                        catch(Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoading(Dialog view) {
                    }

                    // Errors are ignored, so the cache and the stored time stay as they were.
                    @Override
                    public void onError(NAError error) {

                    }
                });
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }

        /**
         * Debug dump of the cached rows in list order, with their index, code, count, version and
         * shown flag.
         */
        public static void printList()
        {
            LogUtils.i("ljz","printList start");
            LogUtils.i("ljz","printList mRedDotList.size="+mRedDotList.size());
            int i = 0;
            for(RedDot redDot : mRedDotList)
            {
                LogUtils.i("ljz","i="+i+"  postion="+redDot.PointNum+",count="+redDot.PointCount+",version="+redDot.VersionCode+",isShowed="+redDot.isShowed);
                i++;
            }
            LogUtils.i("ljz","printList end");
        }

}
