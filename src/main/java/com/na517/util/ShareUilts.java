/*
 * Builds share requests for QQ and WeChat through the Tencent SDKs. The QQ path first writes a
 * bundled drawable to a PNG under ALBUM_PATH and hands that file path to the SDK as the image. The
 * WeChat paths put their content directly in the message: a webpage with a PNG thumbnail from
 * bmpToByteArray, or plain text. Both WeChat paths tag each request with a string from
 * buildTransaction and send it to the chat session scene.
 */
package com.na517.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;

import com.na517.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享到各大平台
 */
public class ShareUilts {

	/**
	 * app image目录 /sdcard/exampleapp/image/
	 */
	private static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/exampleapp/image/";

	public static void shareToQqForShoukuan(final Activity mContext, String url, String price){
		    
		// Creates the image directory and any missing parents on first use.
		File dirFile = new File(ALBUM_PATH);
		   if (!dirFile.exists()) {
			    dirFile.mkdirs();
			}
		   // The same file name is used on every call, so each share overwrites the previous
		   // image.
		   File myCaptureFile = new File(ALBUM_PATH + "shoukuanexample.png");
		   try {
			    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
			    Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sk_icon);
				thumb.compress(Bitmap.CompressFormat.PNG, 100, bos);
			    try {
					bos.flush();
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e1) {
				// If the file cannot be opened, the error is only printed and the share below
				// still runs with this path.
				e1.printStackTrace();
			}

		Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("appName", "快捷收款");
		params.putString("title", "【机票】快捷收款");
		params.putString("summary", "亲，我为你预定了一张机票订单，价格为￥" + price + "元，动动手指就可完成付款啦！");
		params.putString("targetUrl", url);
		// QQ receives a local file path here, not a web address, which is why the image was
		// written to storage first.
		params.putString("imageUrl", myCaptureFile.getPath());
		mTencent.shareToQQ(mContext, params, new IUiListener() {
			
			@Override
			public void onError(UiError arg0) {
				// Only errors reach the user, as a toast shown for 2000 ms; completion and cancel
				// do nothing.
				ToastUtil.showMessage(mContext, "QQ版本不支持，请升级QQ！", 2000);
			}
			
			@Override
			public void onComplete(Object arg0) {
			}
			
			@Override
			public void onCancel() {
			}
		});
	
	}
	
	
    /**
     * 发送网页到微信会话 （收款）
     */
   public static void sendImgToCircleForShoukuan(Activity context, String url, String price){
      final  String APP_ID = "YOUR_WX_APP_ID"; 
      IWXAPI mApi = WXAPIFactory.createWXAPI(context, APP_ID, true); 
      WXWebpageObject webpage = new WXWebpageObject();
      webpage.webpageUrl = url;
      WXMediaMessage msg = new WXMediaMessage(webpage);
    Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.sk_icon);
    // Passing true recycles the decoded bitmap once its bytes are taken, so thumb must not be used
    // after this line.
    msg.thumbData = bmpToByteArray(thumb, true);
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // The transaction string is the type followed by the current millisecond count.
    req.transaction = buildTransaction("webpage");
    msg.title = "【机票】快捷收款";
    msg.description = "亲，我为你预定了一张机票订单，价格为￥" + price + "元，动动手指就可完成付款啦！";
    req.message = msg;
    //发送到聊天界面
    req.scene = SendMessageToWX.Req.WXSceneSession;
    mApi.sendReq(req);
   }
	

   /**
    * 发送文本到微信wx
    */
   public static void sendTextToWx(Activity context, String editContent, String APP_ID){
	 // Unlike the receipt share above, the caller supplies the app ID here.
	 IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
	 //初始化一个WXTextObject对象
	 WXTextObject textObj = new WXTextObject();
	 textObj.text = editContent;
	 //用WXTextObject对象初始化一个WXMediaMessage对象
	 WXMediaMessage msg = new WXMediaMessage(textObj);
	 msg.description = editContent;
	 //构造一个Req
	 SendMessageToWX.Req req = new SendMessageToWX.Req();
	 req.transaction = buildTransaction("text");
	 req.message = msg;
	 req.scene =SendMessageToWX.Req.WXSceneSession;
	 api.sendReq(req);
     				
   }
   
	  private static String buildTransaction(final String type) {
		    // A null type yields just the millisecond count; otherwise the type is prefixed, so
		    // "text" at time 1234 gives "text1234".
		    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	  }
	  
	  /**
	     * Bitmap>>>Byte[]
	     */
	    private static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
	        ByteArrayOutputStream output = new ByteArrayOutputStream();
	        // Compression has to come before the recycle below, because a recycled bitmap can no
	        // longer be compressed.
	        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
	        if (needRecycle) {
	            bmp.recycle();
	        }

	        // The bytes are copied out before close; closing a ByteArrayOutputStream has no
	        // effect, so the result does not depend on the catch below.
	        byte[] result = output.toByteArray();
	        try {
	            output.close();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }

	        return result;
	    }

	
}
