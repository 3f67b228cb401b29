/*
 * Uploads the supporting documents for a birth insurance claim: the person's name and certificate
 * number ride in the URL query while the two files travel as parts of a multipart POST to
 * uploadBirthDocuments.do. The reply arrives as a BirthInsuranceUploadAuthModel through an
 * Observable.
 */
package www.puyue.com.socialsecurity.old.busi.vip;

import android.content.Context;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.vip.BirthInsuranceUploadAuthModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

public class BirthInsuranceUploadAuthAPI {
    public static Observable<BirthInsuranceUploadAuthModel> requestUploadAuth(Context context,
                                                                              String realName,
                                                                              String certNo,
                                                                              MultipartBody.Part insuredFile,
                                                                              MultipartBody.Part birthFile) {

        BirthInsuranceUploadAuthService birthInsuranceUploadAuthService = RestHelper.getBaseRetrofit(context).create(BirthInsuranceUploadAuthService.class);
        Observable<BirthInsuranceUploadAuthModel> call = birthInsuranceUploadAuthService.setParams(realName, certNo, insuredFile, birthFile);
        return call;
    }


    public interface BirthInsuranceUploadAuthService {
        @Multipart
        @POST("uploadBirthDocuments.do?")
        Observable<BirthInsuranceUploadAuthModel> setParams(@Query("realName") String realName,
                                                            @Query("certNo") String certNo,
                                                            @Part MultipartBody.Part insuredFile,
                                                            @Part MultipartBody.Part birthFile);

    }
}
