/*
 * Holds remote action names as string constants grouped by business area, plus one full web URL
 * and an APP_ID built at class initialization by decrypting Na517App.mConfigInfo.tencentAppId. The
 * string literals are compile-time constants, so javac copies them into each class that reads
 * them, and reading them does not initialize UrlPath. Only reading APP_ID runs the static
 * initializer, which therefore needs mConfigInfo already set. If that initializer throws, the
 * class stays unusable for the rest of the process. An edited literal reaches other classes only
 * once they are recompiled.
 */
package com.na517.net;

import com.na517.Na517App;
import com.na517.util.crypt.Na517Crypt;

/**
 * 接口节点
 */
public final class UrlPath {
    // 腾讯接入的app_id
    public static final String APP_ID = Na517Crypt.decrypt(Na517App.mConfigInfo.tencentAppId);


    /*****************************web接口*********************************/

    public static final String WEB_LOGINURL = "http://user.travel.example/CompReg/ComRegister";

    /*****************************验证码的接口*********************************/
    public static final String VERIFY_CODE = "VerifyCode";
    /**
     * Kept next to VERIFY_CODE, but the two values differ, so code picks one action or the other.
     */
    public static final String SEND_CODE = "SendCode";

    /**
     * Placed under the verification-code heading although its value names an insurable flight
     * order list; the grouping has no effect on the value.
     */
    public static final String INSURABLE_FLIGHT_ORDER_LIST = "InsurableFlightOrderList";

    /*****************************短信验证的接口*********************************/
    public static final String REQUEST_SMS_CODE = "ReqSmsCode";
    /**
     * Only the string value reaches callers, so the constant can be renamed without changing the
     * value, but the value must stay exactly as written.
     */
    public static final String CHCEK_SMS = "CheckSmsVerify";
    /**
     * A separate value from CHCEK_SMS, so choosing one or the other selects a different action
     * name.
     */
    public static final String NEW_CHCEK_SMS = "NewCheckSmsVerify";

    /*****************************在线配置的接口*********************************/
    public static final String ONLINE_CONFIG = "OnlineConfig";
    /*****************************日志上传的接口*********************************/
    public static final String POST_LOG = "UPostLog";

    /**
     * Sits between the log and coupon groups with no heading of its own.
     */
    public static final String REFER_COUPONS = "ReferCoupons";


    /**
     * The value spells Available in full, while the constant name does not; code reading it gets
     * the value.
     */
    public static final String QUERY_AVAIABLE_RED_PACKET = "QueryAvailableRedPacket";

    /****************************卡券相关的接口****************************************/
    public static final String GET_GIFT_INFO = "GetGiftInfo";
    /**
     * The card and coupon constants here each map to their own Get-prefixed value.
     */
    public static final String GET_USABLE_COUPONS = "GetUsableCoupons";
    public static final String GET_USER_NEW_GIFT = "GetUserNewGift";
    public static final String GET_CARD_INFO = "GetCardInfo";


    public static final String GET_MESSAGE_HINT = "GetMessageHint";
    /**
     * The value adds a List suffix that the constant name lacks.
     */
    public static final String ORDER_FILTER = "OrderFilterList";
    /**
     * The value contains App, which the constant name leaves out.
     */
    public static final String GET_HOTEL_ORDERS_STATUS = "GetHotelAppOrdersStatus";


    /**获取支付链接**/
    public static final String NEWGETPAYLINK = "NewGetPayLink";


    /*******************************数据同步接口***************************************/
    public static final String SYNC_SERVER_TIME = "RailwaySyncTime";

    //获取红点接口
    public static final String GET_RED_POINT = "GetShowRedPoints";

