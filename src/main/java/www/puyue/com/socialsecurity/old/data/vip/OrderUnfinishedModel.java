/*
 * Gson data model for an order response. The top level carries the person's contact and identity
 * fields, base-money bounds and amounts, fees and an order id, and insuredInfoLst holds one
 * InsuredInfoLstItem per insured entry with that entry's rates, money values, base amounts and
 * start and end times. Gson fills each field from the JSON key named in its @SerializedName, so a
 * Java field can be renamed safely but changing an annotation value breaks the mapping. Many
 * amounts appear twice, as a double and as an AsStr String, and the two are read independently
 * with nothing here keeping them in step.
 */
package www.puyue.com.socialsecurity.old.data.vip;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import www.puyue.com.socialsecurity.old.data.BaseModel;

/**
 * Gson also fills the fields inherited from BaseModel from the same JSON object.
 */
public class OrderUnfinishedModel extends BaseModel {

    @SerializedName("cell")
    public String cell;
    @SerializedName("domicileType")
    public String domicileType;
    @SerializedName("idNumber")
    public String idNumber;
    @SerializedName("userName")
    public String userName;
    @SerializedName("userId")
    public String userId;

    @SerializedName("time")
    public String time;

    @SerializedName("datePerMonth")
    public String datePerMonth;

    @SerializedName("userListInfo")
    public String userListInfo;
    @SerializedName("highBaseMoney")
    public String highBaseMoney;
    @SerializedName("lowBaseMoney")
    public String lowBaseMoney;
    /**
     * A double stays at 0.0 when its key is absent or null, so a zero here cannot be told apart
     * from a real zero; baseMoneyAsStr is filled from its own key.
     */
    @SerializedName("baseMoney")
    public double baseMoney;
    @SerializedName("baseMoneyAsStr")
    public String baseMoneyAsStr;

    @SerializedName("computeResult")
    public double computeResult;
    @SerializedName("computeResultAsStr")
    public String computeResultAsStr;
    @SerializedName("serviceFee")
    public String serviceFee;
    @SerializedName("serviceFeeRePay")
    public String serviceFeeRePay;
    /**
     * Stays null rather than becoming an empty list when the key is missing, so code that iterates
     * it needs a null check.
     */
    @SerializedName("insuredInfoLst")
    public List<InsuredInfoLstItem> insuredInfoLst;
    @SerializedName("orderId")
    public String orderId;
    /**
     * Declared as String, so only a JSON string, boolean or null under this key parses; an array
     * or object makes Gson throw a JsonSyntaxException.
     */
    @SerializedName("insuredRecordInfoDOLst")
    public String insuredRecordInfoDOLst;
    @SerializedName("baseMoneyRePay")
    public double baseMoneyRePay;
    @SerializedName("baseMoneyRePayAsStr")
    public String baseMoneyRePayAsStr;
    @SerializedName("insuredInfo")
    public String insuredInfo;

