/*
 * Shared string constants with no logic: request key names, home-page entry labels, order types
 * and states, protocol titles, payment handling types, and the digit codes that pick a password or
 * SMS-code flow. Several groups reuse the same digits, so a value means something only together
 * with the key or endpoint it is used with.
 */
package www.puyue.com.socialsecurity.old.constant;

/**
 * The Java compiler inlines static final String constants into every class that reads them, so
 * after a value is edited those callers must be recompiled.
 */
public class AppConstant {

    // 接口参数以及类型常量
    public static final String APP_TYPE = "appType";
    /**
     * Unlike the fields around it, this is a fixed 64-character hexadecimal value rather than a
     * key name, so keep it exactly as written.
     */
    public static final String APP_SHA_256 = "45BF8C0F40CD37E3DB34CA435E94F90AEA6B73198926A5DBEF8C50FB3D94EEDA";
    public static final String PLATFORMCODE = "platformCode";
    public static final String USE_ID = "userId";
    public static final String SIGN = "sign";
    public static final String STIME = "stime";
    public static final String TOKEN = "token";
    public static final String VERSION = "version";

    //首页H5地址
    public static final String HOME_H5_URL = "home_h5_url";
    //首页H5参数
    public static final String HOME_H5_GO_TO_SCHOOL = "上学";
    /**
     * This label and the ones through HOME_H5_BUY_CAR are Chinese display text, not codes, so any
     * equals check against them must match every character.
     */
    public static final String HOME_H5_WAIT_JOB = "待业";
    public static final String HOME_H5_BIRTH = "生育";
    public static final String HOME_H5_PROVIDE_OLD = "养老";
    public static final String HOME_H5_MEDICARE = "医疗";
    public static final String HOME_H5_GO_ABROAD = "出国";
    public static final String HOME_H5_BUY_HOUSE = "买房";
    public static final String HOME_H5_BUY_CAR = "摇号";


    //订单类型
    public static final String ORDER_TYPE = "order_type";
    /**
     * Order types are the strings "1" to "7", so compare them with equals and not as numbers; "1"
     * to "3" are also the HANDLE_TYPE values.
     */
    public static final String ORDER_TYPE_INSURANCE = "1";
    public static final String ORDER_TYPE_SUPPLEMENT_INSURANCE = "2";
    public static final String ORDER_TYPE_RENEWAL_INSURANCE = "3";
    public static final String ORDER_TYPE_STOP_INSURANCE = "4";
    public static final String ORDER_TYPE_GIVE_BIRTH = "5";
    public static final String ORDER_TYPE_HOUSEHOLD_MODIFY = "6";
    public static final String ORDER_TYPE_MEDICARE_CARD = "7";

    //订单状态
    public static final String ORDER_STATE = "order_state";
    public static final String ORDER_STATE_UNFINISHED = "order_state_unfinished";
    public static final String ORDER_STATE_PAID = "order_state_paid";
    public static final String ORDER_STATE_CANCELED = "order_state_canceled";

    //协议
    public static final String PROTOCOL_TYPE = "protocol_type";
    public static final String PROTOCOL_URL = "protocol_url";
    public static final String PROTOCOL_RESISTER= "用户协议";
    public static final String PROTOCOL_INSURANCE = "参保协议";
    public static final String PROTOCOL_SUPPLEMENT_INSURANCE = "补缴协议";
    public static final String PROTOCOL_RENEWAL_INSURANCE = "续保协议";
    public static final String PROTOCOL_STOP_INSURANCE = "停保协议";

    //操作类型: insurance-参保缴费,supplement_insurance-补缴缴费,renewal_insurance-续保缴费
    public static final String INSURANCE = "insurance";
    public static final String SUPPLEMENT_INSURANCE = "supplement_insurance";
    public static final String RENEWAL_INSURANCE = "renewal_insurance";
    /**
     * These follow the order of the words above: insurance is "1", supplement is "2" and renewal
     * is "3", the same digits as the first three order types.
     */
    public static final String HANDLE_TYPE_INSURANCE = "1";
    public static final String HANDLE_TYPE_SUPPLEMENT_INSURANCE = "2";
    public static final String HANDLE_TYPE_RENEWAL_INSURANCE = "3";


