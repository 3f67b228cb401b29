/*
 * Response model that adds a single "time" string to the inherited result fields.
 */
package www.puyue.com.socialsecurity.old.data.accountCenter;

import com.google.gson.annotations.SerializedName;

import www.puyue.com.socialsecurity.old.data.BaseModel;

public class TradePwdModel extends BaseModel{

    @SerializedName("time")
    public String time;
}