    /**
     * ********************火车服务的接口*****************************
     **/
    public static final String PASSENGERS = "Passengers";
    public static final String QUERY_TICKETS = "QueryTicket";
    public static final String BOOK_TICKET = "BookTicket";
    public static final String TICKETS_ORDER_LIST = "TicketsOrderList";
    /**
     * Among the ticket actions from QUERY_TICKETS to RE_APPLY_REFUND, only this value carries the
     * Railway prefix.
     */
    public static final String APPLY_REFUND = "RailwayApplyRefund";
    /**
     * The value names a refund order list, distinct from both APPLY_REFUND and RE_APPLY_REFUND.
     */
    public static final String REFUND_TICKETS = "TicketsRefundOrderList";
    public static final String RE_APPLY_REFUND = "ReApplyRefund";
    //火车下单
    public static final String RAILWAY_CREATE_ORDER = "TicketOrder";
    //注销登录
    public static final String QUIT_LOGIN = "QuitLogin";

    /********************推送消息***********************/
    //获取推送消息列表
    public static final String GET_NOTIFIY_LIST = "GetNotifiyList";
    //查询是否存在未读的消息
    public static final String IS_EXIST_NO_READ = "IsHaveNoReadNotify";
    //绑定第三方推送id与用户信息
    public static final String RELEVANCE_GETUI = "RelevanceIGetui";

    /**
     * Stands alone between the push and contact groups with no heading.
     */
    public static final String AGENTPAY = "AgentPay";

    /**
     * ADD_CONTACT, SYNC_CONTACT and NEW_GET_CONTACT_LINK map to three distinct values.
     */
    public static final String ADD_CONTACT = "AddContact";
    //同步联系人
    public static final String SYNC_CONTACT = "SyncContact";
    //获取联系人信息
    public static final String NEW_GET_CONTACT_LINK = "NewIGetLinkManInfo";
    /**********************订单支付***********************/
    //机票
    public static final String CHECK_ORDER_PAY = "CheckOrderPay";
    /**
     * Flight payment has three separate values here: CHECK_ORDER_PAY, SEND_PAY_REQUEST and
     * PAY_ORDER.
     */
    public static final String SEND_PAY_REQUEST = "SendPayRequest";
    public static final String PAY_ORDER = "PayOrder";
    //酒店
    public static final String HOTEL_ORDER_PAY = "HotelOrderPay";
    //火车
    public static final String RAILWAY_ORDER_PAY = "CheckRailwayOrder";
    /**
     * Listed after the train payment entry, but its value does not mention railway.
     */
    public static final String CHECK_PAY_RESULT = "CheckPayResult";
    //用车
    public static final String CAR_ORDER_PAY = "CarOrderPay";

    /**********************user模块***********************/
    public static final String REMOVEBANKCARD = "RemoveBankCard";
    public static final String ADD_BANK_CARD = "AddBankCard";
    /**
     * The value must stay exactly as written, including Acount, because callers receive it
     * unchanged.
     */
    public static final String AGENT_ACCOUNT = "MaintainAgentAcount";

    public static final String UN_SIGN_AND_RETURN_URL = "UnSignAndReturnUrl";
    public static final String DELETE_AGENT_INFO = "DeleteAgentInfo";

    //检查共享用户是否存在
    public static final String CHECK_SHARED_USER = "CheckSharedUserExisit";
    //共享用户注册-短信验证
    public static final String CHECK_SHAREUSER_SMSVERIFY = "CheckShareUserSmsVerify";
    //共享用户设置密码
    public static final String SHARED_USER_SET_PWD = "SharedUserSetPwd";
    //验证共享用户身份
    public static final String VERITY_SHARED_USER_ID = "VerifySharedUserID";




    /*****************************酒店服务的接口*********************************/
    public static final String HOT_CITY = "HotCity";

    public static final String GET_WEATHER = "GetWeather";
    //获取酒店价格计划
    public static final String GET_HOTEL_ROOM_PRICE = "GetHotelRoomPrice";
    //预定时检验实时价格和房间情况有没有发生变化
    public static final String VERYFY_HOTEL_PRICE = "VerifyDayRoomAndPrice";

    //创建酒店订单
    public static final String CREATE_HOTEL_ORDER = "PlacingHotelOrder";
    // 获取订单详情
    public static final String GET_HOTEL_ORDER_DETAIL = "GetHotelOrderDetail";

