/*
 * Sends every request for the handling screens to the server. Each public method takes the shared
 * Retrofit from the RequestClient singleton and builds a proxy for one of the private interfaces
 * below. It then fills a new params object, usually with user id, token and a few call-specific
 * fields, and returns the Observable that Retrofit's Rx adapter gives back, so the HTTP call runs
 * only when a caller subscribes. No state is kept between calls. Every interface POSTs a JSON body
 * with the same two headers. Six query methods share the applyYeWu path and differ only in the
 * ywlx code they send and the model the response is parsed into.
 */
package www.puyue.com.socialsecurity.net.request;

import java.text.SimpleDateFormat;
import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

import www.puyue.com.socialsecurity.data.No5BaseModel;
import www.puyue.com.socialsecurity.data.handle.DsznfmbzjsqspbModel;
import www.puyue.com.socialsecurity.data.handle.DszvHuiZhiDanModel;
import www.puyue.com.socialsecurity.data.handle.EndowmentInsuranceApplyResultModel;
import www.puyue.com.socialsecurity.data.handle.EndowmentInsuranceResultListModel;
import www.puyue.com.socialsecurity.data.handle.EndowmentQualifyApplyModel;
import www.puyue.com.socialsecurity.data.handle.EndowmentQualifyApplyQueryModel;
import www.puyue.com.socialsecurity.data.handle.EndowmentQualifyApplyResultModel;
import www.puyue.com.socialsecurity.data.handle.HyqkzmModel;
import www.puyue.com.socialsecurity.data.handle.OneChildSubsidyApplyResultModel;
import www.puyue.com.socialsecurity.data.handle.OneChildSubsidyApplyResultModel2;
import www.puyue.com.socialsecurity.data.handle.OneChildSubsidyListModel;
import www.puyue.com.socialsecurity.data.handle.PersonalRecordApplyResultModel;
import www.puyue.com.socialsecurity.data.handle.PersonalRecordResultListModel;
import www.puyue.com.socialsecurity.data.handle.QueryHandleModel;
import www.puyue.com.socialsecurity.data.handle.RetireApplyResultListModel;
import www.puyue.com.socialsecurity.data.handle.RetireApplyResultModel;
import www.puyue.com.socialsecurity.data.handle.SbbtHuiZhiDanModel;
import www.puyue.com.socialsecurity.data.handle.SbbtblnxModel;
import www.puyue.com.socialsecurity.data.handle.SbbtsqModel;
import www.puyue.com.socialsecurity.data.handle.SocialSecuritySubsidiesApplyResultModel;
import www.puyue.com.socialsecurity.data.handle.SocialSecuritySubsidiesListModel;
import www.puyue.com.socialsecurity.data.handle.params.CancelHandleParams;
import www.puyue.com.socialsecurity.data.handle.params.CancelScurityApplyParams;
import www.puyue.com.socialsecurity.data.handle.params.EndowmentInsuranceApplyParams;
import www.puyue.com.socialsecurity.data.handle.params.EndowmentQualifyParams;
import www.puyue.com.socialsecurity.data.handle.params.HandleApplyQueryParams;
import www.puyue.com.socialsecurity.data.handle.params.OneChildSubsidyApplyParams;
import www.puyue.com.socialsecurity.data.handle.params.PersonalRecordApplyParams;
import www.puyue.com.socialsecurity.data.handle.params.QueryHandleParams;
import www.puyue.com.socialsecurity.data.handle.params.QueryMarriageStatusParams;
import www.puyue.com.socialsecurity.data.handle.params.QuerySocialSecurityInfoParams;
import www.puyue.com.socialsecurity.data.handle.params.RetireApplyParams;
import www.puyue.com.socialsecurity.data.handle.params.SbbtHuizhiDanParams;
import www.puyue.com.socialsecurity.data.handle.params.SbbtblnxParams;
import www.puyue.com.socialsecurity.data.handle.params.SecuritySubsidiesListParams;
import www.puyue.com.socialsecurity.data.handle.params.SocialSecuritySubsidiesTableParams;
import www.puyue.com.socialsecurity.data.handle.params.TableIdParam;
import www.puyue.com.socialsecurity.net.RequestClient;

/**
 * 我要办理请求接口
 *
 */
public class HandleRequest {

