/*
 * Account request fields shared by the login and registration bodies, added on top of the area
 * code from BaseParams.
 */
package www.puyue.com.socialsecurity.data.account.params;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import www.puyue.com.socialsecurity.data.BaseParams;
import www.puyue.com.socialsecurity.old.safe.Md5Encrypt;

public class BaseAccountParams extends BaseParams implements Serializable {

    @SerializedName("tel")
    public String tel;

    @SerializedName(value = "password")
    public String password;

    public volatile String realPwd;

    //验证码
    @SerializedName("verifycode")
    public String verifyCode;

    public String token;

    public String userId;

    public String getPassword() {
        return password;
    }

    /**
     * Keeps the given value in realPwd and stores the Md5Encrypt.md5 result in password, so
     * assigning the password field directly skips this step.
     */
    public void setPassword(String password) {
        realPwd = password;
        this.password = Md5Encrypt.md5(null, password);
    }
}
