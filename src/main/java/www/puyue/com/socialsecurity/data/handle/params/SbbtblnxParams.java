/*
 * Request fields userId, sfzh and token added to BaseParams, without validation.
 */
package www.puyue.com.socialsecurity.data.handle.params;

import www.puyue.com.socialsecurity.data.BaseParams;

public class SbbtblnxParams extends BaseParams {
    public String userId;
    public String sfzh;
    public String token;
}
