/*
 * Fetches the registration agreement with a parameterless GET to getRegisterProtocol.do on the
 * shared base Retrofit, returning the Observable for the caller to subscribe to.
 */
package www.puyue.com.socialsecurity.old.busi.accountCenter;

import android.content.Context;

import retrofit2.http.GET;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.accountCenter.RegisterProtocolModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

/**
 * 注册协议接口
 */
public class RegisterProtocolAPI {

    /**
     * 请求注册协议
     * @param context
     * @return
     */
    public static Observable<RegisterProtocolModel> requestProtocol(Context context) {
        RegisterProtocolService service = RestHelper.getBaseRetrofit(context).create(RegisterProtocolService.class);
        // Creating the Observable does not start the call; it happens on subscription.
        Observable<RegisterProtocolModel> observable = service.setParams();
        return observable;
    }

    public interface RegisterProtocolService {
        @GET("getRegisterProtocol.do?")
        Observable<RegisterProtocolModel> setParams();
    }
}
