/*
 * Records a short MPEG-4 clip with sound into the app's files directory and lets the user replay,
 * accept or discard it. onCreate calls init to read the time limit and an optional size, then
 * initViews wires the buttons and a surface callback that opens a camera for preview. startRecord
 * releases that preview camera and hands the surface to a MediaRecorder. timeRun counts seconds on
 * a handler created during onCreate and calls stop once the limit is passed. stop ends the
 * recording, reopens the preview, enables all buttons and sets isOk, which decides whether the
 * confirm button returns RESULT_OK.
 */
package com.brinetec.android.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brinetec.android.plugin.pub.PluginUtil;
import com.brinetec.android.plugin.util.ResUtil;

import java.io.File;
import java.io.IOException;

public class BrinetecVedioActivity extends Activity {

	/**
	 * Limit in seconds, replaced in init by the vedioTime extra. timeRun compares the elapsed
	 * count against it.
	 */
	int recordTime = 3;

	Camera mCamera;
	Handler mHandler;

	private boolean isRecording;
	/**
	 * The 320x240 default capture size is kept when the VedioWidth or VedioHeight config value is
	 * missing or not an integer.
	 */
	private int width = 320;
	private int height = 240;
	TextView txtTime;
	/**
	 * Seconds elapsed in the current recording. timeRun advances it, and stop resets it to 0.
	 */
	int time;

	/**
	 * True after stop completes, and false after a failed start or stop.
	 */
	boolean isOk;

	private Button btnStart;
	private Button btnPlay;
	private Button btnCancel;
	private Button btnFinish;

	private SurfaceView mSurfaceView;
	private SurfaceHolder mSufaceHolder;
	private MediaRecorder mRecorder;

	/**
	 * Does nothing once mCamera is null, so callers may invoke it more than once.
	 */
	final void closeCamera() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * Looks up a view by its resource name through ResUtil instead of by a compiled id.
	 */
	private View findViewById(String resID) {
		return findViewById(ResUtil.getResId(this, resID));
	}

	private void init() {
		recordTime = getIntent().getExtras().getInt("vedioTime");
		// Each parse failure is swallowed, so width and height keep their defaults.
		try {
			width = Integer.parseInt(PluginUtil.getConfigValue("VedioWidth"));
		} catch (Exception e) {
		}
		try {
			height = Integer.parseInt(PluginUtil.getConfigValue("VedioHeight"));
		} catch (Exception e) {
		}
		Log.i("brinetec", "BrinetecVedioActivity -init toTime=" + this.recordTime);
		Log.i("brinetec", "BrinetecVedioActivity -init width=" + this.width);
		Log.i("brinetec", "BrinetecVedioActivity -init height=" + this.height);
	}

