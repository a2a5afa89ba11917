/*
 * Runs on a worker thread to trade a WeChat authorization code for an access token. It sends a GET
 * to the OAuth token endpoint, reads access_token and openid from the JSON reply, and starts a
 * user-info thread built by the activity's createUserInfoTask. That thread is stored in
 * activity.userInfoThread, where WXLoginHandler later interrupts it. Failures only show a toast
 * and leave the activity open.
 */
package com.na517.wxapi;

import com.na517.util.ToastUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录-请求Token
 */
class WeChatTokenTask implements Runnable {
    final WXEntryActivity activity;
    final String appId;
    final String secret;
    final String code;

    WeChatTokenTask(WXEntryActivity activity, String appId, String secret, String code) {
        this.activity = activity;
        this.appId = appId;
        this.secret = secret;
        this.code = code;
    }

    @Override
    public void run() {
        // 微信请求路径
        String url = String.format(
                "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                this.appId, this.secret, this.code
            );

        HttpGet get = new HttpGet(url);
        HttpClient client = new DefaultHttpClient();

        try {

            StringBuffer jsonToken = new StringBuffer();

            HttpResponse res = client.execute(get);
            // The token reply is decoded as gb2312, while the user-info reply is read as UTF-8.
            jsonToken.append(EntityUtils.toString(res.getEntity(), "gb2312"));

            // A reply without access_token or openid makes getString throw a JSONException, so no
            // user-info thread starts.
            JSONObject json = new JSONObject(jsonToken.toString());

            activity.userInfoThread = new Thread(
                    activity.createUserInfoTask(json.getString("access_token"), json.getString("openid"))
                );
            activity.userInfoThread.start();
        } catch (ClientProtocolException e) {
            ToastUtil.showToast(activity.context, "登录失败，请重新登录");
            e.printStackTrace();
        } catch (IOException e) {
            ToastUtil.showToast(activity.context, "登录失败，请重新登录");
            e.printStackTrace();
        } catch (JSONException e) {
            ToastUtil.showToast(activity.context, "登录失败，请重新登录");
            e.printStackTrace();
        } finally {
            // Runs on every path, releasing the connections of this client, which is created anew
            // for each run.
            client.getConnectionManager().shutdown();
        }
    }
}
