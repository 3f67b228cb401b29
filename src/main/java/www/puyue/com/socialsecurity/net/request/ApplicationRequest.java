/*
 * Wraps app-level endpoints as Retrofit calls that return RxJava Observables: the nation
 * dictionary, city list, friend links, app configuration and a scanned-code redirect. Each public
 * method takes the RequestClient singleton and calls the no-argument getBaseRetrofit(), so every
 * path here resolves against that default base. It then creates a private service interface and
 * returns its Observable unchanged. The nation and config calls share NationParams as a
 * userId/token body.
 */
package www.puyue.com.socialsecurity.net.request;

import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

import www.puyue.com.socialsecurity.data.No5BaseModel;
import www.puyue.com.socialsecurity.data.handle.ConfigModel;
import www.puyue.com.socialsecurity.data.index_page.CityListBean;
import www.puyue.com.socialsecurity.data.index_page.LinkListBean;
import www.puyue.com.socialsecurity.data.index_page.params.NationParams;
import www.puyue.com.socialsecurity.data.index_page.params.ScanQrcodeAndRedirectParams;
import www.puyue.com.socialsecurity.net.RequestClient;

public class ApplicationRequest {
    /**
     * The result is typed as a raw Gson JsonObject, not a model class, so callers read the fields
     * by name.
     */
    public Observable<JsonObject> nationDict(String uid, String token) {
        RequestClient client = RequestClient.getInstance();
        NationDictService service = client.getBaseRetrofit().create(NationDictService.class);
        NationParams params = new NationParams();
        params.userId = uid;
        params.token = token;
        // The interface method is named setPrams here, not setParams as in the other services.
        return service.setPrams(params);
    }

    /**
     * 民族列表
     */
    private interface NationDictService {
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("nationDict.do")
        public Observable<JsonObject> setPrams(@Body NationParams param);

    }

    /**
     * Takes no arguments and builds no params object.
     */
    public Observable<CityListBean> cityDict() {
        RequestClient client = RequestClient.getInstance();
        CityDictService service = client.getBaseRetrofit().create(CityDictService.class);
        // The service method has no @Body, so the POST carries only the path and the static
        // headers.
        return service.execute();
    }

    /**
     * 城市列表
     */
    private interface CityDictService {
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("getCityList")
        public Observable<CityListBean> execute();

    }

    /**
     * Built the same way as cityDict: a bodiless POST that is parsed into a LinkListBean.
     */
    public Observable<LinkListBean> linkList() {
        RequestClient client = RequestClient.getInstance();
        LinkListService service = client.getBaseRetrofit().create(LinkListService.class);
        return service.execute();
    }

    /**
     * 友情链接
     */
    private interface LinkListService {
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("friendLinkQuery.app")
        public Observable<LinkListBean> execute();
    }

    /**
     * 应用相关配置
     */
    private interface ConfigService {
        /**
         * The relative path "appCfg/getJson.do" contains a subdirectory, so it resolves to base +
         * appCfg/getJson.do under the default base.
         */
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("appCfg/getJson.do")
        public Observable<ConfigModel> setParams(@Body NationParams param);

    }

    /**
     * Reuses NationParams purely as a userId/token carrier for the configuration request.
     */
    public Observable<ConfigModel> config(String uid, String token) {
        RequestClient client = RequestClient.getInstance();
        ConfigService service = client.getBaseRetrofit().create(ConfigService.class);
        NationParams params = new NationParams();
        params.userId = uid;
        params.token = token;
        return service.setParams(params);
    }

    /**
     * Sends a scanned verification code (vcode) and a target URL (jumpUrl), together with userId
     * and token.
     */
    public Observable<No5BaseModel> redirectUrl(String uid, String token, String vcode, String url){
        RequestClient client = RequestClient.getInstance();
        RedirectService service = client.getBaseRetrofit().create(RedirectService.class);
        ScanQrcodeAndRedirectParams params = new ScanQrcodeAndRedirectParams();
        params.userId = uid;
        params.token = token;
        params.vcode = vcode;
        params.jumpUrl = url;
        return service.setParams(params);
    }

    /**
     * Posts to setJumpUrl.htm, the only .htm path here, and answers with No5BaseModel.
     */
    private interface RedirectService{
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("setJumpUrl.htm")
        public Observable<No5BaseModel> setParams(@Body ScanQrcodeAndRedirectParams params);
    }
}
