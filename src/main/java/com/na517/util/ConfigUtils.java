/*
 * Persists the app's settings and small cached records as key-value entries through SPUtils, with
 * one static method per read or write. Scalar values go straight through, while lists and
 * order-form objects become JSON text through fastjson on write and are parsed back on read. Each
 * single-item adder reads the stored list, appends, and rewrites the whole list. Several keys are
 * built at call time from the stored user name, so those values follow whatever setUserName last
 * saved. The token is written to two files and read from user_info, with the token file as
 * fallback. judgeConfigObjStatus loads Na517App.mConfigInfo once from config.txt and points the
 * advertising SDK at URLs built from the chosen section.
 */
package com.na517.util;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.na517.Na517App;
import com.na517.adsdklib.AdvertiseAgent;
import com.na517.model.ConfigInfo;
import com.na517.model.Contacts;
import com.na517.model.CouponShareInfo;
import com.na517.model.FlightListSortResult;
import com.na517.model.InsuranceOrderInfo;
import com.na517.model.InsuranceProductInfo;
import com.na517.model.Passenger;
import com.na517.model.UserRedPackageInfo;
import com.na517.model.param.BaseContactsParam;
import com.na517.model.param.DeliveryInfoParam;
import com.na517.model.param.OrderBaseInfoParam;
import com.na517.model.response.MNewInsuranceProductInfo;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Static accessors for the app's stored settings. Unless a method builds its own SPUtils, values
 * go to the "user_info" file through UTILS, which is created from Na517App.getInstance() when
 * this class loads, and in those methods the Context argument is not used. Other files are
 * railway_info, token, insurance_info, independentInsurance_info, insuarnce_config,
 * device_file_path and IsUserGetBankCard, so the same key name in two files names two separate
 * values. All synchronized methods here are static and lock ConfigUtils.class, so they run one at
 * a time. The unsynchronized ones, such as the list getters and isFirstOpen, do not take that
 * lock.
 */
public class ConfigUtils {

	/**
	 * Log tag for the JSON writers below. Several other methods log under the literal
	 * "ConfigDebug", or "TAG", instead.
	 */
	public static final String TAG = "ConfigUtils";
	/**
	 * user_info 配置文件
	 */
	public static final String   FILE_NAME_USER_INFO = "user_info";
	/**
	 * Serves both as the file name and as the key inside that file, so the device folder path sits
	 * alone in its own file rather than in user_info.
	 */
	public static final String   DEVICEID_FILE_PATH = "device_file_path";//设备信息的文档路径
	/**
	 * This key is written to user_info, not to the device_file_path file. Clearing one of the two
	 * files leaves the other value in place.
	 */
	public static final String   UNIQUE_DEVICE_ID = "uniqueDeviceID";
	/**
	 * FILE_TOKEN names a file and TOKEN_FLAG a key, and both hold "token". setToken also writes
	 * TOKEN_FLAG into user_info, so the same key holds a token copy in two files.
	 */
	public static final String   FILE_TOKEN = "token";

	public static final String TOKEN_FLAG = "token";
	public static final String TOKEN_VALIDATION_FLAG = "token_validation";
	public static final String UPDATE_TIME = "update_time";
	public static final String LOGIN_TYPE  = "loginType";
	public static final String USER_TYPE   = "userType";
	public static final String IS_UPDATE = "isUpdate";
	/**
	 * Not final, so code anywhere can assign a different key name at runtime. URL below is the
	 * same, and setUrl writes under whatever text URL holds at the moment it runs.
	 */
	public static String UUID = "uuid";
	public static final String GUID = "guid";
	public static String URL = "URL";
	/**
	 * Used only as a suffix after the user name and an underscore. With user name "u1" the key
	 * becomes "u1_passenger_update_timestamp".
	 */
	public static final String PASSENGERS_UPDATE = "passenger_update_timestamp";
	public  static final String PASSENGERS_REFRESH = "passenger_refresh";
	public static final String USER_NAME_TIPS = "UserNameTips";

	/**
	 * Stored entries are found by this exact text, misspelling included. Changing the string would
	 * leave values already saved on a device unread.
	 */
	public static final String IS_AUTO_FILL_ORDER_INFO = "isAtuoFillOrderInfo";
	//是否展示登录之后要显示的手势密码引导页面布局
	public static final String SHOW_SETTINGPWD_LAY = "ShowSettingPwd";
	// 预订时存储的 联系人信息
	public static final String LOCAL_ORDER_INFOS = "localOrderInfos";
	/**
	 * LOCAL_ORDER_CONTACT and LOCAL_ORDER_PASSGENR are used in user_info by the flight order
	 * methods and in railway_info by the railway ones. They are separate values that happen to
	 * share key text.
	 */
	public static final String LOCAL_ORDER_CONTACT = "localContactInfos";
	public static final String LOCAL_ORDER_PASSGENR = "localPassgenrInfos";
	public static final String LOCAL_ORDER_ITINERARY = "localItineraryInfos";
	public static final String LOCAL_SHARE_INFOS = "localShareInfos";
	public static final String USER_REDPACKAGE_RECROD = "UserRedPackageRecord";
	public static final String LOCAL_CONTACT_INFO = "LocalContactInfo";

	// 默认是否为阅读推送信息
	public static final String IS_RECEICE_NOTIFY = "IsReceiceNotify";
	// 默认通知栏显示是否提示
	public static final String IS_SHOWED_NOTIFY = "IsShowedNotify";
	// 上次启动标志
	public static final String APP_FIRST_OPEN = "FirstOpen";
	public static final String IS_SHOW_GUIDE = "isShowGuide";

	// 推送client id
	public static final String PUSH_CLIENT_ID = "PushClientID";
	// 推送client username
	public static final String PUSH_CLIENT_USERNAME = "PushClientUserName";
	// push token
	public static final String PUSH_TOKEN = "PushToken";

	// 推送时间:开始时间
	public static final String NOTIFY_TIME_START = "NotifyTimeStart";
	// 推送时间:结果时间
	public static final String NOTIFY_TIME_END = "NotifyTimeEnd";
	// 推送Order状态
	public static final String NOTIFY_ORDER_TYPE = "NotifyOrderType";
	// 推送Msg状态
	public static final String NOTIFY_MSG_SUM = "NotifyMsgSum";
	// 删除个推
	public static final String IS_DELETE_GETUI = "isDeleteGui";
	
	// 航班动态推送消息
	public static final String NOTIFY_TYPE_ID = "NotifyTypeId";
	public static final String NOTIFY_TYPE_TICKET = "NotifyTypeTicket";
	public static final String NOTIFY_TYPE_PRICE = "NotifyTypePrice";
	public static final String NOTIFY_TYPE_REPLY = "NotifyTypeReply";
	// 航班名称显示选择
	public static final String NOTIFY_TYPE_AIRLINE_FULLNAME = "NotifyTypeAirFullName";

	public static final String USER_NAME = "userName";
	public static final String USER_PHONE_NUM = "userPhoneNum";
	public static final String USER_EMAIL = "userEmail";
	// 用户是否已登录
	public static final String USER_IS_LOGIN = "userIsLogin";

	public static final String SERVICE_TERMS_READ = "service_terms";

	/**
	 * Read by getPayTypeHistory with a default of 4 when nothing was saved.
	 */
	public static final String PAYTYPEHISTORY = "PayTypeHistory";

	// 默认保险配置
	public static final String INSUR_PRICE = "InsurPrice";
	public static final String INSUR_NAME = "InsurName";
	
	// 上次更新时间
	public static final String LAST_UPDATE_TIME = "lastupdatetime";

	public static final String HISTORY_CITY = "history_city";
	public static final String KEYWORD_HISTORY = "hotel_keyword_history";
	
	public static final String QUIET_UPDATE_INFO = "QuiteUpdateInfo";

	public static final String IS_BUY_INSURANCE_FLAG = "isBuyInsuranceFlag";
	public static final String FLIGHT_SORT = "flight_sort";
	/**
	 * user保险保存
	 */
	public static final String FILE_INSURANCE_INFO = "insurance_info";
	public static final String INSURANCE_INFO = "insurance_info";
	public static final String INSURANCE_LOCAL_ORDERLIST = "InsuranceLocalOrderList";
	public static final String INSURANCE_SELECT = "insurance_select";
	public static final String INSURANCE_SELECTED_TYPE = "selected_insurance_type";
	public static final String INSURANCE_GUIDE = "insurance_guide";
	public static final String GUAID_PAY_COMFIRM = "guaidPayComfirm";

	/**
	 * 	用户登陆信息（为火车票写的信息）
	 */
	public static final String FILE_RAILWAY = "railway_info";
	public static final String TIP_PRODUCTLIST_SHOW = "tip_productlist_first";
	public static final String TIP_FLIGHTLIST_SHOW = "tip_flightlist_first";

