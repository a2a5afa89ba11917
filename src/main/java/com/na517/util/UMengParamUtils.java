/*
 * Reads remotely configured parameters by key and picks the source from Appconfig.ONLINE_TYPE:
 * mode 1 asks MobclickAgent, mode 2 asks OnlineConfigUtils with a per-key fallback, and any other
 * mode yields an empty string. Every public getter pairs one key constant with a fallback and
 * delegates to getOnlineParam, returning the raw string without parsing it. initUMengParam does
 * work only in mode 1, where it asks MobclickAgent to refresh its configuration.
 */
package com.na517.util;

import android.content.Context;

import com.na517.util.config.Appconfig;
import com.na517.util.onlineconfig.OnlineConfigUtils;
import com.umeng.analytics.MobclickAgent;

public class UMengParamUtils {

	/**
	 * Mode 2 needs no refresh step here, and any other mode only prints a line to standard output.
	 */
	public static void initUMengParam(Context context) {
		switch (Appconfig.ONLINE_TYPE) {
		case 1:
			MobclickAgent.updateOnlineConfig(context);
			break;
		case 2:

			break;
		default:
			System.out.println("do nothing");
			break;
		}
	}

	/**
	 * The fallback reaches only the mode-2 source; mode 1 returns whatever MobclickAgent gives for
	 * the key, so for example getWeatherNumber's "3" is never applied in mode 1.
	 */
	private static String getOnlineParam(Context context, String key,
			String defaultStr) {
		// Kept when ONLINE_TYPE is neither 1 nor 2, so in that case even getters with a non-empty
		// fallback such as "16" or "1.5" return an empty string.
		String value = "";
		switch (Appconfig.ONLINE_TYPE) {
		case 1:
			value = MobclickAgent.getConfigParams(context, key);
			break;
		case 2:
			value = OnlineConfigUtils.getConfigParams(context, key, defaultStr);
			break;
		default:
			break;
		}
		return value;
	}

	/**
	 * Key for the flag on whether insurance must be bought; the getter below falls back to "0" in
	 * mode 2.
	 */
	private static final String IS_ENFORCE_BUY_INSURANCE = "isEnforceInsurance";

	public static String getUMengISEnforceBuyInsurance(Context context) {
		// The lookup runs twice, once for the log line and once for the return, so the logged
		// value and the returned value come from separate reads.
		LogUtils.i("FJ", "是否必须买保险的值为：  "
				+ getOnlineParam(context, IS_ENFORCE_BUY_INSURANCE, "0"));
		return getOnlineParam(context, IS_ENFORCE_BUY_INSURANCE, "0");
	}

	/**
	 * Its getter falls back to "16" in mode 2; the value is returned as text, and any numeric use
	 * is left to the caller.
	 */
	private static final String OFFICIAL_CASH_BACK = "officialcash";

	public static String getUMengOfficialCash(Context context) {
		return getOnlineParam(context, OFFICIAL_CASH_BACK, "16");
	}

	/**
	 * This key is distinct from ENABLE_QUITE_DOWNLOAD below; the two key strings differ in both
	 * wording and letter case.
	 */
	private static final String IS_QUITE_DOWNLOAD = "IsQuietDownload";

	public static String getUMengIsQuietDownload(Context context) {
		return getOnlineParam(context, IS_QUITE_DOWNLOAD, "");
	}

	private static final String SMS_PRASE_USER_PERCENT = "SmsPraseUserPercent";

	public static String getUMengSmsPraseUserPercent(Context context) {
		return getOnlineParam(context, SMS_PRASE_USER_PERCENT, "");
	}

	private static final String RETRIEVE_LOSS = "RetrieveLoss";

	public static String getUMengRetrieveLoss(Context context) {
		return getOnlineParam(context, RETRIEVE_LOSS, "");
	}

	private static final String REPEAT_CREATEORDER_TIMEGAP = "RepeatCreateOrderTimeGap";

	public static String getUMengRepeatCreateOrderTimeGap(Context context) {
		return getOnlineParam(context, REPEAT_CREATEORDER_TIMEGAP, "");
	}

	private static final String RETRIEVE_INCOME = "RetrieveIncome";

	public static String getUMengRetrieveIncome(Context context) {
		return getOnlineParam(context, RETRIEVE_INCOME, "");
	}

	private static final String VALID_CABIN_TIMEOUT = "ValidCabinTimeOut";

