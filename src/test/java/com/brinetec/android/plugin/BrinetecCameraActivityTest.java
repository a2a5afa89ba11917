package com.brinetec.android.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** O6: the plug-in's camera screen, with Robolectric's camera as the device. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class BrinetecCameraActivityTest {

	private static <T extends View> T find(View v, Class<T> type, String text) {
		if (type.isInstance(v) && (text == null || text.equals(((Button) v).getText().toString()))) {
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

	private static BrinetecCameraActivity openWithPreview() {
		BrinetecCameraActivity activity = Robolectric.buildActivity(BrinetecCameraActivity.class).setup().get();
		View root = activity.findViewById(android.R.id.content);
		SurfaceView surface = find(root, SurfaceView.class, null);
		activity.surfaceCreated(surface.getHolder());
		assertNotNull(activity.mCamera);
		assertTrue(shadowOf(activity.mCamera).isPreviewing());
		return activity;
	}

	@Test
	public void pictureIsReturnedAsBase64() {
		BrinetecCameraActivity activity = openWithPreview();
		Button take = find(activity.findViewById(android.R.id.content), Button.class, "拍照");
		take.performClick();
		assertTrue(shadowOf(activity.mCamera).hasRequestedAutoFocus());
		// the device focuses, then hands back its picture
		shadowOf(activity.mCamera).invokeAutoFocusCallback(true, activity.mCamera);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("brinetecCamer", result.getStringExtra("type"));
		byte[] jpeg = Base64.decode(result.getStringExtra("data"), Base64.DEFAULT);
		assertTrue(jpeg.length > 2 && (jpeg[0] & 0xFF) == 0xFF && (jpeg[1] & 0xFF) == 0xD8);
	}

	@Test
	public void cancelAnswersResultTwo() {
		BrinetecCameraActivity activity = openWithPreview();
		find(activity.findViewById(android.R.id.content), Button.class, "取消").performClick();
		assertTrue(activity.isFinishing());
		assertEquals(2, shadowOf(activity).getResultCode());
	}

	@Test
	public void videoScreenOffersOnlyRecordingBeforeARecording() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrinetecVedioActivity.class).putExtra("vedioTime", 10);
		BrinetecVedioActivity video = Robolectric.buildActivity(BrinetecVedioActivity.class, intent).setup().get();
		Button record = find(video.findViewById(android.R.id.content), Button.class, "录像");
		Button play = find(video.findViewById(android.R.id.content), Button.class, "播放");
		Button confirm = find(video.findViewById(android.R.id.content), Button.class, "确认");
		assertTrue(record.isEnabled() && !play.isEnabled() && !confirm.isEnabled());
	}
}
