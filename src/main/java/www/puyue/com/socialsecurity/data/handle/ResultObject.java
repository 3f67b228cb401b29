/*
 * Receipt record shared by the endowment insurance, personal record and handling query responses,
 * and by PensionCertificationInfo through its MessageForm, so a field change here reaches all of
 * them.
 */
package www.puyue.com.socialsecurity.data.handle;

import java.io.Serializable;

public class ResultObject implements Serializable {

    public String id;
    public String userId;
    public String name;
    public String tel;
    public String idNo;
    public String archivesNo;
    public String pensionPayDate;  //最近的养老金发放时间
    public String submitTime;
    public String auditTime;
    public String updateTime;
    public int auditStatus;  //审核状态
    public String reason;  //失败原因
    public MessageForm messageForm;  //办理信息对应

    //----------------养老金转出-------------
    public ReceiptInfo receiptInfo;

    /**
     * Primitive int, so it reads 0 when the JSON leaves it out; the same holds for sex and
     * auditStatus.
     */
    public int transferredTo;
    public String transferUnitName;
    public String postalAddress;  //邮寄地址
    public int sex;

    public static class MessageForm implements Serializable {
        public String wenxintishi;
        public String postalAddress;
        public String qudanshijian;
        public String banliwanbi;
        public String shenghejujue;  //审核拒绝
        public String shenghezhong;  //审核中
        public String shenghetonggu;   //审核通过
        public String txbllc;
    }

    /**
     * Amounts such as depositTotal and monthlyDeposit are kept as strings, so nothing here parses
     * them as numbers.
     */
    public static class ReceiptInfo implements Serializable {
        public String archivesNo;
        public String depositTotal;
        public String id;
        public String insuredBase;
        public String insuredPlace;
        public String monthlyDeposit;
        public String userId;
        public String userName;
    }
}
