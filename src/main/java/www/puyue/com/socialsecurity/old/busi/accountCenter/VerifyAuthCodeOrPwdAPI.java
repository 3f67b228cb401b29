/*
 * Logs a user in by POSTing phone number, SMS code and password to userLogin.do as the cell,
 * checkCode and loginPwd query parameters. The service comes from the shared base Retrofit, and
 * the request runs only once the returned Observable is subscribed.
 */
package www.puyue.com.socialsecurity.old.busi.accountCenter;

import android.content.Context;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.accountCenter.VerifyAuthCodeOrPwdModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

public class VerifyAuthCodeOrPwdAPI {
    /**
     * 验证验证码或密码接口
     * @param context
     * @param tellNum 电话号码
     * @param messageNum 验证码
     * @param pwd 密码
     * @return
     */
    public static Observable<VerifyAuthCodeOrPwdModel> requestVerify(Context context, String tellNum, String messageNum, String pwd) {
        VerifyAuthCodeOrPwdService service = RestHelper.getBaseRetrofit(context).create(VerifyAuthCodeOrPwdService.class);
        Observable<VerifyAuthCodeOrPwdModel> observable = service.setParams(tellNum, messageNum, pwd);
        return observable;
    }

    public interface VerifyAuthCodeOrPwdService {
        @POST("userLogin.do?")
        Observable<VerifyAuthCodeOrPwdModel> setParams(@Query("cell") String tellNum,
                                                 @Query("checkCode") String messageNum,
                                                 @Query("loginPwd") String pwd);
    }
}
