/*
 * Gson target for an order response: time, totalPrice and orderId at the top, then userDetailList
 * with one entry per person holding serviceCost, realName, cell, area, certNo, nowDomicile and
 * changeDomicile strings.
 */
package www.puyue.com.socialsecurity.old.data.vip;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import www.puyue.com.socialsecurity.old.data.BaseModel;

public class HouseholdModifyHandleModel extends BaseModel {

    @SerializedName("time")
    public String time;
    /**
     * totalPrice and each serviceCost are strings, so summing needs parsing first; nothing here
     * ties the total to the per-person costs.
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
        @SerializedName("nowDomicile")
        public String nowDomicile;
        @SerializedName("changeDomicile")
        public String changeDomicile;

    }
}
