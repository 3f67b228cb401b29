package www.puyue.com.socialsecurity.data.handle.params;

import www.puyue.com.socialsecurity.data.BaseParams;

/**
 * description : 养老保险转移申请请求参数封装
 */

public class EndowmentInsuranceApplyParams extends BaseParams {

    /**
     * archivesNo : 档案编号
     * name : 姓名
     * idNo : 身份证号
     * pensionPayDate : 领取养老保险待遇时间
     * postalAddress : 通信地址
     * tel : 联系电话
     * submitTime : 提交时间
     * transferredTo : 1 转入 2 转出
     * transferUnitName : 转入单位名称
     * userId : userId
     * token : token
     */

    public String archivesNo;
    public String name;
    public String idNo;
    public String pensionPayDate;
    public String postalAddress;
    public String tel;
    public String submitTime;
    /**
     * transferredTo is an int and defaults to 0, which is neither listed value (1 or 2), so set it
     * before sending.
     */
    public int transferredTo;
    public String transferUnitName;
    public String userId;
    public String token;

}
