/*
 * Shows a full-screen camera preview with a shoot button and a cancel button, and returns the
 * photo to the caller as a base64 string. Once the surface exists, surfaceCreated opens a camera,
 * preferring a front-facing one, and setCamera configures it and starts the preview.
 * surfaceChanged reapplies setCamera, and surfaceDestroyed releases the camera. Tapping the shoot
 * button runs autofocus and then takePicture, and the JPEG callback puts the encoded image in the
 * result intent and finishes. The caller gets RESULT_OK with extras on success, 2 for cancel and 1
 * for a camera failure.
 */
package com.brinetec.android.plugin;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.brinetec.android.plugin.util.BitmapUtil;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

@SuppressLint("NewApi")
public class BrinetecCameraActivity extends Activity implements Callback {

	/**
	 * True only when surfaceCreated fell back to Camera.open(). setCamera uses it to choose a 90
	 * or 270 degree JPEG rotation.
	 */
	private boolean isBackCramer = false;
	/**
	 * Set once the preview is running and cleared in surfaceDestroyed. While it is true,
	 * surfaceCreated opens no new camera.
	 */
	private boolean isPreview = false;
	/**
	 * Filled only on API 15, first from the display metrics and then with 640x480 when that
	 * preview size is supported. Nothing else in this class reads these fields.
	 */
	int screenWidth;
	int screenHeight;

	Camera mCamera;

