package com.velrodor.activity.business;

import android.content.Context;
import android.widget.Toast;

import com.velrodor.bean.request.ModifyPayPwdData;
import com.velrodor.bean.response.MBaseResponse;
import com.velrodor.network.core.ResponseCallback;
import com.velrodor.network.tool.NetworkRequest;

/**
 * Description : 支付密码修改
 * Package : com.velrodor.activity.business
 */

public class ModifyPayPassword extends OperatePassword<ModifyPayPwdData> {

    private MBaseResponse mBaseResponse;
    private Context mContext;

    public ModifyPayPassword(Context context, CallBack callBack) {
        super(context, callBack);
        mContext = context;
    }

    @Override
    public void operatePassword(String netParamas) {
        NetworkRequest.start(mContext, getRequestMothedName(), netParamas, false, new ResponseCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                NetworkRequest.dismissDialog(mContext);
                // The body is not read. Reaching onSuccess counts as the password having been
                // changed.
                callBack(true);
            }

            @Override
            public void onLoading() {
                NetworkRequest.showLoadingDialog(mContext);
            }

            @Override
            public void onError(com.velrodor.network.core.Error e) {
                // The callback runs before the dialog closes and the toast appears.
                callBack(false);
                NetworkRequest.dismissDialog(mContext);
                // The toast shows the text between the first and second colon of the error's
                // string form, or the whole string when nothing follows a colon. For example,
                // "E01:wrong password" shows "wrong password", and "a:b:c" shows only "b".
                String[] split = e.toString().split(":");
                Toast.makeText(mContext, split.length > 1 ? split[1] : e.toString(), Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    public String getRequestMothedName() {
        return "modify_pay_pwd";
    }
}
