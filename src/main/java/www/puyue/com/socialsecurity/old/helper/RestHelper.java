/*
 * Builds a Retrofit for the old API whose OkHttpClient appends user id, time and signature query
 * parameters to every request. SERVER_INTERCEPTOR may then redirect the signed request. A new
 * client and a new Retrofit are created on each call, and the interceptor lambda keeps the context
 * so it can look up the user id for every request.
 */
package www.puyue.com.socialsecurity.old.helper;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import www.puyue.com.socialsecurity.net.RequestClient;
import www.puyue.com.socialsecurity.old.constant.AppConstant;
import www.puyue.com.socialsecurity.old.constant.AppInterfaceAddress;

/**
 * 旧版接口的请求客户端:每个请求带上用户id、时间和签名
 * (签名为 userId + stime + APP_SHA_256 的MD5)
 */
public class RestHelper {

    public static Retrofit getBaseRetrofit(final Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    String userId = UserInfoHelper.getUserId(context);
                    String stime = AppSafeHelper.getSTime();
                    HttpUrl url = chain.request().url().newBuilder()
                            .addQueryParameter(AppConstant.USE_ID, userId)
                            .addQueryParameter(AppConstant.STIME, stime)
                            .addQueryParameter(AppConstant.SIGN,
                                    AppSafeHelper.sign(userId + stime + AppConstant.APP_SHA_256))
                            .build();
                    return chain.proceed(chain.request().newBuilder().url(url).build());
                })
                .addInterceptor(RequestClient.SERVER_INTERCEPTOR)
                .build();
        return new Retrofit.Builder()
                .baseUrl(AppInterfaceAddress.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
