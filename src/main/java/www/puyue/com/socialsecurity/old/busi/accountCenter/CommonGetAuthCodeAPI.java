/*
 * Requests an SMS code for a user. requestGetAuthCode creates the service from the shared Retrofit
 * and maps name, ID number, code type and phone number to the userName, certNo, reqType and cell
 * query parameters of a GET to smsPwdSend.do. It returns the Observable without subscribing.
 */
package www.puyue.com.socialsecurity.old.busi.accountCenter;

import android.content.Context;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.accountCenter.CommonGetAuthCodeModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

public class CommonGetAuthCodeAPI {

    /**
     * @param context
     * @param name 姓名
     * @param idCard  身份证号
     * @param authCodeType 验证码类型
     * @param tellNum 手机号码
     * @return
     */
    public static Observable<CommonGetAuthCodeModel> requestGetAuthCode(Context context, String name, String idCard, String authCodeType, String tellNum) {
        CommonGetAuthCodeAPI.CommonGetAuthCodeService service = RestHelper.getBaseRetrofit(context).create(CommonGetAuthCodeAPI.CommonGetAuthCodeService.class);
        // Arguments must keep the interface's order; swapping two of these Strings still compiles
        // but sends the values under the wrong names.
        Observable<CommonGetAuthCodeModel> observable = service.setParams(name, idCard, authCodeType, tellNum);
        return observable;
    }

    public interface CommonGetAuthCodeService {
        @GET("smsPwdSend.do?")
        Observable<CommonGetAuthCodeModel> setParams(@Query("userName") String name,
                                                           @Query("certNo") String idCard,
                                                           @Query("reqType") String authCodeType,
                                                           @Query("cell") String tellNum);
    }
}
