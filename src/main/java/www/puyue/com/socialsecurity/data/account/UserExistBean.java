/*
 * Response telling whether a user and a password exist; both flags read false when the JSON omits
 * them.
 */
package www.puyue.com.socialsecurity.data.account;

import www.puyue.com.socialsecurity.data.BaseModel;

public class UserExistBean extends BaseModel {

    public boolean existPasswd;
    public boolean existUser;
}
