/*
 * Gson target for the data behind an order form: time, serviceFee and desc strings, a personInfos
 * list, and a regions tree typed two levels deep.
 */
package www.puyue.com.socialsecurity.old.data.vip;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import www.puyue.com.socialsecurity.old.data.BaseModel;

public class MedicareCardInfoGetModel extends BaseModel {

    @SerializedName("time")
    public String time;
    @SerializedName("serviceFee")
    public String serviceFee;
    @SerializedName("desc")
    public String desc;
    @SerializedName("personInfos")
    public List<PersonInfosItem> personInfos;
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
         * The second level is typed ItemsItem, unlike the untyped items in
         * HouseholdModifyInfoGetModel's RegionsItem.
         */
        @SerializedName("items")
        public List<ItemsItem> items;

        public static class ItemsItem {

            @SerializedName("code")
            public String code;
            @SerializedName("name")
            public String name;
            /**
             * The third level is untyped, so its JSON objects arrive as Gson maps that callers
             * read by key.
             */
            @SerializedName("items")
            public List<?> items;
        }
    }
}
