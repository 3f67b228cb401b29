/*
 * Holds server request addresses as string constants. The first group is absolute, made of
 * FRONT_BASE_URL plus a path, and three of them end in "areaCode=" with no value, so callers must
 * append an area code. All the rest are bare relative names with no host or slash prefix, which
 * must be joined to a base address by whatever sends the request. Their suffixes differ (".app",
 * ".do", ".htm" or none), so each name has to be used exactly as written.
 */
package www.puyue.com.socialsecurity.constant;

/**
 * 接口地址
 */

public class AppInterfaceAddress {
    /**
     * Ends with "/v1/", so the appended paths below need no leading slash.
     */
    public static final String FRONT_BASE_URL = "http://203.0.113.10:9080/front/v1/";
    /**
     * Same host and port as FRONT_BASE_URL but without the version segment.
     */
    public static final String FRONT_BASE_URL_NO_VERTION = "http://203.0.113.10:9080/front/";

    public static final String HOME_INFO = FRONT_BASE_URL + "getHomeInfo";
    public static final String POLICIED_REGULATION = FRONT_BASE_URL + "queryPoliciesRegulationById";
    public static final String POLICIED_REGULATION_LIST = FRONT_BASE_URL + "policiesRegulationListAPP";
    public static final String COMMON_PROBLEM = FRONT_BASE_URL + "queryCommonProblemById";
    public static final String COMMON_PROBLEM_LIST = FRONT_BASE_URL + "commonProblemListAPP";
    public static final String OPERATION_FLOW_LIST = FRONT_BASE_URL + "queryOperationFlowById";
    public static final String NEW_DEAL_LIST = FRONT_BASE_URL + "newDealListAPP";
    public static final String NEW_DEAL = FRONT_BASE_URL + "queryNewDealById";
    /**
     * Appending a code completes the address: with CityCode.HANG_ZHOU this becomes
     * "...showSysInfo?pageType=query&areaCode=330100".
     */
    public static final String QUERY_PAGE_URL = FRONT_BASE_URL + "showSysInfo?pageType=query&areaCode=";
    /**
     * Same page as QUERY_PAGE_URL except for the pageType value, and it also needs an area code
     * appended.
     */
    public static final String RETIREMENT_TIPS_URL = FRONT_BASE_URL + "showSysInfo?pageType=txsq&areaCode=";
    /**
     * Also needs an area code appended, like the two constants above.
     */
    public static final String CONTACT_URL = FRONT_BASE_URL + "showSysInfo?pageType=contactus&areaCode=";

    /**
     * Relative name with an ".htm" suffix, unlike the ".app" and ".do" names below.
     */
    public static final String SCAN_QRCODE = "setJumpUrl.htm";

    /**
     * From here on, none of the values carry the base address, so each one is a path fragment
     * only.
     */
    public static final String SMS_CODE = "smsVerify.app";
    public static final String TEL_EXIST = "checkTelIsExist.app";
    public static final String REGISTER = "memberRegister.app";
    public static final String LOGIN = "memberLogin.app";
    public static final String UPLOAD_AVATAR = "memberUrl.app";
    public static final String GET_ARCHIVES = "memberGetArchives.app";
    public static final String BIND_ARCHIVES = "memberEqualsArchives.app";
    public static final String DEL_ARCHIVES = "memberDelArchives.app";
    public static final String MODEIFY_PHONE = "memberUpdTel.app";
    public static final String RESET_FORGET = "memberResetPwd.app";
    public static final String RESET_PASSWORD = "memberUpdPwd.app";
    public static final String CHECK_SMS_CODE = "checkVerifyCode.app";
    public static final String ARCHIVES_YLBXZY = "baseArchives4Insuredmove.do";
    /**
     * No suffix at all, so joining code must not add one.
     */
    public static final String PENSION_TRANSFER_APPLY = "pension_Apply";
    public static final String PENSION_TRANSFER_APPLY_RESULT_QUERY = "queryInsuredmoveHandle";
    public static final String LINK_LIST = "friendLinkQuery.app";
    public static final String FEEDBACK = "commentSumit.app";
    public static final String FEEDBACK_QUERY = "commentQuery.app";
    /**
     * Contains a slash, so joining it to a base adds two path levels, not one.
     */
    public static final String CONFIG = "appCfg/getJson.do";
    public static final String RETIRE_APPLY_RESULT_QUERY = "queryretireApply";
    public static final String ARCHIVES_TXSQ = "baseArchives4RetireApply.do";
    public static final String RETIRE_APPLY = "uploadImgRetireApply";
    public static final String CITY = "getCityList";
    public static final String ID_CARD_IMG_INFO = "getOCRidcard";
    public static final String PERSONAL_RECORD_RESULT_QUERY = "queryAccountRecord";
    public static final String ARCHIVES_CJGRZD = "baseArchives4AccountRecord.do";
    public static final String PERSONAL_RECORD = "account_record";
    public static final String ENDOWMENT_QUALIFY = "yangLaoJinShenQing";
    public static final String QUERY_ENDOWMENT_QUALIFY = "queryPensionCertification";
    public static final String ARCHIVES_YLZGRZ = "baseArchives4PensionCertification.do";
    public static final String ARCHIVES_SBBTSQ = "baseArchives4Sbbtsq.do";
    public static final String SOCIAL_SECURITY_SUBSIDIES_LIST = "sbbtsqList.do";
    public static final String SOCIAL_SECURITY_SUBSIDIES_INFO = "sbbtsq_xq.do";
    public static final String SOCIAL_SECURITY_SUBSIDIES_APPLY = "sbbtsqCreate.do";
    public static final String SOCIAL_SECURITY_BLNX = "sbbtsqYwBlnc.do";
    public static final String SBBTSQYL = "sbbtsq.do";
    public static final String CANCEL_SOCIAL_SCURITY_APPLY = "sbbtsqCancle.do";
    public static final String QUERY_ONE_CHILD_APPLY = "sfyDsznfmbzjYw.do";
    public static final String GET_ONE_CHILD_APPLY_RESULT = "dsznfmbzj_blqk.do";
    public static final String ONE_CHILD_SUBSIDY = "dsznfmbzjCreate_Hyqk.do";
    public static final String CALCEL_DSZN_APPLY = "dsznfmbzjCancle.do";
    public static final String GET_MARRIAGE_STATUS = "getHhyqkzmByYwh.do";
    public static final String ONE_CHILD_SUBSIDY_LIST = "dsznfmbzjList.do";
    public static final String SBBT_HUIZHI = "getSbbtsqHzByYwh.do";
    public static final String DSZV_HUIZHI = "getDsznfmbzjHzByYwh.do";
    public static final String DSZNFMBZJSPB = "dsznfmbzj.do";
    public static final String NATION_DICT = "nationDict.do";
    public static final String ARCHIVES_DSZNFMBZJ = "baseArchives4Dsznfmbzj.do";
    public static final String CANCEL_HANDLE = "cancelApplyYeWu";
    public static final String QUERY_HANDLE = "applyYeWu";
    /**
     * Bare name with no suffix, like the other entries that have none.
     */
    public static final String LIVE_VERIFY = "verify";
}
