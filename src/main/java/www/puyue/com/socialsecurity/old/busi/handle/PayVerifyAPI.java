/*
 * Posts an orderId to the pay endpoint and returns the reply as an Observable of PayVerifyModel.
 * The service is built from RestHelper's Retrofit for the given context.
 */
package www.puyue.com.socialsecurity.old.busi.handle;

import android.content.Context;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.handle.PayVerifyModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

/**
 * <p>类概述：验证支付结果网络处理</p>
 */
public class PayVerifyAPI {
    public interface PayVerifyService {
        /**
         * orderId goes into the query string despite the POST method. A null value leaves the
         * parameter out entirely.
         */
        @POST("pay.do?")
        Observable<PayVerifyModel> setParams(
                @Query("orderId") String orderId
        );
    }
    public static Observable<PayVerifyModel> requestVerify(
            Context context,
            String orderId

    ) {
        // Nothing is sent until subscription, and each subscriber triggers its own POST.
        PayVerifyService payVerifyService = RestHelper.getBaseRetrofit(context)
                .create(PayVerifyService.class);
        Observable<PayVerifyModel> observable = payVerifyService
                .setParams(orderId);
        return observable;
    }
}
