/*
 * Requests the unifiedorder endpoint with an order number and amount. The GET is built over
 * RestHelper's Retrofit, and its PayWPayConfigModel reply is returned as an Observable.
 */
package www.puyue.com.socialsecurity.old.busi.handle;

import android.content.Context;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.handle.PayWPayConfigModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

/**
 * <p>类概述：微信支付</p>
 */
public class PayWPayConfigAPI {
    public interface PayWPayService {
        /**
         * orderNo and amount become URL-encoded query parameters in that order. Null values are
         * omitted.
         */
        @GET("unifiedorder.do?")
        Observable<PayWPayConfigModel> setParams(
                @Query("orderNo") String orderNo,
                @Query("amount") String amount
        );
    }
    /**
     * amount is forwarded as a string with no checking. Subscribing to the Observable sends the
     * request, and subscribing again sends it again.
     */
    public static Observable<PayWPayConfigModel> requestWPay(
            Context context,
            String orderNo,
            String amount

    ) {
        PayWPayService payWPayService = RestHelper.getBaseRetrofit(context)
                .create(PayWPayService.class);
        Observable<PayWPayConfigModel> observable = payWPayService
                .setParams(orderNo, amount);
        return observable;
    }
}
