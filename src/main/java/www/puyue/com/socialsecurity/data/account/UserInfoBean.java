/*
 * User data from account responses; the JSON key id lands in userId.
 */
package www.puyue.com.socialsecurity.data.account;

import com.google.gson.annotations.SerializedName;

public class UserInfoBean {

    @SerializedName("id")
    public String userId;
    public String tel;
    public String token;
    public String url;

}
