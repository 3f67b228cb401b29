/*
 * Adds userId, id and token to BaseParams, matching CancelScurityApplyParams and TableIdParam
 * field for field.
 */
package www.puyue.com.socialsecurity.data.handle.params;

import www.puyue.com.socialsecurity.data.BaseParams;

public class QuerySocialSecurityInfoParams extends BaseParams {

    public String userId;
    public String id;
    public String token;

}
