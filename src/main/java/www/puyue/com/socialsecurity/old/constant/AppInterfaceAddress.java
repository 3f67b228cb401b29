/*
 * Fixed endpoint addresses for the server interface, grouped by banner comments into user center,
 * login, payment, feedback and queries, stopping insurance, birth insurance with orders, household
 * and social security card, and protocols. BASE_URL is an absolute HTTP root ending in a slash,
 * and every other value is a relative path ending in ".do?". Joining the base, a path and an
 * encoded query string therefore gives a complete URL with no separators to add: for example
 * BASE_URL + USER_EXIST + "userId=7" ends in "userExist.do?userId=7". The class holds no logic and
 * checks nothing.
 */
package www.puyue.com.socialsecurity.old.constant;

/**
 * All fields are public static final String compile-time constants, which Java copies into each
 * class that reads them. If BASE_URL is pointed at another host or port, every caller must be
 * recompiled or it keeps the old address. Paths have no leading slash because the base already
 * ends with one, and adding one would put a double slash in the joined URL. Some paths share a
 * stem, such as queryCompute and computeInfo, yet name different interfaces, so match them
 * exactly. A typo in a path is not caught at compile time; it shows up only when the request is
 * made.
 */
public class AppInterfaceAddress {
    //基本地址
    public static final String BASE_URL =  "http://203.0.113.10:8081/front/";


    /******************************************用户中心 ********************* ************************************/
    // 查看用户个人信息接口
    public static final String ACCOUNT_CENTER = "accountCenter.do?";
    // 设置登录密码接口
    public static final String LOGIN_PWD = "loginPwdSet.do?";
    // 设置交易密码接口
    public static final String TRADE_PWD = "payPwdSet.do?";
    // 实名认证接口
    public static final String REAL_NAME_VERIFY = "realNameIdentify.do?";
    // App更换头像接口
    public static final String AVATAR_UPLOAD = "changeImg.do?";
    // App查询头像接口
    public static final String AVATAR_QUERY = "getHeadImg.do?";
    // 消息列表查询接口
    public static final String MESSAGE_LIST_QUERY = "msgquerypage.do?";
    // 消息详情查询（更改消息已读状态）接口
    public static final String MESSAGE_DETAIL_QUERY = "msgdetailquery.do?";
    // 未读消息数目查询接口
    public static final String MESSAGE_COUNT = "newmsgcount.do?";
    // 持证人员新增接口
    public static final String INSURANCE_PERSON_ADD = "certifyPerson.do?";
    // 查询持证人员接口
    public static final String QUERY_INSURANCE_PERSON = "queryPerson.do?";
    // 持证人员操作记录查询接口
    public static final String SOCIAL_SECURITY_RECORD = "queryInsuredRecord.do?";
    // 仓储人员列表接口
    public static final String INSURANCE_PERSON_LIST_QUERY = "queryStorePersonList.do?";
    // 移除人员接口
    public static final String INSURANCE_PERSON_DELETE = "deletePerson.do?";
    /************************************** 登录 ***************************************************************/
    // 用户是否存在
    public static final String USER_EXIST = "userExist.do?";
    // 公共获取短信验证码(忘记密码，绑银行卡时)
    public static final String COMMON_GET_AUTH_CODE = "smsPwdSend.do?";
    // 公共验证短信验证码(忘记密码时)
    public static final String COMMON_VERIFY_AUTH_CODE = "smsVerify.do?";
    // 登录获取验证码接口
    public static final String LOGIN_AUTH_CODE = "smsLogin.do?";
    // 验证码或密码登录接口
    public static final String VERIFY_AUTH_CODE_OR_PWD = "userLogin.do?";
    //首页H5页面查询接口
    public static final String HOME_H5_QUERY = "indexPage.do?";

    /************************************** 支付 ***************************************************************/
    // 查询微信,支付宝配置信息
    public static final String PAY_ALIPAY_CONFIG = "getPayConfig.do?";
    // 微信签名
    public static final String PAY_WPAY_CONFIG = "unifiedorder.do?";
    // 一键支付
    public static final String PAY_BANK = "yiJiFuPay.do?";
    // 账单取消
    public static final String PAY_CANCEL = "cancelOrderById.do?";
    // 账单验证
    public static final String PAY_VERIFY = "pay.do?";

    /*************************************** 反馈与查询 ***************************************************************/
    // 反馈投诉
    public static final String FEEDBACK = "feedBack.do?";
    // 收费标准查询
    public static final String CHARGES_CALCULATE_CALCULATE = "compute.do?";
    // 五险查询可办理地区
    public static final String QUERY_AREA = "queryCompute.do?";
    // 实际缴费基数查询
    public static final String QUERY_HANDLE = "actualCompute.do?";
    // 根据地区选中查询信息
    public static final String QUERY_SELECT_AREA = "computeInfo.do?";

    /************************************** 停缴 ***************************************************************/
    // 停保时间查询
    public static final String STOP_INSURANCE_GET_TIME = "stopCalculateMonth.do?";
    // 停保基本信息查询
    public static final String STOP_INSURANCE_INFO_GET = "insuranceStopPageInfo.do?";
    // 创建停缴订单
    public static final String STOP_INSURANCE_HANDLE = "stopInsurance.do?";

    /************************************** 生育险、订单、户籍、社保卡 ***************************************************************/
    // 生育险资格查询
    public static final String BIRTH_INSURANCE_QUERY = "checkTheQualification.do?";
    // 生育险材料上传
    public static final String BIRTH_INSURANCE_UPLOAD_AUTH = "uploadBirthDocuments.do?";
    // 生育险创建订单
    public static final String BIRTH_INSURANCE_CREATE_ORDER = "birthInsurance.do?";
    // 未完成订单 社保&生育险
    public static final String ORDER_UNFINISHED = "unfinishedOrder.do?";
    // 已完成订单 社保&生育险
    public static final String ORDER_PAID = "finishedOrder.do?";
    // 已取消订单 社保&生育险
    public static final String ORDER_CANCELED = "cancelOrder.do?";
    // 户籍变更页面信息获取
    public static final String HOUSEHOLD_MODIFY_INFO_GET = "domicilePageInfo.do?";
    // 户籍变更办理
    public static final String HOUSEHOLD_MODIFY_HANDLE = "createModifyDomicile.do?";
    // 社保卡页面信息获取
    public static final String MEDICARE_CARD_INFO_GET = "medicalPageInfo.do?";
    // 社保卡办理
    public static final String MEDICARE_CARD_HANDLE = "createMedicalInsured.do?";

    /************************************** 协议 ***************************************************************/
    // 获取注册协议
    public static final String REGISTER_PROTOCOL = "getRegisterProtocol.do?";



}
