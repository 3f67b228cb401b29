/*
 * Submits a domicile change request with a GET to createModifyDomicile.do, carrying four string
 * query parameters, and returns the server reply as a HouseholdModifyHandleModel Observable.
 */
package www.puyue.com.socialsecurity.old.busi.vip;

import android.content.Context;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.vip.HouseholdModifyHandleModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

public class HouseholdModifyHandleAPI {
    /**
     * All four parameters are String and are forwarded by position, so their order here must match
     * the service method below.
     */
    public static Observable<HouseholdModifyHandleModel> requestHandle(Context context, String areaCode, String changeTo, String infact, String otherUserId) {

        HouseholdModifyHandleAPI.HouseholdModifyHandleService houseHoldInfoGetService = RestHelper.getBaseRetrofit(context).create(HouseholdModifyHandleAPI.HouseholdModifyHandleService.class);
        // The four values become areaCode, changeTo, infact and otherUserId in the URL query; any
        // null value is left out of the query, not sent empty.
        Observable<HouseholdModifyHandleModel> call = houseHoldInfoGetService.setParams(areaCode, changeTo, infact, otherUserId);
        return call;
    }


    public interface HouseholdModifyHandleService {
        /**
         * The query keys are taken verbatim from these annotations, including the spelling infact.
         */
        @GET("createModifyDomicile.do?")
        Observable<HouseholdModifyHandleModel> setParams(@Query("areaCode") String areaCode,
                                                         @Query("changeTo") String changeTo,
                                                         @Query("infact") String infact,
                                                         @Query("otherUserId") String otherUserId);
    }
}
