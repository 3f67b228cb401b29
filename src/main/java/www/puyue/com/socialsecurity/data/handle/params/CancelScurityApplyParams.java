/*
 * Same three fields as TableIdParam and QuerySocialSecurityInfoParams: userId, id and token.
 */
package www.puyue.com.socialsecurity.data.handle.params;

import www.puyue.com.socialsecurity.data.BaseParams;

public class CancelScurityApplyParams extends BaseParams {

    public String userId;
    public String id;
    public String token;

}
