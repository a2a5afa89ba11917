/*
 * Asks the server whether an account exists and is bound. It reports a yes/no answer or an error
 * message to the listener given to the constructor.
 */
package com.na517.cashier.util;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.pay.net.NaResponseCallback;
import com.na517.pay.net.NaStringRequest;
import com.na517.pay.net.NaUrlPath;

/**鉴权是否绑定接口
 * 
 *
 */
public class CaAccountBindUtil{

	private CaAccountlBindInterface mAccountBindImp;
	private Context mContext;

	public CaAccountBindUtil(Context context,CaAccountlBindInterface accountBindImp) {
		this.mContext=context;
		this.mAccountBindImp=accountBindImp;
	}

	/**
	 * 获取绑定账户
	 * @param account_id  用户名（电话或手机号或证件号）
	 */
	public  void getBindInfo(String account_id){
		JSONObject paramObj=new JSONObject();
		paramObj.put("account_id", account_id);

		NaStringRequest.startRequest(mContext, paramObj.toJSONString(), NaUrlPath.GET_ACCOUNT_INFO, new NaResponseCallback() {

			@Override
			public void onSuccess(String result) {
				NaStringRequest.closeLoadingDialog();
				JSONObject obj=JSON.parseObject(result);
				// Both flags must be the exact string "True". A JSON boolean true reads back as
				// "true" and so gives onBind(false), as does a missing field.
				if("True".equals(obj.getString("is_exist"))&&"True".equals(obj.getString("is_bind"))){
					mAccountBindImp.onBind(true);
				}else{
					mAccountBindImp.onBind(false);
				}
			}

			@Override
			public void onLoading(Dialog view) {

			}

			@Override
			public void onError(String error) {
				// Passes the request's error text on to the listener unchanged.
				mAccountBindImp.failResult(error);
			}
		});
	}
}
