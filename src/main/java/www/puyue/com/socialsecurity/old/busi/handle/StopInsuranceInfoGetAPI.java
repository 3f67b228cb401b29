/*
 * Fetches the data for the stop-insurance page with a GET that takes no parameters. The call goes
 * through RestHelper's Retrofit and is returned as an Observable of StopInsuranceInfoGetModel.
 */
package www.puyue.com.socialsecurity.old.busi.handle;

import android.content.Context;

import retrofit2.http.GET;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.handle.StopInsuranceInfoGetModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

/**
 * <p>类概述：获取停保信息</p>
 */
public class StopInsuranceInfoGetAPI {
    public interface StopInsuranceInfoGetService {
        /**
         * setParams has no arguments, so this code adds no query parameters.
         */
        @GET("insuranceStopPageInfo.do?")
        Observable<StopInsuranceInfoGetModel> setParams(

        );
    }

    public static Observable<StopInsuranceInfoGetModel> requestStopInfo(
            Context context
    ) {
        // The service is rebuilt on every call, and the request runs only when the result is
        // subscribed.
        StopInsuranceInfoGetService stopInsuranceInfoGetService = RestHelper.getBaseRetrofit(context)
                .create(StopInsuranceInfoGetService.class);
        Observable<StopInsuranceInfoGetModel> observable = stopInsuranceInfoGetService
                .setParams();
        return observable;
    }

}
