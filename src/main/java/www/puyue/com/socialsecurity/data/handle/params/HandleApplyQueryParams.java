package www.puyue.com.socialsecurity.data.handle.params;

import www.puyue.com.socialsecurity.data.BaseParams;

/**
 * description : 个人权益养老保险办理申请查询
 */

public class HandleApplyQueryParams extends BaseParams {

    /**
     * archivesNo : 档案号
     * userId :  用户主键
     * token : token
     */

    public String archivesNo;
    /**
     * Carries archivesNo instead of the ywlx that QueryHandleParams sends.
     */
    public String userId;
    public String token;

}