	public static final String SHOUKUAN_AUTO = "shoukuan_auto";

	public static final String RED_DOT_CONFIG_TIME = "RedDotConfigTime";
	//企业特价产品介绍引导页
	public final static String OFFICIAL_PRODUCT_BOOK_GUIDE = "OFFICIAL_PRODUCT_BOOK_GUIDE";
	/**
	 * Also passed as the file name in setUserIsGetBankCard, so this value lives in a file of its
	 * own under a key of the same text.
	 */
	public static final String IS_USER_GET_BANK_CARD ="IsUserGetBankCard";

	public static final String DELETECOUNT = "deleteCount";
	
	public static final String IS_DELETE = "isDelete";

	public static final String IS_USER_LOGIN_OUT = "userLoginOut"; //退出登录标识

	/**
	 * These three key names are not final, like UUID. The railway station and search-time methods
	 * read whatever text they hold at call time.
	 */
	public static String SearchRailwayTime = "SEARCH_TRAIN_TIME"; // 火车票搜索时间
	public static String railwayStartStation = "START_STATION"; // 起始站
	public static String railwayEndStation = "END_STATIOON"; // 终点站

	public static final String RAILWAY_CREATE_PASSENGER = "Railway_passenger";

	// 国内产品
	public static final String FILE_INDEPENDENTINSURANCE = "independentInsurance_info";
	/**
	 * Names a file, not a key. Inside it, the keys are product ids taken from the data passed to
	 * setInsuranceConfig and setInsuranceIndependenceConfig.
	 */
	public static final String INSURANCE_CONFIG = "insuarnce_config";
	
	public static final String REDPACKAGE_AD_CONTENT = "RedPackageADContent";
	public static final String RED_PACKAGE_TOTAL_INFO = "RedPackageTotalInfo";
	
	/*用车相关 begin*/
	public static final String CAR_CHOICE_CITY = "CarChoiceCity";
	public static final String CAR_LOCAL_ORDERLIST = "CarLocalOrderList";
	public static final String CAR_TIME_SLECT_LIMIT = "CarTimeSlectLimit";
	public static final String CAR_TIME_PAY_LIMIT = "CarTimePayLimit";
	/*用车相关 end*/
	
	private static final SPUtils UTILS = new SPUtils(Na517App
			.getInstance(), ConfigUtils.FILE_NAME_USER_INFO);

	/*********************** 保存清除用户名称 ***************************************/
	synchronized public static  void setUserName(Context context,
			String userName) {
		// Every per-user key below (page, last-modified time, passenger counters, refresh flags)
		// is built from this value. Storing a new name therefore switches those methods to a fresh
		// set of keys, and values saved under the old name stay but are no longer read.
		UTILS.setValue(ConfigUtils.USER_NAME, userName);
	}
	synchronized public static String getUserName(Context context) {
		// Returns "" when never set. That empty name still forms per-user keys such as
		// "_CurrentPage".
		return UTILS.getValue(ConfigUtils.USER_NAME, "");
	}
	synchronized public static void removeUserName(Context context) {
		UTILS.remove(ConfigUtils.USER_NAME);
	}

	/*********************** 保存清除APP 最后更新时间 ***************************************/
	synchronized public static void setUpdateTime(Context context, long updateTime) {
		UTILS.setValue(ConfigUtils.UPDATE_TIME, updateTime);
	}
	synchronized public static long getUpdateTime(Context context) {
		// Returns 0 when no update time was ever stored.
		return UTILS.getValue(ConfigUtils.UPDATE_TIME, 0L);
	}

	/**
	 * Not synchronized, so it does not take the class lock the other writers hold.
	 */
	public static void setUrl(Context context, String url) {
		UTILS.setValue(URL, url);
	}

	/*********************** 保存用户是否已登录 ***************************************/
	synchronized public static void setUserLogin(Context context, boolean isLogin) {
		UTILS.setValue(ConfigUtils.USER_IS_LOGIN, isLogin);
	}
	synchronized public static boolean isUserLogin(Context context) {
		return UTILS.getValue(ConfigUtils.USER_IS_LOGIN, false);
	}


	/*********************** 火车票 退出登录 标识  ***************************************/
	synchronized public static void setUserLoginOut(Context context, boolean isLoginOut) {
		// Kept in railway_info rather than user_info. The matching getter below is not
		// synchronized and defaults to false.
		new SPUtils(context, ConfigUtils.FILE_RAILWAY).setValue(ConfigUtils.IS_USER_LOGIN_OUT, isLoginOut);
	}

	public static boolean getUserLoginOutState(Context context) {
		return new SPUtils(context, ConfigUtils.FILE_RAILWAY).getValue(ConfigUtils.IS_USER_LOGIN_OUT, false);
	}

	/*********************** 保存手机号码 ***************************************/
	synchronized public static void setUserPhoneNum(Context context,
													String userPhoneNum) {
		UTILS.setValue(ConfigUtils.USER_PHONE_NUM, userPhoneNum);
	}
	synchronized public static String getUserPhoneNum(Context context) {
		// Unlike getUserName, the default here is null, not "", so callers must handle null when
		// no phone number was saved.
		return UTILS.getValue(ConfigUtils.USER_PHONE_NUM, null);
	}
	synchronized public static void removeUserPhoneNum(Context context) {
		UTILS.remove(ConfigUtils.USER_PHONE_NUM);
	}

	/*********************** 保存邮箱号码 ***************************************/
	synchronized public static void setUserEmail(Context context,
			String userEmail) {
		UTILS.setValue(ConfigUtils.USER_EMAIL, userEmail);
	}
	synchronized public static String getUserEmail(Context context) {
		// Returns null when no email was saved.
		return UTILS.getValue(ConfigUtils.USER_EMAIL, null);
	}
	synchronized public static void removeUserEmail(Context context) {
		UTILS.remove(ConfigUtils.USER_EMAIL);
	}

	/************************** 保存TOKEN， 清除TOKEN, 是否TOKEN过期或不可用 ******************************************/
	synchronized public static void setAToken(Context context, String token) {
		// Builds a new SPUtils over the token file on each call. The file copy is what getToken
		// and isTokenValidation fall back to.
		new SPUtils(context, ConfigUtils.FILE_TOKEN).setValue(TOKEN_FLAG,
				token);
	}
	synchronized public static String getAToken(Context context) {
		return new SPUtils(context, ConfigUtils.FILE_TOKEN).getValue(TOKEN_FLAG,
				"");
	}

	synchronized public static void setToken(Context context, String str,
			boolean validation) {
		// Order of writes: the user_info token, then the token-file copy, then the validity flag.
		// Both token copies end up with the same text.
		UTILS.setValue(TOKEN_FLAG, str);
		setAToken(context, str);
		UTILS.setValue(TOKEN_VALIDATION_FLAG, validation);
	}

	synchronized public static String getToken(Context context) {
		// The fallback getAToken(context) is evaluated before getValue runs, so the token file is
		// read on every call. Its value is returned only when user_info has no token. Example:
		// user_info holds nothing and the token file holds "T", so the result is "T".
		return UTILS.getValue(TOKEN_FLAG, getAToken(context));
	}

	synchronized public static void removeToken(Context context) {
		// Removes only the user_info entry. Afterwards getToken and isTokenValidation return the
		// copy in the token file written by setToken or setAToken.
		UTILS.remove(TOKEN_FLAG);
	}
	
	synchronized public static boolean isTokenValidation(Context mContext) {
		// Same two-file lookup as getToken.
		String token = UTILS.getValue(TOKEN_FLAG, getAToken(mContext));
		// Defaults to true, so a token counts as valid unless it is empty or setToken stored
		// false.
		boolean validation = UTILS.getValue(TOKEN_VALIDATION_FLAG, true);
		if(StringUtils.isEmpty(token) || !validation){
			// Side effect only on failure: StringRequest.isOnline becomes true. A valid token
			// leaves that flag as it was.
			StringRequest.isOnline = true;
			return false;
		}else{
			return true;
		}
	}

	/************************** 保存更新 ******************************************/
	synchronized public static boolean getIsUpdate(Context context) {
		// Defaults to true when the flag was never stored.
		return UTILS.getValue(IS_UPDATE, true);
	}
	synchronized public static void setIsUpdate(Context context, boolean flag) {
		UTILS.setValue(IS_UPDATE, flag);
	}

	/************************** 保存是否展示登录后引导到手势密码的页面 ******************************************/
	synchronized public static void setShowSPwdLay(Context context, boolean isInto){
		UTILS.setValue(SHOW_SETTINGPWD_LAY, isInto);
	}

	synchronized public static boolean getShowSPwdLay(Context context) {
		// Defaults to false, so the gesture-password guide layout stays off until set.
		return UTILS.getValue(SHOW_SETTINGPWD_LAY, false);
	}


	/************************** 是否自动填写机票之前填写过的信息 ******************************************/

