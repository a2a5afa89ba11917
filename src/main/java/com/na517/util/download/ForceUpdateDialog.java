/*
 * Shows a mandatory-update dialog that can't be dismissed by touching outside it or pressing Back.
 * OK only closes the dialog. Cancel closes it and then shuts down the whole app. The views are
 * inflated in onCreate from a layout, and both buttons are handled by this dialog's onClick.
 */
package com.na517.util.download;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.na517.Na517App;
import com.na517.R;
import com.na517.util.LogUtils;

public class ForceUpdateDialog extends Dialog implements
        android.view.View.OnClickListener {
    Context context;
    private Button cancelButton;
    private Button okButton;

    public ForceUpdateDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    private void initViews() {// 初始化所有的控件
        setContentView(R.layout.activity_forseupdate);

        cancelButton = (Button) findViewById(R.id.dialog_button_cancel);
        okButton = (Button) findViewById(R.id.dialog_button_ok);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // Stops touches outside the dialog from closing it, so one of the two buttons must be
        // used.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.dialog_button_cancel:
                dismiss();
                LogUtils.e("点击取消按钮");

                // After the app-level exit, the process is terminated so the app does not keep
                // running without the update.
                Na517App.getInstance().exitApp();
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
                break;

            case R.id.dialog_button_ok:
                dismiss();
                break;

            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Consuming the Back press keeps the dialog open; other keys get the default handling.
            return true;

        }
        return super.onKeyDown(keyCode, event);

    }

}
