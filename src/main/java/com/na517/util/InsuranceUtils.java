/*
 * Builds the app-wide flight and railway insurance lists from server JSON, formats prices to one
 * decimal, and decides whether a paid policy should be preselected. Both init methods append
 * parsed Insurance objects to static lists in Na517App and put a zero-price entry with KeyID "0"
 * at index 0, so screens can treat the first entry as the no-insurance choice. Neither method
 * clears its list first, so a second call appends the data again.
 */
package com.na517.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.na517.Na517App;
import com.na517.model.Insurance;
import com.na517.model.Passenger;

import java.math.BigDecimal;
import java.util.ArrayList;

public class InsuranceUtils {

	public static void initInsuranceData(String data) {
		JSONArray array = JSONArray.parseArray(data);
		for(int i=0, len=array.size(); i<len; i++) {
			// Each array element is turned back into a JSON string with toString and then parsed
			// into an Insurance.
			Insurance ins = JSON.parseObject(array.get(i).toString(), Insurance.class);
			Na517App.mInsList.add(ins);
		}
		
		// The zero-price entry is added only when the server sent at least one product, so an
		// empty array leaves the list empty.
		if(Na517App.mInsList.size() > 0) {
			Insurance ins = new Insurance();
			ins.BuyerPrice = 0;
			ins.SalePrice = 0;
			ins.RealPrice = 0;
			ins.KeyID = "0";
			ins.isselect = 1;
			Na517App.mInsList.add(0, ins);
		}
	} 
	/**初始化保险数据*/
	public static void initRailwayInsuranceData(String data) {
		if(!StringUtils.isEmpty(data)) {
			JSONArray array = JSONArray.parseArray(data);
			for(int i=0, len=array.size(); i<len; i++) {
				Insurance ins = JSON.parseObject(array.get(i).toString(), Insurance.class);
				Na517App.mRailwayInsuranceList.add(ins);
			}
			
			if(Na517App.mRailwayInsuranceList.size() > 0) {
				Insurance ins = new Insurance();
				ins.ProductName = "无";
				ins.BuyerPrice = 0;
				ins.SalePrice = 0;
				ins.RealPrice = 0;
				ins.KeyID = "0";
				ins.isselect = 1;
				ins.Remark = "不享受VIP服务";
				Na517App.mRailwayInsuranceList.add(0, ins);
			}
		}else {//服务端配置的保险为空 则使用客户端默认本地保险（无、铁保通）
			Insurance ins = new Insurance();
			ins.ProductName = "无";
			ins.BuyerPrice = 0;
			ins.SalePrice = 0;
			ins.RealPrice = 0;
			ins.KeyID = "0";
			ins.isselect = 1;
			ins.Remark = "不享受VIP服务";
			Na517App.mRailwayInsuranceList.add(0, ins);
			
			Insurance ins2 = new Insurance();
			ins2.ProductName = "铁保通";
			ins2.BuyerPrice = 20;
			ins2.SalePrice = 5;
			ins2.RealPrice = 0;
			ins2.KeyID = "teibaotong";
			ins2.isselect = 1;
			ins2.Remark = "享受5大VIP服务";
			Na517App.mRailwayInsuranceList.add(1, ins2);
			
		}
		
	}
	
    /**
     * Gives a price string exactly one decimal, raising any nonzero extra digits by 0.1: "12" gives
     * "12.0", "12.3" stays, "12.34" gives "12.4". Needs at least one digit after the point, since
     * "12." makes substring throw.
     */
    public static String handlePrice(String number) {
    	String last = "";
    	if (number.indexOf(".") == -1) {
    		last = number+"."+"0";
    	} else if ((number.length() - 1 - number.lastIndexOf(".")) ==1) {
    		last = number;
    	} else {
    		// For "12.34", one is "12.3" and the rest "4" is not all zeros, so 12.3 + 0.1 gives
    		// "12.4". For "12.300", the rest "00" matches and "12.3" is returned.
    		String one = number.substring(0, number.indexOf(".")+2);
    		BigDecimal b1 = new BigDecimal(one);
    		BigDecimal b2 = new BigDecimal("0.1".toString());
    		if (number.substring(number.indexOf(".")+2).matches("0+")) {
    			last = one;
    		} else {
    			last = b1.add(b2)+"";
    		}
    	}
    	
    	return last;
    }
    