	synchronized public static void setIsAutoFillOrderInfo(Context context, boolean flag) {
		UTILS.setValue(IS_AUTO_FILL_ORDER_INFO, flag);
	}

	synchronized public static boolean isAutoFillOrderInfo(Context context) {
		// Defaults to false when the user never chose.
		return UTILS.getValue(IS_AUTO_FILL_ORDER_INFO, false);
	}


	/************************** 保存GUID ******************************************/
	synchronized public static void setGUID(Context context, String str) {
		UTILS.setValue(GUID, str);
	}

	synchronized public static String getGUID(Context context) {
		// Returns null when no GUID was saved.
		return UTILS.getValue(GUID, null);
	}

	/************************** 保存设备信息的文件夹信息 ******************************************/
	synchronized public static void setDeviceIdFilePath(Context context, String str) {
		new SPUtils(context, ConfigUtils.DEVICEID_FILE_PATH).setValue(DEVICEID_FILE_PATH,
				str);
	}
	
	synchronized public static String getDeviceIdFilePath(Context context) {
		return new SPUtils(context, ConfigUtils.DEVICEID_FILE_PATH).getValue(DEVICEID_FILE_PATH, "");
	}
	
	/************************** 保存当前设备的唯一的deviceID  ******************************************/
	synchronized public static void setDeviceUniqueID(Context context, String str) {
		// Stored in user_info under UNIQUE_DEVICE_ID, not in the device_file_path file used by
		// setDeviceIdFilePath.
		UTILS.setValue(ConfigUtils.UNIQUE_DEVICE_ID, str);
	}
	synchronized public static String getDeviceUniqueID(Context context) {
		return UTILS.getValue(ConfigUtils.UNIQUE_DEVICE_ID, null);
	}

	/************************** 保存默认保险 ******************************************/
	synchronized public static void setInsurPrice(Context context, int price) {
		// Goes to insurance_info, not user_info. Each call opens that file through a new SPUtils.
		new SPUtils(context, ConfigUtils.FILE_INSURANCE_INFO).setValue(INSUR_PRICE,
				price);
	}

	synchronized public static Integer getInsurPrice(Context context) {
		// Returns the stored int boxed as Integer, or 20 when nothing was saved.
		return new SPUtils(context, ConfigUtils.FILE_INSURANCE_INFO).getValue(INSUR_PRICE,
				20);
	}
	
	synchronized public static void setInsurName(Context context, String name) {
		new SPUtils(context, ConfigUtils.FILE_INSURANCE_INFO).setValue(INSUR_NAME,
				name);
	}
	
	public static int isFirstOpen(Context mContext){
		// Kept in insurance_info, not user_info, and read without the class lock. A device that
		// never called setFirstOpen reads 8.
		int isFirstOpen = new SPUtils(mContext, FILE_INSURANCE_INFO).getValue(
				APP_FIRST_OPEN, 8);
		return isFirstOpen;
	}
	
	public static void setFirstOpen(Context mContext, int flag) {
		// Not synchronized, so it can run alongside the locked writers.
		new SPUtils(mContext, FILE_INSURANCE_INFO).setValue(APP_FIRST_OPEN, flag);
	}
	
	synchronized public static String getInsurName(Context context) {
		// Falls back to a fixed default name when none was saved.
		return new SPUtils(context, ConfigUtils.FILE_INSURANCE_INFO).getValue(INSUR_NAME,
				"保险");
	}


	/************************** 本地已预订订单ID ******************************************/
	synchronized public static void addCarLocalOrderId(Context context, String orderId) {
		// A null or empty id is ignored, so no empty segment is ever added to the list.
		if (!StringUtils.isEmpty(orderId)) {
			String oldOrderListString = UTILS.getValue(CAR_LOCAL_ORDERLIST, null);
			if (!StringUtils.isEmpty(oldOrderListString)) {
				// Ids are joined with "|". Example: stored "A1", then add "B2", giving "A1|B2".
				// With nothing stored, the id alone is saved.
				oldOrderListString += "|" + orderId;
			} else {
				oldOrderListString = orderId;
			}
			LogUtils.e("ConfigDebug", "addCarLocalOrderId orderId=" + orderId + ",oldOrderListString=" + oldOrderListString);
			UTILS.setValue(CAR_LOCAL_ORDERLIST, oldOrderListString);
		}
	}

	synchronized public static String getCarOrderLocalListId(Context context) {
		// Reads the same entry twice, once for the log line and once for the return value. The
		// result is null when no car order id was ever added.
		LogUtils.e("ConfigDebug", "getCarOrderLocalListId UTILS.getValue(CAR_LOCAL_ORDERLIST, null)=" + UTILS.getValue(CAR_LOCAL_ORDERLIST, null));
		return UTILS.getValue(CAR_LOCAL_ORDERLIST, null);
	}

	public static ArrayList<String> getLocalOrderIDList(Context context){
		// Not synchronized. It parses the stored JSON through OrderBaseInfoParam.parseOrderInfo
		// and keeps only each order's id, in stored order.
		String orderList = UTILS.getValue(LOCAL_ORDER_INFOS, "");
		ArrayList<String> listStringId = new ArrayList<String>();
		ArrayList<OrderBaseInfoParam> listOrders = OrderBaseInfoParam.parseOrderInfo(orderList);
		for(OrderBaseInfoParam oParam : listOrders){
			listStringId.add(oParam.id);
		}
		return listStringId;
	}

	public static ArrayList<OrderBaseInfoParam> getLocalOrderList(Context context){
		String orderList = UTILS.getValue(LOCAL_ORDER_INFOS, "");
		// Parses with "" as the default text when nothing was saved.
		return OrderBaseInfoParam.parseOrderInfo(orderList);
	}

	synchronized public static void clearLocalOrderList(Context context){
		// Writes null under the key instead of calling remove. By contrast, saving an empty list
		// through the list overload stores "".
		UTILS.setValue(LOCAL_ORDER_INFOS, null);
	}

	synchronized public static void addLocalOrderList(Context context, OrderBaseInfoParam order){
		// A null order is ignored. The whole read-append-rewrite runs under the class lock, so two
		// synchronized adders cannot interleave and drop an entry. The nested synchronized call
		// does not block, because Java monitors are reentrant.
		if(order != null){
			ArrayList<OrderBaseInfoParam> listOrders = getLocalOrderList(context);
			if(listOrders == null){
				listOrders = new ArrayList<OrderBaseInfoParam>();
			}
			listOrders.add(order);
			// Hands the grown list to the overload, which serializes and rewrites the whole list,
			// not just the new order.
			ConfigUtils.addLocalOrderList(context, listOrders);
		}
	}

	synchronized public static void addLocalOrderList(Context context, ArrayList<OrderBaseInfoParam> list){
		String orderString = "";
		// A null or empty list stores "". Example: an empty ArrayList leaves "" under
		// LOCAL_ORDER_INFOS.
		if(list != null && list.size() != 0){
			orderString = JSON.toJSONString(list);
		}
		LogUtils.e(TAG, "addLocalOrderList orderString="+orderString);
		UTILS.setValue(LOCAL_ORDER_INFOS, orderString);
	}

	synchronized public static void setOrderContactInfo(Context context, BaseContactsParam contacts){
		// The whole contact object is serialized with fastjson defaults and replaces any earlier
		// value.
		String json = JSON.toJSONString(contacts);
		LogUtils.e(TAG, "setOrderContactInfo=" + json);
		UTILS.setValue(LOCAL_ORDER_CONTACT, json);
	}

	public static BaseContactsParam getOrderContactInfo(Context context){
		String json = UTILS.getValue(LOCAL_ORDER_CONTACT, null);
		// Not synchronized. The object is rebuilt from the stored JSON on each call, so changes to
		// it are not saved until setOrderContactInfo runs again.
		return JSON.parseObject(json, BaseContactsParam.class);
	}

	synchronized public static void setOrderPassgenrList(Context context, ArrayList<Passenger> listPassenger){
		// DisableCircularReferenceDetect makes fastjson write a passenger that appears twice in
		// full rather than as a "$ref" marker, so the text stays plain JSON. The railway version
		// below omits this option.
		String json = JSON.toJSONString(listPassenger, SerializerFeature.DisableCircularReferenceDetect);
		LogUtils.e(TAG, "setOrderPassgenrList=" + json);
		UTILS.setValue(LOCAL_ORDER_PASSGENR, json);
	}

	public static ArrayList<Passenger> getOrderPassgenrList(Context context){
		String json = UTILS.getValue(LOCAL_ORDER_PASSGENR, null);
		// The cast holds only if fastjson's parseArray hands back an ArrayList.
		return (ArrayList<Passenger>) JSON.parseArray(json, Passenger.class);
	}

