/*
 * Holds the position codes used to decide where a red dot may appear in the app. Top-level places
 * have a three-digit code. A nested place joins the codes of its ancestors with hyphens, so
 * "020-030-031" sits under "020-030", which sits under "020". RedDotOperation compares these codes
 * with RedDot.PointNum. When showing, it matches a code or any code that starts with it. When
 * clearing, it matches on the last segment.
 */
package com.na517.util.reddot;

/*
* 主要存储需要显示红点的 位置 比如 001 表示的酒店模块
* 其中007-008等等 就是表示在我的订单的二级目录下面的一些列位置
* */
public class RedDotConfig {

    public final static String HOME_HOTEL = "001"; //酒店

    public final static String HOME_CAR = "002";//用车

    public final static String HOME_RAILWAY = "003";//火车票

    public final static String HOME_INSURANCE = "004";//保险

    public final static String HOME_FLIGHT = "005";//机票

    public final static String HOME_RED_PACKAGE = "006";//红包

    /**
     * Prefix of every ORDERS_* code, so asking to show "007" is true while any unshown order dot
     * such as "007-009" is cached.
     */
    public final static String HOME_MYORDERS = "007";//我的订单

    public final static String HOME_SHOUKUAN="014";//首款

    public final static String HOME_USER_SUGGEST="015";//用户反馈

    public final static String HOME_WEATHER = "016";//天气

    public final static String HOME_MESSAGE = "017";//消息

    public final static String HOME_USERCENTER = "020";//个人中心

    /**
     * Second-level codes under "007"; their last segment is unique here, which clearRedDot relies
     * on when it matches by the last segment alone.
     */
    public final static String ORDERS_FLIGHT = "007-008";//机票

    public final static String ORDERS_HOTEL = "007-009";//酒店

    public final static String ORDERS_RAILWAY = "007-010";//火车票

    public final static String ORDERS_CAR = "007-011";//用车

    public final static String ORDERS_INSURANCE = "007-012";//保险

    public final static String ORDERS_SHOUKUAN = "007-013";//首款升级

    //用户的二级目录请求
    //通知
    public final static String MSG_NOTICE = "017-018";

    /**
     * Child of HOME_MESSAGE "017", so an unshown business dot also lights the message entry.
     */
    public final static String MSG_BUSINESS = "017-019";//出差审批

    /**
     * Three levels deep: "020" user centre, then "020-023" wallet, then the item, so one unshown
     * item lights both ancestors.
     */
    public final static String WALLET_BALANCE = "020-023-024";//我的余额

    public final static String WALLET_MYCOUPONS = "020-023-025";//可用优惠券

    public final static String WALLET_BANKS = "020-023-026";//储蓄卡管理

    public final static String WALLET_SAFETY = "020-023-027";//安全设置

    public final static String WALLET_DK = "020-023-028";//代扣费资金账户

    /**
     * Prefix of all WALLET_* codes, so it shows whenever any of them is unshown.
     */
    public final static String USER_WALLET = "020-023";//我的钱包

    public final static String USER_SHARE = "020-029";//分享

    public final static String USER_SETTING = "020-030";//设置

    /**
     * Children of USER_SETTING "020-030"; clearing "020-030-031" matches a stored "031" as well as
     * the full path.
     */
    public final static String SETTING_UPDATE_PWD = "020-030-031";//修改密码

    public final static String SETTING_MSG_SET = "020-030-032";//消息设置

    public final static String USER_UPDATE = "020-033";

    public final static String USER_CUSTOMER_SERVICE = "020-034";//联系我们

    public final static String USER_ABOUT_US = "020-035";//关于我们

    //底部导航栏按钮
    public final static String HOME_BAR_ORDER = "036";
    /**
     * Bottom-bar codes are top-level and none is a prefix of another code here, so each lights
     * only on its own entries.
     */
    public final static String HOME_BAR_FLIGHT = "037";
    public final static String HOME_BAR_HOME = "038";//返回主页
    public final static String HOME_BAR_SCAN = "039";
    public final static String HOME_BAR_USER = "040";

    //乘机人管理
    public final static String USER_PASSGERS = "020-022";

    //产品相应点的使用介绍
    public final static String USER_FUNCATION_INTERODUCE = "020-021";

}
