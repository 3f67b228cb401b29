/*
 * Gson target with type, time and serviceCost strings; content is Object, so a JSON object there
 * becomes a Gson map and a JSON string stays a String.
 */
package www.puyue.com.socialsecurity.old.data.vip;

import com.google.gson.annotations.SerializedName;

import www.puyue.com.socialsecurity.old.data.BaseModel;

public class BirthInsuranceQueryModel extends BaseModel {

    @SerializedName("type")
    public String type;
    @SerializedName("time")
    public String time;
    @SerializedName("content")
    public Object content;
    @SerializedName("serviceCost")
    public String serviceCost;
}
