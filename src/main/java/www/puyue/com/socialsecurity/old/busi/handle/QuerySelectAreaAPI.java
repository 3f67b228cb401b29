/*
 * Fetches computeInfo for a chosen areaCode and insuredType. The GET is built through RestHelper's
 * Retrofit, and its QuerySelectAreaModel reply is returned as an Observable.
 */
package www.puyue.com.socialsecurity.old.busi.handle;

import android.content.Context;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.handle.QuerySelectAreaModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

/**
 * <p>类概述：查询自选属地网络处理</p>
 */
public class QuerySelectAreaAPI {
    public interface SelectAreaQueryService {
        /**
         * Arguments bind to query names by position, so the caller's order must be areaCode first
         * and then insuredType. Null values are omitted.
         */
        @GET("computeInfo.do?")
        Observable<QuerySelectAreaModel> setParams(
                @Query("areaCode") String areaCode,
                @Query("insuredType") String insuredType
        );
    }

    public static Observable<QuerySelectAreaModel> requestSelectAreaQuery(
            Context context,
            String areaCode,
            String insuredType
    ) {
        // Creating the service sends nothing. The GET runs when the Observable is subscribed.
        SelectAreaQueryService selectAreaQueryService = RestHelper.getBaseRetrofit(context)
                .create(SelectAreaQueryService.class);
        Observable<QuerySelectAreaModel> observable = selectAreaQueryService
                .setParams(areaCode,insuredType);
        return observable;
    }
}
