package www.puyue.com.socialsecurity.data.handle.params;

import www.puyue.com.socialsecurity.data.BaseParams;

public class EndowmentQualifyParams extends BaseParams {

    /**
     * retirementTime : 退休时间
     * userName : 姓名
     * name : 姓名
     * idNo : 身份证号
     * archivesNo : 档案号
     * tel : 电话
     * sex : 性别（0：低龄值，1：高龄值）
     * submitTime : 提交时间
     * idNoUrl : 身份证A面文件
     * idNoUrl2 : 身份证B面文件
     * userId : userId
     * token : token
     */

    public String retirementTime;
    /**
     * userName and name are separate fields, though both are listed as the name; filling only one
     * leaves the other null.
     */
    public String userName;
    public String name;
    public String idNo;
    public String archivesNo;
    public String tel;
    public int sex;
    public String submitTime;
    public String idNoUrl;
    public String idNoUrl2;
    public String userId;
    public String token;

}
