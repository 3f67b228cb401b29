/*
 * Retirement application record, parsed into RetireApplyResultModel and as list items of
 * RetireApplyResultListModel.
 */
package www.puyue.com.socialsecurity.data.handle;

import java.io.Serializable;

/**
 * 退休申请信息
 */
public class RetireApplyInfo implements Serializable {

    public String id;
    public String userId;
    public String userName;
    public int sex;
    public String tel;
    public String secondTel;
    public String idNo;
    public String idNoUrl;
    public String idNoUrl2;
    public String archivesNo;
    public String retirementTime;
    public int retirementType;  // 退休类型
    public String submitTime;
    public String auditTime;
    public String completedTime;
    public String auditCompletedTime;
    /**
     * Unlike the int auditStatus in PensionCertificationInfo and ResultObject, this one is a
     * String; Gson still fills it from a JSON number, so 2 becomes "2".
     */
    public String auditStatus;
    public String updateTime;
    public String reason;
    public MessageForm messageForm;
    public String name;

    /**
     * A separate copy of the same seven strings as PensionCertificationInfo.MessageForm.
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
