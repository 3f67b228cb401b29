package www.puyue.com.socialsecurity.data.handle.params;

import www.puyue.com.socialsecurity.data.BaseParams;

/**
 * description :独生子女A表实体封装
 * Xzqdm 行政区代码
 * Xm 姓名
 * Xb 性别
 * Cjrq 出生日期
 * Sfzh 身份证号
 * Ywh 业务号
 * Hjszd 户籍所在地
 * Lxdh 联系电话
 * Ylbxjbjgmc养老保险机构名称
 * Szdw 所在单位
 * Dsznfmgrzbh 独生子女父母个人账号
 * Dsznxm 独生子女姓名
 * Csny 独生子女出生日期
 * ZnCsny 独二胎出生日期
 * Sftx 是否同意账号窗口向您发送信息（1：不同意，0：同意）
 * SqrId申请人主键
 * Zt状态（参考状态说明）

 */

public class OneChildSubsidyTableA extends BaseParams {

    /**
     * No userId or token field here, unlike OneChildSubsidyApplyParams; this class holds only form
     * data.
     */
    public String Xzqdm;
    public String Xm;
    public String Xb;
    public String Cjrq;
    public String Sfzh;
    public String Ywh;
    public String Hjszd;
    public String Lxdh;
    public String Ylbxjbjgmc;
    public String Szdw;


    public String Dsznfmgrzbh;
    public String Dsznxm;
    public String Csny;
    public String Sftx;
    public String SqrId;
    public String Zt;
    /**
     * ZnCsny and Csny are separate date strings, and no format is enforced on either.
     */
    public String ZnCsny;

}
