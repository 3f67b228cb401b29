/*
 * Fetches the home page data: a Retrofit proxy built from RestHelper's base client issues a
 * parameterless GET to indexPage.do, and the caller gets the parsed HomeH5QueryModel through an
 * Observable.
 */
package www.puyue.com.socialsecurity.old.busi.home;

import android.content.Context;

import retrofit2.http.GET;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.home.HomeH5QueryModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

public class HomeH5QueryAPI {
    public static Observable<HomeH5QueryModel> requestH5(Context context) {

        // A new service proxy is built on every call; the relative path resolves against the base
        // URL of the Retrofit that RestHelper returns.
        HomeH5QueryService homeH5QueryService = RestHelper.getBaseRetrofit(context).create(HomeH5QueryService.class);
        Observable<HomeH5QueryModel> call = homeH5QueryService.setParams();
        return call;
    }


    public interface HomeH5QueryService{
        @GET("indexPage.do?")
        Observable<HomeH5QueryModel> setParams();
    }
}
