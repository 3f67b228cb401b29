package www.puyue.com.socialsecurity.data.handle.params;

import www.puyue.com.socialsecurity.data.BaseParams;

/**
 * description : 打印个人参保证明请求参数封装
 */

public class PersonalRecordApplyParams extends BaseParams {

    /**
     * userName : 姓名
     * idNo : id number
     * archivesNo : 档案编号
     * tel : 联系电话
     * sex : 性别
     * submitTime : 提交时间
     * userId : usid
     * token : 登录令牌
     */

    public String userName;
    public String idNo;
    public String archivesNo;
    public String tel;
    public int sex;
    public String submitTime;
    public String userId;
    public String token;
    /**
     * name, pensionPayDate and postalAddress are not in the doc comment above; name is separate
     * from userName.
     */
    public String name;
    public String pensionPayDate;
    public String postalAddress;
}