	synchronized public static void setOrderItinerary(Context context, DeliveryInfoParam deliveryInfoParam){
		String json = JSON.toJSONString(deliveryInfoParam);
		LogUtils.e(TAG, "setOrderItinerary=" + json);
		// Replaces any itinerary saved earlier, logging the JSON first.
		UTILS.setValue(LOCAL_ORDER_ITINERARY, json);
	}

	public static DeliveryInfoParam getOrderItinerary(Context context){
		String json = UTILS.getValue(LOCAL_ORDER_ITINERARY, null);
		// Not synchronized. It parses the stored JSON into a new DeliveryInfoParam on each call.
		return JSON.parseObject(json, DeliveryInfoParam.class);
	}

	/************************** 本地已预订联系人 ******************************************/
	public static ArrayList<Contacts> getLocalContactList(Context context){
		// Not synchronized. It parses the stored contact JSON with "" as the default text.
		String contactList = UTILS.getValue(LOCAL_CONTACT_INFO, "");
		return Contacts.parseContactInfo(contactList);
	}

	public static void deleteLocalContactList(Context context){
		// Not synchronized, unlike the adders, so it does not wait for an adder holding the class
		// lock.
		UTILS.remove(LOCAL_CONTACT_INFO);
	}

	synchronized public static void addLocalContactList(Context context, Contacts contacts){
		if(contacts != null){
			// A null contact is ignored. The list is read, appended to, and rewritten whole under
			// the class lock, as with the order list.
			ArrayList<Contacts> listContacts = getLocalContactList(context);
			if(listContacts == null){
				listContacts = new ArrayList<Contacts>();
			}
			listContacts.add(contacts);
			ConfigUtils.addLocalContactLists(context, listContacts);
		}
	}

	synchronized public static void addLocalContactLists(Context context, ArrayList<Contacts> list){
		String contactString = "";
		// A null or empty list stores "".
		if(list != null && list.size() != 0){
			contactString = JSON.toJSONString(list);
		}
		// Logs only the JSON length, not the contact data itself.
		LogUtils.e(TAG, "contactString length="+contactString.length());
		UTILS.setValue(LOCAL_CONTACT_INFO, contactString);
	}

	/**
	 * 读取系统文件中的消息配置
	 *
	 * @param context
	 */
	public static void judgeConfigObjStatus(Context context) {
		String sConfigFileName = "config.txt";
		// Only the first call while Na517App.mConfigInfo is null does any work. Later calls return
		// at once, so the config is loaded once per process.
		if (Na517App.mConfigInfo == null) {
			String versionNamePre = PackageUtils.getVersionName();
			String patternString = "\\w+\\.\\w+\\.\\w+\\.[0-3]";
			int testType = 4;
			// 版本号最后一位决定使用的配置
			if (versionNamePre.matches(patternString)) {
				// Parses only the final character, which the pattern above guarantees is a single
				// digit.
				testType = Integer.parseInt(versionNamePre.substring(
						versionNamePre.length() - 1));
			}
			String result = "";
			try {
				Log.e("ConfigDebug", "sConfigFileName=" + sConfigFileName + ",context=" + context);
				// new String(byte[]) decodes with the platform default charset.
				result = new String(FileUtils.readLocalFile(context,
						sConfigFileName));
			} catch (IOException e) {
				// The exception is reported to TotalUsaAgent and result stays "".
				TotalUsaAgent.onException(context, e);
			}
			JSONObject configObj = JSONObject.parseObject(result);
			// Each case picks one top-level object of config.txt by name: 0 is "innerDevelop", 1
			// is "innerTest", 2 is "outTest", and 3 or anything else is "outPublish". The
			// advertising URLs below follow the chosen section's urlPath.
			switch (testType) {
			case 0:// 内部开发测试地址配置
				Na517App.mConfigInfo = JSON.parseObject(configObj
						.getJSONObject("innerDevelop").toString(),
						ConfigInfo.class);
				break;
			case 1:// 内部 内部版测试地址配置
				Na517App.mConfigInfo = JSON.parseObject(configObj
						.getJSONObject("innerTest").toString(),
						ConfigInfo.class);
				break;
			case 2:// 外部外部测试版地址配置
				Na517App.mConfigInfo = JSON.parseObject(configObj
						.getJSONObject("outTest").toString(), ConfigInfo.class);
				break;
			case 3:// 外部外部发布版配置(此项是发布配置)
				Na517App.mConfigInfo = JSON.parseObject(configObj
						.getJSONObject("outPublish").toString(),
						ConfigInfo.class);

				break;
			default:
				Na517App.mConfigInfo = JSON.parseObject(configObj
						.getJSONObject("outPublish").toString(),
						ConfigInfo.class);
				break;
			}
			// Plain concatenation with no "/" inserted. Example: urlPath "base/" gives
			// "base/AdsManageResourceService/action.htm" and "base/TongJiAppAdService.ashx".
			AdvertiseAgent.setAdvertiseMentURL(Na517App.mConfigInfo.urlPath + "AdsManageResourceService/action.htm",
					Na517App.mConfigInfo.urlPath + "TongJiAppAdService.ashx");
		}
	}

	/************************** 推送相关 ******************************************/
	synchronized public static void setPushToken(Context context, String PT) {
		UTILS.setValue(ConfigUtils.PUSH_TOKEN, PT);
	}

	synchronized public static String getPushToken(Context context) {
		// Returns null until a push token is stored.
		return UTILS.getValue(ConfigUtils.PUSH_TOKEN, null);
	}

	synchronized public static void setPushClientId(Context context,
			String clientId) {
		UTILS.setValue(ConfigUtils.PUSH_CLIENT_ID, clientId);

	}

	synchronized public static String getPushClientId(Context context) {
		// Returns null until a client id is stored.
		return UTILS.getValue(ConfigUtils.PUSH_CLIENT_ID, null);
	}

	synchronized public static void setPushClientUserName(Context context,
			String clientId) {
		UTILS.setValue(ConfigUtils.PUSH_CLIENT_USERNAME, clientId);

	}

	synchronized public static String getPushClientUserName(Context context) {
		// Unlike the client id, this one defaults to "" rather than null.
		return UTILS.getValue(ConfigUtils.PUSH_CLIENT_USERNAME, "");
	}

	synchronized public static void setShowedNotify(Context context,
			boolean bIsShow) {
		UTILS.setValue(ConfigUtils.IS_SHOWED_NOTIFY, bIsShow);
	}

	synchronized public static boolean getIsShowedNotfiy(Context context) {
		// Defaults to false when never stored.
		return UTILS.getValue(ConfigUtils.IS_SHOWED_NOTIFY, false);
	}

	synchronized public static void setReceiceNotify(Context context,
			boolean bIsReceice) {
		UTILS.setValue(ConfigUtils.IS_RECEICE_NOTIFY, bIsReceice);
	}

	synchronized public static boolean getIsReceiceNotify(Context context) {
		// Defaults to true, so an unset preference reads as receiving notifications.
		return UTILS.getValue(ConfigUtils.IS_RECEICE_NOTIFY, true);
	}

	synchronized public static void setNotifyTimeStart(Context context,
			String time) {
		UTILS.setValue(ConfigUtils.NOTIFY_TIME_START, time);
	}

	synchronized public static String getNotifyTimeStart(Context context) {
		// Times are stored as text, not numbers. The defaults "08:00" here and "23:00" in
		// getNotifyTimeEnd apply until a value is saved.
		return UTILS.getValue(ConfigUtils.NOTIFY_TIME_START, "08:00");
	}

	synchronized public static void setNotifyTimeEnd(Context context, String time) {
		UTILS.setValue(ConfigUtils.NOTIFY_TIME_END, time);
	}

	synchronized public static String getNotifyTimeEnd(Context context) {
		return UTILS.getValue(ConfigUtils.NOTIFY_TIME_END, "23:00");
	}

	/*************************************/
	synchronized public static void setNotifyOrderType(Context context, int type) {
		UTILS.setValue(ConfigUtils.NOTIFY_ORDER_TYPE, type);
	}

	synchronized public static int getNotifyOrderType(Context context) {
		// Returns 3 when no order notify type was saved.
		return UTILS.getValue(ConfigUtils.NOTIFY_ORDER_TYPE, 3);
	}

	synchronized public static void setNotifyMsgSum(Context context, int type) {
		UTILS.setValue(ConfigUtils.NOTIFY_MSG_SUM, type);
	}

	synchronized public static int getNotifyMsgSum(Context context) {
		// Returns 0 when nothing was stored.
		return UTILS.getValue(ConfigUtils.NOTIFY_MSG_SUM, 0);
	}

	/***********************************************************************************/

	synchronized public static void setIsShowGuide(Context context, boolean flag) {
		UTILS.setValue(ConfigUtils.IS_SHOW_GUIDE, flag);
	}

	synchronized public static boolean isShowGuide(Context context) {
		// Defaults to false when never stored.
		return UTILS.getValue(ConfigUtils.IS_SHOW_GUIDE, false);
	}

