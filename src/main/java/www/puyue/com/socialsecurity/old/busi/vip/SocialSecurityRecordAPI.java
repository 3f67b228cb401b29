/*
 * Queries a person's social security contribution records with a GET to queryInsuredRecord.do,
 * sending idNumber and userName as query parameters, and returns a SocialSecurityRecordModel
 * Observable.
 */
package www.puyue.com.socialsecurity.old.busi.vip;

import android.content.Context;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.vip.SocialSecurityRecordModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

public class SocialSecurityRecordAPI {
    /**
     * The id number comes first and the name second, the reverse of the birth insurance calls'
     * name-then-certNo order, so pass arguments with care.
     */
    public static Observable<SocialSecurityRecordModel> requestRecordList(Context context, String idNumber, String userName) {

        SocialSecurityRecordService socialSecurityRecordService = RestHelper.getBaseRetrofit(context).create(SocialSecurityRecordService.class);
        Observable<SocialSecurityRecordModel> call = socialSecurityRecordService.setParams(idNumber, userName);
        return call;
    }


    public interface SocialSecurityRecordService {
        @GET("queryInsuredRecord.do?")
        Observable<SocialSecurityRecordModel> setParams(@Query("idNumber") String idNumber, @Query("userName") String userName);
    }
}
