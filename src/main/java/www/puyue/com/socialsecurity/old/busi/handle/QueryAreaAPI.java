/*
 * Fetches the queryCompute data with a GET that takes no parameters. The call goes through
 * RestHelper's Retrofit and is returned as an Observable of QueryAreaModel.
 */
package www.puyue.com.socialsecurity.old.busi.handle;

import android.content.Context;

import retrofit2.http.GET;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.handle.QueryAreaModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

/**
 * <p>类概述：查询属地网络处理</p>
 */
public class QueryAreaAPI {
    public interface QueryAreaService {
        /**
         * No arguments means this code adds no query parameters.
         */
        @GET("queryCompute.do?")
        Observable<QueryAreaModel> setParams(
        );
    }

    public static Observable<QueryAreaModel> requestAreaQuery(
            Context context
    ) {
        // The GET runs only when the caller subscribes.
        QueryAreaService queryAreaService = RestHelper.getBaseRetrofit(context)
                .create(QueryAreaService.class);
        Observable<QueryAreaModel> observable = queryAreaService
                .setParams();
        return observable;
    }
}
