/*
 * Maps one JSON object onto public fields through Gson. Each field is filled only from the key in
 * its @SerializedName, so the annotation strings, not the Java names, must match the incoming
 * data. Top-level totals sit beside a nested InsuredInfoItem that carries rates, amounts and
 * bases. Many amounts appear twice, once as a double and once as a separate AsStr text field.
 * Nothing here links the two forms of a value; each is read on its own from its own key. Object
 * fields take whatever JSON type arrives and are null when absent, while double fields stay 0.0.
 */
package www.puyue.com.socialsecurity.old.data.handle;

import com.google.gson.annotations.SerializedName;

import www.puyue.com.socialsecurity.old.data.BaseModel;

/**
 * www.puyue.com.socialsecurity.old.data.handle
 */

public class ChargesCalculateCalculateModel extends BaseModel {

    /**
     * Declared as a concrete type, so Gson builds an InsuredInfoItem from a JSON object here. A
     * missing or null key leaves it null, so readers must null-check it before touching its
     * fields.
     */
    @SerializedName("insuredInfo")
    public InsuredInfoItem insuredInfo;
    /**
     * Typed Object: Gson stores a string as String, a number as Double, an object as its own map
     * type and an array as a list, so callers must check the runtime type before casting.
     */
    @SerializedName("orderId")
    public Object orderId;
    @SerializedName("serviceFeeRePay")
    public Object serviceFeeRePay;
    @SerializedName("insuredRecordInfoDOLst")
    public Object insuredRecordInfoDOLst;
    @SerializedName("baseMoneyRePayAsStr")
    public Object baseMoneyRePayAsStr;
    @SerializedName("userListInfo")
    public Object userListInfo;
    /**
     * A primitive double: a missing key or JSON null leaves 0.0, which cannot be told apart from a
     * real zero. A quoted numeric string is also parsed, and any other text fails the whole parse.
     */
    @SerializedName("baseMoneyRePay")
    public double baseMoneyRePay;
    @SerializedName("lowBaseMoney")
    public Object lowBaseMoney;
    /**
     * Read separately from computeResult below; nothing derives one from the other, so the two can
     * disagree if the source sends them inconsistently.
     */
    @SerializedName("computeResultAsStr")
    public String computeResultAsStr;
    @SerializedName("computeResult")
    public double computeResult;
    @SerializedName("time")
    public String time;
    @SerializedName("serviceFee")
    public Object serviceFee;
    @SerializedName("baseMoneyAsStr")
    public Object baseMoneyAsStr;
    @SerializedName("datePerMonth")
    public Object datePerMonth;
    @SerializedName("baseMoney")
    public double baseMoney;
    @SerializedName("highBaseMoney")
    public Object highBaseMoney;
    @SerializedName("cell")
    public Object cell;

    @SerializedName("domicileType")
    public Object domicileType;
    @SerializedName("userId")
    public Object userId;
    @SerializedName("idNumber")
    public Object idNumber;
    @SerializedName("userName")
    public Object userName;
    /**
     * Unlike insuredInfo, this stays an untyped Object, so list elements arrive in Gson's generic
     * form rather than as InsuredInfoItem.
     */
    @SerializedName("insuredInfoLst")
    public Object insuredInfoLst;

    /**
     * Shape for the insuredInfo key. Being static, it needs no enclosing instance, so Gson can
     * create it directly.
     */
    public static class InsuredInfoItem {

