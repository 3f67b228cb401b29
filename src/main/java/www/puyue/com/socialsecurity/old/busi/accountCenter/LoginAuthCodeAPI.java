/*
 * Requests a login SMS code by POSTing the phone number to smsLogin.do as the cell query
 * parameter, returning the Retrofit Observable without subscribing.
 */
package www.puyue.com.socialsecurity.old.busi.accountCenter;

import android.content.Context;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.accountCenter.LoginAuthCodeModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

/**
 * 验证码获取接口
 */
public class LoginAuthCodeAPI {
    /**
     * @param context
     * @param tellNum 手机号码
     * @return
     */
    public static Observable<LoginAuthCodeModel> requestAuthCode(Context context, String tellNum) {
        LoginAuthCodeService service = RestHelper.getBaseRetrofit(context).create(LoginAuthCodeService.class);
        Observable<LoginAuthCodeModel> observable = service.setParams(tellNum);
        return observable;
    }

    public interface LoginAuthCodeService {
        @POST("smsLogin.do?")
        Observable<LoginAuthCodeModel> setParams(@Query("cell") String tellNum);
    }
}
