/*
 * Submits user feedback with a POST to feedBack.do, carrying the title and message text as URL
 * query parameters, and returns the reply as a FeedbackModel Observable.
 */
package www.puyue.com.socialsecurity.old.busi.vip;

import android.content.Context;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.vip.FeedbackModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

public class FeedbackAPI {
    public static Observable<FeedbackModel> requestCommit(Context context, String title, String message) {

        FeedbackService feedbackService = RestHelper.getBaseRetrofit(context).create(FeedbackService.class);
        Observable<FeedbackModel> call = feedbackService.setParams(title, message);
        return call;
    }


    public interface FeedbackService {
        /**
         * The POST declares no body, so title and message are URL-encoded into the query string; a
         * null value drops that parameter.
         */
        @POST("feedBack.do?")
        Observable<FeedbackModel> setParams(@Query("title") String title, @Query("message") String message);
    }
}
