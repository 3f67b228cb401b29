/*
 * Adds no fields, so only the inherited success flag and error details are read.
 */
package www.puyue.com.socialsecurity.old.data.accountCenter;

import www.puyue.com.socialsecurity.old.data.BaseModel;

public class LoginPwdModel extends BaseModel{
}
