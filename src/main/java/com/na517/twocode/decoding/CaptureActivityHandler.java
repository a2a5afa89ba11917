/*
 * Runs the scan loop on the thread of this Handler. The constructor starts camera preview and asks
 * for a frame. Each frame message is decoded with zxing: a miss asks for the next frame, while a
 * hit stops the loop and hands the result to the activity. mRunning gates the loop, so frames
 * arriving after a result or after quitSynchronously are dropped. CameraManager.init must have run
 * before construction, and frames only come once the camera has been opened.
 */
package com.na517.twocode.decoding;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.na517.twocode.TwoCodeCaptureActivity;
import com.na517.twocode.camera.CameraManager;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 扫描界面的消息处理：向相机要预览帧，用 zxing 解码，解出后交给 activity.handleDecode，否则再要下一帧。
 */
public final class CaptureActivityHandler extends Handler {

	/**
	 * Message code passed to requestPreviewFrame and matched in handleMessage.
	 */
	private static final int DECODE = 1;

	private final TwoCodeCaptureActivity mActivity;
	private final MultiFormatReader mReader = new MultiFormatReader();
	/**
	 * True while a decode loop is active; cleared on a result or on quit.
	 */
	private boolean mRunning;

	public CaptureActivityHandler(TwoCodeCaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		mActivity = activity;
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		// A null or empty format list defaults to QR codes only.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.add(BarcodeFormat.QR_CODE);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		// No character set hint is given when none is passed.
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		mReader.setHints(hints);
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		// Messages arriving after a result or quit are ignored and trigger no further request,
		// which ends the loop.
		if (message.what != DECODE || !mRunning) {
			return;
		}
		byte[] data = (byte[]) message.obj;
		int width = message.arg1;
		int height = message.arg2;
		Result result = null;
		try {
			// Uses the whole frame and reads its first width times height bytes as the luminance
			// plane of the NV21 data, e.g. 307,200 bytes for 640x480.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
					width, height, false);
			result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// 本帧没有二维码
		} catch (IllegalArgumentException e) {
			// 帧数据与尺寸不符
		} finally {
			// Reset after every attempt so that state kept by decodeWithState doesn't carry into
			// the next frame.
			mReader.reset();
		}
		if (result != null) {
			// Cleared before handleDecode, so no further frames are requested until
			// restartPreviewAndDecode.
			mRunning = false;
			mActivity.handleDecode(result, null);
		} else {
			CameraManager.get().requestPreviewFrame(this, DECODE);
		}
	}

	/** 重新开始预览并解码（例如用户取消了打开链接的提示之后） */
	public void restartPreviewAndDecode() {
		// Must be set before the request, or the arriving frame would be discarded.
		mRunning = true;
		CameraManager.get().requestPreviewFrame(this, DECODE);
		mActivity.drawViewfinder();
	}

	public void quitSynchronously() {
		// Stopping preview clears the pending frame callback; queued frame messages are removed,
		// and any that still arrive are dropped by the mRunning check.
		mRunning = false;
		CameraManager.get().stopPreview();
		removeMessages(DECODE);
	}
}
