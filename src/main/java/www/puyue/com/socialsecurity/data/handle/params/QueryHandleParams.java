/*
 * Request fields ywlx, userId and token, each marked with Gson's @Expose.
 */
package www.puyue.com.socialsecurity.data.handle.params;

import com.google.gson.annotations.Expose;

import www.puyue.com.socialsecurity.data.BaseParams;

/**
 * description :  权益申请电子办理查询请求参数
 */

public class QueryHandleParams extends BaseParams {

    // 业务类型

    @Expose
    public String ywlx;

    @Expose
    public String userId;

    @Expose
    public String token;

}
