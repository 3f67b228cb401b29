/*
 * Request fields userId, id, ywlx and token added to BaseParams, with no defaults or checks.
 */
package www.puyue.com.socialsecurity.data.handle.params;

import www.puyue.com.socialsecurity.data.BaseParams;

public class CancelHandleParams extends BaseParams {
    public String userId;
    public String id;
    public String ywlx;
    public String token;
}
