/*
 * Wraps the account endpoints as Retrofit calls that return RxJava Observables: registration,
 * login, phone and SMS-code checks, password and phone changes, feedback, face and ID-card image
 * checks, avatar upload, and archive binding, lookup and deletion. Every public method follows the
 * same path: take the RequestClient singleton, get a Retrofit instance, create the matching
 * private service interface, fill a params object and hand back that interface's Observable
 * untouched. Two Retrofit sources are used: a fixed base URL with a null second argument for the
 * login, registration, SMS, password, phone, face and ID-card calls, and the no-argument
 * getBaseRetrofit() for the feedback, avatar and archive calls. Nothing is sent until the caller
 * subscribes to the returned Observable.
 */
package www.puyue.com.socialsecurity.net.request;

import android.util.Base64;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

import www.puyue.com.socialsecurity.data.No5BaseModel;
import www.puyue.com.socialsecurity.data.account.BindArchivesModel;
import www.puyue.com.socialsecurity.data.account.FeedbackResultBean;
import www.puyue.com.socialsecurity.data.account.GetArchivesModel;
import www.puyue.com.socialsecurity.data.account.IdCardInfoBean;
import www.puyue.com.socialsecurity.data.account.UploadAvatarResultModel;
import www.puyue.com.socialsecurity.data.account.UserInfoModel;
import www.puyue.com.socialsecurity.data.account.params.AccountLoginParams;
import www.puyue.com.socialsecurity.data.account.params.AccountRegisterParams;
import www.puyue.com.socialsecurity.data.account.params.BaseAccountParams;
import www.puyue.com.socialsecurity.data.account.params.BindArchivesNoParams;
import www.puyue.com.socialsecurity.data.account.params.DelArchivesParams;
import www.puyue.com.socialsecurity.data.account.params.FeedbackParams;
import www.puyue.com.socialsecurity.data.account.params.IdCardInfoParam;
import www.puyue.com.socialsecurity.data.account.params.LiveVerifyParams;
import www.puyue.com.socialsecurity.data.account.params.ModifyTelParams;
import www.puyue.com.socialsecurity.data.account.params.QueryFeedbackParams;
import www.puyue.com.socialsecurity.data.account.params.RequestVerifyCodeParams;
import www.puyue.com.socialsecurity.data.account.params.UploadAvatarParams;
import www.puyue.com.socialsecurity.net.RequestClient;

/**
 * 账户相关接口
 */
public class AccountRequest {
    /**
     * 注册
     *
     * @param sms_code 验证码
     */
    public Observable<UserInfoModel> register(String tel, String password, String sms_code) {
        // A new service proxy is built on every call. The POST path "memberRegister.app" resolves
        // against the base ending in /front/ to …/front/memberRegister.app, and that works only
        // because the base ends with a slash.
        UserRegisterService service = RequestClient.getInstance().getBaseRetrofit("http://203.0.113.10:9080/front/", null).create(UserRegisterService.class);
        AccountRegisterParams params = new AccountRegisterParams();
        params.tel = tel;
        // The password goes through setPassword, while tel and verifyCode are written straight to
        // the public fields, so whatever handling the setter applies happens here and not in the
        // caller.
        params.setPassword(password);
        params.verifyCode = sms_code;
        // The Observable is returned as built. Retries, threading and error mapping are left to
        // the subscriber.
        return service.setParams(params);
    }

    /**
     * 用户登录
     *
     * @param loginname 用户名
     * @param password  密码
     */
    public Observable<UserInfoModel> login(String loginname, String password) {
        // Same fixed base and null second argument as register, so login and registration always
        // reach the same host whatever the no-argument overload is set to.
        UserLoginService service = RequestClient.getInstance().getBaseRetrofit("http://203.0.113.10:9080/front/", null).create(UserLoginService.class);
        AccountLoginParams params = new AccountLoginParams();
        params.loginname = loginname;
        params.setPassword(password);
        return service.setParams(params);
    }

    /**
     * 登录接口
     */
    private interface UserLoginService {
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("memberLogin.app")
        Observable<UserInfoModel> setParams(@Body AccountLoginParams params);
    }

    /**
     * 注册接口
     */
    private interface UserRegisterService {
        /**
         * The shape matches UserLoginService except for the path and the body type. Both
         * interfaces answer with a UserInfoModel.
         */
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("memberRegister.app")
        Observable<UserInfoModel> setParams(@Body AccountRegisterParams params);
    }

