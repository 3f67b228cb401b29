/*
 * Registers an insured person. requestAddInsurancePerson builds an InsurancePersonAddService from
 * RestHelper's Retrofit for the context. It returns the Observable of a GET that carries userName,
 * cell and certNo as query parameters.
 */
package www.puyue.com.socialsecurity.old.busi.handle;

import android.content.Context;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.handle.InsurancePersonAddModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

/**
 * <p>类概述：添加参保人信息网络处理</p>
 */
public class InsurancePersonAddAPI {
    public interface InsurancePersonAddService {
        /**
         * All three values go into the URL query string, URL-encoded. A null argument drops that
         * parameter.
         */
        @GET("certifyPerson.do?")
        Observable<InsurancePersonAddModel> setParams(
                @Query("userName") String userName,
                @Query("cell") String cell,
                @Query("certNo") String certNo
        );
    }

    public static Observable<InsurancePersonAddModel> requestAddInsurancePerson(
            Context context,
            String userName,
            String cell,
            String certNo
    ) {
        // A new service proxy is created on every call. The request itself waits until the
        // Observable is subscribed.
        InsurancePersonAddService insurancePersonAddService = RestHelper.getBaseRetrofit(context)
                .create(InsurancePersonAddService.class);
        Observable<InsurancePersonAddModel> observable = insurancePersonAddService
                .setParams(userName, cell, certNo);
        return observable;
    }
}
