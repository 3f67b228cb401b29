/*
 * Maps a JSON object through Gson into top-level totals plus a list of InsuredInfoLstItem entries.
 * Each entry bundles identity, dates, rates, amounts and their text forms. Every field is filled
 * only from the key in its @SerializedName. Absent Object and String fields stay null, and absent
 * doubles stay 0.0. The two int fields accept only whole-number values, and insuredInfo is left as
 * an untyped Object.
 */
package www.puyue.com.socialsecurity.old.data.handle;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import www.puyue.com.socialsecurity.old.data.BaseModel;

/**
 * www.puyue.com.socialsecurity.old.data.handle
 */
public class QueryHandleModel extends BaseModel {

    @SerializedName("orderId")
    public String orderId;
    @SerializedName("insuredRecordInfoDOLst")
    public Object insuredRecordInfoDOLst;
    @SerializedName("userListInfo")
    public Object userListInfo;
    /**
     * Declared int: Gson accepts 3000 or 3000.0 here, but a value such as 3000.5 fails the whole
     * parse with a syntax error. A missing key leaves 0.
     */
    @SerializedName("baseMoneyRePay")
    public int baseMoneyRePay;
    @SerializedName("lowBaseMoney")
    public Object lowBaseMoney;
    @SerializedName("computeResultAsStr")
    public String computeResultAsStr;
    /**
     * computeResult is a double and computeResultAsStr a String, each read from its own key, with
     * no link kept between them.
     */
    @SerializedName("computeResult")
    public double computeResult;
    @SerializedName("time")
    public String time;
    @SerializedName("serviceFee")
    public Object serviceFee;
    @SerializedName("baseMoney")
    public int baseMoney;
    @SerializedName("serviceFeeRePay")
    public Object serviceFeeRePay;
    @SerializedName("baseMoneyRePayAsStr")
    public Object baseMoneyRePayAsStr;
    /**
     * Typed list, so Gson builds one InsuredInfoLstItem per array element. An empty array gives an
     * empty list, and a missing or null key gives null, so loops need a null check first.
     */
    @SerializedName("insuredInfoLst")
    public List<InsuredInfoLstItem> insuredInfoLst;
    @SerializedName("baseMoneyAsStr")
    public Object baseMoneyAsStr;
    @SerializedName("datePerMonth")
    public Object datePerMonth;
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
     * Typed Object: a JSON object arrives as Gson's generic map, not as a model class, so reading
     * it needs a runtime type check and a cast.
     */
    @SerializedName("insuredInfo")
    public Object insuredInfo;

    /**
     * One entry of insuredInfoLst. It is static so Gson can create it without an enclosing
     * instance, and every field is public for direct reads.
     */
    public static class InsuredInfoLstItem {
        @SerializedName("baseMoneyAsStr")
        public String baseMoneyAsStr;
        /**
         * Most AsStr fields in this class are Object, so a text value comes back as String but a
         * numeric one as Double. Only baseMoneyAsStr, insuredResultAsStr, serviceFeeAsStr and
         * cTotolResultPerMonthAsStr are typed String.
         */
        @SerializedName("c_heath_MoneyAsStr")
        public Object cHeathMoneyAsStr;
        @SerializedName("insuredResultAsStr")
        public String insuredResultAsStr;
        @SerializedName("b_birth_MoneyAsStr")
        public Object bBirthMoneyAsStr;

        @SerializedName("b_Totol_Result")
        public double bTotolResult;

        @SerializedName("b_heath_MoneyAsStr")
        public Object bHeathMoneyAsStr;

        @SerializedName("c_illness_MoneyAsStr")
        public Object cIllnessMoneyAsStr;


        @SerializedName("c_old_Money")
        public double cOldMoney;
        @SerializedName("serviceFee")
        public double serviceFee;
        @SerializedName("cell")
        public String cell;
        @SerializedName("b_heath_Money")
        public double bHeathMoney;
        @SerializedName("c_injury_MoneyAsStr")
        public Object cInjuryMoneyAsStr;
        @SerializedName("unemployMark")
        public Object unemployMark;
        @SerializedName("b_injury_Money")
        public double bInjuryMoney;
        @SerializedName("b_unemploy_Money")
        public double bUnemployMoney;
        @SerializedName("b_old_Money")
        public double bOldMoney;
        @SerializedName("insuredCost")
        public double insuredCost;
        @SerializedName("area")
        public String area;
        @SerializedName("illnessBaseMoney")
        public Object illnessBaseMoney;

