/*
 * Gson target for a cancelled or refunded order, per the class comment: order and person strings
 * at the top, totals held both as doubles and as strings, and insuredInfoLst with one
 * InsuredInfoLstItem per JSON entry. OrderPaidModel binds the same keys, so a key renamed in one
 * class stays unchanged in the other. Gson fills the public fields by reflection, and nothing here
 * computes or checks any amount.
 */
package www.puyue.com.socialsecurity.old.data.vip;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import www.puyue.com.socialsecurity.old.data.BaseModel;

//已取消或者已退费订单
public class OrderCanceledModel extends BaseModel {

    /**
     * Identity fields are plain strings; a JSON number sent for one is kept as its text, so 1001
     * becomes "1001".
     */
    @SerializedName("idNumber")
    public String idNumber;
    @SerializedName("orderId")
    public String orderId;
    @SerializedName("domicileType")
    public String domicileType;
    @SerializedName("cell")
    public String cell;
    /**
     * computeResultAsStr and computeResult bind separate keys; Gson never derives one from the
     * other, so they agree only when the server sends matching values.
     */
    @SerializedName("computeResultAsStr")
    public String computeResultAsStr;
    @SerializedName("datePerMonth")
    public String datePerMonth;
    @SerializedName("baseMoneyRePayAsStr")
    public String baseMoneyRePayAsStr;
    /**
     * insuredRecordInfoDOLst, insuredInfo and userListInfo are Strings, so each must arrive as a
     * JSON string, number or null; a JSON array or object here makes Gson throw and the whole
     * parse fails.
     */
    @SerializedName("insuredRecordInfoDOLst")
    public String insuredRecordInfoDOLst;
    @SerializedName("userId")
    public String userId;
    @SerializedName("userName")
    public String userName;
    /**
     * A primitive double, so an absent key leaves 0.0 and a real zero cannot be told apart from a
     * missing value.
     */
    @SerializedName("computeResult")
    public double computeResult;
    /**
     * lowBaseMoney and highBaseMoney are strings while baseMoney is a double, so comparing them
     * means parsing first, e.g. "3000" to 3000.0.
     */
    @SerializedName("lowBaseMoney")
    public String lowBaseMoney;
    @SerializedName("highBaseMoney")
    public String highBaseMoney;
    @SerializedName("baseMoneyRePay")
    public double baseMoneyRePay;
    @SerializedName("insuredInfo")
    public String insuredInfo;
    @SerializedName("userListInfo")
    public String userListInfo;
    @SerializedName("baseMoney")
    public double baseMoney;
    @SerializedName("serviceFeeRePay")
    public String serviceFeeRePay;
    @SerializedName("time")
    public String time;
    @SerializedName("serviceFee")
    public String serviceFee;
    @SerializedName("baseMoneyAsStr")
    public String baseMoneyAsStr;
    /**
     * Null when the key is absent and empty for []; each JSON object becomes one
     * InsuredInfoLstItem, kept in server order.
     */
    @SerializedName("insuredInfoLst")
    public List<InsuredInfoLstItem> insuredInfoLst;

    /**
     * Many keys come in pairs: a double such as b_old_Money and an AsStr key typed Object, which
     * keeps whatever JSON type arrives, so a quoted "120.00" stays a String while a bare 120
     * becomes Double 120.0.
     */
    public static class InsuredInfoLstItem {

