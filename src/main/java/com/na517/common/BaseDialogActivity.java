/*
 * Base activity for dialog-style screens. It reports resume and pause to LogAgent and stops its
 * home receiver on stop. A back key press first cancels pending requests on all three
 * string-request classes.
 */
package com.na517.common;

import android.app.Activity;
import android.view.KeyEvent;

import com.na517.cashier.net.CaStringRequest;
import com.na517.log.LogAgent;
import com.na517.net.StringRequest;
import com.na517.pay.net.NaStringRequest;

/**
 * @Description 对话框基类
 */
public class BaseDialogActivity extends Activity {
    @Override
    protected void onResume() {
        super.onResume();
        LogAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogAgent.stopHomeReceiver(this);
    }
    /**
     * 如果网络请求过程中，通过屏蔽按键进行返回，不断掉请求,做取消所有请求处理
     * @param keyCode
     * @param event
     * @return
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            StringRequest.cancel() ;
            NaStringRequest.cancel();
            CaStringRequest.cancel();
        }
        // The superclass result is still returned, so a back press during loading both drops the
        // requests and closes the screen.
        return super.onKeyDown(keyCode, event);
    }

}
