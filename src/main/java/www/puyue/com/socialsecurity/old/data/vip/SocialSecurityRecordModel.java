/*
 * Gson data model for a record response that uses the same top-level keys as OrderUnfinishedModel,
 * but types most of them as Object and the amounts as int. Only insuredRecordInfoDOLst is parsed
 * into typed entries, one InsuredRecordInfoDOLstItem per record, each holding that record's
 * person, type, start time, month length and its cost and base amounts as text.
 */
package www.puyue.com.socialsecurity.old.data.vip;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import www.puyue.com.socialsecurity.old.data.BaseModel;

public class SocialSecurityRecordModel extends BaseModel {

    @SerializedName("cell")
    public Object cell;
    @SerializedName("domicileType")
    public Object domicileType;
    @SerializedName("idNumber")
    public Object idNumber;
    @SerializedName("userName")
    public Object userName;
    @SerializedName("userId")
    public Object userId;
    @SerializedName("time")
    public String time;
    @SerializedName("userListInfo")
    public Object userListInfo;
    @SerializedName("highBaseMoney")
    public Object highBaseMoney;
    @SerializedName("lowBaseMoney")
    public Object lowBaseMoney;
    /**
     * An int field accepts only whole JSON numbers; a fractional value such as 1234.5 makes Gson
     * throw a JsonSyntaxException instead of rounding.
     */
    @SerializedName("baseMoney")
    public int baseMoney;
    @SerializedName("baseMoneyAsStr")
    public Object baseMoneyAsStr;
    @SerializedName("computeResult")
    public int computeResult;
    @SerializedName("computeResultAsStr")
    public Object computeResultAsStr;
    @SerializedName("serviceFee")
    public Object serviceFee;
    @SerializedName("serviceFeeRePay")
    public Object serviceFeeRePay;
    /**
     * Object here, while the record list below is typed, so only insuredRecordInfoDOLst yields
     * typed entries.
     */
    @SerializedName("insuredInfoLst")
    public Object insuredInfoLst;
    @SerializedName("insuredRecordInfoDOLst")
    public List<InsuredRecordInfoDOLstItem> insuredRecordInfoDOLst;
    @SerializedName("baseMoneyRePay")
    public int baseMoneyRePay;
    @SerializedName("baseMoneyRePayAsStr")
    public Object baseMoneyRePayAsStr;
    @SerializedName("datePerMonth")
    public Object datePerMonth;
    @SerializedName("insuredInfo")
    public Object insuredInfo;

    /**
     * Static, so Gson can build entries without an outer instance.
     */
    public static class InsuredRecordInfoDOLstItem {
        @SerializedName("userId")
        public String userId;
        @SerializedName("insuredType")
        public String insuredType;
        @SerializedName("area")
        public Object area;
        @SerializedName("startTime")
        public String startTime;
        @SerializedName("idNumber")
        public String idNumber;
        @SerializedName("userName")
        public String userName;
        @SerializedName("domicileType")
        public Object domicileType;
        /**
         * monthLength and both AsStr amounts are strings, so they are shown as text and need
         * parsing before arithmetic.
         */
        @SerializedName("monthLength")
        public String monthLength;
        @SerializedName("insuredCostAsStr")
        public String insuredCostAsStr;
        @SerializedName("baseMoneyAsStr")
        public String baseMoneyAsStr;
        @SerializedName("cell")
        public Object cell;
    }
}
