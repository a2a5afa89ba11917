/*
 * Turns countdown messages into button state. A count above 0 shows the seconds left in gray with
 * the button disabled; a count of 0 restores the black 重新获取 label and enables the button.
 */
package com.na517.view;

import android.os.Handler;
import android.os.Message;

import com.na517.R;

/**
 *  更新倒计时按钮的文字和状态
 */
class CutdownHandler implements Handler.Callback {
    final CutdownButton button;

    CutdownHandler(CutdownButton button){
        this.button = button;
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 1:

                if (msg.arg1 == 0) {
                    button.setText("重新获取");
                    button.setTextColor(button.getResources().getColor(R.color.black));
                    button.setEnabled(true);
                } else {
                    button.setText(msg.arg1 + "秒后重发");
                    button.setTextColor(button.getResources().getColor(R.color.gray));
                    button.setEnabled(false);
                }
                break;

            default:
                break;
        }
        // Returning true marks every message as handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }
}