	synchronized public static void setIsDeleteGeTui(Context context, boolean flag) {
		UTILS.setValue(ConfigUtils.IS_DELETE_GETUI, flag);
	}

	synchronized public static boolean isDeleteGeTui(Context context) {
		// Defaults to false when never stored.
		return UTILS.getValue(ConfigUtils.IS_DELETE_GETUI, false);
	}

	/************************** 联系人列表 ******************************************/
	synchronized public static void setLastModiTime(Context context, String date) {
		LogUtils.e("TAG", "date: " + date);
		// Per-user key. With user name "u1" it is "u1_LastModiTime", and with no name stored it is
		// "_LastModiTime". The nested getUserName call re-enters the class lock already held.
		UTILS.setValue(ConfigUtils.getUserName(context) + "_LastModiTime", date);

	}

	synchronized public static String getLastModiTime(Context context) {
		// An unset value returns the fixed timestamp text given as the default.
		return UTILS.getValue(ConfigUtils.getUserName(context)
				+ "_LastModiTime", "1900-01-01 00:00:00");
	}

	synchronized public static void setCurrentPage(Context context, int currentPage) {
		// Per-user key, for example "u1_CurrentPage".
		UTILS.setValue(ConfigUtils.getUserName(context) + "_CurrentPage",
				currentPage);

	}

	synchronized public static int getCurrentPage(Context context) {
		// Defaults to page 1 when nothing is stored for the current user.
		return UTILS.getValue(
				ConfigUtils.getUserName(context) + "_CurrentPage", 1);
	}

	synchronized public static void setAvailableData(Context context,
			int IsAvailableData) {
		// Per-user key, for example "u1_IsAvailableData".
		UTILS.setValue(
				ConfigUtils.getUserName(context) + "_IsAvailableData",
				IsAvailableData);

	}

	synchronized public static int getAvailableData(Context context) {
		// Defaults to 1 for a user with no stored value.
		return UTILS.getValue(
				ConfigUtils.getUserName(context) + "_IsAvailableData", 1);
	}
	
	/************************** 实时退票 ******************************************/
	
	synchronized public static boolean getResultAboutDelete(Context mContext) {
		// Defaults to false.
		return UTILS.getValue(IS_DELETE, false);
	}
	
	/** 退票列表最多删除数量 */
	synchronized public static void setResultDeleteCount(Context mContext, int deleteCount) {
		UTILS.setValue(DELETECOUNT, deleteCount);
	}
	
	synchronized public static int getResultDeleteCount(Context mContext) {
		// Defaults to 35. The railway count below uses the same key text in railway_info with its
		// own default of 7, and the two values are independent.
		return UTILS.getValue(DELETECOUNT, 35);
	}
	
	/** 火车票退票列表最多删除数量 */
	synchronized public static void setDeleteRDBCount(Context mContext, int deleteCount) {
		// Goes to railway_info, so it never overwrites the user_info value under the same key.
		new SPUtils(mContext, FILE_RAILWAY).setValue(DELETECOUNT, deleteCount);
	}
	
	synchronized public static int getDeleteRDBCount(Context mContext) {
		// Returns 7 when no railway count was saved.
		return new SPUtils(mContext, FILE_RAILWAY).getValue(DELETECOUNT, 7);
	}
	
	synchronized public static void setResultAboutDelete(Context mContext, boolean selectFlag) {
		UTILS.setValue(IS_DELETE, selectFlag);
	}
	
	/************************** 基本信息 ******************************************/
	synchronized public static int getLoginType(Context context) {
		// Returns 0 when no login type was saved.
		return UTILS.getValue(ConfigUtils.LOGIN_TYPE, 0);
	}
	synchronized public static void setLoginType(Context context, int type) {
		UTILS.setValue(ConfigUtils.LOGIN_TYPE, type);
	}

	synchronized public static int getUserType(Context context) {
		// Returns 0 when no user type was saved.
		return UTILS.getValue(ConfigUtils.USER_TYPE, 0);
	}
	synchronized public static void setUserType(Context context, int type) {
		UTILS.setValue(ConfigUtils.USER_TYPE, type);
	}
	
	synchronized public static void setPassengerTotal(Context context, int passengerTotalCount) {
		// Per-user key, for example "u1_passengerTotalCount".
		UTILS.setValue(ConfigUtils.getUserName(context) + "_passengerTotalCount",
					passengerTotalCount);
	}
	 
	synchronized public static int getPassengerTotal(Context context) {
		// Defaults to 1 when nothing is stored for the current user.
		return UTILS.getValue(
				ConfigUtils.getUserName(context) + "_passengerTotalCount", 1);
	}
	 
	synchronized public static void setPassengerTotalFirst(Context context, boolean passengerTotalFirst) {
		// Per-user key, for example "u1_passengerTotalFirst".
		UTILS.setValue(ConfigUtils.getUserName(context) + "_passengerTotalFirst",
									passengerTotalFirst);
	}
	
	synchronized public static boolean getPassengerTotalFirst(Context context) {
		// Defaults to true until the flag is set for the current user.
		return UTILS.getValue(
						ConfigUtils.getUserName(context) + "_passengerTotalFirst", true);
	}
	/************************** 航班动态 模板消息 订制项 ******************************************/
	// ID
	synchronized public static void setShowNotifyId(Context context, boolean isShow) {
		// The id, ticket, price and reply flags all default to true when never set. Only the
		// airline full-name flag further down defaults to false.
		UTILS.setValue(ConfigUtils.NOTIFY_TYPE_ID, isShow);
	}
	synchronized public static boolean isShowNotifyId(Context context) {
		return UTILS.getValue(ConfigUtils.NOTIFY_TYPE_ID, true);
	}

	// 票号
	synchronized public static void setShowNotifyTicket(Context context,
			boolean isShow) {
		UTILS.setValue(ConfigUtils.NOTIFY_TYPE_TICKET, isShow);
	}
	synchronized public static boolean isShowNotifyTicket(Context context) {
		return UTILS.getValue(ConfigUtils.NOTIFY_TYPE_TICKET, true);
	}

	// 票价
	synchronized public static void setShowNotifyPrice(Context context,
			boolean isShow) {
		UTILS.setValue(ConfigUtils.NOTIFY_TYPE_PRICE, isShow);
	}
	synchronized public static boolean isShowNotifyPrice(Context context) {
		return UTILS.getValue(ConfigUtils.NOTIFY_TYPE_PRICE, true);
	}

	// 回复状态
	synchronized public static void setShowNotifyReply(Context context,
			boolean isShow) {
		UTILS.setValue(ConfigUtils.NOTIFY_TYPE_REPLY, isShow);
	}
	synchronized public static boolean isShowNotifyReply(Context context) {
		return UTILS.getValue(ConfigUtils.NOTIFY_TYPE_REPLY, true);
	}

	// 航空公司 全名
	synchronized public static void setShowNotifyAirFullName(Context context,
			boolean isShow) {
		UTILS.setValue(ConfigUtils.NOTIFY_TYPE_AIRLINE_FULLNAME, isShow);
	}
	synchronized public static boolean isShowNotifyAirFullName(Context context) {
		// Defaults to false, unlike the other notify template flags.
		return UTILS.getValue(ConfigUtils.NOTIFY_TYPE_AIRLINE_FULLNAME, false);
	}
	
	/********************* 火车票保存为常用乘机人相关 *********************/
	synchronized public static void setPassengersUpdateTime(Context context) {
		// Takes no value from the caller and stores the current time in milliseconds under a
		// per-user key, for example "u1_passenger_update_timestamp".
		UTILS.setValue(
				ConfigUtils.getUserName(context) + "_"
						+ ConfigUtils.PASSENGERS_UPDATE,
				System.currentTimeMillis());
	}

	synchronized public static long getPassengersUpdateTime(Context context) {
		// Defaults to 0, which is earlier than any time setPassengersUpdateTime can store.
		return UTILS.getValue(ConfigUtils.getUserName(context) + "_"
				+ ConfigUtils.PASSENGERS_UPDATE, 0L);
	}

	synchronized public static void setPassengersRefresh(Context context, boolean b) {
		// Per-user key, for example "u1_passenger_refresh".
		UTILS.setValue(
				ConfigUtils.getUserName(context) + "_"
						+ ConfigUtils.PASSENGERS_REFRESH,
				b);
	}

	synchronized public static boolean getPassengersRefresh(Context context) {
		// Defaults to false for a user with nothing stored.
		return UTILS.getValue(ConfigUtils.getUserName(context) + "_"
				+ ConfigUtils.PASSENGERS_REFRESH, false);
	}
	
	/************************** 保存登录成功后tips ******************************************/
	synchronized public static void setUserNameTips(Context context, String tips) {
		UTILS.setValue(ConfigUtils.USER_NAME_TIPS, tips);
	}
	
