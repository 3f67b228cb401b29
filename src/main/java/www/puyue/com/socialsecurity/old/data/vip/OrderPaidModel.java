/*
 * Gson target for a paid order, per the class comment, binding the same keys as
 * OrderCanceledModel: order and person strings, totals held both as doubles and as strings, and
 * insuredInfoLst with one InsuredInfoLstItem per JSON entry. Gson fills the public fields by
 * reflection. Nothing here computes, rounds or cross-checks an amount, so a total and its parts
 * agree only as far as the server sends them consistently.
 */
package www.puyue.com.socialsecurity.old.data.vip;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import www.puyue.com.socialsecurity.old.data.BaseModel;

//已支付订单
public class OrderPaidModel extends BaseModel {

    /**
     * Plain strings; a numeric JSON value here is kept as its text, so 1001 arrives as "1001".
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
     * computeResultAsStr and the computeResult double are bound from separate keys and never
     * synced by this class.
     */
    @SerializedName("computeResultAsStr")
    public String computeResultAsStr;
    @SerializedName("baseMoneyRePayAsStr")
    public String baseMoneyRePayAsStr;
    /**
     * These three are Strings, so a JSON array or object under any of their keys makes Gson throw
     * and abort the whole parse.
     */
    @SerializedName("insuredRecordInfoDOLst")
    public String insuredRecordInfoDOLst;
    @SerializedName("userId")
    public String userId;
    @SerializedName("userName")
    public String userName;
    /**
     * When the key is absent this primitive stays 0.0, which reads the same as a real zero.
     */
    @SerializedName("computeResult")
    public double computeResult;
    /**
     * Strings, unlike the baseMoney double, so range checks need parsing, e.g. "3000" to 3000.0
     * before comparison.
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
    /**
     * A string; nothing here splits or parses it.
     */
    @SerializedName("datePerMonth")
    public String datePerMonth;
    @SerializedName("baseMoneyAsStr")
    public String baseMoneyAsStr;
    /**
     * Null when the key is absent, empty for []; otherwise one item per JSON object, in order.
     */
    @SerializedName("insuredInfoLst")
    public List<InsuredInfoLstItem> insuredInfoLst;


    /**
     * Pairs such as c_old_Money and c_old_MoneyAsStr bind separate keys: the double defaults to
     * 0.0 when missing, and the Object one keeps the raw JSON type, so a bare 80 becomes Double
     * 80.0 and a quoted "80" stays a String.
     */
    public static class InsuredInfoLstItem {

        /**
         * As an Object field it accepts any JSON type; a nested object becomes a Gson map.
         */
        @SerializedName("insuredType")
        public Object insuredType;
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
         * endTime and startTime are unparsed strings, with no order check between them.
         */
        @SerializedName("endTime")
        public String endTime;
        @SerializedName("b_illness_MoneyAsStr")
        public Object bIllnessMoneyAsStr;
        @SerializedName("c_Totol_ResultPerMonth")
        public double cTotolResultPerMonth;
        /**
         * A String here, while healthBaseMony further down is a double under a different key;
         * neither fills the other.
         */
        @SerializedName("heathBaseMoney")
        public String heathBaseMoney;
        @SerializedName("heathMark")
        public Object heathMark;
        @SerializedName("birthBaseMoney")
        public Object birthBaseMoney;
        @SerializedName("c_heath_MoneyAsStr")
        public Object cHeathMoneyAsStr;
        @SerializedName("c_heath_Money")
        public double cHeathMoney;
        @SerializedName("b_unemploy_Money")
        public double bUnemployMoney;
        @SerializedName("unemployBaseMoney")
        public Object unemployBaseMoney;
        /**
         * Object, so a JSON array arrives as a raw List whose numbers become Doubles, e.g. 3 as
         * 3.0.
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
         * Rates are stored as sent and never applied to a base inside this class.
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
        @SerializedName("b_heath_MoneyAsStr")
        public Object bHeathMoneyAsStr;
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
         * A String, so "6" must be parsed to 6 before arithmetic.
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
         * serviceFeeOfMonth and serviceFeeAsStr are strings, separate from the serviceFee double
         * below.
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
        @SerializedName("c_illness_Money")
        public double cIllnessMoney;
        @SerializedName("area")
        public String area;
        @SerializedName("b_birth_Money")
        public double bBirthMoney;
        @SerializedName("b_injury_Money")
        public double bInjuryMoney;
        @SerializedName("c_illness_MoneyAsStr")
        public Object cIllnessMoneyAsStr;
        @SerializedName("c_Totol_ResultPerMonthAsStr")
        public Object cTotolResultPerMonthAsStr;
        @SerializedName("healthBaseMony")
        public double healthBaseMony;
        @SerializedName("serviceFee")
        public double serviceFee;
        /**
         * Bound from its own key like any other field, so its place at the end of the class does
         * not affect parsing.
         */
        @SerializedName("unemployMark")
        public String unemployMark;
    }
}
