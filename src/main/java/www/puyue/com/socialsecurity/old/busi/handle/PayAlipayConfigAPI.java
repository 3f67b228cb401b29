/*
 * Requests the getPayConfig endpoint with a GET that takes no parameters. The call goes through
 * RestHelper's Retrofit and comes back as an Observable of PayAlipayConfigModel.
 */
package www.puyue.com.socialsecurity.old.busi.handle;

import android.content.Context;

import retrofit2.http.GET;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.handle.PayAlipayConfigModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

/**
 * <p>类概述：获取支付宝初始信息网络处理</p>
 */
public class PayAlipayConfigAPI {
    public interface PayAlipayConfigService {
        /**
         * There are no arguments, so this code adds no query parameters.
         */
        @GET("getPayConfig.do?")
        Observable<PayAlipayConfigModel> setParams(
        );
    }

    public static Observable<PayAlipayConfigModel> requestAlipayConfig(
            Context context
    ) {
        // Building the proxy does no network work. Subscribing to the result runs the GET.
        PayAlipayConfigService payAlipayConfigService = RestHelper.getBaseRetrofit(context)
                .create(PayAlipayConfigService.class);
        Observable<PayAlipayConfigModel> observable = payAlipayConfigService
                .setParams();
        return observable;
    }
}
