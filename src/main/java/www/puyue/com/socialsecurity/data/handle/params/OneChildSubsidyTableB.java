package www.puyue.com.socialsecurity.data.handle.params;

import www.puyue.com.socialsecurity.data.BaseParams;

/**
 * description : 独生子女B表单
 * Grhyzk独二胎婚姻状况
 * Grhsqk 独生子女婚生情况
 * Grznqk 独生子女再男情况
 * Grpohyzk 独生子女配偶婚姻状况
 * Sfzh 依然是身份证号码
 * Znqksm 独生子女再男情况说明
 * Hjdz 户籍地质
 * Xjzdz 现居住地址

 */

public class OneChildSubsidyTableB extends BaseParams {

    /**
     * Shares Sfzh, Xm, Xb and Csny with OneChildSubsidyTableA, and has no userId or token field.
     */
    public String Grhyzk;
    public String Grhsqk;
    public String Grznqk;
    public String Grpohyzk;
    public String Sfzh;
    public String Hjdz;
    public String Xjzdz;
    public String Xm;
    public String Xb;
    public String Csny;
    public String Znqksm;

}
