/*
 * Supplies Retrofit instances that share one OkHttpClient with a 15 s connect timeout, a 30 s read
 * timeout, Gson conversion and RxJava call adapters. Every request passes through
 * SERVER_INTERCEPTOR, which may move it to another host named by a system property before it is
 * sent. The client is built once, in the private constructor of the eagerly created singleton.
 * Each getBaseRetrofit call wraps a new Retrofit around that client.
 */
package www.puyue.com.socialsecurity.net;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import www.puyue.com.socialsecurity.constant.AppInterfaceAddress;

/**
 * 网络请求客户端
 */
public class RequestClient {

    /**
     * 系统属性:设置后所有请求改发到这台服务器(如 http://127.0.0.1:8080),路径不变;
     * 未设置时发往代码中写的地址
     */
    public static final String SERVER_PROPERTY = "socialsecurity.server";

    public static final Interceptor SERVER_INTERCEPTOR = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
            Request request = chain.request();
            String server = System.getProperty(SERVER_PROPERTY);
            if (server != null && !server.isEmpty()) {
                HttpUrl to = HttpUrl.get(server);
                HttpUrl url = request.url().newBuilder()
                        .scheme(to.scheme()).host(to.host()).port(to.port()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    };

    private static final RequestClient ourInstance = new RequestClient();

    private final OkHttpClient mClient;

    public static RequestClient getInstance() {
        return ourInstance;
    }

    private RequestClient() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(SERVER_INTERCEPTOR)
                .build();
    }

    public Retrofit getBaseRetrofit() {
        // Goes through the two-argument overload with null, so the default Gson is used.
        return getBaseRetrofit(AppInterfaceAddress.FRONT_BASE_URL_NO_VERTION, null);
    }

    /**
     * @param gson 为null时用默认的Gson
     */
    public Retrofit getBaseRetrofit(String url, Gson gson) {
        // Retrofit rejects a baseUrl that does not end with '/'. Every Retrofit built here shares
        // mClient, and with it the timeouts and the server interceptor.
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(mClient)
                .addConverterFactory(GsonConverterFactory.create(gson == null ? new Gson() : gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
