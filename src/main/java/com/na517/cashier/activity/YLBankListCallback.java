/*
 * Handles the bank card list response. It shows a loading dialog when the request starts. On
 * success it hides the dialog, parses the card records, appends them to the activity's mCardLists
 * and binds a new BankCardAdapter to the list view. On error it hides the dialog and shows the
 * server message as a toast.
 */
package com.na517.cashier.activity;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.cashier.net.CashierHelper;
import com.na517.cashier.net.RequestCallback;
import com.na517.model.BankCardInfo;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.BankCardAdapter;

class YLBankListCallback implements RequestCallback
{
    final CaYLBankListActivity activity;

    YLBankListCallback(CaYLBankListActivity caYLBankListActivity)
    {
        activity = caYLBankListActivity;
    }

    @Override
    public void onStart(Dialog progressDialog)
    {
        CashierHelper.showProgress(R.string.loading);
    }

    //处理成功消息
    @Override
    public void onSuccess(String data)
    {
        CashierHelper.dismissProgressAndCancel();
        JSONObject jObj = JSON.parseObject(data);
        String card_list = jObj.getString("card_list");
        // card_list holds records separated by "|", each with fields separated by "^" in the order
        // number, type, bank name, bank code; e.g. "a^1^b^c|d^2^e^f" yields two cards.
        String[] list = card_list.split("\\|");
        for(int i = 0; i < list.length; i++)
        {
            BankCardInfo info = new BankCardInfo();
            String[] card = list[i].split("\\^");
            // A short record or a non-numeric type throws part way; fields already set are kept
            // and the rest keep their defaults.
            try
            {
                info.cardNum = card[0];
                info.cardType = Integer.parseInt(card[1]);
                info.bankName = card[2];
                info.bankCode = card[3];
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            // Records whose card number is empty are skipped.
            if(!(StringUtils.isEmpty(info.cardNum) == true))
            {
                // Cards are appended to the existing list, so a repeated successful call adds them
                // again.
                activity.mCardLists.add(info);
            }
        }
        activity.mAdapter = new BankCardAdapter(
                activity.context, activity.mCardLists);
        activity.mBankCardListView.setAdapter(activity.mAdapter);
        activity.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String msg)
    {
        CashierHelper.dismissProgressAndCancel();
        ToastUtil.showToast(activity.context,
                msg);
    }
}
