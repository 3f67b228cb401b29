/*
 * Asks whether an account exists for a phone number with a GET to userExist.do carrying the number
 * as cell, returning the unsubscribed Observable from the shared base Retrofit.
 */
package www.puyue.com.socialsecurity.old.busi.accountCenter;

import android.content.Context;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.accountCenter.UserExistModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

/**
 *  判断用户是否存在
 */

public class UserExistAPI {
    /**
     * 判断用户是否存在
     * @param context
     * @param tellNum 电话号码
     * @return
     */
    public static Observable<UserExistModel> requestUserExist(Context context, String tellNum) {
        UserExistService service = RestHelper.getBaseRetrofit(context).create(UserExistService.class);
        Observable<UserExistModel> observable = service.setParams(tellNum);
        return observable;
    }

    public interface UserExistService {
        /**
         * A null phone number makes Retrofit drop cell, so the GET then carries no query
         * parameters.
         */
        @GET("userExist.do?")
        Observable<UserExistModel> setParams(@Query("cell") String tellNum);
    }
}