    /**
     * 保险计算使用到的
     * 
     * @param number
     * @return
     */
    public static String handlePriceForInsurance(String number) {
        // Only the second decimal decides here, and digits after it are dropped.
        String last = "";
        if (number.indexOf(".") == -1) {
            last = number + "." + "0";
        } else if ((number.length() - 1 - number.lastIndexOf(".")) == 1) {
            last = number;
        } else {
            // This branch has at least two decimals, so the substring is in range. For "12.34",
            // one is "12.34" and ends in 4, so 12.44 is cut to "12.4". For "12.30" or "12.305",
            // one ends in 0 and "12.3" is returned.
            String one = number.substring(0, number.indexOf(".") + 3);
            BigDecimal b1 = new BigDecimal(one);
            if(one.substring(one.length() - 1).equals("0")) {
               last=new BigDecimal(one.substring(0, one.length()-1)).toString();
            }else{
                BigDecimal b2 = new BigDecimal("0.1".toString());
                last = b1.add(b2) + "";
                last=last.substring(0, last.indexOf(".") + 2);
            }
            
        }
        return last;
    }
	/**
	 * 检测还是全选 还是不选
	 * */
	public static boolean checkInsStatus(ArrayList<Passenger> mPassengerList){
		// Passengers with no Insurance or with KeyID "0" are skipped, which lets "0" serve as the
		// not-yet-seen marker. The method returns true when all remaining KeyIDs match, including
		// when none remain, and false at the first mismatch.
		String frist = "0", second = "0";
		for(int i=0, size=mPassengerList.size(); i<size; i++) {
			if (mPassengerList.get(i).Insurance != null 
					&& !mPassengerList.get(i).Insurance.KeyID.equals("0")) {
				if (frist.equals("0")) {
					frist = mPassengerList.get(i).Insurance.KeyID;
				}else {
					second = mPassengerList.get(i).Insurance.KeyID;
					if (!frist.equals(second)) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * 再次验证是否显示付钱的保险.
	 * 1. 查看在友盟开关是否打开,
	 * 2. 用户名满足条件(sj1、wechat、tencent开头)则勾选,
	 * 3. 否则查看配置文件是否之前加入过保险.
	 */
	public static boolean isNeedChoiceInsurance(Context context) {
		LogUtils.e("ljz","isNeedChoiceInsurance start");
		//条件1. 查看在友盟开关是否打开
		boolean b = false;
		String sInsuranFlag = UMengParamUtils.getInsuranceSpreadFlag(context);
		LogUtils.e("ljz","isNeedChoiceInsurance sInsuranFlag="+sInsuranFlag);
		// Any flag value other than "1" returns false, without checking the user or the stored
		// purchase flag.
		if (!StringUtils.isEmpty(sInsuranFlag) && "1".equals(sInsuranFlag)) {
			//先判断用户条件是否满足
			if (isUserNeedChoiceUnsurance(context)) {
				LogUtils.e("ljz","isNeedChoiceInsurance 用户条件满足勾选保险.");
				return true;
			}
			//查看配置文件是否之前加入过
			b = ConfigUtils.isBuyInsuranceFlag(context);
			LogUtils.e("ljz","isNeedChoiceInsurance 判断是否购买过保险 b="+b);
		} else {
			LogUtils.e("ljz","isNeedChoiceInsurance 开关关闭");
		}
		return b;
	}
	/**
	 * 未登录时返回true; 已登录时用户名以sj1、wechat、tencent开头才返回true
	 */
	public static boolean isUserNeedChoiceUnsurance(Context context) {
		boolean bneedChoice = true;
		if (!ConfigUtils.isUserLogin(context)) {
			LogUtils.e("ljz","isUserNeedChoiceUnsurance 未登录");
			return bneedChoice;
		}
		String userName = ConfigUtils.getUserName(context);
		LogUtils.e("ljz","isUserNeedChoiceUnsurance userName="+userName);
		// A logged-in user with an empty name is treated as not matching and gets false.
		if (StringUtils.isEmpty(userName)
				|| !(userName.startsWith("sj1") || userName.startsWith("wechat") || userName
				.startsWith("tencent"))) {
			bneedChoice = false;
		} else {
			LogUtils.e("ljz","isUserNeedChoiceUnsurance 用户满足条件");
		}
		return bneedChoice;
	}
}
