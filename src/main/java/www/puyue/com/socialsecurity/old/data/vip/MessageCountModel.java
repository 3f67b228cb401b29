/*
 * Gson target with time and count; count is a string, so a JSON 5 arrives as "5" and needs parsing
 * for numeric use.
 */
package www.puyue.com.socialsecurity.old.data.vip;

import com.google.gson.annotations.SerializedName;

import www.puyue.com.socialsecurity.old.data.BaseModel;

public class MessageCountModel extends BaseModel {

    @SerializedName("time")
    public String time;
    @SerializedName("count")
    public String count;
}
