/*
 * Loads the data for the domicile change page with a parameterless GET to domicilePageInfo.do,
 * returning a HouseholdModifyInfoGetModel Observable.
 */
package www.puyue.com.socialsecurity.old.busi.vip;

import android.content.Context;

import retrofit2.http.GET;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.vip.HouseholdModifyInfoGetModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

public class HouseholdModifyInfoGetAPI {
    public static Observable<HouseholdModifyInfoGetModel> requestInfo(Context context) {

        // A fresh proxy is created per call from RestHelper's Retrofit; the local variable's name
        // does not reflect which service it holds.
        HouseholdModifyInfoGetAPI.HouseholdModifyInfoGetService msgDetailQueryService = RestHelper.getBaseRetrofit(context).create(HouseholdModifyInfoGetAPI.HouseholdModifyInfoGetService.class);
        Observable<HouseholdModifyInfoGetModel> call = msgDetailQueryService.setParams();
        return call;
    }


    public interface HouseholdModifyInfoGetService {
        @GET("domicilePageInfo.do?")
        Observable<HouseholdModifyInfoGetModel> setParams();
    }
}
