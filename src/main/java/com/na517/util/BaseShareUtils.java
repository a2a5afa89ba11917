/*
 * Shares the app through Weibo, QQ, Qzone and WeChat. The Weibo, QQ and Qzone paths first write
 * the launcher icon as a PNG to one fixed file on external storage, overwriting the previous one,
 * then point the share at that file: Weibo through an ACTION_SEND intent limited to one package,
 * QQ and Qzone through the Tencent SDK. The WeChat path instead sends a webpage message whose
 * thumbnail is the same icon as PNG bytes from bmpToByteArray, tagged by buildTransaction. The app
 * IDs are read from the config once, when the class loads.
 */
package com.na517.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.na517.Na517App;
import com.na517.R;
import com.na517.util.crypt.Na517Crypt;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 类描述：各个分享都可以调用此类
 */
public class BaseShareUtils {
	
	/**
	 * 0 is the value sendImgToCircle treats as the timeline; any other value, including
	 * SHARE_TO_WX, sends to a chat.
	 */
	public static final int SHARE_TO_WX_CIRCLE = 0;
	public static final int SHARE_TO_WX = 1;

	/**
	 * Evaluated at class load from the external storage root; every image share writes 517.png
	 * here.
	 */
	public static final String ALBUM_PATH = Environment
			.getExternalStorageDirectory() + "/517na/image";

	public static final String WEIXIN_CLASS = "com.tencent.mm.ui.tools.ShareImgUI";
	public static final String WEIXIN_PACKAGE = "com.tencent.mm";
	
	public static final String WEIBO_PACKAGEUSUAL = "com.sina.weibo";
	public static final String WEIBO_PACKAGEHD = "com.sina.weibotab";
	public static final String WEIBO_PACKAGE4G = "com.sina.weibog3";
	public static final String WEIBO_PACKAGEVIP = "com.sina.weibopro";
	
	public static final String QQ_PACKAGE = "com.tencent.mobileqq";
	public static final String QQ_CLASS = "com.tencent.mobileqq.activity.JumpActivity";
	
	public static final String QQZONE_PACKAGE = "com.qzone";
	public static final String QQZONE_CLASS = "com.qzone.ui.operation.QZonePublishMoodActivity";
	
	/**
	 * Static initialisers: Na517App.mConfigInfo must be set before this class is first used or
	 * loading fails, and later config changes are not seen.
	 */
	public static final String WX_APP_ID = Na517Crypt.decrypt(Na517App.mConfigInfo.tencentAppId);
	public static final String QQ_APP_ID = Na517Crypt.decrypt(Na517App.mConfigInfo.QQAppId);
	
	
	public static boolean isInstallNotifyAPP(Context context, String packageName) {
		
		PackageInfo pi = null;
		try {
			// Only existence matters; the activity data requested by GET_ACTIVITIES is never read.
			pi =  context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			// 未安装
		}
		
		// True exactly when the package manager found the package; a missing package is swallowed
		// above and gives false.
		if (pi != null) {
			return true;
		} 
		return false;
	}
	
