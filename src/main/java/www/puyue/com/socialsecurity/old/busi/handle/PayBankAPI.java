/*
 * Sends a payment request for an order to yiJiFuPay.do as a POST. The Observable comes from a
 * PayBankService built over RestHelper's Retrofit.
 */
package www.puyue.com.socialsecurity.old.busi.handle;

import android.content.Context;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.handle.PayBankModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

/**
 * <p>类概述：银行支付</p>
 */
public class PayBankAPI {
    public interface PayBankService {
        @POST("yiJiFuPay.do?")
        Observable<PayBankModel> setParams(
                @Query("orderNo") String orderNo,
                @Query("amount") String amount
        );
    }
    /**
     * amount is passed through exactly as given. No format or range check is done here, and the
     * POST runs only on subscription.
     */
    public static Observable<PayBankModel> requestBankPay(
            Context context,
            String orderNo,
            String amount

    ) {
        PayBankService payBankService = RestHelper.getBaseRetrofit(context)
                .create(PayBankService.class);
        Observable<PayBankModel> observable = payBankService
                .setParams(orderNo, amount);
        return observable;
    }
}
