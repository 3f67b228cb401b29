/*
 * Deletes an insured person by otherUserId. The GET carries that single query parameter, is built
 * through RestHelper's Retrofit, and is returned as an Observable that has not yet run.
 */
package www.puyue.com.socialsecurity.old.busi.handle;

import android.content.Context;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.handle.InsurancePersonDeleteModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

/**
 * <p>类概述：删除参保人信息网络处理</p>
 */
public class InsurancePersonDeleteAPI {
    public interface InsurancePersonDeleteService {
        /**
         * If otherUserId is null, Retrofit omits the parameter and the request goes out with no
         * id.
         */
        @GET("deletePerson.do?")
        Observable<InsurancePersonDeleteModel> setParams(
                @Query("otherUserId") String otherUserId
        );
    }

    public static Observable<InsurancePersonDeleteModel> requestDeleteInsurancePerson(
            Context context,
            String otherUserId
    ) {
        // Subscribing triggers the request, and each new subscriber sends the delete again.
        InsurancePersonDeleteService insurancePersonDeleteService = RestHelper.getBaseRetrofit(context)
                .create(InsurancePersonDeleteService.class);
        Observable<InsurancePersonDeleteModel> observable = insurancePersonDeleteService
                .setParams(otherUserId);
        return observable;
    }
}
