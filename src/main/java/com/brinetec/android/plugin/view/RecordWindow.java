/*
 * Shows a full-screen popup that records a short microphone clip to a fixed file in the app's
 * files directory, lets the user play it back, and passes its path to a callback on finish.
 * Starting a recording also starts a background thread that calls stopRecord after the time limit.
 * Meanwhile a Handler ticks a seconds label and re-enables the buttons once the count passes the
 * limit. The isRecording and isPlaying flags keep recording and playback apart, and a static
 * instance cleared in dismiss keeps one window at a time.
 */
package com.brinetec.android.plugin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.brinetec.android.plugin.pub.Constant;
import com.brinetec.android.plugin.util.ResUtil;
import com.brinetec.android.plugin.util.SystemUtil;

import java.io.File;
import java.io.IOException;

@SuppressLint("ViewConstructor")
public class RecordWindow extends PopupWindow {
	/**
	 * Shared instance; while it is non-null, popBrinetecRecord returns it and ignores the new
	 * context, time and callback.
	 */
	private static RecordWindow recordWindow;
	/**
	 * Volatile because stopRecord clears it on the StopRecordTask thread while the button handlers
	 * read it on the UI thread.
	 */
	public volatile boolean isRecording;
	public boolean isPlaying;
	TextView lblTime;
	// 录制按钮
	Button btnStart;
	// 完成按钮
	Button btnFinish;
	// 撤消按钮
	Button btnCancel;
	// 播放按钮
	Button btnPlay;
	Context mContext;
	// 录音文件：应用 files 目录下的 Constant.TEMP_RECORD_PATH
	String recordPath;
	Handler handler;
	/**
	 * Seconds counted so far; stop resets it to 0 for the next recording.
	 */
	int time;
	/*
	 * 倒计时
	 */
	Runnable timeRun = new Runnable() {
		// The first run comes from handler.post, so time becomes 1 at once. With recordTime 5 the
		// label shows 1 to 6; at 6 the check passes, stop cancels the reposted tick and the toast
		// reports 5 seconds.
		public void run() {
			++time;
			lblTime.setText(time + "秒");
			// The next tick is posted before the limit check, which is why stop must remove the
			// pending callback.
			handler.postDelayed(timeRun, 1000);

			// 录音时长到后，停止计时，并弹出提示信息。
			if (time > recordTime){
				stop();
			}
		}

		// Resets only the UI; the recorder itself is stopped by StopRecordTask.
		private void stop() {
			lblTime.setVisibility(View.GONE);
			handler.removeCallbacks(timeRun);
			Toast.makeText(mContext, "您录制了 " + (time - 1) + " 秒钟的音频", Toast.LENGTH_LONG).show();
			time = 0;
			// 在停止录制后，可允许其它按钮的操作
			btnFinish.setEnabled(true);
			btnPlay.setEnabled(true);
			btnStart.setEnabled(true);
			btnCancel.setEnabled(true);
		}
	};
	
	// 录音完成后的回调事件
	IRecordWindowCallBack mCallBack;
	private View mView;

	/**
	 * @param recordTime
	 *            录音时间
	 */
	private RecordWindow(View contentView, int width, int height, boolean focusable, Context context, int recordTime) {
		super(contentView, width, height, focusable);
		mContext = context;
		// Every recording writes to this same file, so the callback receives the same path each
		// time.
		recordPath = new File(context.getFilesDir(), Constant.TEMP_RECORD_PATH).getPath();
		mView = contentView;
		// Field initializers run before this body, so the value passed here replaces the default 5
		// of recordTime.
		this.recordTime = recordTime;
		initViews();
	}

	private View findViewById(String id) {
		return ResUtil.findViewById(mView, mContext, id);
	}

