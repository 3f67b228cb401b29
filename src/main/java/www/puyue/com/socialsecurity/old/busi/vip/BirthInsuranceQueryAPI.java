/*
 * Checks a person's birth insurance qualification by sending realName and certNo as query
 * parameters of a GET to checkTheQualification.do, returning a BirthInsuranceQueryModel
 * Observable.
 */
package www.puyue.com.socialsecurity.old.busi.vip;

import android.content.Context;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.vip.BirthInsuranceQueryModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

public class BirthInsuranceQueryAPI {
    /**
     * Takes the same two identity values as BirthInsuranceCreateOrderAPI but calls a separate
     * endpoint; nothing is sent until subscription.
     */
    public static Observable<BirthInsuranceQueryModel> requestBirthInsuranceQuery(Context context, String realName, String certNo) {

        BirthInsuranceQueryService birthInsuranceQueryService = RestHelper.getBaseRetrofit(context).create(BirthInsuranceQueryService.class);
        Observable<BirthInsuranceQueryModel> call = birthInsuranceQueryService.setParams(realName, certNo);
        return call;
    }


    public interface BirthInsuranceQueryService {
        @GET("checkTheQualification.do?")
        Observable<BirthInsuranceQueryModel> setParams(@Query("realName") String realName, @Query("certNo") String certNo);
    }
}
