/*
 * Submits a real-name check by POSTing a name and ID number to realNameIdentify.do as the name and
 * certNo query parameters. It returns the unsubscribed Observable from a service built on the
 * shared Retrofit.
 */
package www.puyue.com.socialsecurity.old.busi.accountCenter;

import android.content.Context;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.accountCenter.RealNameVerifyModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

/**
 * 实名验证接口
 */
public class RealNameVerifyAPI {
    /**
     * @param context
     * @param name 姓名
     * @param idCard  身份证号
     * @return
     */
    public static Observable<RealNameVerifyModel> requestRealName(Context context, String name, String idCard) {
        RealNameVerifyService service = RestHelper.getBaseRetrofit(context).create(RealNameVerifyService.class);
        Observable<RealNameVerifyModel> observable = service.setParams(name, idCard);
        return observable;
    }

    public interface RealNameVerifyService {
        /**
         * Both values sit in the URL query string rather than a request body, and Retrofit omits
         * either one if it is null.
         */
        @POST("realNameIdentify.do?")
        Observable<RealNameVerifyModel> setParams(@Query("name") String name,
                                           @Query("certNo") String idCard);
    }
}
