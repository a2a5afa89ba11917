/*
 * Connects a WebView page to native code in both directions. Page script calls callHandler, which
 * packs a method name, JSON arguments and a callback id into a Message; handleMessage runs on this
 * Handler's thread, resolves that name by reflection on the JsFunction given to setJsFunction, and
 * invokes it. The syn overloads call JsFunction methods at once on the WebView's JavaScript thread
 * and return their string. Native code calls page functions through execJsMethod, which keeps each
 * JsCallBack under a fresh UUID until jsCallBackToNative removes and runs it. Failures are logged
 * and appended to an error list in shared preferences.
 */
package com.brinetec.android.plugin.js;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brinetec.android.plugin.pub.PluginUtil;
import com.brinetec.android.plugin.util.ResUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge extends Handler {

    /**
     * Used only by addError to reach the preferences file that holds the error list.
     */
    private Context context;
    private WebView webView;
    /**
     * Every reflective lookup starts from this object's class, so it must be set through
     * setJsFunction before a page call can succeed.
     */
    private JsFunction jsFunction;
    /**
     * Pending native callbacks keyed by UUID; synchronized because execJsMethod adds entries while
     * jsCallBackToNative removes them on the WebView's JavaScript thread.
     */
    protected Map<String, JsCallBack> mapJsCallBack;

    /**
     * The implicit Handler() super constructor binds handleMessage to the Looper of the thread
     * that creates the bridge, so that thread needs one.
     */
    public JsBridge(Context context ,WebView webView){
        this.webView = webView;
        this.mapJsCallBack = Collections.synchronizedMap(new HashMap<String, JsCallBack>());
        this.context = context;
    }

    /**
     * Logs the error, then appends {errCode, errMsg, errTime as a 14-digit yyyyMMddHHmmss stamp,
     * and errDetail when e is given} to the JSON array stored under ErrorInfo. The stored array is
     * read, extended and written back, so it grows by one entry per call; a JSONException,
     * including one from stored text that is not an array, only logs and drops the entry.
     */
    @SuppressLint("SimpleDateFormat")
    private void addError(String code,String msg,Throwable e){
        if ( null != e ){
            Log.e("brinetec", String.format("错误码:%s,错误消息:%s", code,msg),e);
        }else {
            Log.e("brinetec", String.format("错误码:%s,错误消息:%s", code,msg));
        }

        try {
            JSONObject errObj = new JSONObject();
            errObj.put("errCode", code);
            errObj.put("errMsg", msg);
            errObj.put("errTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            if ( null != e ){
                errObj.put("errDetail", e.getMessage());
            }
            String preName = PluginUtil.getSharedPreferencesName();
            String key = "ErrorInfo";
            String json = ResUtil.getStringFromPreferences(context, preName, key, null);
            JSONArray errArray = new JSONArray();
            // No stored value yet means the list starts empty.
            if ( null != json ) {
                errArray = new JSONArray(json);
            }
            errArray.put(errObj);
            ResUtil.setStringToPreferences(context, preName, key, errArray.toString());
        } catch (JSONException e1) {
            Log.e("brinetec","记录错误信息出错！");
        }
    }

    /**
     * 将参数转成String
     * @param args
     * @return
     */
    private String getArgsString(Object ... args){
        // Null or no arguments give an empty argument list.
        if ( null == args || args.length == 0 ) return "";

        JSONArray json = new JSONArray();
        for (Object arg : args) {
            json.put(arg);
        }
        String tmp = json.toString();

        // JSONArray quotes and escapes each value, so dropping the brackets leaves a JS argument
        // list: arguments ("ok", 3) give ["ok",3] and then "ok",3.
        return tmp.substring(1, tmp.length()-1);//去掉中括号
    }

    /**
     * 供JS调用，将要执行的本地方法交给主线程处理<br>
     * @param method 执行本地的方法名
     * @param args 执行本地方法的参数
     * @param callBackId JS回调方法的id
     */
    @JavascriptInterface
    public void callHandler(String method,String args,String callBackId){
        // Calls arrive on a WebView background thread; posting a Message moves the native work to
        // this Handler's thread and returns to the page at once.
        Message msg = new Message();

        Map<String, String> map = new HashMap<String, String>();
        map.put("name",method);
        map.put("params",args);
        map.put("callBackId",callBackId);
        msg.obj = map;

        sendMessage(msg);
    }

    /**
     * 运行js方法，并返回
     * @param jsMethod js方法名称
     * @param jsParam js方法传参，可为String、JSON对象、null三类
     * @param jsCallBack js方法执行完后回调到java端的回调接口
     */
    public  void execJsMethod(String jsMethod, Object jsParam, JsCallBack jsCallBack){

        // Builds a javascript: URL; for jsMethod foo, a String parameter hi and a callback it is
        // javascript:foo("hi",function(data){...}), and without a callback javascript:foo("hi").
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("javascript:"+jsMethod+"(");

        boolean hasParam = true;
        if ( null != jsParam ){
            if ( jsParam instanceof String ){
                // quote escapes and wraps the text so any String becomes a valid JS string
                // literal.
                sBuffer.append(JSONObject.quote((String) jsParam));
            }else if ( jsParam instanceof JSONObject ){
                sBuffer.append(jsParam+"");
            }else {
                // A parameter of any other type is dropped and the function is called without it.
                hasParam = false;
            }
        }else {
            hasParam = false;
        }

        // The comma is needed only when both a parameter and the callback function follow.
        if ( hasParam && null != jsCallBack ){
            sBuffer.append(",");
        }

        if ( null != jsCallBack ){
            // A random key per call lets several callbacks wait at the same time without clashing.
            String uuid = UUID.randomUUID().toString();//回调js方法的key
            sBuffer.append("function(data){");
            sBuffer.append("if(data==undefined){");
            // The generated function relies on this bridge being exposed to the page as mybridge,
            // and sends null for undefined, JSON text for objects and other values unchanged.
            sBuffer.append("	mybridge.jsCallBackToNative(null,'"+uuid+"');");
            sBuffer.append("}else if(typeof(data)=='object'){");
            sBuffer.append("	mybridge.jsCallBackToNative(JSON.stringify(data),'"+uuid+"');");
            sBuffer.append("}else{");
            sBuffer.append("	mybridge.jsCallBackToNative(data,'"+uuid+"');");
            sBuffer.append("}");
            sBuffer.append("}");
            // Registered before loadUrl, so the entry exists by the time the page can call back.
            mapJsCallBack.put(uuid, jsCallBack);
        }
        sBuffer.append(")");
        webView.loadUrl(sBuffer.toString());
    }

    public void execJsMethodFromFuncs(String key,Object ... args){
        if ( null != key ){
            String strParams = getArgsString(args);
            // key is inserted unquoted inside the brackets, so it must already be valid JS, such
            // as a number or a quoted string.
            webView.loadUrl("javascript:funcs["+key+"]("+strParams+");");
            webView.loadUrl("javascript:funcs["+key+"]=null;");//销毁接口方法和带的参数
        }
    }

    public void execNativeMethod(String method,String args,String callBackId){
        try{
            // args must be JSON object text; a parse error is rethrown like any other failure and
            // ends as a 3003 record in handleMessage.
            JSONObject json = new JSONObject(args);
            Class<?> clazz = jsFunction.getClass();
            Exception error = null;
            // Walks from the runtime class up to, but not including, Object, so a method declared
            // in JsFunction or any subclass is found; the signature must be (JSONObject, String).
            while ( clazz != Object.class ) {
                try{
                    Method m = clazz.getDeclaredMethod(method, JSONObject.class, String.class);
                    m.invoke(jsFunction, json, callBackId);
                    return ;
                }catch (InvocationTargetException e) {
                    throw e;
                }catch (Exception e) {
                    clazz = clazz.getSuperclass();
                    error = e;
                }
            }
            // Reached only when no class matched; the last lookup error is thrown.
            throw error;
        }catch (Throwable e) {
            // sneakyThrow lets checked exceptions leave unchanged, with no throws clause and no
            // wrapping.
            throw sneakyThrow(e);
        }
    }

    public JsFunction getJsFunction() {
        return jsFunction;
    }

    @Override
    public void handleMessage(Message msg) {
        // Assumes every message carries the map built by callHandler.
        Map<String, String> map = (Map<String, String>) msg.obj;
        String name = map.get("name");
        String args = map.get("params");
        String callBackId = map.get("callBackId");
        try{
            execNativeMethod(name, args, callBackId);
        }catch (Exception e) {
            // A failure is only recorded, under 3003; no callback reaches the page for it.
            addError("3003", "js调用本地方法出错！", e);
        }
    }

    /**
     * JS互调JAVA<br>
     * @param jsParam 传回传的数据<br>
     * @param key 回调Map中对应的key<br>
     */
    @JavascriptInterface
    public void jsCallBackToNative(String jsParam,String key){
        // Null or unknown keys are ignored, and remove makes each callback run at most once; call
        // runs on the WebView's JavaScript thread, not the UI thread.
        if (null != key && mapJsCallBack.containsKey(key)){
            JsCallBack jsCallBack = mapJsCallBack.remove(key);
            jsCallBack.call(jsParam);
        }
    }

    public void setJsFunction(JsFunction jsFunction) {
        this.jsFunction = jsFunction;
    }

    @JavascriptInterface
    public String syn(String method){
        String jsonStr = "";
        try {
            Class<?> clazz = jsFunction.getClass();
            Exception error = null;
            while ( clazz != Object.class ) {
                try{
                    Method m = clazz.getDeclaredMethod(method);
                    jsonStr = (String) m.invoke(jsFunction);
                    return jsonStr;
                } catch (InvocationTargetException e) {
                    throw e;
                } catch (Exception e) {
                    clazz = clazz.getSuperclass();
                    error = e;
                }
            }
            throw error;
        }catch (Exception e) {
            addError("3001", "js调用本地方法出错！", e);
            jsonStr = "{\"errCode\":100,\"errMsg\":\"调用客户端本地方法出错！\"}";
        }
        return jsonStr;
    }

    @JavascriptInterface
    public String syn(String method, String args) {
        // Same flow as the no-argument overload for methods taking one String; failures are
        // recorded as 3002.
        String jsonStr = "";
        try {
            Class<?> clazz = jsFunction.getClass();
            Exception error = null;
            while ( clazz != Object.class ) {
                try{
                    Method m = clazz.getDeclaredMethod(method, String.class);
                    jsonStr = (String) m.invoke(jsFunction, args);
                    return jsonStr;
                } catch (InvocationTargetException e) {
                    throw e;
                } catch (Exception e) {
                    clazz = clazz.getSuperclass();
                    error = e;
                }
            }
            throw error;
        } catch (Exception e) {
            addError("3002","js调用本地方法出错！", e);
            jsonStr = "{\"errCode\":100,\"errMsg\":\"调用原生方法出错\"}";
        }
        return jsonStr;
    }

    /**
     * 原样抛出异常（包括受检异常），不做包装
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
