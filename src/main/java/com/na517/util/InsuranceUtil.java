/*
 * Fills the app-wide insurance lists held in Na517App and decides whether insurance should be
 * offered. The two loaders parse a JSON array into Insurance items, append them to their list and
 * put a zero-priced entry with KeyID "0" at the front. allPassengersSameInsurance treats that same
 * KeyID as no insurance. isNeedChoiceInsurance checks a config switch first, then the user rule in
 * isUserNeedChoiceInsurance, then a stored purchase flag. trimTrailingZeros is a separate helper
 * that strips trailing zeros from decimal strings.
 */
package com.na517.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.na517.Na517App;
import com.na517.model.Insurance;
import com.na517.model.Passenger;

import java.util.ArrayList;

public class InsuranceUtil {

	/**
	 * 加载接口返回的保险信息到内存
	 */
	public static void loadInsuranceList(String json) {
		// Items are appended without clearing insuranceList, so a second call adds to what is
		// already there.
		JSONArray jsonArray = JSON.parseArray(json);
		int len = jsonArray.size();
		for (int i = 0; i < len; i++) {
			Insurance item = JSON.parseObject(jsonArray.get(i).toString(), Insurance.class);
			Na517App.insuranceList.add(item);
		}
		// 将第一个设置为无保险
		if (Na517App.insuranceList.size() > 0) {
			Insurance item = new Insurance();
			item.BuyerPrice = 0;
			item.SalePrice = 0;
			item.RealPrice = 0;
			item.KeyID = "0";
			item.isselect = 1;// 1-选中 0-默认
			Na517App.insuranceList.add(0, item);
		}
	}

	/**
	 * 是否需要保险
	 */
	public static boolean isNeedChoiceInsurance(Context context) {
		boolean b = false;
		LogUtil.log("tpx", "isNeedChoiceInsurance start");
		String sInsuranFlag = AppConfig.getInsuranceFlag(context);
		LogUtil.log("tpx", "isNeedChoiceInsurance sInsuranFlag=" + sInsuranFlag);
		// do/while(false) serves as a breakable block in which each break skips the remaining
		// checks. If the switch is not "1" the answer is false whatever the user. A qualifying
		// user gives true; otherwise the stored purchase flag decides.
		do {
			if (StringUtil.isEmpty(sInsuranFlag) || !"1".equals(sInsuranFlag)) {
				LogUtil.log("tpx", "isNeedChoiceInsurance 开关关闭");
				break;
			}
			// 判断用户是否符合购买保险条件
			if (isUserNeedChoiceInsurance(context)) {
				LogUtil.log("tpx", "isNeedChoiceInsurance 用户条件满足勾选保险.");
				b = true;
				break;
			}
			// 判断是否购买过保险
			b = ConfigUtils.isBuyInsuranceFlag(context);
			LogUtil.log("tpx", "isNeedChoiceInsurance 判断是否购买过保险 b=" + b);
		} while (false);
		return b;
	}

	/**
	 * 判断国内订单是否都是同一个保险 如果没有保险 都算是同一个保险
	 */
	public static boolean allPassengersSameInsurance(ArrayList<Passenger> lst) {
		boolean bAllsame = true;
		String lastInsuranceId = "0";
		String currentInsuranceId = "0";
		// Passengers with no insurance or with KeyID "0" are skipped. The first real KeyID becomes
		// the reference, and any later different one ends the loop with false. Keys [0, A, 0, A]
		// give true, [A, B] give false, and an empty list gives true.
		for (Passenger p : lst) {
			currentInsuranceId = "0";
			if (p.Insurance != null && !p.Insurance.KeyID.equals("0")) {
				currentInsuranceId = p.Insurance.KeyID;
			} else {
				continue;
			}
			if (!lastInsuranceId.equals("0")) {
				if (!lastInsuranceId.equals(currentInsuranceId)) {
					bAllsame = false;
					break;
				}
			} else {
				lastInsuranceId = currentInsuranceId;
			}

		}
		return bAllsame;
	}

