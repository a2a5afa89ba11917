/*
 * Stores bound bank cards as one JSON array string under "bankInfo" in the card_info preferences
 * file. It reads them back as BankCardInfo objects and appends a new card unless one with the same
 * card number is already stored.
 */
package com.na517.cashier.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.model.BankCardInfo;
import com.na517.util.StringUtils;

import java.util.ArrayList;

/**
 *
 * 商旅开放平台云众化通银联借记卡处理辅助类
 * 
 */
public class CaYiLianBankUtil {
	/** 获取绑定银行卡列表 **/
	public static ArrayList<BankCardInfo> getBankCardList(Context context) {
		ArrayList<BankCardInfo> bankCardList = new ArrayList<BankCardInfo>();

		SharedPreferences sp = context.getSharedPreferences(
				CaConfig.BANK_CARD_INFO_FILE, 0);

		String bankInfo = sp.getString("bankInfo", "");

		// With nothing stored, the default empty string is parsed; a null result leaves the
		// returned list empty.
		JSONArray bankCardJson = JSON.parseArray(bankInfo);

		if (bankCardJson != null) {
			int len = bankCardJson.size();

			for (int i = 0; i < len; i++) {
				JSONObject bankInfoJson = bankCardJson.getJSONObject(i);

				bankCardList.add(JSON.parseObject(bankInfoJson.toJSONString(),
						BankCardInfo.class));
			}
		}

		return bankCardList;
	}

	/** 保存新绑定卡到本地 **/
	public static void saveBankCardInfo(Context context, BankCardInfo content) {
		SharedPreferences sp = context.getSharedPreferences(
				CaConfig.BANK_CARD_INFO_FILE, 0);

		SharedPreferences.Editor editor = sp.edit();

		boolean isInclude = false;

		String bankInfo = sp.getString("bankInfo", "");

		JSONArray bankCardJson = new JSONArray();
		try {
			// If parsing the stored text throws, bankCardJson stays the new empty array, so the
			// new card is written as the only entry.
			if (!StringUtils.isEmpty(bankInfo)) {
				bankCardJson = JSON.parseArray(bankInfo);

				if (bankCardJson != null) {
					int len = bankCardJson.size();

					for (int i = 0; i < len; i++) {
						JSONObject obj = bankCardJson.getJSONObject(i);

						BankCardInfo bankCardInfo = JSON.toJavaObject(obj,
								BankCardInfo.class);

						// Duplicates are judged by cardNum alone, and content.cardNum must not be
						// null.
						if (content.cardNum.equals(bankCardInfo.cardNum)) {
							isInclude = true;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 不存在就增加
		if (!isInclude) {
			bankCardJson.add(content);

			editor.putString("bankInfo", bankCardJson.toJSONString());

			// commit writes synchronously, and only when a card was added; a duplicate leaves the
			// file untouched.
			editor.commit();
		}
	}
}
