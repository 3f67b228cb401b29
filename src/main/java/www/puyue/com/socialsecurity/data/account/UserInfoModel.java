/*
 * Response wrapping one UserInfoBean in resultObject.
 */
package www.puyue.com.socialsecurity.data.account;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class UserInfoModel extends No5BaseModel {

    public UserInfoBean resultObject;

}
