/*
 * Gson target for the data shown before an order: time, desc and serviceFee strings, the people in
 * personInfos, a domiclieType map and a regions list whose nested items stay untyped.
 */
package www.puyue.com.socialsecurity.old.data.vip;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import www.puyue.com.socialsecurity.old.data.BaseModel;

public class HouseholdModifyInfoGetModel extends BaseModel {

    @SerializedName("time")
    public String time;
    @SerializedName("desc")
    public String desc;
    @SerializedName("serviceFee")
    public String serviceFee;
    @SerializedName("personInfos")
    public List<PersonInfosItem> personInfos;
    /**
     * Gson builds this from a JSON object with string values; a repeated key makes Gson throw
     * rather than keep one.
     */
    @SerializedName("domiclieType")
    public Map<String, String> domiclieType;
    @SerializedName("regions")
    public List<RegionsItem> regions;

    public static class PersonInfosItem {

        @SerializedName("realName")
        public String realName;
        @SerializedName("certNo")
        public String certNo;
        @SerializedName("cell")
        public String cell;
        @SerializedName("otherUserId")
        public String otherUserId;

        @SerializedName("sex")
        public String sex;
    }

    public static class RegionsItem {

        @SerializedName("code")
        public String code;
        @SerializedName("name")
        public String name;
        /**
         * Untyped list, so Gson fills it with raw values: a nested JSON object becomes a map and a
         * number 3 becomes Double 3.0.
         */
        @SerializedName("items")
        public List<?> items;

    }
}