        /**
         * Object fields hold raw JSON: a nested object becomes a Gson map, and null stays null.
         */
        @SerializedName("insuredType")
        public Object insuredType;
        @SerializedName("unemployMark")
        public String unemployMark;
        @SerializedName("insured_Stop_Reason")
        public String insuredStopReason;
        @SerializedName("baseMoneyAsStr")
        public String baseMoneyAsStr;
        @SerializedName("insuredCost")
        public double insuredCost;
        @SerializedName("insuredCostAsStr")
        public String insuredCostAsStr;
        @SerializedName("b_Totol_ResultAsStr")
        public Object bTotolResultAsStr;
        @SerializedName("insured_stop_cost")
        public String insuredStopCost;
        @SerializedName("c_Totol_ResultAsStr")
        public Object cTotolResultAsStr;
        /**
         * endTime and startTime are strings; nothing here parses them or checks their order.
         */
        @SerializedName("endTime")
        public String endTime;
        @SerializedName("b_illness_MoneyAsStr")
        public Object bIllnessMoneyAsStr;
        @SerializedName("c_Totol_ResultPerMonth")
        public double cTotolResultPerMonth;
        /**
         * heathBaseMoney is a String under one key, while healthBaseMony lower down is a double
         * under a different key; Gson fills each only from its own key.
         */
        @SerializedName("heathBaseMoney")
        public String heathBaseMoney;
        @SerializedName("heathMark")
        public Object heathMark;
        @SerializedName("birthBaseMoney")
        public Object birthBaseMoney;
        @SerializedName("b_heath_MoneyAsStr")
        public Object bHeathMoneyAsStr;
        @SerializedName("c_heath_Money")
        public double cHeathMoney;
        @SerializedName("b_unemploy_Money")
        public double bUnemployMoney;
        @SerializedName("unemployBaseMoney")
        public Object unemployBaseMoney;
        /**
         * Typed Object, so a JSON array here becomes a plain List of raw values; for instance
         * ["a",3] gives "a" and Double 3.0.
         */
        @SerializedName("rePayTimeList")
        public Object rePayTimeList;
        @SerializedName("c_birth_MoneyAsStr")
        public Object cBirthMoneyAsStr;
        @SerializedName("insuredResult")
        public double insuredResult;
        @SerializedName("b_old_Money")
        public double bOldMoney;
        @SerializedName("startTime")
        public String startTime;
        @SerializedName("domicile_type_modified")
        public Object domicileTypeModified;
        @SerializedName("b_heath_Money")
        public double bHeathMoney;
        /**
         * Rate fields are doubles kept as sent; nothing here multiplies them by a base or checks
         * their range.
         */
        @SerializedName("c_heath_rate")
        public double cHeathRate;
        @SerializedName("b_old_rate")
        public double bOldRate;
        @SerializedName("areaCode")
        public Object areaCode;
        @SerializedName("oldBaseMoney")
        public Object oldBaseMoney;
        @SerializedName("b_old_MoneyAsStr")
        public Object bOldMoneyAsStr;
        @SerializedName("loginUserId")
        public Object loginUserId;
        @SerializedName("c_old_Money")
        public double cOldMoney;
        @SerializedName("b_unemploy_rate")
        public double bUnemployRate;
        @SerializedName("domicileType")
        public String domicileType;
        @SerializedName("b_injury_MoneyAsStr")
        public Object bInjuryMoneyAsStr;
        @SerializedName("b_injury_rate")
        public double bInjuryRate;
        @SerializedName("b_unemploy_MoneyAsStr")
        public Object bUnemployMoneyAsStr;
        @SerializedName("insuredResultAsStr")
        public String insuredResultAsStr;
        @SerializedName("cell")
        public String cell;
        @SerializedName("c_heath_MoneyAsStr")
        public Object cHeathMoneyAsStr;
        @SerializedName("userName")
        public String userName;
        @SerializedName("userId")
        public String userId;
        @SerializedName("c_old_MoneyAsStr")
        public Object cOldMoneyAsStr;
        @SerializedName("idNumber")
        public String idNumber;
        @SerializedName("c_injury_MoneyAsStr")
        public Object cInjuryMoneyAsStr;
        @SerializedName("baseMoney")
        public double baseMoney;
        @SerializedName("c_unemploy_Money")
        public double cUnemployMoney;
        /**
         * A String, so parse it before arithmetic, e.g. "6" to 6.
         */
        @SerializedName("monthLength")
        public String monthLength;
        @SerializedName("c_old_rate")
        public double cOldRate;
        @SerializedName("injuryBaseMoney")
        public Object injuryBaseMoney;
        @SerializedName("b_birth_MoneyAsStr")
        public Object bBirthMoneyAsStr;
        @SerializedName("b_Totol_Result")
        public double bTotolResult;
        @SerializedName("serviceFeeAsStr")
        public String serviceFeeAsStr;
        @SerializedName("c_unemploy_MoneyAsStr")
        public Object cUnemployMoneyAsStr;
        @SerializedName("c_unemploy_rate")
        public double cUnemployRate;
        @SerializedName("b_Totol_ResultPerMonthAsStr")
        public Object bTotolResultPerMonthAsStr;
        /**
         * serviceFeeOfMonth and serviceFeeAsStr are strings, while serviceFee at the end is a
         * double under its own key.
         */
        @SerializedName("serviceFeeOfMonth")
        public String serviceFeeOfMonth;
        @SerializedName("illnessBaseMoney")
        public Object illnessBaseMoney;
        @SerializedName("c_Totol_Result")
        public double cTotolResult;
        @SerializedName("b_heath_rate")
        public double bHeathRate;
        @SerializedName("b_Totol_ResultPerMonth")
        public double bTotolResultPerMonth;
        @SerializedName("b_birth_rate")
        public double bBirthRate;
        @SerializedName("area")
        public String area;
        @SerializedName("b_birth_Money")
        public double bBirthMoney;
        @SerializedName("b_injury_Money")
        public double bInjuryMoney;
        @SerializedName("c_illness_Money")
        public double cIllnessMoney;
        @SerializedName("c_illness_MoneyAsStr")
        public Object cIllnessMoneyAsStr;
        @SerializedName("c_Totol_ResultPerMonthAsStr")
        public Object cTotolResultPerMonthAsStr;
        /**
         * Both doubles default to 0.0 when their keys are missing.
         */
        @SerializedName("healthBaseMony")
        public double healthBaseMony;
        @SerializedName("serviceFee")
        public double serviceFee;
    }
}
