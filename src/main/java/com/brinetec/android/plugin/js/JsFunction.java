/*
 * Base class of the native methods a page reaches by name through JsBridge. Methods returning
 * String with no argument or one String argument are called through JsBridge.syn and answer with
 * JSON text, usually errCode 0 with errMsg on success; abstract void methods taking a JSONObject
 * and a callback id are called through callHandler on the bridge Handler's thread. Concrete
 * methods cover progress dialogs, 3DES text conversion, plugin config and keys, device details and
 * location, while subclasses supply navigation, payment, camera, keyboards, recording and upload.
 * Method names form the page's contract, because renaming one breaks the lookup by reflection.
 */
package com.brinetec.android.plugin.js;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.brinetec.android.plugin.crypto.ThreeDES;
import com.brinetec.android.plugin.pub.Constant;
import com.brinetec.android.plugin.pub.LBSTool;
import com.brinetec.android.plugin.pub.LocationData;
import com.brinetec.android.plugin.pub.PluginData;
import com.brinetec.android.plugin.pub.PluginUtil;
import com.brinetec.android.plugin.util.OneTwo;
import com.brinetec.android.plugin.util.SystemUtil;
import com.brinetec.android.plugin.view.ProgressDialog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsFunction {

    /**
     * Used for dialogs, toasts, permission checks and starting activities; exitPlugin also
     * requires it to be an Activity.
     */
    protected Context context;

    public JsFunction(Context context){
        this.context = context;
    }

    public String closeProgress() throws JSONException{
        JSONObject jsonResult = new JSONObject();
        // Closes through a static ProgressDialog helper, so this class holds no dialog reference.
        ProgressDialog.closeDialog();

        jsonResult.put("errCode", 0);
        jsonResult.put("errMsg", "");
        return jsonResult.toString();
    }

    /**
     * js终端网络请求使用
     * @param json {"pw":"测试的文字。。。。。。","encFlag":1}
     * @return {"errCode":0,"errMsg":"","data":"<密文>"}
     * @throws Exception
     */
    public String data3DesEnc(String json) throws Exception{
        JSONObject jsonResult = new JSONObject();
        // Expects {"pw": text, "encFlag": 1 or 2}; a missing field throws JSONException to the
        // caller.
        JSONObject requestJson = new JSONObject(json);
        String pw = requestJson.getString("pw");
        int encFlag = requestJson.getInt("encFlag");
        // The shared 3DES key string from PluginData becomes bytes through OneTwo.two2one; with
        // flag 1 the UTF-8 bytes of pw are encrypted and sent back as OneTwo.one2two text.
        byte[] desKey = OneTwo.two2one(PluginData.getCommDesKeyString());
        if ( encFlag == 1 ){
            pw = OneTwo.one2two(ThreeDES.encryptMode(desKey, pw.getBytes("utf-8")));
            jsonResult.put("data", pw);

        }if ( encFlag == 2 ){
            // Flag 2 reverses flag 1: pw goes back through two2one, is decrypted and read as
            // UTF-8, and a null from decryptMode ends with errCode 1. Any flag other than 1 or 2
            // returns errCode 0 with no data.
            byte[] bytes = ThreeDES.decryptMode(desKey, OneTwo.two2one(pw));
            if ( bytes == null ){
                jsonResult.put("errCode", 1);
                jsonResult.put("errMsg", "解密失败");
                return jsonResult.toString();

            }else {
                pw = new String(bytes,"utf-8");
                jsonResult.put("data", pw);
            }
        }
        jsonResult.put("errCode", 0);
        jsonResult.put("errMsg", "");
        return jsonResult.toString();
    }

    public String exitPlugin() throws JSONException{
        // Casts context to Activity, so a JsFunction built with a non-Activity context throws
        // ClassCastException here.
        PluginUtil.exitPlugin((Activity)context);

        JSONObject jsonObject = this.getResultJson(0, "");
        return jsonObject.toString();
    }

    public String getConfig(){
        // Returns the config object as it is, without errCode or errMsg fields.
        JSONObject json = PluginData.getJsonConfig();
        return json.toString();
    }

	public String getDevInfo()throws JSONException{
        // Fields are added to the errCode 0 result: MobileOS is always android, OsVer, Factory and
        // Model come from Build, and Mac, Imsi, Imei and IsRoot come from SystemUtil.
        JSONObject jsonObject = this.getResultJson(0, "获取成功！");
        jsonObject.put("Mac",SystemUtil.getLocalMacAddress(context));
        jsonObject.put("MobileOS","android");
        jsonObject.put("OsVer",Build.VERSION.RELEASE);
        jsonObject.put("Factory",Build.MANUFACTURER);
        jsonObject.put("Model",Build.MODEL);
        jsonObject.put("Imsi",SystemUtil.getIMSI(context));
        jsonObject.put("Imei",SystemUtil.getIMEI(context));
        jsonObject.put("IsRoot",SystemUtil.isRoot());
        return jsonObject.toString();
    }

    public String getKey(){
        // Like getConfig, returns the key object without errCode or errMsg.
        JSONObject json = PluginData.getJsonKey();
        return json.toString();
    }

    /**
     *
     * @return {"errCode":0,"errMsg":"获取成功！","lbs":"xxxxxxxx"}
     * @throws JSONException
     */
    public String getLbsInfo() throws JSONException{
        JSONObject jsonResult = this.getResultJson(0, "获取成功！");
        PackageManager packageManager = context.getPackageManager();
        // Both coarse and fine location must be granted to this package; if either is missing the
        // reply is errCode 1 and LBSTool is not used.
        int permission1 = packageManager.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, context.getPackageName());
        int permission2 = packageManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, context.getPackageName());
        boolean isHasPermisston1 = (permission1 == PackageManager.PERMISSION_GRANTED);
        boolean isHasPermisston2 = (permission2 == PackageManager.PERMISSION_GRANTED);
        if( isHasPermisston1&&isHasPermisston2 ){

            // Tries LBSTool.getLocation first and falls back to LBSTool.getLbsLocal(context); only
            // when both give null is no data reported.
            LocationData data = LBSTool.getLocation();
            if ( data == null ){
                data = LBSTool.getLbsLocal(context);
            }
            if ( data == null ){
                // put replaces the errCode 0 and message set at the start.
                jsonResult.put("errCode", 1);
                jsonResult.put("errMsg", "没有获取到LBS信息");
            }else {
                try{
                    jsonResult.put("LbsLat", data.lat);
                    jsonResult.put("LbsLon", data.lon);
                    // lbs holds longitude then latitude, comma-joined and encrypted: lon 116.4 and
                    // lat 39.9 give encryptWith3Des("116.4,39.9"). If encryption throws, the
                    // LbsLat and LbsLon already added stay beside errCode 1, and a new location
                    // query is started for a later call.
                    jsonResult.put("lbs",PluginUtil.encryptWith3Des(data.lon+","+data.lat));
                }catch (Exception e) {
                    Log.e("brinetec", "没有获取到LBS信息",e);
                    jsonResult.put("errCode", 1);
                    jsonResult.put("errMsg", "没有获取到LBS信息");
                    new LBSTool(context).startQuryLocation();
                }
            }
            return jsonResult.toString();
        }else{
            Log.d("hx", "Js-->木有这个权限");
            jsonResult.put("errCode", 1);
            jsonResult.put("errMsg", "没有获取到LBS信息");
            return jsonResult.toString();
        }
    }

    public String getPluginAppVerInfo() throws JSONException{
        JSONObject jsonObject = this.getResultJson(0, "获取成功！");
        // Version values come from Constant, not from the package manager.
        jsonObject.put("pluginAppVerCode", Constant.PLUGIN_APP_VER_CODE);
        jsonObject.put("pluginAppVer", Constant.PLUGIN_APP_VER);
        jsonObject.put("MobileOS", "android");
        return jsonObject.toString();
    }

    /**
     * 返回<code>JSONObject</code>
     * @param errCode
     * @param errMsg
     * @return
     * @throws JSONException
     */
    protected JSONObject getResultJson(int errCode, String errMsg) throws JSONException {
        // Shared start for replies; callers add their own fields and then call toString.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errCode", errCode);
        jsonObject.put("errMsg", errMsg);
        return jsonObject;
    }

    /**
     *  {"errCode":0,"errMsg":"...","sessionId":"123"}
     * @return
     * @throws JSONException
     */
    public String getSessionId() throws JSONException{
        JSONObject jsonObject = this.getResultJson(0, "获取成功！");
        // The session id is read from PluginData each time.
        jsonObject.put("sessionId", PluginData.getSessionId());
        return jsonObject.toString();
    }

    /**
     * Reached by name through JsBridge.syn; the returned string goes to the page unchanged.
     */
    public abstract String goBack() throws JSONException;

    /**
     * 使用系统的位置设置。
     * @return
     * @throws JSONException
     */
    public String gotoLbsSetting() throws JSONException{
        JSONObject jsonObject = this.getResultJson(0, "获取成功！");
        // Opens the system location source settings screen and reports success at once, before the
        // user changes anything.
        Intent callGPSSettingIntent = new Intent(  android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(callGPSSettingIntent);
        return jsonObject.toString();
    }

    /**
     * 支付结果
     * @param json
     * @return
     * @throws JSONException
     */
    public abstract String notifyPayResult(String json) throws JSONException;

    public abstract String repay() throws JSONException;

    /**
     * 启动照相
     * @param requestJson
     * @param uuid
     */
    public abstract void startCamera(JSONObject requestJson, String uuid);

    /**
     * 信用卡键盘
     * @param json
     * @param uuid
     * @throws JSONException
     */
    public abstract void startCreditKeyboard(JSONObject json, String uuid) throws JSONException;

    /**
     * 弹出数字键盘
     * @param json
     * @param uuid
     */
    public abstract void startNumberKeyboard(JSONObject json,String uuid) throws JSONException;

    /**
     * 启动密码键盘
     * @param jsonMap
     * @param uuid
     * @throws JSONException
     */
    public abstract void startPasswordKeyBoard(JSONObject jsonMap, String uuid) throws JSONException;

    /**
     * 启动录音
     * @param json
     * @param uuid
     * @throws JSONException
     */
    public abstract void startRecord(JSONObject json, String uuid) throws JSONException;

    /**
     * 启动录像
     * @param json
     * @param uuid
     * @throws JSONException
     */
    public abstract void startVedio(JSONObject json, String uuid) throws JSONException;

    /**
     * Expects {"key", "value"}, both read as strings; the value is put into the config object from
     * PluginData and that whole object is passed to PluginUtil.updateAppConfig.
     */
    public String setConfig(String json) throws UnsupportedEncodingException, JSONException{
        JSONObject jsonResult = new JSONObject();
        JSONObject requestJson = new JSONObject(json);
        String key = requestJson.getString("key");
        String value = requestJson.getString("value");
        JSONObject jo = PluginData.getJsonConfig();
        jo.put(key, value);
        PluginUtil.updateAppConfig(context, jo);

        jsonResult.put("errCode", 0);
        jsonResult.put("errMsg", "");
        return jsonResult.toString();
    }

    /**
     * Same flow as setConfig for the key object, saved through PluginUtil.updateAppKey, whose
     * argument order is (object, context).
     */
    public String setKey(String json) throws Exception{
        JSONObject jsonResult = new JSONObject();
        JSONObject requestJson = new JSONObject(json);
        String key = requestJson.getString("key");
        String value = requestJson.getString("value");

        JSONObject jo = PluginData.getJsonKey();
        jo.put(key, value);
        PluginUtil.updateAppKey(jo, context);

        jsonResult.put("errCode", 0);
        jsonResult.put("errMsg", "");
        return jsonResult.toString();
    }


    public String showProgress(String json) throws JSONException{
        JSONObject jsonResult = new JSONObject();
        // Requires text and isCancel; isCancel is passed to ProgressDialog.showDialog, and
        // closeProgress later dismisses the dialog.
        JSONObject jsonObject = new JSONObject(json);
        String text = jsonObject.getString("text");
        boolean isCancel = jsonObject.getBoolean("isCancel");
        ProgressDialog.showDialog(context, text, isCancel);

        jsonResult.put("errCode", 0);
        jsonResult.put("errMsg", "");
        return jsonResult.toString();
    }

    /**
     * Like the other abstract void methods, called through callHandler with the page's argument
     * object and, as the second argument, the callback id the page supplied.
     */
    public abstract void upFile(JSONObject json, String uuid) throws JSONException;

    /**
     * Long-duration toast for subclasses, shown with the stored context.
     */
    protected void toast(String msg){
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

}
