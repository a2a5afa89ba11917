/*
 * Dialog that shows a caller-supplied View, stretched to the full screen width and to the screen
 * height minus 60 pixels. A flag controls whether touching outside cancels it. The content, the
 * flag and the size are applied only in onCreate, so setView and setOutSideTouch take effect only
 * if called before the dialog is first created.
 */
package com.velrodor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.example.androidmobelcashiersdk.R;

public class DialogWidget extends Dialog {

    Activity mActivity;
    private View mView;

    public DialogWidget(Activity activity, View layoutResID) {
        // When no style is given, this constructor uses R.style.enterpassworddialog.
        super(activity, R.style.enterpassworddialog);
        this.mActivity = activity;
        this.mView = layoutResID;
    }

    public DialogWidget(Activity activity, View layoutResID, int style) {
        super(activity, style);
        this.mActivity = activity;
        this.mView = layoutResID;
    }

    public DialogWidget(Activity activity, View layoutResID, int style, boolean isOutSideTouch) {
        super(activity, style);
        this.mActivity = activity;
        this.mView = layoutResID;
        this.mIsOutSideTouch = isOutSideTouch;
    }

    /**
     * The Context constructors leave mActivity and mView null, so setView must supply the content
     * before the dialog is shown.
     */
    public DialogWidget(Context context, int style) {
        super(context, style);
    }

    public View getView() {
        return mView;
    }

    public void setView(View mView) {
        this.mView = mView;
    }

    public boolean isOutSideTouch() {
        return mIsOutSideTouch;
    }

    public void setOutSideTouch(boolean isOutSideTouch) {
        this.mIsOutSideTouch = isOutSideTouch;
    }

    public DialogWidget(Context context) {
        this(context, 0);
    }

    private boolean mIsOutSideTouch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(mView);
        setCanceledOnTouchOutside(mIsOutSideTouch);

        DisplayMetrics dm = new DisplayMetrics();
        // With no Activity, as after the Context constructors, the screen metrics come from the
        // dialog's own window.
        WindowManager windowManager = mActivity != null
                ? mActivity.getWindowManager() : getWindow().getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = screenWidth;
        // For example, a 1080 by 1920 display gives a window 1080 wide and 1860 tall.
        params.height = screenHeight - 60;
        getWindow().setAttributes(params);

    }
}
