/*
 * Holds the parsed Gson form of a response that shares most keys with QueryPersonModel but types
 * several differently: highBaseMoney, lowBaseMoney, datePerMonth and the AsStr amounts are
 * Strings, and serviceFee and serviceFeeRePay are objects keyed by numeric strings. Public fields
 * are read directly after parsing; there is no logic.
 */
package www.puyue.com.socialsecurity.old.data.handle;

import com.google.gson.annotations.SerializedName;

import www.puyue.com.socialsecurity.old.data.BaseModel;

public class QuerySelectAreaModel extends BaseModel {

    @SerializedName("computeResult")
    public int computeResult;
    @SerializedName("computeResultAsStr")
    public Object computeResultAsStr;
    @SerializedName("time")
    public String time;
    @SerializedName("serviceFeeRePay")
    public ServiceFeeRePayItem serviceFeeRePay;
    @SerializedName("userId")
    public Object userId;
    @SerializedName("datePerMonth")
    public String datePerMonth;
    @SerializedName("idNumber")
    public Object idNumber;
    @SerializedName("userName")
    public Object userName;
    @SerializedName("insuredInfoLst")
    public Object insuredInfoLst;
    @SerializedName("insuredInfo")
    public Object insuredInfo;
    @SerializedName("serviceFee")
    public ServiceFeeItem serviceFee;
    @SerializedName("baseMoney")
    public int baseMoney;
    @SerializedName("highBaseMoney")
    public String highBaseMoney;
    @SerializedName("cell")
    public Object cell;
    @SerializedName("baseMoneyRePay")
    public int baseMoneyRePay;
    @SerializedName("userListInfo")
    public Object userListInfo;
    @SerializedName("lowBaseMoney")
    public String lowBaseMoney;
    @SerializedName("domicileType")
    public Object domicileType;
    @SerializedName("baseMoneyRePayAsStr")
    public String baseMoneyRePayAsStr;
    @SerializedName("baseMoneyAsStr")
    public String baseMoneyAsStr;

    /**
     * Captures only the keys 1, 2 and 3; Gson skips any other key in the object, and each field
     * stays null when its key is absent.
     */
    public static class ServiceFeeRePayItem {

        @SerializedName("1")
        public String value1;
        @SerializedName("2")
        public String value2;
        @SerializedName("3")
        public String value3;
    }

    /**
     * Maps seven numeric-string keys to fields named after them; field order does not matter to
     * Gson, and keys outside this set are dropped.
     */
    public static class ServiceFeeItem {

        @SerializedName("100")
        public String value100;
        @SerializedName("1")
        public String value1;
        @SerializedName("99")
        public String value99;
        @SerializedName("6")
        public String value6;
        @SerializedName("3")
        public String value3;
        @SerializedName("12")
        public String value12;
        @SerializedName("101")
        public String value101;
    }
}
