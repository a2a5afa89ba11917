/*
 * Holds three independent static bitmap helpers that share no state. One renders a Drawable into a
 * new Bitmap. One JPEG-compresses a Bitmap toward 1 MB and Base64-encodes it. One decodes an image
 * file with subsampling based on its longer side.
 */
package com.lorberia.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * bitmap utils
 */
public class BitmapUtil {
	/**
	 * Drawable转换成Bitmap
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		// A drawable that does not report itself opaque gets ARGB_8888 to keep alpha; an opaque
		// one uses RGB_565, at half the memory per pixel.
		Config config =
				drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888
						: Config.RGB_565;
		// createBitmap throws for a width or height of zero or less, which a drawable with no
		// intrinsic size (reported as -1) would produce.
		Bitmap bitmap = Bitmap.createBitmap(w, h, config);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	
	/**
	 * 处理bitmap，根据格式压缩再将bitmap转换为Base64位字符串
	 */
	public static String bitmap2Base64(Bitmap bitmap) {
		// Stays null for a null bitmap or when compressing or encoding throws.
		String result = null;
		ByteArrayOutputStream baos = null;
		if (bitmap != null) {  
			// Starts at JPEG quality 100 and lowers it by 10 until the output is at most 1024 KB or quality reaches 0.
			// Integer division lets 1,049,599 bytes pass, since 1,049,599 / 1024 truncates to
			// 1024.
			int format = 100;
			try {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, format, baos);
				byte[] bt = new byte[1024 * 1024];
				Log.i("上传图片字节数组长度" ,String.valueOf(bt.length)); 
				//压缩到1MB以内
				while (baos.toByteArray().length / 1024 > 1024 && format > 0) {	
					// Resetting keeps only the latest attempt's bytes in the stream.
					baos.reset();
					format -= 10;
					bitmap.compress(Bitmap.CompressFormat.JPEG, format, baos);
				}
				
				byte[] byteArrays = baos.toByteArray();
				// Base64.DEFAULT wraps the output with line breaks every 76 characters.
				result = Base64.encodeToString(byteArrays, Base64.DEFAULT);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (baos != null) {
					try {
						baos.flush();
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}
	
	
	/**
	 * 压缩图片
	 */
	public static Bitmap compressBitmap(String fileName) {
		/**
		 * 1：先用BitmapFactory获取图片的大小
		 */
		BitmapFactory.Options op=new BitmapFactory.Options();
		op.inJustDecodeBounds=true;
		BitmapFactory.decodeFile(fileName, op);

		/**
		 * 2: 计算缩小的倍数，目标宽度300，高度600
		 * */
		op.inJustDecodeBounds=false;   //现在要读取图片内容了 
		int widthSize=op.outWidth;
		int heightSize=op.outHeight;
		float finalWidth=300.0F;
		float finalHeght=600.0F;
		int be=1;  //be是缩小的倍数,1表示不缩小
		// A 1200x800 image gives be = 1200/300 = 4, and a 700x1300 one gives 1300/600 = 2.16, cast
		// to 2. The decoder rounds inSampleSize down to a power of two, so 900x600 (be 3) decodes
		// at 1/2.
		if(widthSize>=heightSize){  if(widthSize>finalWidth)  be=(int) (op.outWidth/finalWidth);
		}else if(widthSize<heightSize) { if(heightSize>finalHeght) be=(int)(op.outHeight/finalHeght); }
		// Keeps inSampleSize at least 1 if the division truncates to 0.
		if(be<=0) be=1;

		/**
		 * 3: 然后由be计算最终宽高，最后生成一个新的《图片》对象返回
		 */
		op.inSampleSize=be;  //缩小到 1/be
		return BitmapFactory.decodeFile(fileName, op);
	}

}