    //忘记登录密码，交易密码处理 修改登录密码 修改交易密码 修改登录密码或者修改交易密码 时 是否实名所需参数常量
    // 找回登录密码

    public static final String FIND_LOGIN_PWD_HAS_REAL_NAME_BEFORE = "find_login_pwd_has_real_name_before";
    public static final String FIND_LOGIN_PWD_NOT_REAL_NAME_BEFORE = "find_login_pwd_not_real_name_before";
    // 修改登录密码
    public static final String MODIFY_LOGIN_PWD_HAS_REAL_NAME_BEFORE = "modify_login_pwd_has_real_name_before";
    public static final String MODIFY_LOGIN_PWD_NOT_REAL_NAME_BEFORE = "modify_login_pwd_not_real_name_before";
    // 找回交易密码
    public static final String FIND_TRADE_PWD_BEFORE = "find_trade_pwd_before";
    // 修改交易密码
    public static final String MODIFY_TRADE_PWD_BEFORE = "modify_trade_pwd_before";

    // 登录密码的设置，修改 或者找回
    public static final String LOGIN_PWD_TYPE_SETTING = "1"; //登录密码设置
    /**
     * Trade passwords below reuse "1" and "2" for setting and modifying, so a digit alone does not
     * tell which password is meant.
     */
    public static final String LOGIN_PWD_TYPE_MODIFY = "2"; //登录密码修改
    public static final String LOGIN_PWD_TYPE_FORGET = "3"; //登录密码找回
    // 交易密码的设置或者修改
    public static final String TRADE_PWD_TYPE_SETTING = "1"; //交易密码设置
    public static final String TRADE_PED_TYPE_MODIFY = "2"; //交易密码修改

    // 忘记登录密码或者交易密码时 获取验证码所需类型常量：
    public static final String COMMON_GET_AUTH_CODE_TYPE_FIND_LOGIN_HAS_REAL = "4";
    /**
     * Each of the six flows has its own digit: find-login with real name is "4", without is "6"
     * and find-trade is "3"; the modify flows below take "1", "5" and "2".
     */
    public static final String COMMON_GET_AUTH_CODE_TYPE_FIND_LOGIN_NOT_REAL = "6";
    public static final String COMMON_GET_AUTH_CODE_TYPE_FIND_TRADE = "3";
    // 修改登录密码或者交易密码时 获取验证码所需类型常量：
    public static final String COMMON_GET_AUTH_CODE_TYPE_MODIFY_LOGIN_HAS_REAL = "1";
    public static final String COMMON_GET_AUTH_CODE_TYPE_MODIFY_LOGIN_NOT_REAL = "5";
    public static final String COMMON_GET_AUTH_CODE_TYPE_MODIFY_TRADE = "2";

    // 忘记登录密码或者交易密码时 验证验证码所需类型常量：
    public static final String COMMON_VERIFY_AUTH_CODE_TYPE_FIND_LOGIN_HAS_REAL = "4";
    /**
     * Each verify code equals the get code of the same flow, for example find-login without real
     * name is "6" in both tables, so an edit to one table should be mirrored in the other.
     */
    public static final String COMMON_VERIFY_AUTH_CODE_TYPE_FIND_LOGIN_NOT_REAL = "6";
    public static final String COMMON_VERIFY_AUTH_CODE_TYPE_FIND_TRADE = "3";
    // 修改登录密码或者交易密码时 验证验证码所需类型常量：
    public static final String COMMON_VERIFY_AUTH_CODE_TYPE_MODIFY_LOGIN_HAS_REAL = "1";
    public static final String COMMON_VERIFY_AUTH_CODE_TYPE_MODIFY_LOGIN_NOT_REAL = "5";
    public static final String COMMON_VERIFY_AUTH_CODE_TYPE_MODIFY_TRADE = "2";


}
