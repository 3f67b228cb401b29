/*
 * Sets or changes the login password by POSTing the password, its confirmation and an operation
 * type to loginPwdSet.do as query parameters. It returns an Observable built from the shared
 * Retrofit.
 */
package www.puyue.com.socialsecurity.old.busi.accountCenter;

import android.content.Context;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.accountCenter.LoginPwdModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

public class LoginPwdAPI {
    /**
     * @param context
     * @param pwd 密码
     * @param samePwd  确认密码
     * @return
     */
    public static Observable<LoginPwdModel> requestLoginPwdHandle(Context context, String pwd, String samePwd, String handleType) {
        LoginPwdService service = RestHelper.getBaseRetrofit(context).create(LoginPwdService.class);
        // handleType is sent as reqType; the values it may take are not fixed in this class.
        Observable<LoginPwdModel> observable = service.setParams(pwd, samePwd, handleType);
        return observable;
    }

    public interface LoginPwdService {
        /**
         * The confirmation goes out as repasswd in all lower case, unlike the rePasswd name in the
         * trade password call, so the two names should not be unified.
         */
        @POST("loginPwdSet.do?")
        Observable<LoginPwdModel> setParams(@Query("passwd") String pwd,
                                          @Query("repasswd") String samePwd,
                                          @Query("reqType") String handleType);
    }
}
