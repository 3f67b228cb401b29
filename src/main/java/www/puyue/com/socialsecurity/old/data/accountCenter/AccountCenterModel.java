/*
 * Gson response model that adds phone, bank card, real-name, password-state and card-state fields
 * to the inherited success and error fields.
 */
package www.puyue.com.socialsecurity.old.data.accountCenter;

import com.google.gson.annotations.SerializedName;

import www.puyue.com.socialsecurity.old.data.BaseModel;

public class AccountCenterModel extends BaseModel{

    /**
     * Because this field is typed as Object, Gson accepts any JSON type here, for example a number
     * arrives as a Double and an object as a map, so check the type before use.
     */
    @SerializedName("bankNo")
    public Object bankNo;
    @SerializedName("cell")
    public String cell;
    @SerializedName("bankIcon")
    public String bankIcon;
    @SerializedName("bankName")
    public String bankName;
    @SerializedName("realNameState")
    public boolean realNameState;
    @SerializedName("realName")
    public String  realName;
    @SerializedName("cardStateStr")
    public String  cardStateStr;
    @SerializedName("loginPwdState")
    public boolean loginPwdState;
    @SerializedName("time")
    public String  time;
    @SerializedName("payPwdState")
    public boolean payPwdState;
    @SerializedName("certNo")
    public String certNo;
    @SerializedName("bindCardState")
    public boolean bindCardState;
}
