/*
 * Sends a GET to cancelOrder.do with an insuredType query parameter and returns the reply as an
 * OrderCanceledModel Observable.
 */
package www.puyue.com.socialsecurity.old.busi.vip;

import android.content.Context;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.vip.OrderCanceledModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

public class OrderCanceledAPI {
    /**
     * Shares the name requestOrderList and the insuredType parameter with OrderPaidAPI and
     * OrderUnfinishedAPI; only the endpoint and the result model differ.
     */
    public static Observable<OrderCanceledModel> requestOrderList(Context context, String insuredType) {

        OrderCanceledAPI.OrderCanceledService unfinishedService = RestHelper.getBaseRetrofit(context).create(OrderCanceledAPI.OrderCanceledService.class);
        Observable<OrderCanceledModel> call = unfinishedService.setParams(insuredType);
        return call;
    }


    public interface OrderCanceledService {
        @GET("cancelOrder.do?")
        Observable<OrderCanceledModel> setParams(@Query("insuredType") String insuredType);
    }
}
