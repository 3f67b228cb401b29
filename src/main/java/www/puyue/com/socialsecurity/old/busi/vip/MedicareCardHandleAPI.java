/*
 * Submits a medical insurance card request with a GET to createMedicalInsured.do, sending areaCode
 * and otherUserId as query parameters, and returns a MedicareCardHandleModel Observable.
 */
package www.puyue.com.socialsecurity.old.busi.vip;

import android.content.Context;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.vip.MedicareCardHandleModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

public class MedicareCardHandleAPI {
    /**
     * Both arguments are String and passed by position, so keep their order matched to the service
     * signature; a null value is left out of the query.
     */
    public static Observable<MedicareCardHandleModel> requestMedicareCardHandle(Context context, String areaCode, String otherUserId) {

        MedicareCardHandleAPI.MedicareCardHandleService medicareCardHandleService = RestHelper.getBaseRetrofit(context).create(MedicareCardHandleAPI.MedicareCardHandleService.class);
        Observable<MedicareCardHandleModel> call = medicareCardHandleService.setParams(areaCode, otherUserId);
        return call;
    }


    public interface MedicareCardHandleService {
        @GET("createMedicalInsured.do?")
        Observable<MedicareCardHandleModel> setParams(@Query("areaCode") String areaCode,
                                                      @Query("otherUserId") String otherUserId);
    }
}