	/**
	 * 加载接口返回的保险信息到内存
	 */
	public static void loadInsuranceOptions(String json) {
		// A non-empty json works like loadInsuranceList, except the placeholder also gets a name
		// and remark.
		if (!StringUtil.isEmpty(json)) {
			JSONArray jsonArray = JSON.parseArray(json);
			int len = jsonArray.size();

			for (int i = 0; i < len; i++) {
				Insurance item = JSON.parseObject(jsonArray.get(i).toString(), Insurance.class);
				Na517App.insuranceOptionList.add(item);
			}

			// 将第一个设置为无保险
			if (Na517App.insuranceOptionList.size() > 0) {
				Insurance item = new Insurance();
				item.ProductName = "无";
				item.BuyerPrice = 0;
				item.SalePrice = 0;
				item.RealPrice = 0;
				item.KeyID = "0";
				item.isselect = 1;// 1-选中 0-默认
				item.Remark = "不享受VIP服务";
				Na517App.insuranceOptionList.add(0, item);
			}
			} else {
				// 将第一个设置为无保险
				Insurance item = new Insurance();
				// With no json, the list gets 无 at index 0 and a fixed-price 铁保通 option at index
				// 1, both ahead of any entries already there.
				item.ProductName = "无";
				item.BuyerPrice = 0;
				item.SalePrice = 0;
				item.RealPrice = 0;
				item.KeyID = "0";
				item.isselect = 1;// 1-选中 0-默认
				item.Remark = "不享受VIP服务";
				Na517App.insuranceOptionList.add(0, item);
				Insurance item2 = new Insurance();
				item2.ProductName = "铁保通";
				item2.BuyerPrice = 20;
				item2.SalePrice = 5;
				item2.RealPrice = 0;
				item2.KeyID = "teibaotong";
				item2.isselect = 1;// 1-选中 0-默认
				item2.Remark = "享受5大VIP服务";
				Na517App.insuranceOptionList.add(1, item2);
			}
	}

	/**
	 * 判断 用户是否符合勾选保险条件
	 */
	public static boolean isUserNeedChoiceInsurance(Context context) {
		boolean bNeedChoice = false;

		do {
			// Not being logged in is enough. Otherwise the user qualifies only when the stored
			// name starts with one of the three listed prefixes, such as a name beginning with
			// sj1.
			if (!ConfigUtils.isUserLogin(context)) {
				LogUtil.log("tpx", "isUserNeedChoiceUnsurance 未登录");
				bNeedChoice = true;
				break;
			}
			String userName = ConfigUtils.getUserName(context);
			LogUtil.log("tpx", "isUserNeedChoiceUnsurance userName=" + userName);
			if (!StringUtil.isEmpty(userName) && (userName.startsWith("sj1") || userName.startsWith("wechat") || userName.startsWith("tencent"))) {
				LogUtil.log("tpx", "isUserNeedChoiceUnsurance 用户满足条件");
				bNeedChoice = true;
				break;
			}
		} while (false);
		return bNeedChoice;
	}

	/**
	 * 去除小数点后无效的0
     */
	public static String trimTrailingZeros(String str) {
		String result = str;
		// Only strings that contain a dot and end in 0 are changed; 100 stays 100.
		if (!(result.indexOf(".") == -1) && result.endsWith("0")) {
			if ((!(result.indexOf(".") == -1)) && (result.indexOf(".") < result.lastIndexOf("0"))) {
				//如果小数点后的精度为1位，则去除小数点
				if((result.lastIndexOf("0")-result.indexOf("."))==1){
					result =result.substring(0, result.lastIndexOf("."));
				}else{
					//去除末尾所有的0
					String trimmed = result.replaceAll("0+$", "");
					if (trimmed.endsWith(".")) {
						trimmed = trimmed.substring(0, trimmed.length() - 1);
					}
					result=trimmed;
				}
			} else {
				result = "";
			}
		}
		return result;
	}

}
