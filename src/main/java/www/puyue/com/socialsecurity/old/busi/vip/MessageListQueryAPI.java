/*
 * Fetches one page of messages for a business type with a GET to msgquerypage.do, returning a
 * MessageListQueryModel Observable.
 */
package www.puyue.com.socialsecurity.old.busi.vip;

import android.content.Context;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.vip.MessageListQueryModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

public class MessageListQueryAPI {
    /**
     * The page is chosen by the caller through pageNum; the page numbering base and page size are
     * set on the server side, not here.
     */
    public static Observable<MessageListQueryModel> requestMessageList(Context context, String bizType, int pageNum) {

        MessageListQueryAPI.MessageListQueryService messageListQueryService = RestHelper.getBaseRetrofit(context).create(MessageListQueryAPI.MessageListQueryService.class);
        Observable<MessageListQueryModel> call = messageListQueryService.setParams(bizType, pageNum);
        return call;
    }

    public interface MessageListQueryService {
        @GET("msgquerypage.do?")
        Observable<MessageListQueryModel> setParams(@Query("bizType") String bizType,
                                                    @Query("pageNum") int pageNum);
    }
}
