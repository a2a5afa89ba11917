/*
 * Drives the plug-in's camera screen with Robolectric's camera shadow. find locates a view in the
 * content tree, preview creates the surface so the camera opens and previews, and takePicture taps
 * 拍照 and completes autofocus. takePicture is public so other tests can reuse the flow; the one
 * test here cancels instead.
 */
package com.brinetec.android.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** O6: the plug-in's camera screen, with Robolectric's camera as the device (PayFlightTest reaches it from the plug-in's host). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class BrinetecCameraActivityTest {

	/**
	 * Depth-first search in child order that returns the first view of the given type; a non-null
	 * text may only be used with TextView types, because the match casts the view to TextView to
	 * compare its text.
	 */
	public static <T extends View> T find(View v, Class<T> type, String text) {
		if (type.isInstance(v) && (text == null || text.equals(((android.widget.TextView) v).getText().toString()))) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type, text);
				if (t != null) return t;
			}
		}
		return null;
	}

	/** The device makes the preview surface (Robolectric's camera opens in surfaceCreated). */
	private static void preview(BrinetecCameraActivity activity) {
		SurfaceView surface = find(activity.findViewById(android.R.id.content), SurfaceView.class, null);
		activity.surfaceCreated(surface.getHolder());
		assertNotNull(activity.mCamera);
		assertTrue(shadowOf(activity.mCamera).isPreviewing());
	}

	/** The user taps 拍照; the device focuses and hands back its picture. */
	public static void takePicture(BrinetecCameraActivity activity) {
		preview(activity);
		com.na517.hotel.JobHarness.click(find(activity.findViewById(android.R.id.content), Button.class, "拍照"));
		// The tap only requests focus; the picture is taken once the focus callback runs, so the
		// result is checked after invoking it with success.
		assertTrue(shadowOf(activity.mCamera).hasRequestedAutoFocus());
		shadowOf(activity.mCamera).invokeAutoFocusCallback(true, activity.mCamera);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("brinetecCamer", shadowOf(activity).getResultIntent().getStringExtra("type"));
	}

	@Test
	public void cancelAnswersResultTwo() {
		BrinetecCameraActivity activity = Robolectric.buildActivity(BrinetecCameraActivity.class).setup().get();
		preview(activity);
		com.na517.hotel.JobHarness.click(find(activity.findViewById(android.R.id.content), Button.class, "取消"));
		assertTrue(activity.isFinishing());
		// Cancel finishes with result code 2 rather than RESULT_CANCELED.
		assertEquals(2, shadowOf(activity).getResultCode());
	}
}
