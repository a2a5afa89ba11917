/*
 * Formats result strings in the resultStatus/memo/result layout and caches PayService's default
 * result; getResult returns null until init has run.
 */
package com.alipay.android.app;

public class PayResultUtil {

	/**
	 * 接口返回结果如下: " 	resultStatus={"+resStatus+"}; " + "memo={"+memo+"};" +
	 * "result={"+strRet+"}";
	 */
	public static String formatResult(int resStatus, String memo, String strRet) {
		return "resultStatus=" + "{" + resStatus + "}" + ";memo=" + "{" + memo + "}" + ";result=" + "{" + strRet + "}";
	}
	private static String result;
	
	public static void init(){
		result = PayService.getDefaultResult();
    }
	
	public static String getResult() {
		return result; 
	}

}