	public static String getUMengValidCabinTimeOut(Context context) {
		return getOnlineParam(context, VALID_CABIN_TIMEOUT, "");
	}

	private static final String ENABLE_QUITE_DOWNLOAD = "EnableQuietDownLoad";

	public static String getUMengEnableQuietDownLoad(Context context) {
		return getOnlineParam(context, ENABLE_QUITE_DOWNLOAD, "");
	}

	/**
	 * 机票邮寄费相关的自有参数
	 */
	private static final String MAIL_PRICE = "mail_price";
	private static final String MAIL_TIP = "mail_tip";
	private static final String MAIL_DEFAULT_TYPE = "mail_default_type";
	private static final String MAIL_TYPE = "mail_type";

	/**
	 * The four mail getters share one shape and an empty fallback; the same four-key set repeats
	 * below for the shedule_ and Insur_ prefixes.
	 */
	public static String getUMengMAILPrice(Context context) {
		return getOnlineParam(context, MAIL_PRICE, "");
	}

	public static String getUMengMAILTip(Context context) {
		return getOnlineParam(context, MAIL_TIP, "");
	}

	public static String getUMengMAILDefaultType(Context context) {
		return getOnlineParam(context, MAIL_DEFAULT_TYPE, "");
	}

	public static String getUMengMAILTYPE(Context context) {
		return getOnlineParam(context, MAIL_TYPE, "");
	}

	/**
	 * 火车票须知参数
	 */
	private static String RAIWAY_TICKET_NOTE = "railway_ticket_note";
	/**
	 * Unlike the final keys above, this group and the later non-final keys are plain static
	 * fields, so reassigning one at runtime changes the key its getter reads.
	 */
	private static String RAILWAY_CONCEPTS = "concept_contents";
	private static String RAILWAY_REFOUND_DES = "refund_description";
	private static String RAILWAY_REFOUND_FEE = "refound_fee";
	private static String RAILWAY_MEAL_DES = "meal_des";
	private static String RAILWAY_REFUND_NOTE1 = "refund_tips";

	public static String getUMengTicketNote(Context context) {
		return getOnlineParam(context, RAIWAY_TICKET_NOTE, "");
	}

	public static String getUMengTicketConcept(Context context) {
		return getOnlineParam(context, RAILWAY_CONCEPTS, "");
	}

	public static String getUMengTicketRefoundDes(Context context) {
		return getOnlineParam(context, RAILWAY_REFOUND_DES, "");
	}

	public static String getUMengTicketRefoundFee(Context context) {
		return getOnlineParam(context, RAILWAY_REFOUND_FEE, "");
	}

	public static String getUMengTicketMealDes(Context context) {
		return getOnlineParam(context, RAILWAY_MEAL_DES, "");
	}

	/**
	 * RAILWAY_REFUND_NOTE1 maps to "refund_tips"; the key string, not the field name, is what gets
	 * looked up.
	 */
	public static String getUMengTicketRefundNote(Context context) {
		return getOnlineParam(context, RAILWAY_REFUND_NOTE1, "");
	}

	/**
	 * 保险参数
	 */
	private static String INSURANCE_TYPE = "insurance_type";
	private static String INSURANCE_TIP = "insurance_tip";
	private static String INSURANCE_INFO = "insurance_info";

	public static String getUmengInsuranceType(Context context) {
		return getOnlineParam(context, INSURANCE_TYPE, "");
	}

	public static String getUmengInsuranceTip(Context context) {
		return getOnlineParam(context, INSURANCE_TIP, "");
	}

	public static String getUmengInsuranceInfo(Context context) {
		return getOnlineParam(context, INSURANCE_INFO, "");
	}

	/**
	 * 机票行程单
	 */
	private static final String AIR_LINE_INFO = "AirLineInfo";

	public static String getUMengAirLineInfo(Context context) {
		return getOnlineParam(context, AIR_LINE_INFO, "");
	}

	/**
	 * 天气播报数量
	 */
	private static String WEATHER_NUMBER = "WeatherNumber";

	/**
	 * Falls back to "3" only in mode 2; a caller parsing this as a number gets an empty string in
	 * modes other than 1 and 2.
	 */
	public static String getWeatherNumber(Context context) {
		return getOnlineParam(context, WEATHER_NUMBER, "3");
	}

	private static String YILIANPARAM = "yilianparam";

	public static String getUmengYiLianParam(Context context) {
		return getOnlineParam(context, YILIANPARAM, "");
	}

	private static String SHOWCARDADDR = "isShowCardAddr";

