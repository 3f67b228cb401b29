/*
 * Holds the parsed Gson form of a response with an int id, a double refund, a time string and a
 * list of month entries, each holding one time string.
 */
package www.puyue.com.socialsecurity.old.data.handle;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import www.puyue.com.socialsecurity.old.data.BaseModel;

public class StopInsuranceGetTimeModel extends BaseModel {

    @SerializedName("insuredId")
    public int insuredId;
    @SerializedName("refund")
    public double refund;
    @SerializedName("time")
    public String time;
    @SerializedName("months")
    public List<MonthsItem> months;

    public static class MonthsItem {

        @SerializedName("time")
        public String time;
    }
}
