/*
 * Loads the data for the medical insurance card page with a parameterless GET to
 * medicalPageInfo.do, returning a MedicareCardInfoGetModel Observable.
 */
package www.puyue.com.socialsecurity.old.busi.vip;

import android.content.Context;

import retrofit2.http.GET;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.vip.MedicareCardInfoGetModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

public class MedicareCardInfoGetAPI {
    public static Observable<MedicareCardInfoGetModel> requestMedicareCardInfo(Context context) {

        // The service proxy is rebuilt on every call, and the request only fires once the returned
        // Observable is subscribed.
        MedicareCardInfoGetAPI.MedicareCardInfoGetService medicareCardInfoGetService = RestHelper.getBaseRetrofit(context).create(MedicareCardInfoGetAPI.MedicareCardInfoGetService.class);
        Observable<MedicareCardInfoGetModel> call = medicareCardInfoGetService.setParams();
        return call;
    }


    public interface MedicareCardInfoGetService {
        @GET("medicalPageInfo.do?")
        Observable<MedicareCardInfoGetModel> setParams();
    }
}
