/*
 * Shows a dialog with four image buttons that share an order number and price by QQ, a QR code
 * dialog, SMS or WeChat. onCreate inflates the layout and makes this dialog the click listener of
 * all four buttons. It also posts a QrCodeRefreshTask on the QR image, which later sets the size
 * fields to 300 and draws the order number through createQrBitmap. onClick does nothing except
 * show a toast when the order number is empty; otherwise it logs analytics events and branches on
 * the clicked view's id.
 */
package com.na517.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import com.na517.uas.AnalyticsHelper;
import com.na517.util.PhoneDialer;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;
import com.na517.util.WeChatShareUtils;

import java.util.Hashtable;

public class PaymentShareDialog extends Dialog implements View.OnClickListener {

    private ImageView qqButton;
    ImageView qrImage;
    private ImageView smsButton;
    private ImageView wechatButton;

    String orderNo;
    private String price;

    /**
     * Side length in pixels of the bitmap built by createQrBitmap; QrCodeRefreshTask raises both
     * fields to 300 before drawing.
     */
    int qrWidth = 150;
    int qrHeight = 150;
    private Activity activity;

    public PaymentShareDialog(Activity context, int theme, String orderNo, String price) {
        super(context, theme);
        activity = context;
        this.orderNo = orderNo;
        this.price = price;
    }

    /**
     * 给定QrCode的Str，返回一个Bitmap
     */
    final Bitmap createQrBitmap(String url) {
        Bitmap bitmap = null;
        try {
            if (StringUtil.isEmpty(url)) {
                return null;
            }
            // The encoder gets a UTF-8 character set hint, so any non-ASCII content is encoded as
            // UTF-8.
            Hashtable hst = new Hashtable();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, qrWidth, qrHeight, hst);
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int width = qrWidth;
            int height = qrHeight;
            // Row-major pixel buffer: module (x, y) goes to index y * width + x; for example, x=5
            // and y=2 with width 150 gives index 305.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Set modules become opaque black and unset modules opaque white, both
                        // with full alpha for ARGB_8888.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;

    }

    /**
     * 判断指定的应用是否安装
     */
    private boolean isAppInstalled(String packagename) {
        PackageInfo packageInfo;
        try {
            // A missing package throws NameNotFoundException, which maps to false.
            packageInfo = getContext().getPackageManager().getPackageInfo(packagename, 1);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        return packageInfo != null;
    }

    @Override
    public void onClick(View v) {
        // Every button is blocked while the order number is empty, before any analytics event is
        // sent.
        if (StringUtil.isEmpty(orderNo)) {
            ToastUtil.show(activity, "无效的订单，请重新生成");
            return;
        }
        // Event 468 is logged for each click that passes the check, and a button-specific event
        // follows in the switch.
        AnalyticsHelper.onEventWithParam(activity, "468", null);
        switch (v.getId()) {
            case R.id.image:// QQ
                AnalyticsHelper.onEventWithParam(activity, "462", null);
                if (isAppInstalled("com.tencent.mobileqq")) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // The explicit class name sends the text directly to that activity instead of
                    // letting the system pick a handler.
                    intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                    intent.putExtra(Intent.EXTRA_TEXT, "亲，我为你预定了一张机票订单，价格为￥" + price + "元，动动手指就可完成付款啦！" + orderNo);
                    Intent.createChooser(intent, "收款");
                    activity.startActivity(intent);
                } else {
                    ToastUtil.show(getContext(), R.string.order_details_notify_no_have_qq);
                }
                break;
            case R.id.image1:// 二维码
                AnalyticsHelper.onEventWithParam(activity, "463", null);
                // The QR dialog receives the order number as its content, and this dialog is
                // dismissed right after the new one is shown.
                QrCodeDialog qrCodeDialog = new QrCodeDialog(getContext(), R.style.naProgressDialog, orderNo);
                qrCodeDialog.show();
                dismiss();
                break;
            case R.id.image2:// SMS
                AnalyticsHelper.onEventWithParam(activity, "464", null);

                // Any exception while sending the SMS is caught and reported with a toast instead
                // of propagating.
                try {
                    String msgContent = "亲，我为你预定了一张机票订单，价格为￥" + price + "元，动动手指就可完成付款啦！" + orderNo;
                    PhoneDialer.sendSms(getContext(), msgContent);
                } catch (Exception e) {
                    ToastUtil.show(getContext(), "很抱歉，短信发送失败");
                }
                break;
            case R.id.image3:// 微信
                AnalyticsHelper.onEventWithParam(activity, "465", null);
                if (isAppInstalled("com.tencent.mm")) {
                    // WeChat sharing goes through the helper with both the order number and the
                    // price; without the app installed, a toast is shown instead.
                    WeChatShareUtils.shareOrder(activity, orderNo, price);
                } else {
                    ToastUtil.show(getContext(), R.string.order_details_notify_no_have_wx);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shou_kuan);
        qqButton = (ImageView) findViewById(R.id.image);
        qrImage = (ImageView) findViewById(R.id.image1);
        smsButton = (ImageView) findViewById(R.id.image2);
        wechatButton = (ImageView) findViewById(R.id.image3);
        qqButton.setOnClickListener(this);
        qrImage.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);

        // Posting defers the QR drawing to a later run on the view's UI thread instead of doing it
        // inside onCreate.
        qrImage.post(new QrCodeRefreshTask(this));

    }
}
