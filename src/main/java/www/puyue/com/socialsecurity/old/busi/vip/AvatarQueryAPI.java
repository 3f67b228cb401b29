/*
 * Fetches the user's head image record with a parameterless GET to getHeadImg.do, returning the
 * parsed AvatarQueryModel as an Observable.
 */
package www.puyue.com.socialsecurity.old.busi.vip;

import android.content.Context;

import retrofit2.http.GET;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.vip.AvatarQueryModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

public class AvatarQueryAPI {

    public static Observable<AvatarQueryModel> requestAvatar(Context context) {

        // The proxy is rebuilt on each call, and the request goes out only once the returned
        // Observable is subscribed.
        AvatarQueryService avatarQueryService = RestHelper.getBaseRetrofit(context).create(AvatarQueryService.class);
        Observable<AvatarQueryModel> call = avatarQueryService.setParams();
        return call;
    }


    public interface AvatarQueryService {
        @GET("getHeadImg.do?")
        Observable<AvatarQueryModel> setParams();
    }
}