	/**
	 * 分享图片到微博
	 */
	public static void sharePhotoWeibo(String uri, Activity activity, String text, String packageName) {
		
		File albumPathFile = new File(ALBUM_PATH);
        if (!albumPathFile.exists()) {
            // mkdirs also creates missing parents; its result is unchecked, so a failure surfaces
            // as the FileNotFoundException below.
            albumPathFile.mkdirs();
        }
		
		//覆盖之前的文件
        File myCaptureFile = new File(ALBUM_PATH + "/517.png");
        try {
	        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
	        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
	        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
	        try {
	        	bos.flush();
	        	bos.close();
	        } catch (IOException e) {
	        	e.printStackTrace();
	        }
        } catch (FileNotFoundException ex) {
        	ex.printStackTrace();
        }
		
		// The intent is sent even when writing failed, pointing at whatever file is at that path.
		Intent intent = new Intent(Intent.ACTION_SEND);
		// Restricts the chooser to the given package, so when that app is absent no target is
		// listed.
		intent.setPackage(packageName);
		intent.setType("image/png");
		Uri uriPath = Uri.fromFile(myCaptureFile);
		intent.putExtra(Intent.EXTRA_STREAM, uriPath);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(intent, "推荐一个好用的APP"));
	}

	
	public static void onShareToQQ(final Activity activity, String title, String summary, String URL) {
		File albumPathFile = new File(ALBUM_PATH);
        if (!albumPathFile.exists()) {
            albumPathFile.mkdirs();
        }
		
		//覆盖之前的文件
        File myCaptureFile = new File(ALBUM_PATH + "/517.png");
        try {
	        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
	        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
	        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
	        try {
	        	bos.flush();
	        	bos.close();
	        } catch (IOException e) {
	        	e.printStackTrace();
	        }
        } catch (FileNotFoundException ex) {
        	ex.printStackTrace();
        }
        
		LogUtils.d("TL", QQ_APP_ID);
		// A new Tencent instance is made for each share, bound to the application context rather
		// than the activity.
		Tencent mTencent = Tencent.createInstance(QQ_APP_ID, Na517App.getInstance());
		Bundle bundle = new Bundle();
		// The keys below are the Tencent SDK's parameter names; imageUrl carries the local icon
		// file path.
		bundle.putInt("req_type", 1);
		
		bundle.putString("title", title);
		bundle.putString("summary", summary);
		bundle.putString("targetUrl", URL);
		
		LogUtils.i("HY", "Url:" + URL);
		
		bundle.putString("imageUrl", myCaptureFile.getPath()); 
		mTencent.shareToQQ(activity, bundle, new IUiListener() {

			@Override
			public void onError(UiError uiError) {
				// On an SDK error the calling activity is closed after the toast; completion and
				// cancel are ignored.
				ToastUtil.showMessage(activity, "QQ版本不支持，请升级QQ！");
				activity.finish();
			}
			
			@Override
			public void onComplete(Object obj) {
			}
			
			@Override
			public void onCancel() {
			}
		});
	}
	
	
	public static void onShareToQQZone(final Activity activity, String title, String summary, String URL) {
		
		File albumPathFile = new File(ALBUM_PATH);
        if (!albumPathFile.exists()) {
            albumPathFile.mkdirs();
        }
		
		//覆盖之前的文件
        File myCaptureFile = new File(ALBUM_PATH + "/517.png");
        try {
	        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
	        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
	        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
	        try {
	        	bos.flush();
	        	bos.close();
	        } catch (IOException e) {
	        	e.printStackTrace();
	        }
        } catch (FileNotFoundException ex) {
        	ex.printStackTrace();
        }
        
		LogUtils.d("TL", QQ_APP_ID);
		Tencent mTencent = Tencent.createInstance(QQ_APP_ID, Na517App.getInstance());
		Bundle bundle = new Bundle();
		bundle.putInt("req_type", 1);

		bundle.putString("title", title);
		bundle.putString("summary", summary);
		bundle.putString("targetUrl", URL);
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(myCaptureFile.getPath());
		// Qzone takes the image as a list under the same key, unlike the single string used for
		// QQ.
		bundle.putStringArrayList("imageUrl", imageUrls);
		mTencent.shareToQzone(activity, bundle, new IUiListener() {

			@Override
			public void onError(UiError uiError) {
				ToastUtil.showMessage(activity, "QQ版本不支持，请升级QQ！");
				activity.finish();
			}
			
			@Override
			public void onComplete(Object obj) {
			}
			
			@Override
			public void onCancel() {
			}
		});
	}
	
	/** 
	 * 分享到朋友圈
	 */
	public static void sendImgToCircle(Context context, int typeSharing, IWXAPI api, String title, String content, String url) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = content;

		// The icon is decoded anew for each share and recycled by bmpToByteArray once its bytes
		// are taken.
		Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
		msg.thumbData = bmpToByteArray(thumb, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		// Timeline messages fall back to the content as title when the title is empty; chat
		// messages keep title and description as set above.
		if (0 == typeSharing){
			if ("".equals(title)) {
				msg.title = content;
			} else {
				msg.title = title;
			}
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			
		} else {
			msg.title = title;
			msg.description = content;
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}
		// Sends through the IWXAPI the caller supplies; the result of sendReq is not used.
		api.sendReq(req);
	}

	public static String buildTransaction(final String type) {
		// Appends the current millisecond count to the type, so "webpage" yields "webpage"
		// followed by that number; a null type gives the number alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	public static byte[] bmpToByteArray(final Bitmap bmp,final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling comes after compress has written the pixels into the stream, so the bitmap
		// must not be used afterwards.
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
