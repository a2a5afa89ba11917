/*
 * Persists online configuration in two places. One is a preferences file named
 * "online_config_file" holding "Configs" and "ConfigDataTime", and the other is a JSON copy of the
 * whole result on external storage. Reads try preferences first and fall back to the external file
 * when the preference is empty, or "0" for the time. saveOnlineConfig merges the new items into
 * the stored list by key, writes the preferences, then rewrites the external copy.
 */
package com.na517.util.config;

import android.content.Context;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.na517.model.response.OnlineConfigModel;
import com.na517.model.response.OnlineConfigResult;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.GuidePreferences;
import com.na517.util.StringUtils;
import com.na517.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 从Preference或者sdcard上获取配置信息
 */
public class OnlineConfigStore
{
	public static String getConfigDataTime(Context context)
	{
		// "0" is returned when neither store holds a time.
		String configDataTime = "0";

		try
		{
			GuidePreferences sharefress = new GuidePreferences(context, "online_config_file");
			configDataTime = sharefress.getString("ConfigDataTime", "0");
			LogUtils.e("dbg", "getConfigDataTime sharedfress configDataTime=" + configDataTime);
			// Both an empty value and "0" count as missing, so the external file is tried. The
			// file is read under the key "NewConfigDataTime".
			if (StringUtils.isEmpty(configDataTime) || "0".equals(configDataTime))
			{
				configDataTime = readExternalConfig("NewConfigDataTime", "0");

			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}

		LogUtils.e("dbg", "getConfigDataTime rst configDataTime=" + configDataTime);

		return configDataTime;
	}

	/**
	 * 读取SDCARD上的在线配置信息
	 */
	private static String readExternalConfig(String key, String defalut)
	{
		String value = defalut;

		if (!StringUtils.isEmpty(key))
		{
			try
			{
				// Returns the default when storage is not mounted, the file is absent or its
				// content is empty.
				if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
				{
					String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/examplecorp/online_config_file.cfg";
					File file = new File(filePath);
					if (file != null && file.exists())
					{
						String fileContStr = StringUtils.convertStreamToString(new FileInputStream(file));

						if (!StringUtils.isEmpty(fileContStr))
						{
							JSONObject jsonObject = new JSONObject(fileContStr);
							// org.json's getString throws when the key is missing, and the catch
							// turns that into the default.
							if (!StringUtils.isEmpty(jsonObject.getString(key)))
							{
								value = jsonObject.getString(key);
							}
						}
					}

				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return value;
	}

	public static void saveOnlineConfig(Context context, OnlineConfigResult result)
	{
		// A missing or empty list is not saved, so the stored ConfigDataTime stays as it was.
		if (result != null && result.listConfigs != null && result.listConfigs.size() > 0)
		{
			try
			{
				result = mergeConfigs(context, result);

				if (result != null)
				{
					GuidePreferences sharefress = null;
					// A preferences failure is reported but does not stop the external copy from
					// being written.
					try
					{
						sharefress = new GuidePreferences(context, "online_config_file");
						sharefress.putString("Configs", JSON.toJSONString(result.listConfigs));
						// This newConfigDataTime is the value the next requestOnlineConfig sends.
						sharefress.putString("ConfigDataTime", result.newConfigDataTime);
					} catch (Exception e)
					{
						e.printStackTrace();
						AnalyticsHelper.reportThrowable(context, e);

					}

					writeExternalConfig(result);
				}

			} catch (Exception e)
			{
				e.printStackTrace();
				AnalyticsHelper.reportThrowable(context, e);
			}
		}
	}

	/**
	 * 写入 SDCARD文件
	 */
	private static void writeExternalConfig(OnlineConfigResult result)
	{
		try
		{
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			{
				String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/examplecorp/online_config_file.cfg";
				File file = new File(filePath);
				if (file.exists())
				{
					// The old file is deleted and recreated so it holds only the new JSON.
					file.delete();
				}

				File parentFile = file.getParentFile();
				// Creates the directory on the first write.
				parentFile.mkdirs();
				file.createNewFile();

				String fileContStr = JSON.toJSONString(result);

				FileWriter output = new FileWriter(file);
				try
				{
					output.write(fileContStr);
				}
				finally
				{
					output.close();
				}

			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 合并最新的数据到原有数据中
	 */
	private static OnlineConfigResult mergeConfigs(Context context, OnlineConfigResult result)
	{
		// The saved result carries the new time together with the merged list.
		OnlineConfigResult saveResult = new OnlineConfigResult();
		saveResult.newConfigDataTime = result.newConfigDataTime;
		List<OnlineConfigModel> listConfigs = null;
		try
		{
			GuidePreferences sharefress = null;
			sharefress = new GuidePreferences(context, "online_config_file");
			String configsValue = sharefress.getString("Configs", "");
			if (!StringUtils.isEmpty(configsValue))
			{
				// A parse that throws lands in the catch and yields the new data unmerged.
				listConfigs = JSON.parseArray(configsValue, OnlineConfigModel.class);
			} else
			{
				// 没读到SharePreferences中的数据，看SDCARD上是否有数据
				configsValue = readExternalConfig("Configs", "");
				if (!StringUtils.isEmpty(configsValue))
				{
					listConfigs = JSON.parseArray(configsValue, OnlineConfigModel.class);
				} else
				{
					// 都没有，返回最新数据
					return result;
				}
			}

			if (listConfigs != null)
			{
				// 原有数据录入
				List<OnlineConfigModel> listModelResult = new ArrayList<OnlineConfigModel>();
				// Example: stored a=1, b=2 merged with new b=3, c=4 gives a=1, b=3, c=4. The
				// stored order is kept and new keys are appended.
				for (OnlineConfigModel localModel : listConfigs)
				{
					boolean bExist = false;
					// 最新的是否有对应KEY(有则更新)
					for (OnlineConfigModel newModel : result.listConfigs)
					{
						if (localModel.key.equals(newModel.key))
						{
							bExist = true;

							// The stored object is updated in place, so only its value changes.
							localModel.value = newModel.value;
							listModelResult.add(localModel);
						}
					}

					if (bExist == false)
					{
						listModelResult.add(localModel);
					}
				}

				// 再检测最新数据在原有集合中无对应Key的项
				for (OnlineConfigModel newModel : result.listConfigs)
				{
					boolean bExist = false;
					// 在原有数据中是否有对应KEY
					for (OnlineConfigModel localModel : listConfigs)
					{
						if (localModel.key.equals(newModel.key))
						{
							bExist = true;
						}
					}

					if (bExist == false)
					{
						listModelResult.add(newModel);
					}

				}

				saveResult.listConfigs = listModelResult;
				return saveResult;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		// Reached only when parsing yields null or throws; the new data is then kept as is.
		return result;

	}

	public static String getConfigs(Context context)
	{
		// Returns "" when both the preference and the external file are empty.
		String lcoalConfig = "";
		try
		{
			GuidePreferences sharefress = null;
			sharefress = new GuidePreferences(context, "online_config_file");
			lcoalConfig = sharefress.getString("Configs", "");
			if (StringUtils.isEmpty(lcoalConfig))
			{
				lcoalConfig = readExternalConfig("Configs", "");
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return lcoalConfig;
	}
}
