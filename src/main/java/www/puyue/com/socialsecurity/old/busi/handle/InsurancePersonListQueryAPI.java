/*
 * Fetches the insured-person list with a GET that takes no parameters. requestInsurancePersonList
 * only joins RestHelper's Retrofit to the service interface and hands back the Observable.
 */
package www.puyue.com.socialsecurity.old.busi.handle;

import android.content.Context;

import retrofit2.http.GET;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.handle.InsurancePersonListQueryModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

/**
 * <p>类概述：查询参保人列表网络处理</p>
 */
public class InsurancePersonListQueryAPI {
    public interface InsurancePersonListQueryService {
        /**
         * setParams takes no arguments, so this code adds no query parameters to the request.
         */
        @GET("queryStorePersonList.do?")
        Observable<InsurancePersonListQueryModel> setParams(

        );
    }

    public static Observable<InsurancePersonListQueryModel> requestInsurancePersonList(
            Context context
    ) {
        InsurancePersonListQueryService insurancePersonListQueryService = RestHelper.getBaseRetrofit(context)
                .create(InsurancePersonListQueryService.class);
        // The caller must subscribe for the call to be made.
        Observable<InsurancePersonListQueryModel> observable = insurancePersonListQueryService
                .setParams();
        return observable;
    }
}
