/*
 * Five int codes, 0 through 4, plus a marker annotation that has no elements.
 */
package www.puyue.com.socialsecurity.data.info_manager.types;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface NewDealTypes
{
    int NOTIFICATION = 0;
    int HOT_TOPICS = 1;
    int RELATED_NEWS = 2;
    int TRADE_NEWS = 3;
    int GRASSROOTS_DYNAMICS = 4;

    /**
     * SOURCE retention makes the compiler discard this annotation, so it never appears in class
     * files or at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface NewDealType
    {
    }
}
