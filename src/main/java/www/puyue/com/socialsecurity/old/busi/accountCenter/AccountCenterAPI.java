/*
 * Builds a Retrofit service from the shared base Retrofit and returns an Observable for a GET to
 * accountCenter.do with no parameters, the path being relative to the base URL RestHelper sets.
 */
package www.puyue.com.socialsecurity.old.busi.accountCenter;

import android.content.Context;

import retrofit2.http.GET;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.accountCenter.AccountCenterModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

public class AccountCenterAPI {

    /**
     * 请求账户中心信息
     * @param context
     * @return
     */
    public static Observable<AccountCenterModel> requestAccountCenterInfo(Context context) {
        AccountCenterService service = RestHelper.getBaseRetrofit(context).create(AccountCenterService.class);
        // Nothing is sent here; the returned Observable runs the request only when the caller
        // subscribes.
        Observable<AccountCenterModel> observable = service.setParams();
        return observable;
    }

    public interface AccountCenterService {
        @GET("accountCenter.do?")
        Observable<AccountCenterModel> setParams();
    }
}
