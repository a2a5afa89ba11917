/*
 * Shows a single QR code for a url in a dialog. Only the theme-and-url constructor stores the url.
 * onCreate inflates the layout and calls createQRImage, leaving the image empty when that returns
 * null. createQRImage encodes at the final 450 by 450 size and copies the bit matrix into an ARGB
 * bitmap.
 */
package com.na517.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.na517.R;
import com.na517.util.StringUtils;

import java.util.Hashtable;

public class ShouKuanCodeDialog extends Dialog {

    /**
     * Serves as both the encode size and the bitmap size, so matrix coordinates and bitmap
     * coordinates match pixel for pixel.
     */
    private final static int QR_WIDTH = 450;
    private final static int QR_HEIGHT = 450;
    private ImageView mImageView;
    private String mUrl;

    public ShouKuanCodeDialog(Context context) {
        super(context);
    }

    public ShouKuanCodeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ShouKuanCodeDialog(Context context, int theme, String url) {
        super(context, theme);
        this.mUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_shou_kuan_code);
        mImageView = (ImageView) findViewById(R.id.image);

        Bitmap bitmap = createQRImage(mUrl);
        if (bitmap != null) {
            mImageView.setImageBitmap(bitmap);
        }
    }

    /**
     * 生成二维码
     */
    private Bitmap createQRImage(String url) {
        try {
            // Empty input returns null without attempting an encode, and the caller then shows no
            // image.
            if (StringUtils.isEmpty(url)) {
                return null;
            }

            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // UTF-8 allows non-ASCII characters in the url to be encoded.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            int width = QR_WIDTH;
            int height = QR_HEIGHT;
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are stored row by row: set bits become opaque black and the rest
                        // opaque white. For example, x=3, y=2 lands at index 2*450+3 = 903.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