	public static String getUmengCardAddr(Context context) {
		return getOnlineParam(context, SHOWCARDADDR, "0");
	}

	private static String APP_LOADING_DATA = "AppLoadingString";

	public static String getAppLoadingDataString(Context context) {
		// This is the only getter that passes null as its fallback, so a mode-2 result may differ
		// from the empty strings the other getters use for missing keys.
		return getOnlineParam(context, APP_LOADING_DATA, null);
	}

	private static String INSURANCE_SPREAD = "InsuranceSpread";

	public static String getInsuranceSpreadFlag(Context context) {
		// Falls back to "1" in mode 2, as getIsUseCycle below does.
		return getOnlineParam(context, INSURANCE_SPREAD, "1");
	}

	/**
	 * 铁保通
	 */
	private static String TIE_NOTE = "tiebaotong_note";

	public static String getTieNote(Context context) {
		return getOnlineParam(context, TIE_NOTE, "");
	}

	private static String CHINESS_KEY = "chineseKey";

	public static String getChineseKey(Context context) {
		return getOnlineParam(context, CHINESS_KEY, "");
	}

	private static String ALL_NAME = "allNames";

	public static String getAllName(Context context) {
		return getOnlineParam(context, ALL_NAME, "");
	}

	private static String IS_USE_CYCLE = "isUseCycle";

	public static String getIsUseCycle(Context context) {
		return getOnlineParam(context, IS_USE_CYCLE, "1");
	}

	private static String SHOUKUAN_MONEY_LIMIT = "ShouKuanMoneyLimit";

	public static String getShouKuanMoneyLimit(Context context) {
		// The fallback "1.5" is text; parsing it as a number is left to the caller, who also has
		// to cope with the empty string that other modes return.
		return getOnlineParam(context, SHOUKUAN_MONEY_LIMIT, "1.5");
	}

	/**
	 * 机票寄送参数
	 */
	private static final String SHEDULE_MAIL_PRICE = "shedule_mail_price";
	private static final String SHEDULE_MAIL_TIP = "shedule_mail_tip";
	private static final String SHEDULE_MAIL_DEFAULT = "shedule_mail_default";
	private static final String SHEDULE_MAIL_TYPE = "shedule_mail_type";

	/**
	 * Same four-getter shape as the mail group above, reading keys with the shedule_ prefix.
	 */
	public static String getUMengSheduleMAILPrice(Context context) {
		return getOnlineParam(context, SHEDULE_MAIL_PRICE, "");
	}

	public static String getUMengSheduleMAILTip(Context context) {
		return getOnlineParam(context, SHEDULE_MAIL_TIP, "");
	}

	public static String getUMengSheduleMAILDefaultType(Context context) {
		return getOnlineParam(context, SHEDULE_MAIL_DEFAULT, "");
	}

	public static String getUMengSheduleMAILTYPE(Context context) {
		return getOnlineParam(context, SHEDULE_MAIL_TYPE, "");
	}

	private static final String IS_HOTEL_INVOICE_OPEN = "is_hotel_invoice_open";

	public static String getUMengHotelInvoiceOpen(Context context) {
		return getOnlineParam(context, IS_HOTEL_INVOICE_OPEN, "");
	}

	/**
	 * 机票保险须知
	 */
	private static final String FLIGHT_INSUR_NOTE = "flight_insurance_note";

	public static String getUMengFlightInsurNote(Context context) {
		return getOnlineParam(context, FLIGHT_INSUR_NOTE, "");
	}

	/**
	 * 保险寄送参数
	 */
	private static final String INSUR_MAIL_PRICE = "Insur_mail_price";
	private static final String INSUR_MAIL_TIP = "Insur_mail_tip";
	private static final String INSUR_MAIL_DEFAULT = "Insur_mail_default";
	private static final String INSUR_MAIL_TYPE = "Insur_mail_type";

	public static String getUMengInsurMAILPrice(Context context) {
		return getOnlineParam(context, INSUR_MAIL_PRICE, "");
	}

	public static String getUMengInsurMAILTip(Context context) {
		return getOnlineParam(context, INSUR_MAIL_TIP, "");
	}

	public static String getUMengInsurMAILDefaultType(Context context) {
		return getOnlineParam(context, INSUR_MAIL_DEFAULT, "");
	}

	public static String getUMengInsurMAILTYPE(Context context) {
		return getOnlineParam(context, INSUR_MAIL_TYPE, "");
	}
}