	synchronized public static String getUserNameTips(Context context) {
		// Defaults to "" when no tips text was saved.
		return UTILS.getValue(ConfigUtils.USER_NAME_TIPS, "");
	}
	
	synchronized public static void addLocalShareList(Context mContext, ArrayList<CouponShareInfo> listShareInfo) {
		String orderString = "";
		// A null or empty list stores "", the same rule as the order and contact lists.
		if(listShareInfo != null && listShareInfo.size() != 0){
			orderString = JSON.toJSONString(listShareInfo);
		}
		LogUtils.e("ConfigUtils", "set ShareString="+orderString);
		UTILS.setValue(ConfigUtils.LOCAL_SHARE_INFOS, orderString);
	}
	
	synchronized public static void addLocalShareList(Context context, CouponShareInfo share){
		// A null share is ignored. The stored list is parsed, appended to, and rewritten whole
		// under the class lock.
		if(share != null){
			ArrayList<CouponShareInfo> listShares = getLocalShareInfoList(context);
			if(listShares == null){
				listShares = new ArrayList<CouponShareInfo>();
			}
			listShares.add(share);
			ConfigUtils.addLocalShareList(context, listShares);
		}
	}
	
	public static ArrayList<CouponShareInfo> getLocalShareInfoList(Context context){
		// Not synchronized. It parses with "" as the default text through
		// CouponShareInfo.parseShareInfo.
		String orderList = UTILS.getValue(LOCAL_SHARE_INFOS, "");
		return CouponShareInfo.parseShareInfo(orderList);
	}
	
	synchronized public static void addLocalUserRPReCordList(Context mContext, ArrayList<UserRedPackageInfo> listShareInfo) {
		String orderString = "";
		// A null or empty list stores "".
		if(listShareInfo != null && listShareInfo.size() != 0){
			orderString = JSON.toJSONString(listShareInfo);
		}
		LogUtils.e("ConfigUtils", "addLocalUserRPReCordList string="+orderString);
		UTILS.setValue(ConfigUtils.USER_REDPACKAGE_RECROD, orderString);
	}
	
	synchronized public static void addLocalUserRPReCordList(Context context, UserRedPackageInfo share){
		// A null record is ignored. Otherwise the stored list is parsed, appended to, and
		// rewritten whole under the class lock.
		if(share != null){
			ArrayList<UserRedPackageInfo> listShares = getLocalUserRPReCordList(context);
			if(listShares == null){
				listShares = new ArrayList<UserRedPackageInfo>();
			}
			listShares.add(share);
			ConfigUtils.addLocalUserRPReCordList(context, listShares);
		}
	}
	
	public static ArrayList<UserRedPackageInfo> getLocalUserRPReCordList(Context context){
		// Not synchronized. The text is parsed through UserRedPackageInfo.parseShareInfo.
		String orderList = UTILS.getValue(USER_REDPACKAGE_RECROD, "");
		return UserRedPackageInfo.parseShareInfo(orderList);
	}
	
	synchronized public static void setRedPackageAdContent(Context context, String tips) {
		UTILS.setValue(ConfigUtils.REDPACKAGE_AD_CONTENT, tips);
	}
	
	synchronized public static String getRedPackageAdContent(Context context) {
		// Returns null until content is stored.
		return UTILS.getValue(ConfigUtils.REDPACKAGE_AD_CONTENT, null);
	}
	
	synchronized public static void setRedPackageTotalInfo(Context context, String tips) {
		UTILS.setValue(RED_PACKAGE_TOTAL_INFO, tips);
	}
	
	synchronized public static String getRedPackageTotalInfo(Context context) {
		// Returns null until a value is stored.
		return UTILS.getValue(RED_PACKAGE_TOTAL_INFO, null);
	}
	
	synchronized public static void setQuietUpdateFileInfo(Context context, String tips) {
		LogUtils.e("ConfigDebug", "setQuietUpdateFileInfo content=" + tips);
		UTILS.setValue(QUIET_UPDATE_INFO, tips);
	}
	
	synchronized public static String getQuietUpdateFileInfo(Context context) {
		// Returns null until set.
		return UTILS.getValue(QUIET_UPDATE_INFO, null);
	}
	
	synchronized public static void setPayTypeHistory(Context context, int paytype) {
		LogUtils.e("ConfigDebug", "setQuietUpdateFileInfo content=" + paytype);
		UTILS.setValue(PAYTYPEHISTORY, paytype);
	}
	
	synchronized public static int getPayTypeHistory(Context context) {
		// Returns 4 when no pay type was saved.
		return UTILS.getValue(PAYTYPEHISTORY, 4);
	}
	
	/************************** 保险 ******************************************/
	synchronized public static void setInsuranceSelect(Context context, String flag) {
		UTILS.setValue(INSURANCE_SELECT, flag);
	}
	
	synchronized public static String getInsuranceSelect(Context context) {
		// Defaults to the text "0份", not a number.
		return UTILS.getValue(INSURANCE_SELECT,"0份");
	}
	
	/************************* 推送是否阅读判断 ***************************/
	synchronized public static void setRead(Context context, boolean flag) {
		// Uses a literal key with no matching constant above. Any other code reading "IsRead" from
		// user_info sees the same value.
		UTILS.setValue("IsRead", flag);
	}
	
	synchronized public static boolean getRead(Context context) {
		return UTILS.getValue("IsRead", false);
	}
	
	/************************** 会员中心是否显示bubble ******************************************/
	synchronized public static void setMyMsgIsRead(Context context, boolean flag) {
		// Literal key, defaulting to false in the getter below.
		UTILS.setValue("MyMsgIsRead", flag);
	}
	
	synchronized public static boolean getMyMsgIsRead(Context context) {
		return UTILS.getValue("MyMsgIsRead", false);
	}
	
	/************************* 酒店搜索界面参数  ***********************************/
	//酒店搜索界面入住离店保存时间
	synchronized public static void setHotelSearchYear(Context context, int flag) {
		// Year, month and day, and the three keys ending in 2, are six independent ints, each -1
		// when never saved. A caller must check every part it uses.
		UTILS.setValue("Year", flag);
	}
	
	synchronized public static int getHotelSearchYear(Context context) {
		return UTILS.getValue("Year", -1);
	}
	
	synchronized public static void setHotelSearchMonth(Context context, int flag) {
		UTILS.setValue("Month", flag);
	}
	
	synchronized public static int getHotelSearchMonth(Context context) {
		return UTILS.getValue("Month", -1);
	}
	
	synchronized public static void setHotelSearchDay(Context context, int flag) {
		UTILS.setValue("Day", flag);
	}

	synchronized public static int getHotelSearchDay(Context context) {
		return UTILS.getValue("Day", -1);
	}
	
	synchronized public static void setHotelSearchYear2(Context context, int flag) {
		UTILS.setValue("Year2", flag);
	}
	
	synchronized public static int getHotelSearchYear2(Context context) {
		return UTILS.getValue("Year2", -1);
	}
	
	synchronized public static void setHotelSearchMonth2(Context context, int flag) {
		UTILS.setValue("Month2", flag);
	}
	
	synchronized public static int getHotelSearchMonth2(Context context) {
		return UTILS.getValue("Month2", -1);
	}
	
	synchronized public static void setHotelSearchDay2(Context context, int flag) {
		UTILS.setValue("Day2", flag);
	}
	
	synchronized public static int getHotelSearchDay2(Context context) {
		return UTILS.getValue("Day2", -1);
	}

	synchronized public static void setRailwaySearchTime(Context context, Long flag) {
		// flag is unboxed with longValue(), so a null Long throws NullPointerException before
		// anything is written.
		SPUtils spUtils = new SPUtils(context, FILE_RAILWAY);
		spUtils.setValue(SearchRailwayTime, flag.longValue());
	}
	
	synchronized public static long getRailwaySearchTime(Context context) {
		SPUtils spUtils = new SPUtils(context, FILE_RAILWAY);
		// The default is computed on each call, so an unset search time reads as the current
		// moment, not a fixed value.
		return spUtils.getValue(SearchRailwayTime, System.currentTimeMillis());
	}
	/**记录火车票起始站 */
	synchronized public static void setRailwayStartStation(Context context, String flag) {
		SPUtils spUtils = new SPUtils(context, FILE_RAILWAY);
		spUtils.setValue(railwayStartStation, flag);
	}
	
	synchronized public static String getRailwayStartStation(Context context) {
		SPUtils spUtils = new SPUtils(context, FILE_RAILWAY);
		// Falls back to a fixed start station when none was saved.
		return spUtils.getValue(railwayStartStation, "北京");
	}
	/** 记录火车票终点站 */
	synchronized public static void setRailwayEndStation(Context context, String flag) {
		SPUtils spUtils = new SPUtils(context, FILE_RAILWAY);
		spUtils.setValue(railwayEndStation, flag);
	}
	