    /**
     * 养老保险转移办理
     *
     * @param uid                     用户id
     * @param responsibleBranchNumber 责任支行编号
     * @param name                    姓名
     * @param identityNo              身份证号
     * @param dateOfDrawingPension    开始领取养老保险的时间 yyyyMM格式
     * @param transferredTo           转往
     * @param tel                     手机号码
     * @param postalAddress           本人联系方式，通讯地址
     * @param transferringUnits       转出单位
     */
    public Observable<EndowmentInsuranceApplyResultModel> endowmentInsuranceApply(
            String uid, String token,
            String responsibleBranchNumber, String name,
            String identityNo, String dateOfDrawingPension,
            int transferredTo, String tel, String postalAddress,
            String transferringUnits) {
        // Every public method repeats these two steps, so all requests resolve their relative
        // @POST paths against the one base URL held by this shared Retrofit.
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        // retrofit.create builds a new dynamic proxy on each call; nothing is cached in this
        // class, so the proxy is rebuilt every time the method runs.
        EndowmentInsuranceApplyService s = retrofit.create(EndowmentInsuranceApplyService.class);
        EndowmentInsuranceApplyParams p = new EndowmentInsuranceApplyParams();
        p.userId = uid;
        p.token = token;
        // Method and body names differ: responsibleBranchNumber is sent as archivesNo and, further
        // down, transferringUnits as transferUnitName. Keep this mapping in step with the server
        // fields.
        p.archivesNo = responsibleBranchNumber;
        p.name = name;
        p.idNo = identityNo;
        p.pensionPayDate = dateOfDrawingPension;
        // transferredTo is an int code passed through unchanged; no range check is made here.
        p.transferredTo = transferredTo;
        p.tel = tel;
        p.postalAddress = postalAddress;
        p.transferUnitName = transferringUnits;
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
        // The pattern gives a 19-character, 24-hour stamp such as year-month-day 14:05:09 in the
        // device's default time zone. Locale.CHINA only fixes the locale, not the zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // The long from currentTimeMillis is boxed to a Long, and DateFormat.format(Object)
        // accepts any Number as epoch milliseconds. The stamp is therefore taken on the client
        // when the request is built, not when it is sent.
        p.submitTime = format.format(System.currentTimeMillis());
        // Nothing goes over the network yet. Each subscription to this Observable performs its own
        // POST, so subscribing twice submits the application twice.
        return s.setParams(p);
    }


