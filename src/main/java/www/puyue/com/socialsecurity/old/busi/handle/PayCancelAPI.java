/*
 * Cancels an order by its id. It sends a POST with orderId in the query string through
 * RestHelper's Retrofit and returns the pending Observable.
 */
package www.puyue.com.socialsecurity.old.busi.handle;

import android.content.Context;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.handle.PayCancelModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

/**
 * <p>类概述：取消支付网络处理</p>
 */
public class PayCancelAPI {
    public interface PayCancelService {
        /**
         * orderId is a query parameter, not a body field. A null orderId is dropped from the URL.
         */
        @POST("cancelOrderById.do?")
        Observable<PayCancelModel> setParams(
                @Query("orderId") String orderId
        );
    }
    public static Observable<PayCancelModel> requestOrder(
            Context context,
            String orderId

    ) {
        // The POST happens only once the returned Observable is subscribed, and subscribing again
        // repeats it.
        PayCancelService payCancelService = RestHelper.getBaseRetrofit(context)
                .create(PayCancelService.class);
        Observable<PayCancelModel> observable = payCancelService
                .setParams(orderId);
        return observable;
    }
}
