/*
 * Gson target for a created order: top-level time and orderId, plus one OrderListItem per entry in
 * orderList with realName, certNo and serviceCost strings.
 */
package www.puyue.com.socialsecurity.old.data.vip;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import www.puyue.com.socialsecurity.old.data.BaseModel;

public class BirthInsuranceCreateOrderModel extends BaseModel {

    @SerializedName("time")
    public String time;
    @SerializedName("orderId")
    public String orderId;
    @SerializedName("orderList")
    public List<OrderListItem> orderList;

    public static class OrderListItem {

        @SerializedName("realName")
        public String realName;
        @SerializedName("certNo")
        public String certNo;
        /**
         * A string, so a numeric JSON cost of 30.5 arrives as "30.5" and must be parsed before
         * arithmetic.
         */
        @SerializedName("serviceCost")
        public String serviceCost;
    }
}
