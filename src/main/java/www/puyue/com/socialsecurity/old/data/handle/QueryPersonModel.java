/*
 * Holds the parsed form of a JSON response for Gson: each public field is bound by its
 * @SerializedName key, so Java names may differ from the keys, as b_old_rate landing in bOldRate.
 * The top level carries whole-number amounts beside loosely typed Object fields, a list of
 * per-entry records and a list of configValue/configName pairs. Each record in insuredInfoLst
 * again pairs int amounts and rates with Object companions, and holds two lists of code/name
 * groups whose items differ in shape. There is no behaviour; callers read the public fields
 * directly after parsing.
 */
package www.puyue.com.socialsecurity.old.data.handle;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import www.puyue.com.socialsecurity.old.data.BaseModel;

public class QueryPersonModel extends BaseModel {

    /**
     * Bound as an int: a missing or null key leaves 0, so 0 cannot be told apart from absence, and
     * a number with a fractional part makes Gson fail the whole parse.
     */
    @SerializedName("computeResult")
    public int computeResult;
    /**
     * Typed Object, so Gson fills it with whatever the JSON holds: a Double for any number, a
     * String, a list, a map or null; check the runtime type before casting.
     */
    @SerializedName("computeResultAsStr")
    public Object computeResultAsStr;
    @SerializedName("time")
    public String time;
    @SerializedName("serviceFeeRePay")
    public Object serviceFeeRePay;
    @SerializedName("insuredRecordInfoDOLst")
    public Object insuredRecordInfoDOLst;
    @SerializedName("userId")
    public String userId;
    @SerializedName("datePerMonth")
    public Object datePerMonth;
    @SerializedName("idNumber")
    public Object idNumber;
    @SerializedName("userName")
    public Object userName;
    @SerializedName("insuredInfo")
    public Object insuredInfo;
    @SerializedName("serviceFee")
    public Object serviceFee;
    @SerializedName("orderId")
    public Object orderId;
    /**
     * baseMoney and baseMoneyRePay are ints while their AsStr siblings are Object, so two forms of
     * one amount can differ in type and in presence.
     */
    @SerializedName("baseMoney")
    public int baseMoney;
    @SerializedName("baseMoneyAsStr")
    public Object baseMoneyAsStr;
    @SerializedName("highBaseMoney")
    public Object highBaseMoney;
    @SerializedName("cell")
    public Object cell;
    @SerializedName("baseMoneyRePay")
    public int baseMoneyRePay;
    @SerializedName("userListInfo")
    public Object userListInfo;
    @SerializedName("lowBaseMoney")
    public Object lowBaseMoney;
    @SerializedName("baseMoneyRePayAsStr")
    public Object baseMoneyRePayAsStr;
    /**
     * Null when the key is absent or null; an empty JSON array yields an empty list, so check for
     * null before iterating.
     */
    @SerializedName("insuredInfoLst")
    public List<InsuredInfoLstItem> insuredInfoLst;
    /**
     * Typed as a list of config pairs here, while QuerySelectAreaModel binds the same key as a
     * plain Object.
     */
    @SerializedName("domicileType")
    public List<DomicileTypeItem> domicileType;

    /**
     * One record per entry of insuredInfoLst; its keys are unrelated to the outer class's
     * same-named fields such as userName and baseMoney, which Gson binds separately at each level.
     */
    public static class InsuredInfoLstItem {

        /**
         * Keys often come in groups sharing a stem, such as b_old_rate, b_old_Money and
         * b_old_MoneyAsStr, but not every stem has all three: b_illness appears only as
         * b_illness_MoneyAsStr.
         */
        @SerializedName("b_old_rate")
        public int bOldRate;
        @SerializedName("c_old_Money")
        public int cOldMoney;
        @SerializedName("domicileType")
        public Object domicileType;
        @SerializedName("b_old_MoneyAsStr")
        public Object bOldMoneyAsStr;
        @SerializedName("b_illness_MoneyAsStr")
        public Object bIllnessMoneyAsStr;
        @SerializedName("endTime")
        public Object endTime;
        @SerializedName("c_heath_rate")
        public int cHeathRate;
        @SerializedName("domicile_type_modified")
        public Object domicileTypeModified;
        @SerializedName("baseMoneyAsStr")
        public Object baseMoneyAsStr;
        @SerializedName("userName")
        public String userName;
        /**
         * heathBaseMoney is a separate key from healthBaseMony further down, which is typed int;
         * the two are bound independently.
         */
        @SerializedName("heathBaseMoney")
        public Object heathBaseMoney;
        @SerializedName("c_injury_MoneyAsStr")
        public Object cInjuryMoneyAsStr;

