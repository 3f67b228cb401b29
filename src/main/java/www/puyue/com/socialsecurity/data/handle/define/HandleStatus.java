/*
 * Four int constants, 0 through 3, each implicitly public static final.
 */
package www.puyue.com.socialsecurity.data.handle.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface HandleStatus {

    /**
     * 待审核
     */
    int REVIEW = 0;
    /**
     * 审核未通过
     */
    int UNPASS = 1;
    /**
     * 业务处理中
     */
    int PASSED = 2;
    /**
     * 已完成办理
     */
    int DONE = 3;

    /**
     * With SOURCE retention, the compiler drops this annotation, so nothing can read it at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface HandleStatu {
    }
}
