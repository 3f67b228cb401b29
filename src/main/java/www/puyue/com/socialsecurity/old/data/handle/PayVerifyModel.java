/*
 * Maps a JSON object through Gson onto one amount and three strings.
 */
package www.puyue.com.socialsecurity.old.data.handle;

import com.google.gson.annotations.SerializedName;

import www.puyue.com.socialsecurity.old.data.BaseModel;

/**
 * www.puyue.com.socialsecurity.old.data.handle
 */
public class PayVerifyModel extends BaseModel {

    /**
     * A primitive double, so a missing key leaves 0.0 rather than null.
     */
    @SerializedName("insuredResultMoney")
    public double insuredResultMoney;
    @SerializedName("time")
    public String time;
    @SerializedName("prodName")
    public String prodName;
    @SerializedName("orderId")
    public String orderId;
}