        @SerializedName("domicileType")
        public String domicileType;
        /**
         * Rate and money fields are doubles and hold 0.0 when their key is absent. Their AsStr
         * counterparts that are typed String hold null instead.
         */
        @SerializedName("b_old_rate")
        public double bOldRate;
        @SerializedName("c_heath_MoneyAsStr")
        public String cHeathMoneyAsStr;
        @SerializedName("baseMoneyAsStr")
        public Object baseMoneyAsStr;
        @SerializedName("baseMoney")
        public double baseMoney;
        @SerializedName("c_heath_rate")
        public double cHeathRate;
        @SerializedName("insuredCost")
        public double insuredCost;
        @SerializedName("b_birth_MoneyAsStr")
        public String bBirthMoneyAsStr;
        @SerializedName("c_heath_Money")
        public double cHeathMoney;
        @SerializedName("b_old_MoneyAsStr")
        public String bOldMoneyAsStr;
        @SerializedName("c_Totol_Result")
        public double cTotolResult;
        @SerializedName("c_unemploy_rate")
        public double cUnemployRate;
        @SerializedName("b_heath_rate")
        public double bHeathRate;
        @SerializedName("b_Totol_Result")
        public double bTotolResult;
        @SerializedName("b_heath_MoneyAsStr")
        public String bHeathMoneyAsStr;
        @SerializedName("c_old_rate")
        public double cOldRate;
        @SerializedName("c_Totol_ResultPerMonth")
        public double cTotolResultPerMonth;
        @SerializedName("c_birth_MoneyAsStr")
        public String cBirthMoneyAsStr;
        @SerializedName("c_illness_MoneyAsStr")
        public String cIllnessMoneyAsStr;
        @SerializedName("c_old_Money")
        public double cOldMoney;
        @SerializedName("c_old_MoneyAsStr")
        public String cOldMoneyAsStr;
        @SerializedName("serviceFee")
        public double serviceFee;
        @SerializedName("b_heath_Money")
        public double bHeathMoney;
        @SerializedName("c_illness_Money")
        public double cIllnessMoney;
        @SerializedName("c_injury_MoneyAsStr")
        public String cInjuryMoneyAsStr;
        @SerializedName("b_injury_Money")
        public double bInjuryMoney;
        @SerializedName("b_unemploy_Money")
        public double bUnemployMoney;
        @SerializedName("b_old_Money")
        public double bOldMoney;
        @SerializedName("b_unemploy_MoneyAsStr")
        public String bUnemployMoneyAsStr;
        @SerializedName("area")
        public String area;
        @SerializedName("b_birth_rate")
        public double bBirthRate;
        @SerializedName("b_Totol_ResultPerMonth")
        public double bTotolResultPerMonth;
        @SerializedName("c_unemploy_MoneyAsStr")
        public String cUnemployMoneyAsStr;
        @SerializedName("b_illness_MoneyAsStr")
        public String bIllnessMoneyAsStr;
        @SerializedName("domicile_type_modified")
        public Object domicileTypeModified;
        /**
         * healthBaseMony here and heathBaseMoney further down bind to two different JSON keys.
         * Each is filled only from its exact spelling, so changing either annotation string would
         * stop it matching the incoming data.
         */
        @SerializedName("healthBaseMony")
        public String healthBaseMony;
        @SerializedName("b_unemploy_rate")
        public double bUnemployRate;
        @SerializedName("c_Totol_ResultPerMonthAsStr")
        public String cTotolResultPerMonthAsStr;
        @SerializedName("b_birth_Money")
        public double bBirthMoney;
        @SerializedName("insuredCostAsStr")
        public Object insuredCostAsStr;
        @SerializedName("b_Totol_ResultPerMonthAsStr")
        public String bTotolResultPerMonthAsStr;
        @SerializedName("c_unemploy_Money")
        public double cUnemployMoney;
        @SerializedName("b_injury_MoneyAsStr")
        public String bInjuryMoneyAsStr;
        @SerializedName("areaCode")
        public Object areaCode;
        @SerializedName("b_injury_rate")
        public double bInjuryRate;
        @SerializedName("c_Totol_ResultAsStr")
        public String cTotolResultAsStr;
        @SerializedName("heathBaseMoney")
        public String heathBaseMoney;
        @SerializedName("b_Totol_ResultAsStr")
        public String bTotolResultAsStr;
        @SerializedName("cell")
        public Object cell;
        @SerializedName("unemployBaseMoney")
        public String unemployBaseMoney;

        @SerializedName("userId")
        public Object userId;
        @SerializedName("insuredResultAsStr")
        public Object insuredResultAsStr;
        @SerializedName("insuredType")
        public Object insuredType;
        @SerializedName("insured_stop_cost")
        public Object insuredStopCost;
        @SerializedName("startTime")
        public Object startTime;
        @SerializedName("serviceFeeOfMonth")
        public Object serviceFeeOfMonth;
        @SerializedName("idNumber")
        public Object idNumber;
        @SerializedName("endTime")
        public Object endTime;
        @SerializedName("userName")
        public Object userName;
        @SerializedName("heathMark")
        public Object heathMark;
        @SerializedName("unemployMark")
        public Object unemployMark;
        @SerializedName("insured_Stop_Reason")
        public Object insuredStopReason;
        /**
         * insuredResult is a double while insuredResultAsStr above is an Object, so the numeric
         * form defaults to 0.0 and the text form to null when missing.
         */
        @SerializedName("insuredResult")
        public double insuredResult;
        @SerializedName("monthLength")
        public Object monthLength;
        @SerializedName("rePayTimeList")
        public Object rePayTimeList;
        @SerializedName("oldBaseMoney")
        public String oldBaseMoney;
        @SerializedName("serviceFeeAsStr")
        public Object serviceFeeAsStr;
        @SerializedName("birthBaseMoney")
        public String birthBaseMoney;
        @SerializedName("illnessBaseMoney")
        public String illnessBaseMoney;
        @SerializedName("loginUserId")
        public Object loginUserId;
        @SerializedName("injuryBaseMoney")
        public String injuryBaseMoney;
    }
}
