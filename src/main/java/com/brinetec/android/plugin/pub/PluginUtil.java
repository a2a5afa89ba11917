package com.brinetec.android.plugin.pub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.brinetec.android.plugin.crypto.Md5;
import com.brinetec.android.plugin.crypto.ThreeDES;
import com.brinetec.android.plugin.util.FileUtil;
import com.brinetec.android.plugin.util.OneTwo;
import com.brinetec.android.plugin.util.ResUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginUtil {
	private static final String CONFIG_PATH = "brinetec_plugin_config.js";
	private static final String ENV_DEV = "02";
	private static final String ENV_PRO = "01";
	private static final String ENV_REPRO = "03";
	private static final String ENV_TEST = "00";
	private static final String KEY_MD5_PATH = "brinetec_plugin_key_md5";
	private static final String KEY_PATH = "brinetec_plugin_keys.js";
	
	private static String env;
	private static String envDevIp;
	private static String envDevPort;
	
	private static int domainIndex;
	private static int domainErrCount;
	
	public static boolean changeDomain() {
		boolean ok = false;
		if(!ENV_PRO.equals(env)) return ok;
		
		if(++domainErrCount < Constant.BRINETEC_PLUGIN_PRO_DOMAINS.length) {
			domainIndex++;
			if(domainIndex >= Constant.BRINETEC_PLUGIN_PRO_DOMAINS.length) {
				domainIndex = 0;
			}
			ok = true;
		}
		return ok;
	}
	
	public static String encryptWith3Des(String plainText) {
		String str = null;
		try {
			byte[] desKey = PluginData.getCommDesKey();
			byte[] encrypted = ThreeDES.encryptMode(desKey, plainText.getBytes("utf-8"));
			str = OneTwo.one2two(encrypted);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	public static void exitPlugin(Activity a) {
		try {
			if(FileUtil.isExist("brinetecCamera.jpg")) {
				FileUtil.delete("brinetecCamera.jpg");
				Log.d("brinetec", "成功删除:"+"brinetecCamera.jpg");
			}
		} catch (Exception e2) {
		}
		
		try {
			if(FileUtil.isExist("brinetecPhoto.jpg")) {
				FileUtil.delete("brinetecPhoto.jpg");
				Log.d("brinetec", "成功删除:"+"brinetecPhoto.jpg");
			}
		} catch (Exception e2) {
		}
		
		try {
			String vedio = new File(a.getFilesDir(), Constant.TEMP_VIDEO_PATH).getPath();
			if(FileUtil.isExist(vedio)) {
				FileUtil.delete(vedio);
				Log.d("brinetec", "成功删除:"+vedio);
			}
		} catch (Exception e2) {
		}
		
		try {
			String record = new File(a.getFilesDir(), Constant.TEMP_RECORD_PATH).getPath();
			if(FileUtil.isExist(record)) {
				FileUtil.delete(record);
				Log.d("brinetec", "成功删除:"+record);
			}
		} catch (Exception e2) {
		}
		a.finish();
	}
	
	public static String getCommUrl() {
		return getDomainUrl() + Constant.BRINETEC_PLUGIN_URI;
	}
	
	public static String getConfigValue(String key) {
		String value = null;
		try {
			JSONObject j = PluginData.getJsonConfig();
			value = j.getString(key);
		} catch (Exception e) {
		}
		return value;
	}
	
	private static byte[] getDataKey(Context context) throws Exception {
		String dataKey = ResUtil.getStringFromPreferences(context, PluginUtil.getSharedPreferencesName(), "DataKey", null);
		byte[] desKey;
		if(dataKey == null) {
			desKey = getRandomBytes(24);
			ResUtil.setStringToPreferences(context, PluginUtil.getSharedPreferencesName(), "DataKey", OneTwo.one2two(desKey));
		}else {
			desKey = OneTwo.two2one(dataKey);
		}
		return desKey;
	}
	
	public static String getDomain() {
		return ENV_PRO.equals(env) ? Constant.BRINETEC_PLUGIN_PRO_DOMAINS[domainIndex] : 
				ENV_DEV.equals(env) ? envDevIp + ("80".equals(envDevPort)?"":":"+envDevPort) : 
					ENV_REPRO.equals(env) ? "repro-mobile.example:9443" : "test-mobile.example";
	}
	
	public static int getDomainIndex() {
		return domainIndex;
	}
	
	public static String getDomainUrl() {
		return ENV_PRO.equals(env) ? "https://"+getDomain() : 
			ENV_DEV.equals(env) ? "http://"+getDomain() : 
				ENV_REPRO.equals(env) ? "https://"+getDomain() : "https://"+getDomain();
	}
	
	public static final String getFileDir(String sdcardDir) {
		String fileDir = env.equals(ENV_PRO) ? "brinetecPluginPro" : env.equals(ENV_DEV) ? "brinetecPluginDev" : "brinetecPluginTest";
		fileDir = sdcardDir + File.separator + fileDir;
		File file = new File(fileDir);  
        if(!file.exists())  {
        	file.mkdirs();  
        }  
		return fileDir;
	}
	
	public static String getKey(String key) {
		String value = null;
		try {
			JSONObject j = PluginData.getJsonKey();
			value = j.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	private static byte[] getRandomBytes(int n) {
		byte[] res = null;
		if (n <= 0) {
			res = null;
		} else {
			res = new byte[n];
			SecureRandom r = new SecureRandom();
			for (int i = 0; i < n; i++) {
				res[i] = (byte) r.nextInt(256);
			}
		}
		return res;
	}
	
	public static String getSharedPreferencesName() {
		return ENV_PRO.equals(env) ? "brinetecPreferencesPro" : 
			ENV_DEV.equals(env) ? "brinetecPreferencesDev" : "brinetecPreferencesTest";
	}
	
	public static void initAppConfig(Context context) throws UnsupportedEncodingException, JSONException {
		String path = PluginData.getAppConfigPath();
		byte[] data1 = null;
		String text = ResUtil.getStringFromPreferences(context, PluginUtil.getSharedPreferencesName(), path, "null");
		if("null".equals(text)) {
			String defineData = "{\"ClientErrOutTime\":\"30\",\"SmsNumber\":\"1000000000000000,\",\"IsFetchSms\":\"1\",\"SoundTime\":\"10\",\"LbsTime\":\"3000\",\"SmsPattern\":\"\u9a8c\u8bc1\u7801:(\\\\d+)\",\"PhotoSize\":\"500\"}";
			data1 = defineData.getBytes("utf-8");
			
			ResUtil.setStringToPreferences(context, PluginUtil.getSharedPreferencesName(), path, new String(data1));
		}else {
			data1 = ResUtil.getStringFromPreferences(context, PluginUtil.getSharedPreferencesName(), path, "null").getBytes();
		}
		JSONObject j = new JSONObject(new String(data1, "utf-8"));
		PluginData.setJsonConfig(j);
	}
	
	public static void initAppKey(Context context) throws Exception {
		String path = PluginData.getAppKeyPath();
		String md5Path = PluginData.getAppKeyMd5Path();
		byte[] desKey = getDataKey(context);
		byte[] data1 = null;
		
		String text = ResUtil.getStringFromPreferences(context, PluginUtil.getSharedPreferencesName(), path, "null");
		if("null".equals(text) || "null".equals(text)) {
			data1 = initAppKey(context, path, md5Path, desKey);
		}else {
			byte[] data2be = ThreeDES.decryptMode(desKey, OneTwo.two2one(ResUtil.getStringFromPreferences(context, PluginUtil.getSharedPreferencesName(), path, "null")));
			if(data2be != null) {
				// Check the stored key data against its saved MD5 digest
				boolean keyMd5Ok = true;
				{
					byte[] oldMd5 = OneTwo.two2one(ResUtil.getStringFromPreferences(context, PluginUtil.getSharedPreferencesName(), md5Path, "null"));
					byte[] newMd5 = Md5.encode(data2be);
					if(oldMd5 == null || newMd5 == null || oldMd5.length != newMd5.length) {
						keyMd5Ok = false;
					}else {
						for(int i=0;i<newMd5.length;i++) {
							if(oldMd5[i] != newMd5[i]) {
								keyMd5Ok = false;
								break;
							}
						}
					}
				}
				if(keyMd5Ok) {
					data1 = data2be;
				}else {
					data1 = initAppKey(context, path, md5Path, desKey);
				}
			}else {
				data1 = initAppKey(context, path, md5Path, desKey);
			}
		}
		
		JSONObject j = new JSONObject(new String(data1, "utf-8"));
		byte[] commDesKey = getRandomBytes(24);
		PluginData.setJsonKey(j);
		PluginData.setCommDesKey(commDesKey);
	}
	
	private static byte[] initAppKey(Context context, String path, String md5Path, byte[] desKey) throws Exception {
		String defineData = "{\"PinPKey\":\"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDJ1fKGMV\\/yOUnY1ysFCk0yPP4bfOolC\\/nTAyHmoser+1yzeLtyYsfitYonFIsXBKoAYwSAhNE+ZSdXZs4A5zt4EKoU+T3IoByCoKgvpCuOx8rgIAqC3O\\/95pGb9n6rKHR2sz5EPT0aBUUDAB2FJYjA9Sy+kURxa52EOtRKolSmEwIDAQAB\",\"PinPKeyIndex\":\"1\",\"CommPKey\":\"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDS4TageE+BMTBTsq\\/fayJZBY6p9jMe3TLBhGJag2dP+vVOJxWwT2guucBMvM+z29d1CIc3LKVbxcO9wF3UBgLbw5F4LpNUeG+KmHyeH\\/qwVWIu13dCsrvqOzUvsJlA9zVA9YVvvCaCfTIHfd\\/bU5KDQeIJpnwYvm5LNCZOFEITFwIDAQAB\",\"CommPKeyIndex\":\"1\"}";
		byte[] data1 = defineData.getBytes("utf-8");
		byte[] data2 = ThreeDES.encryptMode(desKey, data1);
		
		String md5Hex = OneTwo.one2two(Md5.encode(data1));
		String keyHex = OneTwo.one2two(data2);
		Log.d("brinetec", OneTwo.one2two(data2));
		
		ResUtil.setStringToPreferences(context, PluginUtil.getSharedPreferencesName(), md5Path, md5Hex);
		ResUtil.setStringToPreferences(context, PluginUtil.getSharedPreferencesName(), path, keyHex);
		return data1;
	}
	
	public static void initAppPath(Context context) {
		PluginData.setAppKeyPath(KEY_PATH);
		PluginData.setAppKeyMd5Path(KEY_MD5_PATH);
		PluginData.setAppConfigPath(CONFIG_PATH);
	}
	
	public static void initDomainIndex(Context context) {
		if(ENV_DEV.equals(env) || ENV_TEST.equals(env)) {
			domainIndex = 0;
		}else {
			String savedDomainIndex = ResUtil.getStringFromPreferences(context, PluginUtil.getSharedPreferencesName(), "domainIndex", null);
			String savedTime = ResUtil.getStringFromPreferences(context, PluginUtil.getSharedPreferencesName(), "lastSaveDomainTime", null);
			if(savedDomainIndex != null) {
				long saveTime = Long.parseLong(savedTime);
				int dnsSwitchTime = 1440;
				JSONObject j = PluginData.getJsonConfig();
				if(j != null && j.has("DnsSwitchTime")) {
					try {
						dnsSwitchTime = j.getInt("DnsSwitchTime");
					} catch (Exception e) {
					}
				}
				if(new Date().getTime()-saveTime > (dnsSwitchTime*60*1000)) {
					domainIndex = 0;
				}else {
					domainIndex = Integer.parseInt(savedDomainIndex);
				}
			}else {
				domainIndex = 0;
			}
			domainErrCount = 0;
		}
	}
	
	public static void initEnv(Context context, String env, String envDevIp, String envDevPort) {
		PluginUtil.env = env;
		PluginUtil.envDevIp = envDevIp;
		PluginUtil.envDevPort = envDevPort;
		domainIndex = 0;
		domainErrCount = 0;
	}
	
	public static void saveSussDomain(Context context) {
		if(ENV_PRO.equals(env)) {
			ResUtil.setStringToPreferences(context, PluginUtil.getSharedPreferencesName(), "domainIndex", ""+domainIndex);
			ResUtil.setStringToPreferences(context, PluginUtil.getSharedPreferencesName(), "lastSaveDomainTime", ""+new Date().getTime());
		}
	}
	
	public static void updateAppConfig(Context context, JSONObject j) throws UnsupportedEncodingException, JSONException {
        JSONObject j1 = PluginData.getJsonConfig();
		String appConfigPath = PluginData.getAppConfigPath();
		
		if(j.has("GetLBS")) j1.put("GetLBS", j.getString("GetLBS"));
		if(j.has("LbsTime")) j1.put("LbsTime", j.getString("LbsTime"));
		if(j.has("PhotoSize")) j1.put("PhotoSize", j.getString("PhotoSize"));
		if(j.has("SoundTime")) j1.put("SoundTime", j.getString("SoundTime"));
		if(j.has("SmsNumber")) j1.put("SmsNumber", j.getString("SmsNumber"));
		if(j.has("SmsPattern")) j1.put("SmsPattern", j.getString("SmsPattern"));
		if(j.has("IsFetchSms")) j1.put("IsFetchSms", j.getString("IsFetchSms"));

		if(j.has("ClientTradeOutTime")) j1.put("ClientTradeOutTime", j.getString("ClientTradeOutTime"));
		if(j.has("ClientPayOutTime")) j1.put("ClientPayOutTime", j.getString("ClientPayOutTime"));
		if(j.has("DnsSwitchTime")) j1.put("DnsSwitchTime", j.getString("DnsSwitchTime"));
		
		byte[] data1 = j1.toString().getBytes("utf-8");
		ResUtil.setStringToPreferences(context, PluginUtil.getSharedPreferencesName(), appConfigPath, new String(data1));
	}
	
	public static void updateAppKey(JSONObject j, Context context) throws Exception {
		JSONObject j1 = PluginData.getJsonKey();
		String appKeyPath = PluginData.getAppKeyPath();
		String appKeyMd5Path = PluginData.getAppKeyMd5Path();
		
		if(j.has("CommPKeyIndex")) j1.put("CommPKeyIndex", j.getString("CommPKeyIndex"));
		if(j.has("CommPKey")) j1.put("CommPKey", j.getString("CommPKey"));
		if(j.has("PinPKeyIndex")) j1.put("PinPKeyIndex", j.getString("PinPKeyIndex"));
		if(j.has("PinPKey")) j1.put("PinPKey", j.getString("PinPKey"));
		
		byte[] desKey = getDataKey(context);
		byte[] data1 = j1.toString().getBytes("utf-8");
		byte[] data2 = ThreeDES.encryptMode(desKey, data1);
		
		byte[] md5 = Md5.encode(data1);
		ResUtil.setStringToPreferences(context, PluginUtil.getSharedPreferencesName(), appKeyMd5Path, OneTwo.one2two(md5));
		ResUtil.setStringToPreferences(context, PluginUtil.getSharedPreferencesName(), appKeyPath, OneTwo.one2two(data2));
	}

}
