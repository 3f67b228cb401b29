/*
 * Request body for changing the phone number, with the verfiy value and the user id.
 */
package www.puyue.com.socialsecurity.data.account.params;

import www.puyue.com.socialsecurity.data.BaseParams;

public class ModifyTelParams extends BaseParams {

    public String tel;
    public String verfiy;
    public String userId;
}
