/*
 * Fetches finished orders for an insured type with a GET to finishedOrder.do, returning an
 * OrderPaidModel Observable.
 */
package www.puyue.com.socialsecurity.old.busi.vip;

import android.content.Context;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.vip.OrderPaidModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

public class OrderPaidAPI {
    /**
     * A null insuredType leaves the parameter out of the query; the request fires only on
     * subscription.
     */
    public static Observable<OrderPaidModel> requestOrderList(Context context, String insuredType) {

        OrderPaidAPI.OrderPaidService unfinishedService = RestHelper.getBaseRetrofit(context).create(OrderPaidAPI.OrderPaidService.class);
        Observable<OrderPaidModel> call = unfinishedService.setParams(insuredType);
        return call;
    }


    public interface OrderPaidService {
        @GET("finishedOrder.do?")
        Observable<OrderPaidModel> setParams(@Query("insuredType") String insuredType);
    }
}
