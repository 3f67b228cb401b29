/*
 * Registration request body; @SerializedName renames the Java fields to the server's keys, so
 * idCard is sent as id_no and realName as realname.
 */
package www.puyue.com.socialsecurity.data.account.params;

import com.google.gson.annotations.SerializedName;

public class AccountRegisterParams extends BaseAccountParams {

    @SerializedName("id_no")
    public String idCard;
    @SerializedName("realname")
    public String realName;
    @SerializedName("archives_no")
    public String archivesNo;
    @SerializedName("postalAddress")
    public String postalAddress;
}