        @SerializedName("b_heath_rate")
        public int bHeathRate;
        @SerializedName("c_heath_MoneyAsStr")
        public Object cHeathMoneyAsStr;
        @SerializedName("c_birth_MoneyAsStr")
        public Object cBirthMoneyAsStr;
        @SerializedName("c_illness_MoneyAsStr")
        public Object cIllnessMoneyAsStr;
        @SerializedName("c_Totol_ResultAsStr")
        public Object cTotolResultAsStr;
        @SerializedName("unemployBaseMoney")
        public Object unemployBaseMoney;
        @SerializedName("insuredCostAsStr")
        public Object insuredCostAsStr;
        @SerializedName("b_unemploy_Money")
        public int bUnemployMoney;
        @SerializedName("cell")
        public String cell;
        @SerializedName("serviceFeeOfMonth")
        public Object serviceFeeOfMonth;
        @SerializedName("b_heath_Money")
        public int bHeathMoney;
        /**
         * Keys match exactly and case-sensitively, so c_Totol_Result binds only while the name in
         * the annotation matches the JSON letter for letter.
         */
        @SerializedName("c_Totol_Result")
        public int cTotolResult;
        @SerializedName("heathMark")
        public Object heathMark;
        @SerializedName("b_Totol_ResultPerMonth")
        public int bTotolResultPerMonth;
        @SerializedName("areaCode")
        public Object areaCode;
        @SerializedName("area")
        public Object area;
        @SerializedName("c_Totol_ResultPerMonthAsStr")
        public Object cTotolResultPerMonthAsStr;
        @SerializedName("c_Totol_ResultPerMonth")
        public int cTotolResultPerMonth;
        @SerializedName("b_old_Money")
        public int bOldMoney;

        @SerializedName("c_unemploy_Money")
        public int cUnemployMoney;
        @SerializedName("c_unemploy_rate")
        public int cUnemployRate;
        @SerializedName("insuredCost")
        public int insuredCost;
        @SerializedName("insured_stop_cost")
        public Object insuredStopCost;
        @SerializedName("insured_Stop_Reason")
        public Object insuredStopReason;
        @SerializedName("b_Totol_Result")
        public int bTotolResult;
        @SerializedName("injuryBaseMoney")
        public Object injuryBaseMoney;
        @SerializedName("loginUserId")
        public Object loginUserId;
        @SerializedName("b_injury_Money")
        public int bInjuryMoney;
        @SerializedName("illnessBaseMoney")
        public Object illnessBaseMoney;
        @SerializedName("b_heath_MoneyAsStr")
        public Object bHeathMoneyAsStr;
        @SerializedName("userId")
        public String userId;
        @SerializedName("c_unemploy_MoneyAsStr")
        public Object cUnemployMoneyAsStr;
        @SerializedName("healthBaseMony")
        public int healthBaseMony;
        @SerializedName("birthBaseMoney")
        public Object birthBaseMoney;
        @SerializedName("b_injury_rate")
        public int bInjuryRate;
        @SerializedName("baseMoney")
        public int baseMoney;
        @SerializedName("b_birth_MoneyAsStr")
        public Object bBirthMoneyAsStr;
        @SerializedName("c_old_MoneyAsStr")
        public Object cOldMoneyAsStr;
        @SerializedName("b_injury_MoneyAsStr")
        public Object bInjuryMoneyAsStr;
        @SerializedName("c_illness_Money")
        public int cIllnessMoney;
        @SerializedName("serviceFeeAsStr")
        public Object serviceFeeAsStr;
        @SerializedName("b_unemploy_rate")
        public int bUnemployRate;
        @SerializedName("startTime")
        public String startTime;
        @SerializedName("c_heath_Money")
        public int cHeathMoney;
        @SerializedName("c_old_rate")
        public int cOldRate;
        @SerializedName("unemployMark")
        public Object unemployMark;
        @SerializedName("b_Totol_ResultAsStr")
        public Object bTotolResultAsStr;
        @SerializedName("b_Totol_ResultPerMonthAsStr")
        public Object bTotolResultPerMonthAsStr;
        @SerializedName("b_unemploy_MoneyAsStr")
        public Object bUnemployMoneyAsStr;
        @SerializedName("b_birth_Money")
        public int bBirthMoney;
        @SerializedName("serviceFee")
        public int serviceFee;
        @SerializedName("insuredType")
        public Object insuredType;
        @SerializedName("idNumber")
        public String idNumber;
        /**
         * Both repay lists hold code/name groups, but their items differ: here each item has value
         * and name, while rePayTimeList items carry only the key 1.
         */
        @SerializedName("rePayTimeList2")
        public List<RePayTimeList2Item> rePayTimeList2;
        @SerializedName("insuredResultAsStr")
        public Object insuredResultAsStr;
        @SerializedName("b_birth_rate")
        public int bBirthRate;
        @SerializedName("monthLength")
        public Object monthLength;
        @SerializedName("rePayTimeList")
        public List<RePayTimeListItem> rePayTimeList;
        @SerializedName("insuredResult")
        public int insuredResult;
        @SerializedName("oldBaseMoney")
        public Object oldBaseMoney;

        public static class RePayTimeList2Item {

            @SerializedName("code")
            public String code;
            @SerializedName("name")
            public String name;
            @SerializedName("items")
            public List<ItemsItem> items;

            /**
             * Distinct from RePayTimeListItem.ItemsItem despite the same simple name; each is
             * scoped to its parent, so changing one leaves the other alone.
             */
            public static class ItemsItem {

                @SerializedName("value")
                public String value;
                @SerializedName("name")
                public String name;
            }
        }

        public static class RePayTimeListItem {

            @SerializedName("code")
            public String code;
            @SerializedName("name")
            public String name;
            @SerializedName("items")
            public List<ItemsItem> items;

            public static class ItemsItem {

                @SerializedName("1")
                public String value1;
            }
        }
    }

    /**
     * One configValue/configName pair per domicileType entry; both are Strings, so a numeric JSON
     * value arrives as its written text.
     */
    public static class DomicileTypeItem {

        @SerializedName("configValue")
        public String configValue;
        @SerializedName("configName")
        public String configName;
    }
}
