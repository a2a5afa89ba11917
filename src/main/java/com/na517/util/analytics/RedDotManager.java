/*
 * Keeps an in-memory list of red-dot entries that mirrors RedDotDao and answers whether a position
 * string should show a dot. Adding and clearing write to the database first and then call
 * reloadRedDots, which replaces the static list with a fresh read. recordRedDotView instead edits
 * the cached entry and writes it back, and reloads only when it inserts a new one. requestRedDots
 * sends the stored RedPointTime to "GetShowRedPoints", and RedDotCallback saves the reply and
 * reloads the list. Each method catches and prints exceptions instead of throwing.
 */
package com.na517.util.analytics;

import android.content.Context;

import com.na517.model.RedDot;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;
import com.na517.util.StringUtil;
import com.na517.util.LogUtil;
import com.na517.util.VersionUtil;
import com.na517.util.db.RedDotDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 新版本提示管理器
 *
 *
 */
public class RedDotManager
{
	/**
	 * Shared cache read by clearRedDot and isShowRedDot. Each reload replaces this object, so a
	 * reference held across a reload keeps the old list, which has been emptied.
	 */
	public static List<RedDot> redDots = new ArrayList<RedDot>();



	public static void reloadRedDots(Context context)
	{
		try
		{
			if (redDots != null)
			{
				// The old list is cleared before it is replaced, so any holder of the old
				// reference sees it empty.
				redDots.clear();
			}
			redDots = null;
			redDots = RedDotDao.getInstance(context).getRedDots();
			// A null from the DAO becomes an empty list, so the loops over redDots have a list to
			// walk.
			if (redDots == null)
			{
				redDots = new ArrayList<RedDot>();
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 *  添加红点
     */
	public static void addRedDot(Context context, RedDot redDot)
	{
		try
		{
			// Only the new dot is saved; the cache is reloaded after the save, so it contains
			// this dot.
			List<RedDot> listRedDots= new ArrayList<RedDot>();
			listRedDots.add(redDot);
			RedDotDao.getInstance(context).saveRedDots(context, listRedDots);

			reloadRedDots(context);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 清除红点
     */
	public static boolean clearRedDot(Context context, String postionString)
	{
		boolean bRst = false;
		try
		{
			// Example: "2-5-13" splits into "2", "5" and "13". The last segment "13" is then
			// compared against each cached PointNum, along with the whole string.
			if (StringUtil.isEmpty(postionString))
			{
				return bRst;
			}

			// 查最后一个点位
			String[] splits= postionString.split("-");
			String lastRedDotString = splits[splits.length-1];

			LogUtil.info("dbg", "clearRedDot lastRedDotString=" + lastRedDotString+",postionString="+postionString);


			for (RedDot redDot : redDots)
			{
				LogUtil.info("dbg", "clearRedDot redDot.PointNum=" + redDot.PointNum);

				// Only a whole last segment matches, so "13" does not match "3".
				if (redDot.PointNum.equals(lastRedDotString) || redDot.PointNum.endsWith("-" + lastRedDotString) || redDot.PointNum.equals(postionString))
				{
					LogUtil.error("dbg", "clearRedDot find postionString=" + postionString+",lastRedDotString="+lastRedDotString+",redDot.PointNum="+redDot.PointNum);

					bRst = RedDotDao.getInstance(context).removeRedDot(redDot);

					// Only the first matching dot is removed, even if several would match.
					break;

				}
			}

			// The cache is reloaded only after a removal succeeds. Otherwise it is left untouched.
			if (bRst)
			{
				reloadRedDots(context);
			}

			LogUtil.error("dbg", "clearRedDot find bRst="+bRst);

		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return bRst;
	}

	/**
	 * 是否显示红点
     */
	public static boolean isShowRedDot(String postionString)
	{
		try
		{
			if (StringUtil.isEmpty(postionString))
			{
				return false;
			}
			// A dot matches when its PointNum begins with the position, so "2" matches "2" and
			// "2-5". A VersionCode of 0 matches every app version, and any other value must equal
			// the running versionCode.
			int versionCode= VersionUtil.getVersionCode();

			for (RedDot redDot : redDots)
			{
				if ( (redDot.PointNum.equals(postionString) || redDot.PointNum.startsWith(postionString)) && (redDot.VersionCode==0 || versionCode==redDot.VersionCode))
				{
					// Matches already marked as shown are skipped, so a later unshown match can
					// still return true.
					if (!redDot.isShowed)
					{
						LogUtil.info("dbg", "isShowRedDot find  postionString="+postionString);

						LogUtil.info("dbg", "isShowRedDot redDot.isShowed="+redDot.isShowed);
						return true;

					}
				}
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}


	/**
	 * 累加编号为015的红点计数，不存在时新增该红点
     */
	public static synchronized void recordRedDotView(Context context)
	{
		// synchronized makes concurrent calls of this method run one at a time.
		try
		{
			if (redDots==null)
			{
				reloadRedDots(context);
			}

			boolean bExist=false;
			// When the dot is absent, it is inserted into the database and the cache is reloaded,
			// so later calls find it.
			for (RedDot dot : redDots)
			{
				if ("015".equals(dot.PointNum))
				{
					bExist=true;
					// Each call marks the entry unshown again and adds one to PointCount. It
					// writes the cached object back without a reload, so cache and database agree.
					dot.isShowed=false;
					dot.PointCount+=1;
					RedDotDao.getInstance(context).updateRedDot(dot);
					break;
				}
			}

			if (!bExist)
			{
				// The new entry starts at count 1, unshown, with VersionCode 0 so that
				// isShowRedDot matches it on any version.
				RedDot dot = new RedDot();
				dot.isShowed=false;
				dot.PointCount=1;
				dot.PointNum="015";
				dot.VersionCode=0;

				RedDotDao.getInstance(context).insertRedDot(dot);
				reloadRedDots(context);

			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 获取新版本提示
	 */
	public static void requestRedDots(Context context)
	{

		JSONObject json = new JSONObject();
		try
		{
			// This is the RedPointTime that RedDotCallback stored from the last reply it saved
			// successfully.
			json.put("RedPointTime", ConfigUtils.getRedDotConfigTime(context));

			StringRequest.send(context, json.toString(), "GetShowRedPoints", new RedDotCallback(context));

		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	
}
