/*
 * Builds SpannableStrings that colour the numbers found in a text, either every match or only the
 * first, through one shared loop.
 */
package www.puyue.com.socialsecurity.old.helper;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 给文字中的数字着色
 */
public class StringSpecialHelper {

    /**
     * Matches a run of digits with an optional decimal part: in "rate 12.5% over 3 years" it finds
     * 12.5 and 3, and in "5." it takes just 5.
     */
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    /**
     * 所有数字着色
     */
    public static SpannableString buildSpanNumber(String text, int color) {
        return buildSpan(text, color, false);
    }

    /**
     * 只给第一个数字着色
     */
    public static SpannableString buildSpanFirstNumber(String text, int color) {
        return buildSpan(text, color, true);
    }

    private static SpannableString buildSpan(String text, int color, boolean firstOnly) {
        SpannableString span = new SpannableString(text);
        Matcher matcher = NUMBER.matcher(text);
        while (matcher.find()) {
            // Each match needs its own span object, since one span covers only one range.
            // Exclusive bounds keep text inserted at either edge uncoloured.
            span.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (firstOnly) {
                break;
            }
        }
        return span;
    }
}