	synchronized public static String getRailwayEndStation(Context context) {
		SPUtils spUtils = new SPUtils(context, FILE_RAILWAY);
		// Falls back to a fixed end station when none was saved.
		return spUtils.getValue(railwayEndStation, "上海");
	}
	
	synchronized public static void setRailwayPassengerEntr(Context context, int action) {
		new SPUtils(context, FILE_RAILWAY).setValue(RAILWAY_CREATE_PASSENGER,action);
	}
	
	synchronized public static int getRailwayPassengerEntr(Context context) {
		// Returns 0 when no action was saved.
		return new SPUtils(context, FILE_RAILWAY).getValue(RAILWAY_CREATE_PASSENGER,0);
	}
	
	synchronized public static void setRailwayOrderContactInfo(Context context, BaseContactsParam contacts){
		// Saved in railway_info under the same key text as the flight contact in user_info. Each
		// booking flow keeps its own contact.
		SPUtils spUtils = new SPUtils(context, FILE_RAILWAY);
		String json = JSON.toJSONString(contacts);
		LogUtils.e(TAG, "setOrderContactInfo=" + json);
		spUtils.setValue(LOCAL_ORDER_CONTACT, json);
	}

	public static BaseContactsParam getRailwayOrderContactInfo(Context context){
		String json = new SPUtils(context, FILE_RAILWAY).getValue(LOCAL_ORDER_CONTACT, null);
		// Not synchronized. It parses the railway_info value, never the user_info one.
		return JSON.parseObject(json, BaseContactsParam.class);
	}

	synchronized public static void setRailwayOrderPassgenrList(Context context, ArrayList<Passenger> listPassenger){
		SPUtils spUtils = new SPUtils(context, FILE_RAILWAY);
		// Serialized without DisableCircularReferenceDetect, unlike setOrderPassgenrList. A
		// passenger object repeated in the list may therefore be written as a fastjson reference.
		String json = JSON.toJSONString(listPassenger);
		LogUtils.e(TAG, "setOrderPassgenrList=" + json);
		spUtils.setValue(LOCAL_ORDER_PASSGENR, json);
	}

	public static ArrayList<Passenger> getRailwayOrderPassgenrList(Context context){
		String json = new SPUtils(context, FILE_RAILWAY).getValue(LOCAL_ORDER_PASSGENR, null);
		// The cast holds only if parseArray returns an ArrayList.
		return (ArrayList<Passenger>) JSON.parseArray(json, Passenger.class);
	}

	/************************* 优惠券 存储 ***********************************/
	
	synchronized public static void setUserIsGetBankCard(Context context,String userName) {
		 
		// The argument is stored as a String value in a file and key both named IsUserGetBankCard.
		new SPUtils(context, ConfigUtils.IS_USER_GET_BANK_CARD).setValue(ConfigUtils.IS_USER_GET_BANK_CARD, userName);
	}
	
	synchronized public static String getUserIsGetBankCard(Context context) {
		// The default is the four-letter text "null", not a null reference. An unset value
		// compares equal to "null" and never to null.
		return new SPUtils(context, ConfigUtils.IS_USER_GET_BANK_CARD).getValue(ConfigUtils.IS_USER_GET_BANK_CARD, "null");
	}

	// 取保险跳转的参数
	synchronized public static void setInsuranceSelectedType(Context context, String info) {
		UTILS.setValue(INSURANCE_SELECTED_TYPE, info);
	}

	synchronized public static String getInsuranceSelectedType(Context context) {
		// Defaults to "".
		return UTILS.getValue(INSURANCE_SELECTED_TYPE, "");
	}
	
	/*** 安全缴费引导界面*/ 
	synchronized public static void setInsuranceGuide(Context context, int iFirstShow) {
		UTILS.setValue(INSURANCE_GUIDE, iFirstShow);
	}
	
	synchronized public static int getInsuranceGuide(Context context) {
		// Returns 0 when the guide flag was never saved.
		return UTILS.getValue(INSURANCE_GUIDE, 0);
	}
	
	/*** 是否已经勾选保险*/ 
	synchronized public static void setIsBuyInsuranceFlag(Context context, boolean flag) {
		UTILS.setValue(IS_BUY_INSURANCE_FLAG, flag);
	}
	
	synchronized public static boolean isBuyInsuranceFlag(Context context) {
		// Defaults to false.
		return UTILS.getValue(IS_BUY_INSURANCE_FLAG, false);
	}
	
	/*** 用车：选择城市用于对比是否为相同城市*/ 
	synchronized public static void setCarChoiceCity(Context context, String flag) {
		UTILS.setValue(CAR_CHOICE_CITY, flag);
	}
	
	synchronized public static String getCarChoiceCity(Context context) {
		// Defaults to "", so comparing against an unset city always sees a difference unless the
		// other city is also "".
		return UTILS.getValue(CAR_CHOICE_CITY,"");
	}

	/*** 是否同意服务条款*/
	synchronized public static boolean isUserAgreeServiceTerms() {
		// Takes no Context, since UTILS already has one. Defaults to false until the user agrees.
		return UTILS.getValue(SERVICE_TERMS_READ, false);
	}

	synchronized public static void setUserAgreeServiceTerms(boolean flag) {
		UTILS.setValue(SERVICE_TERMS_READ, flag);
	}

	synchronized public static void setHotelRedPackage(Context context, boolean isBuy) {
		// Literal key "HotelRedPackage", separate from the "HaveHotelRedPackage" key read below.
		UTILS.setValue("HotelRedPackage", isBuy);
	}

	synchronized public static boolean getHotelRedPackage(Context context) {
		return UTILS.getValue("HotelRedPackage", false);
	}

	synchronized public static boolean getHaveHotelRedPackage(Context context) {
		return UTILS.getValue("HaveHotelRedPackage", false);
	}

	// 与 getHaveHotelRedPackage 共用同一个键
	synchronized public static void setHaveUserAgreeServiceTerms(boolean flag) {
		UTILS.setValue("HaveHotelRedPackage", flag);
	}

	synchronized public static String getHotelContactPhone(Context context) {
		// Defaults to "". The setter next to it takes no Context at all.
		return UTILS.getValue("HotelContactPhone", "");
	}

	synchronized public static void setHotelContactPhone(String phone) {
		UTILS.setValue("HotelContactPhone", phone);
	}

	public static ArrayList<InsuranceOrderInfo> getLocalInsuranceOrderList(Context context){
		// Not synchronized. It parses the stored JSON through InsuranceOrderInfo.parseOrderInfo.
		String orderList = UTILS.getValue(INSURANCE_LOCAL_ORDERLIST, "");
		return InsuranceOrderInfo.parseOrderInfo(orderList);
	}

	synchronized public static void clearLocalInsuranceOrderList(Context context){
		// Writes null rather than removing the key, as clearLocalOrderList does.
		UTILS.setValue(INSURANCE_LOCAL_ORDERLIST, null);
	}

	synchronized public static void addLocalInsuranceOrderList(Context context, InsuranceOrderInfo order){
		// A null order is ignored. The append and rewrite run under the class lock like the other
		// list adders.
		if(order != null){
			ArrayList<InsuranceOrderInfo> listOrders = getLocalInsuranceOrderList(context);
			if(listOrders == null){
				listOrders = new ArrayList<>();
			}
			listOrders.add(order);
			ConfigUtils.addLocalInsuranceOrderList(context, listOrders);
		}
	}

	synchronized public static void addLocalInsuranceOrderList(Context context, ArrayList<InsuranceOrderInfo> list){
		String orderString = "";
		// A null or empty list stores "".
		if(list != null && list.size() != 0){
			orderString = JSON.toJSONString(list);
		}
		LogUtils.e(TAG, "addLocalInsuranceOrderList orderString="+orderString);
		UTILS.setValue(INSURANCE_LOCAL_ORDERLIST, orderString);
	}

	//-------------------国内独立产品--------------------------
	//开始时间
	synchronized public static void setInsuranceSearchTime(Context context, Long flag) {
		SPUtils spUtils = new SPUtils(context, FILE_INDEPENDENTINSURANCE);
		// The key is spelled "InsuranceSerchTime" in both the setter and getter, and a null flag
		// throws on unboxing.
		spUtils.setValue("InsuranceSerchTime", flag.longValue());
	}

	synchronized public static long getInsuranceSearchTime(Context context) {
		SPUtils spUtils = new SPUtils(context, FILE_INDEPENDENTINSURANCE);
		// An unset value reads as the current time, computed per call.
		return spUtils.getValue("InsuranceSerchTime", System.currentTimeMillis());
	}

	//投保人
	synchronized public static void setInsurancePolicyholders(Context context, BaseContactsParam contact) {
		SPUtils spUtils = new SPUtils(context, FILE_INDEPENDENTINSURANCE);
		// A null contact stores "". The getter treats that as unset and returns its blank default.
		String json = "";
		if(contact != null) {
			json = JSON.toJSONString(contact);
		}
		spUtils.setValue("InsurancePolicyholders", json);
	}