	/**
	 * Applies rotation, focus and, on API 15 only, preview and JPEG settings to mCamera, then
	 * binds the preview to holder and starts it. It does nothing when mCamera is null. If
	 * setPreviewDisplay throws IOException, the camera is released and the activity finishes with
	 * result 1 before any preview starts.
	 */
	private void setCamera(SurfaceHolder holder) {
		if (null != mCamera) {
			try {
				// 得到camera的参数
				Parameters parameters = mCamera.getParameters();
				// 后置摄像头旋转90度，前置摄像头旋转270度
				if (isBackCramer) {
					parameters.setRotation(90);
				} else {
					parameters.setRotation(270);
				}
				// The preview is turned 90 degrees for either facing to match the portrait layout.
				// Only the saved JPEG rotation differs between front and back.
				mCamera.setDisplayOrientation(90);
				// 设置聚焦模式
				if (parameters.getSupportedFocusModes().contains(
						Camera.Parameters.FOCUS_MODE_AUTO)) {
					parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				}

				if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					Display display = getWindowManager().getDefaultDisplay();
					DisplayMetrics dm = new DisplayMetrics();
					display.getMetrics(dm);
					screenWidth = dm.widthPixels;
					screenHeight = dm.heightPixels;

					List<Camera.Size> previewList = parameters
							.getSupportedPreviewSizes();
					for (int i = 0; i < previewList.size(); i++) {
						Log.v("getSupportedPreviewSizes(width)",
								String.valueOf(previewList.get(i).width));
						Log.v("getSupportedPreviewSizes(height)",
								String.valueOf(previewList.get(i).height));
						// Every size is scanned, and 640x480 is chosen only if it is present.
						// Otherwise the default preview size stays.
						if (previewList.get(i).width == 640
								&& previewList.get(i).height == 480) {
							screenWidth = 640;
							screenHeight = 480;
							parameters.setPreviewSize(640, 480);
						}
					}
					parameters.setPreviewFpsRange(4, 10);
					parameters.setPictureFormat(ImageFormat.JPEG);
					parameters.set("jpeg-quality", 85);
				}
				// The changes above take effect only here, because parameters is a copy obtained
				// from getParameters.
				mCamera.setParameters(parameters);
				mCamera.setPreviewDisplay(holder);
			} catch (IOException e) {
				Log.e("brinetec", "BrinetecCameraActivity -setCamera error.", e);
				mCamera.release();
				mCamera = null;
				setResult(1);
				finish();
				return;
			}
			// Reached only when binding succeeded, because the catch block returns first.
			mCamera.startPreview();
			isPreview = true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which is called further down in this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			LinearLayout rootLayout = new LinearLayout(this);
			rootLayout.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			rootLayout.setOrientation(LinearLayout.VERTICAL);

			// 照相SurfaceView
			final SurfaceView mSurfaceView = new SurfaceView(this);
			// A weight of 1 lets the preview take all the height that the button row beneath it
			// does not use.
			mSurfaceView.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));

			// 照相Button
			LinearLayout btnLayout = new LinearLayout(this);
			btnLayout.setOrientation(LinearLayout.HORIZONTAL);

			final Button button = new Button(this);
			button.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
			button.setText("拍照");
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(getApplicationContext(), "正在聚焦,请稍等...",
							Toast.LENGTH_LONG).show();
					button.setEnabled(false);
					// The picture is taken whether or not focus succeeded. The button stays
					// disabled until the activity finishes, so repeated taps cannot stack
					// focus requests.
					mCamera.autoFocus(new AutoFocusCallback() {
						@Override
						public void onAutoFocus(boolean success, Camera camera) {
							mCamera.takePicture(new ShutterCallback() {
								@Override
								public void onShutter() {
									// 按下快门
								}
							}, new PictureCallback() {
								@Override
								public void onPictureTaken(byte[] data,
										Camera camera) {
								}
							}, new PictureCallback() {
								@Override
								public void onPictureTaken(byte[] data,
										Camera camera) {
									try {
										// The JPEG bytes go through BitmapUtil.compressBitmap with
										// 100, 100 and are then base64-encoded. The caller reads
										// them from the "data" extra, alongside "type" set to
										// brinetecCamer.
										String base64 = BitmapUtil
												.bitmapToBase64(BitmapUtil
														.compressBitmap(data,
																100, 100));
										Intent intent = new Intent();
										intent.putExtra("data", base64);
										intent.putExtra("type", "brinetecCamer");
										setResult(RESULT_OK, intent);
									} catch (Exception e) {
										Log.e("brinetec", "拍照输出错误!", e);
									} finally {
										finish();
									}
								}
							});
						}
					});
				}
			});

			// 取消Button
			Button backButton = new Button(this);
			backButton.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
			backButton.setText("取消");
			backButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Result 2 tells the caller the user cancelled, which keeps it apart from 1
					// for camera errors.
					BrinetecCameraActivity.this.setResult(2);
					BrinetecCameraActivity.this.finish();
				}
			});

			btnLayout.addView(button);
			btnLayout.addView(backButton);

			rootLayout.addView(mSurfaceView);
			rootLayout.addView(btnLayout);

			this.setContentView(rootLayout);
			final SurfaceHolder mSufaceHolder = mSurfaceView.getHolder();
			mSufaceHolder.addCallback(this);
			mSufaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		} catch (Exception e) {
			Log.e("brinetec", "无法开启相机！", e);
			Toast.makeText(this, "无法开启相机！", Toast.LENGTH_LONG).show();
			setResult(1);
			finish();
		}
	}

	/**
	 * Consumes every key, Back included, so the activity is left only through the two buttons or
	 * an error path.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 所有按键均不处理
		return true;
	}

	/**
	 * Calls Camera.setDisplayOrientation through reflection and logs any failure instead of
	 * throwing.
	 */
	protected void setDisplayOrientation(Camera camera, int angle) {
		Method downPolymorphic;
		try {
			downPolymorphic = camera.getClass().getMethod("setDisplayOrientation",
					new Class[] { int.class });
			if (downPolymorphic != null) {
				downPolymorphic.invoke(camera, new Object[] { angle });
			}
		} catch (Exception e) {
			Log.e("brinetec", "BrinetecCamera setDisplayOrientation error.", e);
		}
	}

	/**
	 * Reconfigures and restarts the preview on every size or format change while a camera is open.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (null != mCamera) {
			setCamera(holder);
		}
	}

	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// On API 9 and later a front-facing camera is preferred. The last front-facing index
			// found is the one left in mCamera.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
					&& !isPreview) {
				for (int camIdx = 0; camIdx < Camera.getNumberOfCameras(); camIdx++) {
					Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
					Camera.getCameraInfo(camIdx, cameraInfo);
					if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
						mCamera = Camera.open(camIdx);
					}
				}
			}
			// Falls back to the default camera when no front camera was opened, and marks it as
			// back-facing for the rotation choice.
			if (null == mCamera && !isPreview) {
				mCamera = Camera.open();
				isBackCramer = true;
			}
			setCamera(holder);
		} catch (Exception e) {
			Log.e("brinetec", "BrinetecCameraActivity -surfaceCreated error.", e);
			setResult(1);
			finish();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		// Releasing here frees the camera while the surface is gone. Clearing isPreview lets the
		// next surfaceCreated open a camera again.
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		if (isPreview) {
			isPreview = false;
		}

	}

}
