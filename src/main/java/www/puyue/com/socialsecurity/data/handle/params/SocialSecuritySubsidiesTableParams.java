package www.puyue.com.socialsecurity.data.handle.params;

import java.io.Serializable;

import www.puyue.com.socialsecurity.data.BaseParams;

/**
 * description : 参保单位缴费补贴申请表实体封装
 */

public class SocialSecuritySubsidiesTableParams extends BaseParams  implements Serializable {

    /**
     * Dabh : 档案编号
     * Xm : 姓名
     * Xb : 性别（0：男，1：女）
     * Sfzh : 身份证号
     * Sbbtdryhzh : 补贴对象养老保险社会保障号
     * YhId : 用户id
     * Csny : 出生年月
     * Mz : 民族
     * Lxdh : 联系电话
     * Jtzz :家庭住址
     * Ygzdw : 被补贴人员曾经工作过的单位全称(历史中如有多个单位，只填写最后一个)
     * Sysj : 行政区代码
     * Jysydjzbh : 企业社会保险登记证号
     * Sbbtblnc : 申报补贴领取年限
     * Bndjnxz : 补贴当季参保缴费年限总数
     * File : 文件
     * Datgjg : 在职单位退档给省档案馆
     * Datghm : 冻存号码
     * Brmqlhjyzk : 被补贴人在2012年12月31日前，曾经发生本组合规定，未尽缴费义务离开本统筹区的情况说明
     */

    public String userId;
    public String Dabh;
    public String Xm;
    /**
     * Xb, Sbbtblnc and Bndjnxz are Strings here, so their values go out as text.
     */
    public String Xb;
    public String Sfzh;
    public String Sbbtdryhzh;
    /**
     * YhId and userId are separate fields; setting one leaves the other null.
     */
    public String YhId;
    public String Csny;
    public String Mz;
    public String Lxdh;
    public String Jtzz;
    public String Ygzdw;
    public String Sysj;
    public String Jysydjzbh;
    public String Sbbtblnc;
    public String Bndjnxz;
    public String Datgjg;
    public String Datghm;
    public String Brmqlhjyzk;
    public String token;
    /**
     * File is a String, so whatever it holds is sent as text.
     */
    public String File;

}
