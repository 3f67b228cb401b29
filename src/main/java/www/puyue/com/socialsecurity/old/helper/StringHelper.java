/*
 * Small helpers for an emptiness check and UTF-8 URL encoding.
 */
package www.puyue.com.socialsecurity.old.helper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 字符串处理
 */
public class StringHelper {

    /**
     * Only null and "" count as empty; " " counts as filled.
     */
    public static boolean notEmptyAndNull(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * UTF-8 URL编码
     */
    public static String encode(String str) {
        try {
            // UTF-8 is always supported on Java, so the catch only turns a checked exception into
            // an unchecked one. Spaces come out as '+'.
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
