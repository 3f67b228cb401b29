/*
 * Response to an avatar upload whose resultObject is a plain string rather than an object.
 */
package www.puyue.com.socialsecurity.data.account;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class UploadAvatarResultModel extends No5BaseModel {

    public String resultObject;

}
