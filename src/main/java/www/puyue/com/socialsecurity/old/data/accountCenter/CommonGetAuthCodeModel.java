/*
 * Response model that adds the JSON keys "old" and "time", both as strings, to the inherited
 * success and error fields.
 */
package www.puyue.com.socialsecurity.old.data.accountCenter;

import com.google.gson.annotations.SerializedName;

import www.puyue.com.socialsecurity.old.data.BaseModel;

public class CommonGetAuthCodeModel extends BaseModel{

    @SerializedName("old")
    public String  old;
    @SerializedName("time")
    public String time;
}
