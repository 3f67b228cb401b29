/*
 * Checks an SMS code by POSTing it to smsVerify.do with the user's name, ID number, code type and
 * phone number. The request uses the service built from the shared Retrofit, and the Observable is
 * handed back for the caller to subscribe to.
 */
package www.puyue.com.socialsecurity.old.busi.accountCenter;

import android.content.Context;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.accountCenter.CommonVerifyAuthCodeModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

public class CommonVerifyAuthCodeAPI {
    /**
     * @param context
     * @param authCodeNum 验证码
     * @param name 姓名
     * @param idCard  身份证号
     * @param authCodeType 验证码类型
     * @param tellNum 手机号码
     * @return
     */
    public static Observable<CommonVerifyAuthCodeModel> requestVerifyAuthCode(Context context, String authCodeNum, String name, String idCard, String authCodeType, String tellNum) {
        CommonVerifyAuthCodeService service = RestHelper.getBaseRetrofit(context).create(CommonVerifyAuthCodeService.class);
        // Order matters: the values become checkCode, userName, certNo, reqType and cell, and
        // mixing up two Strings would not be caught by the compiler.
        Observable<CommonVerifyAuthCodeModel> observable = service.setParams(authCodeNum, name, idCard, authCodeType, tellNum);
        return observable;
    }

    public interface CommonVerifyAuthCodeService {
        @POST("smsVerify.do?")
        Observable<CommonVerifyAuthCodeModel> setParams(@Query("checkCode") String authCodeNum,
                                                 @Query("userName") String name,
                                                 @Query("certNo") String idCard,
                                                 @Query("reqType") String authCodeType,
                                                 @Query("cell") String tellNum);
    }
}
