/*
 * Submits a stop-insurance request. requestStopInsuranceHandle builds a StopInsuranceHandleService
 * over RestHelper's Retrofit and returns the Observable of a GET. That GET carries six string
 * query parameters: otherUserId, advice, reasonId, refund, stopTime and insuredId.
 */
package www.puyue.com.socialsecurity.old.busi.handle;

import android.content.Context;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.handle.StopInsuranceHandleModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

/**
 * <p>类概述：停保信息处理类</p>
 */
public class StopInsuranceHandleAPI {
    public interface StopInsuranceHandleService {
        /**
         * All six values travel URL-encoded in the query string, so free text such as advice is
         * escaped. A null value drops only its own parameter.
         */
        @GET("stopInsurance.do?")
        Observable<StopInsuranceHandleModel> setParams(
                @Query("otherUserId") String otherUserId,
                @Query("advice") String advice,
                @Query("reasonId") String reasonId,
                @Query("refund") String refund,
                @Query("stopTime") String stopTime,
                @Query("insuredId") String insuredId
        );
    }

    public static Observable<StopInsuranceHandleModel> requestStopInsuranceHandle(
            Context context,
            String otherUserId,
            String advice,
            String reasonId,
            String refund,
            String stopTime,
            String insuredId
    ) {
        // Each subscription to the returned Observable sends the request again.
        StopInsuranceHandleService stopInsuranceHandleService = RestHelper.getBaseRetrofit(context)
                .create(StopInsuranceHandleService.class);
        Observable<StopInsuranceHandleModel> observable = stopInsuranceHandleService
                .setParams(otherUserId, advice, reasonId, refund, stopTime, insuredId);
        return observable;
    }

}
