/*
 * Response model reporting whether a user and a password exist, along with the user id, the real
 * name and a time string.
 */
package www.puyue.com.socialsecurity.old.data.accountCenter;

import com.google.gson.annotations.SerializedName;

import www.puyue.com.socialsecurity.old.data.BaseModel;

public class UserExistModel extends BaseModel{

    @SerializedName("realName")
    public String  realName;
    /**
     * A missing boolean key reads as false, because Gson leaves absent fields at their Java
     * defaults.
     */
    @SerializedName("existPasswd")
    public boolean existPasswd;
    @SerializedName("time")
    public String  time;
    @SerializedName("existUser")
    public boolean existUser;
    @SerializedName("userId")
    public String  userId;
}
