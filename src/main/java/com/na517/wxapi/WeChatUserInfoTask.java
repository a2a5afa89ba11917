/*
 * Second login step, run on a worker thread: using the access token and openid, it fetches the
 * WeChat user profile and copies its unionid and nickname into the activity. When both are
 * non-empty it posts a message with what 1 to the activity's handler, the value WXLoginHandler
 * acts on. Otherwise, or when the body is not JSON, it shows a toast and finishes the activity.
 * HTTP failures only show a toast.
 */
package com.na517.wxapi;

import android.os.Message;

import com.na517.util.LogUtil;
import com.na517.util.StringUtil;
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
 * 用户登录-获取用户信息
 */
class WeChatUserInfoTask implements Runnable {

    final WXEntryActivity activity;
    final String accessToken;
    final String openId;

    /**
     * Holds the parsed profile; it stays null until a reply parses.
     */
    JSONObject userInfo;

    WeChatUserInfoTask(WXEntryActivity activity, String accessToken, String openId) {
        this.activity = activity;
        this.accessToken = accessToken;
        this.openId = openId;
        this.userInfo = null;
    }

    @Override
    public void run() {
        StringBuffer jsonUserInfo = new StringBuffer();

        // 微信请求路径
        String url = String.format(
                "https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s",
                this.accessToken, this.openId
            );

        HttpGet get = new HttpGet(url);
        HttpClient client = new DefaultHttpClient();
        try {
            HttpResponse res = client.execute(get);

            // The body is read as UTF-8, which nickname text needs to come through intact.
            jsonUserInfo.append(EntityUtils.toString(res.getEntity(), "UTF-8"));

            try {
                userInfo = new JSONObject(jsonUserInfo.toString());

                // 获取微信用户的unionId
                this.activity.unionId = userInfo.optString("unionid");
                LogUtil.error("WX", "UNID:" + this.activity.unionId);

                // 获取微信用户的昵称
                this.activity.nickName = userInfo.optString("nickname");

                // optString gives an empty string for a missing key, so a reply lacking either
                // field, such as an error object, ends here instead of going on to login.
                if (StringUtil.isEmpty(this.activity.unionId) || StringUtil.isEmpty(this.activity.nickName)) {
                    ToastUtil.showLongToast(this.activity.context, "网络请求超时，请重试!");
                    this.activity.finish();
                } else {
                    Message m = new Message();
                    // 1 is the only what value WXLoginHandler turns into a login.
                    m.what = 1;
                    this.activity.handler.sendMessage(m);
                }

            } catch (JSONException e) {
                // A body that is not JSON also closes the activity, unlike the HTTP failures
                // below.
                ToastUtil.showLongToast(this.activity.context, "网络请求超时，请重试!");
                this.activity.finish();
                e.printStackTrace();
            }

        } catch (ClientProtocolException e) {
            ToastUtil.showLongToast(this.activity.context, "用户登录凭证获取失败，请重新登录");
            e.printStackTrace();
        } catch (IOException e) {
            ToastUtil.showLongToast(this.activity.context, "用户登录凭证获取失败，请重新登录");
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
}
