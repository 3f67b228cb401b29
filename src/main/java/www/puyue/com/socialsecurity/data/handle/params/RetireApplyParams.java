package www.puyue.com.socialsecurity.data.handle.params;

import www.puyue.com.socialsecurity.data.BaseParams;

/**
 *服务大厅 -- 个人事项办理   退休申请提交
 *archivesNo       档案编号
 *idNo             身份证号
 *idNoUrl          身份证a面图片连接地址
 *idNoUrl2         身份证b面图片连接地址
 *name             姓名
 *retirementTime   退休时间
 *retirementType   退休类型
 *sex              性别
 *submitTime       提交时间
 *tel              电话
 *userId         usId
 *token        token
 */

public class RetireApplyParams extends BaseParams {

    /**
     * userId : userId
     * token : token
     * retirementType : 退休类型
     * retirementTime : 退休时间
     * userName : 姓名
     * idNo : 身份证号
     * tel : 联系电话
     * secondTel : 第二联系电话
     * sex : 性别
     * submitTime : 提交时间
     * idNoUrl : 身份证正面
     * idNoUrl2 : 身份证反面
     */


    public String archivesNo;
    public String idNo;
    public String idNoUrl;
    public String idNoUrl2;
    public String name;
    public String retirementTime;
    /**
     * retirementType and sex are ints, so each defaults to 0 if not set.
     */
    public int retirementType;
    public String secondTel;
    public int sex;
    public String submitTime;
    public String tel;
    public String userId;
    /**
     * userName and name are both present; the class comment lists only name, and the inner comment
     * lists only userName.
     */
    public String userName;
    public String token;


}
