/*
 * Uploads a new avatar: the caller's prepared image part is sent as a multipart POST to
 * changeImg.do, and the server reply arrives as an AvatarUploadModel through an Observable.
 */
package www.puyue.com.socialsecurity.old.busi.vip;

import android.content.Context;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

import www.puyue.com.socialsecurity.old.data.vip.AvatarUploadModel;
import www.puyue.com.socialsecurity.old.helper.RestHelper;

public class AvatarUploadAPI {
    public static Observable<AvatarUploadModel> requestUpload(Context context, MultipartBody.Part userImage) {

        AvatarUploadService avatarUploadService = RestHelper.getBaseRetrofit(context).create(AvatarUploadService.class);
        Observable<AvatarUploadModel> call = avatarUploadService.setParams(userImage);
        return call;
    }


    public interface AvatarUploadService {
        @Multipart
        @POST("changeImg.do?")
        Observable<AvatarUploadModel> setParams(@Part MultipartBody.Part userImage);
    }
}
