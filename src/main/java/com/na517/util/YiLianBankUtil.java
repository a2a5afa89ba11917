/*
 * Maps 16 bank codes, such as "ICBC" or "CMB", to drawable resource ids in a new HashMap on every
 * call; lookups must use the exact uppercase code, and any other code gets null from get.
 */
package com.na517.util;

import com.na517.R;

import java.util.HashMap;

public class YiLianBankUtil {

	public static HashMap<String, Integer> getBankInfo() {
		HashMap<String, Integer> mBankMap = new HashMap<String, Integer>();
		mBankMap.put("GDB", R.drawable.gfyh);
		mBankMap.put("HXB", R.drawable.hxyh);
		mBankMap.put("BCM", R.drawable.jtyh);
		mBankMap.put("PAB", R.drawable.payh);
		mBankMap.put("SPDB", R.drawable.pfyh);
		mBankMap.put("SDB", R.drawable.szfzyh);
		mBankMap.put("CIB", R.drawable.xyyh);
		mBankMap.put("CEB", R.drawable.zggdyh);
		mBankMap.put("ICBC", R.drawable.zggsyh);
		mBankMap.put("CCB", R.drawable.zgjsyh);
		mBankMap.put("CMBC", R.drawable.zgmsyh);
		mBankMap.put("ABC", R.drawable.zgnyyh);
		mBankMap.put("BOC", R.drawable.zgyh);
		mBankMap.put("PSBC", R.drawable.zgyzcxyh);
		mBankMap.put("CMB", R.drawable.zsyh);
		mBankMap.put("CITIC", R.drawable.zxyh);
		return mBankMap;
	}

}
