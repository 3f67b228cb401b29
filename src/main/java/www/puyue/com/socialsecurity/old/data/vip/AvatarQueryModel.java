/*
 * Gson target for an avatar query: imgUrl is a string, while userId and filePath are Object so any
 * JSON type binds.
 */
package www.puyue.com.socialsecurity.old.data.vip;

import com.google.gson.annotations.SerializedName;

import www.puyue.com.socialsecurity.old.data.BaseModel;

public class AvatarQueryModel extends BaseModel {

    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("userId")
    public Object userId;
    @SerializedName("filePath")
    public Object filePath;
}