    /**
     * 判断电话是否已经注册
     *
     * @param tel 手机号
     */
    public Observable<No5BaseModel> checkTel(String tel) {
        // Only tel is set on the shared BaseAccountParams type, so every other field is left at
        // its default when the body is serialized.
        BaseAccountParams params = new BaseAccountParams();
        params.tel = tel;
        CheckTelService service = RequestClient.getInstance().getBaseRetrofit("http://203.0.113.10:9080/front/", null)
                .create(CheckTelService.class);
        return service.setParams(params);
    }

    /**
     * 判断验证码是否成功
     *
     * @param tel          手机号
     * @param verification 包含验证码
     */
    public Observable<No5BaseModel> checkSmsCode(String tel, String verification) {
        BaseAccountParams params = new BaseAccountParams();
        params.tel = tel;
        // The code entered by the user is sent with the phone number, so the server checks it
        // against that number.
        params.verifyCode = verification;
        CheckSmsCodeService service = RequestClient.getInstance()
                .getBaseRetrofit("http://203.0.113.10:9080/front/", null).create(CheckSmsCodeService.class);
        return service.setParams(params);
    }

    /**
     * 判断验证码是否正确接口
     */
    private interface CheckSmsCodeService {
        /**
         * Same body type as CheckTelService. Only the path and the fields filled in by the caller
         * differ.
         */
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("checkVerifyCode.app")
        Observable<No5BaseModel> setParams(@Body BaseAccountParams params);
    }

    /**
     * 判断电话是否已经注册接口
     */
    private interface CheckTelService {
        /**
         * Posts to checkTelIsExist.app. The result comes back as the generic No5BaseModel, not as
         * a dedicated type.
         */
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("checkTelIsExist.app")
        Observable<No5BaseModel> setParams(@Body BaseAccountParams params);
    }

    /**
     * 发送验证码
     *
     * @param tel     手机号
     * @param type    申请短信验证码类型
     * @param user_id 用户ID
     */
    public Observable<No5BaseModel> getSmsCode(String tel, int type, String user_id) {
        // The service is created before the params here, the reverse of checkTel. The order has no
        // effect, because the request is only sent on subscription.
        SmsCodeService service = RequestClient.getInstance().getBaseRetrofit("http://203.0.113.10:9080/front/", null)
                .create(SmsCodeService.class);
        RequestVerifyCodeParams params = new RequestVerifyCodeParams();
        params.tel = tel;
        // The int type is sent as a string field. For example, type 2 becomes "2" in the JSON
        // body.
        params.type = String.valueOf(type);
        params.userId = user_id;
        return service.setParams(params);
    }


    /**
     * 请求验证码接口
     */
    private interface SmsCodeService {
        /**
         * Posts to smsVerify.app with a RequestVerifyCodeParams body that carries tel, type and
         * userId.
         */
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("smsVerify.app")
        Observable<No5BaseModel> setParams(@Body RequestVerifyCodeParams params);
    }


    /**
     * Resets a forgotten password using the phone number, the new password and an SMS code. No
     * userId or token is sent.
     */
    public Observable<No5BaseModel> forgetPassword(String tel, String pwd, String verify) {
        ForgetPasswordService service = RequestClient.getInstance().getBaseRetrofit("http://203.0.113.10:9080/front/", null)
                .create(ForgetPasswordService.class);
        // An AccountLoginParams is created but held as BaseAccountParams. Only the base fields
        // tel, password and verifyCode are filled in, and the interface takes the base type.
        BaseAccountParams params = new AccountLoginParams();
        params.tel = tel;
        params.setPassword(pwd);
        params.verifyCode = verify;
        return service.setParams(params);
    }

    /**
     * Posts to memberResetPwd.app. The parameter is typed as BaseAccountParams, the declared type
     * of the object built above.
     */
    private interface ForgetPasswordService {
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("memberResetPwd.app")
        Observable<No5BaseModel> setParams(@Body BaseAccountParams params);
    }