	private void initViews() {
		handler = new Handler();
		lblTime = (TextView) findViewById("time");
		btnStart = (Button) findViewById("btnStart");
		// Only a 0 result from startRecord locks the buttons and starts the ticker; any other code
		// leaves the window as it was.
		btnStart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 录音
				if (startRecord(recordTime) == 0) {
					// 在录音未完成时，不允许其它的操作。
					btnFinish.setEnabled(false);
					btnPlay.setEnabled(false);
					btnStart.setEnabled(false);
					btnCancel.setEnabled(false);
					lblTime.setVisibility(View.VISIBLE);
					handler.post(timeRun);
				}
			}
		});
		btnPlay = (Button) findViewById("btnPlay");
		btnPlay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startPlay();
			}
		});
		// Play and Finish start disabled and are enabled only when a countdown ends.
		btnPlay.setEnabled(false);
		btnFinish = (Button) findViewById("btnFinish");
		btnFinish.setOnClickListener(new View.OnClickListener() {
			// Finish is ignored during recording or playback; otherwise it passes recordPath to
			// the callback, if set, then closes the window.
			public void onClick(View v) {
				// 在录音或播放未完成时，不允许完成操作。
				if (!isRecording && !isPlaying) {
					if (mCallBack != null) {
						mCallBack.callBack(recordPath);
					}
					dismiss();
				}
			}
		});
		btnFinish.setEnabled(false);
		btnCancel = (Button) findViewById("btnCancel");
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 点击撤消按钮，关闭窗口
				dismiss();
			}
		});
	}

	/**
	 * 显示窗口函数
	 */
	public static RecordWindow popBrinetecRecord(Context context, View view, int recordTime,
			IRecordWindowCallBack recordCallBack) {
		View mView = ResUtil.getResLayout(context, "brinetec_plugin_record");
		// The layout is inflated on every call but used only when a new window is built.
		if (recordWindow == null) {
			recordWindow = new RecordWindow(mView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false,
					context, recordTime);
			recordWindow.setBackgroundDrawable(new BitmapDrawable());
			recordWindow.update();
			recordWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			recordWindow.setRecordWindowCallBack(recordCallBack);
		}
		return recordWindow;
	}

	/**
	 * 录制时间，默认5秒
	 */
	int recordTime = 5;

	private MediaRecorder mRecorder;

	/**
	 * 功能描述：开始录音
	 * 
	 * 输出： 0=可录音，1=手机sdCard不可用，2=正在播放，
	 * 3=正在录音，4=录音失败
	 * 
	 * @param recordTime
	 *            录音时间（秒），到时后停止录音
	 */
	final synchronized int startRecord(int recordTime) {
		if (SystemUtil.isCanUseSdCard() == false) {
			return 1;
		}
		if (isPlaying) {
			return 2;
		}
		if (isRecording) {
			return 3;
		}
		try {
			// Creates the file if it is absent; an IOException here or in prepare releases any
			// recorder and returns 4.
			new File(recordPath).createNewFile();
			mRecorder = new MediaRecorder();
			// 使用MIC麦克风
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// 设置MediaRecorder的输出格式
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mRecorder.setOutputFile(recordPath);
			// 设置音频的编码格式
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// 准备录音
			mRecorder.prepare();
			// 开始录音
			mRecorder.start();
			// This thread and the UI ticker both use recordTime, so recording ends close to when
			// the countdown ends.
			Thread timeThread = new Thread(new StopRecordTask(recordTime));
			timeThread.start();
			isRecording = true;
			return 0;
		} catch (IOException e) {
			if (mRecorder != null) {
				mRecorder.release();
				mRecorder = null;
			}
			isRecording = false;
			return 4;
		}
	}

	/**
	 * 窗口关闭函数
	 */
	@Override
	public void dismiss() {
		// Cancels any pending tick before the handler reference is dropped.
		handler.removeCallbacks(timeRun);
		handler = null;
		// Clearing the static instance lets the next popBrinetecRecord build a fresh window.
		recordWindow = null;
		// Stops playback if it is running; a recording in progress is left to its StopRecordTask.
		stopPlay();
		super.dismiss();
	}

	/**
	 * 描述：设置录音完成后的回调
	 * 
	 * @param callBack
	 */
	public void setRecordWindowCallBack(IRecordWindowCallBack callBack) {
		mCallBack = callBack;
	}

	private MediaPlayer mPlayer;

	/**
	 * 
	 * 功能描述：开始播放
	 * 
	 * @return 0=开始播放，1=正在录音，2=正在播放，3=播放失败
	 */
	public int startPlay() {
		if (isRecording) {
			return 1;
		}
		if (isPlaying) {
			return 2;
		}
		try {
			mPlayer = new MediaPlayer();
			mPlayer.setDataSource(recordPath);
			mPlayer.prepare();
			mPlayer.start();
			// When the clip ends the listener releases the player and clears isPlaying, which lets
			// recording or another playback start.
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
					mPlayer = null;
					isPlaying = false;
				}
			});
			isPlaying = true;
			return 0;
		} catch (IOException e) {
			isPlaying = false;
			return 3;
		}
	}

	/**
	 * 
	 * 功能描述：停止播放
	 * 
	 * @return 0=成功，1=失败
	 */
	public int stopPlay() {
		try {
			// The isPlaying guard keeps a player already released by the completion listener from
			// being released again.
			if (isPlaying) {
				mPlayer.release();
				mPlayer = null;
				isPlaying = false;
			}
			return 0;
		} catch (Exception e) {
			return 1;
		}
	}

	/**
	 * 功能描述：停止录音
	 * 
	 * @return 0=成功，1=失败
	 */
	public synchronized int stopRecord() {
		try {
			// StopRecordTask calls this off the UI thread; it shares the instance lock with
			// startRecord, so the two never touch mRecorder at once.
			if (isRecording) {
				mRecorder.stop();
				mRecorder.release();
				mRecorder = null;
				isRecording = false;
			}
			return 0;
		} catch (Exception e) {
			// If stop throws, the recorder is still released and the flag cleared so a new
			// recording can begin.
			if (mRecorder != null) {
				mRecorder.release();
				mRecorder = null;
			}
			isRecording = false;
			return 1;
		}
	}

	/**
	 * 此线程是为了在达到规定的录音时间后停止录音
	 */
	private class StopRecordTask implements Runnable {
		private final int recordTime;

		public StopRecordTask(int recordTime) {
			this.recordTime = recordTime;
		}

		public void run() {
			try {
				// The sleep takes milliseconds, so 5 seconds becomes 5000; an interrupt skips
				// stopRecord.
				Thread.sleep(recordTime * 1000);
				stopRecord();
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * 此接口专为RecordWindow类准备
	 */
	public interface IRecordWindowCallBack {
		/**
		 * 回调函数，返回所生成的音频
		 * 
		 * @param strAudioFilePath
		 *            音频文件的路径地址
		 */
		public void callBack(String strAudioFilePath);
	}

}
