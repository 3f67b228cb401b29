/*
 * Creates a birth insurance order by sending the person's name and certificate number as query
 * parameters of a GET to birthInsurance.do, returning the server reply as a
 * BirthInsuranceCreateOrderModel Observable.
 */
package www.puyue.com.socialsecurity.old.busi.vip;

import android.content.Context;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.vip.BirthInsuranceCreateOrderModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

public class BirthInsuranceCreateOrderAPI {
    /**
     * Both strings go into the URL query, not a body; Retrofit URL-encodes them and drops a
     * parameter whose value is null.
     */
    public static Observable<BirthInsuranceCreateOrderModel> requestCreateOrder(Context context, String realName, String certNo) {

        BirthInsuranceCreateOrderService birthInsuranceCreateOrderService = RestHelper.getBaseRetrofit(context).create(BirthInsuranceCreateOrderService.class);
        // Arguments are positional and both are String, so swapping them would send each value
        // under the other's name.
        Observable<BirthInsuranceCreateOrderModel> call = birthInsuranceCreateOrderService.setParams(realName, certNo);
        return call;
    }


    public interface BirthInsuranceCreateOrderService {
        @GET("birthInsurance.do?")
        Observable<BirthInsuranceCreateOrderModel> setParams(@Query("realName") String realName,
                                                             @Query("certNo") String certNo);
    }
}
