/*
 * Offers four ways to hand a payment url and price to someone: a text share to one chat app, a QR
 * code dialog, an SMS, and an image share through ShareUilts. The four-argument constructor stores
 * the Activity, the url and the price. onCreate wires the four images to onClick and posts a task
 * that renders a 300-pixel QR code into the second image. onClick rejects an empty url with a
 * toast; otherwise it logs a click event and branches on the tapped view's id. The two app-based
 * options first call isInstallNotifyAPP to check that the target package is installed.
 */
package com.na517.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.na517.R;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.IntentUtils;
import com.na517.util.ShareUilts;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;

import java.util.Hashtable;

public class ShouKuanDialog extends Dialog implements View.OnClickListener {

    /**
     * Set only by the four-argument constructor; the toasts, the click logging and the launched
     * intents all go through it.
     */
    private Activity mActivity;
    private ImageView mImageView;
    private ImageView mImageView1;
    private ImageView mImageView2;
    private ImageView mImageView3;
    private String mUrl;
    /**
     * The starting size of 150 is overwritten with 300 in the posted task before the only
     * createQRImage call, so the code is drawn at 300 by 300.
     */
    private int mWidth = 150;
    private int mHeight = 150;
    private String mPrice;

    public ShouKuanDialog(Activity context) {
        super(context);
    }

    public ShouKuanDialog(Activity context, int theme, String url, String payPrice) {
        super(context, theme);
        this.mActivity = context;
        this.mUrl = url;
        this.mPrice = payPrice;
    }

    public ShouKuanDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_shou_kuan);
        mImageView = (ImageView) findViewById(R.id.image);
        mImageView1 = (ImageView) findViewById(R.id.image1);
        mImageView2 = (ImageView) findViewById(R.id.image2);
        mImageView3 = (ImageView) findViewById(R.id.image3);

        mImageView.setOnClickListener(this);
        mImageView1.setOnClickListener(this);
        mImageView2.setOnClickListener(this);
        mImageView3.setOnClickListener(this);

        // Posting defers the rendering to a later pass of the UI thread's message queue, after
        // onCreate has returned.
        mImageView1.post(new Runnable() {

            @Override
            public void run() {

                mWidth = 300;
                mHeight = 300;
                Bitmap bitmap = createQRImage(mUrl);
                if (bitmap != null) {
                    mImageView1.setImageBitmap(bitmap);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

        // Without a url, every button only shows the invalid-order toast; nothing is logged or
        // sent.
        if (StringUtils.isEmpty(mUrl)) {

            ToastUtil.showMessage(mActivity, "无效的订单，请重新生成");
        } else {
            // Logged on every button tap, before the per-button event logged inside each case.
            TotalUsaAgent.onClick(mActivity, "468", null);
            switch (v.getId()) {
                case R.id.image: {
                    TotalUsaAgent.onClick(mActivity, "462", null);
                    if (isInstallNotifyAPP("com.tencent.mobileqq")) {
                        // Builds a plain-text SEND intent with an explicit class name in the
                        // checked package; the message contains the price followed by the url.
                        Intent it = new Intent("android.intent.action.SEND");
                        it.setType("text/plain");
                        it.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                        it.putExtra("android.intent.extra.TEXT",
                                "亲，我为你预定了一张机票订单，价格为￥" + mPrice + "元，动动手指就可完成付款啦！" + mUrl);
                        Intent.createChooser(it, "收款");
                        mActivity.startActivity(it);
                    } else {
                        ToastUtil.showMessage(getContext(), R.string.order_details_notify_no_have_qq);
                    }

                }
                break;
                case R.id.image1: {
                    TotalUsaAgent.onClick(mActivity, "463", null);
                    // Opens the 450-pixel code dialog with the same url, then closes this dialog.
                    ShouKuanCodeDialog shoukuanDialog = new ShouKuanCodeDialog(getContext(), R.style.naProgressDialog, mUrl);
                    shoukuanDialog.show();
                    dismiss();
                }
                break;
                case R.id.image2: {

                    TotalUsaAgent.onClick(mActivity, "464", null);
                    // Any exception from IntentUtils.sendSMS becomes a failure toast instead of
                    // propagating.
                    try {
                        String text = "亲，我为你预定了一张机票订单，价格为￥" + mPrice + "元，动动手指就可完成付款啦！" + mUrl;
                        IntentUtils.sendSMS(getContext(), text);
                    } catch (Exception e) {
                        ToastUtil.showMessage(getContext(), "很抱歉，短信发送失败");
                    }
                }
                break;
                case R.id.image3: {

                    TotalUsaAgent.onClick(mActivity, "465", null);
                    // The image share runs only when the checked package is installed; otherwise a
                    // string-resource toast reports that the app is missing.
                    if (isInstallNotifyAPP("com.tencent.mm")) {

                        ShareUilts.sendImgToCircleForShoukuan(mActivity, mUrl, mPrice);
                    } else {
                        ToastUtil.showMessage(getContext(), R.string.order_details_notify_no_have_wx);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * 生成二维码
     */
    private Bitmap createQRImage(String url) {
        try {
            if (StringUtils.isEmpty(url)) {

                return null;
            }

            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, mWidth, mHeight, hints);
            int width = mWidth;
            int height = mHeight;
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set bits become opaque black and the rest opaque white, stored row by row.
                    // At a width of 300, x=5, y=1 goes to index 305.
                    if (matrix.get(x, y)) {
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

    /**
     * 判断是否安装通知类app，此处暂支持qq、微信
     */
    private boolean isInstallNotifyAPP(String packageName) {
        // 获取packagemanager
        PackageManager packageManager = getContext().getPackageManager();
        boolean flag;
        try {
            // 获取包信息
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            flag = true;
        } catch (PackageManager.NameNotFoundException e) {
            // 抛出找不到的异常，说明没有安装
            flag = false;
        }
        return flag;
    }
}
