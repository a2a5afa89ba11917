/*
 * Loads, downloads and checks files in the app's private files directory, the same directory that
 * openFileOutput writes to. Downloads are queued on one background thread, so they run one at a
 * time in submission order.
 */
package com.na517.adsdklib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件工具类
 */
public final class FileUtils {
	
	/**
	 * A single-thread executor shared by all saveFileAsync calls, so download tasks never run in
	 * parallel.
	 */
	private static ExecutorService cachedThreadPool = Executors.newSingleThreadExecutor();
	
	/**
	 * 加载本地图片资源
	 */
	public static Bitmap loadBitmap(Context context, String fileName) {  
        Bitmap bmp = null;  
        FileInputStream fis = null;  
        try {  
            fis = context.openFileInput(fileName);  //此处严格区分大小写
            bmp = BitmapFactory.decodeStream(fis);  
        } catch (FileNotFoundException e) {  
            e.printStackTrace(); 
        } finally {
        	if(fis != null){
        		 try {  
                     fis.close();  
                 } catch (IOException e) {  
                     e.printStackTrace();  
                 } 
        	}   
        }  
     
        // Null when the file is missing or its contents can't be decoded as an image.
        return bmp; 
    } 
	
	/**
	 * 保存文件
	 */
	public static void saveFileAsync(Context context, String fileName, String url){
		FileDownloadTask download = new FileDownloadTask(context, fileName, url);
        cachedThreadPool.execute(download);
	}
	
	/**
	 * 判断文件是否存在
	 */
	public static boolean fileExists(Context context, String relFilePath){
		File file = new File(context.getFilesDir(), relFilePath);  
		System.out.println("FileCache=" + file.getAbsolutePath());
		// Can be true while a download is still running, because the task creates the file before
		// copying into it.
		return file.exists();
	}
}