    /**
     * Changes the bound phone number. newTel goes into tel and the code into verfiy, then the
     * request is sent through the fixed base URL.
     */
    public Observable<No5BaseModel> modifyTel(String newTel, String verify, String uid) {
        ModifyTelService service = RequestClient.getInstance().getBaseRetrofit("http://203.0.113.10:9080/front/", null)
                .create(ModifyTelService.class);
        ModifyTelParams params = new ModifyTelParams();
        params.tel = newTel;
        // ModifyTelParams names this field verfiy, not verifyCode, so the code is sent under that
        // field's name.
        params.verfiy = verify;
        params.userId = uid;
        return service.setParams(params);
    }

    /**
     * Posts to memberUpdTel.app with a ModifyTelParams body.
     */
    private interface ModifyTelService {
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("memberUpdTel.app")
        Observable<No5BaseModel> setParams(@Body ModifyTelParams params);
    }

    /**
     * Changes the password of a logged-in user. Unlike forgetPassword, it adds userId and token
     * next to tel, the new password and the SMS code, and posts to a different path.
     */
    public Observable<No5BaseModel> resetPassword(String uid, String token, String tel, String newPwd, String verify) {
        ResetPasswordService service = RequestClient.getInstance().getBaseRetrofit("http://203.0.113.10:9080/front/", null)
                .create(ResetPasswordService.class);
        // The same AccountLoginParams-as-base pattern as forgetPassword. Five fields are filled,
        // with the password again set through the setter.
        BaseAccountParams params = new AccountLoginParams();
        params.userId = uid;
        params.token = token;
        params.tel = tel;
        params.setPassword(newPwd);
        params.verifyCode = verify;
        return service.setParams(params);
    }

    /**
     * Posts to memberUpdPwd.app. The only difference from ForgetPasswordService is the path.
     */
    private interface ResetPasswordService {
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("memberUpdPwd.app")
        Observable<No5BaseModel> setParams(@Body BaseAccountParams params);
    }

    /**
     * Submits user feedback. The content argument is stored in the params field named comment.
     */
    public Observable<No5BaseModel> feedback(String uid, String token, String title, String content) {
        RequestClient client = RequestClient.getInstance();
        // Uses the no-argument getBaseRetrofit(), so the path resolves against whatever base that
        // overload carries, not the fixed /front/ base.
        FeedbackService service = client.getBaseRetrofit().create(FeedbackService.class);
        FeedbackParams params = new FeedbackParams();
        params.userId = uid;
        params.token = token;
        params.title = title;
        params.comment = content;
        return service.setParams(params);
    }

    /**
     * Posts to commentSumit.app, resolved against the default base.
     */
    private interface FeedbackService {
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("commentSumit.app")
        Observable<No5BaseModel> setParams(@Body FeedbackParams params);
    }

    /**
     * Fetches the user's feedback records filtered by state. The int is set directly on
     * QueryFeedbackParams, not turned into a string.
     */
    public Observable<FeedbackResultBean> queryFeedback(String uid, String token, int state) {
        RequestClient client = RequestClient.getInstance();
        QueryFeedbackService service = client.getBaseRetrofit().create(QueryFeedbackService.class);
        QueryFeedbackParams params = new QueryFeedbackParams();
        params.userId = uid;
        params.token = token;
        params.state = state;
        return service.setParams(params);
    }

    /**
     * This interface answers with FeedbackResultBean, while the submit call answers with
     * No5BaseModel.
     */
    private interface QueryFeedbackService {
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("commentQuery.app")
        Observable<FeedbackResultBean> setParams(@Body QueryFeedbackParams params);
    }

    /**
     * Sends a face image for verification against an ID number, along with the delta value
     * supplied by the caller.
     */
    public Observable<No5BaseModel> liveVerify(String uid, String idNo, byte[] imgData, String delta) {
        LiveVerifyParams params = new LiveVerifyParams();
        params.userId = uid;
        params.delta = delta;
        params.id_no = idNo;
        // Flag 0 is Base64.DEFAULT, which pads the output and breaks it into lines. For n bytes
        // the text is 4 × ceil(n/3) characters plus line breaks, so 300 bytes give 400 characters
        // before the breaks.
        params.imageBest = Base64.encodeToString(imgData, 0);
        LiveVerifyService service = RequestClient.getInstance().getBaseRetrofit("http://203.0.113.10:9080/front/", null)
                .create(LiveVerifyService.class);
        return service.setParams(params);
    }

    /**
     * The path "verify" has no .app suffix. Against the fixed base it resolves to …/front/verify.
     */
    private interface LiveVerifyService {
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("verify")
        Observable<No5BaseModel> setParams(@Body LiveVerifyParams params);
    }

