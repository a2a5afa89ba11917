/*
 * Sends cashier requests with Apache HttpClient and checks connectivity. post wraps the caller's
 * JSON in the envelope from buildParams. It encodes that envelope with Base64Decoder.encodeBase64
 * as the POST body to the configured CashierUrl, and decodes the reply with decodeBase64 as UTF-8
 * text. CashierRequestTask calls post in the background and interprets the decoded string.
 */
package com.na517.cashier.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.pay.crypto.Base64Decoder;
import com.na517.pay.request.HttpClientProvider;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.PackageUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * 
 * @desc 网络请求封装类；其中使用Apache版本的HTTPClient
 */
public class CashierNetwork {

    /**
     * Builds the request envelope. The rest of the payload is nested under d, next to sign,
     * sign_type MD5, at "1", the action and the app version code. For example,
     * {"signContent":"s","amt":1} with action pay gives sign "s", d {"amt":1} and a "pay". json
     * must parse to an object, because d is used without a null check.
     */
    private static JSONObject buildParams(Context context, String json, String action) {
        JSONObject param = new JSONObject();
        JSONObject d = JSON.parseObject(json);
        String token = d.getString("signContent");
        // An empty signContent is not removed and stays inside d, while sign receives the same
        // empty value.
        if (!StringUtils.isEmpty(token))
            d.remove("signContent");
        param.put("sign", token);
        param.put("sign_type","MD5");
        param.put("d", d);
        param.put("at", "1");
        param.put("a", action);
        param.put("v", PackageUtils.getVersionCode());

        return param;
    }

    /**
     * @desc
     * POST请求，其中请求正文为JSON字符串
     *
     * @param json
     * @param action
     * @return
     * @throws Exception
     */
    public static String post(Context context, String json, String action, String phpUrl) throws Exception {
        String value = "";
        LogUtils.i("FJ", "CaNet:  "+  json);

        HttpPost httpPost = new HttpPost(Na517App.mConfigInfo.CashierUrl);
        String orderData = buildParams(context,json, action).toString();
        String d = new String(Base64Decoder.encodeBase64(orderData.toString().getBytes()));
        HttpEntity he = new StringEntity(d);
        httpPost.setEntity(he);
        // Network and I/O failures propagate to the caller, and CashierRequestTask reports an
        // IOException as a timeout.
        HttpResponse httpResponse = HttpClientProvider.httpClient.execute(httpPost);

        // 请求成功
        if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            // 获得返回的字符串
            HttpEntity entity = httpResponse.getEntity();
            // A missing entity or any non-200 status aborts the request and returns the empty
            // string. The task then reports it as an empty response.
            if(entity != null) {
                value = EntityUtils.toString(entity);
                LogUtils.i("FJ", "CaNet:  "+  value);
                value = new String(Base64Decoder.decodeBase64(value), "utf-8");
            } else {
                if(httpPost != null) {
                    httpPost.abort();
                }
            }
        } else {
            httpPost.abort();
        }

        return value;
    }

    /**
     * @desc 判断当前网络是否可用
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        // Returns false when there is no active network, because getActiveNetworkInfo gives null,
        // and also when the active network is not connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if(networkInfo != null && networkInfo.isConnected()) {
            result = true;
        }
        return result;
    }
    

    
}
