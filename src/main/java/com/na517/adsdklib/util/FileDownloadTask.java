/*
 * Runnable that FileUtils submits to its background executor to download a URL into a private app
 * file. The stream is copied in 100 KB chunks, and done is set only after the final flush. The
 * finally block closes both streams and deletes the file if it was opened but the copy did not
 * finish, so a failed download leaves no partial file behind.
 */
package com.na517.adsdklib.util;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

final class FileDownloadTask implements Runnable {

	private final Context context;
	private final String fileName;
	private final String url;
	
	FileDownloadTask(Context context, String fileName, String url){
		this.context = context;
		this.fileName = fileName;
		this.url = url;
	}
	
	@Override
	public void run() {
		FileOutputStream fos = null;
		InputStream is = null;
		boolean done = false;
		try {
			is = new URL(this.url).openConnection().getInputStream();
			fos = this.context.openFileOutput(this.fileName, Context.MODE_PRIVATE); // 异步写入
			
			byte[] buffer = new byte[100 * 1024]; // 每次读取100KB
			int length = -1;
			while( (length = is.read(buffer)) != -1){
				fos.write(buffer, 0, length);
			}
			fos.flush();
			done = true;
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch(MalformedURLException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}finally{
			try {
				if(fos != null) fos.close();
				if(is != null) is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(fos != null && !done) this.context.deleteFile(this.fileName);
		}
	}

}
