/*
 * Asks the server to compute a handling fee from one personInfo string, sent as a POST. The
 * service is built from RestHelper's Retrofit and the reply is returned as an Observable.
 */
package www.puyue.com.socialsecurity.old.busi.handle;

import android.content.Context;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.handle.QueryHandleModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

/**
 * <p>类概述：按参保人信息计算办理费用网络处理</p>
 */
public class QueryHandleAPI {
    public interface QueryHandleService {
        /**
         * personInfo is URL-encoded into the query string rather than sent as a body. A null value
         * drops it.
         */
        @POST("actualCompute.do?")
        Observable<QueryHandleModel> setParams(
                @Query("personInfo") String personInfo

        );
    }

    public static Observable<QueryHandleModel> requestHandle(
            Context context,
            String personInfo

    ) {
        // The string is forwarded unchanged. The request runs once the Observable is subscribed.
        QueryHandleService queryHandleService = RestHelper.getBaseRetrofit(context)
                .create(QueryHandleService.class);
        Observable<QueryHandleModel> observable = queryHandleService
                .setParams(personInfo);
        return observable;
    }
}
