/*
 * Keeps one process-wide camera holder; init must run before get returns it. openDriver opens the
 * camera once per close, and preview runs between startPreview and stopPreview.
 * requestPreviewFrame registers a one-shot callback that posts the next preview frame to a
 * Handler, so callers must request again for each further frame.
 */
package com.na517.twocode.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 管理扫描用的相机：打开/关闭、预览、闪光灯，并把预览帧交给解码 Handler。
 */
public final class CameraManager {

	/**
	 * Null until init runs, so get returns null before that.
	 */
	private static CameraManager sCameraManager;

	Camera mCamera;
	private boolean mPreviewing;

	private CameraManager(Context context) {
	}

	public static void init(Context context) {
		// Repeated calls keep the existing instance.
		if (sCameraManager == null) {
			sCameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return sCameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		// Calling again while open does nothing, so a holder passed on later calls is not applied.
		if (mCamera == null) {
			// Camera.open opens the first back-facing camera and returns null when there is none;
			// that case is reported here as IOException.
			mCamera = Camera.open();
			if (mCamera == null) {
				throw new IOException("no camera");
			}
			mCamera.setPreviewDisplay(holder);
		}
	}

	public void closeDriver() {
		if (mCamera != null) {
			// Preview is stopped before release so that mPreviewing is false for the next open.
			stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/** 打开或关闭闪光灯（常亮） */
	public void openFlashing(boolean on) throws IOException {
		// Only valid between openDriver and closeDriver.
		if (mCamera == null) {
			throw new IOException("camera not open");
		}
		Camera.Parameters parameters = mCamera.getParameters();
		parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
		mCamera.setParameters(parameters);
	}

	public void startPreview() {
		// The mPreviewing guard keeps repeated calls from restarting the preview.
		if (mCamera != null && !mPreviewing) {
			mCamera.startPreview();
			mPreviewing = true;
		}
	}

	public void stopPreview() {
		if (mCamera != null && mPreviewing) {
			// Clears any pending frame request so that no frame is delivered after preview stops.
			mCamera.setOneShotPreviewCallback(null);
			mCamera.stopPreview();
			mPreviewing = false;
		}
	}

	/**
	 * 请求一帧预览图：收到后给 handler 发 what 消息，obj 为帧数据(NV21)，arg1/arg2 为宽/高。
	 */
	public void requestPreviewFrame(final Handler handler, final int what) {
		// Ignored when the camera isn't open or previewing; then no message arrives and a decode
		// loop waiting on it stops.
		if (mCamera != null && mPreviewing) {
			mCamera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera camera) {
					// Read when the frame arrives, so width and height match the current preview
					// settings.
					Camera.Size size = camera.getParameters().getPreviewSize();
					handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}
}