    /**
     * Sends an ID-card photo for OCR and returns the parsed card fields as an IdCardInfoBean.
     */
    public Observable<IdCardInfoBean> getInfoByIdcardImg(byte[] idcardImg) {
        IdCardInfoParam param = new IdCardInfoParam();
        // The image is encoded the same way as in liveVerify, DEFAULT flags included, but stored
        // in the params field named url.
        param.url = Base64.encodeToString(idcardImg, 0);
        IdcardImgInfoService service = RequestClient.getInstance().getBaseRetrofit("http://203.0.113.10:9080/front/", null).create(IdcardImgInfoService.class);
        return service.setParams(param);

    }

    /**
     * Posts to getOCRidcard on the fixed base.
     */
    private interface IdcardImgInfoService {
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("getOCRidcard")
        Observable<IdCardInfoBean> setParams(@Body IdCardInfoParam idcardImg);
    }


    /**
     * Unlike the image methods above, this takes an already encoded string and does no Base64 work
     * of its own.
     */
    public Observable<UploadAvatarResultModel> uploadAvatar(String uid, String token, String base64) {
        UploadAvatarParams params = new UploadAvatarParams();
        params.userId = uid;
        params.token = token;
        // The caller's base64 text goes into url unchanged, so the caller picks the encoding
        // flags.
        params.url = base64;
        RequestClient client = RequestClient.getInstance();
        UploadAvatarService service = client.getBaseRetrofit().create(UploadAvatarService.class);
        return service.setParams(params);
    }

    /**
     * Posts to memberUrl.app and answers with an UploadAvatarResultModel.
     */
    private interface UploadAvatarService {
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("memberUrl.app")
        public Observable<UploadAvatarResultModel> setParams(@Body UploadAvatarParams base64);
    }

    /**
     * Binds an archive record to the user by ID number, real name and postal address, sent along
     * with userId and token.
     */
    public Observable<BindArchivesModel> bindArchivesNo(String uid, String token, String idCard, String realName,
                                                        String postalAddress) {
        RequestClient client = RequestClient.getInstance();
        BindArchivesNoService service = client.getBaseRetrofit().create(BindArchivesNoService.class);
        BindArchivesNoParams params = new BindArchivesNoParams();
        params.userId = uid;
        params.token = token;
        // idCard goes into id_no, the same field name that LiveVerifyParams uses.
        params.id_no = idCard;
        params.realname = realName;
        params.postalAddress = postalAddress;
        return service.setParams(params);
    }

    /**
     * Posts to memberEqualsArchives.app and answers with a BindArchivesModel.
     */
    private interface BindArchivesNoService {
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("memberEqualsArchives.app")
        Observable<BindArchivesModel> setParams(@Body BindArchivesNoParams bindArchivesNoParams);
    }

    /**
     * Lists the archives bound to the user. Only userId and token are sent.
     */
    public Observable<GetArchivesModel> getArchivesNo(String uid, String token) {
        RequestClient client = RequestClient.getInstance();
        GetArchivesNoService service = client.getBaseRetrofit().create(GetArchivesNoService.class);
        // BaseAccountParams is reused with just userId and token set. The six query…Archives
        // methods below build the same body.
        BaseAccountParams params = new BaseAccountParams();
        params.userId = uid;
        params.token = token;
        return service.setParams(params);
    }

    /**
     * Posts to memberGetArchives.app and answers with a GetArchivesModel.
     */
    private interface GetArchivesNoService {
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("memberGetArchives.app")
        Observable<GetArchivesModel> setParams(@Body BaseAccountParams params);
    }

    /**
     * Removes a bound archive, identified by the archivesNo string placed in archives_no.
     */
    public Observable<No5BaseModel> delArchivesNo(String uid, String token, String archivesNo) {
        RequestClient client = RequestClient.getInstance();
        DelArchivesNoService service = client.getBaseRetrofit().create(DelArchivesNoService.class);
        DelArchivesParams params = new DelArchivesParams();
        params.userId = uid;
        params.token = token;
        params.archives_no = archivesNo;
        return service.setParams(params);
    }

    /**
     * Posts to memberDelArchives.app.
     */
    private interface DelArchivesNoService {
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("memberDelArchives.app")
        Observable<No5BaseModel> setParams(@Body DelArchivesParams params);
    }