        @SerializedName("b_birth_Money")
        public double bBirthMoney;
        @SerializedName("c_unemploy_MoneyAsStr")
        public Object cUnemployMoneyAsStr;
        @SerializedName("userName")
        public String userName;
        @SerializedName("insuredType")
        public String insuredType;
        @SerializedName("b_unemploy_rate")
        public double bUnemployRate;
        @SerializedName("c_Totol_ResultPerMonthAsStr")
        public String cTotolResultPerMonthAsStr;


        @SerializedName("b_Totol_ResultPerMonthAsStr")
        public Object bTotolResultPerMonthAsStr;
        @SerializedName("areaCode")
        public String areaCode;
        @SerializedName("heathMark")
        public Object heathMark;
        @SerializedName("b_injury_rate")
        public double bInjuryRate;
        @SerializedName("serviceFeeAsStr")
        public String serviceFeeAsStr;

        @SerializedName("unemployBaseMoney")
        public Object unemployBaseMoney;
        @SerializedName("oldBaseMoney")
        public Object oldBaseMoney;
        @SerializedName("c_Totol_ResultAsStr")
        public Object cTotolResultAsStr;

        @SerializedName("userId")
        public String userId;
        /**
         * startTime, endTime and monthLength are Strings. Gson stores an unquoted JSON number as
         * its text, so 12 arrives as "12", and any arithmetic on monthLength must parse it first.
         */
        @SerializedName("startTime")
        public String startTime;


        @SerializedName("c_unemploy_Money")
        public double cUnemployMoney;

        @SerializedName("b_unemploy_MoneyAsStr")
        public Object bUnemployMoneyAsStr;


        @SerializedName("c_illness_Money")
        public double cIllnessMoney;


        @SerializedName("c_heath_Money")
        public double cHeathMoney;
        @SerializedName("c_unemploy_rate")
        public double cUnemployRate;
        @SerializedName("b_heath_rate")
        public double bHeathRate;
        @SerializedName("c_old_rate")
        public double cOldRate;
        @SerializedName("c_heath_rate")
        public double cHeathRate;

        @SerializedName("b_old_rate")
        public double bOldRate;
        @SerializedName("insuredCostAsStr")
        public Object insuredCostAsStr;
        @SerializedName("idNumber")
        public String idNumber;
        @SerializedName("domicileType")
        public String domicileType;
        @SerializedName("b_Totol_ResultPerMonth")
        public double bTotolResultPerMonth;
        @SerializedName("b_birth_rate")
        public double bBirthRate;
        @SerializedName("b_illness_MoneyAsStr")
        public Object bIllnessMoneyAsStr;
        /**
         * Here baseMoney is a double, unlike the int at the top level, so fractional values parse;
         * a missing key leaves 0.0.
         */
        @SerializedName("baseMoney")
        public double baseMoney;
        @SerializedName("domicile_type_modified")
        public Object domicileTypeModified;

        @SerializedName("c_Totol_Result")
        public double cTotolResult;

        @SerializedName("b_injury_MoneyAsStr")
        public Object bInjuryMoneyAsStr;
        @SerializedName("b_old_MoneyAsStr")
        public Object bOldMoneyAsStr;
        @SerializedName("b_Totol_ResultAsStr")
        public Object bTotolResultAsStr;
        @SerializedName("birthBaseMoney")
        public Object birthBaseMoney;
        @SerializedName("c_birth_MoneyAsStr")
        public Object cBirthMoneyAsStr;
        @SerializedName("c_old_MoneyAsStr")
        public Object cOldMoneyAsStr;
        @SerializedName("c_Totol_ResultPerMonth")
        public double cTotolResultPerMonth;
        @SerializedName("endTime")
        public String endTime;
        /**
         * healthBaseMony is a double here while heathBaseMoney below is an Object. They bind to
         * different keys, so one may be set while the other stays at its default.
         */
        @SerializedName("healthBaseMony")
        public double healthBaseMony;
        @SerializedName("heathBaseMoney")
        public Object heathBaseMoney;
        @SerializedName("injuryBaseMoney")
        public Object injuryBaseMoney;
        @SerializedName("insuredResult")
        public double insuredResult;
        @SerializedName("insured_stop_cost")
        public Object insuredStopCost;
        @SerializedName("insured_Stop_Reason")
        public Object insuredStopReason;
        @SerializedName("loginUserId")
        public Object loginUserId;
        @SerializedName("monthLength")
        public String monthLength;
        @SerializedName("rePayTimeList")
        public Object rePayTimeList;
        @SerializedName("serviceFeeOfMonth")
        public Object serviceFeeOfMonth;

    }
}
