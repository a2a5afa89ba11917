/*
 * Runs after being posted from PaymentShareDialog.onCreate. It enlarges the dialog's QR size to
 * 300 by 300, encodes the order number, and shows the bitmap only when one is produced.
 */
package com.na517.view;

import android.graphics.Bitmap;

class QrCodeRefreshTask implements Runnable {

    final PaymentShareDialog dialog;

    QrCodeRefreshTask(PaymentShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.qrWidth = 300;
        dialog.qrHeight = 300;
        Bitmap bitmap = dialog.createQrBitmap(dialog.orderNo);
        if (bitmap != null) {
            dialog.qrImage.setImageBitmap(bitmap);
        }
    }
}
