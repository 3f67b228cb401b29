/*
 * Request body for a verification code.
 */
package www.puyue.com.socialsecurity.data.account.params;

import www.puyue.com.socialsecurity.data.BaseParams;

public class RequestVerifyCodeParams extends BaseParams {

    public static final int REGISTER = 1;
    public static final int RESET_PASSWORD = 2;
    public static final int MODIFY_TEL = 3;
    public static final int FORGET_PASSWORD = 4;

    public String tel;
    /**
     * The constants above are ints but this field is a String, so a caller converts them; for
     * example, REGISTER becomes "1".
     */
    public String type;
    public String userId;
}
