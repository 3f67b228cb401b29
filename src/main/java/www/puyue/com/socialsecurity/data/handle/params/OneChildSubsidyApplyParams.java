package www.puyue.com.socialsecurity.data.handle.params;

import java.io.Serializable;

import www.puyue.com.socialsecurity.data.BaseParams;

/**
 * description : 独生子女申领请求封装
 */

public class OneChildSubsidyApplyParams extends BaseParams implements Serializable {
    /**
     * Yhid : 用户id
     * Sfzh : 身份证号
     * Dsznxm : 独生子女姓名
     * Dsznfmgrzbh : 父母个人账号
     * Ylbxjbjgmc :参加养老保险机构名称
     * Hjszd : 户籍所在地
     * Lxdh : 联系电话
     * Sftx : 是否同意推送信息（1：允许，0： 不允许）
     * Szdw : 所在单位
     * Xm : 姓名
     * Xb : 性别
     * Csny : 出生日期
     * Hjdz : 户籍地
     * Xjzdz :现居住地址
     * hkbBry : 户口簿本人页
     * sfzZm :身份证正面
     * sfzFm : 身份证反面
     * dsznz : 独生子女证
     */

    public String Yhid;
    public String Sfzh;
    public String Dsznxm;
    public String Dsznfmgrzbh;
    public String Ylbxjbjgmc;
    public String Hjszd;
    public String Lxdh;
    /**
     * Sftx is held as text, so the flag goes out as a string rather than an int.
     */
    public String Sftx;
    public String Szdw;
    public String Xm;
    public String Xb;
    public String Csny;
    public String Hjdz;
    public String Xjzdz;

    public String hkbBry;
    public String sfzZm;
    public String sfzFm;
    public String dsznz;
    public String dsznzFzjg;
    public String userId;
    public String token;
    public String ZnCsny;

}
