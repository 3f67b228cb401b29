/*
 * Fetches the count of new messages with a parameterless GET to newmsgcount.do, returning the
 * parsed MessageCountModel as an Observable.
 */
package www.puyue.com.socialsecurity.old.busi.vip;

import android.content.Context;

import retrofit2.http.GET;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.vip.MessageCountModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

public class MessageCountAPI {
    public static Observable<MessageCountModel> requestCount(Context context) {

        // Nothing is sent here; the returned Observable issues the request when subscribed.
        MessageCountService messageCountService = RestHelper.getBaseRetrofit(context).create(MessageCountService.class);
        Observable<MessageCountModel> call = messageCountService.setParams();
        return call;
    }


    public interface MessageCountService {
        @GET("newmsgcount.do?")
        Observable<MessageCountModel> setParams();
    }
}
