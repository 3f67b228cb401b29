/*
 * Looks up person categories for an insuredType with a GET whose single query parameter is
 * insuredType. The service comes from RestHelper's Retrofit and the Observable is returned
 * unsubscribed.
 */
package www.puyue.com.socialsecurity.old.busi.handle;

import android.content.Context;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.handle.QueryPersonModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

/**
 * <p>类概述：查询人员类别网络处理</p>
 */
public class QueryPersonAPI {
    public interface QueryPersonService {
        /**
         * A null insuredType is left out of the URL, so the GET is sent with no filter value.
         */
        @GET("queryPerson.do?")
        Observable<QueryPersonModel> setParams(
                @Query("insuredType") String insuredType

        );
    }

    public static Observable<QueryPersonModel> requestPerson(
            Context context,
            String insuredType

    ) {
        // A new proxy is built per call. Each subscription to the result sends its own request.
        QueryPersonService queryPersonService = RestHelper.getBaseRetrofit(context)
                .create(QueryPersonService.class);
        Observable<QueryPersonModel> observable = queryPersonService
                .setParams(insuredType);
        return observable;
    }
}
