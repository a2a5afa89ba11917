/*
 * A dialog that shows its content string as a 450 by 450 pixel QR code. onCreate inflates the
 * layout and builds the bitmap with createQrBitmap. It sets the bitmap on the image only when it
 * is not null, so empty content or an encoding error leaves the image as inflated.
 */
package com.na517.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.na517.R;
import com.na517.util.StringUtils;

import java.util.Hashtable;

/**
 * 显示二维码的窗口
 */
public class QrCodeDialog extends Dialog {
    private String content;

    private ImageView qrImage;

    public QrCodeDialog(Context context, int theme, String content) {
        super(context, theme);
        this.content = content;
    }

    /**
     * Returns null for empty input or when the encoder throws; otherwise each matrix module maps
     * to one pixel stored row-major at y * 450 + x.
     */
    private Bitmap createQrBitmap(String url) {
        Bitmap bitmap = null;
        try {
            if (StringUtils.isEmpty(url)) {
                return null;
            }
            Hashtable hst = new Hashtable();
            hst.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "utf-8");
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(url, com.google.zxing.BarcodeFormat.QR_CODE, 450, 450, hst);
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int width = 450;
            int height = 450;
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Set modules become opaque black and the rest opaque white, matching the
                        // ARGB_8888 bitmap created below.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (com.google.zxing.WriterException e) {
            e.printStackTrace();
        }
        return bitmap;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shou_kuan_code);
        qrImage = (ImageView) findViewById(R.id.image);
        Bitmap bitmap = createQrBitmap(content);
        if (bitmap != null) {
            qrImage.setImageBitmap(bitmap);
        }
    }
}
