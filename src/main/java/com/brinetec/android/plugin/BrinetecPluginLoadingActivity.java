/*
 * Hosts a payment page in a WebView and serves its native requests. onCreate reads the caller's
 * Intent and initialises the plugin, and HostFunction answers the page's calls. Camera and video
 * results come back through onActivityResult, matched by stored callback ids. Keyboard and
 * recording popups answer through reply, and uploads answer through an asynchronous HttpComm. The
 * caller learns the outcome only through the local broadcast.
 */
package com.brinetec.android.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebView;

import com.brinetec.android.plugin.http.biz.UploadFile;
import com.brinetec.android.plugin.http.comm.HttpComm;
import com.brinetec.android.plugin.http.itf.IHttpCallBack;
import com.brinetec.android.plugin.http.itf.impl.AsyncExecute;
import com.brinetec.android.plugin.js.JsBridge;
import com.brinetec.android.plugin.js.JsFunction;
import com.brinetec.android.plugin.pub.Constant;
import com.brinetec.android.plugin.pub.PluginData;
import com.brinetec.android.plugin.pub.PluginUtil;
import com.brinetec.android.plugin.view.CreditKeyboard;
import com.brinetec.android.plugin.view.NumberKeyboard;
import com.brinetec.android.plugin.view.PasswordKeyboard;
import com.brinetec.android.plugin.view.RecordWindow;

import java.io.File;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件的宿主界面：按调用方 Intent 的 Environment 初始化插件，WebView 打开插件的支付页（upPay.Req 是支付页地址，
 * 或是带支付页地址 PayUrl 的订单），页面脚本经 mybridge（JsBridge）调用本界面的 JsFunction；返回与支付结果以
 * Intent 的 Broadcast 为 action 广播给调用方（upPay.Rsp）。插件弹出的键盘（CreditKeyboard）以它为窗口。
 */
public class BrinetecPluginLoadingActivity extends Activity {

	/**
	 * Request codes that let onActivityResult tell camera results from video results.
	 */
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_VEDIO = 2;

	private WebView webView;
	private JsBridge jsBridge;
	private String broadcast;
	private String pageUrl;
	/** 插件服务器：支付页所在的 scheme://host[:port]，上传发往它的 Constant.BRINETEC_PLUGIN_URI */
	private String server;
	/**
	 * Callback ids of the pending camera and video requests. Each is cleared once answered, so a
	 * second result for the same request is ignored, and a new request overwrites an unanswered
	 * id.
	 */
	private String cameraCallBackId;
	private String vedioCallBackId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		broadcast = intent.getStringExtra("Broadcast");
		String req = intent.getStringExtra("upPay.Req");
		// A missing upPay.Req, bad JSON, or JSON without PayUrl throws into the catch, which logs
		// and closes the activity before any WebView exists.
		try {
			PluginUtil.initEnv(this, intent.getStringExtra("Environment"), null, null);
			PluginUtil.initAppPath(this);
			PluginUtil.initAppConfig(this);
			PluginUtil.initAppKey(this);
			PluginUtil.initDomainIndex(this);
			// Anything starting with "http", including https, is used directly as the page
			// address; otherwise req is parsed as JSON and its PayUrl is used.
			pageUrl = req.startsWith("http") ? req : new JSONObject(req).getString("PayUrl");
		} catch (Exception e) {
			Log.e("brinetec", "插件初始化失败！", e);
			finish();
			return;
		}
		Uri page = Uri.parse(pageUrl);
		// Keeps the scheme, host and port of the page and drops its path and query, so uploads go
		// to the same server as the page.
		server = page.getScheme() + "://" + page.getEncodedAuthority();