    /**
     * 养老保险转移申报查询
     */
    public Observable<EndowmentInsuranceResultListModel> endowmentInsuranceApplyQuery(
            String uid, String token) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        EndowmentInsuranceApplyQueryService s = retrofit.create(EndowmentInsuranceApplyQueryService.class);
        // The listing only needs the user id and token. HandleApplyQueryParams is reused by the
        // other three application-list queries, each with its own endpoint.
        HandleApplyQueryParams p = new HandleApplyQueryParams();
        p.userId = uid;
        p.token = token;
        return s.setParams(p);
    }


    /**
     * 个人帐户应缴款结转申报
     *
     * @param responsibleBranchNumber 责任支行编号
     * @param realName                真实姓名
     * @param identityNo              身份证号
     * @param dateOfDrawingPension    开始领取养老保险的时间 yyyyMM格式
     * @param tel                     手机号码
     * @param postalAddress           本人联系方式，通讯地址
     */
    public Observable<PersonalRecordApplyResultModel> personalRecordApply(
            String uid, String token,
            String responsibleBranchNumber, String realName,
            String identityNo, String dateOfDrawingPension,
            String tel, String postalAddress) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        PersonalRecordApplyService s = retrofit.create(PersonalRecordApplyService.class);
        PersonalRecordApplyParams p = new PersonalRecordApplyParams();
        p.userId = uid;
        p.token = token;
        // As in endowmentInsuranceApply, the branch number travels as archivesNo and realName as
        // name; this body has no transfer destination or unit fields.
        p.archivesNo = responsibleBranchNumber;
        p.name = realName;
        p.idNo = identityNo;
        p.pensionPayDate = dateOfDrawingPension;
        p.tel = tel;
        p.postalAddress = postalAddress;
        // The same per-call client-side timestamp as in the other submissions, in the same
        // pattern.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        p.submitTime = format.format(System.currentTimeMillis());
        return s.setParams(p);
    }


    /**
     * 个人帐户应缴款结转申报查询
     */
    public Observable<PersonalRecordResultListModel> personalRecordApplyQuery(
            String uid, String token) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        PersonalRecordApplyQueryService s = retrofit.create(PersonalRecordApplyQueryService.class);
        HandleApplyQueryParams p = new HandleApplyQueryParams();
        p.userId = uid;
        p.token = token;
        return s.setParams(p);
    }

    /**
     * 企业职工退休认定申报
     *
     * @param responsibleBranchNumber 责任分支行编号
     * @param realName                姓名
     * @param identityNo              身份证号码
     * @param sex                     性别
     * @param retirementType          退休类型
     * @param retirementTime          申请退休时间
     * @param tel                     第一手机号码
     * @param emergencyTel            紧急联系人联系方式
     * @param base1                   身份证正面照片文件
     * @param base2                   身份证反面照片文件
     */
    public Observable<RetireApplyResultModel> retireApply(
            String uid, String token,
            String responsibleBranchNumber, String realName,
            String identityNo, int sex, int retirementType,
            String retirementTime, String tel,
            String emergencyTel, String base1, String base2) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        RetireApplyService s = retrofit.create(RetireApplyService.class);
        RetireApplyParams p = new RetireApplyParams();
        p.userId = uid;
        p.token = token;
        p.archivesNo = responsibleBranchNumber;
        p.name = realName;
        p.idNo = identityNo;
        // sex and retirementType are int codes copied as given; their meaning is defined by the
        // server, not checked here.
        p.sex = sex;
        p.retirementType = retirementType;
        p.retirementTime = retirementTime;
        p.tel = tel;
        // emergencyTel is sent as secondTel.
        p.secondTel = emergencyTel;
        // base1 and base2 go into the idNoUrl fields as the caller's strings, unchanged and
        // unvalidated, inside the JSON body; no multipart upload is built here.
        p.idNoUrl = base1;
        p.idNoUrl2 = base2;
        // Timestamped just before sending, as in the other submission methods.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        p.submitTime = format.format(System.currentTimeMillis());
        return s.setParams(p);
    }

    /**
     * 企业职工退休认定申报查询
     */
    public Observable<RetireApplyResultListModel> retireApplyResultQuery(
            String uid, String token) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        RetireApplyResultQueryService s = retrofit.create(RetireApplyResultQueryService.class);
        HandleApplyQueryParams p = new HandleApplyQueryParams();
        p.userId = uid;
        p.token = token;
        return s.setParams(p);
    }

    /**
     * 社保补贴申请列表
     */
    public Observable<SocialSecuritySubsidiesListModel> getSocialSecuritySubsidiesList(
            String uid, String token) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        SocialSecuritySubsidiesListService s = retrofit.create(SocialSecuritySubsidiesListService.class);
        // The same params type serves getOneChildSubsidyList, which sends identical fields to a
        // different list endpoint.
        SecuritySubsidiesListParams p = new SecuritySubsidiesListParams();
        p.userId = uid;
        p.token = token;
        return s.setParams(p);
    }


    /**
     * 社保补贴办理信息
     */
    public Observable<SbbtblnxModel> getSocialSecuritySubsidiesBlnx(
            String uid, String token, String sfzh) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        SocialSecuritySubsidiesBlnxService s = retrofit.create(SocialSecuritySubsidiesBlnxService.class);
        SbbtblnxParams p = new SbbtblnxParams();
        p.userId = uid;
        p.token = token;
        // sfzh is the only extra field and is forwarded as given, with no null or format check.
        p.sfzh = sfzh;
        return s.setParams(p);
    }

    /**
     * 社保补贴申请信息
     */
    public Observable<SocialSecuritySubsidiesApplyResultModel> socialSecuritySubsidiesInfo(
            String uid, String token, String tableId) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        SocialSecuritySubsidiesInfoService s = retrofit.create(SocialSecuritySubsidiesInfoService.class);
        QuerySocialSecurityInfoParams p = new QuerySocialSecurityInfoParams();
        p.userId = uid;
        p.token = token;
        // The record's table id is sent in the id field. queryGetOneChildResult uses the same
        // params type against its own endpoint.
        p.id = tableId;
        return s.setParams(p);
    }

    /**
     * 社保补贴申报表
     */
    public Observable<SocialSecuritySubsidiesApplyResultModel> socialSecuritySubsidiesApply(
            SocialSecuritySubsidiesTableParams p) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        // The caller builds the whole body, including user id and token. No field is added here,
        // so unlike the other submissions no submitTime is stamped.
        SocialSecuritySubsidiesApplyService s = retrofit.create(SocialSecuritySubsidiesApplyService.class);
        return s.setParams(p);
    }


    /**
     * 查询社保补贴信息
     */
    public Observable<SbbtsqModel> querySbbtsqyu(
            String uid, String token, String tid) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        GetSbbtsqyuService s = retrofit.create(GetSbbtsqyuService.class);
        TableIdParam p = new TableIdParam();
        p.userId = uid;
        p.token = token;
        // tid goes into id. TableIdParam is shared with queryDsznfmbzjsqspb, which targets a
        // different path.
        p.id = tid;
        return s.setParams(p);
    }


    /**
     * 查询社保补贴回执单信息信息
     */
    public Observable<SbbtHuiZhiDanModel> querySbbtsqHuizhi(
            String uid, String token, String ywh) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        GetSbbtsqHuizhiService s = retrofit.create(GetSbbtsqHuizhiService.class);
        SbbtHuizhiDanParams p = new SbbtHuizhiDanParams();
        p.userId = uid;
        p.token = token;
        // The receipt is looked up by ywh, not by table id. queryDszvHuizhi sends the same params
        // type to its own receipt endpoint.
        p.ywh = ywh;
        return s.setParams(p);
    }

    /**
     * 注销社保补贴申请信息
     */
    public Observable<No5BaseModel> cancelSbbtsqApplySubmit(
            String uid, String token, String tableId) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        CancelSbbtsqApplyService s = retrofit.create(CancelSbbtsqApplyService.class);
        CancelScurityApplyParams p = new CancelScurityApplyParams();
        p.userId = uid;
        p.token = token;
        // This body shape is identical to cancelScurityApplySubmit. The two differ only in path,
        // sbbtsqCancle.do here and dsznfmbzjCancle.do there, so the right method must be picked
        // for the record type.
        p.id = tableId;
        return s.setParams(p);
    }

    /**
     * 养老资格认值办理
     *
     * @param identityNo        身份证号码
     * @param sex               性别
     * @param realName          姓名
     * @param retirementTime    退休时间
     * @param tel               手机号码
     * @param responsibleNumber 责任支行编号
     * @param base1             身份证正面照片文件
     * @param base2             身份证反面照片文件
     */
    public Observable<EndowmentQualifyApplyModel> endowmentQualify(
            String userId, String token, String identityNo,
            int sex, String realName, String retirementTime,
            String tel, String responsibleNumber, String base1, String base2) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        EndowmentQualifyApplyService s = retrofit.create(EndowmentQualifyApplyService.class);
        EndowmentQualifyParams p = new EndowmentQualifyParams();
        p.userId = userId;
        p.token = token;
        // The field order here is free: each assignment touches its own field, and nothing reads
        // the params object before setParams.
        p.idNo = identityNo;
        p.sex = sex;
        p.retirementTime = retirementTime;
        p.tel = tel;
        p.name = realName;
        // responsibleNumber is sent as archivesNo, the same server field the other submissions
        // fill from their branch-number argument.
        p.archivesNo = responsibleNumber;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // The stamp is taken before the photo fields are set, but every field is only read when
        // the request body is serialised.
        p.submitTime = format.format(System.currentTimeMillis());
        // As in retireApply, the two image strings are copied unchanged into idNoUrl and idNoUrl2.
        p.idNoUrl = base1;
        p.idNoUrl2 = base2;
        return s.setParams(p);
    }


    /**
     * 获取养老保险资格认证申请的基本信息
     */
    public Observable<EndowmentQualifyApplyQueryModel> queryEndowmentQualify(
            String uid, String token) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        QueryEndowmentQualifyApplyService s = retrofit.create(QueryEndowmentQualifyApplyService.class);
        // Only user id and token are sent, and the server returns the basic information for the
        // qualification form.
        HandleApplyQueryParams p = new HandleApplyQueryParams();
        p.userId = uid;
        p.token = token;
        return s.setParams(p);
    }

    /**
     * 一人一城社保补助申请办理
     */
    public Observable<OneChildSubsidyApplyResultModel2> oneChildSubsidyApply(
            OneChildSubsidyApplyParams p) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        // Like socialSecuritySubsidiesApply, the caller's params pass straight through. Note that
        // the response is parsed as OneChildSubsidyApplyResultModel2, not the model the one-child
        // query methods return.
        OneChildSubsidyApplyService s = retrofit.create(OneChildSubsidyApplyService.class);
        return s.setParams(p);
    }

    /**
     * 一人一城社保补助申请列表
     */
    public Observable<OneChildSubsidyListModel> getOneChildSubsidyList(
            String uid, String token) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        OneChildSubsidiesListService s = retrofit.create(OneChildSubsidiesListService.class);
        // The same request body as getSocialSecuritySubsidiesList; only the service, and so the
        // path and response model, differ.
        SecuritySubsidiesListParams p = new SecuritySubsidiesListParams();
        p.userId = uid;
        p.token = token;
        return s.setParams(p);
    }


    /**
     * 查询独生子女费办理回执单信息信息
     */
    public Observable<DszvHuiZhiDanModel> queryDszvHuizhi(
            String uid, String token, String ywh) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        GetDszvHuizhiService s = retrofit.create(GetDszvHuizhiService.class);
        // SbbtHuizhiDanParams is reused here; only the endpoint and the parsed model differ from
        // querySbbtsqHuizhi.
        SbbtHuizhiDanParams p = new SbbtHuizhiDanParams();
        p.userId = uid;
        p.token = token;
        p.ywh = ywh;
        return s.setParams(p);
    }


    /**
     * 注销一人一城社保补贴办理信息
     *
     * @param type    删除类型 (dsznfmbzj 一人一城 )
     */
    public Observable<No5BaseModel> cancelHandleSubmit(
            String uid, String token, String tableId, String type) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        CancelHandleApplyService s = retrofit.create(CancelHandleApplyService.class);
        CancelHandleParams p = new CancelHandleParams();
        p.userId = uid;
        p.token = token;
        p.id = tableId;
        // type is forwarded as the ywlx code without checking. The cancelApplyYeWu endpoint is
        // generic, so this string decides which kind of record the server cancels. dsznfmbzj is
        // the same code queryOneChildHandling sends.
        p.ywlx = type;
        return s.setParams(p);
    }


    /**
     * The cancel endpoint that takes a ywlx code, unlike the two type-specific cancel services
     * further down.
     */
    private interface CancelHandleApplyService {
        /**
         * Every interface in this class declares these same fixed headers. The JSON body itself
         * comes from the converter configured on the shared Retrofit.
         */
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("cancelApplyYeWu")
        Observable<No5BaseModel> setParams(@Body CancelHandleParams cancelHandleParams);
    }

    /**
     * 查询申报业务列表数据
     */
    public Observable<QueryHandleModel> queryEndowmentInsurance(
            String uid, String token) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        QueryHandleService s = retrofit.create(QueryHandleService.class);
        // QueryHandleParams plus a ywlx code is the pattern shared by the six queries on
        // applyYeWu. Each method fixes one code, here ylbxzy, so callers cannot pass a different
        // one.
        QueryHandleParams p = new QueryHandleParams();
        p.userId = uid;
        p.token = token;
        // This literal must match what the server expects for this business type; it is the only
        // difference from queryPersonalRecord apart from the method name.
        p.ywlx = "ylbxzy";
        return s.setParams(p);
    }

    /**
     * 查询申报业务列表数据
     */
    public Observable<QueryHandleModel> queryPersonalRecord(
            String uid, String token) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        QueryHandleService s = retrofit.create(QueryHandleService.class);
        QueryHandleParams p = new QueryHandleParams();
        p.userId = uid;
        p.token = token;
        // Same request and response shape as queryEndowmentInsurance, with grzhd as the code.
        p.ywlx = "grzhd";
        return s.setParams(p);
    }

    /**
     * 查询申报业务列表数据
     */
    public Observable<RetireApplyResultModel> queryRetire(
            String uid, String token) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        // A separate service is needed because the same applyYeWu response is parsed into
        // RetireApplyResultModel here. A Retrofit interface method fixes a single return type.
        QueryRetireService s = retrofit.create(QueryRetireService.class);
        QueryHandleParams p = new QueryHandleParams();
        p.userId = uid;
        p.token = token;
        // The code tx is sent; the result is a single RetireApplyResultModel, not the list model
        // retireApplyResultQuery returns.
        p.ywlx = "tx";
        return s.setParams(p);
    }

    /**
     * 查询申报业务列表数据
     */
    public Observable<SocialSecuritySubsidiesApplyResultModel> querySocialSecurity(
            String uid, String token) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        QuerySocialSecurityService s = retrofit.create(QuerySocialSecurityService.class);
        QueryHandleParams p = new QueryHandleParams();
        p.userId = uid;
        p.token = token;
        // The code is sbbtsq, and the response is read into the same model
        // socialSecuritySubsidiesInfo returns.
        p.ywlx = "sbbtsq";
        return s.setParams(p);
    }



    /**
     * 查询申报业务列表数据
     */
    public Observable<EndowmentQualifyApplyResultModel> queryEndowmentQualifyResult(
            String uid, String token) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        QueryEndowmentQualifyService s = retrofit.create(QueryEndowmentQualifyService.class);
        QueryHandleParams p = new QueryHandleParams();
        p.userId = uid;
        p.token = token;
        // The code is yljzgrz, parsed into EndowmentQualifyApplyResultModel through its own
        // service on the shared path.
        p.ywlx = "yljzgrz";
        return s.setParams(p);
    }

    /**
     * 查询申报业务列表数据
     */
    public Observable<OneChildSubsidyApplyResultModel> queryOneChildHandling(
            String uid, String token) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        QueryOneChildHandlingService s = retrofit.create(QueryOneChildHandlingService.class);
        QueryHandleParams p = new QueryHandleParams();
        p.userId = uid;
        p.token = token;
        // The code is dsznfmbzj, the same value cancelHandleSubmit's type documentation names.
        p.ywlx = "dsznfmbzj";
        return s.setParams(p);
    }

    /**
     * 查询是否是一人一城
     */
    public Observable<OneChildSubsidyApplyResultModel> queryOneChild(
            String uid) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        QueryOneCildService s = retrofit.create(QueryOneCildService.class);
        // Unlike every other method here, no token is set, and ywlx is not assigned either, so
        // both keep whatever defaults QueryHandleParams declares.
        QueryHandleParams p = new QueryHandleParams();
        p.userId = uid;
        // This goes to sfyDsznfmbzjYw.do rather than applyYeWu, although the body type and
        // response model match queryOneChildHandling.
        return s.setParams(p);
    }


    /**
     * 查询独生子女费申报信息
     */
    public Observable<OneChildSubsidyApplyResultModel> queryGetOneChildResult(
            String uid, String token, String tid) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        GetOneChildResultService s = retrofit.create(GetOneChildResultService.class);
        QuerySocialSecurityInfoParams p = new QuerySocialSecurityInfoParams();
        p.userId = uid;
        p.token = token;
        // The record id travels in id, with the same params type socialSecuritySubsidiesInfo uses
        // but a different endpoint.
        p.id = tid;
        return s.setParams(p);
    }

    /**
     * 按业务号查询婚姻情况证明
     */
    public Observable<HyqkzmModel> queryOneChildMarriageStatusResult(
            String uid, String token, String ywh) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        GetOneCildMarriageStatusResultService s = retrofit.create(GetOneCildMarriageStatusResultService.class);
        QueryMarriageStatusParams p = new QueryMarriageStatusParams();
        p.userId = uid;
        p.token = token;
        // The lookup key is the ywh business number, the same key the two receipt queries use.
        p.ywh = ywh;
        return s.setParams(p);
    }

    /**
     * 获取独生子女费申请审批表
     */
    public Observable<DsznfmbzjsqspbModel> queryDsznfmbzjsqspb(
            String uid, String token, String tid) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        GetDsznfmbzjsqspbService s = retrofit.create(GetDsznfmbzjsqspbService.class);
        TableIdParam p = new TableIdParam();
        p.userId = uid;
        p.token = token;
        // The same body type and fields as querySbbtsqyu; only the path and the response model
        // differ.
        p.id = tid;
        return s.setParams(p);
    }

    /**
     * 注销申请
     */
    public Observable<No5BaseModel> cancelScurityApplySubmit(
            String uid, String token, String tableId) {
        RequestClient client = RequestClient.getInstance();
        Retrofit retrofit = client.getBaseRetrofit();
        CancelScurityApplyService s = retrofit.create(CancelScurityApplyService.class);
        CancelScurityApplyParams p = new CancelScurityApplyParams();
        p.userId = uid;
        p.token = token;
        // The body matches cancelSbbtsqApplySubmit; the path dsznfmbzjCancle.do is what makes this
        // a one-child cancellation.
        p.id = tableId;
        return s.setParams(p);
    }


    /**
     * Fetches one one-child record by table id. Its response model is the same one used by the two
     * applyYeWu and sfyDsznfmbzjYw.do queries.
     */
    private interface GetOneChildResultService {

        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("dsznfmbzj_blqk.do")
        Observable<OneChildSubsidyApplyResultModel> setParams(@Body QuerySocialSecurityInfoParams p);
    }

    /**
     * Posts to sfyDsznfmbzjYw.do with the QueryHandleParams body that queryOneChild fills without
     * a token.
     */
    private interface QueryOneCildService {

        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("sfyDsznfmbzjYw.do")
        Observable<OneChildSubsidyApplyResultModel> setParams(@Body QueryHandleParams p);
    }

    /**
     * The first of five interfaces posting to applyYeWu. Each differs only in return type, which
     * tells the converter which model to build from the same endpoint's JSON.
     */
    private interface QueryOneChildHandlingService {

        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("applyYeWu")
        Observable<OneChildSubsidyApplyResultModel> setParams(@Body QueryHandleParams p);
    }

    /**
     * On applyYeWu, its response is parsed as EndowmentQualifyApplyResultModel.
     */
    private interface QueryEndowmentQualifyService {

        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("applyYeWu")
        Observable<EndowmentQualifyApplyResultModel> setParams(@Body QueryHandleParams p);
    }

    /**
     * On applyYeWu, its response is parsed as SocialSecuritySubsidiesApplyResultModel.
     */
    private interface QuerySocialSecurityService {

        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("applyYeWu")
        Observable<SocialSecuritySubsidiesApplyResultModel> setParams(@Body QueryHandleParams p);
    }

    /**
     * On applyYeWu, its response is parsed as a single RetireApplyResultModel.
     */
    private interface QueryRetireService {

        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("applyYeWu")
        Observable<RetireApplyResultModel> setParams(@Body QueryHandleParams p);
    }


    /**
     * Shared by queryEndowmentInsurance and queryPersonalRecord, which both read the result as
     * QueryHandleModel.
     */
    private interface QueryHandleService {

        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("applyYeWu")
        Observable<QueryHandleModel> setParams(@Body QueryHandleParams p);
    }


    /**
     * The cancel path for subsidy applications; the one-child counterpart takes the same body
     * type.
     */
    private interface CancelSbbtsqApplyService {

        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("sbbtsqCancle.do")
        Observable<No5BaseModel> setParams(@Body CancelScurityApplyParams p);
    }

    /**
     * Takes a ywh-keyed body and returns the subsidy receipt model.
     */
    private interface GetSbbtsqHuizhiService {

        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("getSbbtsqHzByYwh.do")
        Observable<SbbtHuiZhiDanModel> setParams(@Body SbbtHuizhiDanParams p);
    }


    /**
     * Lists one-child applications, using the same body type as the subsidy list.
     */
    private interface OneChildSubsidiesListService {

        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("dsznfmbzjList.do")
        Observable<OneChildSubsidyListModel> setParams(@Body SecuritySubsidiesListParams p);
    }

    /**
     * The one-child receipt lookup by ywh; its body type is the one the subsidy receipt uses.
     */
    private interface GetDszvHuizhiService {

        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("getDsznfmbzjHzByYwh.do")
        Observable<DszvHuiZhiDanModel> setParams(@Body SbbtHuizhiDanParams p);
    }

    /**
     * 获取养老资格认证申请表
     */
    private interface QueryEndowmentQualifyApplyService {

        /**
         * Uses the generic HandleApplyQueryParams body, so only user id and token reach the
         * server.
         */
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("queryPensionCertification")
        Observable<EndowmentQualifyApplyQueryModel> setParams(@Body HandleApplyQueryParams param);
    }

    /**
     * 获取相关表的ID的参数
     */
    private interface GetSbbtsqyuService {

        /**
         * Looks a subsidy record up by table id through TableIdParam.
         */
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("sbbtsq.do")
        Observable<SbbtsqModel> setParams(@Body TableIdParam p);
    }

    /**
     * 养老资格认证申请表
     */
    private interface EndowmentQualifyApplyService {
        /**
         * The path is yangLaoJinShenQing; the body carries the photo strings as plain JSON fields.
         */
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("yangLaoJinShenQing")
        Observable<EndowmentQualifyApplyModel> setParams(@Body EndowmentQualifyParams param);
    }

    /**
     * 社保补贴表申请
     */
    private interface SocialSecuritySubsidiesApplyService {
        /**
         * The body is the caller-built table params, sent unchanged.
         */
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("sbbtsqCreate.do")
        Observable<SocialSecuritySubsidiesApplyResultModel> setParams(@Body SocialSecuritySubsidiesTableParams p);
    }

    /**
     * 社保补贴表申请信息
     */
    private interface SocialSecuritySubsidiesInfoService {
        /**
         * Returns the same model type as the create endpoint above, so a caller can handle both
         * results alike.
         */
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("sbbtsq_xq.do")
        Observable<SocialSecuritySubsidiesApplyResultModel> setParams(@Body QuerySocialSecurityInfoParams p);
    }

    /**
     * 办理信息
     */
    private interface SocialSecuritySubsidiesBlnxService {
        /**
         * The only endpoint here whose body carries sfzh.
         */
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("sbbtsqYwBlnc.do")
        Observable<SbbtblnxModel> setParams(@Body SbbtblnxParams p);
    }

    /**
     * 社保补贴申请列表
     */
    private interface SocialSecuritySubsidiesListService {
        /**
         * Returns the subsidy application list for the user in the body.
         */
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("sbbtsqList.do")
        Observable<SocialSecuritySubsidiesListModel> setParams(@Body SecuritySubsidiesListParams p);
    }

    /**
     * 单位职工退休认定申报
     */
    private interface RetireApplyService {
        /**
         * Despite the path name, the images arrive as string fields in the JSON body produced by
         * the configured converter, not as multipart parts.
         */
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("uploadImgRetireApply")
        Observable<RetireApplyResultModel> setParams(@Body RetireApplyParams p);
    }

    /**
     * 单位职工退休认定申报列表查询
     */
    private interface RetireApplyResultQueryService {
        /**
         * Lists retirement applications; the body is the shared user-id-and-token params.
         */
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("queryretireApply")
        Observable<RetireApplyResultListModel> setParams(@Body HandleApplyQueryParams p);
    }


    /**
     * 个人帐户应缴存款查询申请
     */
    private interface PersonalRecordApplyService {
        /**
         * The submission path for account records; its timestamp is set by the caller method.
         */
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("account_record")
        Observable<PersonalRecordApplyResultModel> setParams(@Body PersonalRecordApplyParams p);
    }

    /**
     * 个人帐户应缴存款查询申请列表查询
     */
    private interface PersonalRecordApplyQueryService {
        /**
         * Lists account-record applications, with the same body as the other list queries.
         */
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("queryAccountRecord")
        Observable<PersonalRecordResultListModel> setParams(@Body HandleApplyQueryParams p);
    }

    /**
     * 养老保险转移申报
     */
    private interface EndowmentInsuranceApplyService {
        /**
         * The transfer submission path; the body includes the client-side submitTime.
         */
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("pension_Apply")
        Observable<EndowmentInsuranceApplyResultModel> setParams(@Body EndowmentInsuranceApplyParams p);
    }

    /**
     * 养老保险转移办理列表查询
     */
    private interface EndowmentInsuranceApplyQueryService {
        /**
         * Lists transfer applications through the generic query body.
         */
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("queryInsuredmoveHandle")
        Observable<EndowmentInsuranceResultListModel> setParams(@Body HandleApplyQueryParams p);
    }

    /**
     * 一人一城申请
     */
    private interface OneChildSubsidyApplyService {
        /**
         * Creates a one-child application; its response is parsed into the second result model
         * type.
         */
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("dsznfmbzjCreate_Hyqk.do")
        Observable<OneChildSubsidyApplyResultModel2> setParams(@Body OneChildSubsidyApplyParams p);
    }

    /*
    注销申请
     */
    private interface CancelScurityApplyService {
        /**
         * The cancellation for one-child applications; the subsidy cancellation posts the same
         * body type elsewhere.
         */
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("dsznfmbzjCancle.do")
        Observable<No5BaseModel> setParams(@Body CancelScurityApplyParams p);
    }

    /*
    查询婚姻情况证明
     */
    private interface GetOneCildMarriageStatusResultService {
        /**
         * Looks a marriage-status record up by ywh.
         */
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("getHhyqkzmByYwh.do")
        Observable<HyqkzmModel> setParams(@Body QueryMarriageStatusParams p);
    }

    /*
    获取独生子女费申请审批表
     */
    private interface GetDsznfmbzjsqspbService {
        /**
         * Fetches the approval table by table id, with the same body type GetSbbtsqyuService uses.
         */
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        @POST("dsznfmbzj.do")
        Observable<DsznfmbzjsqspbModel> setParams(@Body TableIdParam p);
    }

}
