/*
 * Response model holding the user id, real name and token, plus flags for the payment password,
 * login password, bound card and trade.
 */
package www.puyue.com.socialsecurity.old.data.accountCenter;

import com.google.gson.annotations.SerializedName;

import www.puyue.com.socialsecurity.old.data.BaseModel;

public class VerifyAuthCodeOrPwdModel extends BaseModel{

    /**
     * The four Object fields (this one, certNo, userState and token) accept whatever JSON type
     * arrives, so check or cast them before use; token in particular is not typed as a String.
     */
    @SerializedName("cardState")
    public Object cardState;
    @SerializedName("time")
    public String time;
    @SerializedName("payPwd")
    public boolean payPwd;
    @SerializedName("loginPwd")
    public boolean loginPwd;
    @SerializedName("certNo")
    public Object certNo;
    @SerializedName("bindCard")
    public boolean bindCard;
    @SerializedName("userState")
    public Object userState;
    @SerializedName("token")
    public Object token;
    @SerializedName("realName")
    public String  realName;
    @SerializedName("trade")
    public boolean trade;
    @SerializedName("userId")
    public String  userId;
}