    //根据营业员ID查询酒店订单列表
    public static final String HOTEL_ORDER_QUERY_BY_STAFF_ID = "HotelOrderQueryByStaffID";
    //获取酒店列表
    public static final String HOTEL_INFO_LIST = "GetHotelInfoList";

    /*****************************版本更新接口*********************************/
    public static final String CHECK_APP_VERSION = "CheckAppVersion";


    /*****************************机票服务的接口*********************************/
    public static final String QUERY_FLIGHT = "QueryFlight";
    /**
     * NEW_SEST_CLASS and SEST_CLASS hold the distinct values NewSeatClass and SeatClass; the names
     * use Sest while the values use Seat.
     */
    public static final String NEW_SEST_CLASS = "NewSeatClass";
    public static final String SEST_CLASS = "SeatClass";

    //添加或更新乘客
    public static final String ADD_UPDATE_PASSENGERS = "AddOrUpdatePassengers";




    // 检查银行卡类型
    public static final String CHECK_CARD_TYPE = "CheckBankCardType";


    public static final String UPDATE_BIND_INFO = "UpdateBindInfo";

    public static final String GET_PHONE = "GetPhone";
    // 用户登录
    public static final String USER_LOGIN = "UserLogin";
    // 验证密码
    public static final String VERIFY_DK_PWD = "VerifyDKPwd";

    // 改签详情
    public static final String GET_FLIGHT_CHANGE_DETAIL = "GetFightChangeDetail";


    // 请求内容获取
    public static final String CHARGE_URL_GET = "recharge_url_get";// 充值
    /**
     * Unlike most values here, this one and CHARGE_URL_GET use lower case with underscores, so
     * they match only when used exactly as written.
     */
    public static final String RECEIVE_URL_GET = "receivables_url_get";// 收欠款

    //验证舱位
    public static final String VALID_CABIN = "ValidCabin";


    //是否被绑定
    public static final String IS_BIND_PHONE = "IsBindPhone";

    //修改支付密码
    public static final String UPDATE_DKPAY_PWD = "UpdateDkPayPwd";



    // 查询行程详情
    public static final String QUERY_TRIP_DETAIL = "QueryTripDetail";

    //获取退改规则
    public static final String GET_BACK_MEAL = "GetBackMealRules";

    //查询是否签约服务
    public static final String QUERY_IS_SIGN = "QueryIsSign";

    // 订单列表
    public static final String ORDER_LIST = "OrderList";


    public static final String ORDER_CONVERT = "OrderConvert";

    //配送信息
    public static final String ADD_DELIVERY = "AddDelivery";
    /**
     * The name suggests contacts, but the value is SyncDelivery, paired with ADD_DELIVERY under
     * the delivery heading.
     */
    public static final String CONTACTSYNC = "SyncDelivery";

    // 订单详情
    public static final String ORDER_DETAIL = "OrderDetail";

    // 订单查询
    public static final String ORDER_DETAIL_AID = "OrderDetailAid";
    //保险订单校验
    public static final String INSURANCE_CHECK_ORDER = "NewInsuranceCheckOrder";
    //申请退保
    public static final String NEWINSURANCESURRENDER = "NewInsuranceSurrender";


    // 用车订单列表
    public static final String CAR_ORDER_LIST = "CarOrderList";
    // 用车订单详情
    public static final String CAR_ORDER_DETAIL = "CarOrderDetail";
    // 用车订单轨迹
    public static final String GET_CARORDER_TRACK = "GetCarOrderTrack";

    //用车取消
    public static final String CANCEL_CAR_ORDER = "CancelCarOrder";

    //酒店详情
    public static final String GET_HOTEL_DETAIL = "GetHotelDetail";


    //订单校验
    public static final String CHECK_ORDER = "CheckOrder";

    /**
     * The value names an airport transfer order, unlike the Car prefix of the constant name.
     */
    public static final String CAR_ORDER_CREAT = "CreateAirportTransOrder";

    // 选择车型
    public static final String SELECT_CAR_TYPE = "SelectCarType";






    // 获取确认订单信息
    public static final String CAR_GET_COMFIRM_ORDERINFO = "GetComfirmOrderInfo";

