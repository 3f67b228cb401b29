/*
 * Adds userId, ywh and token to BaseParams; SbbtHuizhiDanParams declares the same three fields.
 */
package www.puyue.com.socialsecurity.data.handle.params;

import www.puyue.com.socialsecurity.data.BaseParams;

public class QueryMarriageStatusParams extends BaseParams {

    public String userId;
    public String ywh;
    public String token;

}
