/*
 * Carries userId, ywh and token; the ywh name also appears on SbbtHuiZhiDanObject.
 */
package www.puyue.com.socialsecurity.data.handle.params;

import www.puyue.com.socialsecurity.data.BaseParams;

public class SbbtHuizhiDanParams extends BaseParams {
    public String userId;
    public String ywh;
    public String token;

}