		webView = new WebView(this);
		// Without JavaScript the page could not reach mybridge at all.
		webView.getSettings().setJavaScriptEnabled(true);
		jsBridge = new JsBridge(this, webView);
		jsBridge.setJsFunction(new HostFunction(this));
		// This name must match the object the page script calls.
		webView.addJavascriptInterface(jsBridge, "mybridge");
		setContentView(webView);
		webView.loadUrl(pageUrl);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// For the camera, RESULT_OK without data counts as a failure: ok is false and the code
			// is not 2, so errCode is 1. For video, RESULT_CANCELED is 0, which a back press
			// gives, and it maps to errCode 2.
			if (requestCode == REQUEST_CAMERA && cameraCallBackId != null) {
				// 照相界面：RESULT_OK 带回照片 Base64，2 为取消，1 为失败
				boolean ok = resultCode == RESULT_OK && data != null;
				if (ok) {
					// Kept so that a later upFile with file "photo" can send it.
					PluginData.setTmpPhotoB64Str(data.getStringExtra("data"));
				}
				jsBridge.execJsMethodFromFuncs(cameraCallBackId, result(ok ? 0 : resultCode == 2 ? 2 : 1, ok ? "" : "未拍照"));
				cameraCallBackId = null;
			} else if (requestCode == REQUEST_VEDIO && vedioCallBackId != null) {
				// 录像界面：RESULT_OK 为已录好 Constant.TEMP_VIDEO_PATH，RESULT_CANCELED 为取消，1 为失败
				jsBridge.execJsMethodFromFuncs(vedioCallBackId, result(resultCode == RESULT_OK ? 0 : resultCode == RESULT_CANCELED ? 2 : 1,
						resultCode == RESULT_OK ? "" : "未录像"));
				vedioCallBackId = null;
			}
		} catch (JSONException e) {
			Log.e("brinetec", "插件回调出错！", e);
		}
	}

	/**
	 * Every reply to the page starts from this errCode/errMsg pair.
	 */
	private static JSONObject result(int errCode, String errMsg) throws JSONException {
		return new JSONObject().put("errCode", errCode).put("errMsg", errMsg);
	}

	/** 把结果交给调用方：以 Broadcast 为 action 的广播，upPay.Rsp 为结果 JSON */
	private void notifyCaller(String rsp) {
		// Only receivers registered with LocalBroadcastManager in this process receive it.
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(broadcast).putExtra("upPay.Rsp", rsp));
	}

	/** 页面经 mybridge 调用的本地方法：照相、录像、录音、键盘、上传用插件自己的界面和请求，结果经 JsBridge 交给页面 */
	public class HostFunction extends JsFunction {

		public HostFunction(Context context) {
			super(context);
		}

		@Override
		public String goBack() throws JSONException {
			// Cancelling still reports errCode 0; respCode W101 is what marks it as a user cancel.
			notifyCaller(result(0, "用户取消支付").put("respCode", "W101").toString());
			return exitPlugin();
		}

		@Override
		public String notifyPayResult(String json) throws JSONException {
			notifyCaller(json);
			// The page gets only an acknowledgement, while the payment JSON goes to the caller
			// unchanged.
			return getResultJson(0, "").toString();
		}

		@Override
		public String repay() throws JSONException {
			// WebView calls must run on the UI thread, so the reload is posted and the page is
			// acknowledged before the reload starts.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl(pageUrl);
				}
			});
			return getResultJson(0, "").toString();
		}

		@Override
		public void startCamera(JSONObject requestJson, String uuid) {
			// Stored before the camera starts so onActivityResult can answer this call.
			cameraCallBackId = uuid;
			startActivityForResult(new Intent(BrinetecPluginLoadingActivity.this, BrinetecCameraActivity.class), REQUEST_CAMERA);
		}

		@Override
		public void startVedio(JSONObject json, String uuid) throws JSONException {
			vedioCallBackId = uuid;
			// The duration comes from the page's vedioTime, else from config COMM_VEDIO_TIME, else
			// 10; a non-numeric config value makes parseInt throw.
			int vedioTime = json.optInt("vedioTime", Integer.parseInt(PluginData.getJsonConfig().optString(Constant.COMM_VEDIO_TIME, "10")));
			startActivityForResult(new Intent(BrinetecPluginLoadingActivity.this, BrinetecVedioActivity.class)
					.putExtra("vedioTime", vedioTime), REQUEST_VEDIO);
		}

		@Override
		public void startRecord(JSONObject json, final String uuid) throws JSONException {
			int soundTime = json.optInt("soundTime", Integer.parseInt(PluginData.getJsonConfig().optString(Constant.COMM_SOUND_TIME, "10")));
			RecordWindow.popBrinetecRecord(BrinetecPluginLoadingActivity.this, webView, soundTime, new RecordWindow.IRecordWindowCallBack() {
				@Override
				public void callBack(String strAudioFilePath) {
					reply(uuid, "path", strAudioFilePath);
				}
			});
		}

		@Override
		public void startCreditKeyboard(JSONObject json, final String uuid) throws JSONException {
			// Both lengths default to 3 and orien to 1. The page gets validate as year then month,
			// for example "27" + "05" = "2705", with the entered code as cvn2.
			CreditKeyboard.popBrinetecCreditKeyboard(BrinetecPluginLoadingActivity.this, webView, json.optInt("minLength", 3),
					json.optInt("maxLength", 3), json.optString("seckey"), json.optInt("orien", 1), new CreditKeyboard.CreditKeyBoardCallBack() {
						@Override
						public void callBack(String yy, String mm, String password) {
							reply(uuid, "validate", yy + mm, "cvn2", password);
						}
					});
		}

		@Override
		public void startNumberKeyboard(JSONObject json, final String uuid) throws JSONException {
			// minLength defaults to 0 and maxLength to the unlimited constant.
			NumberKeyboard.popNumberKeyboard(BrinetecPluginLoadingActivity.this, webView, json.optString("title"), json.optInt("minLength"),
					json.optInt("maxLength", CreditKeyboard.KEYBOARD_MAXLENGTH_UNLIMITED), json.optString("defaultVal"), json.optBoolean("xEnabled"),
					json.optBoolean("formatFlag"), json.optInt("orien", 1), new NumberKeyboard.INumberKeyboardCallBack() {
						@Override
						public void callBack(String number) {
							reply(uuid, "number", number);
						}
					});
		}

		@Override
		public void startPasswordKeyBoard(JSONObject jsonMap, final String uuid) throws JSONException {
			// Length defaults to exactly 6 and orien to 1.
			PasswordKeyboard.popBrinetecKeyboard(BrinetecPluginLoadingActivity.this, webView, jsonMap.optInt("minLength", 6),
					jsonMap.optInt("maxLength", 6), jsonMap.optInt("orien", 1), new PasswordKeyboard.IPasswordKeyBoardCallBack() {
						@Override
						public void callBack(String passwordString) {
							reply(uuid, "password", passwordString);
						}
					});
		}

		/**
		 * 上传：json 的 file 为 photo（刚拍的照片）、vedio 或 record（录好的文件），其余各项作为表单参数，发往插件服务器；
		 * 服务器的应答交给页面。
		 */
		@Override
		public void upFile(JSONObject json, final String uuid) throws JSONException {
			// Posts to the server derived from the page address in onCreate.
			UploadFile upload = new UploadFile(server + Constant.BRINETEC_PLUGIN_URI);
			String file = json.optString("file");
			// Every key except file becomes a form parameter, converted to a string by getString.
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				if (!"file".equals(key)) {
					upload.addParams(key, json.getString(key));
				}
			}
			// Any other file value uploads only the parameters; "photo" needs an earlier
			// successful camera result.
			if ("photo".equals(file)) {
				upload.addBytes(file, Constant.TEMP_CAMERA_NAME, Base64.decode(PluginData.getTmpPhotoB64Str(), Base64.DEFAULT));
			} else if ("vedio".equals(file)) {
				upload.addFile(file, new File(getFilesDir(), Constant.TEMP_VIDEO_PATH));
			} else if ("record".equals(file)) {
				upload.addFile(file, new File(getFilesDir(), Constant.TEMP_RECORD_PATH));
			}
			HttpComm comm = new HttpComm();
			comm.setHttpEntity(upload);
			comm.setHttpExecute(new AsyncExecute());
			comm.setHttpCallBack(new IHttpCallBack() {
				@Override
				public void success(String retString) {
					try {
						// A reply that is not JSON goes to fail, so the page sees the
						// upload-failed message.
						jsBridge.execJsMethodFromFuncs(uuid, new JSONObject(retString));
					} catch (JSONException e) {
						fail(e);
					}
				}

				@Override
				public void fail(Exception e) {
					// reply starts at errCode 0, and putting errCode here replaces it with 1.
					reply(uuid, "errCode", 1, "errMsg", "上传失败");
				}
			});
			comm.request();
		}

		/** 把 errCode 0 与给定的各项（键、值相间）交给页面的回调 */
		private void reply(String uuid, Object... keyValues) {
			try {
				JSONObject json = result(0, "");
				// keyValues must have even length, with a String key at each even index. For
				// example, reply(uuid, "number", "12") sends errCode 0, an empty errMsg and number
				// "12".
				for (int i = 0; i < keyValues.length; i += 2) {
					json.put((String) keyValues[i], keyValues[i + 1]);
				}
				jsBridge.execJsMethodFromFuncs(uuid, json);
			} catch (JSONException e) {
				// On failure the page's callback is never called; only a log line is written.
				Log.e("brinetec", "插件回调出错！", e);
			}
		}
	}
}
