/*
 * Requests a fee calculation from the server. requestCalculate takes the Retrofit instance that
 * RestHelper returns for the context and builds a CalculateService proxy from it. It then returns
 * the Observable for a GET that carries the five strings as query parameters.
 */
package www.puyue.com.socialsecurity.old.busi.handle;

import android.content.Context;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.handle.ChargesCalculateCalculateModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

/**
 * <p>类概述：费用计算获取费用网络处理</p>
 */
public class ChargesCalculateCalculateAPI {
    public interface CalculateService {
        /**
         * Retrofit URL-encodes each argument as a query parameter and leaves out any parameter
         * whose value is null.
         */
        @GET("compute.do?")
        Observable<ChargesCalculateCalculateModel> setParams(
                @Query("domicileType") String domicileType,
                @Query("insuredBase") String insuredBase,
                @Query("areaCode") String areaCode,
                @Query("insuredType") String insuredType,
                @Query("monthLength") String monthLength
        );
    }

    /**
     * No request is sent here. The HTTP call runs when the returned Observable is subscribed, and
     * runs again for each further subscription.
     */
    public static Observable<ChargesCalculateCalculateModel> requestCalculate(
            Context context,
            String domicileType,
            String insuredBase,
            String areaCode,
            String insuredType,
            String monthLength
    ) {
        CalculateService calculateService = RestHelper.getBaseRetrofit(context)
                .create(CalculateService.class);
        Observable<ChargesCalculateCalculateModel> observable = calculateService
                .setParams(domicileType, insuredBase, areaCode, insuredType, monthLength);
        return observable;
    }
}