    /**
     * Static, so Gson can create each entry without an enclosing OrderUnfinishedModel instance.
     */
    public static class InsuredInfoLstItem {
        @SerializedName("b_Totol_Result")
        public double bTotolResult;
        @SerializedName("c_old_rate")
        public double cOldRate;
        @SerializedName("b_heath_Money")
        public double bHeathMoney;
        /**
         * Object-typed fields take whatever JSON shape arrives: Gson stores a string as String, a
         * number as Double, an object as a map and an array as a list, so readers must check the
         * runtime type before casting.
         */
        @SerializedName("c_heath_MoneyAsStr")
        public Object cHeathMoneyAsStr;
        @SerializedName("heathBaseMoney")
        public String heathBaseMoney;
        @SerializedName("c_unemploy_Money")
        public double cUnemployMoney;
        @SerializedName("b_heath_rate")
        public double bHeathRate;
        @SerializedName("c_Totol_Result")
        public double cTotolResult;
        @SerializedName("b_illness_MoneyAsStr")
        public Object bIllnessMoneyAsStr;
        @SerializedName("b_old_Money")
        public double bOldMoney;
        @SerializedName("b_old_MoneyAsStr")
        public Object bOldMoneyAsStr;
        @SerializedName("c_illness_Money")
        public double cIllnessMoney;
        @SerializedName("illnessBaseMoney")
        public Object illnessBaseMoney;
        @SerializedName("injuryBaseMoney")
        public Object injuryBaseMoney;
        @SerializedName("b_unemploy_MoneyAsStr")
        public Object bUnemployMoneyAsStr;
        /**
         * insuredCost and insuredCostAsStr come from separate keys, and this class never formats
         * the number into the string.
         */
        @SerializedName("insuredCost")
        public double insuredCost;
        @SerializedName("insuredCostAsStr")
        public String insuredCostAsStr;
        @SerializedName("c_Totol_ResultPerMonth")
        public double cTotolResultPerMonth;
        @SerializedName("c_Totol_ResultPerMonthAsStr")
        public Object cTotolResultPerMonthAsStr;
        @SerializedName("b_birth_MoneyAsStr")
        public Object bBirthMoneyAsStr;
        /**
         * Kept as text, unlike the numeric money fields beside it, so any arithmetic on it needs a
         * parse first.
         */
        @SerializedName("insured_stop_cost")
        public String insuredStopCost;
        @SerializedName("c_unemploy_rate")
        public double cUnemployRate;
        @SerializedName("b_unemploy_Money")
        public double bUnemployMoney;
        @SerializedName("b_heath_MoneyAsStr")
        public Object bHeathMoneyAsStr;
        @SerializedName("b_unemploy_rate")
        public double bUnemployRate;
        @SerializedName("c_injury_MoneyAsStr")
        public Object cInjuryMoneyAsStr;
        @SerializedName("c_old_Money")
        public double cOldMoney;
        @SerializedName("b_birth_Money")
        public double bBirthMoney;
        @SerializedName("b_Totol_ResultPerMonth")
        public double bTotolResultPerMonth;
        @SerializedName("baseMoneyAsStr")
        public String baseMoneyAsStr;
        @SerializedName("heathMark")
        public Object heathMark;
        @SerializedName("c_illness_MoneyAsStr")
        public Object cIllnessMoneyAsStr;
        /**
         * serviceFee is a double in each item but a String at the top level, so the two places
         * accept different JSON value types.
         */
        @SerializedName("serviceFee")
        public double serviceFee;
        @SerializedName("area")
        public String area;
        @SerializedName("healthBaseMony")
        public double healthBaseMony;
        @SerializedName("userId")
        public String userId;
        @SerializedName("c_birth_MoneyAsStr")
        public Object cBirthMoneyAsStr;
        @SerializedName("insuredResultAsStr")
        public String insuredResultAsStr;
        @SerializedName("endTime")
        public String endTime;
        @SerializedName("b_injury_MoneyAsStr")
        public Object bInjuryMoneyAsStr;
        @SerializedName("c_heath_rate")
        public double cHeathRate;
        @SerializedName("b_old_rate")
        public double bOldRate;
        @SerializedName("c_Totol_ResultAsStr")
        public Object cTotolResultAsStr;
        @SerializedName("baseMoney")
        public double baseMoney;

        @SerializedName("b_injury_Money")
        public double bInjuryMoney;
        @SerializedName("oldBaseMoney")
        public Object oldBaseMoney;
        @SerializedName("insuredResult")
        public double insuredResult;
        @SerializedName("serviceFeeAsStr")
        public String serviceFeeAsStr;
        @SerializedName("unemployMark")
        public String unemployMark;
        @SerializedName("b_Totol_ResultAsStr")
        public Object bTotolResultAsStr;
        @SerializedName("insuredType")
        public Object insuredType;
        /**
         * Read from a different key than domicileType, so the two can hold different values in the
         * same item.
         */
        @SerializedName("domicile_type_modified")
        public String domicileTypeModified;
        @SerializedName("b_Totol_ResultPerMonthAsStr")
        public Object bTotolResultPerMonthAsStr;
        @SerializedName("startTime")
        public String startTime;
        @SerializedName("serviceFeeOfMonth")
        public String serviceFeeOfMonth;
        @SerializedName("b_injury_rate")
        public double bInjuryRate;
        @SerializedName("c_heath_Money")
        public double cHeathMoney;
        @SerializedName("b_birth_rate")
        public double bBirthRate;
        @SerializedName("cell")
        public String cell;
        @SerializedName("c_old_MoneyAsStr")
        public Object cOldMoneyAsStr;
        @SerializedName("loginUserId")
        public Object loginUserId;
        @SerializedName("domicileType")
        public String domicileType;
        @SerializedName("unemployBaseMoney")
        public Object unemployBaseMoney;
        @SerializedName("birthBaseMoney")
        public Object birthBaseMoney;
        @SerializedName("c_unemploy_MoneyAsStr")
        public Object cUnemployMoneyAsStr;
        /**
         * Object-typed, so a JSON array here arrives as an untyped list of Gson-built values.
         */
        @SerializedName("rePayTimeList")
        public Object rePayTimeList;
        @SerializedName("idNumber")
        public String idNumber;
        @SerializedName("userName")
        public String userName;
        @SerializedName("insured_Stop_Reason")
        public String insuredStopReason;
        @SerializedName("areaCode")
        public Object areaCode;
        /**
         * monthLength is text and must be parsed to an int before any month arithmetic.
         */
        @SerializedName("monthLength")
        public String monthLength;
    }
}
