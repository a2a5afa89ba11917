/*
 * Shows the app-update dialog and uses saved download state to offer a fresh download, a resume,
 * or an immediate install, running the download through a DownLoadTask. initUI reads the intent
 * extras, then takes one of two paths: the quiet path when a package fetched in the background is
 * already complete on disk, or otherwise a restore of progress from DownloadData. Button clicks
 * move a small state machine held in clickTime. DownLoadTask reports back through changeState and
 * showFileSize, which post to uiHandler. Closing, declining or pressing back on an update that is
 * not forced may start QuietUpdateService to fetch the package in the background.
 */
package com.na517.flight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.R;
import com.na517.common.BaseDialogActivity;
import com.na517.model.QuietInfo;
import com.na517.net.NetUtil;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.PackageUtils;
import com.na517.util.StringUtils;
import com.na517.util.download.DownLoadTask;
import com.na517.util.download.DownloadData;
import com.na517.util.download.ForceUpdateDialog;
import com.na517.util.download.QuietUpdateService;

import java.io.File;
import java.text.DecimalFormat;

public class CheckAppVersionActivity extends BaseDialogActivity implements View.OnClickListener, DownLoadTask.UIChangeListener{
	
	public static final String TAG = "CheckAppVersionActivity";
	/**
	 * Download button state: 0 means no task started yet, 1 means downloading, 2 means paused;
	 * onClick, the cancel branch and uiHandler all change it.
	 */
	int clickTime =0;
	/**
	 * Backgrounds for the download button; the shown code uses index 2 for a paused or resumable
	 * download and index 4 while downloading.
	 */
	public static final int[] updateImg = {
		R.drawable.cancelupdate,
		R.drawable.submitload,
		R.drawable.goonupdate,
		R.drawable.goonload,
		R.drawable.stopupdate
	};
	private Button confirmUpdateBt,cancelUpdateBt;
	public String remoutMsg;
	public String remoteAppUrl = "";
	TextView mTextTitle;
	private TextView mTextUpdateTips;
	private TextView mTextUpdateMsg;
	private Button installBt;
	private File apkfile;
	private TextView hasLoadedMsg;
	private TextView totalSize;
	/**
	 * Created on the main thread, so the size string posted from the background thread in initUI
	 * is applied to the view there. The comma is swapped for a dot because getMemorySize formats
	 * with the default locale, which may use a comma separator; a size such as ".0" parses to 0
	 * and leaves the tips text unchanged.
	 */
	private Handler handlerSize = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String size = (String) msg.obj;
			if (Double.parseDouble(size.replace(',', '.')) > 0) {
				mTextUpdateTips.setText("更新提示(安装包" + size + "M)");
			}
		};
	};
	private DownLoadTask loadTask;
	private ImageView closeMv;
	private ProgressBar loadingBar;
	public boolean isForseUpdate;
	private ForceUpdateDialog forseDialog;
	private DownloadData loadData;
	/**
	 * Set once the package is fully downloaded; while set, the close button and back key do not
	 * start QuietUpdateService.
	 */
	private boolean mIsDownloadFinsh = false;
	/**
	 * Set when the quiet-path dialog is shown or when QuietUpdateService is started here; every
	 * start path checks it first and then sets it, so the service is started at most once per
	 * dialog.
	 */
	private boolean mIsNotifyedUser = false;
	/**
	 * Version code of the offered update; it also names the quiet-download file "<code>.apk" in
	 * the app's files directory.
	 */
	public int toUpdateCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUI();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Na517App.getInstance().removeActivity(this);
	}
	private void initUI() {
		// Any exception in this method, such as one from missing extras, is only printed, leaving
		// the dialog with whatever was set up before it.
		try {
			setContentView(R.layout.activity_dialog);
			Na517App.getInstance().addActivity(this);
			mTextTitle = (TextView) findViewById(R.id.update_text_title);
			mTextUpdateTips = (TextView) findViewById(R.id.update_note_tv);
			mTextUpdateMsg = (TextView) findViewById(R.id.update_msg_tv);
			hasLoadedMsg = (TextView) findViewById(R.id.hasloaded_tv);
			totalSize = (TextView) findViewById(R.id.totalsize_tv);
			loadingBar = (ProgressBar) findViewById(R.id.loading_progressBar);
			confirmUpdateBt = (Button) findViewById(R.id.dialog_button_ok);
			cancelUpdateBt = (Button) findViewById(R.id.dialog_button_cancel);
			installBt = (Button) findViewById(R.id.dialog_button_install);
			closeMv = (ImageView) findViewById(R.id.dialog_close_mv);
			closeMv.setOnClickListener(this);

			Bundle bundle = getIntent().getExtras();
			remoutMsg = bundle.getString("remoutMsg");
			remoteAppUrl = bundle.getString("url");
			isForseUpdate = bundle.getBoolean("isForseUpdatekey");
			toUpdateCode = bundle.getInt("UpdateCode");
			
			LogUtils.e("传过来的message为：" + remoutMsg);
			LogUtils.e("传过来的url为：" + remoteAppUrl);
			LogUtils.e("传过来的isForse为：" + isForseUpdate);
			
			String content = ConfigUtils.getQuietUpdateFileInfo(this);
			File savefile = new File(getFilesDir(), toUpdateCode
					+ ".apk");
			LogUtils.e(TAG, "savefile.path=" + savefile.getAbsolutePath());
			LogUtils.e(TAG, "content=" + content);
			LogUtils.e(TAG, "lenth="+savefile.length());

			// Quiet path: the package is offered for install only when the saved info says the
			// download reached its total and the file on disk has exactly that many bytes. The
			// return skips the normal button listeners and the download state.
			if (!StringUtils.isEmpty(content)) {
				QuietInfo quietInfo = JSON.parseObject(content, QuietInfo.class);
				if (quietInfo != null && quietInfo.sizeDownLoaded >= quietInfo.sizeTotal
						&& savefile != null && savefile.exists()
						&& quietInfo.sizeTotal == savefile.length()) {
					LogUtils.e(TAG, "exists path=" + savefile.getAbsolutePath());
					initQuietUI(savefile);
					
					return;
				}
			}
			
			mTextUpdateMsg.setText(remoutMsg);
			installBt.setOnClickListener(this);
			confirmUpdateBt.setOnClickListener(this);
			cancelUpdateBt.setOnClickListener(this);
			
			//获取下载数据
			loadData = new DownloadData(remoteAppUrl,this);
			apkfile = new File(loadData.filepath);
			if(isForseUpdate){
				closeMv.setVisibility(View.GONE);  //强制更新关闭按钮消失
			}
			//如果服务器推送的新版本比本地的最新版本高的话
			if(toUpdateCode>loadData.loadingVersionCode){
				loadData.setDownloaded(0);
				if(apkfile.exists()){
					apkfile.delete(); //删除不需要的apk
				}
			}
			//如果更新文件不存在，下载的也置为0
			if(apkfile==null || !apkfile.exists()){
				loadData.setDownloaded(0);
				loadData.setFileSize(0);
				LogUtils.e("判断文件为空。。。。。。。。");
			}
			//如果保存在sp中已经下载的为0的情况
			if(loadData.downloaded==0){
				LogUtils.e("已经下载的部分为0。。。。。。。");
				loadData.setLoadingVersion(toUpdateCode);
				loadingBar.setVisibility(View.GONE);
			}
				//如果没有下载完成，下载进度条弹出来，并且显示进度
			if( loadData.downloaded != 0&&loadData.filesize != 0){
					totalSize.setVisibility(View.VISIBLE);
					loadingBar.setVisibility(View.VISIBLE);
					hasLoadedMsg.setVisibility(View.VISIBLE);
					totalSize.setText("共"+getMemorySize(loadData.filesize)+"M");
					hasLoadedMsg.setText("已下载"+(long)loadData.downloaded*100/loadData.filesize+"%");
					loadingBar.setProgress((int)((long)loadData.downloaded*100/loadData.filesize));
					confirmUpdateBt.setBackgroundResource(updateImg[2]);
				}
				//判断如果下载完成，可以进行安装
			if(loadData.downloaded == loadData.filesize && loadData.filesize !=0)
				{
					cancelUpdateBt.setVisibility(View.GONE);
					confirmUpdateBt.setVisibility(View.GONE);
					loadingBar.setVisibility(View.GONE);
					hasLoadedMsg.setVisibility(View.GONE);
					totalSize.setVisibility(View.GONE);
					installBt.setVisibility(View.VISIBLE);
					mIsDownloadFinsh = true;
				}

			// Queries the remote package size on a separate thread and hands the formatted string
			// to handlerSize, which updates the tips text on the main thread.
			new Thread(new Runnable() {
				public void run() {
					String fileSize = getMemorySize(DownLoadTask.getContentLength(remoteAppUrl));
					Message msg = Message.obtain();
					msg.obj = fileSize;
					handlerSize.sendMessage(msg);
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Shows the dialog for a package that is already fully on disk: a red title, no progress bar,
	 * and an install button bound to this file rather than apkfile. Marking the user as notified
	 * keeps the close button and back key from starting QuietUpdateService.
	 */
	private void initQuietUI(final File file) {
		if (file==null || (!file.exists())) {
			return;
		}
		mTextTitle.setText("零流量,免费升级");
		mTextTitle.setTextColor(Color.RED);
		mTextTitle.invalidate();
		loadingBar.setVisibility(View.GONE);
		loadingBar.invalidate();
		mTextUpdateMsg.setText(remoutMsg);
		mTextUpdateMsg.invalidate();
		showInstallButton();
		installBt.setText("马上三秒安装");
		installBt.invalidate();
		installBt.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				PackageUtils.installAPK(file, CheckAppVersionActivity.this);
			}
		});
		mIsNotifyedUser = true;
	}
	
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			// Stops any running task and closes. The quiet service then starts only if quiet
			// download is enabled, its run count is within the limit, it is not already running,
			// and this dialog has neither notified the user nor finished the download.
			case R.id.dialog_close_mv:
				if (loadTask != null) {
					if (!loadTask.isPaused) {
						loadTask.pause();
					}
					loadTask.cancel(true);
					loadTask.isFinished = false;
				}
				this.finish();
				//If we want to start QuietUpdate Service.
				if(MainActivity.ENABLE_QUIET_DOWNLOAD!=0){
					if (QuietUpdateService.gDownLoadedTimes <= MainActivity.ENABLE_QUIET_DOWNLOAD 
							&& !QuietUpdateService.GIS_START_SERVICE 
							&& !mIsNotifyedUser 
							&& !mIsDownloadFinsh){
						Intent intent = new Intent(CheckAppVersionActivity.this, QuietUpdateService.class);
						intent.putExtra("toUpdateCode",toUpdateCode);
						intent.putExtra("remoteAppUrl",remoteAppUrl);
						intent.putExtra("remoutMsg", remoutMsg);
						startService(intent);
						mIsNotifyedUser = true;
					}
				}
			break;
			case R.id.dialog_button_cancel:
				LogUtils.e(TAG,"onClick dialog_button_cancel 取消更新");
				// A forced update cannot be declined: the download is paused, the button switches
				// to resume (clickTime 2), and ForceUpdateDialog is shown instead of closing.
				if(isForseUpdate){
					if(loadTask != null){
						loadTask.pause();
					}
					confirmUpdateBt.setBackgroundResource(updateImg[2]);
					clickTime = 2;
					forseDialog = new ForceUpdateDialog(CheckAppVersionActivity.this, R.style.MyDialog);
					forseDialog.show();
				}else{
					// Declining discards progress: the task is stopped, the saved count is reset
					// and the partial file is deleted before closing. Unlike the close button, the
					// quiet-service check here does not look at mIsDownloadFinsh.
					if (loadTask != null) {
						loadTask.pause();
						loadTask.cancel(true);
						loadTask.isFinished = false;
					}
					loadData.setDownloaded(0);
					if(apkfile.exists()){
						apkfile.delete();
					}
					this.finish();
					LogUtils.e(TAG, "QuietUpdateService.GIS_START_SERVICE QuietUpdateService.GIS_START_SERVICE ="+QuietUpdateService.GIS_START_SERVICE);
					LogUtils.e(TAG, "QuietUpdateService.GIS_START_SERVICE mIsNotifyedUser ="+mIsNotifyedUser);
					//If we want to start QuietUpdate Service.
					if(MainActivity.ENABLE_QUIET_DOWNLOAD!=0){
						if (QuietUpdateService.gDownLoadedTimes <= MainActivity.ENABLE_QUIET_DOWNLOAD 
								&& !QuietUpdateService.GIS_START_SERVICE 
								&& !mIsNotifyedUser){
							LogUtils.e(TAG, "QuietUpdateService.GIS_START_SERVICE if into");
							mIsNotifyedUser = true;
							Intent intent = new Intent(CheckAppVersionActivity.this, QuietUpdateService.class);
							intent.putExtra("toUpdateCode",toUpdateCode);
							intent.putExtra("remoteAppUrl",remoteAppUrl);
							intent.putExtra("remoutMsg", remoutMsg);
							startService(intent);
						}
					}
					LogUtils.e(TAG, "QuietUpdateService.GIS_START_SERVICE END");
				}
			break;
			case R.id.dialog_button_ok:
				// Records when the user accepted the update, then steps the state machine: 0
				// starts a new task, 1 pauses it, 2 resumes it.
				ConfigUtils.setUpdateTime(this, System.currentTimeMillis());
				totalSize.setVisibility(View.VISIBLE);
				loadingBar.setVisibility(View.VISIBLE);
				hasLoadedMsg.setVisibility(View.VISIBLE);
				if(DownLoadTask.length!=0){
					totalSize.setText("共"+getMemorySize(DownLoadTask.length)+"M");
				}
				if(clickTime == 0){
					loadTask = new DownLoadTask(hasLoadedMsg, loadingBar, this, remoteAppUrl);
					loadTask.setUIChangeListener(this);
					loadTask.execute(100);
					confirmUpdateBt.setBackgroundResource(updateImg[4]);
					clickTime = 1;
				}else if(clickTime == 1){
					if(loadTask!=null){
						loadTask.pause();
					}
					confirmUpdateBt.setBackgroundResource(updateImg[2]);
					clickTime = 2;
				}else if(clickTime == 2){
					if(loadTask != null){
						loadTask.continued();
						clickTime = 1;
					}else{
						if(NetUtil.isNetworkAvailable(this)){
							loadTask = new DownLoadTask(hasLoadedMsg, loadingBar, this, remoteAppUrl);
							loadTask.setUIChangeListener(this);
							loadTask.execute(100);
						}
						clickTime = 1;
					}
					confirmUpdateBt.setBackgroundResource(updateImg[4]);
				}
				break;
			case R.id.dialog_button_install:
				// Installs the file path taken from DownloadData, the normal download path.
				PackageUtils.installAPK(apkfile,CheckAppVersionActivity.this);
				
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//将字节转换为可读的文件大小
	public static String getMemorySize(int fileByte){
		DecimalFormat df2 = new DecimalFormat("###.0");
		double temp = fileByte/1024/1024.0;
		return df2.format(temp);
	}
	@Override
	public void showInstallButton() {
		installBt.setVisibility(View.VISIBLE);
		mIsDownloadFinsh = true;
		cancelUpdateBt.setVisibility(View.GONE);
		confirmUpdateBt.setVisibility(View.GONE);
		confirmUpdateBt.setBackgroundResource(updateImg[2]);
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A forced update consumes the back key and shows ForceUpdateDialog. Otherwise the same
		// quiet-service conditions as the close button are checked before the key passes to the
		// superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if(isForseUpdate){
				forseDialog = new ForceUpdateDialog(CheckAppVersionActivity.this, R.style.MyDialog);
				forseDialog.show();
				return true;
			}else{
				LogUtils.e(TAG, "QuietUpdateService.GIS_START_SERVICE QuietUpdateService.GIS_START_SERVICE ="+QuietUpdateService.GIS_START_SERVICE);
				LogUtils.e(TAG, "QuietUpdateService.GIS_START_SERVICE mIsNotifyedUser ="+mIsNotifyedUser);
				if (MainActivity.ENABLE_QUIET_DOWNLOAD!=0 && QuietUpdateService.gDownLoadedTimes <= MainActivity.ENABLE_QUIET_DOWNLOAD
						&& !QuietUpdateService.GIS_START_SERVICE  && !mIsNotifyedUser && !mIsDownloadFinsh ){
					LogUtils.e(TAG, "QuietUpdateService.GIS_START_SERVICE if into");
					mIsNotifyedUser = true;
					Intent intent = new Intent(CheckAppVersionActivity.this, QuietUpdateService.class);
					intent.putExtra("toUpdateCode",toUpdateCode);
					intent.putExtra("remoteAppUrl",remoteAppUrl);
					intent.putExtra("remoutMsg", remoutMsg);
					startService(intent);
				}
				LogUtils.e(TAG, "QuietUpdateService.GIS_START_SERVICE END");
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	public boolean onTouchEvent(MotionEvent event) 
	{   
	    
	    // A press outside the window is consumed here, so it never reaches the superclass handler.
	    if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)) 
	    {
	        return true;
	    }
	    return super.onTouchEvent(event);
	}
	private boolean isOutOfBounds(Activity context, MotionEvent event) 
	{
	    final int x = (int) event.getX();
	    final int y = (int) event.getY();
	    // Event coordinates are relative to the window. A point counts as outside if it lies left
	    // of or above the window by more than the touch slop, or beyond the decor view's width or
	    // height by more than it. With a slop of 16 px, x = -20 is outside and x = -10 is not.
	    final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
	    final View decorView = context.getWindow().getDecorView();
	    return (x < -slop) || (y < -slop)
	            || (x > (decorView.getWidth() + slop))
	            || (y > (decorView.getHeight() + slop));
	}
	@Override
	public void changeState() {
		// Posting message 0 lets uiHandler, bound to the main thread, stop the download and switch
		// the button to resume.
		uiHandler.sendEmptyMessage(0);
	}

	/**
	 * Message 0 means stop: the task is paused and dropped, so the next OK press builds a new one.
	 * Any other value is a byte count, shown as the total size.
	 */
	private Handler uiHandler = new Handler(new Handler.Callback(){

		@Override
		public boolean handleMessage(android.os.Message msg) {
			if(msg.what ==0){
				//停止更新
				if(loadTask != null){
					loadTask.pause();
					loadTask = null;
					clickTime = 2;
				}
				confirmUpdateBt.setBackgroundResource(updateImg[2]);
			}else{
				totalSize.setText("共"+getMemorySize(msg.what)+"M");
			}
			return true;
		}
	});

	@Override
	public void showFileSize(int fileSize) {
		// The size travels in the message's what field, which uiHandler reads as bytes.
		uiHandler.sendEmptyMessage(fileSize);
		
	}
}
