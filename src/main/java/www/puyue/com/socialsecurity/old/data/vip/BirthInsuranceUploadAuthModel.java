/*
 * Gson target whose only own field is the time string from the response.
 */
package www.puyue.com.socialsecurity.old.data.vip;

import com.google.gson.annotations.SerializedName;

import www.puyue.com.socialsecurity.old.data.BaseModel;

public class BirthInsuranceUploadAuthModel extends BaseModel {

    @SerializedName("time")
    public String time;
}