	synchronized public static BaseContactsParam getInsurancePolicyholders(Context context) {
		// Default result with empty name and tel, returned whenever no usable stored contact
		// exists.
		BaseContactsParam contactsParam = new BaseContactsParam();
		contactsParam.setName("");
		contactsParam.setTel("");
		try {
			SPUtils spUtils = new SPUtils(context, FILE_INDEPENDENTINSURANCE);
			String json = spUtils.getValue("InsurancePolicyholders", "");
			// Empty text is never parsed, so a never-set or cleared value goes straight to the
			// default.
			if(!StringUtils.isEmpty(json)){
				BaseContactsParam contact = JSON.parseObject(json, BaseContactsParam.class);
				// A parse that yields null keeps the blank default.
				if(contact != null){
					contactsParam = contact;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return contactsParam;

	}

	/************************** 保险创建订单本地ID ******************************************/
	synchronized public static void addInsuranceLocalOrderIds(Context context, String orderId) {
		// Same "|" joining as addCarLocalOrderId, but in independentInsurance_info under
		// "InsuranceLocalOrderIds". Example: stored "A1", then add "B2", giving "A1|B2".
		if (!StringUtils.isEmpty(orderId)) {
			SPUtils spUtils = new SPUtils(context, FILE_INDEPENDENTINSURANCE);
			String oldOrderListString = spUtils.getValue("InsuranceLocalOrderIds", null);
			if (!StringUtils.isEmpty(oldOrderListString)) {
				oldOrderListString += "|" + orderId;
			} else {
				oldOrderListString = orderId;
			}
			LogUtils.e("ConfigDebug", "addCarLocalOrderId orderId=" + orderId + ",oldOrderListString=" + oldOrderListString);
			spUtils.setValue("InsuranceLocalOrderIds", oldOrderListString);
		}
	}

	synchronized public static String getInsuranceLocalOrderId(Context context) {
		SPUtils spUtils = new SPUtils(context, FILE_INDEPENDENTINSURANCE);
		// Defaults to "", whereas the car order id getter defaults to null.
		return spUtils.getValue("InsuranceLocalOrderIds", "");
	}

	/**************************** 保险配置 ****************************************/
	synchronized public static void setInsuranceConfig(Context context, ArrayList<InsuranceProductInfo> infosList){
		// infosList must not be null, because the for-each would throw NullPointerException.
		SPUtils spUtils = new SPUtils(context, INSURANCE_CONFIG);
		for(InsuranceProductInfo inspInfo: infosList){
			if(!StringUtils.isEmpty(inspInfo.insuranceConfig)){
				// Each product's config is stored under its insuranceId. Products with empty
				// config are skipped, so an older value under that id stays, and ids absent from
				// the list are never cleared.
				spUtils.setValue(inspInfo.insuranceId, inspInfo.insuranceConfig);
			}
		}
	}

	/*** 国内独立产品信息*/
	synchronized public static void setInsuranceIndependenceConfig(Context context, ArrayList<MNewInsuranceProductInfo> infosList){
		// Writes into the same insuarnce_config file as setInsuranceConfig. A keyID equal to an
		// existing insuranceId overwrites that entry, and infosList must not be null.
		SPUtils spUtils = new SPUtils(context, INSURANCE_CONFIG);
		for(MNewInsuranceProductInfo inspInfo: infosList){
			if(!StringUtils.isEmpty(inspInfo.insureParams)){
				spUtils.setValue(inspInfo.keyID, inspInfo.insureParams);
			}
		}
	}

	synchronized public static String getInsuranceConfig(Context context, String id){
		SPUtils spUtils = new SPUtils(context, INSURANCE_CONFIG);
		// Returns null for an id that was never stored or whose config was always empty.
		return spUtils.getValue(id, null);
	}

	synchronized public static int getCarContactFlage(Context context) {
		// Defaults to 0. The setter below takes no Context.
		return UTILS.getValue("CarContactFlage", 0);
	}
	synchronized public static void setCarContactFlage(int flage) {
		UTILS.setValue("CarContactFlage", flage);
	}
	
	
	/************************ 提示预订界面时间限制 ****************************/
	synchronized public static void setCarTimeSlectLimit(Context context, int flag) {
		UTILS.setValue(ConfigUtils.CAR_TIME_SLECT_LIMIT, flag);
	}
	
	synchronized public static int getCarTimeSlectLimit(Context context) {
		// Defaults to 0 when no limit was saved.
		return UTILS.getValue(ConfigUtils.CAR_TIME_SLECT_LIMIT, 0);

	}
	
	
	/************************** 提示支付时间限制 *****************************/
	synchronized public static void setCarTimePayLimit(Context context, int flag) {
		UTILS.setValue(ConfigUtils.CAR_TIME_PAY_LIMIT, flag);
	}
	
	synchronized public static int getCarTimePayLimit(Context context) {
		// Defaults to 0 when no limit was saved.
		return UTILS.getValue(ConfigUtils.CAR_TIME_PAY_LIMIT, 0);

	}
	
	/** 储存用户名 */
	synchronized public static void setRootUserName(Context context, String UserName) {
		// A separate key from USER_NAME, so setUserName and removeUserName never touch it.
		UTILS.setValue("RootUserName", UserName);
	}
	
	synchronized public static String getRootUserName(Context context) {
		return UTILS.getValue("RootUserName", "");

	}
	/**是否显示“添加收款人”按钮 */
	synchronized public static void setIsShowShouKuanList(Context context, boolean showShokuan) {
		UTILS.setValue("IsShowShouKuanList", showShokuan);
	}
	
	synchronized public static boolean getIsShowShouKuanList(Context context) {
		// Defaults to false, while the note flag below defaults to true.
		return UTILS.getValue("IsShowShouKuanList", false);

	}
	/**是否显示“添加收款人”提示 */
	synchronized public static void setIsShowShouKuanNote(Context context, boolean showNote) {
		UTILS.setValue("IsShowShouKuanNote", showNote);
	}
	
	synchronized public static boolean getIsShowShouKuanNote(Context context) {
		// Defaults to true until set.
		return UTILS.getValue("IsShowShouKuanNote", true);

	}

	/************************** 企业特价产品介绍引导页 ***************************/
	synchronized public static void setOfficialProductsGuide(Context context, int iFirstShow) {
		UTILS.setValue(OFFICIAL_PRODUCT_BOOK_GUIDE, iFirstShow);
	}
	
	synchronized public static int getOfficialProductsGuide(Context context) {
		// Returns 0 when the guide flag was never saved.
		return UTILS.getValue(OFFICIAL_PRODUCT_BOOK_GUIDE, 0);
	}
	
	
	/************************** 储存红点配置时间 ******************************************/
	synchronized public static void setRedDotConfigTime(Context context, long configTime) {
		UTILS.setValue(ConfigUtils.RED_DOT_CONFIG_TIME, configTime);
	}
	
	synchronized public static long getRedDotConfigTime(Context context) {
		// (long) 0 is the same long zero as 0L, so an unset time reads as 0.
		return UTILS.getValue(ConfigUtils.RED_DOT_CONFIG_TIME, (long) 0);
	}

	/** 首页开机收款 */
	synchronized public static void setShoukuanAuto(Context context, boolean isAuto) {
		UTILS.setValue(SHOUKUAN_AUTO, isAuto);
	}
	
	synchronized public static boolean getShoukuanAuto(Context context) {
		// Defaults to false.
		return UTILS.getValue(SHOUKUAN_AUTO, false);
	}

	/** 航班列表提示 */
	synchronized public static void setFlightListTip(Context context, boolean isShow) {
		UTILS.setValue(TIP_FLIGHTLIST_SHOW, isShow);
	}

	synchronized public static boolean getFlightListTip(Context context) {
		// Defaults to false.
		return UTILS.getValue(TIP_FLIGHTLIST_SHOW, false);
	}

	/** 产品列表提示 */
	synchronized public static void setProductTip(Context context, boolean isShow) {
		UTILS.setValue(TIP_PRODUCTLIST_SHOW, isShow);
	}

	synchronized public static boolean getProductTip(Context context) {
		// Defaults to false.
		return UTILS.getValue(TIP_PRODUCTLIST_SHOW, false);
	}

	/** 航班排序方式 */
	synchronized public static void setFlightSort(Context context, String sort) {
		UTILS.setValue(FLIGHT_SORT, sort);
	}

	synchronized public static String getFlightSort(Context context) {
		// The default is a freshly built FlightListSortResult serialized to JSON. It is created
		// and serialized on every call, even when a sort is already stored, because the argument
		// is evaluated first.
		return UTILS.getValue(FLIGHT_SORT, JSON.toJSONString(new FlightListSortResult()));
	}
	
}
