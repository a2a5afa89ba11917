package com.na517.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.na517.flight.LoginActivity;
import com.na517.model.param.VerifySharedUserIDParam;

class WXLoginHandler implements Handler.Callback {
    final WXEntryActivity activity;

    WXLoginHandler(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        Bundle b = new Bundle();
        Intent i = new Intent();

        VerifySharedUserIDParam newParam = new VerifySharedUserIDParam();
        newParam.nickName = this.activity.mUsername;
        newParam.uTel = "";
        newParam.uName = "wechat" + this.activity.mOpenid;
        b.putSerializable("verrifyparam", newParam);
        
        i.putExtras(b);
        switch (message.what) {
        case 1:
            // 向 LoginActivity 发送消息
            Message m = new Message();
            m.arg1 = 1;
            m.obj = newParam;
            LoginActivity.mLoginHandler.sendMessage(m);
            
            activity.finish();
            activity.mThreadgetcode.interrupt();
            activity.mThreadgetinf.interrupt();

            break;
        }
        return true;
    }

}
