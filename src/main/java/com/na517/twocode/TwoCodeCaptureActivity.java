/*
 * Runs a camera barcode scanner and routes each decoded text. onResume opens the camera at once if
 * the preview surface still exists, or otherwise waits for surfaceCreated. onPause stops the
 * decode handler, closes the camera driver and releases the beep player, in that order.
 * handleDecode beeps and vibrates, then shows plain text in TwoCodeResultActivity or passes a URL
 * through showDialog. The flash state lives in the stored "isON" preference, which initView,
 * initCamera and the flash button all read.
 */
package com.na517.twocode;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.na517.R;
import com.na517.common.CommonDialog;
import com.na517.flight.BaseActivity;
import com.na517.twocode.camera.CameraManager;
import com.na517.twocode.decoding.CaptureActivityHandler;
import com.na517.twocode.decoding.InactivityTimer;
import com.na517.twocode.view.ViewfinderView;
import com.na517.util.SPUtils;
import com.na517.util.ToastUtil;
import com.na517.util.reddot.RedDotOperation;

import java.io.IOException;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This activity opens the camera and scans barcodes. It draws a viewfinder
 * to help the user place the barcode correctly.
 * 
 */
public class TwoCodeCaptureActivity extends BaseActivity implements
		SurfaceHolder.Callback,View.OnClickListener {

	/**
	 * The beep plays at a tenth of full volume on both channels, and vibration lasts 200 ms.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	private static final long VIBRATE_DURATION = 200L;

	private CaptureActivityHandler mHandler;
	private ViewfinderView mViewfinderView;
	/**
	 * True only between surfaceCreated and surfaceDestroyed. onResume uses it to decide whether
	 * the camera can open immediately.
	 */
	private boolean mHasSurface;
	/**
	 * Reset to null on every resume and handed unchanged, with the character set, to the handler.
	 */
	private Vector<BarcodeFormat> mDecodeFormats;
	private String mCharacterSet;
	private InactivityTimer mInactivityTimer;
	private MediaPlayer mMediaPlayer;
	private boolean mPlayBeep;
	private boolean mVibrate;
	
	//闪光灯
	private SPUtils mSpUtils;
	private FrameLayout mFrameLayout;
    private TextView mTvTip;
    //闪光灯开关
    private ImageView mIvOpenFlashing;
    private ImageView mIvBack;
    private ImageView mIvTip;
    
    //默认闪光灯是关闭的
    private boolean mIsFlashOn = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_capture);

		// 初始化 CameraManager
		if(CameraManager.get()==null){
			CameraManager.init(getApplication());
		}
		
		mTitleBar.setVisibility(View.GONE);
		
		initView();
		
		// 未读提示的小红点
		RedDotOperation.clearRedDot(TwoCodeCaptureActivity.this, "039");
	}
	
	private void initView(){
		mFrameLayout = (FrameLayout)findViewById(R.id.camera_frame);
		mViewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		mIvOpenFlashing = (ImageView) findViewById(R.id.iv_camera_flashing);
		mIvBack = (ImageView) findViewById(R.id.iv_camera_back);
		mIvTip = (ImageView) findViewById(R.id.iv_camera_tip);
		mIvBack.setOnClickListener(this);
		mIvTip.setOnClickListener(this);
		mIvOpenFlashing.setOnClickListener(this);

		getTipTv();

		if(mSpUtils == null) {
			mSpUtils = new SPUtils(TwoCodeCaptureActivity.this, "flashlight"); 
		}
        // The icon only reflects the stored flash preference; the camera flash itself is switched
        // in initCamera.
        mIsFlashOn = mSpUtils.getValue("isON", false);
        if(mIsFlashOn) {
        	mIvOpenFlashing.setImageResource(R.drawable.flashing_on);
        } else {  
        	mIvOpenFlashing.setImageResource(R.drawable.flashing_off);
        }
    	
		mHasSurface = false;
		mInactivityTimer = new InactivityTimer(TwoCodeCaptureActivity.this);
	}
	
	@SuppressWarnings("deprecation")
	private void getTipTv(){
		mTvTip = new TextView(TwoCodeCaptureActivity.this);
		
		WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
 		Display display = manager.getDefaultDisplay();
 		
 		// The scan frame width is three quarters of the screen width, clamped to 300–600 px, and
 		// the tip sits below it. Example: a 1080 px screen gives 810, clamped to 600, so the top
 		// margin is 540 + 600 - 50 = 1090. A 320 px screen gives 240, raised to 300, so the margin
 		// is 160 + 300 - 50 = 410.
 		int width = display.getWidth()*3/4;  //获取屏幕的宽
		if(width < 300) {
			width = 300;
		}
		if(width>600){
			width = 600;
		}
 		int height = width;
 		int MarginTopNum = display.getWidth()/2 + height - 50;
		
		FrameLayout.LayoutParams tvParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// 设置tv中的内容居中
		tvParams.gravity = Gravity.CENTER_HORIZONTAL;
		tvParams.setMargins(0, MarginTopNum, 0, 0);
		mTvTip.setText("将二维码放入框中，即可自动扫描");
		mTvTip.setTextColor(getResources().getColor(R.color.white));
		mTvTip.setTextSize(16);
		
		// 将提示文字添加到相机布局上
		mFrameLayout.addView(mTvTip, tvParams);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (mHasSurface) {
			// activity在paused时但不会stopped,因此surface仍旧存在；
			// surfaceCreated()不会调用，因此唤醒的时候在此初始化 Camera
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
		}
		mDecodeFormats = null;
		mCharacterSet = null;

		mPlayBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes turn the beep off, but vibration is still enabled below.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			mPlayBeep = false;
		}
		initBeepSound();
		mVibrate = true;

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mHandler != null) {
			// The handler is stopped and dropped before the camera driver closes. Nulling it lets
			// initCamera build a fresh handler on the next resume.
			mHandler.quitSynchronously();
			mHandler = null;
		}
		CameraManager.get().closeDriver();
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	@Override
	protected void onDestroy() {
		mInactivityTimer.shutdown();
		super.onDestroy();
	}

	/**
	 * 处理扫描结果
	 * 
	 * @param result
	 * @param barcode
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		mInactivityTimer.onActivity();
		playBeepSoundAndVibrate();

		String resultString = result.getText();
		// Empty text only shows a failure toast; the beep and vibration have already run.
		if ("".equals(resultString)) {
			ToastUtil.showMessage(mContext, "Scan failed!");
		} else {
			String httpPatterString = "[a-zA-z]+://[^\\s]*";

			Pattern httpPatter = Pattern.compile(httpPatterString);
			Matcher m = httpPatter.matcher(resultString);
			if (m.matches()) {
				showDialog(resultString);
			} else { // 是二维码
				Bundle bundle = new Bundle();
				bundle.putString("resultString", resultString);
				bundle.putInt("enterType", TwoCodeResultActivity.SHOW_LL);
				qStartActivity(TwoCodeResultActivity.class,bundle);
			}
		}
	}

	/**
	 * 弹窗提示是否跳转到外部链接
	 * 
	 * @param resultString
	 */
	private void showDialog(String resultString) {
		// 是网页
		final Bundle bundle = new Bundle();
		bundle.putString("resultString", resultString);
		// 2 equals TwoCodeResultActivity.SHOW_WEBVIEW, so the result screen loads the link in its
		// WebView.
		bundle.putInt("enterType", 2);
		// Own-site links open directly, without a prompt and without finishing this screen; any
		// other link needs confirmation first.
		if (isOwnSiteUrl(resultString)) {
			qStartActivity(TwoCodeResultActivity.class,bundle);
		} else {
			CommonDialog mCommnDialog = new CommonDialog(mContext, getResources().getString(R.string.towcode_tip), resultString,
	                0,
	                new CommonDialog.OnCustomDialogListener() {
	            @Override
	            public void clickOk() {
	                // Confirming opens the link and also finishes the scanner.
	                qStartActivity(TwoCodeResultActivity.class,bundle);
	                TwoCodeCaptureActivity.this.finish();
	            }

	            @Override
	            public void clickCancel() {
	            	// Cancel keeps the user on the scanner and, when a handler exists, asks it to
	            	// restart preview and decoding.
	            	if (mHandler != null) {
	            		mHandler.restartPreviewAndDecode();
	            	}
	            }
	        });
	        mCommnDialog.show();
		}
	}

	/**
	 * Returns true only for http or https links whose host is the fixed domain or one of its
	 * subdomains, compared case-insensitively. A host of the form x.<domain> passes the suffix
	 * test. A host that merely ends in the domain's letters, with no dot before them, fails it.
	 */
	private static boolean isOwnSiteUrl(String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		// Text with no scheme or no host, such as a bare path, is rejected here.
		if (scheme == null || host == null) {
			return false;
		}
		scheme = scheme.toLowerCase(Locale.ENGLISH);
		if (!"http".equals(scheme) && !"https".equals(scheme)) {
			return false;
		}
		host = host.toLowerCase(Locale.ENGLISH);
		return host.equals("travelpay.example") || host.endsWith(".travelpay.example");
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// The preference is re-read on every open, so the camera starts with the last stored
			// flash choice.
			if(mSpUtils == null) {
				mSpUtils = new SPUtils(TwoCodeCaptureActivity.this, "flashlight"); 
			}
	        mIsFlashOn = mSpUtils.getValue("isON", false);
			CameraManager.get().openDriver(surfaceHolder);
			CameraManager.get().openFlashing(mIsFlashOn);
		} catch (IOException ioe) {
			ToastUtil.showMessage(mContext, "无法打开相机，请检查相机权限或是否被其他应用占用");
			return;
		} catch (RuntimeException e) {
			ToastUtil.showMessage(mContext, "无法打开相机，请检查相机权限或是否被其他应用占用");
			return;
		} catch(Exception e) {
			Log.e("TL",e.getMessage()+"");
		}
		// At most one handler exists at a time. onPause nulls it, so each resume builds a new one.
		if (mHandler == null) {
			mHandler = new CaptureActivityHandler(TwoCodeCaptureActivity.this,
					mDecodeFormats, mCharacterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard stops a repeated callback from opening the camera twice.
		if (!mHasSurface) {
			mHasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so the next onResume registers the callback and waits, instead of opening the
		// camera on a destroyed surface.
		mHasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return mViewfinderView;
	}

	public Handler getHandler() {
		return mHandler;
	}

	public void drawViewfinder() {
		mViewfinderView.drawViewfinder();
	}

	private void initBeepSound() {
		// A player is created only when beeping is allowed and none exists. onPause releases it,
		// so each resume prepares a new one.
		if (mPlayBeep && mMediaPlayer == null) {
			// 初始化扫描提示音
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setOnCompletionListener(mBeepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mMediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				// The descriptor is closed only after setDataSource succeeds.
				file.close();
				mMediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mMediaPlayer.prepare();
			} catch (IOException e) {
				// On failure the player is dropped, so playBeepSoundAndVibrate skips the sound and
				// only vibrates.
				mMediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		if (mPlayBeep && mMediaPlayer != null) {
			mMediaPlayer.start();
		}
		if (mVibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener mBeepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinds after each play, so the next start plays the beep from its beginning.
			mediaPlayer.seekTo(0);
		}
	};

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_camera_back:
			finish();
			break;
		case R.id.iv_camera_tip:
			Toast.makeText(this, "你点击了提示按钮", Toast.LENGTH_LONG).show();
			break;
		case R.id.iv_camera_flashing:
			if(mSpUtils == null) {
				mSpUtils = new SPUtils(TwoCodeCaptureActivity.this, "flashlight"); 
			}
			// The stored value, not the field, decides the new state. It is flipped, saved, shown
			// on the icon and sent to the camera. A camera IOException is only printed, and the
			// saved state and icon stay changed.
			mIsFlashOn = mSpUtils.getValue("isON", false);
			if(mIsFlashOn) {
				mIvOpenFlashing.setImageResource(R.drawable.flashing_off);
				mSpUtils.setValue("isON", false);
				mIsFlashOn = false;		
				Log.d("TL","闪光灯关");
				try {
					CameraManager.get().openFlashing(mIsFlashOn);
				} catch (IOException e) {
					e.printStackTrace();
				}				
			} else {
				mIvOpenFlashing.setImageResource(R.drawable.flashing_on);
				mSpUtils.setValue("isON", true);
				mIsFlashOn = true;
				Log.d("TL","闪光灯开");
				try {
					CameraManager.get().openFlashing(mIsFlashOn);
				} catch (IOException e) {
					e.printStackTrace();
				}				
			}
			
			break;
		}
		
	}
}
