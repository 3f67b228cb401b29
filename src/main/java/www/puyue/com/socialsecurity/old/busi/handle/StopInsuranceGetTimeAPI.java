/*
 * Requests the stop date for one insured person. A GET carrying otherUserId goes through
 * RestHelper's Retrofit and is returned as an Observable of StopInsuranceGetTimeModel.
 */
package www.puyue.com.socialsecurity.old.busi.handle;

import android.content.Context;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.handle.StopInsuranceGetTimeModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

/**
 * <p>类概述：停保信息获取停保日期类</p>
 */
public class StopInsuranceGetTimeAPI {
    public interface StopInsuranceGetTimeService {
        /**
         * otherUserId is URL-encoded into the query string. If it is null, the parameter is
         * dropped.
         */
        @GET("stopCalculateMonth.do?")
        Observable<StopInsuranceGetTimeModel> setParams(
                @Query("otherUserId") String otherUserId

        );
    }

    /**
     * The method is named simply request. It builds the service for the context, and nothing is
     * sent until the caller subscribes.
     */
    public static Observable<StopInsuranceGetTimeModel> request(
            Context context,
            String otherUserId

    ) {
        StopInsuranceGetTimeService stopInsuranceGetTimeService = RestHelper.getBaseRetrofit(context)
                .create(StopInsuranceGetTimeService.class);
        Observable<StopInsuranceGetTimeModel> observable = stopInsuranceGetTimeService
                .setParams(otherUserId);
        return observable;
    }

}
