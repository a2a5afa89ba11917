package com.na517.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.na517.Na517App;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.flight.LoginActivity;
import com.na517.model.param.VerifySharedUserIDParam;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.config.Constants;
import com.na517.util.crypt.Na517Crypt;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI mApi;
	Thread mThreadgetcode;
	Thread mThreadgetinf;
	String mUsername;
	String mOpenid;

	Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			Bundle bundle = new Bundle();
			final Intent mIntent = new Intent();
			final VerifySharedUserIDParam param = new VerifySharedUserIDParam();
			param.nickName = mUsername;
			param.uTel = "";
			param.uName = "wechat"+mOpenid ;
			bundle.putSerializable("verrifyparam", param);
			mIntent.putExtras(bundle);
			switch (msg.what) {
			case 1:
				Message lmsg = new Message();
				lmsg.arg1 = 1;
				lmsg.obj = param;
				LoginActivity.mLoginHandler.sendMessage(lmsg);
				finish();
				mThreadgetcode.interrupt();
				mThreadgetinf.interrupt();
				break;
			default:
				break;
			}
			return true;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wx_pay_result);
		setTitleRightButtonVivible(false);
		setTitleBarVisiable(true);
		mTitleBar.setTitle("分享结果界面");
		mApi = WXAPIFactory.createWXAPI(this,
				Na517Crypt.decrypt(Na517App.mConfigInfo.tencentAppId), false);
		mApi.registerApp(Na517Crypt.decrypt(Na517App.mConfigInfo.tencentAppId));
		mApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		mApi.handleIntent(intent, this);
	}

	// 发送到微信的请求的响应结果将回调到onResp方法
	@Override
	public void onResp(BaseResp resp) {
		SendAuth.Resp authResp = new SendAuth.Resp(getIntent().getExtras());
		int result = 0;
		int actionType = resp.getType();
		if (actionType == 1) {
			if (authResp.code != null) {
				Message msg = new Message();
				msg.arg1 = 2;
				LoginActivity.mLoginHandler.sendMessage(msg);
				mThreadgetcode = new Thread(httpString(Na517Crypt.decrypt(Na517App.mConfigInfo.tencentAppId),
						Constants.wXSecret(), authResp.code));
				mThreadgetcode.start();
			}
		} else if (actionType == 2) {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				TotalUsaAgent.onClick(mContext, "102", null);
				result = R.string.errcode_success;
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				TotalUsaAgent.onClick(mContext, "103", null);
				result = R.string.errcode_cancel;
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				TotalUsaAgent.onClick(mContext, "104", null);
				result = R.string.errcode_deny;
				break;
			default:
				result = R.string.errcode_unknown;
				TotalUsaAgent.onClick(mContext, "105", null);
				break;
			}
			
			overridePendingTransition(R.anim.change_in,R.anim.change_out);
			ToastUtil.showMessage(mContext, result);
		}
		finish();
	}

	/****
	 * 根据凭据 获取openid 和 access_token
	 * 
	 * @param appid
	 * @param secret
	 * @param code
	 *            凭证
	 *****/
	public Runnable httpString(final String appid, final String secret,	final String code){
		Runnable r = new Runnable() {
			
			@Override
			public void run() {
				String codeUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code";
				String url = String.format(codeUrl, appid,secret ,code);
				HttpGet httpGet = new HttpGet(url);
				HttpClient httpClient = new DefaultHttpClient();
				try {
					StringBuffer sb = new StringBuffer();
					HttpResponse httpResponse = httpClient.execute(httpGet);
					sb.append(EntityUtils.toString(httpResponse.getEntity(),"gb2312"));
					JSONObject jsobj = new JSONObject(sb.toString());
					mThreadgetinf = new Thread(getuserinfo(jsobj.getString("access_token"), jsobj.getString("openid")));
					mThreadgetinf.start();
				} catch (ClientProtocolException e) {
					ToastUtil.showMessage(mContext, "登录失败，请重新登录");
					e.printStackTrace();
				} catch (IOException e) {
					ToastUtil.showMessage(mContext, "登录失败，请重新登录");
					e.printStackTrace();
				} catch (JSONException e) {
					ToastUtil.showMessage(mContext, "登录失败，请重新登录");
					e.printStackTrace();
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
			}
		};
		return r;
	}
	/*****
	 * 根据openid 和 access_token 获取用户信息
	 * 
	 * @param access_token
	 * @param openid
	 *******/
	
	public Runnable getuserinfo(final String access_token , final String openid){
		Runnable r = new Runnable() {
			JSONObject mJson = null;
			
			@Override
			public void run() {
				final StringBuffer sb = new StringBuffer();
				String url = String
						.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s",
								access_token, openid);
				HttpGet httpGet = new HttpGet(url);
				HttpClient httpClient = new DefaultHttpClient();
				try {
					HttpResponse httpResponse = httpClient.execute(httpGet);
					sb.append(EntityUtils.toString(httpResponse.getEntity(),
							"UTF-8"));
					try {
						mJson = new JSONObject(sb.toString());
						mOpenid = mJson.optString("unionid");
						LogUtils.e("WX", "UNID:"+mOpenid);
						mUsername = mJson.optString("nickname");
						if(StringUtils.isEmpty(mOpenid)||StringUtils.isEmpty(mUsername)){
							ToastUtil.showMessageLong(mContext, "网络请求超时，请重试!");
							finish();
							return;
						}
						Message msg = new Message();
						msg.what = 1;
						mHandler.sendMessage(msg);
					} catch (JSONException e) {
						ToastUtil.showMessageLong(mContext, "用户登录凭证获取失败，请重新登录");
						e.printStackTrace();
					}
				} catch (ClientProtocolException e) {
					ToastUtil.showMessageLong(mContext, "用户登录凭证获取失败，请重新登录");
					e.printStackTrace();
				} catch (IOException e) {
					ToastUtil.showMessageLong(mContext, "用户登录凭证获取失败，请重新登录");
					e.printStackTrace();
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
			}
		};
		return r;
	}
	
}
