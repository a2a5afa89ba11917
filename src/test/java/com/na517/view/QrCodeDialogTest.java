/*
 * Tests that QrCodeDialog renders its content as a QR bitmap. show builds a bare Activity, shows
 * the dialog with the given content and returns its image view. One test reads the bitmap back
 * with zxing and compares the text; the other checks that empty content leaves the view with no
 * drawable.
 */
package com.na517.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.na517.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** O1: the QR dialog draws a real, readable QR code with zxing. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class QrCodeDialogTest {

	private static ImageView show(String content) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		QrCodeDialog dialog = new QrCodeDialog(activity, R.style.naProgressDialog, content);
		dialog.show();
		return (ImageView) dialog.findViewById(R.id.image);
	}

	@Test
	public void drawsAQrCodeThatReadsBackAsTheContent() throws Exception {
		String content = "http://127.0.0.1:8517/pay?order=F2026121510";
		// The drawable is cast to BitmapDrawable to reach the pixels the dialog drew.
		Bitmap bitmap = ((BitmapDrawable) show(content).getDrawable()).getBitmap();
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		// Copies the whole bitmap as ARGB ints, row stride w.
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		// RGBLuminanceSource turns ARGB into luminance and HybridBinarizer thresholds it;
		// QRCodeReader throws if it finds no code, which also fails the test.
		String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
		assertEquals(content, read);
	}

	@Test
	public void emptyContentDrawsNothing() {
		assertNull(show("").getDrawable());
	}
}
