/*
 * Builds Retrofit requests for a home-data call, an operation flow lookup, and list and detail
 * lookups for three kinds of content. Each public method fills a params object, gets a Retrofit
 * instance from the RequestClient singleton, creates one of the private service interfaces
 * declared at the end, and returns that call's Observable without subscribing to it. The three
 * list methods follow one pattern: a paginator plus an inner filter request, serialized with a
 * Gson that writes only @Expose fields and keeps nulls. The class has no fields, so its methods
 * can be called in any order.
 */
package www.puyue.com.socialsecurity.net.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

import www.puyue.com.socialsecurity.data.BaseParams;
import www.puyue.com.socialsecurity.data.info_manager.CommonListModel;
import www.puyue.com.socialsecurity.data.info_manager.CommonProblemModel;
import www.puyue.com.socialsecurity.data.info_manager.HomeInfoModel;
import www.puyue.com.socialsecurity.data.info_manager.NewDealListModel;
import www.puyue.com.socialsecurity.data.info_manager.NewDealModel;
import www.puyue.com.socialsecurity.data.info_manager.OperationFlowListModel;
import www.puyue.com.socialsecurity.data.info_manager.PoliciesRegulationListModel;
import www.puyue.com.socialsecurity.data.info_manager.PoliciesRegulationModel;
import www.puyue.com.socialsecurity.data.info_manager.params.CommonProblemListParams;
import www.puyue.com.socialsecurity.data.info_manager.params.CommonProblemParams;
import www.puyue.com.socialsecurity.data.info_manager.params.NewDealListParams;
import www.puyue.com.socialsecurity.data.info_manager.params.NewDealParams;
import www.puyue.com.socialsecurity.data.info_manager.params.OperationFlowListParams;
import www.puyue.com.socialsecurity.data.info_manager.params.PaginatorModel;
import www.puyue.com.socialsecurity.data.info_manager.params.PoliciesRegulationListParams;
import www.puyue.com.socialsecurity.data.info_manager.params.PoliciesRegulationParams;
import www.puyue.com.socialsecurity.net.RequestClient;

public class InfoManagerRequest {

    /**
     * 首页信息
     */
    public Observable<HomeInfoModel> getHomeInfo(){

        // Uses the default Retrofit from RequestClient. The service's @POST holds an absolute URL,
        // and Retrofit uses that URL in place of any base URL.
        Retrofit retrofit = RequestClient.getInstance().getBaseRetrofit();

        HomeInfoService homeInfoService = retrofit.create(HomeInfoService.class);

        // A fresh BaseParams, with nothing set here, is the whole request body.
        BaseParams baseParams = new BaseParams();

        return homeInfoService.execute(baseParams);
    }

    /**
     * 政策法规列表
     * @param paginator 分页数据
     * @param title 搜索标题
     */
    public Observable<PoliciesRegulationListModel> getPoliciesRegulationList(PaginatorModel paginator,int type,String title){

        PoliciesRegulationListParams.PoliciesRegulationListRequest policiesRegulationListRequest = new PoliciesRegulationListParams.PoliciesRegulationListRequest();
        // -1 means no type filter, so the field keeps its default. Any other value is sent as its
        // decimal string; for example, 2 becomes "2".
        if (type!= -1){
            policiesRegulationListRequest.type = String.valueOf(type);
        }

        // The title is copied as given, even if it is null. The Gson below is built with
        // serializeNulls, so a null title is not silently dropped by the serializer.
        policiesRegulationListRequest.title = title;

        PoliciesRegulationListParams listParams = new PoliciesRegulationListParams();
        listParams.paginator = paginator;
        listParams.policiesRegulation = policiesRegulationListRequest;

        // excludeFieldsWithoutExposeAnnotation makes this Gson skip every field that lacks
        // @Expose, so any new params field must be annotated or it will not be sent.
        // serializeNulls writes null fields as JSON null instead of omitting them.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().create();
        // The base URL passed here does not decide the endpoint, because
        // PoliciesRegulationListService declares an absolute URL.
        Retrofit retrofit = RequestClient.getInstance().getBaseRetrofit("http://203.0.113.1:9080/front/v1/",gson);

        PoliciesRegulationListService retrofitService = retrofit.create(PoliciesRegulationListService.class);

        // Returned unsubscribed; the caller subscribes to it and chooses the threads.
        Observable<PoliciesRegulationListModel> listModels = retrofitService.setParams(listParams);

        return listModels;
    }

    /**
     * 政策法规详情
     * @param id 政策法规的id
     */
    public Observable<PoliciesRegulationModel> getPoliciesRegulation(long id){
        PoliciesRegulationParams policiesRegulationParams = new PoliciesRegulationParams();
        policiesRegulationParams.id = id;

        // Passes null where the list calls pass their Expose-only Gson.
        Retrofit retrofit = RequestClient.getInstance().getBaseRetrofit("http://203.0.113.1:9080/front/v1/",null);
        PoliciesRegulationService retrofitService = retrofit.create(PoliciesRegulationService.class);

        Observable<PoliciesRegulationModel> retrofitModel = retrofitService.setParams(policiesRegulationParams);

        return retrofitModel;

    }

    /**
     * 操作流程列表
     * @param type 业务类型
     */
    public Observable<OperationFlowListModel> getOperationFlowList(int type){
        RequestClient requestClient = RequestClient.getInstance();

        // Default Retrofit, as in getHomeInfo, so the Expose-only Gson of the list calls is not
        // set up here.
        OperationFlowListService operationFlowListService = requestClient.getBaseRetrofit().create(OperationFlowListService.class);


        OperationFlowListParams operationFlowListParams = new OperationFlowListParams();
        // The type is always sent, with no -1 check as in the list calls; -1 goes out as "-1".
        operationFlowListParams.type = String.valueOf(type);

        return operationFlowListService.setParams(operationFlowListParams);
    }