	private void initViews() {
		// 显示时间
		txtTime = (TextView) findViewById("time");

		// 录像 按钮
		btnStart = (Button) findViewById("luXiang_bt");
		btnStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startRecord();
			}
		});

		// 播放按钮
		btnPlay = (Button) findViewById("bofang_bt");
		btnPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startPlay();
			}
		});
		// Play and confirm stay disabled until a recording has stopped, because no clip exists
		// before then.
		btnPlay.setEnabled(false);

		// 确认按钮
		btnFinish = (Button) findViewById("queren");
		btnFinish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("brinetec", "BrinetecVedioActivity -btnFinish onClick");
				// RESULT_OK is returned only after a recording stopped cleanly. Otherwise the result
				// is 1.
				BrinetecVedioActivity.this.setResult(BrinetecVedioActivity.this.isOk ? RESULT_OK : 1);
				BrinetecVedioActivity.this.finish();
			}
		});
		btnFinish.setEnabled(false);

		// 取消按钮
		btnCancel = (Button) findViewById("cancel");
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BrinetecVedioActivity.this.setResult(RESULT_CANCELED);
				BrinetecVedioActivity.this.finish();
			}
		});

		mHandler = new Handler();

		mSurfaceView = (SurfaceView) findViewById("surfaceview");
		mSurfaceView.getHolder().setType(
				SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// The surface buffer is fixed at 800x480 whatever the view size. The recording size is set
		// separately in startRecord.
		mSurfaceView.getHolder().setFixedSize(800, 480);
		mSufaceHolder = mSurfaceView.getHolder();
		mSufaceHolder.setKeepScreenOn(true);
		mSufaceHolder.addCallback(new Callback() {

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
				// Relies on surfaceCreated having opened mCamera, since the holder reports created
				// before changed.
				mCamera.startPreview();
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// Opens a camera only when none is held, so a surface recreated after stop() has
				// reopened one does not open a second.
				if (mCamera == null) {
					mCamera = Camera.open();
					try {
						mCamera.setPreviewDisplay(holder);
					} catch (IOException e) {
						Log.e("brinetec","BrinetecVedioActivity -initViews.mSufaceHolder.surfaceCreated error.", e);
					}
				}
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				closeCamera();
			}
		});
	}

	/**
	 * Hands the last recorded file to any app that handles video/mp4. A failure, such as no
	 * matching app, is shown as a toast.
	 */
	final void startPlay() {
		try {
			String mfileName = "brinetecVedio.mp4";
			Uri uri = Uri.fromFile(new File(getFilesDir(), mfileName));  
		    Intent intent = new Intent(Intent.ACTION_VIEW);  
		    intent.setDataAndType(uri, "video/mp4");  
		    startActivity(intent);
		} catch (Exception e) {
			Log.e("brinetec", "BrinetecVedioActivity -startPlay error.", e);
			Toast.makeText(this, "视频播放失败！", Toast.LENGTH_LONG).show();
		}
	}

	final void startRecord() {
		Log.i("brinetec", "BrinetecVedioActivity -startRecord ...");
		// Repeat clicks while recording are ignored. All four buttons are disabled, so only the
		// timer can end the recording.
		if (!isRecording) {
			this.isRecording = true;
			btnStart.setEnabled(false);
			btnCancel.setEnabled(false);
			btnPlay.setEnabled(false);
			btnFinish.setEnabled(false);
			try {
				// Releases the preview camera so that the recorder's CAMERA video source can open
				// the device itself.
				closeCamera();

				String mfileName = "brinetecVedio.mp4";

				File myRecAudioFile = new File(getFilesDir(), mfileName);
				// Every take uses this same file name, which startPlay also reads.
				myRecAudioFile.createNewFile();
				mRecorder = new MediaRecorder();

				// MediaRecorder needs this order: sources before the output format, size and
				// encoders after it, then prepare and start.
				mRecorder.setPreviewDisplay(mSurfaceView.getHolder()
						.getSurface());
				mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
				mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				mRecorder.setVideoSize(this.width, this.height);
				mRecorder.setVideoFrameRate(4);
				mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
				mRecorder
						.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				// 30 * 60 * 1000 ms is a 30-minute cap. The timer's recordTime check normally ends
				// the recording.
				mRecorder.setMaxDuration(30 * 60 * 1000);
				mRecorder.setOutputFile(myRecAudioFile.getAbsolutePath());
				mRecorder.prepare();
				mRecorder.start();

				txtTime.setVisibility(View.VISIBLE);

				// post runs timeRun at once, so time reads 1 right at the start of recording.
				mHandler.post(timeRun);

			} catch (Exception e) {
				Log.e("brinetec", "BrinetecVedioActivity -startRecord error.", e);
				// Frees the recorder that did not start; stop() then reopens the preview and enables the
				// buttons, and the failure keeps isOk false.
				if (mRecorder != null) {
					mRecorder.release();
					mRecorder = null;
				}
				// Cleared before stop() so that stop skips the recorder branch and only reopens
				// the preview and the buttons.
				this.isRecording = false;
				stop();
				this.isOk = false;
				Toast.makeText(this, "视频录制失败...", Toast.LENGTH_LONG).show();
			}
		}
	}

	final void stop() {
		try {
			if (isRecording) {
				mRecorder.stop();
				mRecorder.release();
				mRecorder = null;
				// Cancels the tick that timeRun posted just before calling stop, so counting ends.
				mHandler.removeCallbacks(timeRun);
				txtTime.setVisibility(View.GONE);
				// With recordTime 3, the ticks give time 1, 2, 3 and 4, and stop runs at 4. The
				// toast reports 4 - 1 = 3 seconds, because the first tick fires immediately.
				int videoTime = time;
				time = 0;
				this.isRecording = false;
				Toast.makeText(this, "您录制了 " + (videoTime - 1) + " 秒钟的视频",
						Toast.LENGTH_LONG).show();
			}
			if (mCamera == null) {
				mCamera = Camera.open();
				try {
					mCamera.setPreviewDisplay(mSufaceHolder);
				} catch (IOException e) {
					Log.e("brinetec", "BrinetecVedioActivity -stop.mCamera.setPreviewDisplay error.", e);
				}
			}
			// Runs whether or not a recording was active, which the error path in startRecord
			// relies on.
			mCamera.startPreview();
			btnStart.setEnabled(true);
			btnCancel.setEnabled(true);
			btnPlay.setEnabled(true);
			btnFinish.setEnabled(true);
			this.isOk = true;
		} catch (Exception e) {
			Log.e("brinetec", "BrinetecVedioActivity -stop error.", e);
			this.isOk = false;
			Toast.makeText(this, "视频停止失败...", Toast.LENGTH_LONG).show();
		}
	}

	Runnable timeRun = new Runnable() {

		@Override
		public void run() {
			time += 1;
			txtTime.setText(time + "秒");
			// The next tick is posted before the limit check, and stop removes it again when the
			// limit is reached.
			mHandler.postDelayed(timeRun, 1000);
			if (time > recordTime) {
				stop();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("brinetec", "BrinetecVedioActivity -onCreate ...");
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResUtil.getResLayoutId(this, "brinetec_plugin_vedio"));
		init();
		initViews();
		Log.i("brinetec", "BrinetecVedioActivity -onCreate ok.");
	}

	@Override
	protected void onDestroy() {
		Log.i("brinetec", "BrinetecVedioActivity -onDestroy ...");
		// Stops the timer first so that no pending tick runs after destruction.
		mHandler.removeCallbacks(timeRun);
		closeCamera();
		// A recorder still set here, as when the activity is destroyed mid-recording, is stopped
		// and released.
		if (mRecorder != null) {
			mRecorder.stop();
			mRecorder.release();
		}
		super.onDestroy();
		Log.i("brinetec", "BrinetecVedioActivity -onDestroy ok.");
	}
}