    /**
     * This method and the five after it build the same userId/token body and parse a
     * GetArchivesModel. They differ only in the .do path their service posts to.
     */
    public Observable<GetArchivesModel> queryYlbxzyArchives(String uid, String token) {
        RequestClient client = RequestClient.getInstance();
        QueryYlbxzyService service = client.getBaseRetrofit().create(QueryYlbxzyService.class);
        BaseAccountParams params = new BaseAccountParams();
        params.userId = uid;
        params.token = token;
        return service.setParams(params);
    }

    /**
     * Posts to baseArchives4Insuredmove.do.
     */
    private interface QueryYlbxzyService {
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("baseArchives4Insuredmove.do")
        Observable<GetArchivesModel> setParams(@Body BaseAccountParams params);
    }

    /**
     * Same body as queryYlbxzyArchives, sent through a different service.
     */
    public Observable<GetArchivesModel> queryYlzgrzArchives(String uid, String token) {
        RequestClient client = RequestClient.getInstance();
        QueryYlzgrzService service = client.getBaseRetrofit().create(QueryYlzgrzService.class);
        BaseAccountParams params = new BaseAccountParams();
        params.userId = uid;
        params.token = token;
        return service.setParams(params);
    }

    /**
     * Posts to baseArchives4PensionCertification.do.
     */
    private interface QueryYlzgrzService {
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("baseArchives4PensionCertification.do")
        Observable<GetArchivesModel> setParams(@Body BaseAccountParams params);
    }

    /**
     * Same body as queryYlbxzyArchives, sent through a different service.
     */
    public Observable<GetArchivesModel> queryCjgrzdArchives(String uid, String token) {
        RequestClient client = RequestClient.getInstance();
        QueryCjgrzdService service = client.getBaseRetrofit().create(QueryCjgrzdService.class);
        BaseAccountParams params = new BaseAccountParams();
        params.userId = uid;
        params.token = token;
        return service.setParams(params);
    }

    /**
     * Posts to baseArchives4AccountRecord.do.
     */
    private interface QueryCjgrzdService {
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("baseArchives4AccountRecord.do")
        Observable<GetArchivesModel> setParams(@Body BaseAccountParams params);
    }

    /**
     * Same body as queryYlbxzyArchives, sent through a different service.
     */
    public Observable<GetArchivesModel> queryTxsqArchives(String uid, String token) {
        RequestClient client = RequestClient.getInstance();
        QueryTxsqService service = client.getBaseRetrofit().create(QueryTxsqService.class);
        BaseAccountParams params = new BaseAccountParams();
        params.userId = uid;
        params.token = token;
        return service.setParams(params);
    }

    /**
     * Posts to baseArchives4RetireApply.do.
     */
    private interface QueryTxsqService {
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("baseArchives4RetireApply.do")
        Observable<GetArchivesModel> setParams(@Body BaseAccountParams params);
    }

    /**
     * Same body as queryYlbxzyArchives, sent through a different service.
     */
    public Observable<GetArchivesModel> queryDsznfmbzjArchives(String uid, String token) {
        RequestClient client = RequestClient.getInstance();
        QueryDsznfmbzjService service = client.getBaseRetrofit().create(QueryDsznfmbzjService.class);
        BaseAccountParams params = new BaseAccountParams();
        params.userId = uid;
        params.token = token;
        return service.setParams(params);
    }

    /**
     * Posts to baseArchives4Dsznfmbzj.do.
     */
    private interface QueryDsznfmbzjService {
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("baseArchives4Dsznfmbzj.do")
        Observable<GetArchivesModel> setParams(@Body BaseAccountParams params);
    }

    /**
     * Same body as queryYlbxzyArchives, sent through a different service.
     */
    public Observable<GetArchivesModel> querySbbtsqArchives(String uid, String token) {
        RequestClient client = RequestClient.getInstance();
        QuerySbbtsqService service = client.getBaseRetrofit().create(QuerySbbtsqService.class);
        BaseAccountParams params = new BaseAccountParams();
        params.userId = uid;
        params.token = token;
        return service.setParams(params);
    }

    /**
     * Posts to baseArchives4Sbbtsq.do.
     */
    private interface QuerySbbtsqService {
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("baseArchives4Sbbtsq.do")
        Observable<GetArchivesModel> setParams(@Body BaseAccountParams params);
    }
}