    /**
     * 最新动态列表
     * @param paginator 分页设置
     * @param type 业务类型，为 -1 时不按类型筛选
     * @param searchWord 搜索标题
     */
    public Observable<NewDealListModel> getNewDealList(PaginatorModel paginator, int type, String searchWord){

        NewDealListParams.NewDealListRequest newDealListRequest = new NewDealListParams.NewDealListRequest();

        // Same rule as the policy list: -1 leaves the type unset, and any other value is sent as a
        // string.
        if (type!= -1){
            newDealListRequest.type = String.valueOf(type);
        }

        newDealListRequest.title = searchWord;


        NewDealListParams listParams = new NewDealListParams();
        listParams.paginator = paginator;
        listParams.newDeal = newDealListRequest;

        // The same Expose-only, null-keeping Gson as the policy list, built fresh on each call.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().create();
        Retrofit retrofit = RequestClient.getInstance().getBaseRetrofit("http://203.0.113.1:9080/front/v1/",gson);

        NewDealListService newDealListService = retrofit.create(NewDealListService.class);


        return newDealListService.setParams(listParams);
    }


    /**
     * 最新动态详情
     * @param newDealId 最新动态详情的id
     */
    public Observable<NewDealModel> getNewDealList(long newDealId){

        // Shares its name with the list method; the single long parameter selects this detail
        // request instead.
        NewDealParams newDealParams = new NewDealParams();
        newDealParams.id = newDealId;

        Retrofit retrofit = RequestClient.getInstance().getBaseRetrofit("http://203.0.113.1:9080/front/v1/",null);

        NewDealService retrofitService = retrofit.create(NewDealService.class);

        Observable<NewDealModel> retrofitModel = retrofitService.setParams(newDealParams);

        return retrofitModel;
    }


    /**
     * 常见问题列表
     * @param paginator 分页设置
     * @param searchWord 搜索标题
     */
    public Observable<CommonListModel> getCommonProblemList(PaginatorModel paginator, String searchWord){

        CommonProblemListParams.CommonProblemListRequest commonProblemListRequest = new CommonProblemListParams.CommonProblemListRequest();

        // This filter sets only the title and has no type, unlike the other two list requests.
        commonProblemListRequest.title = searchWord;


        CommonProblemListParams listParams = new CommonProblemListParams();
        listParams.paginator = paginator;
        listParams.commonProblem = commonProblemListRequest;

        // The same Expose-only, null-keeping Gson as the other list calls.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().create();
        Retrofit retrofit = RequestClient.getInstance().getBaseRetrofit("http://203.0.113.1:9080/front/v1/",gson);

        CommonProblemListService commonProblemListService = retrofit.create(CommonProblemListService.class);


        return commonProblemListService.setParams(listParams);
    }


    /**
     * 常见问题详情
     * @param commonProblemId 常见问题的id
     */
    public Observable<CommonProblemModel> getCommonProblem(long commonProblemId){

        CommonProblemParams commonProblemParams = new CommonProblemParams();
        commonProblemParams.id = commonProblemId;

        // Passes null for the Gson, as the other detail calls do.
        Retrofit retrofit = RequestClient.getInstance().getBaseRetrofit("http://203.0.113.1:9080/front/v1/",null);

        CommonProblemService retrofitService = retrofit.create(CommonProblemService.class);

        Observable<CommonProblemModel> retrofitModel = retrofitService.setParams(commonProblemParams);

        return retrofitModel;
    }

    private interface HomeInfoService{
        @POST("http://203.0.113.1:9080/front/v1/getHomeInfo")
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        Observable<HomeInfoModel> execute(@Body BaseParams param);
    }

    private interface PoliciesRegulationListService{
        @POST("http://203.0.113.1:9080/front/v1/policiesRegulationListAPP")
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        Observable<PoliciesRegulationListModel> setParams(@Body PoliciesRegulationListParams param);
    }

    private interface PoliciesRegulationService{
        @POST("http://203.0.113.1:9080/front/v1/queryPoliciesRegulationById")
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        Observable<PoliciesRegulationModel> setParams(@Body PoliciesRegulationParams param);
    }

    /**
     * Its body is the OperationFlowListParams from getOperationFlowList, which carries only the
     * type string.
     */
    private interface OperationFlowListService{
        @POST("http://203.0.113.1:9080/front/v1/queryOperationFlowById")
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        Observable<OperationFlowListModel> setParams(@Body OperationFlowListParams param);
    }

    private interface NewDealListService{
        @POST("http://203.0.113.1:9080/front/v1/newDealListAPP")
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        Observable<NewDealListModel> setParams(@Body NewDealListParams param);
    }

    private interface NewDealService{
        @POST("http://203.0.113.1:9080/front/v1/queryNewDealById")
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        Observable<NewDealModel> setParams(@Body NewDealParams param);
    }

    private interface CommonProblemListService{
        @POST("http://203.0.113.1:9080/front/v1/commonProblemListAPP")
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        Observable<CommonListModel> setParams(@Body CommonProblemListParams param);
    }


    private interface CommonProblemService{
        @POST("http://203.0.113.1:9080/front/v1/queryCommonProblemById")
        @Headers({"User-Agent:android", "Content-Type:application/json"})
        Observable<CommonProblemModel> setParams(@Body CommonProblemParams param);
    }
}
