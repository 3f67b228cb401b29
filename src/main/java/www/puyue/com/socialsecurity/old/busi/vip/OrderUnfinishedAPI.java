/*
 * Fetches unfinished orders for an insured type with a GET to unfinishedOrder.do, returning an
 * OrderUnfinishedModel Observable.
 */
package www.puyue.com.socialsecurity.old.busi.vip;

import android.content.Context;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.vip.OrderUnfinishedModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

public class OrderUnfinishedAPI {
    /**
     * insuredType is URL-encoded into the query, and a new service proxy is created each time this
     * is called.
     */
    public static Observable<OrderUnfinishedModel> requestOrderList(Context context, String insuredType) {

        OrderUnfinishedService unfinishedService = RestHelper.getBaseRetrofit(context).create(OrderUnfinishedService.class);
        Observable<OrderUnfinishedModel> call = unfinishedService.setParams(insuredType);
        return call;
    }


    public interface OrderUnfinishedService {
        @GET("unfinishedOrder.do?")
        Observable<OrderUnfinishedModel> setParams(@Query("insuredType") String insuredType);
    }
}