    /**
     * ********************账号相关的接口*****************************
     **/
    // 用户注册
    public static final String USER_REG = "UserRequestReg";
    /**
     * Differs from USER_REG's UserRequestReg only by the New prefix.
     */
    public static final String NEW_USER_REGISTER = "NewUserRequestReg";
    // 修改密码
    public static final String UPDATE_USER_PWD = "UpdateUPwd";

    // 找回密码
    public static final String FIND_PWD = "FindPwdVerify";
    /**
     * A hotel order lookup by phone placed in the account group; HOTEL_ORDER_QUERY_BY_STAFF_ID is
     * the staff-ID lookup in the hotel group.
     */
    public static final String HOTEL_ORDER_QUERY_BY_PHONE = "HotelOrderQueryByPhone";


    /**
     * In the insurance block that starts here, the three INDEPENDENCE constants map to
     * New-prefixed values rather than values that match their names.
     */
    public static final String INSURANCE_PRODUCT_LIST = "InsuranceProductList";
    public static final String INSURANCE_ORDER_LIST = "InsuranceOrderList";
    public static final String INSURANCE_LOCAL_ORDER_LIST = "InsuranceLocalOrderList";
    public static final String INSURANCE_CREATE_ORDER = "InsuranceCreateOrder";
    public static final String INSURANCE_ORDER_DETAIL = "InsuranceOrderDetail";
    public static final String INSURANCE_PRODUCT_LIST_INDEPENDENCE = "NewInsuranceProductInfoList";
    public static final String INSURANCE_ORDER_LIST_INDEPENDENCE = "NewInsuredOrderList";
    public static final String INSURANCE_CREATE_ORDER_INDEPENDENCE = "NewCreateInsuredOrder";
    /**
     * The value differs from INSURANCE_PRODUCT_LIST's value only by the missing List suffix.
     */
    public static final String INSURANCE_INFO = "InsuranceProduct";

    //查询火车险
    public static final String QUERY_RAILWAY_INSURANCE = "QueryRailwayInsurance";

    /**
     * Passenger and order synchronization actions with no heading; each constant maps to its own
     * value.
     */
    public static final String IS_PASSENGERS_CONSISTENT = "IsPassengersConsistent";
    public static final String PASSENGER_COMPARE_LIST = "PassengersCompareList";
    /**
     * The value SynchronizationInfor is kept exactly as written.
     */
    public static final String ORDER_SYNINFO = "SynchronizationInfor";
    public static final String ORDER_STATE_UP = "OrderStateUp";
    public static final String ORDER_BELONGS = "OrderBelongs";
    public static final String UONLINE = "UOnline";


    //发票订单列表
    public static final String INSURANCE_INVOICE_ORDER_LIST = "InsuranceInvoiceOrderList";
    public static final String INSURANCE_INVOICE_ORDER_DETAIL = "InsuranceInvoiceOrderDetail";
    /**
     * Carries a Get prefix, unlike the other invoice values.
     */
    public static final String INSURANCE_INVOICE_LIST = "GetInsuranceInvoiceList";
    //创建发票订单接口
    public static final String INSURANCE_INVOICE_CKECK_ORDER = "CheckInsuranceInvoiceOrder";
    /**
     * The CKECK and CREATE invoice constants map to two distinct actions,
     * CheckInsuranceInvoiceOrder and CreateInsuranceInvoiceOrder.
     */
    public static final String INSURANCE_INVOICE_CREATE_ORDER = "CreateInsuranceInvoiceOrder";

    /**
     * These notification checks sit apart from the push message group above.
     */
    public static final String CHECK_NOTIFY_BELONG = "CheckNotifyBelong";

    public static final String UPDATE_NOTIFY_STATE = "UpdateNotifyState";

    public static final String FEEDBACK = "FeedBack";
    /**
     * The class keeps no list of its fields, so adding a constant after this one changes nothing
     * else in it.
     */
    public static final String CHECK_CARORDER_HASPAID = "CheckCarOrderHasPaid";

}
