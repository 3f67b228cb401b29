/*
 * Holds integer codes for policy and news categories and for content types, plus three string
 * names. The codes are not unique across groups: CLASS_ENDOWMENT and CLASS_NOTICE are both 0, and
 * CLASS_JCDT and CLASS_FILE are both 4. A value therefore only has meaning together with the group
 * it belongs to.
 */
package www.puyue.com.socialsecurity.constant;

/**
 * 政策初始数据定义
 */

public class PoliciesDefined {
    /**
     * Equal to CLASS_NOTICE, so a Java switch cannot use both of them as case labels.
     */
    public static final int CLASS_ENDOWMENT = 0;
    /** 热点信息 */
    public static final int CLASS_HOT = 1;
    /** 社保标准 */
    public static final int CLASS_SOCIAL = 2;
    /** 退休通知 */
    public static final int CLASS_RETIRE = 3;
    /** 通知公告 */
    public static final int CLASS_NOTICE = 0;
    /** 内部新闻 */
    public static final int CLASS_INNER_NEWS = 2;
    /** 国内外新闻 */
    public static final int CLASS_OUTER_NEWS = 3;
    /** 医疗信息标记 */
    public static final int CLASS_MEDICAL = 1;
    /** 基层信息标记 */
    public static final int CLASS_JCDT = 4;
    /**
     * Equal to CLASS_JCDT (4), so the two cannot be told apart by value.
     */
    public static final int CLASS_FILE = 4;
    public static final int CLASS_SERVICE = 5;

    /**
     * TITLE, CLASS and TYPE are string names kept apart from the integer codes.
     */
    public static final String TITLE = "title";
    public static final String CLASS = "class";

    /** 对应政策法规 */
    public static final int TYPE_POLICIES = 1;
    /** 对应实时咨询 */
    public static final int TYPE_REAL_TIME = 2;
    /** 对应常见问题 */
    public static final int TYPE_COMMON_PROBLEM = 3;
    public static final String TYPE = "type";
}
