/*
 * Robolectric tests of the QR capture screen fed by a shadow camera. Setup silences the ringer,
 * builds TwoCodeCaptureActivity, calls surfaceCreated on its preview holder, then takes
 * CameraManager's camera and its preview size. frame builds a frame of that size, blank or holding
 * a zxing QR code. The tests pass it to the camera's preview callback and idle the main looper.
 * Then they read the Intent the activity started, or its absence.
 */
package com.na517.twocode.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.na517.R;
import com.na517.twocode.TwoCodeCaptureActivity;
import com.na517.twocode.TwoCodeResultActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** O1: QR scan; Robolectric's camera is the device and hands the decoder a frame. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TwoCodeScanTest {

	private TwoCodeCaptureActivity activity;
	private Camera camera;
	/**
	 * Preview size read once in setup; frame uses it to size the buffer and to centre the code.
	 */
	private Camera.Size size;

	@Before
	public void openScanner() {
		// a silent phone: the scanner then plays no beep
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		activity = Robolectric.buildActivity(TwoCodeCaptureActivity.class).setup().get();
		SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
		// Called by hand with the real holder; the camera read on the next line is taken from
		// CameraManager after this call.
		activity.surfaceCreated(preview.getHolder());
		camera = CameraManager.get().mCamera;
		size = camera.getParameters().getPreviewSize();
	}

	/** A grey-scale (Y plane of NV21) preview frame, white, with the QR code of text in its middle. */
	private byte[] frame(String text) throws Exception {
		// The code fills three quarters of the shorter side, e.g. a 640x480 preview gives side
		// 480*3/4 = 360.
		int side = Math.min(size.width, size.height) * 3 / 4;
		// NV21 length: a full Y plane of width*height bytes plus half as many interleaved chroma
		// bytes, so 640x480 gives 460800.
		byte[] y = new byte[size.width * size.height * 3 / 2];
		// 0xFF makes every luminance byte white; only the Y plane is drawn on below.
		Arrays.fill(y, (byte) 0xFF);
		if (text != null) {
			BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
			// Centres the square: for 640x480 and side 360, left = 140 and top = 60.
			int left = (size.width - side) / 2, top = (size.height - side) / 2;
			for (int r = 0; r < side; r++)
				for (int c = 0; c < side; c++)
					if (m.get(c, r)) y[(top + r) * size.width + left + c] = 0;
		}
		return y;
	}

	@Test
	public void scannedTextOpensTheResultScreen() throws Exception {
		shadowOf(camera).invokePreviewCallback(frame("517-TEST-CODE"));
		// Idling the main looper runs what the decode queued on the main thread, including the
		// start of the result screen.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(TwoCodeResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("517-TEST-CODE", next.getStringExtra("resultString"));
		// getIntExtra falls back to 0 if the extra is absent, so this also checks the extra was
		// set.
		assertEquals(TwoCodeResultActivity.SHOW_LL, next.getIntExtra("enterType", 0));
	}

	@Test
	public void frameWithoutCodeKeepsScanning() throws Exception {
		// A null text leaves the frame all white, so nothing can be decoded from it.
		shadowOf(camera).invokePreviewCallback(frame(null));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		// the next frame is asked for and decoded
		shadowOf(camera).invokePreviewCallback(frame("second"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("second", shadowOf(activity).getNextStartedActivity().getStringExtra("resultString"));
	}
}
