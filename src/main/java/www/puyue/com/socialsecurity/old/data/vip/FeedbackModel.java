/*
 * Gson target holding only the time string from the feedback response.
 */
package www.puyue.com.socialsecurity.old.data.vip;

import com.google.gson.annotations.SerializedName;

import www.puyue.com.socialsecurity.old.data.BaseModel;

public class FeedbackModel extends BaseModel {

    @SerializedName("time")
    public String time;
}
