/*
 * Record used by the three endowment qualification responses, carrying identity data, audit times,
 * an int audit status and the status text form.
 */
package www.puyue.com.socialsecurity.data.handle;

import java.io.Serializable;

/**
 * 养老金资格认证
 */
public class PensionCertificationInfo implements Serializable {

    public String id;
    public String userId;
    public String userName; // 用户名字
    public String tel;
    public String idNo;
    public String idNoUrl;
    public String idNoUrl2;
    public String archivesNo;
    public String retirementTime;   //退休时间
    public String submitTime;
    public String auditTime;
    public String completedTime;
    public String auditCompletedTime;
    public int auditStatus;  //审核状态
    public String updateTime;
    public String reason;  //失败原因
    /**
     * Typed as ResultObject.MessageForm, not the nested MessageForm below, so edits to that class
     * change what is parsed here.
     */
    public ResultObject.MessageForm messageForm;  //办理信息对应
    public int sex;
    public String name;

    /**
     * Same fields as ResultObject.MessageForm, minus postalAddress.
     */
    public static class MessageForm implements Serializable {

        public String wenxintishi;
        public String qudanshijian;
        public String banliwanbi;
        public String shenghejujue;  //审核拒绝
        public String shenghezhong;  //审核中
        public String shenghetonggu;   //审核通过
        public String txbllc;
    }
}
