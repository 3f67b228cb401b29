package www.puyue.com.socialsecurity.constant;

/**
 * 城市映射编码
 */

public class CityCode {
    /** 杭州 */
    public static final String HANG_ZHOU = "330100";
    /** 西安 */
    public static final String XI_AN = "610102";
}
