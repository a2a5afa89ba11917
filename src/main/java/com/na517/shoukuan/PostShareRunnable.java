/*
 * Runnable that sets the share activity's QR size to 200 by 200, renders mUrl with createQRImage
 * and shows the bitmap in mIvTwoCode; a null bitmap leaves the image view unchanged.
 */
package com.na517.shoukuan;

import android.graphics.Bitmap;

class PostShareRunnable implements Runnable {
    final ShouKuanShareActivity activity;

    PostShareRunnable(ShouKuanShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mWidth = 200;
        activity.mHeight = 200;

        Bitmap bit = activity.createQRImage(activity.mUrl);
        if (bit != null) {
            activity.mIvTwoCode.setImageBitmap(bit);
        }
    }
}
