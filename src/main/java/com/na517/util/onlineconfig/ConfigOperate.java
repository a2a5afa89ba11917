/*
 * Caches online configuration as a JSON array of key/value models in a preferences file through
 * SPUtils, together with its update time. The same data is mirrored to a JSON file on external
 * storage, and that file is read whenever the preference value is empty. updateOnlineConfigData
 * merges a fetched result into the stored list, writes the list and its time to preferences, and
 * then rewrites the external file with the whole merged result. getConfigDataTime and
 * getConfigModels read preferences first and fall back to the file.
 */
package com.na517.util.onlineconfig;

import android.content.Context;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.na517.model.response.OnlineConfigModel;
import com.na517.model.response.OnlineConfigResult;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.LogUtils;
import com.na517.util.SPUtils;
import com.na517.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 功能描述：在线参数的存储与取值
 * 
 */
public class ConfigOperate
{

	private static final String CONFIG_DATA = "Configs";	// 在线参数值
	private static final String CONFIG_DATA_TIME = "ConfigDataTime";	// 在线参数更新时间
	private static final String CONFIG_FILE_NAME = "online_config_file"; // 在线参数文件名

	/**
	 * 功能描述：获取在线参数更新时间
	 * @param context Context
	 * @return String  ConfigDataTime
	 */
	public static String getConfigDataTime(Context context) {
		// "0" marks that no time is stored. An empty or "0" preference value falls back to the
		// file's "NewConfigDataTime" entry, which also defaults to "0".
		String configDataTime = "0";
		try 
		{
			SPUtils spUtils = new SPUtils(context,
					CONFIG_FILE_NAME);
			configDataTime = spUtils.getValue(CONFIG_DATA_TIME,
					"0");
			LogUtils.e("devlog", "getConfigDataTime sharedfress configDataTime=" + configDataTime);
			if(StringUtils.isEmpty(configDataTime) || "0".equals(configDataTime))
			{
				//从SD卡读
				configDataTime = ConfigOperate.getSDCardConfigData("New"+CONFIG_DATA_TIME, "0");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		LogUtils.e("devlog", "getConfigDataTime rst configDataTime=" + configDataTime);
		return configDataTime;
	}

	/**
	 * 功能描述：获取在线参数
	 * @param context Context
	 * @return String  Configs
	 */
	public static String getConfigModels(Context context) 
	{
		// Returns "" when neither preferences nor the external file hold a value, or when reading
		// throws.
		String ret = "";

		try 
		{
			SPUtils spUtils = new SPUtils(context,
					CONFIG_FILE_NAME);
			ret = spUtils.getValue(CONFIG_DATA, "");
			if(StringUtils.isEmpty(ret))
			{
				ret = ConfigOperate.getSDCardConfigData(CONFIG_DATA, "");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * 功能描述：从SD卡中读取配置 
	 * 
	 * @param key  参数名
	 * @param defaultVale 默认值
	 * @return
	 */
	private static String getSDCardConfigData(String key, String defaultVale)
	{	
		String rst = defaultVale;
		// An empty key returns the default without touching external storage.
		if(StringUtils.isEmpty(key) ) return rst;
		try
		{
			// The file is read only when the storage state is "mounted"; its path is the external
			// storage root followed by /517na/online_config_file.cfg.
			if("mounted".equals(Environment.getExternalStorageState()))
			{
				String filepath=(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath()))).append("/517na/").toString();
				String sdCardPath=(new StringBuilder(String.valueOf(filepath))).append(CONFIG_FILE_NAME).append(".cfg").toString();
				File sdcardFile=new File(sdCardPath);

				if(sdcardFile != null && sdcardFile.exists())
				{
					String rstString = StringUtils.convertStreamToString(new FileInputStream(sdcardFile));
					if(!StringUtils.isEmpty(rstString))
					{
						JSONObject obj = new JSONObject(rstString);
						// org.json getString throws when the key is absent, and the catch below
						// then returns defaultVale, so a missing key behaves like a missing file.
						if(!StringUtils.isEmpty(obj.getString(key)))
							rst = obj.getString(key);
					}
				}
			}
		}
		catch (Exception e) 
		{
			rst = defaultVale;
			e.printStackTrace();
		}
		return rst;
	}

	/**
	 * 功能描述：写入在线参数到SD卡缓存
	 * @param configs 在线参数（含新参数的时间）
	 */
	private static void setSDCardConfigData(OnlineConfigResult configs) 
	{
		try
		{
			// 把配置写入SD卡
			if("mounted".equals(Environment.getExternalStorageState()))
			{
				String filepath=(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath()))).append("/517na/").toString();
				String sdCardPath=(new StringBuilder(String.valueOf(filepath))).append(CONFIG_FILE_NAME).append(".cfg").toString();
				
				// An existing file is deleted and the parent folders are created before a new file
				// is made, so the file holds only the latest fastjson serialization of the whole
				// result, including its new time.
				File tmpfile=new File(sdCardPath);
				if(tmpfile.exists())
				{
					tmpfile.delete();
				}
				tmpfile.getParentFile().mkdirs();
				tmpfile.createNewFile();
				
				String contents = JSON.toJSONString(configs);
				FileWriter fw = new FileWriter(tmpfile);
				try
				{
					fw.write(contents);
				}
				finally
				{
					fw.close();
				}
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 功能描述：更新在线参数
	 * @param configs 新的在线参数
	 */
	public static void updateOnlineConfigData(Context context, OnlineConfigResult configs)
	{
		// A null result or an empty list leaves everything stored unchanged.
		if(configs == null || configs.listConfigs == null || configs.listConfigs.size() <= 0)
			return;
		try 
		{
			//获取增量
			OnlineConfigResult incrementalModels = getIncrementalConfigData(context,configs);
			if(incrementalModels != null)
			{
				//写入SP
				try 
				{
					SPUtils spUtils = new SPUtils(context,
							CONFIG_FILE_NAME);
					// A failure while writing preferences is reported through TotalUsaAgent, but
					// the external-file write below still runs.
					spUtils.setValue(CONFIG_DATA, JSON.toJSONString(incrementalModels.listConfigs));
					//必须要写入新参数的时间
					spUtils.setValue(CONFIG_DATA_TIME, incrementalModels.newConfigDataTime);
				} 
				catch (Exception e) {
					e.printStackTrace();
					TotalUsaAgent.onException(context, e);
				}
				//写入SD
				setSDCardConfigData(incrementalModels);
			}
		} catch (Exception e) {
			e.printStackTrace();
			TotalUsaAgent.onException(context, e);
		}
	}
	
	/**
	 * 功能描述： 获取增量在线参数
	 * 
	 * @param context 上下文
	 * @param newConfigData 新的在线参数
	 * @return
	 */
	private static OnlineConfigResult getIncrementalConfigData(Context context,
			OnlineConfigResult newConfigData) 
	{
		// The result always carries the new time; if merging fails, the new data is kept as is.
		OnlineConfigResult rstConfigData = new OnlineConfigResult();
		rstConfigData.newConfigDataTime = newConfigData.newConfigDataTime;
		try
		{
			SPUtils spUtils = new SPUtils(context, CONFIG_FILE_NAME);
			String oldModelStr = spUtils.getValue(CONFIG_DATA,"");
			// When nothing is stored in either place, the fetched result is returned unmerged and
			// becomes the whole stored list.
			if(StringUtils.isEmpty(oldModelStr))
			{
				oldModelStr = ConfigOperate.getSDCardConfigData(CONFIG_DATA, "");
				if(StringUtils.isEmpty(oldModelStr))
					return newConfigData;
			}

			ArrayList<OnlineConfigModel> oldModels = (ArrayList<OnlineConfigModel>)JSON.parseArray(oldModelStr, OnlineConfigModel.class); //原始数据
			ArrayList<OnlineConfigModel> rstModels = new ArrayList<OnlineConfigModel>();	//返回数据
			boolean bExsit = false;
			
			// The first pass keeps every old model in its original order, giving it the value of
			// any new model with the same key. For example, old [a=1, b=2] and new [b=3, c=4] give
			// [a=1, b=3]. If the new list repeats a key, the same old model is added once per
			// repeat and holds the last value.
			for (OnlineConfigModel leftModel : oldModels) 
			{
				bExsit = false;
				for (OnlineConfigModel rightModel : newConfigData.listConfigs) 
				{
					if(leftModel.key.equals(rightModel.key))
					{
						leftModel.value = rightModel.value;
						bExsit = true;
						rstModels.add(leftModel);
					}
				}
				
				if(!bExsit)
				{
					rstModels.add(leftModel);
				}
			}

			// The second pass appends new models whose key is absent from the old list, in fetched
			// order, completing the example as [a=1, b=3, c=4].
			for (OnlineConfigModel rightModel : newConfigData.listConfigs)
			{
				bExsit = false;
				for (OnlineConfigModel leftModel : oldModels)
				{
					if(leftModel.key.equals(rightModel.key))
					{
						bExsit = true;
					}
				}
				if(!bExsit)
				{
					rstModels.add(rightModel);
				}
			}

			rstConfigData.listConfigs = rstModels;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			// Any exception, such as unparsable stored JSON or a null old key, returns the fetched
			// result unmerged, so it replaces the stored list.
			return newConfigData;
		}
		return rstConfigData;
	}

}
