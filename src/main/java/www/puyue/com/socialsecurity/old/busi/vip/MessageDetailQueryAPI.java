/*
 * Fetches one message's detail by its numeric id with a GET to msgdetailquery.do, returning a
 * MessageDetailQueryModel Observable.
 */
package www.puyue.com.socialsecurity.old.busi.vip;

import android.content.Context;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.vip.MessageDetailQueryModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

public class MessageDetailQueryAPI {
    /**
     * msgId is a primitive int, so it is always present in the query and cannot be omitted; for
     * example, 42 is sent as msgId=42.
     */
    public static Observable<MessageDetailQueryModel> requestDetail(Context context, int msgId) {

        MessageDetailQueryAPI.MessageDetailQueryService msgDetailQueryService = RestHelper.getBaseRetrofit(context).create(MessageDetailQueryAPI.MessageDetailQueryService.class);
        Observable<MessageDetailQueryModel> call = msgDetailQueryService.setParams(msgId);
        return call;
    }


    public interface MessageDetailQueryService {
        @GET("msgdetailquery.do?")
        Observable<MessageDetailQueryModel> setParams(@Query("msgId") int msgId);
    }
}
