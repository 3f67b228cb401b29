/*
 * Sets or changes the payment password by POSTing the password, its confirmation and an operation
 * type to payPwdSet.do as query parameters. The call goes through a service built on the shared
 * Retrofit.
 */
package www.puyue.com.socialsecurity.old.busi.accountCenter;

import android.content.Context;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.accountCenter.TradePwdModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

public class TradePwdAPI {
    /**
     * @param context
     * @param pwd 密码
     * @param samePwd  确认密码
     * @param handleType  操作类型
     * @return
     */
    public static Observable<TradePwdModel> requestTradePwdSetting(Context context, String pwd, String samePwd, String handleType) {
        TradePwdService service = RestHelper.getBaseRetrofit(context).create(TradePwdService.class);
        // handleType becomes reqType, and no check here makes pwd equal samePwd.
        Observable<TradePwdModel> observable = service.setParams(pwd, samePwd, handleType);
        return observable;
    }

    public interface TradePwdService {
        /**
         * The confirmation parameter is spelled rePasswd with a capital P, unlike the login
         * password call; all three values go in the URL, not the body.
         */
        @POST("payPwdSet.do?")
        Observable<TradePwdModel> setParams(@Query("passwd") String pwd,
                                          @Query("rePasswd") String samePwd,
                                          @Query("reqType") String handleType);
    }
}
