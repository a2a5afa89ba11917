/*
 * Loads the saved bank card list from the private "card_info" preferences, where it is kept as one
 * JSON array string under "bankInfo", and turns each array element into a BankCardInfo.
 */
package com.na517.cashier.payment;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.na517.model.BankCardInfo;

import java.util.ArrayList;

public class BankCardStorage {

    // 读取银行卡列表
    public static ArrayList<BankCardInfo> getBankCardList(Context context) {
        ArrayList<BankCardInfo> list = new ArrayList<BankCardInfo>();
        SharedPreferences sp = context.getSharedPreferences("card_info",
                Context.MODE_PRIVATE);
        String json = sp.getString("bankInfo", "");
        // When parsing yields null, the loop is skipped and an empty, non-null list is returned.
        JSONArray list_json = JSON.parseArray(json);
        if (list_json != null) {
            int jsonsize = list_json.size();
            for (int i = 0; i < jsonsize; i++) {
                // Each element is turned back into text and parsed again so that fastjson maps it
                // onto BankCardInfo.
                String cardjson = list_json.getJSONObject(i).toJSONString();
                BankCardInfo card = JSON.parseObject(cardjson,
                        BankCardInfo.class);
                list.add(card);
            }
        }
        return list;
    }
}
