/*
 * Gson target for an order response: time, totalPrice and orderId with a list of per-person
 * entries, shaped like HouseholdModifyHandleModel's but without the domicile fields.
 */
package www.puyue.com.socialsecurity.old.data.vip;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import www.puyue.com.socialsecurity.old.data.BaseModel;

public class MedicareCardHandleModel extends BaseModel {

    @SerializedName("time")
    public String time;
    /**
     * Strings, so a numeric JSON 60 arrives as "60" and must be parsed before it is added to
     * serviceCost values.
     */
    @SerializedName("totalPrice")
    public String totalPrice;
    @SerializedName("orderId")
    public String orderId;
    @SerializedName("userDetailList")
    public List<UserDetailListItem> userDetailList;

    public static class UserDetailListItem {

        @SerializedName("serviceCost")
        public String serviceCost;
        @SerializedName("realName")
        public String realName;
        @SerializedName("cell")
        public String cell;
        @SerializedName("area")
        public String area;
        @SerializedName("certNo")
        public String certNo;
    }
}
